/*
 * Drives the column screens end to end under Robolectric, against the server that Jobs.start
 * resets before each test. It covers the introduction screen with its title, tabs and bottom bar,
 * subscribing through checkout or through login, and reading a topic while keeping its favourite.
 * It also covers a failed detail load and posting comments, withdrawing likes and replying.
 * Activities are opened through open, which records their controllers so that close can tear them
 * all down after each test. Server replies arrive on background threads, so checks wait with
 * Jobs.until, which runs the main looper until a condition holds or throws. Requests whose effect
 * the screen does not show are given time with Jobs.settle.
 */
package net.torrilor.msedu.features.column;

import static net.torrilor.msedu.features.column.Jobs.settle;
import static net.torrilor.msedu.features.column.Jobs.shown;
import static net.torrilor.msedu.features.column.Jobs.start;
import static net.torrilor.msedu.features.column.Jobs.touch;
import static net.torrilor.msedu.features.column.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

import net.torrilor.msedu.R;
import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.base.WebEduActivity;
import net.torrilor.msedu.features.columnread.ColumnCommentResponse;
import net.torrilor.msedu.features.columnread.ColumnReadActivity;
import net.torrilor.msedu.loginmodule.activity.LoginActivity;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ColumnJobsTest {
    /**
     * Controllers of every activity started through open, plus those added by hand, in start
     * order; close walks this list after each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Builds the activity with a single string extra, runs it through setup (create, start, resume
     * and visible), records the controller and returns the activity.
     */
    private <T extends Activity> T open(Class<T> cls, String key, String id) {
        ActivityController<T> c = Robolectric.buildActivity(cls, new Intent().putExtra(key, id)).setup();
        opened.add(c);
        return c.get();
    }

    @After
    public void close() {
        // Runs after every test, so no activity from one test is left running into the next.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private static String text(Activity a, int id) {
        // Casts the found view to TextView; an id missing from the screen throws a
        // NullPointerException, which fails the test.
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    private static String text(View v, int id) {
        return String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    /** A web page as the stand-in serves it to the web view. */
    private static String fetch(String url) throws Exception {
        // Reads the whole body at the URL the web view was given and decodes it as UTF-8, so the
        // page text can be searched.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static String page(Activity a) {
        WebView web = a.findViewById(R.id.web_view);
        // The HTML last handed to loadDataWithBaseURL, or an empty string before any such load, so
        // callers can poll it with contains and no null check.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @SuppressWarnings("unchecked")
    private static List<ColumnCommentResponse.Child> data(Activity a) {
        // The data list behind the comment list's adapter, with one entry per top-level comment;
        // replies hang under each entry's getChild().
        return ((BaseQuickAdapter<ColumnCommentResponse.Child, ?>) ((RecyclerView) a.findViewById(R.id.rv_discuss)).getAdapter()).getData();
    }

    /** Lays the screen out at phone size. */
    private static void layout(View root) {
        // EXACTLY specs force a 1080 by 4000 pixel size, so views get the real widths, heights and
        // positions that the size and touch checks read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** The row of the comment list at an adapter position, after laying the screen out at phone size. */
    private static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rv_discuss);
        // Scrolling first lets the RecyclerView bind the row at that position on the layout pass
        // that follows; only bound children are searched.
        rv.scrollToPosition(position);
        layout(a.getWindow().getDecorView());
        for (int i = 0; i < rv.getChildCount(); i++) {
            // A child's index differs from its adapter position once the list has scrolled, so
            // each child's adapter position is compared instead.
            if (rv.getChildAdapterPosition(rv.getChildAt(i)) == position) return rv.getChildAt(i);
        }
        throw new AssertionError("row " + position + " not shown");
    }

    private static int comments(Activity a) {
        // Counts top-level comments only; replies under a comment are not included.
        return data(a).size();
    }

    // job K1
    @Test
    public void introductionShowsTitleTabsAndTryBar() throws Exception {
        // With a null user nobody is signed in, so the screen sees a visitor.
        start(null, null);
        ColumnActivity a = open(ColumnActivity.class, "column_id", "6001");
        // The title is filled only after the column request returns, so the test waits for it
        // rather than reading it at once.
        until(() -> "Android 性能优化 20 讲".equals(text(a, R.id.tv_title)));
        // Two pages in the pager: the introduction and the topic list.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.vp_collect)).getAdapter().getCount());
        // A visitor gets the two-button bar, while the next-topic bar that follows subscribing
        // stays hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bottom_two).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_next).getVisibility());
    }

    // job K1: the screen is recreated (a rotation), and its tabs and 试读 still show and open the column's topics
    @Test
    public void introductionSurvivesRecreation() throws Exception {
        start(null, null);
        open(ColumnActivity.class, "column_id", "6001");
        // The controller of the activity just opened, needed so recreate can be called on it.
        ActivityController<?> c = opened.get(0);
        until(() -> "Android 性能优化 20 讲".equals(text(c.get(), R.id.tv_title)));
        // recreate destroys the activity and builds a new instance, so the activity is fetched
        // again from the controller afterwards.
        c.recreate();
        Activity a = c.get();
        until(() -> "Android 性能优化 20 讲".equals(text(a, R.id.tv_title)));
        ((ViewPager) a.findViewById(R.id.vp_collect)).setCurrentItem(1, false);
        // Lays the screen out so the topic list page has shown views to search.
        layout(a.getWindow().getDecorView());
        // A topic of the column is listed on the recreated screen's second page.
        assertNotNull(shown(a.getWindow().getDecorView(), "内存泄漏排查"));
        // The left button of the bar starts the reader on topic 60011.
        a.findViewById(R.id.ll_bottom_left).performClick();
        assertEquals("60011", shadowOf(a).getNextStartedActivity().getStringExtra("column_topicid"));
    }

    // job K1: subscribing
    @Test
    public void subscribingChecksOutOrSubscribesAStudyVipMember() throws Exception {
        // A signed-in user for whom the subscribe button leads to checkout rather than subscribing
        // in place.
        start("learner01", "Learn2026!");
        ColumnActivity a = open(ColumnActivity.class, "column_id", "6001");
        until(() -> "Android 性能优化 20 讲".equals(text(a, R.id.tv_title)));
        a.findViewById(R.id.ll_bottom_right).performClick();
        // The subscribe tap starts WebEduActivity on a checkout URL that names the column as both
        // product and goods id.
        Intent checkout = shadowOf(a).getNextStartedActivity();
        assertEquals(WebEduActivity.class.getName(), checkout.getComponent().getClassName());
        assertTrue(checkout.getStringExtra("url").contains("product_id=6001&goods_id=6001&flag=27"));
        // the checkout page names the column and its price
        ActivityController<WebEduActivity> web = Robolectric.buildActivity(WebEduActivity.class, checkout).setup();
        // Added to opened so that close tears it down too.
        opened.add(web);
        WebEduActivity page = web.get();
        // Runs the queued work so the activity loads its URL before the shadow's last loaded URL
        // is read.
        ShadowLooper.idleMainLooper();
        // The Robolectric WebView records the loaded URL but does not render it, so the page is
        // fetched directly to read its text.
        String order = fetch(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(order.contains("Android 性能优化 20 讲") && order.contains("￥29.9"));

        // a visitor taps 订阅, logs in as the study-VIP member and comes back: 订阅 subscribes him
        start(null, null);
        LoginPrefs.setLogintype("account");
        ColumnActivity vip = open(ColumnActivity.class, "column_id", "6003");
        // The controller of the visitor's column screen, used to stop and restart it around the
        // login.
        ActivityController<?> back = opened.get(opened.size() - 1);
        until(() -> "大模型应用入门".equals(text(vip, R.id.tv_title)));
        vip.findViewById(R.id.ll_bottom_right).performClick();
        // As a visitor, the subscribe tap starts the login screen; that intent is built into a
        // real LoginActivity.
        ActivityController<LoginActivity> in = Robolectric.buildActivity(LoginActivity.class, shadowOf(vip).getNextStartedActivity()).setup();
        opened.add(in);
        LoginActivity login = in.get();
        // The column screen is paused and stopped, as it would be while hidden behind the login
        // screen, so restarting it later runs its return path.
        back.pause().stop();
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_first_account)).setText("member02");
        ((EditText) login.findViewById(R.id.et_second_psw)).setText("Member2026!");
        // Submits the filled form; the login screen finishes once the login succeeds, and the test
        // waits for that.
        login.findViewById(R.id.tv_confirm2).performClick();
        until(login::isFinishing);
        // Brings the column screen back; it reloads for the new user, and empty_view being hidden
        // marks the end of that reload.
        back.restart().resume();
        until(() -> vip.findViewById(R.id.empty_view).getVisibility() == View.GONE);
        // Signing in alone does not subscribe: the two-button bar is still shown.
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_bottom_two).getVisibility());
        // This time the subscribe tap subscribes in place: the next-topic bar replaces the
        // two-button bar, and no activity is started.
        vip.findViewById(R.id.ll_bottom_right).performClick();
        until(() -> vip.findViewById(R.id.rl_next).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, vip.findViewById(R.id.ll_bottom_two).getVisibility());
        assertNull(shadowOf(vip).getNextStartedActivity());
        // subscribed, a finger on a topic in 目录 opens it
        ((ViewPager) vip.findViewById(R.id.vp_collect)).setCurrentItem(1, false);
        View root = vip.getWindow().getDecorView();
        layout(root);
        // A real touch through the root view rather than performClick, so the list's own touch
        // handling opens the topic.
        touch(shown(root, "检索增强生成"));
        Intent read = shadowOf(vip).getNextStartedActivity();
        assertNotNull(read);
        assertEquals(ColumnReadActivity.class.getName(), read.getComponent().getClassName());
        // 60032 is the topic id of the 检索增强生成 entry.
        assertEquals("60032", read.getStringExtra("column_topicid"));
    }

    // job K2
    @Test
    public void readingShowsTopicAndKeepsTheFavourite() throws Exception {
        start("learner01", "Learn2026!");
        ColumnReadActivity a = open(ColumnReadActivity.class, "column_topicid", "60011");
        // The topic body reaches the web view as HTML data, so the wait is on its text.
        until(() -> page(a).contains("冷启动"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_next).getVisibility());
        // The favourite icon sits inside the bottom bar's own layout, so it is looked up there.
        View collect = a.findViewById(R.id.bottomview).findViewById(R.id.iv_collect);
        assertFalse(collect.isSelected());
        collect.performClick();
        // The favourite request changes nothing the test can wait on, so settle gives it time to
        // reach the server before the reader is opened again.
        settle();
        ColumnReadActivity again = open(ColumnReadActivity.class, "column_topicid", "60011");
        // A fresh reader reads the favourite state from the server, so a selected icon shows that
        // the change was stored.
        until(() -> again.findViewById(R.id.bottomview).findViewById(R.id.iv_collect).isSelected());
    }

    // job K2: the detail request fails (a network error), and the reader is told so
    @Test
    public void readingTellsWhenTheTopicFailsToLoad() throws Exception {
        start(null, null);
        // While the block runs, the first getColumnTopicDetail call yields an IOException error;
        // the list must be mutable because answering removes each answer it uses, and closing puts
        // the real service back.
        try (AutoCloseable failing = Jobs.answering("getColumnTopicDetail", new ArrayList<>(List.of(Observable.error(new IOException("network down")))))) {
            open(ColumnReadActivity.class, "column_topicid", "60011");
            // The toast carries a custom view, so its text is read from that view's tv_content.
            until(() -> ShadowToast.getLatestToast() != null
                    && "加载失败".equals(text(ShadowToast.getLatestToast().getView(), R.id.tv_content)));
        }
    }

    // job K3
    @Test
    public void commentIsPostedAndLikeWithdrawn() throws Exception {
        start("learner01", "Learn2026!");
        ColumnReadActivity a = open(ColumnReadActivity.class, "column_topicid", "60011");
        // One seed comment exists before the test posts anything.
        until(() -> comments(a) == 1);
        // tv_disssize in the bottom bar shows the comment count.
        assertEquals("1", text(a.findViewById(R.id.bottomview), R.id.tv_disssize));
        // Tapping 写评论 opens the input dialog, which is then read back as the latest dialog.
        touch(shown(a.findViewById(R.id.bottomview), "写评论"));
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.et_input_message)).setText("第一条读后感");
        input.findViewById(R.id.confirm_btn).performClick();
        // Posting reloads the list, which now holds the new comment as well.
        until(() -> comments(a) == 2);
        // the seed comment (liked by this user) is second, below the new one
        row(a, 1).findViewById(R.id.iv_like).performClick();
        // The unlike shows nothing to wait on, so settle gives the request time to arrive.
        settle();
        // a reply to the seed comment shows under it, with its writer's round head
        row(a, 1).performClick();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("同意");
        // Tapping the row opens reply input in the dialog held from the first comment, whose field
        // is filled again before sending.
        input.findViewById(R.id.confirm_btn).performClick();
        // The reply lands in the seed comment's child list, not as a new top-level comment.
        until(() -> data(a).get(1).getChild().size() == 1);
        // The count is now 3: two comments and one reply.
        assertEquals("3", text(a.findViewById(R.id.bottomview), R.id.tv_disssize));
        ColumnReadActivity again = open(ColumnReadActivity.class, "column_topicid", "60011");
        until(() -> comments(again) == 2);
        assertEquals("3", text(again.findViewById(R.id.bottomview), R.id.tv_disssize)); // the count counts replies too
        // The order on the fresh screen is not assumed: the replied comment is the second unless
        // the first has no children.
        int replied = data(again).get(0).getChild().isEmpty() ? 1 : 0;
        // The first call binds the row; the nested replies list only lays out on the following
        // pass, so row is called again below.
        row(again, replied); // the replies' own list lays out on the next pass
        RecyclerView replies = row(again, replied).findViewById(R.id.rv);
        assertEquals(1, replies.getChildCount());
        // the comment's and the reply's avatar is a small square; each like icon stands just left of its count
        for (View r : new View[]{row(again, replied), replies.getChildAt(0)}) {
            View head = r.findViewById(R.id.iv_head), like = r.findViewById(R.id.iv_like), count = r.findViewById(R.id.tv_like);
            // The head is a non-empty square under a tenth of its row's width; on a 1080-pixel
            // row, for example, that means under 108 pixels.
            assertTrue(head.getWidth() > 0 && head.getWidth() == head.getHeight() && head.getWidth() < r.getWidth() / 10);
            // The like icon and its count share a parent with no gap between them, and the icon is
            // square.
            assertTrue(like.getParent() == count.getParent() && like.getRight() == count.getLeft() && like.getWidth() == like.getHeight());
        }
        ColumnCommentResponse.Child mine = null, seed = null;
        // Tells the two comments apart by content: the one just written, and the seed.
        for (ColumnCommentResponse.Child c : data(again)) {
            if (c.getContent().equals("第一条读后感")) mine = c;
            else seed = c;
        }
        assertTrue(mine != null);
        // The withdrawn like is stored on the server: the seed is no longer liked and has zero
        // likes.
        assertFalse(seed.getUserLike());
        assertEquals(0, seed.getLikeCount());
    }
}
