/*
 * Receives the lesson a chapter click chose, along with its section and chapter indices.
 */
package net.torrilor.msedu.features.videoplay;

import net.torrilor.msedu.download.LessonInfoBean;

public interface ChapterClickCallback {
        public void callback(LessonInfoBean lessonInfoBean, int sectionIndex, int chapterIndex);
}
