/*
 * Holds a page of replayable open courses with their lecturers: a status flag, a total count, the
 * course list and the lecturer list. The nested ListArr and LecturerInfoArr keep every value,
 * including ids, prices and epoch-second times, as strings, so callers must parse them. Values are
 * read through getters, and list is the only field with a setter.
 */
package net.torrilor.msedu.bean;

import java.io.Serializable;
import java.util.List;

public class MyPlaybackOpenCourse {
    /**
     * Private with getters and no setters in this class, so these fields are filled only by direct
     * field access such as reflective deserialization.
     */
    private boolean status;
    private int total;

    /**
     * Serializable on its own, unlike the outer class, so a single course entry can pass through
     * Java serialization without the page that held it.
     */
    public static class ListArr implements Serializable {
        /*
        "id": "1",
        "title": "标题",
        "description": "课程描述",
        "lecturer_ids": "1,3",
        "price": "0",
        "begin_time": "1425480017",
        "end_time": "1435480017",
        "view_count": "100",
        "join_count": "200",
        "logo": "课程logo",
        "course_id": "1"*/

        String id;
        String title;
        String description;
        String lecturer_ids;
        String price;
        String begin_time;
        String end_time;
        String view_count;
        String join_count;
        String logo;
        String course_id;

        /**
         * Each getter returns its stored string unchanged; begin_time and end_time hold epoch
         * seconds as text, as in the sample above.
         */
        public String getCourse_id(){
            return course_id;
        }
        public String getLecturer_ids() {
            return lecturer_ids;
        }
        public String getId() {
            return id;
        }
        public String getPrice() {
            return price;
        }

        public String getView_count() {
            return view_count;
        }
        public String getJoin_count() {
            return join_count;
        }

        public String getTitle() {
            return title;
        }
        public String getBegin_time() {
            return begin_time;
        }
        public String getEnd_time(){
            return end_time;
        }
        public String getDescription(){
            return description;
        }
        public String getLogo(){
            return logo;
        }
    }

    /**
     * Public and also exposed by getLecturer_info, so callers can read or replace it either way.
     */
    public List<LecturerInfoArr> lecturer_info;
    public List<ListArr> list;

    public void setList(List<ListArr> list) {
        this.list = list;
    }

    public List<LecturerInfoArr> getLecturer_info() {
        return lecturer_info;
    }

    public List<ListArr> getList(){
        return list;
    }

    public boolean isStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Mirrors one lecturer in the reply. Like ListArr it is Serializable on its own, and it stores
     * created_at and operate_time as second-count strings.
     */
    public static class LecturerInfoArr implements Serializable {
        /*"id": "1",
                "username": "用户名",
                "realname": "姓名",
                "img": "照片url",
                "position": "职位",
                "introduce": "简介",
                "is_recommend": "1",
                "status": "1",
                "created_at": "1428552686",
                "operate_time": "1428552686",
                "sort": "1"*/

        String id;
        String username;
        String realname;
        String img;
        String position;
        String introduce;
        String is_recommend;
        String status;
        String created_at;
        String operator;
        String operate_time;
        String sort;


        public String getId(){
            return id;
        }
        public String getUsername(){
            return username;
        }
        public String getRealname() {
            return realname;
        }
        public String getImg() {
            return img;
        }
        public String getPosition() {
            return position;
        }
        public String getIntroduce() {
            return introduce;
        }
        public String getIs_recommend() {
            return is_recommend;
        }
        public String getStatus() {
            return status;
        }
        public String getCreated_at() {
            return created_at;
        }

        public String getOperator() {
            return operator;
        }

        public String getOperate_time() {
            return operate_time;
        }

        public String getSort() {
            return sort;
        }
    }
}
