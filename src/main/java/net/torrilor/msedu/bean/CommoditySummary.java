package net.torrilor.msedu.bean;

/**
 * One item of the shopping cart; id is the cart entry's id. Field names mirror the JSON keys.
 */
public class CommoditySummary {
    public String id = "";
    public String goods_id = "0";
    public String goods_name = "";
    public String goods_img = "";
    public String goods_single_price = "0.00";
    public String goods_type = "1";
    public String owner = "";
    public String owner_id = "0";

    /**
     * goods_type "1" is a course, "2" a vip card, anything else a package.
     */
    public EduSummary convertEduSummary() {
        EduSummary es = new EduSummary();
        es.title = goods_name;
        es.coursesId = goods_id;
        es.goods_id = goods_id;
        es.courseImgUrl = goods_img;
        es.lecturerId = owner_id;
        es.teacherName = owner;
        es.rmb = goods_single_price;
        es.type = "1".equals(goods_type) ? "course" : ("2".equals(goods_type) ? "vip" : "package");
        es.isPackage = "package".equals(es.type);
        es.shoppingCartId = id;
        return es;
    }
}
