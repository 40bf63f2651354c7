package net.torrilor.msedu.bean;

/**
 * Course detail answer; field names mirror the JSON keys.
 */
public class CurriDetailParams {
	public String coursesId;
	public String goods_id;
	public String title;
	public String rmb;
	public String courseImgUrl;
	public String lecturerId;
	public String totalCourses;
	public String url = "";
}
