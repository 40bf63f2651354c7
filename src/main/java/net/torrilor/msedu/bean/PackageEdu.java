/*
 * Plain holder for a course package listing: name, package and total prices, discount, logo,
 * owning lecturer, and course and learner counts, all as strings.
 */
package net.torrilor.msedu.bean;

public class PackageEdu {
    public String id;
    public String combo_name;
    public String combo_price;
    public String all_price;
    public String discount;
    public String combo_logo;
    public String description;
    public String status;
    public String create_time;
    public String create_user;
    public String type; // 推荐水平
    public String tag; // 标签 多个 标签 用，隔开
    public String student_num; // 学习人数
    public String lecturer_id;
    public String lecturer;
    public String course_num;
}
