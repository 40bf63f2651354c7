/*
 * Robolectric tests for the home screens. Each test calls Jobs.start with an account, or with
 * nulls for a visitor, and then either hosts a fragment in a bare FragmentActivity or builds an
 * activity. It then polls with until until the expected texts appear. Screen content is read by
 * walking the view tree from the window's decor view and collecting the texts of visible
 * TextViews. Some tests first change the user's data through the app's Retrofit service, or read
 * it back afterwards, so the order of start, the change and building the screen matters.
 */
package net.torrilor.msedu.features.home;

import static net.torrilor.msedu.features.column.Jobs.shown;
import static net.torrilor.msedu.features.column.Jobs.start;
import static net.torrilor.msedu.features.column.Jobs.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.allvideo.AllVideoActivity;
import net.torrilor.msedu.features.allvideo.fragment.AllVideoFragment;
import net.torrilor.msedu.features.allvideo.pathframent.PathFragment;
import net.torrilor.msedu.features.homecolumn.ColumnFragment;
import net.torrilor.msedu.features.homestu.Article.ArticleFragment;
import net.torrilor.msedu.features.homestu.StuFragment;
import net.torrilor.msedu.features.homestu.StuFragmentNew;
import net.torrilor.msedu.features.search.SearchActivity;
import net.torrilor.msedu.features.selecttag.SelectTagActivityNew;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.util.ActivityTaskManager;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.utils.SharedPreferencesUtil;
import net.torrilor.msedu.views.PosterDialog;
import net.torrilor.msedu.views.tabflow.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The qualifiers fix the screen at 411dp wide and 2400dp tall for every test here, so every layout
 * position and scroll extent the tests measure depends on this size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class HomeJobsTest {

    /** Each test is a fresh process: the app's activity stack follows this test's application. */
    @Before
    public void trackActivities() {
        // Registered before any activity is built, so every activity a test creates goes through
        // these callbacks.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityTaskManager.getInstance());
    }

    /**
     * Public and static because other test classes reuse it. It fails the test with "state not
     * reached" if the condition is still false after polling.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 150 rounds: each one advances the main looper's clock by 100 ms and sleeps 50 ms
        // of real time so background threads can post back. The worst case is about 15 s of looper
        // time and 7.5 s of real time.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // A final idle flushes work posted during the last sleep before the deciding check.
        ShadowLooper.idleMainLooper();
        assertTrue("state not reached", condition.getAsBoolean());
    }

    /**
     * Runs the activity through setup, then adds the fragment into the content root with commitNow
     * so its view exists on return. Finally it sets the user-visible hint to true, the state a tab
     * has when it is shown.
     */
    private static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.setUserVisibleHint(true);
        return a;
    }

    /** The texts of the visible text views on the screen. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // An INVISIBLE or GONE view is skipped along with its whole subtree, so text under a
        // hidden parent never counts.
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) {
                // String.valueOf turns a null text into "null" rather than throwing.
                out.add(String.valueOf(((TextView) v).getText()));
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) v).getChildAt(i)));
                }
            }
        }
        return out;
    }

    /** The user pulls the lists down (the screen's own first refresh starts before its header has a height here). */
    private static void pull(View v) {
        // Depth-first, and it stops descending at the first SmartRefreshLayout on each branch, so
        // a refresh layout nested inside another is not triggered. Sibling branches are each still
        // searched.
        if (v instanceof SmartRefreshLayout) {
            ((SmartRefreshLayout) v).autoRefresh();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                pull(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * Matches whole strings only: a TextView whose text merely contains the phrase does not count.
     */
    public static boolean shows(Activity a, String text) {
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    // job H1
    @Test
    public void homeFeedShowsCardsForTheUsersDirection() throws Exception {
        start("member02", "Member2026!");
        FragmentActivity a = host(new StuFragmentNew());
        // Both texts are awaited together, so the absence check that follows runs on a loaded feed
        // and cannot pass just because cards are still loading.
        until(() -> shows(a, "热门课程") && shows(a, "Spring Boot 微服务实战"));
        assertTrue(shows(a, "后端开发"));
        assertTrue(!shows(a, "Android 开发入门到实战"));
        // a user with no direction gets the untagged feed
        start("learner01", "Learn2026!");
        // A new host is built after the second start so its first load happens under the other
        // account; the first activity is left alive but no longer inspected.
        FragmentActivity untagged = host(new StuFragmentNew());
        until(() -> shows(untagged, "热门课程") && shows(untagged, "Android 开发入门到实战"));
    }

    // job H1: the feed's banner and direction icons
    @Test
    public void homeFeedShowsBannerAndDirectionIcons() throws Exception {
        start("learner01", "Learn2026!");
        FragmentActivity a = host(new StuFragmentNew());
        // The two direction names are awaited before the banner pager's adapter is read.
        until(() -> shows(a, "移动开发") && shows(a, "人工智能"));
        // two banners: the pager loops over them
        assertEquals(Integer.MAX_VALUE, ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.vp_head)).getAdapter().getCount());
    }

    // job H1: each pull on the feed reloads it (the direction was changed elsewhere)
    @Test
    public void pullingTheFeedDownReloadsIt() throws Exception {
        start("learner01", "Learn2026!");
        FragmentActivity a = host(new StuFragmentNew());
        SmartRefreshLayout srl = a.findViewById(R.id.refreshLayout);
        // each time the list is back at rest before the finger pulls
        until(() -> shows(a, "Android 开发入门到实战") && srl.getState() == RefreshState.None);
        // direction changes the occupation through the service directly, so the screen only sees
        // it on its next load. A real drag then triggers that load rather than autoRefresh.
        direction("2");
        drag(srl);
        // The Android course disappearing shows the reload used occupation 2. Waiting also for
        // None means the next drag cannot start while this refresh is still running.
        until(() -> !shows(a, "Android 开发入门到实战") && srl.getState() == RefreshState.None);
        direction("1");
        drag(srl);
        // Switching back to occupation 1 must bring the Android course back, showing the second
        // pull reloaded as well.
        until(() -> shows(a, "Android 开发入门到实战"));
    }

    // job H1: at the feed's end its last card scrolls into view above the 签到 row and the visitor's log-in strip
    @Test
    public void feedsLastCardScrollsIntoViewAboveTheSignInRow() throws Exception {
        start(null, null);
        FragmentActivity a = host(new HomeFragment());
        View row = a.findViewById(R.id.ll_signUP);
        RecyclerView feed = a.findViewById(R.id.rv_home);
        until(() -> row.getVisibility() == View.VISIBLE && shows(a, "热门课程"));
        // Each array receives window coordinates; index 1 is the top y.
        int[] card = new int[2], above = new int[2];
        until(() -> { // the opening refresh moves the feed down until it ends
            // Each poll scrolls far down so the list lands at its end even while the opening
            // refresh is still adding rows.
            feed.scrollBy(0, 100000);
            if (feed.getChildCount() == 0) {
                return false;
            }
            View last = feed.getChildAt(feed.getChildCount() - 1);
            last.getLocationInWindow(card);
            row.getLocationInWindow(above);
            // Done only when the list cannot scroll further, the last title is on screen, and the
            // last card's bottom (top plus height) is at or above the row's top. For example, a
            // card at y 2000 that is 300 tall needs the row at 2300 or lower.
            return !feed.canScrollVertically(1) && shown(a.getWindow().getDecorView(), "大模型应用入门") != null
                    && card[1] + last.getHeight() <= above[1];
        });
        // The last child must hold the title, the subscriber count and the price, so it is that
        // course's card and not a footer or spacer.
        assertTrue(texts(feed.getChildAt(feed.getChildCount() - 1)).containsAll(Arrays.asList("大模型应用入门", "1280人订阅", "¥0")));
    }

    private static void direction(String occupation) throws Exception {
        // Sends a JSON body with the occupation id and an empty tagsId, and calls execute
        // synchronously on the test thread. The response is not checked, so a failed call shows up
        // only as the next wait timing out.
        CSDNRetrofit.getEduAcademyService().setWorkTagList(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                "{\"occupationId\":\"" + occupation + "\",\"tagsId\":\"\"}")).execute();
    }

    /** A finger taps the word where the screen shows it. */
    private static void tap(Activity a, String word) {
        // Looks the word up across the whole window, so it finds text anywhere on screen.
        touch(shown(a.getWindow().getDecorView(), word));
    }

    /** A finger pulls the view down from near its top and lets go. */
    private static void drag(View v) {
        // Events go to the root view, so the gesture passes through normal dispatch and
        // interception as a finger's would.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The gesture starts 100 px below the view's top, at its horizontal centre.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + 100;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves 16 ms apart, each 40 px lower. For example, a view at y 300 is pressed at
        // 400, moved to 1200, and released there after 400 ms.
        for (int i = 1; i <= 20; i++) {
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * 40, 0));
        }
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y + 800, 0));
    }

    // job H2
    @Test
    public void choosingOccupationAndTagsIsSaved() throws Exception {
        start("learner01", "Learn2026!");
        Activity a = Robolectric.buildActivity(SelectTagActivityNew.class).setup().get();
        TagFlowLayout work = a.findViewById(R.id.fl_work);
        // Waits for the three occupation tags; the third is picked, and tv_next moves on to the
        // tag step.
        until(() -> work.getChildCount() == 3);
        work.getChildAt(2).performClick();
        a.findViewById(R.id.tv_next).performClick();
        TagFlowLayout tags = a.findViewById(R.id.fl_work_hot);
        // Two of the three hot tags are chosen before tv_next saves; the activity finishing marks
        // the end of the save step.
        until(() -> tags.getChildCount() == 3);
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        a.findViewById(R.id.tv_next).performClick();
        until(a::isFinishing);
        // The saved occupation is read back through the service, so the check does not depend on
        // what the screen showed.
        assertEquals("人工智能", CSDNRetrofit.getEduAcademyService().getUserOccupation().execute().body().getData().occupationInfo.getName());
        // the direction is the device's push tag (the push stand-in keeps its tags in memory)
        java.lang.reflect.Field pushTags = cn.jpush.android.api.JPushInterface.class.getDeclaredField("tags");
        // The static tags field is private, so reflection reads the set of tags handed to the push
        // library.
        pushTags.setAccessible(true);
        assertTrue(((java.util.Set<?>) pushTags.get(null)).contains("人工智能"));
    }

    // job H3
    @Test
    public void allCoursesListsFreeCoursesByDirection() throws Exception {
        start(null, null);
        FragmentActivity a = host(new AllVideoFragment());
        // pull starts the list refresh explicitly on every SmartRefreshLayout found.
        pull(a.getWindow().getDecorView());
        // 全部形式 starts selected, so paid courses are listed too
        until(() -> shows(a, "Android 开发入门到实战") && shows(a, "Java 并发编程") && shows(a, "Kotlin 协程精讲"));
        assertTrue(shows(a, "最新")); // the sort header names the sort in use
        // cat1 "2" restricts the list to one direction; the Android course's absence proves the
        // filter.
        Activity backend = Robolectric.buildActivity(AllVideoActivity.class, new Intent().putExtra("cat1", "2")).setup().get();
        pull(backend.getWindow().getDecorView());
        until(() -> shows(backend, "Java 并发编程"));
        assertTrue(!shows(backend, "Android 开发入门到实战"));
        // /allCourse?payType=2 opens on the 免费课 tab
        Activity free = Robolectric.buildActivity(AllVideoActivity.class, new Intent().putExtra("payType", "2")).setup().get();
        pull(free.getWindow().getDecorView());
        until(() -> shows(free, "Android 开发入门到实战") && shows(free, "Java 并发编程"));
        // The Spring Boot course must be absent, so the free tab left paid courses out.
        assertTrue(!shows(free, "Spring Boot 微服务实战"));
    }

    @Test
    public void allCoursesOpensOnThePaidTabForPayType1() throws Exception {
        // Counterpart of the free-tab case: the tab label 收费课 must be on screen, and the Android
        // course listed on the free tab must not be.
        start(null, null);
        // /allCourse?payType=1 opens on the 收费课 tab and lists paid courses only
        Activity paid = Robolectric.buildActivity(AllVideoActivity.class, new Intent().putExtra("payType", "1")).setup().get();
        pull(paid.getWindow().getDecorView());
        until(() -> shows(paid, "Kotlin 协程精讲") && shows(paid, "Spring Boot 微服务实战"));
        assertTrue(!shows(paid, "Android 开发入门到实战"));
        assertTrue(shows(paid, "收费课"));
    }

    // job H4
    @Test
    public void columnsArePagedByCategory() throws Exception {
        start(null, null);
        FragmentActivity a = host(new ColumnFragment());
        // Columns from different topics appear together with the 全部 tab.
        until(() -> shows(a, "全部") && shows(a, "Android 性能优化 20 讲") && shows(a, "高并发系统设计"));
        assertTrue(shows(a, "人工智能"));
    }

    // job H5
    @Test
    public void searchFindsCoursesAndColumnsAndKeepsHistory() throws Exception {
        start(null, null);
        // The history is emptied first, so after one search the stored value holds exactly one
        // entry.
        SharedPreferencesUtil.setSharedPreferences("SP_Key_Search_Cache", "SP_Key_Search_Cache", "");
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = a.findViewById(R.id.ed_search);
        box.setText("Android");
        // onEditorAction with IME_ACTION_SEARCH behaves as pressing the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> shows(a, "Android 开发入门到实战") && shows(a, "Android 性能优化 20 讲"));
        // History is kept as a JSON array string under the same file and key names.
        assertEquals("[\"Android\"]", SharedPreferencesUtil.getSharedPreferences("SP_Key_Search_Cache", "SP_Key_Search_Cache", ""));
    }

    // job H6
    @Test
    public void homeShowsSignInFloatAndNewcomerPoster() throws Exception {
        start(null, null);
        // Records privacy consent as already given before the fragment is built.
        LoginPrefs.setknowprivate();
        FragmentActivity a = host(new HomeFragment());
        until(() -> a.findViewById(R.id.rl_home).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.ll_signUP).getVisibility() == View.VISIBLE);
        // The poster dialog gets its own wait after the layout; the latest dialog must be the
        // poster and still showing.
        until(() -> ShadowDialog.getLatestDialog() instanceof PosterDialog && ShadowDialog.getLatestDialog().isShowing());
        // a visitor's finger on 签到 (beside the slot, not under it) opens log-in
        tap(a, "签到");
        // The started activity is matched by class-name suffix, as LoginActivity is not imported
        // here.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
    }

    // job H6: beside the bottom-right ad, 签到 opens the check-in page
    @Test
    public void signInRowOpensCheckIn() throws Exception {
        start("member02", "Member2026!");
        FragmentActivity a = host(new HomeFragment());
        until(() -> shows(a, "签到") && a.findViewById(R.id.rl_home).getVisibility() == View.VISIBLE);
        tap(a, "签到");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Check-in opens as a page whose url extra ends in the check-in path.
        assertTrue(next.getStringExtra("url").endsWith("/pages/activity/checkin"));
    }

    // job H7
    @Test
    public void loginStripOpensLogin() throws Exception {
        start(null, null);
        FragmentActivity a = host(new HomeFragment());
        View strip = a.findViewById(R.id.rl_login);
        // No wait: the visitor's log-in strip is visible as soon as the fragment is hosted.
        assertEquals(View.VISIBLE, strip.getVisibility());
        strip.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("LoginActivity"));
    }

    // job H8
    @Test
    public void learningPathsListOneCardPerDirection() throws Exception {
        start(null, null);
        FragmentActivity a = host(new PathFragment());
        pull(a.getWindow().getDecorView());
        until(() -> shows(a, "移动开发学习路径") && shows(a, "后端开发学习路径") && shows(a, "人工智能学习路径"));
    }

    // job H10
    @Test
    public void vipArticlesListColumnTopics() throws Exception {
        start(null, null);
        FragmentActivity a = host(new ArticleFragment());
        until(() -> shows(a, "启动速度优化") && shows(a, "内存泄漏排查"));
    }

    // job H11
    @Test
    public void cmsHomeBuildsItsBlocks() throws Exception {
        start(null, null);
        FragmentActivity a = host(new StuFragment());
        // until keeps waiting unless ll_course_list ends up with exactly one child block.
        until(() -> ((ViewGroup) a.findViewById(R.id.ll_course_list)).getChildCount() == 1);
    }
}
