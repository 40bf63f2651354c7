/*
 * Maps router paths to activity classes that are looked up by name at run time, so this class
 * needs no compile-time reference to the feature screens. register walks the table once, row by
 * row, and goes on past rows whose class cannot be found.
 */
package net.torrilor.msedu.router;

import android.app.Activity;
import android.util.Log;

import com.sankuai.waimai.router.Router;

/**
 * 路由表：WMRouterConstant 中每个路径打开的页面（应用启动时注册）。页面按类名查找，
 * 不在安装包中的页面不注册，其路径打开时路由报告找不到页面。
 */
public class WMRouterPages {
    /**
     * Each row is {path, fully qualified activity class name}, read as page[0] and page[1] by
     * register.
     */
    private static final String[][] PAGES = {
            {WMRouterConstant.JUMP_WEB, "net.torrilor.msedu.base.WebEduActivity"},
            {WMRouterConstant.JUMP_LOGIN, "net.torrilor.msedu.loginmodule.activity.LoginActivity"},
            {WMRouterConstant.JUMP_COURSE_DETAIL, "net.torrilor.msedu.features.coursevideo.CourseIntroductionActivity"},
            {WMRouterConstant.JUMP_COLUMN_INTRODUCE, "net.torrilor.msedu.features.column.ColumnActivity"},
            {WMRouterConstant.JUMP_MESSAGE_SYSTEM, "net.torrilor.msedu.features.msg.notice.NoticeMsgActivity"},
            {WMRouterConstant.JUMP_MESSAGE_COMMENT, "net.torrilor.msedu.features.msg.comment.CommentMsgActivity"},
            {WMRouterConstant.JUMP_MESSAGE_LIKE, "net.torrilor.msedu.features.msg.like.LikeMsgActivity"},
            {WMRouterConstant.JUMP_COLUMN_READ, "net.torrilor.msedu.features.columnread.ColumnReadActivity"},
            {WMRouterConstant.JUMP_ALLCOURSELIST, "net.torrilor.msedu.features.allvideo.AllVideoActivity"},
            {WMRouterConstant.JUMP_COURSE_PLAY, "net.torrilor.msedu.features.videoplay.CoursePlayActivity"},
    };

    public static void register() {
        for (String[] page : PAGES) {
            try {
                // asSubclass throws ClassCastException if a listed class is not an Activity. Only
                // ClassNotFoundException is caught below, so such a row ends the loop with an
                // exception.
                Router.register(page[0], Class.forName(page[1]).asSubclass(Activity.class));
            } catch (ClassNotFoundException e) {
                // A missing class only logs a warning, and the rows after it are still registered.
                Log.w("WMRouterPages", page[1] + " is not in this build");
            }
        }
    }
}
