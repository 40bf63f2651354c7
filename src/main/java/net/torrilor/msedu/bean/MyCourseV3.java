package net.torrilor.msedu.bean;

import com.google.gson.JsonElement;

/**
 * 我的课程 v3
 */
public class MyCourseV3 {

    /**
     * 学币类型 1课程 2课程套餐 3vip卡
     */
    public String type;
    /**
     * 购买时间
     */
    public String add_course_time;

    /**
     * 开课时间
     */
    public String create_time;

    /**
     * 老师名字
     */
    public String username;

    /**
     * 标签
     */
    public String tag;

    /**
     * 课程id
     */
    public String id;

    /**
     * 课程id
     */
    public String course_id;

    /**
     * 课程标题
     */
    public String name;

    /**
     * 课程标题
     */
    public String course_name;
    /**
     * 课时数
     */
    public String lessons;
    /**
     * 课程时长
     */
    public String course_long;
    /**
     * 课程图片
     */
    public String course_logo;
    /**
     * 课程图片
     */
    public String logo;

    public String is_finish;

    /**
     * 学习状态 1未学习 2学习中 3已学习
     */
    public String learning_progress;
    /**
     * 服务列表 1mo(任意看)2 6mo 3 12mo 4 原价
     */
    public JsonElement course_list;

    /**
     * 所有 高级 vip 课程套餐
     */
    public JsonElement statistics;

    // combo list detail
    public String combo_name; // 课程名，注意，直播课设置的是直播名，直播价格或者原价用这个
    /**
     * All prices are kept as strings as received; convert them before any arithmetic.
     */
    public String combo_price;
    public String all_price;
    public String combo_logo; // 课程的 logo
    public String description; // 课程的 描述

    public String sort;
    public String rate;
    public String passed_user;
    public String passed_time;
    public String passed_ip;
    public String discount;
    public String status;
    public String edit_time;
    public String edit_user;
    public String edit_ip;
    // series package
    public String course_num; // 包里面课程的数目
    public String created_at; // 创建时间

    public String create_user;
    public String lecturer;
    public String lecturer_id;
    public String order_type;
    public String order_id;
    public String system_update_time;
    public String update_id;
    public String based_update_id;

    public String course_final_price;
    public String create_ip;
    public String pay_rmb;
    /**
     * These codes differ from the type codes above (1 course, 2 package, 3 vip card), so do not
     * compare the two fields.
     */
    public String is_series; //  1是直播 2单课 3卡  4 系列课
    public String series_id; // 系列课id
    public String channel_id; // 直播课程专用，与点播课程区分
    public String goods_id; // 商品 id
    public String teach_course_id;

    // 课程的 系列课信息
    public Series series; // 系列课信息

    public String course_count;

    public String price;
    public String error_msg;
    public String student_num; // 学习人数
    public String studies;

    public String finish_course_num;
    public String publish_lessons;
    public String upload_num; // 已上传课节数

    /**
     * This is a non-static inner class; every value, including the second-based times in the
     * sample, is a string.
     */
    public class LiveCourse {
        // 针对小班课
        /**
         * "id": "3", "title": "唱", "tags": "度受到飞",
         * "lecturer_ids": "5", "begin_time": "1449071626", "end_time":
         * "1449071632", "description": "点一二地", "created_at":
         * "1449071633", "operator": null, "operate_time": "0", "creator": "5",
         * "settlement_status": "1", "direct_seeding": "1", "price": "0",
         * "view_count": "6",
         * "category_id": "2", "join_column": "度受到飞"
         */

        public String id;
        public String title;
        public String tags;
        public String logo;
        public String logo_index;
        public String lecturer_ids;
        public String begin_time;
        public String end_time;
        public String description;
        public String created_at;
        public String operator;
        public String operate_time;
        public String creator;
        public String settlement_status;
        public String direct_seeding;
        public String price;
        public String from; // 从哪里直播
        public String view_count; // 直播观看量
        public String category_id; // 直播课种类返回可能有用 1 2 3
        public String is_group;
        public String is_use_group;
        public String join_column; // key point
        public String suit; // 提高能力
        public String plan; // 关键点
        public String see_resources;
        public String if_after; // 是否回放
        public String join_count;
        public String join_count_basic; // 基数
        public String promote_group_qrcode; // 支持拼团的二维码
        public String contact_us_tel;
        public String contact_us_email;
        public String contact_us_weixin;
        public String isfree; // 是否有钱
        public String key_point;
        /**
         * Uses the same codes as promotion_type in LiveCourseDetail, which picks the
         * promotion_info type.
         */
        public String promotion_type; // 促销类型 2:拼团,3阶梯价
        public String qq_group;
        public String promote_group_des; // 拼团优惠
        public String is_wx_market;
        public String qq_group_nickname;
        public String qq_group_qrcode;
        public String reward_qrcode; // 打赏二维码
        public String export_detail;
        public String gensee_token_web;
        public String goods_id; // 商品 id
        public String sort;
        public String status;
        public String vhall_id; // vhall直播需要的id
    }

    /**
     * This is a non-static inner class holding series data; its price and time fields are strings.
     */
    public class Series {
        public String created_at; // 创建时间
        public String creator;
        public String course_interflow;
        public String course_interflow_qrcode; // 课程交流群二维码
        public String id;
        public String is_group; // 是否拼团
        public String is_use_group;
        public String is_wx_market; // 可否微信支付
        public String logo; // 课程的 logo
        public String logo_index;
        public String name; // 课程名，注意，直播课设置的是直播名，直播价格或者原价用这个
        public String operate_time;
        public String operator;
        public String outline;
        public String price; // 课程的 价格
        public String description; // 课程的 描述
        public String producer_id; //  factory id
        public String promote_group_des; // 拼团优惠
        public String promote_group_qrcode; // 拼团的二维码
        /**
         * Uses the same codes as LiveCourseDetail: "2" is a group buy and "3" is step pricing.
         */
        public String promotion_type; // 促销类型 2:拼团,3阶梯价;
        public String isfree; // 是否有钱
        public String status;
        public String time_length; // 总时长
        public String sort;
        public String old_price;
        public String join_column; // 特色
        // 特色下面的特色
        public String character;
        // 适合学员
        public String course_suit;
        public String if_after;
        public String course_single_buy;
        public String activity_desc;
        public String class_time; // 授课时间
        public String course_earnings;
        public String qq_group;
        public String goods_id;
        public String qq_group_qrcode;
        public String qq_group_name; // qq 群名
        public String teaching_form; // 教学形式
        public String join_count_basic; // 基数
        public String tel;
        public String weixin;
        public String email;
        public String is_show_icon;
    }
}
