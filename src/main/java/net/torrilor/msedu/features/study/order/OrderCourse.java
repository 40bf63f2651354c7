/*
 * Plain data holder for one paged list reply: the paging counters plus a list of ListBean rows,
 * with nested types for the rows and their catalogue entries. Both fragments read list. The
 * lecture card screen also reads each row's lecturer fields. The fields are public and mutable,
 * and the types contain no logic.
 */
package net.torrilor.msedu.features.study.order;

import java.util.List;

public class OrderCourse {

    /**
     * The boxed Integer fields are null when unset, unlike the primitive int fields in ListBean,
     * which default to 0.
     */
    public Integer page;
    public Integer size;
    public Integer count;
    public Integer maxPage;
    public List<ListBean> list;



    /**
     * One row of the list. The lecture card fragment reads lecturerId, lecturerImage, introduce,
     * realName and expired from it. The same type backs the rows handed to the shared adapter.
     */
    public static class ListBean {

        public long buyTime;
        public int isRead;
        public boolean isPath;
        public String payOrderNumber;
        public String courseDetailUrl;
        /**
         * createdAt is a boxed Long and may be null, while buyTime and payTime are primitives that
         * read 0 when unset.
         */
        public Long createdAt;
        public int liveTime;
        public String orderNumber;
        public long payTime;
        public Integer learningLessonId;
        public int preSell;
        public int joinCount;


        public float percent;

        public Integer courseId;
        public String position;
        public String lecturerId;
        public String lecturerImage;

        public int finish;
        public String percentage;



        public String authorName;
        public String authorTitle;
        public String amountPaid;
        public String cover;
        public String desc;
        public String authType;
        public String chargeMode;
        public String payType;
        public String price;
        public String source;
        public String title;
        public String introduce;
        public String realName;
        public String expired;
        public String expireTime;
        public String banner;
        public String homePageImg;
        public String route;
        public String currentTopicId;
        public String currentTopicTitle;
        public String columnId;
        public String detailRoute;
        public List<Catalogue> catalogues;

        public String lecturerRealName;
        public String courseType;
        public String communityQRCode;
        public Integer jumpType;
        public String jumpUrl;
        /**
         * A single catalogue entry held apart from the catalogues list.
         */
        public Catalogue recent;
        public List<String> tagList;

    }

    /**
     * One catalogue entry, used both inside ListBean.catalogues and as ListBean.recent.
     */
    public static class Catalogue {
        public String catalogueType;
        public Boolean isTrial;
        public Boolean isRecent;
        public String materialType;
        public Integer materialId;
        public String title;
        public String route;
        public String player;
        public Integer order;
        public Integer catalogueId;

        public String weekTime;
        /**
         * The element types are left open as List<?>, so any reader has to cast the entries
         * itself.
         */
        public List<?> createRole;
        public List<?> courseWares;

        public String liveId;
        public String materialCheckStatus;
        public int liveStatus;
        public String lecturerRealName;
        public Long liveTime;


    }
}
