package net.torrilor.msedu.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * status here is a String, while some nested results use int or boolean for the same key.
 */
public class OperationResult {
    /**
     * status : 1 msg : 删除成功
     */

    public String status;
    public String msg;
    public String result;
    public String content;

    public static class Token {

        public String token;

    }

    // 获取下单为跳转url & 现金券
    public static class AddCart {

        /**
         * status : 1 msg : 添加购物车成功 result : {"order_id":"45","order_number":"2015072113202812801"}
         */

        public int status;
        public String msg;
        public Result result;

        public static class Result {
            /**
             * order_id : 45 order_number : 2015072113202812801
             */

            public String order_id;
            /**
             * Kept as a String: the sample has 19 digits, which a double cannot hold exactly.
             */
            public String order_number;
        }
    }

    // 添加收藏
    public static class AddFav {

        /**
         * result : false content : 你已经收藏过了哟...另：如果该课程被删除，sorry，已经收藏的不能取消收藏和查看详情了
         */

        public boolean result;
        public String content;
    }

    public static class HasFav {
        public boolean hasFav;
    }

    public static class HasComment {
        public boolean hasPublished; // 只在有评论的时候作用
    }

    // 点评课程
//    {"status":2,"msg":"当前课程未购买，不能点评"} // 未购买或者未登录
//    {"status":3,"msg":"该课程已点评"} // 二次点评
//    {"status":1,"msg":"操作成功"} // msedu 接口返回有用
//    {"status":3,"msg":"您已经点评过此课程，无需重复点评"} // app 接口文档写的内容
//    {"status":4,"msg":"参数非法"}, // 没有 id , user id 可能为 0 等
//    {"status":5,"msg":"非常好"} // 提交失败

    // 是否已购买本课程
//    {"status":2,"msg":"没有登陆"}, 未登录（我获取的）
//    {"status":3,"msg":"没权限"}, 未购买课程（我获取的）
//    {"status":4,"msg":"课程不存在"},（我获取的，虽然有tag, 其实就是return）
//    {"status":1,"type": 1, "msg": "操作成功"}， type : 1 已购买， msg : 不能点评就是已系列课购买， 也有 已购买这种字眼
//    {"status":1,"type": 2(15, 20 ...), "msg": "操作成功（你有这个课程）"}，未购买
//    {"status":1,"type":5, "msg": "需要单独购买"}, 购买系列课可点评， 开放点评提示

    public static class HasBuy {
        /**
         * Fields are filled by name, so hasBuy is set only by a "hasBuy" key. The responses listed
         * above carry status and type instead.
         */
        public int hasBuy;
        public String msg;
        public String type;
    }

    public static class LiveCourses {
        public String status;
        public String msg;
        public LiveCourses2 data;
    }

    public static class LiveCourses2 {
        public List<LiveCourseParams> list;
        public long server_time;
    }

    public static class TagData {
        public List<PlaybackEduSummary> list;
        public String total; // 总共多少条数据
    }

    public static class UrlAddr {
        public String m3u8;
        public String advM3u8;
        public String token;
    }

    public static class RecommendCourse {
        public String type;
        public List<EduSummary> content;
    }

    public static class FavorCourse {
        public List<EduSummary> courses;
        /**
         * The JSON key is "package", which is a Java keyword, so the field needs another name.
         */
        @SerializedName("package")
        public List<EduSummary> pkg;
    }

    /**
     * Parse this with a concrete Promotion type. Otherwise promotion_info is left as a generic
     * map, and the casts in getCurrentPromotionPrice fail.
     */
    public static class LiveDetail<Promotion> {
        public boolean status;
        public String msg;
        public LiveCourseDetail<Promotion> data;
    }

    public static class LiveSignUpConfig {
        public boolean status;
        public String msg;
        public LiveSignUpConfig0 data;
    }

    public static class LiveSignUpConfig0 {
        public LiveSignUpConfigItem[] list;
    }

    public static class LiveSignUpConfigItem {
        public String value;
        public String name;
        public boolean is_show;
    }

    public static class LivePower {
        public boolean status;
        public String msg;
        public String data;
    }

    /**
     * data holds one of the constants below, numbered 1 to 11 as in the list above.
     */
    public static class LiveSignUpStatus {

        /**
         * data : 1 msg : 需要登录报名 status : false
         */
        // 1 need login
        // 2 no powers
        // 3 before start
        // 4 during live
        // 5 existing live
        //  回顾 6
        //  待审核 7
        //  支付前交 8
        //  5人成团 9
        // 尾款中 10
        // 报满 11
        public static final int SIGN_OR_BUG_LOGIN = 1;
        public static final int SIGN_OR_BUG = 2;
        public static final int WAIT_LIVE = 3; // 等待直播
        public static final int WATCH_LIVE = 4; // 正在直播
        public static final int LIVE_FINISH = 5;
        public static final int WATCH_REVIEW = 6;
        public static final int WAIT_VERIFY = 7;
        public static final int PAID_FRONT_MONEY = 8;
        public static final int SIGN_OR_BUG_GROUP = 9;
        public static final int NEED_FINAL_MONEY = 10;
        public static final int SIGN_OR_BUG_FULL = 11;

        public int data;
        public String msg;
        public boolean status;
    }
}
