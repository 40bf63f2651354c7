package net.torrilor.msedu.bean;

public class MyOrderGood {
    /**
     * owner : 333, owner_id : 3, goods_id : 商品id goods_name : 商品名称 //
     * goods_img : 商品图片 goods_single_price : 888, goods_url : 商品链接 //
     * goods_type : 商品类型 goods_buy_num : // 1,
     * 该商品购买数量
     */
//    flag	uint8	1	标识 1 商品 2 现金
//            owner	text	无	所属讲师
//            goods_name	text	无	课程名称
//            goods_buy_num	uint16	1	商品数量
//            goods_url	text	无	商品链接
//            owner_id	uint20	0	讲师ID
//            order_id	uint32	0	订单ID
//            order_number	uint32	0	订单号
//            goods_id	uint32	0	商品ID
//            goods_single_price	decimal	0.00	商品单价
//            goods_attr	text	0	商品属性
//            delivery_way	uint8	1	物流方式 1没物流 2有物流
//            goods_unique_num	text	0	商品唯一编号 s + year + month + id
//            csdn_username	text	无	CSDN用户名
//            product_id	text	0	产品id
//            supplier	text	无	供应商
//            goods_type	uint8	0	商品种类
//            category_ids	text	无	所属课程分类ids
//            supplier_id	text	无	供应商ids
//            goods_img	text	无	商品图片
    public String goods_id = "0";
    /**
     * These non-null defaults remain when a field is absent from the parsed data, but not when it
     * is sent as an explicit null.
     */
    public String goods_name = "";
    public String goods_buy_num = "0";
    public String goods_url = "";
    public String goods_img = "";

    public String flag = "3";
    public String goods_single_price = "0.00";
    public String goods_attr = "";
    public String goods_unique_num = "0";

    public String goods_type = "1";

    public String owner_id = "0";
    public String owner = "";
    public String order_number = "0";
    public String delivery_way = "1";
    public String csdn_username = "";
    public String product_id = "0";
    public String supplier = "";
    public String category_ids = "";
    public String supplier_id = "";

    public int order_id = 0;

    /**
     * Hashes only goods_id, like equals. Goods left at the default "0" all count as equal.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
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
            MyOrderGood other = (MyOrderGood) obj;
            if (goods_id == null) {
                if (other.goods_id != null)
                    equals = false;
            } else if (!goods_id.equals(other.goods_id))
                equals = false;
        }
        return equals;
    }

    public EduSummary covertEduSummary() {
        EduSummary eduSummary = new EduSummary();
        eduSummary.title = goods_name;
        eduSummary.coursesId = goods_id;
        eduSummary.courseImgUrl = goods_img;
        // owner_id and owner are not copied: lecturerId is always "0" and teacherName is always
        // empty.
        eduSummary.totalCourses = "0";
        eduSummary.lecturerId = "0";
        eduSummary.teacherName = "";
        eduSummary.rmb = goods_single_price;

        // goods_type must be non-null. "1" maps to course and "2" to vip; every other value,
        // including "3", maps to package.
        eduSummary.type = goods_type.equals("1") ? "course"
                : (goods_type.equals("2") ? "vip" : "package");

        // Always starts unselected.
        eduSummary.isSelect = false;
        return eduSummary;
    }
}
