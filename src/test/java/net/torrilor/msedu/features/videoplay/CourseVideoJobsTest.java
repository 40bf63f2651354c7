/*
 * Drives the course introduction and course play screens under Robolectric through user jobs:
 * viewing a course, playing a lesson, favouriting, exchanging, subscribing, buying, sharing and
 * commenting. Each test first calls start, which puts the device on Wi-Fi and resets the server
 * with a given user or none. It then opens screens through open, which records every controller in
 * opened. It polls with until, which idles the main looper up to 150 times at 100 ms, before
 * asserting on views and on the server's own answers read back through CSDNRetrofit. The @After
 * method close walks opened to tear every screen down.
 */
package net.torrilor.msedu.features.videoplay;

import static net.torrilor.msedu.features.column.Jobs.shown;
import static net.torrilor.msedu.features.column.Jobs.touch;
import static net.torrilor.msedu.features.videoplay.StudyJobs.start;
import static net.torrilor.msedu.features.videoplay.StudyJobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.IPlayer;

import io.reactivex.Observable;

import net.torrilor.msedu.R;
import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.base.WebEduActivity;
import net.torrilor.msedu.features.column.Jobs;
import net.torrilor.msedu.features.coursevideo.CourseIntroductionActivity;
import net.torrilor.msedu.features.videoplay.entity.CSDNPlayParams;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.http.EduAcademyService;
import net.torrilor.msedu.utils.ShareUtils;
import net.torrilor.msedu.views.SubAffirmDialog;
import net.torrilor.msedu.views.SubCourseDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CourseVideoJobsTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends Activity> T open(Class<T> cls, String courseId) {
        // setup runs the activity through create, start and resume, with the course id carried
        // under the "course_id" extra.
        ActivityController<T> c = Robolectric.buildActivity(cls, new Intent().putExtra("course_id", courseId)).setup();
        // Recording the controller here is what lets close destroy the screen after the test.
        opened.add(c);
        return c.get();
    }

    /** Screens of one test leave the event bus and the player's shared state to the next. */
    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            // Pause, stop and destroy run in lifecycle order so each screen's own teardown runs;
            // the lesson-list test checks the event bus only after this.
            c.pause().stop().destroy();
        }
    }

    private static String text(Activity a, int id) {
        // The cast throws ClassCastException if the id names a view that is not a TextView, so
        // every id passed here must be one.
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    private static String isBuy(String courseId) throws Exception {
        // A synchronous call on the test thread, made with two empty string arguments; tests
        // compare the flag it returns with "1" once a purchase is done.
        return CSDNRetrofit.getEduAcademyService().getCoursePlayInfo(courseId, "", "").execute().body().data.getPermissionInfo().getIsBuy();
    }

    // job C1
    @Test
    public void introductionShowsCourseLecturerAndPrice() throws Exception {
        // With no user, the screens are seen by a visitor who is not signed in.
        start(null, null);
        CourseIntroductionActivity a = open(CourseIntroductionActivity.class, "1003");
        // The price is waited for first; the checks after it assume the course detail has arrived.
        until(() -> "¥59.00".equals(text(a, R.id.tv_bottom_price)));
        assertEquals("Flutter 跨平台开发", text(a, R.id.tv_course_title));
        assertEquals("赵老师", text(a, R.id.tv_teacher_name_top));
        assertEquals("立即购买", text(a, R.id.ll_bottom_right));
        assertEquals(View.GONE, a.findViewById(R.id.course_empty_view).getVisibility());
        // the score is the mean of the course's evaluations: none yet
        assertEquals("5.0", text(a, R.id.tv_score_top));
        // a course the server does not know leaves the empty view up instead of a blank page
        CourseIntroductionActivity unknown = open(CourseIntroductionActivity.class, "9999");
        // For the unknown id, the wait is on the inner default root; the outer empty container is
        // then checked as well.
        until(() -> unknown.findViewById(R.id.course_empty_view).findViewById(R.id.ll_default_root).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.course_empty_view).getVisibility());
        // opened offline (the no-network page), then answered "no such course": no reload link stays behind
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The network was cleared before this screen was opened, so it starts on the no-network
        // page.
        CourseIntroductionActivity offline = open(CourseIntroductionActivity.class, "9999");
        // The wait lasts until the "暂无数据" title replaces the no-network text.
        until(() -> "暂无数据".equals(text(offline, R.id.tv_title_empty)));
        assertEquals(View.GONE, offline.findViewById(R.id.tv_reload).getVisibility());
    }

    // job C2
    @Test
    public void playerPlaysLessonAndReportsProgress() throws Exception {
        // A signed-in learner, so the play page loads the lesson with that user's rights.
        start("learner01", "Learn2026!");
        CoursePlayActivity a = open(CoursePlayActivity.class, "1001");
        until(() -> a.findViewById(R.id.img_play) != null && a.findViewById(R.id.img_play).isShown());
        // the catalogue tags a trial lesson 试看, beside a square type icon
        View root = a.getWindow().getDecorView();
        // The screen is laid out before each check so the catalogue rows have sizes when they are
        // searched for the text.
        until(() -> { layout(root); return shown(root, "试看") != null; });
        // The parent of the matched text view is its row, so iv_type is the icon in the same row.
        View icon = ((View) shown(root, "试看").getParent()).findViewById(R.id.iv_type);
        assertTrue(icon.getWidth() > 0 && icon.getWidth() == icon.getHeight());
        a.findViewById(R.id.img_play).performClick();
        // a tap before the lesson's address has arrived starts nothing; the user taps again
        until(() -> {
            // The button is clicked again only while the player has not started and the button
            // still shows, so a started player gets no further taps.
            if (a.play_view.getCurrentPlayStatus() != IPlayer.started && a.findViewById(R.id.img_play).isShown()) {
                a.findViewById(R.id.img_play).performClick();
            }
            return a.play_view.getCurrentPlayStatus() == IPlayer.started;
        });
        // Runs main-looper tasks posted up to 12 seconds ahead, so delayed work the screen
        // schedules while playing gets to run.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        until(() -> {
            try {
                // The server is polled until it records a positive time for lesson play on course
                // 1001; any exception during the call counts as not yet.
                return Integer.parseInt(CSDNRetrofit.getEduAcademyService().getCoursePlayInfo("1001", "", "").execute()
                        .body().data.getLessonInfo().getRecordTime()) > 0;
            } catch (Exception e) {
                return false;
            }
        });
        // a visitor sees a small square lock beside a lesson that is not free
        start(null, null);
        CoursePlayActivity player = open(CoursePlayActivity.class, "1002");
        View visitor = player.getWindow().getDecorView();
        until(() -> { layout(visitor); return shown(visitor, "结构化并发") != null; });
        View lock = ((View) shown(visitor, "结构化并发").getParent()).findViewById(R.id.tv_lock);
        // The lock must be square and narrower than a tenth of the decor view; at the 1080-px
        // layout that means under 108 px.
        assertTrue(lock.isShown() && lock.getWidth() > 0 && lock.getWidth() == lock.getHeight() && lock.getWidth() < visitor.getWidth() / 10);
        // tapping it puts the buy block in the video area; a finger on the block's words, not the back arrow, gets them
        touch(shown(visitor, "结构化并发"));
        until(() -> { layout(visitor); return shown(visitor, "立即订阅") != null; });
        TextView words = (TextView) shown(visitor, "立即订阅");
        int[] at = new int[2];
        words.getLocationInWindow(at);
        float x = at[0] + words.getTotalPaddingLeft() + (words.getLayout().getLineLeft(0) + words.getLayout().getLineRight(0)) / 2;
        // The y coordinate is the vertical middle of the laid-out text, below the top padding.
        float y = at[1] + words.getTotalPaddingTop() + words.getLayout().getHeight() / 2f;
        // DOWN then UP at the same point, sent from the decor view, so whichever view lies on top
        // there receives it, whether the words or an overlapping back arrow.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            visitor.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // Lets the work posted by the click run before the dialog is checked.
        ShadowLooper.idleMainLooper();
        // Not finishing shows the back arrow did not take the touch; the latest dialog must be the
        // subscribe confirmation.
        assertTrue(!player.isFinishing() && ShadowDialog.getLatestDialog() instanceof SubAffirmDialog);
    }

    // job C2: a closed play screen leaves no chapter's lesson list listening for downloads
    @Test
    public void closedPlayScreenLetsGoOfLessonLists() throws Exception {
        start("learner01", "Learn2026!");
        CoursePlayActivity a = open(CoursePlayActivity.class, "1001");
        View root = a.getWindow().getDecorView();
        // Waits until a lesson title shows, so the chapter rows and their nested lesson lists are
        // bound.
        until(() -> { layout(root); return shown(root, "Activity 与生命周期") != null; });
        RecyclerView chapters = a.findViewById(R.id.list_catalogue);
        List<Object> lessonLists = new ArrayList<>();
        // Each chapter row holds its own recycle_chapter list; their adapters are collected while
        // the screen is still alive.
        for (int i = 0; i < chapters.getChildCount(); i++) {
            RecyclerView lessons = chapters.getChildAt(i).findViewById(R.id.recycle_chapter);
            if (lessons != null) lessonLists.add(lessons.getAdapter());
        }
        close();
        // Cleared so @After does not tear the same screen down again.
        opened.clear();
        // Exactly two lesson lists must be found, so the check below is not passed by an empty
        // list.
        assertEquals(2, lessonLists.size());
        // No collected adapter may still be registered on the default EventBus after the screen
        // was destroyed.
        assertTrue(lessonLists.stream().noneMatch(EventBus.getDefault()::isRegistered));
    }

    // job C3
    @Test
    public void starFavouritesAndUnfavouritesCourse() throws Exception {
        start("learner01", "Learn2026!");
        CoursePlayActivity a = open(CoursePlayActivity.class, "1001");
        View star = a.findViewById(R.id.img_collect);
        // mDetailBean holds the course detail whose favourite flag the checks below read.
        until(() -> star.getVisibility() == View.VISIBLE && a.mDetailBean != null);
        star.performClick();
        // The local flag must turn to 1 first; the server is then asked directly to confirm it.
        until(() -> a.mDetailBean.getIsFavorate() == 1);
        assertEquals(1, CSDNRetrofit.getEduAcademyService().getCourseLecturerInfo("1001").execute().body().data.getCourseInfo().getIsFavorate());
        // A second click on the same star reverses the first; both the screen and the server must
        // return to 0.
        star.performClick();
        until(() -> a.mDetailBean.getIsFavorate() == 0);
        assertEquals(0, CSDNRetrofit.getEduAcademyService().getCourseLecturerInfo("1001").execute().body().data.getCourseInfo().getIsFavorate());
    }

    // job C4
    @Test
    public void memberExchangesCourseWithCredit() throws Exception {
        // Signs in as the member account, whose course 1003 offers an exchange instead of a
        // purchase.
        start("member02", "Member2026!");
        CourseIntroductionActivity a = open(CourseIntroductionActivity.class, "1003");
        until(() -> "会员兑换".equals(text(a, R.id.ll_bottom_right)));
        a.findViewById(R.id.ll_bottom_right).performClick();
        // The dialog appears synchronously on the click, so there is no wait here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The remaining count of 3 comes from the member's state on the freshly reset server.
        assertEquals("剩余兑换次数还有3次，是否立刻兑换？", String.valueOf(((TextView) dialog.findViewById(R.id.dig_title)).getText()));
        dialog.findViewById(R.id.dig_affirm).performClick();
        // After the exchange the button reads 开始学习, and the server reports the course as bought.
        until(() -> "开始学习".equals(text(a, R.id.ll_bottom_right)));
        assertEquals("1", isBuy("1003"));
    }

    // job C5
    @Test
    public void studyVipSubscribesVipCourse() throws Exception {
        start("member02", "Member2026!");
        // Built directly instead of through open because a lesson_id extra is needed too; it is
        // still added to opened so close tears it down.
        ActivityController<CoursePlayActivity> c = Robolectric.buildActivity(CoursePlayActivity.class,
                new Intent().putExtra("course_id", "1002").putExtra("lesson_id", "100202")).setup();
        opened.add(c);
        CoursePlayActivity a = c.get();
        // The null check comes first because the buy view may not exist until the lesson's page is
        // loaded.
        until(() -> a.findViewById(R.id.tv_buy_study_vip) != null && "立即订阅".equals(text(a, R.id.tv_buy_study_vip)));
        a.findViewById(R.id.tv_buy_study_vip).performClick();
        ShadowLooper.idleMainLooper();
        // Confirms the first dialog; the success dialog is then waited for as the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.dig_affirm).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof SubCourseDialog);
        assertEquals("恭喜你订阅课程成功！", String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText()));
        assertEquals("1", isBuy("1002"));
    }

    // job C6
    @Test
    public void buyOpensWebCheckoutForCourseGoods() throws Exception {
        start(null, null);
        CourseIntroductionActivity a = open(CourseIntroductionActivity.class, "1003");
        until(() -> "¥59.00".equals(text(a, R.id.tv_bottom_price)));
        // No wait is needed: the started intent is recorded by the activity shadow as soon as the
        // click runs.
        a.findViewById(R.id.ll_bottom_right).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(WebEduActivity.class.getName(), next.getComponent().getClassName());
        // The checkout page's url must carry the course's goods id and flag.
        assertTrue(next.getStringExtra("url").contains("goods_id=51003&flag=3"));
    }

    // job C7
    @Test
    public void shareOffersCourseLinkToCopy() throws Exception {
        start("learner01", "Learn2026!");
        CoursePlayActivity a = open(CoursePlayActivity.class, "1001");
        View share = a.findViewById(R.id.img_share);
        until(() -> share.getVisibility() == View.VISIBLE && a.mDetailBean != null);
        share.performClick();
        // ShareUtils keeps its panel in a private static field, so it is read by reflection with a
        // null target.
        Field f = ShareUtils.class.getDeclaredField("popupWindow");
        f.setAccessible(true);
        PopupWindow panel = (PopupWindow) f.get(null);
        assertTrue(panel.isShowing());
        panel.getContentView().findViewById(R.id.ll_copy).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must end with the detail path of course 1001.
        assertTrue(String.valueOf(clip.getPrimaryClip().getItemAt(0).getText()).endsWith("/course/detail/1001"));
        // full screen, a screenshot: its thumbnail opens the share choices, and a finger on 微信 shares it
        a.findViewById(R.id.img_full).performClick();
        // The screenshot button is pressed only after switching to full screen.
        a.findViewById(R.id.img_screen_shot).performClick();
        until(() -> a.findViewById(R.id.small_shot_frame).isShown());
        a.findViewById(R.id.small_shot_frame).performClick();
        // There is no assertion after this; the step passes if touching 微信 in the share choices
        // throws nothing.
        touch(shown(a.getWindow().getDecorView(), "微信"));
    }

    // job C8
    @Test
    public void commentsListAndPostOnCourse() throws Exception {
        start("learner01", "Learn2026!");
        CoursePlayActivity a = open(CoursePlayActivity.class, "1001");
        // Adds the comment fragment to the play page once isBuy is known; see commentPanel.
        View comments = commentPanel(a);
        RecyclerView rv = comments.findViewById(R.id.rv);
        // tap lays the screen out first, so the input hint can be found and touched.
        tap(a.getWindow().getDecorView(), "说点什么吧");
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("讲得很清楚");
        input.findViewById(R.id.confirm_btn).performClick();
        // The new comment must appear in the adapter's data, not only be sent.
        until(() -> ((CourseCommentsAdapter) rv.getAdapter()).getData().stream().anyMatch(c -> "讲得很清楚".equals(c.getContent())));
        // The first server page of up to 50 comments is read synchronously to confirm the comment
        // was stored.
        assertTrue(CSDNRetrofit.getEduAcademyService().getCourseComment(new java.util.HashMap<>(java.util.Map.of("courseId", "1001", "page", 1, "pagesize", 50)))
                .blockingFirst().getData().getCommentList().stream().anyMatch(c -> "讲得很清楚".equals(c.getContent())));
    }

    // job C8: comments come ten at a time, the next ten when the list reaches its end; a page that does not come is offered again
    @Test
    public void commentsComePageByPage() throws Exception {
        start("learner01", "Learn2026!");
        for (int i = 0; i < 10; i++) {
            // Ten comments are posted before opening. With the server's one seed comment that
            // makes 11, one more than the first page of ten.
            CSDNRetrofit.getEduAcademyService().postCourseComment(new HashMap<>(Map.of("courseId", "1001", "lessonId", "100101",
                    "commentContent", "第" + i + "条", "commentId", ""))).blockingFirst();
        }
        CoursePlayActivity a = open(CoursePlayActivity.class, "1001");
        RecyclerView rv = commentPanel(a).findViewById(R.id.rv);
        CourseCommentsAdapter list = (CourseCommentsAdapter) rv.getAdapter();
        // The first page holds 10 of the 11 comments.
        until(() -> list.getData().size() == 10);
        // the next page is lost on the network, then comes back empty: each time the list's end says so, and a tap there asks again
        List<Observable<?>> lost = new ArrayList<>(List.of(Observable.error(new IOException()), Observable.just(new CourseCommentResponse())));
        View root = a.getWindow().getDecorView();
        // Queued answers apply only inside this block; the last fetch within it, made after the
        // queue is used up, returns the real eleventh comment.
        try (AutoCloseable failing = Jobs.answering("getCourseComment", lost)) {
            // The list is scrolled to its last item so it asks for the next page; layout then lets
            // the footer's retry text be found.
            until(() -> { rv.scrollToPosition(list.getItemCount() - 1); layout(root); return shown(root, "加载失败，点击重试") != null; });
            shown(root, "加载失败，点击重试").performClick();
            // The first retry gets the empty response, and the footer offers the retry again.
            until(() -> { layout(root); return lost.isEmpty() && shown(root, "加载失败，点击重试") != null; });
            shown(root, "加载失败，点击重试").performClick();
            // The second retry fetches page two, adding the one remaining comment for 11 in all.
            until(() -> list.getData().size() == 11);
        }
    }

    /** The course's comment panel, put on its play page once the purchase state is known. */
    private static View commentPanel(CoursePlayActivity a) throws InterruptedException {
        // The fragment is added only once the play page knows the purchase state.
        until(() -> a.isBuy != null);
        CourseCommentFragment comments = CourseCommentFragment.newInstance();
        // commitNow makes the fragment's view exist at once, so getView below is not null.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, comments).commitNow();
        return comments.getView();
    }

    /** Lays a screen or dialog out at phone size, as the next frame would. */
    private static void layout(View root) {
        // Both dimensions are EXACTLY, so the whole tree is measured at 1080 by 2400 px whatever
        // the views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
    }

    /** A finger taps the word where the screen shows it. */
    private static void tap(View root, String word) {
        layout(root);
        touch(shown(root, word));
    }

    // job C8: a comment's replies open
    @Test
    public void commentRepliesOpenUnderTheComment() throws Exception {
        start("learner01", "Learn2026!");
        CoursePlayActivity a = open(CoursePlayActivity.class, "1001");
        RecyclerView rv = commentPanel(a).findViewById(R.id.rv);
        CourseCommentsAdapter list = (CourseCommentsAdapter) rv.getAdapter();
        // After the reset the course holds only the server's seed comment.
        until(() -> list.getData().size() == 1);
        // tapping the seed comment answers it
        list.getOnItemClickListener().onItemClick(list, null, 0);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("同问");
        input.findViewById(R.id.confirm_btn).performClick();
        // The comment's reply count rises to 1 once the reply is stored.
        until(() -> list.getData().get(0).getReplyCount() == 1);
        layout(a.getWindow().getDecorView());
        // Layout above gives the row its real sizes, needed for the square check.
        View head = rv.getChildAt(0).findViewById(R.id.iv_head); // a square avatar, not a strip across the row
        assertTrue(head.getWidth() > 0 && head.getWidth() == head.getHeight());
        // co_more opens the replies in a dialog fragment tagged "Dialog".
        rv.getChildAt(0).findViewById(R.id.co_more).performClick();
        ShadowLooper.idleMainLooper();
        View replies = ((DiscussionFragment) a.getSupportFragmentManager().findFragmentByTag("Dialog")).getDialog().getWindow().getDecorView();
        RecyclerView rows = replies.findViewById(R.id.rv_discussion);
        // The single reply must load into the dialog's list before it is laid out and checked.
        until(() -> rows.getAdapter().getItemCount() == 1);
        layout(replies);
        assertTrue(String.valueOf(((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText()).startsWith("同问"));
        View replyHead = rows.getChildAt(0).findViewById(R.id.iv_head);
        assertTrue(replyHead.getWidth() > 0 && replyHead.getWidth() == replyHead.getHeight());
    }

    // job C2: the full-screen lesson list follows the lesson that plays
    @Test
    public void fullScreenLessonListMovesThePlayingIcon() throws Exception {
        start("learner01", "Learn2026!");
        CoursePlayActivity a = open(CoursePlayActivity.class, "1001");
        View root = a.getWindow().getDecorView();
        until(() -> { layout(root); return shown(root, "Activity 与生命周期") != null; });
        a.findViewById(R.id.img_full).performClick();
        // The catalogue button is pressed after switching to full screen, and opens the player's
        // own lesson list.
        a.findViewById(R.id.tv_video_catalog).performClick();
        View lessons = a.play_view.getVideoLessonView();
        until(() -> { layout(root); return shown(lessons, "开发环境搭建") != null; });
        View icon = ((View) shown(lessons, "开发环境搭建").getParent()).findViewById(R.id.iv_type);
        // The playing lesson's icon must be created from the playing resource, as read from the
        // drawable's shadow.
        assertEquals(R.mipmap.icon_video_playing, shadowOf(icon.getBackground()).getCreatedFromResId());
        // another lesson picked: the one that stopped playing shows the video icon again
        touch(shown(root, "Activity 与生命周期"));
        // The wait lasts until the static LESSON_ID switches to the picked lesson, 100102.
        until(() -> { layout(root); return "100102".equals(CSDNPlayParams.LESSON_ID); });
        // The row is looked up again because the list may have rebound its rows after the switch.
        View again = ((View) shown(lessons, "开发环境搭建").getParent()).findViewById(R.id.iv_type);
        assertEquals(R.mipmap.icon_video_type, shadowOf(again.getBackground()).getCreatedFromResId());
    }
}
