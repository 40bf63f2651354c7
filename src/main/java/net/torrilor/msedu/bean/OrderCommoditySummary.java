/*
 * Represents one goods line of an order and converts it to an EduSummary for display. Fields start
 * with non-null defaults. Equality and hashing use goods_id alone, so two lines for the same goods
 * collapse into one entry in sets.
 */
package net.torrilor.msedu.bean;

public class OrderCommoditySummary {
    // 商品全部属性

    public String goods_name = "";
    public String goods_buy_num = "1";
    public String goods_url = "";
    public String owner_id = "0";
    public String order_number = "0";
    public String goods_id = "0";
    public String goods_single_price = "0";
    public String goods_attr = "";
    public String delivery_way = "1";
    public String goods_unique_num = "0";
    public String csdn_username = "";
    public String product_id = "0";
    public String supplier = "";
    public String category_ids = "";
    public String supplier_id = "0";
    public String goods_img = "";

    // 需要的属性
    public String flag = ""; // 1 商品 2 第三方资源支付
    public String owner = ""; // lecturer name
    public String goods_type = "1"; // 1 课程 2 套餐 3 vip

    /**
     * Unlike the other fields, order_id is an int, defaulting to 0.
     */
    public int order_id = 0;

    public OrderCommoditySummary() {
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Gives 31 * 1 plus the goods_id hash, or 31 when goods_id is null, which keeps it
        // consistent with equals.
        result = prime * result + ((goods_id == null) ? 0 : goods_id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = true;
        if (this == obj)
            equals = true;
        else if (obj == null)
            equals = false;
        else if (getClass() != obj.getClass())
            equals = false;
        else {
            OrderCommoditySummary other = (OrderCommoditySummary) obj;
            if (goods_id == null) {
                if (other.goods_id != null)
                    equals = false;
            } else if (!goods_id.equals(other.goods_id))
                equals = false;
        }
        return equals;
    }

    public EduSummary convertEduSummary() {
        EduSummary eduSummary = new EduSummary();
        eduSummary.coursesId = goods_id;
        eduSummary.lecturerId = owner_id;
        eduSummary.title = goods_name;

        eduSummary.teacherName = owner;
        eduSummary.rmb = goods_single_price;

        eduSummary.courseImgUrl = goods_img;

        // orgRmb is set to the same single price as rmb, so both prices in the summary match.
        eduSummary.orgRmb = goods_single_price;

        // goods_type values 1, 2 and 3 map to course, package and vip; any other value leaves type
        // as the EduSummary constructor set it.
        if ("1".equals(goods_type)) {
            eduSummary.type = "course";
        } else if ("2".equals(goods_type)) {
            eduSummary.type = "package";
        } else if ("3".equals(goods_type)) {
            eduSummary.type = "vip";
        }
        return eduSummary;
    }
}
