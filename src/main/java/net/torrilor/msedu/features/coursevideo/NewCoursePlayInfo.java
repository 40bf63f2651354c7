package net.torrilor.msedu.features.coursevideo;

/**
 * Holder of the learning-route module types; a module's lessonList (CoursePlayInfo.ModulesBean)
 * holds these courses. Field names mirror the JSON keys.
 */
public class NewCoursePlayInfo {

    public static class ModulesBean {

        public static class CoursesBean {
            private Integer courseId;
            private String title;

            public Integer getCourseId() {
                return courseId;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
