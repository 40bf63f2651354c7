/*
 * Robolectric tests of the 学习 and 我的 tabs and the pages reached from them, run under
 * MyApplication. Activities are built through open, which records each controller so close can
 * pause, stop and destroy them after the test; tab hosts a fragment in such an activity. texts
 * measures and lays out the decor view at 1080 by 4000 px and then joins every TextView's text,
 * one per line. Several tests post data through Jobs.post after Jobs.start and only then open the
 * screen, so its first load sees that data.
 */
package net.torrilor.msedu.features.study;

import static net.torrilor.msedu.features.column.Jobs.post;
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

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import net.torrilor.msedu.R;
import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.features.about.AboutActivity;
import net.torrilor.msedu.features.collection.CollectionActivity;
import net.torrilor.msedu.features.coupons.CouponsActivity;
import net.torrilor.msedu.features.download.OfflineDownloadActivity;
import net.torrilor.msedu.features.main.MainActivity;
import net.torrilor.msedu.features.msg.MsgActivity;
import net.torrilor.msedu.features.msg.notice.NoticeMsgActivity;
import net.torrilor.msedu.features.my.MyFragment;
import net.torrilor.msedu.features.setting.SettingActivity;
import net.torrilor.msedu.loginmodule.activity.LoginActivity;
import net.torrilor.msedu.loginmodule.activity.SetActivity;
import net.torrilor.msedu.loginmodule.http.UrlConstants;
import net.torrilor.msedu.loginmodule.util.ActivityTaskManager;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.utils.CurriIfCfg;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class StudyMeJobsTest {
    /**
     * Controllers in build order; close tears them down in this order, and tests pick a controller
     * by index to pause and resume it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends Activity> T open(Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls, new Intent()).setup();
        opened.add(c);
        return c.get();
    }

    /** The tab as the main screen shows it: the fragment in a hosting activity. */
    private FragmentActivity tab(Fragment f) {
        // Unlike HomeJobsTest's host, no user-visible hint is set here.
        FragmentActivity a = open(FragmentActivity.class);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /** Every text on the screen, after laying it out at phone size. */
    private static String texts(Activity a) {
        // The exact-size measure and layout run on every call, so calling texts also forces a
        // layout pass; tests call it for that alone before touching views.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // No visibility check: hidden and gone TextViews contribute too, so contains can match
        // text that is not on screen.
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns an empty string when nothing was started or the intent has no component, so a
        // comparison with a class name fails instead of throwing.
        return i == null || i.getComponent() == null ? "" : i.getComponent().getClassName();
    }

    // job T1
    @Test
    public void subscriptionsListBoughtCourses() throws Exception {
        start("learner01", "Learn2026!");
        FragmentActivity a = tab(new StudyFragment());
        until(() -> texts(a).contains("Android 开发入门到实战"));
        assertTrue(texts(a).contains("专栏"));
        // 讲师卡 lists the courses of the lecturer whose card was bought (member02: 王老师年卡), and a pull there finishes
        start("member02", "Member2026!");
        // a second card, paid in C-coins, puts a second lecturer's avatar in the strip
        String cartId = new JSONObject(post(CurriIfCfg.ADD_SHOPPING_V2, new JSONObject().put("goodsId", "70804"))).getJSONArray("data").getJSONObject(0).getString("id");
        // The cart id from adding goods 70804 feeds the order, and the order id feeds the check
        // call with payType 3. Each response is parsed with JSONObject, so a missing field throws
        // and fails the test.
        String orderId = new JSONObject(post(CurriIfCfg.CreateOrder, new JSONObject().put("cartIds", cartId).put("c", "100"))).getJSONObject("data").getString("id");
        post(CurriIfCfg.CheckOrder, new JSONObject().put("orderId", orderId).put("payType", "3"));
        FragmentActivity b = tab(new StudyFragment());
        View d = b.getWindow().getDecorView();
        until(() -> !texts(b).isEmpty() && shown(d, "讲师卡") != null);
        touch(shown(d, "讲师卡"));
        // The refresh layout of the card page is found three parents up from top_bg, so this
        // depends on that view's nesting in the layout.
        SmartRefreshLayout card = (SmartRefreshLayout) b.findViewById(R.id.top_bg).getParent().getParent().getParent();
        // The list must also have a height, not only bound text, so the avatar positions measured
        // next come from a real layout.
        until(() -> !texts(b).isEmpty() && shown(card, "Android 开发入门到实战") != null && card.findViewById(R.id.rv_home).getHeight() > 0);
        // the lecturers' avatars stand side by side as small squares
        ViewGroup teachers = b.findViewById(R.id.ll_teachers);
        assertEquals(2, teachers.getChildCount());
        View first = teachers.getChildAt(0).findViewById(R.id.iv_head_icon), second = teachers.getChildAt(1).findViewById(R.id.iv_head_icon);
        int[] at = new int[2], next = new int[2];
        first.getLocationInWindow(at);
        second.getLocationInWindow(next);
        // The avatar must be square, not empty, and narrower than a tenth of the strip. For
        // example, a 1080 px strip allows at most 107 px.
        assertTrue(first.getWidth() > 0 && first.getWidth() == first.getHeight() && first.getWidth() < teachers.getWidth() / 10);
        // Same size and same top, with the second starting past the first's right edge, so the two
        // sit in one row without overlapping.
        assertTrue(second.getWidth() == first.getWidth() && second.getHeight() == first.getHeight() && next[1] == at[1] && next[0] > at[0] + first.getWidth());
        // A one-element array lets the lambda keep state across polls. The wait ends only after
        // some poll has seen RefreshFinish and a later poll sees None, so a refresh that never
        // started cannot pass.
        boolean[] finished = {false};
        assertTrue(card.autoRefresh());
        until(() -> (finished[0] |= card.getState() == RefreshState.RefreshFinish) && card.getState() == RefreshState.None);
    }

    // job T1: a live signed up for shows under 学习 › 直播 from the app's start; 直播安排 unfolds its sessions, 收起 folds them
    @Test
    public void liveTabUnfoldsAndFoldsTheSessionsOfASignedUpLive() throws Exception {
        start("learner01", "Learn2026!");
        // The sign-up is posted before MainActivity opens, so the live tab's first load includes
        // it.
        post(UrlConstants.EDU_ACADEMY_HOST + "/mobileedu/live/api/app/liveSignUp", new JSONObject().put("id", "51001"));
        LoginPrefs.setknowprivate();
        MainActivity a = open(MainActivity.class);
        View d = a.getWindow().getDecorView();
        // Called for its layout pass, so the tab bar has positions before it is touched.
        texts(a);
        touch(shown(a.findViewById(R.id.ll_bar_content), "学习"));
        until(() -> !texts(a).isEmpty() && shown(d, "直播") != null);
        touch(shown(d, "直播"));
        until(() -> texts(a).contains("Android 开发入门到实战 直播答疑") && shown(d, "直播安排") != null);
        // While folded, the second session's title is not found.
        assertNull(shown(d, "界面开发 答疑"));
        touch(shown(d, "直播安排"));
        // A layout pass after each touch, so the unfolded or folded rows are in place before
        // checking.
        texts(a);
        assertNotNull(shown(d, "基础入门 答疑"));
        assertNotNull(shown(d, "界面开发 答疑"));
        touch(shown(d, "收起"));
        texts(a);
        assertNull(shown(d, "界面开发 答疑"));
        assertNotNull(shown(d, "直播安排"));
    }

    // job T2
    @Test
    public void learningRecordsShowSevenDaysAndTodaysLessons() throws Exception {
        start("learner01", "Learn2026!");
        // Two progress reports for the same lesson, at 600 and 1320 s of a 1400 s video.
        for (String at : new String[]{"600", "1320"}) {
            post(UrlConstants.EDU_ACADEMY_HOST + "/v1/edu/course/playReport/v2", new JSONObject().put("courseId", "1001")
                    .put("productId", "1001").put("lessonId", "100101").put("recordTime", at).put("reportType", "3").put("videoTotalTime", "1400"));
        }
        FragmentActivity a = tab(new StudyFragment());
        ((ViewPager) a.findViewById(R.id.mViewPager)).setCurrentItem(1);
        // Pager page 1 is the records page; a course title showing marks its load as finished.
        until(() -> texts(a).contains("Android 开发入门到实战"));
        LineChart chart = a.findViewById(R.id.line_chart);
        // One entry per day; index 6, the last, is today. It is checked against 0.37 with a 0.001
        // tolerance. 1320 / 3600 is 0.3667, so it passes only if rounded to two decimals, and the
        // 600 s report must not be added on top (1920 s would give 0.53).
        assertEquals(7, chart.getData().getDataSetByIndex(0).getEntryCount());
        // 1320 s watched today, in hours
        assertEquals(0.37f, chart.getData().getDataSetByIndex(0).getEntryForIndex(6).getY(), 0.001f);
    }

    // job T3
    @Test
    public void downloadIconOpensDownloadCentre() throws Exception {
        start("learner01", "Learn2026!");
        FragmentActivity a = tab(new StudyFragment());
        // The first child of ll_search carries the 下载 label; clicking the whole row must start the
        // download centre at once.
        assertEquals("下载", ((TextView) ((ViewGroup) a.findViewById(R.id.ll_search)).getChildAt(0)).getText().toString());
        a.findViewById(R.id.ll_search).performClick();
        assertEquals(OfflineDownloadActivity.class.getName(), next(a));
    }

    // job M1
    @Test
    public void profileSummaryShowsNameAndMoney() throws Exception {
        start("learner01", "Learn2026!");
        FragmentActivity a = tab(new MyFragment());
        until(() -> "学习者小林".equals(text(a, R.id.tv_nickname)));
        assertEquals("36.50", text(a, R.id.tv_money));
    }

    // job M2
    @Test
    public void myVideosListBoughtCourse() throws Exception {
        start("learner01", "Learn2026!");
        FragmentActivity a = tab(new MyFragment());
        until(() -> texts(a).contains("Android 开发入门到实战"));
    }

    // job M2: back on 我的 while its lists are empty (after logging in from there, logging out, any pause)
    @Test
    public void emptyListsKeepShowingWhenTheTabComesBack() throws Exception {
        start(null, null);
        MyFragment me = new MyFragment();
        FragmentActivity a = tab(me);
        // Laid out before and after pausing and resuming the host, so the lists are checked as the
        // tab shows them on coming back.
        texts(a);
        // The last opened controller is this test's host.
        opened.get(opened.size() - 1).pause().resume();
        texts(a);
        for (Fragment list : me.getChildFragmentManager().getFragments()) {
            RecyclerView rv = list.getView().findViewById(R.id.rv);
            // The first child of each list must be the adapter's empty view, so the lists show
            // that view rather than nothing.
            assertEquals(((BaseQuickAdapter<?, ?>) rv.getAdapter()).getEmptyView(), rv.getChildAt(0));
        }
        // the empty list says so, and a finger on its words opens the log-in page last used
        LoginPrefs.setLogintype("account");
        touch(shown(a.getWindow().getDecorView(), "点击登录"));
        assertEquals(LoginActivity.class.getName(), next(a));
    }

    // jobs M2, M3, M4: a log-in from 我的 fills its lists; a log-out takes the counts off their titles
    @Test
    public void logInFromMeFillsItsListsAndLogOutResetsTheirTitles() throws Exception {
        start(null, null);
        FragmentActivity a = tab(new MyFragment());
        // The log-in screen is built separately, with type 1002, while the 我的 host stays alive, so
        // the tab has to pick up the log-in without being rebuilt.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", 1002)).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_first_account)).setText("member02");
        ((EditText) login.findViewById(R.id.et_second_psw)).setText("Member2026!");
        login.findViewById(R.id.tv_confirm2).performClick();
        // Titles such as 大会员( carry a count in brackets once logged in; the log-out wait below
        // checks for those bracketed forms to disappear.
        until(() -> texts(a).contains("高并发系统设计") && texts(a).contains("继续学习") && texts(a).contains("大会员("));
        // Log-out goes through the settings page, opened alongside the 我的 host.
        open(SettingActivity.class).findViewById(R.id.tv_logout).performClick();
        until(() -> !texts(a).contains("视频课(") && !texts(a).contains("专栏(") && !texts(a).contains("大会员("));
        // back from the settings, the empty lists' 点击登录 offers the one-key log-in (本机号码一键登录); a new number's lists stay empty, no longer asking to log in
        MyApplication.getInstance().registerActivityLifecycleCallbacks(ActivityTaskManager.getInstance());
        // opened index 0 is the 我的 host.
        opened.get(0).pause().resume();
        until(() -> texts(a).contains("点击登录"));
        // The one-key path is chosen, and the phone-state permission and a line number are set on
        // the shadows before the tap.
        LoginPrefs.setLogintype("onclicklogin");
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(a.getSystemService(TelephonyManager.class)).setLine1Number("13700137000");
        touch(shown(a.getWindow().getDecorView(), "点击登录"));
        touch(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本机号码一键登录"));
        until(() -> LoginPrefs.isLogin() && !texts(a).contains("点击登录") && !texts(a).contains("尚未登录"));
        // and without leaving 我的, each of its lists can be pulled
        ViewGroup lists = a.findViewById(R.id.mViewPager);
        for (int i = 0; i < lists.getChildCount(); i++) {
            assertTrue(((SmartRefreshLayout) lists.getChildAt(i).findViewById(R.id.refreshLayout)).autoRefresh());
        }
    }

    // job M1: 收藏 counts a favourite made elsewhere once 我的 comes back
    @Test
    public void collectCountUpdatesWhenMeComesBack() throws Exception {
        start("learner01", "Learn2026!");
        MyFragment me = new MyFragment();
        FragmentActivity a = tab(me);
        until(() -> "学习者小林".equals(text(a, R.id.tv_nickname)));
        // The count is read as a string before the favourite is added. The wait compares against
        // that number plus one (for example "3" becomes "4"), and parseInt fails the test if the
        // label is not a number.
        String before = text(a, R.id.tv_collect_num);
        post(UrlConstants.EDU_ACADEMY_HOST + "/v1/favorite", new JSONObject().put("type", "1").put("uniqueId", "6001"));
        me.setUserVisibleHint(true); // as the main screen does when 我的 comes back
        until(() -> String.valueOf(Integer.parseInt(before) + 1).equals(text(a, R.id.tv_collect_num)));
    }

    // job M3
    @Test
    public void myColumnsListBoughtColumn() throws Exception {
        start("member02", "Member2026!");
        FragmentActivity a = tab(new MyFragment());
        ((ViewPager) a.findViewById(R.id.mViewPager)).setCurrentItem(1);
        // Pager page 1 is the columns list.
        until(() -> texts(a).contains("高并发系统设计"));
    }

    // job M4
    @Test
    public void bigMemberTabListsMemberCourses() throws Exception {
        start("member02", "Member2026!");
        FragmentActivity a = tab(new MyFragment());
        ((ViewPager) a.findViewById(R.id.mViewPager)).setCurrentItem(2);
        // Pager page 2 is the big member list.
        until(() -> texts(a).contains("Spring Boot 微服务实战"));
    }

    // job M5
    @Test
    public void favouritesListTheFavouredColumns() throws Exception {
        start("learner01", "Learn2026!");
        // Two favourites of type 1, for columns 6001 and 6002, are added before the page opens.
        for (String column : new String[]{"6001", "6002"}) {
            post(UrlConstants.EDU_ACADEMY_HOST + "/v1/favorite", new JSONObject().put("type", "1").put("uniqueId", column));
        }
        CollectionActivity a = open(CollectionActivity.class);
        // each row is as tall as its content, so both show on one screen
        until(() -> texts(a).contains("Android 性能优化 20 讲") && texts(a).contains("高并发系统设计"));
    }

    // job M6
    @Test
    public void couponsListTheUsersCoupon() throws Exception {
        start("learner01", "Learn2026!");
        CouponsActivity a = open(CouponsActivity.class);
        until(() -> texts(a).contains("新人课程券"));
        // The other coupon must not be listed for this user.
        assertFalse(texts(a).contains("会员专享券"));
    }

    // job M7
    @Test
    public void messageCentreCountsUnreadAndNoticesGetRead() throws Exception {
        start("learner01", "Learn2026!");
        MsgActivity centre = open(MsgActivity.class);
        // Notices start with an unread count of 1.
        until(() -> "1".equals(text(centre, R.id.tv_message_notice_num)));
        centre.findViewById(R.id.ll_notice_collection).performClick();
        assertEquals(NoticeMsgActivity.class.getName(), next(centre));
        NoticeMsgActivity notices = open(NoticeMsgActivity.class);
        until(() -> texts(notices).contains("欢迎加入"));
        MsgActivity again = open(MsgActivity.class);
        // A new message centre opened after the notice list shows an empty count, so reading the
        // notices cleared it.
        until(() -> "".equals(text(again, R.id.tv_message_notice_num)) && !again.isFinishing());
    }

    // job M8
    @Test
    public void aboutShowsVersion() throws Exception {
        start(null, null);
        AboutActivity a = open(AboutActivity.class);
        // Read straight after setup, with no wait.
        assertEquals("版本V 5.9.1", text(a, R.id.tv_version));
    }

    // job M9
    @Test
    public void pushSwitchFollowsNotificationPermission() throws Exception {
        start(null, null);
        open(SetActivity.class);
        // Read right after setup, so the value must be in place once the page has been created.
        assertEquals("0", LoginPrefs.getIsPushClose());
    }

    // job M10
    @Test
    public void settingsLinkAboutAndLogOut() throws Exception {
        start("learner01", "Learn2026!");
        SettingActivity a = open(SettingActivity.class);
        File cached = new File(a.getCacheDir(), "page.bin");
        // createNewFile returns true only if the file did not exist, so the cache holds this file
        // before clearing.
        assertTrue(cached.createNewFile());
        a.findViewById(R.id.rl_clear_cache).performClick();
        Dialog clear = ShadowDialog.getLatestDialog();
        assertNotNull(shown(clear.getWindow().getDecorView(), "确定要清除缓存吗？"));
        shown(clear.getWindow().getDecorView(), "确定").performClick();
        // The dialog must be dismissed and the file gone as soon as 确定 is clicked, with no wait,
        // so the clearing runs on the click.
        assertFalse(clear.isShowing());
        assertFalse(cached.exists());
        a.findViewById(R.id.rl_about).performClick();
        assertEquals(AboutActivity.class.getName(), next(a));
        a.findViewById(R.id.rl_notice).performClick();
        assertEquals(SetActivity.class.getName(), next(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_logout).getVisibility());
        // Log-out must both clear the log-in state and finish the settings page.
        a.findViewById(R.id.tv_logout).performClick();
        assertFalse(LoginPrefs.isLogin());
        assertTrue(a.isFinishing());
    }
}
