/*
 * Container for the latest and hottest course lists and the package list. Each starts as an empty
 * list, so the getters return a list until a setter replaces the reference. Latest and Packa are
 * flat string records with no parsing logic, and their values keep whatever text the source held.
 */
package net.torrilor.msedu.bean;

import java.util.ArrayList;
import java.util.List;

//new网络接口数据
public class LasteHotestPackage {
	//最新课程
	private List<Latest> latestList = new ArrayList<LasteHotestPackage.Latest>();

	//最热课程
	private List<Latest> hotestList = new ArrayList<LasteHotestPackage.Latest>();

	//课程服务列表
	private List<Packa> mPackageList = new ArrayList<LasteHotestPackage.Packa>();

	public List<Latest> getLatestList() {
		return latestList;
	}

	public void setLatestList(List<Latest> latestList) {
		this.latestList = latestList;
	}

	public List<Latest> getHotestList() {
		return hotestList;
	}

	public void setHotestList(List<Latest> hotestList) {
		this.hotestList = hotestList;
	}

	public List<Packa> getmPackageList() {
		return mPackageList;
	}

	public void setmPackageList(List<Packa> mPackageList) {
		this.mPackageList = mPackageList;
	}

	public static class Latest {
		public String coursesId;
		// JSON key of the comment count
		public String c;
		public String description;

		public String imgUrl;
		public String isfree;
		public String lecturerId;

		public String rmb;
		public String title;
		public String totalCourses;
		public String totalTimeLong;
		public String totalUpdate;
		public String totalStudents;

	}

	//课程服务可订阅内容
	public static class Packa {
		public String all_price;
		public String combo_logo;
		public String combo_name;
		public String combo_price;
		public String course_num;
		public String create_time;
		public String create_user;
		public String description;
		public String discount;
		public String id;
		public String lecturer;
		public String lecturer_id;
		public String status;
		public String student_num;
		public String tag;
		public String type;
	}

}
