package net.torrilor.msedu.features.homestu;

import java.util.List;

/**
 * Student home page blocks from the CMS: hot courses and certification specials.
 */
public class HomeListResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<EduappfreespecialBean> eduAppHotCourse;
        private List<EduappfreespecialBean> eduAppAuthenticationSpecial;

        public List<EduappfreespecialBean> getEduAppHotCourse() {
            return eduAppHotCourse;
        }

        public List<EduappfreespecialBean> getEduAppAuthenticationSpecial() {
            return eduAppAuthenticationSpecial;
        }

        public static class EduappfreespecialBean {
            private String title;
            private List<String> images;
            private ExtBean ext;

            public String getTitle() {
                return title;
            }

            public List<String> getImages() {
                return images;
            }

            public ExtBean getExt() {
                return ext;
            }

            public static class ExtBean {
                private String courseId;

                public String getCourseId() {
                    return courseId;
                }
            }
        }
    }
}
