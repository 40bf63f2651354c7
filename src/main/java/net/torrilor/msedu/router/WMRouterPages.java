package net.torrilor.msedu.router;

import com.sankuai.waimai.router.Router;

import net.torrilor.msedu.base.WebEduActivity;
import net.torrilor.msedu.features.allvideo.AllVideoActivity;
import net.torrilor.msedu.features.columnread.ColumnReadActivity;
import net.torrilor.msedu.features.msg.comment.CommentMsgActivity;
import net.torrilor.msedu.features.msg.like.LikeMsgActivity;
import net.torrilor.msedu.features.msg.notice.NoticeMsgActivity;
import net.torrilor.msedu.features.videoplay.CoursePlayActivity;
import net.torrilor.msedu.loginmodule.activity.LoginActivity;

/**
 * 路由表：WMRouterConstant 中每个路径打开的页面（应用启动时注册）
 */
public class WMRouterPages {

    public static void register() {
        Router.register(WMRouterConstant.JUMP_WEB, WebEduActivity.class);
        Router.register(WMRouterConstant.JUMP_LOGIN, LoginActivity.class);
        Router.register(WMRouterConstant.JUMP_MESSAGE_SYSTEM, NoticeMsgActivity.class);
        Router.register(WMRouterConstant.JUMP_MESSAGE_COMMENT, CommentMsgActivity.class);
        Router.register(WMRouterConstant.JUMP_MESSAGE_LIKE, LikeMsgActivity.class);
        Router.register(WMRouterConstant.JUMP_COLUMN_READ, ColumnReadActivity.class);
        Router.register(WMRouterConstant.JUMP_ALLCOURSELIST, AllVideoActivity.class);
        Router.register(WMRouterConstant.JUMP_COURSE_PLAY, CoursePlayActivity.class);
    }
}
