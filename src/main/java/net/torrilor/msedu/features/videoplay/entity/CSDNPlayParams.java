/*
 * Static state, shared by the whole process, for the course and lesson being played. It also has
 * helpers that read a section index and a chapter index from a string of the form section#chapter.
 * clear resets the course fields and the lesson index but keeps SUB_COURSE_ID and PLAY_TYPE.
 */
package net.torrilor.msedu.features.videoplay.entity;

import com.csdn.libcsdnbase.utils.StringUtils;

public class CSDNPlayParams {
    public static String SUB_COURSE_ID = "";
    public static String COURSE_ID;
    public static String COURSE_TITLE;
    public static int LESSON_INDEX = 0;//当前播放的小节(请注意)
    public static String LESSON_ID;
    public static String COURSE_COVER;
    public static String COURSE_NAME;
    public static String LECTURER_ID;
    public static String PLAY_TYPE = "auth";

    /**
     * For "2#5" this returns 5. It returns -2 when the string is empty, has no '#', splits into
     * fewer than two parts ("3#" gives one part), or the part is not a number.
     */
    public static int getChapterIndex(String currentIndex) {
        try {
            if (StringUtils.isNotEmpty(currentIndex) && currentIndex.contains("#")) {
                String[] titles = currentIndex.split("#");
                if (titles != null && titles.length > 1) {
                    return Integer.parseInt(titles[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -2;
    }

    /**
     * Reads the part before '#', so "2#5" gives 2. "#5" gives -2 because an empty string fails to
     * parse.
     */
    public static int getSectionIndex(String currentIndex) {
        try {
            if (StringUtils.isNotEmpty(currentIndex) && currentIndex.contains("#")) {
                String[] titles = currentIndex.split("#");
                if (titles != null && titles.length > 1) {
                    return Integer.parseInt(titles[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -2;
    }

    public static void clear() {
        COURSE_ID = null;
        LESSON_ID = null;
        LECTURER_ID = null;
        COURSE_TITLE = null;
        COURSE_COVER = null;
        COURSE_NAME = null;
        LESSON_INDEX = 0;
    }
}
