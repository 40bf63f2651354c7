/*
 * Public-field holder for a course summary: title, logo, price, description, course id and
 * lecturer ids.
 */
package net.torrilor.msedu.bean;

public class PlaybackEduSummary {
	public  String title;
	public  String logo;
	public  String price;
	public  String description;
	public  String course_id;
	public  String lecturer_ids;
}
