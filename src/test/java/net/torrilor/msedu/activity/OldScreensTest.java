package net.torrilor.msedu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import net.torrilor.msedu.LoginPrefs;
import net.torrilor.msedu.R;
import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.bean.LiveCourseParams;
import net.torrilor.msedu.features.column.Jobs;
import net.torrilor.msedu.standin.StandInServer;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.M3u8CacheService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;

/** The old screens (jobs O1–O9), each started by its own intent as Android starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OldScreensTest {

    @Before
    public void seed() throws Exception {
        StandInServer.reset();
        AfterUpdateActivity.SHOW = false; // this version has run before
        // a device with a mounted SD card, half of its 4 GB free
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        CurriculumTools.isExistSDCard = true; // the app notes the card as it starts, before this runs
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(ApplicationProvider.getApplicationContext(), cls)).setup().get();
    }

    static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            Adapter items = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; i < items.getCount(); i++) {
                texts(items.getView(i, null, (ViewGroup) v), out);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Taps the shown view under root that reads the word. */
    public static void tap(View root, String word) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.stream().filter(v -> word.contentEquals(((TextView) v).getText()) && v.isShown()).findFirst()
                .orElseThrow(() -> new AssertionError("no " + word)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The shown field under root whose prompt reads the hint. */
    public static EditText field(View root, String hint) {
        if (root instanceof EditText && root.isShown() && hint.equals(String.valueOf(((EditText) root).getHint()))) {
            return (EditText) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = field(((ViewGroup) root).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Idles the main looper until the screen shows the text (network replies come on other threads). */
    static void waitForText(Activity a, String text) throws Exception {
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 100 && seen.indexOf(text) < 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            seen.setLength(0);
            texts(a.getWindow().getDecorView(), seen);
        }
        assertTrue("no \"" + text + "\" on " + a.getClass().getSimpleName() + ":\n" + seen, seen.indexOf(text) >= 0);
    }

    // job O1
    @Test
    public void passwordLoginKeepsSessionAndOpensHub() throws Exception {
        SwitchLoginActivity a = start(SwitchLoginActivity.class, new Intent().putExtra("my", false));
        ((EditText) a.findViewById(R.id.editTextUserName)).setText("learner01");
        ((EditText) a.findViewById(R.id.password)).setText("Learn2026!");
        tap(a.findViewById(R.id.rllogin1), "登录"); // the login panel holds the button
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals("learner01", LoginPrefs.getUserName());
        assertTrue(!LoginPrefs.getSessionId(false).isEmpty());
        // a Weibo account signs in too, with the request signed by the app's key
        SwitchLoginActivity weibo = start(SwitchLoginActivity.class, new Intent().putExtra("my", false));
        tap(weibo.findViewById(R.id.rllogin1), "微博登录");
        assertEquals(MainActivity.class.getName(), nextStarted(weibo).getComponent().getClassName());
        assertTrue(LoginPrefs.getUserName().startsWith("sina"));
    }

    /** Idles the main looper until the activity starts another (network replies come on other threads). */
    static Intent nextStarted(Activity a) throws Exception {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            next = shadowOf(a).getNextStartedActivity();
        }
        return next;
    }

    // job O2
    @Test
    public void featuredHomeShowsCoursesAndLives() throws Exception {
        MainActivity a = start(MainActivity.class, new Intent());
        waitForText(a, "Android 开发入门到实战");
        waitForText(a, "直播答疑");
        waitForText(a, "Spring Boot 微服务实战"); // 优质课程 (no live of it is recommended)
        // the hub's tab bar and its six words (Robolectric's TabHost keeps the tabs' indicators in their specs)
        assertEquals(View.VISIBLE, MainActivity.mTabHost.getTabWidget().getVisibility());
        assertEquals(a.getWindow().getDecorView(), MainActivity.mTabHost.getTabWidget().getRootView());
        StringBuilder words = new StringBuilder();
        for (String tag : new String[]{"精选", "课程", "套餐", "直播", "讲师", "我的"}) {
            words.append(shadowOf(shadowOf(MainActivity.mTabHost).getSpecByTag(tag)).getIndicatorLabel());
        }
        assertEquals("精选课程套餐直播讲师我的", words.toString());
    }

    // job O2: a carousel tap opens the course its banner shows
    @Test
    public void carouselTapOpensItsCourse() throws Exception {
        MainActivity a = start(MainActivity.class, new Intent());
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ViewGroup pager = a.findViewById(R.id.vp_cycle_image);
        Intent opened = null;
        for (int i = 0; i < 100 && opened == null; i++) { // the banners replace the placeholder page once they come
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            for (int k = 0; k < pager.getChildCount(); k++) {
                pager.getChildAt(k).performClick();
            }
            for (Intent next; (next = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(CurriculumDetailOriActivity.class.getName())) {
                    opened = next;
                }
            }
        }
        assertEquals("1002", opened == null ? null : opened.getStringExtra("cl.id"));
        assertTrue("the carousel has no width", pager.getWidth() > 0); // the screen width stored at start
    }

    // job O2: a section's 更多 opens its list in the catalogue tab
    @Test
    public void featuredSectionMoreOpensItsList() throws Exception {
        MainActivity a = start(MainActivity.class, new Intent());
        waitForText(a, "Spring Boot 微服务实战");
        View more = sectionMore(a.getWindow().getDecorView(), "优质课程");
        assertTrue("no 更多 beside 优质课程", more != null && more.isShown());
        assertTrue("an icon nothing listens to", !((View) more.getParent()).findViewById(R.id.iv_concen_more).isShown());
        more.performClick();
        assertEquals(1, MainActivity.mTabHost.getCurrentTab());
        waitForText(a, "Kotlin 协程精讲");
    }

    /** The word 更多 in the block whose title reads title. */
    static View sectionMore(View v, String title) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            if (c instanceof TextView && "更多".contentEquals(((TextView) c).getText()) && OldScreens.shows(v, title)) {
                return c;
            }
            View found = sectionMore(c, title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // job O3
    @Test
    public void catalogueTabListsCourses() throws Exception {
        MainActivity a = start(MainActivity.class, new Intent());
        MainActivity.mTabHost.setCurrentTab(1);
        waitForText(a, "Kotlin 协程精讲");
        // member courses only: the free course leaves the list
        a.findViewById(R.id.cBox_member).performClick();
        waitForNoText(a, "Android 开发入门到实战");
        // 初级 only: of the member courses, 机器学习基础 stays
        pickDifficulty(a, 1);
        waitForNoText(a, "Kotlin 协程精讲");
        waitForText(a, "机器学习基础");
        pickDifficulty(a, 0); // the choice outlives the screen
        // the category header opens its pick list
        a.findViewById(R.id.tv_frg_curri_main).performClick();
        View pop = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(pop.findViewById(R.id.tv_all), Jobs.shown(pop, "全部")); // its first row resets the category
        // tab 2 lists packages; 最热 puts the one with most students first
        MainActivity.mTabHost.setCurrentTab(2);
        waitForText(a, "全套课程");
        a.findViewById(R.id.cBox_pkg_hot).performClick();
        for (int i = 0; i < 100 && !firstRowShows(a, "后端开发全套课程"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue("最热 not first", firstRowShows(a, "后端开发全套课程"));
    }

    /** Picks a difficulty (0 全部, 1 初级, ...) in the course list's drop-down. */
    static void pickDifficulty(Activity a, int which) {
        a.findViewById(R.id.tv_hard).performClick();
        ViewGroup choices = (ViewGroup) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        choices.getChildAt(which).performClick();
    }

    static boolean firstRowShows(Activity a, String text) {
        AdapterView<?> list = find(a.getWindow().getDecorView(), text);
        return list != null && position(list, text) == position(list, "全套课程");
    }

    static void waitForNoText(Activity a, String text) throws Exception {
        StringBuilder seen = new StringBuilder(text);
        for (int i = 0; i < 100 && seen.indexOf(text) >= 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            seen.setLength(0);
            texts(a.getWindow().getDecorView(), seen);
        }
        assertTrue("still \"" + text + "\" on " + a.getClass().getSimpleName(), seen.indexOf(text) < 0);
    }

    // job O4
    @Test
    public void courseDetailShowsLessonsAndTakesAComment() throws Exception {
        OldScreens.signIn();
        CurriculumDetailOriActivity a = start(CurriculumDetailOriActivity.class, new Intent().putExtra("cl.id", "1001"));
        waitForText(a, "开发环境搭建");
        assertTrue("the lessons have no height", a.findViewById(R.id.ptrlv_curri_anth).getHeight() > 0);
        // a lesson row: its icons small, in its title's row; a free lesson shows its free badge
        View lesson = rowShowing(find(a.findViewById(R.id.ptrlv_curri_anth), "开发环境搭建"), "开发环境搭建");
        View title = lesson.findViewById(R.id.tv_curri_anth_name), clock = lesson.findViewById(R.id.iv_curri_anth_clock);
        assertTrue("the lesson's icons lie under its title", clock.getTop() < title.getBottom() && clock.getWidth() < lesson.getWidth() / 4);
        assertTrue("the free lesson has no free badge", OldScreens.icon(lesson.findViewById(R.id.iv_curri_anth_free), R.drawable.icon_free));
        // 简介: the course's title shows first; its description, then the lecturer block, follow as the page scrolls
        View decor = a.getWindow().getDecorView();
        waitForText(a, "从零搭建第一个 Android 应用");
        Rect seen = new Rect();
        assertTrue("the course's title has no room", Jobs.shown(decor, "Android 开发入门到实战").getGlobalVisibleRect(seen));
        View about = Jobs.shown(decor, "从零搭建第一个 Android 应用"), lecturer = Jobs.shown(decor, "资深 Android 工程师");
        int[] aboutAt = new int[2], lecturerAt = new int[2];
        about.getLocationInWindow(aboutAt);
        lecturer.getLocationInWindow(lecturerAt);
        assertTrue("the lecturer block comes before the course's description", aboutAt[1] < lecturerAt[1]);
        lecturer.requestRectangleOnScreen(new Rect(0, 0, lecturer.getWidth(), lecturer.getHeight()), true);
        ShadowLooper.idleMainLooper();
        assertTrue("the page doesn't scroll to the lecturer block", lecturer.getGlobalVisibleRect(seen));
        a.findViewById(R.id.tv_ori_curri_comm).performClick();
        waitForText(a, "讲得很清楚");
        assertTrue("课程还没有评论 under the comments", Jobs.shown(decor, "课程还没有评论") == null);
        Dialog send = null;
        for (int i = 0; i < 100 && (send == null || !send.isShowing()); i++) {
            tap(decor, "写评论"); // opens once the server allows this user to comment
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            send = ShadowDialog.getLatestDialog();
        }
        View d = send.getWindow().getDecorView();
        assertTrue(Jobs.shown(d, "好评") != null && Jobs.shown(d, "差评") != null && Jobs.shown(d, "取消") != null);
        field(d, "请输入评论内容").setText("例子很实用，讲解也清楚明白");
        tap(d, "中评");
        tap(d, "发送");
        waitForText(a, "例子很实用，讲解也清楚明白");
        // the comment keeps the medium rating chosen
        AdapterView<?> comments = find(a.getWindow().getDecorView(), "例子很实用，讲解也清楚明白");
        View row = comments.getAdapter().getView(position(comments, "例子很实用，讲解也清楚明白"), null, comments);
        assertEquals(R.drawable.judge_middle, shadowOf(((android.widget.ImageView) row.findViewById(R.id.img_judge)).getDrawable()).getCreatedFromResId());
    }

    // job O4: a course is favourited once; a second tap only says so
    @Test
    public void favouritingACourseTwiceAddsItOnce() throws Exception {
        OldScreens.signIn();
        CurriculumDetailOriActivity a = start(CurriculumDetailOriActivity.class, new Intent().putExtra("cl.id", "1001"));
        waitForText(a, "开发环境搭建");
        for (int i = 0; i < 100 && !"收藏成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            a.findViewById(R.id.img_collection).performClick(); // waits out "still fetching the state"
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.img_collection).performClick();
        assertEquals("已经收藏过不能重复收藏", ShadowToast.getTextOfLatestToast());
    }

    // job O5
    @Test
    public void packageDetailListsItsCourses() throws Exception {
        PackageDetailActivity a = start(PackageDetailActivity.class, new Intent().putExtra("cl.id", "92"));
        waitForText(a, "Spring Boot 微服务实战");
        // the tabs in one row, the course list the height left above the buy bar at the foot, no 没有内容 under it
        View decor = a.getWindow().getDecorView(), pager = (View) a.findViewById(R.id.vp_package_introduce).getParent();
        assertEquals("the tabs stand one per line", a.findViewById(R.id.tv_p_d_descr).getTop(), a.findViewById(R.id.tv_p_d_c_list).getTop());
        assertEquals("the buy bar is not under the pages", pager.getBottom(), a.findViewById(R.id.ll_package_buy).getTop());
        assertEquals("the buy bar is not at the foot", a.findViewById(android.R.id.content).getHeight(), a.findViewById(R.id.ll_package_buy).getBottom());
        assertTrue("没有内容 under the course list", Jobs.shown(decor, "没有内容") == null);
        CurriIfCfg.SESSIONID = ""; // a visitor's finger on 立即购买, on the default screen, leads to log-in
        OldScreens.fingerTap(decor, "立即购买");
        assertEquals(SwitchLoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // signed in, it opens the package's checkout
        OldScreens.signIn();
        OldScreens.fingerTap(decor, "立即购买");
        Intent checkout = nextStarted(a);
        assertTrue("立即购买 opened no checkout: " + ShadowToast.getTextOfLatestToast(), checkout != null);
        Activity order = start(OrderActivityV3.class, checkout);
        assertEquals("后端开发全套课程", ((TextView) order.findViewById(R.id.tv_name)).getText().toString());
    }

    // job O6
    @Test
    public void lecturerProfileListsHisCourses() throws Exception {
        LecturerDetailActivity a = start(LecturerDetailActivity.class, new Intent()
                .putExtra("ls.teacherId", "702").putExtra("ls.name", "李老师").putExtra("ls.totalCourses", "1"));
        waitForText(a, "Kotlin 协程精讲");
    }

    // job O6: the lecturer's member cards tab lists his cards
    @Test
    public void lecturerCardsTabListsHisCards() throws Exception {
        LecturerDetailActivity a = start(LecturerDetailActivity.class, new Intent()
                .putExtra("ls.teacherId", "702").putExtra("ls.name", "李老师").putExtra("ls.totalCourses", "1"));
        a.findViewById(R.id.tv_l_d_p_vip).performClick();
        waitForText(a, "李老师年卡");
    }

    // job O6: the lecturers tab opens the lecturer tapped
    @Test
    public void lecturersTabOpensTheLecturerTapped() throws Exception {
        MainActivity a = start(MainActivity.class, new Intent());
        MainActivity.mTabHost.setCurrentTab(4);
        waitForText(a, "陈老师");
        AdapterView<?> list = find(a.getWindow().getDecorView(), "陈老师");
        int at = position(list, "陈老师");
        list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getAdapter().getItemId(at));
        assertEquals("陈老师", shadowOf(a).getNextStartedActivity().getStringExtra("ls.name"));
    }

    // job O7
    @Test
    public void liveTabListsLives() throws Exception {
        MainActivity a = start(MainActivity.class, new Intent());
        MainActivity.mTabHost.setCurrentTab(3);
        waitForText(a, "Flutter 跨平台开发 直播答疑");
        AdapterView<?> lives = find(a.getWindow().getDecorView(), "Flutter 跨平台开发 直播答疑");
        View row = lives.getAdapter().getView(position(lives, "Flutter 跨平台开发 直播答疑"), null, lives);
        assertEquals(View.VISIBLE, row.getVisibility());
    }

    // job O7: a live without QR code or contact details shows its page and its sign-up button
    @Test
    public void livePageShowsItsSignUpButton() throws Exception {
        OldScreens.signIn();
        LiveDetailActivity detail = start(LiveDetailActivity.class, tapLive("机器学习基础 直播答疑"));
        waitForText(detail, "立即购买");
        assertTrue("sign-up button hidden", detail.findViewById(R.id.btn_sign_up).isShown());
        assertTrue("page content hidden", detail.findViewById(R.id.tv_live_time).isShown());
        // 课程介绍 shows its text, the lecturer shows, and the price is the sale price the checkout charges
        waitForText(detail, "回归、分类与模型评估");
        waitForText(detail, "周老师");
        assertEquals("￥ 59.00", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        // a member who owns the course is not offered to buy it again
        OldScreens.signIn("member02", "Member2026!");
        waitForText(start(LiveDetailActivity.class, tapLive("Spring Boot 微服务实战 直播答疑")), "等待直播");
    }

    // job O7: logged out, the sign-up button reads 立即报名 and leads to log-in
    @Test
    public void loggedOutSignUpLeadsToLogIn() throws Exception {
        CurriIfCfg.SESSIONID = "";
        LiveDetailActivity detail = start(LiveDetailActivity.class, tapLive("Kotlin 协程精讲 直播答疑"));
        tap(detail.getWindow().getDecorView(), "立即报名");
        assertEquals(SwitchLoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    // job O7: a free live, tapped in the live tab, signed up for with a job picked from the list
    @Test
    public void signingUpForAFreeLiveLeavesItWaitingAmongMyLives() throws Exception {
        OldScreens.signIn();
        ActivityController<LiveDetailActivity> shown = Robolectric.buildActivity(LiveDetailActivity.class,
                tapLive("Android 开发入门到实战 直播答疑").setClass(ApplicationProvider.getApplicationContext(), LiveDetailActivity.class)).setup();
        LiveDetailActivity detail = shown.get();
        waitForText(detail, "立即报名");
        tap(detail.getWindow().getDecorView(), "立即报名");
        shown.pause();
        SignUpActivity form = start(SignUpActivity.class, shadowOf(detail).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        ((EditText) form.findViewById(R.id.etv_name)).setText("王小明");
        ((EditText) form.findViewById(R.id.etv_phone)).setText("13800000000");
        form.findViewById(R.id.tv_save).performClick();
        assertTrue("sent without the required job", !form.isFinishing());
        form.findViewById(R.id.layout_job).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        ListSelectActivity jobs = start(ListSelectActivity.class, pick);
        AdapterView<?> list = find(jobs.getWindow().getDecorView(), "架构师");
        list.getAdapter().getView(position(list, "架构师"), null, list).performClick();
        shadowOf(form).receiveResult(pick, shadowOf(jobs).getResultCode(), shadowOf(jobs).getResultIntent());
        assertEquals("架构师", ((TextView) form.findViewById(R.id.tv_job)).getText().toString());
        form.findViewById(R.id.tv_save).performClick();
        for (int i = 0; i < 100 && !form.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue("sign-up not accepted", form.isFinishing());
        shown.resume();
        waitForText(detail, "等待直播");
        // opened as a series, the signed-up live keeps its content and drops its sign-up bar
        LiveCourseParams asSeries = (LiveCourseParams) detail.getIntent().getSerializableExtra("live");
        asSeries.category = 2;
        LiveDetailActivity seriesPage = start(LiveDetailActivity.class, new Intent().putExtra("live", asSeries));
        for (int i = 0; i < 100 && seriesPage.findViewById(R.id.btn_sign_up).isShown(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(!seriesPage.findViewById(R.id.btn_sign_up).isShown() && seriesPage.findViewById(R.id.tv_live_time).isShown());
        // the live is among my lives, and opens the series page with its lecturer
        MyLiveActivity mine = start(MyLiveActivity.class, new Intent());
        waitForText(mine, "Android 开发入门到实战 直播答疑");
        AdapterView<?> rows = find(mine.getWindow().getDecorView(), "Android 开发入门到实战 直播答疑");
        int at = position(rows, "Android 开发入门到实战 直播答疑");
        rows.performItemClick(rows.getAdapter().getView(at, null, rows), at, rows.getAdapter().getItemId(at));
        SeriesLiveDetailActivity series = start(SeriesLiveDetailActivity.class, shadowOf(mine).getNextStartedActivity());
        series.findViewById(R.id.tv_teacher).performClick();
        waitForText(series, "王老师");
    }

    /** Taps the live titled title in the hub's live tab; the intent the tap starts. */
    private static Intent tapLive(String title) throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        MainActivity.mTabHost.setCurrentTab(3);
        waitForText(main, title);
        AdapterView<?> lives = find(main.getWindow().getDecorView(), title);
        int at = position(lives, title);
        lives.performItemClick(lives.getAdapter().getView(at, null, lives), at, at);
        return shadowOf(main).getNextStartedActivity();
    }

    static int position(AdapterView<?> v, String text) {
        for (int i = 0; i < v.getAdapter().getCount(); i++) {
            StringBuilder out = new StringBuilder();
            texts(v.getAdapter().getView(i, null, (ViewGroup) v), out);
            if (out.indexOf(text) >= 0) {
                return i;
            }
        }
        return -1;
    }

    /** The adapter view under v whose items show the text. */
    static AdapterView<?> find(View v, String text) {
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            StringBuilder out = new StringBuilder();
            texts(v, out);
            if (out.indexOf(text) >= 0) {
                return (AdapterView<?>) v;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AdapterView<?> found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // job O8
    @Test
    public void searchFindsCourses() throws Exception {
        SearchContentActivity a = start(SearchContentActivity.class, new Intent()
                .putExtra("cl.id", "").putExtra("sContent", "Java").putExtra("mCurrentTag", 0));
        waitForText(a, "Java 并发编程");
        // from the hub's search icon (the hub blurred behind the page), a lecturer's name finds him, his course and package
        MainActivity main = start(MainActivity.class, new Intent());
        Jobs.touch(main.findViewById(R.id.iv_search_concentration));
        SearchContentActivity search = start(SearchContentActivity.class, nextStarted(main));
        EditText words = search.findViewById(R.id.et_search_content);
        words.setText("王老师");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForText(search, "资深 Android 工程师");
        waitForText(search, "Android 开发入门到实战");
        View decor = search.getWindow().getDecorView(), results = search.findViewById(R.id.vp_search);
        int[] barAt = new int[2], resultsAt = new int[2];
        search.findViewById(R.id.fit_top).getLocationInWindow(barAt);
        results.getLocationInWindow(resultsAt);
        assertEquals("the search bar is not at the top", 0, barAt[1]);
        assertEquals("the results don't reach the foot", decor.getHeight(), resultsAt[1] + results.getHeight());
        assertTrue("没有内容 under the results", Jobs.shown(decor, "没有内容") == null);
    }

    // job O9
    @Test
    public void cachingALessonSavesItsSegmentsAndListsTheCourse() throws Exception {
        CurriculumDetailOriActivity detail = start(CurriculumDetailOriActivity.class, new Intent().putExtra("cl.id", "1001"));
        waitForText(detail, "RecyclerView 列表");
        ConnectivityManager cm = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        M3u8CacheService cache = Robolectric.buildService(M3u8CacheService.class).create().get(); // scans the saved cache list
        SelectCacheAnthActivity a = lessonPicker(detail);
        waitForText(a, "RecyclerView 列表");
        assertTrue("the lesson list has no height", a.findViewById(R.id.lv_select_cache_download).getHeight() > 0);
        assertTrue("课程目录完成 under the lessons", Jobs.shown(a.getWindow().getDecorView(), "课程目录完成") == null);
        a.findViewById(R.id.btn_select_cache_dl_all).performClick();
        Intent job = null;
        for (int i = 0; i < 100 && job == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            job = shadowOf(a).getNextStartedService();
        }
        cache.onStartCommand(job, 0, 1);
        AdapterView<?> loading = start(OutLineCacheActivity.class, new Intent()).findViewById(R.id.lv_cache_loading); // 缓存中 while it downloads
        assertTrue("没有缓存的课程 over the lesson being cached", loading.getCount() > 0 && Jobs.shown((View) loading.getParent(), "没有缓存的课程") == null);
        File dir = a.getFilesDir();
        for (int i = 0; i < 150 && playlists(dir) == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue("no lesson saved with its segments under " + dir, playlists(dir) > 0);
        a.findViewById(R.id.fit_top).performClick();
        OutLineCacheActivity cached = start(OutLineCacheActivity.class, shadowOf(a).getNextStartedActivity());
        waitForText(cached, "Android 开发入门到实战");
        assertTrue("the offline list has no height", find(cached.getWindow().getDecorView(), "Android 开发入门到实战").getHeight() > 0);
        View done = (View) cached.findViewById(R.id.rl_cache_complete_gv).getParent(); // the page of cached courses
        assertTrue("an empty-list word under the cached course", Jobs.shown(done, "没有缓存的课程") == null && Jobs.shown(done, "没有内容") == null);
        // edit, select all, delete: the course leaves the list and its lessons' files go
        cached.findViewById(R.id.tv_outline_cache_delete).performClick();
        cached.findViewById(R.id.tv_all_select_outline).performClick();
        cached.findViewById(R.id.tv_all_delete_outline).performClick();
        ShadowLooper.idleMainLooper();
        StringBuilder shown = new StringBuilder();
        texts(cached.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.indexOf("Android 开发入门到实战") < 0);
        assertEquals(0, playlists(dir));
        // a paid course not bought: its paid lesson is refused, its free one is cached
        OldScreens.signIn();
        CurriculumDetailOriActivity paid = start(CurriculumDetailOriActivity.class, new Intent().putExtra("cl.id", "3001"));
        waitForText(paid, "逻辑回归");
        SelectCacheAnthActivity lessons = lessonPicker(paid);
        waitForText(lessons, "逻辑回归");
        AdapterView<?> rows = lessons.findViewById(R.id.lv_select_cache_download);
        shadowOf(lessons).clearStartedServices(); // those the first course's caching started
        rows.performItemClick(null, position(rows, "逻辑回归"), 0);
        OldScreens.until(() -> "课程购买验证失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(lessons).getNextStartedService());
        rows.performItemClick(null, position(rows, "线性回归"), 0);
        assertEquals(M3u8CacheService.class.getName(), shadowOf(lessons).getNextStartedService().getComponent().getClassName());
        // the picker's back is an icon that leaves it
        assertTrue(OldScreens.icon(lessons.findViewById(R.id.iv_select_cache_back), R.drawable.ic_back));
        lessons.findViewById(R.id.iv_select_cache_back).performClick();
        assertTrue(lessons.isFinishing());
    }

    /** The lesson picker that the course page's 下载 opens (once the page has its lessons). */
    static SelectCacheAnthActivity lessonPicker(Activity detail) throws Exception {
        Intent pick = null;
        for (int i = 0; i < 100 && pick == null; i++) {
            detail.findViewById(R.id.btn_download).performClick();
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            pick = shadowOf(detail).getNextStartedActivity();
        }
        return start(SelectCacheAnthActivity.class, pick);
    }

    /** The laid-out row of the list that shows the text. */
    static View rowShowing(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (OldScreens.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row showing " + text);
    }

    /** Files under dir that hold a downloaded HLS playlist whose segments all lie beside it. */
    static int playlists(File dir) throws Exception {
        int n = 0;
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.isDirectory()) {
                n += playlists(f);
                continue;
            }
            boolean local = f.getName().endsWith(".m3u8");
            String text = local ? new String(java.nio.file.Files.readAllBytes(f.toPath())) : "";
            for (String line : text.split("\n")) {
                local &= line.isEmpty() || line.startsWith("#") || new File(dir, line).length() > 0;
            }
            n += local && text.contains("#EXTINF") ? 1 : 0;
        }
        return n;
    }
}
