/*
 * Callback interface that receives a list of lesson records once they have loaded.
 */
package net.torrilor.msedu.database;

import java.util.List;

import net.torrilor.msedu.download.LessonInfoBean;

public interface LoadDbDatasListener {
    void onLoadSuccess(List<LessonInfoBean> lessonInfoBeanList);
}
