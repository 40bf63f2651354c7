/*
 * Exposes one public static list of lesson info beans, shared across the app; the field is null
 * until some code assigns it.
 */
package net.torrilor.msedu.download.global;

import java.util.List;

import net.torrilor.msedu.download.LessonInfoBean;

public class Global {
    public static List<LessonInfoBean> mDownloadMediaLists;

}
