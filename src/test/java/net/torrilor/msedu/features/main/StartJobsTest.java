/*
 * Robolectric tests of app launch. MainActivity is started with a launcher intent and the looper
 * is run for about a second. The tests then follow what it started or showed: the guide activity,
 * the privacy dialog, or the tab bar and the fragments it swaps. Dialog choices are found by their
 * shown text through Jobs.shown, and each test starts from reset log-in preferences.
 */
package net.torrilor.msedu.features.main;

import static net.torrilor.msedu.features.column.Jobs.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.home.HomeFragment;
import net.torrilor.msedu.features.my.MyFragment;
import net.torrilor.msedu.features.splashguide.GuideActivity;
import net.torrilor.msedu.features.study.StudyFragment;
import net.torrilor.msedu.features.vipFragment.WebFragment;
import net.torrilor.msedu.loginmodule.PrivateDialog;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.utils.SharedPreferencesUtil;
import net.torrilor.msedu.utils.SystemUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

// The app's start: the launcher intent, the first-run guide, the privacy consent and the four tabs.
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void freshInstall() throws Exception {
        // each test has a new application and preferences; the log-in store keeps the file it
        // first opened in a static field, so it is pointed at this test's file
        java.lang.reflect.Field file = LoginPrefs.class.getDeclaredField("loginPref");
        file.setAccessible(true);
        // Nulling the cached field makes LoginPrefs open its file again from the new application.
        // exit is called only after this reset, so it acts on this test's file.
        file.set(null, null);
        LoginPrefs.exit();
    }

    private static MainActivity launch() {
        // The class name is set explicitly, so the intent resolves to MainActivity while carrying
        // the launcher action and category.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("net.torrilor.msedu", MainActivity.class.getName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        settle();
        return controller.get();
    }

    /**
     * Idles the main looper 20 times with 50 ms real sleeps in between, about one second in all.
     * Unlike until it checks nothing, and an interrupt ends it early.
     */
    private static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static Dialog privacyDialog() {
        // Searches every dialog shown so far for a PrivateDialog still showing, passing over ones
        // already dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PrivateDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        throw new AssertionError("no privacy dialog shown");
    }

    private static boolean shows(View view, String text) {
        return shown(view, text) != null;
    }

    /** The privacy dialog's choice that shows the word. */
    private static View choice(String word) {
        View found = shown(privacyDialog().getWindow().getDecorView(), word);
        assertNotNull("no choice " + word, found);
        return found;
    }

    @Test // job S2
    public void firstRunOpensTheGuideWhoseLastPageRecordsTheFlag() {
        MainActivity main = launch();
        // Started intents are drained in order, skipping any that are not the guide's, until the
        // guide's is found or none remain.
        Intent guide = shadowOf(main).getNextStartedActivity();
        while (guide != null && !GuideActivity.class.getName().equals(guide.getComponent().getClassName())) {
            guide = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(guide);
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        // The flag key joins a prefix with the app's version name, so the guide counts as seen per
        // version.
        String key = "SP_GuidePage" + SystemUtils.getAppVersionName(activity);
        assertFalse(Boolean.valueOf(SharedPreferencesUtil.getSharedPreferences("SP_GuidePage", key, false)));
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.vp);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the last of the three pages. The loop then keeps the last attached page whose
        // iv is a Button, since the pager can keep neighbouring pages attached too.
        pager.setCurrentItem(2);
        settle();
        View button = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View found = pager.getChildAt(i).findViewById(R.id.iv);
            if (found instanceof android.widget.Button) {
                button = found;
            }
        }
        button.performClick();
        assertTrue(activity.isFinishing());
        assertTrue(Boolean.valueOf(SharedPreferencesUtil.getSharedPreferences("SP_GuidePage", key, false)));
    }

    @Test // jobs S1, S3
    public void privacyConsentThenHomeFeedAndTabsSwitch() {
        MainActivity main = launch();
        // Looking up 不同意 first only asserts that both choices exist before 同意 is clicked.
        choice("不同意");
        choice("同意").performClick();
        settle();
        assertEquals("know", LoginPrefs.getknowprivate());
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(home instanceof HomeFragment);
        // Up to 40 more settle rounds, roughly 40 s, for the feed to load.
        for (int i = 0; i < 40 && !shows(home.getView(), "Spring Boot 微服务实战"); i++) {
            settle();
        }
        assertTrue(shows(home.getView(), "Spring Boot 微服务实战"));

        ViewGroup bar = main.findViewById(R.id.ll_bar_content);
        // order maps each tab to its index in the bar. Clicking indexes 1, 2, 3 and then 0 visits
        // the vip, study, my and home tabs, ending back on home so returning to it is checked too.
        int[] order = {1, 2, 3, 0};
        int[] tabs = {R.id.iv_vip, R.id.iv_study, R.id.iv_my, R.id.iv_home};
        Class<?>[] pages = {WebFragment.class, StudyFragment.class, MyFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            bar.getChildAt(order[i]).performClick();
            settle();
            assertTrue(bar.getChildAt(order[i]).findViewById(tabs[i]).isSelected());
            Fragment shown = null;
            // The last visible fragment in the manager's list is taken as the page shown.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    shown = f;
                }
            }
            assertNotNull(shown);
            assertEquals(pages[i], shown.getClass());
        }
    }

    @Test // job S3
    public void decliningPrivacyClosesTheApp() {
        MainActivity main = launch();
        choice("不同意").performClick();
        // Checked right after the click, with no settle, so the finish happens on the click
        // itself.
        assertTrue(main.isFinishing());
    }
}
