/*
 * Describes one live course and turns its numeric category, times and status into display strings.
 * Times are epoch seconds and are multiplied by 1000 before formatting. The nested GroupInfo,
 * StepPrice and Lecturer types describe the promotion and lecturer payloads that LiveCourseDetail
 * builds on.
 */
package net.torrilor.msedu.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.util.TextUtils;

public class LiveCourseParams implements Serializable{ // 直播课程
	/**
	 * These four values are the only status codes getLiveStatus turns into text; any other status
	 * yields an empty string.
	 */
	public static final int WAIT_LIVE = 1; // 等待直播
	public static final int COMING_LIVE = 2; // 即将直播
	public static final int LIVING = 3; // 直播中
	public static final int LIVE_END = 4; // 直播结束

	/** "id": "7",
	 "name": "产品方法论脱产班",
	 "price": "未知",
	 "begin_time": "0",
	 "end_time": "0",
	 "category": "0",
	 "status": "1",
	 "lived_course_num": "3",
	 "courseid": "2",
	 "isfree": "0" */

	public String id;
	public String name; // 课程名称
	public String price; // 价格
	public String imgurl; // 逻辑背景 imageView
	public long begin_time; // 秒数
	public long end_time;
	public int category; // 课程类型
	public int status; // 状态 1为等待直播,2为即将直播,3直播中, 4直播结束
	public int lived_course_num;
	public int course_num;
	public String courseid; // 所属 直播公开课programId
	public String isfree; //  1 收费 0 免费
	public int total_student; // 当前观看人数
    public String goods_id; // 商品 id 购买要用

	public boolean isSelect = false;

	/**
	 * Category 2 gives the series counts instead of a time. Otherwise a begin_time of 0 yields an
	 * empty string, and an end_time of 0 yields just the start. A course running 19:00 to 20:30
	 * reads as the start date and time followed by -20:30, formatted in the default locale and
	 * time zone.
	 */
	public String desc() {
		if (2 == category) {
			return "系列课程 : " + course_num + " 已开播 : " + lived_course_num;
		}
		if (begin_time == 0) {
			return "";
		}
		String ped_left;
		String end_left;


		Date date = new Date();
		date.setTime(begin_time * 1000);
		SimpleDateFormat formater1 = new SimpleDateFormat("yyyy年M月dd日(E) HH:mm");
		ped_left = formater1.format(date);
		if (end_time == 0) { // 没有结束时间
			return ped_left;
		}
		long end = end_time * 1000;
		date.setTime(end);
		SimpleDateFormat formater = new SimpleDateFormat("-HH:mm");
		end_left = formater.format(date);
		return ped_left + end_left ;
	}

	public String getLiveStatus() {
		return getLiveStatus(status, courseid);
	}

	public static String getLiveStatus(int status, String courseid) {
		if (status == LIVING) {
			return "正在直播";
		}
		if (status == WAIT_LIVE) {
			return "等待直播";
		}
		if (status == COMING_LIVE) {
			return "即将直播";
		}
		// A finished live whose courseid is empty or "0" shows the awaiting-replay-upload text;
		// any other courseid shows the watch-replay text.
		if(status == LIVE_END) {
			return (TextUtils.isEmpty(courseid) || "0".equals(courseid))
					? "待上传回顾" : "观看回顾";
		}
		return "";
	}

	public static class GroupInfo { // 拼团
		/**
		 * "price": "原价", "now_buy_num": "1", "begin_time": "1444675200",
		 * "end_time": "1471500299", "list": [{ "describe": "单购", "price":
		 * "435.00"
		 * }, {
		 * "describe": "2人价", "min_num": 1, "price": "417.00" 促销 最小人数 }, {
		 * "describe": "5人价", "min_num": 2, "price": "402.00" }]
		 */

		public String price;
		/**
		 * The count already joined; it is compared against each tier's min_num to choose the group
		 * price.
		 */
		public int now_buy_num;
		public long begin_time;
		public long end_time;
		public List<GroupInfoDetail> list;
	}

	public static class GroupInfoDetail {
		public String describe;
		public int min_num;
		public String price;
	}

	public static class StepPrice { // 阶梯
		/**
		 * "begin_time": "1444675200", "end_time": "1444675200", "price":
		 * "阶梯价1"
		 */

		public List<StepPriceDetail> info;

		/**
		 * True as soon as any entry ends after the current time in seconds; a null list, or one
		 * whose entries have all ended, returns false.
		 */
		public boolean valid() { // 是否有未结束的价格
			if (info == null) {
				return false;
			}
			for (StepPriceDetail detail : info) {
				long now = System.currentTimeMillis() / 1000;
				if (detail.end_time > now) {
					return true;
				}
			}
			return false;
		}
	}

	public static class StepPriceDetail {
		public long begin_time;
		public long end_time;
		public String price;

	}

	public static class Lecturer {
		public String id;
		public String username;
		public String realname;
		public String img;
		public String position;
		public String introduce;
		public String status;
		public long created_at;
		public String operator;
		public long operate_time;
		public String is_recommend;
		public String sort;
		public LecturerIn is_course_lecturer;

	}

	public static class LecturerIn {
		public String lecturer_id;
		public String realname;
		public String lecture_image;
		public String introduce;
		public int courses;
		public int students;

	}

}
