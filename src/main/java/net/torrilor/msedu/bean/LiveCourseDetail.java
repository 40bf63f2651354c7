/*
 * Extends the live course summary with detail text, an outline, lecturers and a promotion payload,
 * and works out the promotion price in effect now. getCurrentPromotionPrice reads promotion_type
 * to decide whether promotion_info is a group-buy GroupInfo or a tiered StepPrice. The Promotion
 * type argument must therefore match the type the code casts to.
 */
package net.torrilor.msedu.bean;

import com.google.gson.JsonElement;

import java.util.HashMap;

public class LiveCourseDetail<Promotion> extends LiveCourseParams {
    public String description;
    public String key_point;
    public String plan;
    public String suit;
    public String old_price;
    public String contact_us_tel;
    public String contact_us_weixin;
    public String contact_us_email;
    public String if_after;
    public String qq_group;
    public String activity_desc;
    public String character;
    public String see_resources;
    public String share_url;
    public String server_time;
    /**
     * 课程交流信息
     */
    public String course_interflow;
    /**
     * 课程交流二维码
     */
    public String course_interflow_qrcode;
    /**
     * 课程内容
     */
    public Outline[] outline;
    /**
     * 讲师信息
     */
    public HashMap<String, Lecturer> lecturer_info;
    /**
     * 课程系列信息
     */
    public SeriesInfo series_info;
    /**
     * 促销类型 2:拼团,3阶梯价
     */
    public String promotion_type;
    /**
     * 折扣信息
     */
    public Promotion promotion_info;
    /**
     * 适合学员
     */
    public JsonElement course_suit;


    /**
     * 获取当前最新价格, 如果有请在前面的环节去判断该商品是否过期
     */
    public String getCurrentPromotionPrice() {
        String price = null;
        // Type "2" selects group buying. It is only priced while end_time, given in seconds and
        // scaled by 1000, is still ahead of the current millisecond clock; otherwise the method
        // returns null.
        if ("2".equals(promotion_type) && promotion_info != null) {
            GroupInfo info = (GroupInfo) promotion_info;
            if (info.end_time * 1000 > System.currentTimeMillis()
                && info.list != null && info.list.size() > 0) {

                // Picks the tier with the largest min_num that is not above now_buy_num, and
                // defaults to the first entry. With min_num values 0, 1, 2 and now_buy_num 1, only
                // index 1 raises now_max, so its price is returned; with now_buy_num 0 nothing
                // qualifies and index 0 is used.
                int index = 0;
                int now_max = 0;
                for (int i = 0; i < info.list.size(); i++) {
                    GroupInfoDetail detail = info.list.get(i);
                    if (info.now_buy_num >= detail.min_num
                        && now_max < detail.min_num) {
                        now_max = detail.min_num;
                        index = i;
                    }
                }
                price = info.list.get(index).price;
            }
        } else if ("3".equals(promotion_type) && promotion_info != null) {
            StepPrice stepPrice = (StepPrice) promotion_info;
            if (stepPrice.valid() && stepPrice.info != null
                && stepPrice.info.size() > 0) {
                // Returns the first tier whose open interval strictly contains the current time in
                // seconds; a moment equal to begin_time or end_time matches no tier and leaves the
                // price null.
                for (StepPriceDetail detail : stepPrice.info) {
                    long now = System.currentTimeMillis() / 1000;
                    if (now > detail.begin_time && now < detail.end_time) {
                        price = detail.price;
                        break;
                    }
                }
            }
        }
        return price;
    }

    public static class Outline {
        /**
         * "id": "27", "courseid": "6", "title": "直播活动咕咕咕",
         * "key_point": "GGGGGG", "status": "3", "begin_time": "1470193200",
         * "end_time": "1470195000",
         */

        public String id;
        public String courseid;
        public String title;
        public long begin_time;
        public long end_time;
        public String key_point;
        public int status;
        public Lecturer[] lecturer_info;
    }

    public static class CourseSuit {
        public String desc;
        public String tip;
    }

    public static class SeriesInfo { // 课包
        /**
         * "id": "1", "course_single_buy": "1"
         */
        public String id;

        public String course_single_buy;
    }
}
