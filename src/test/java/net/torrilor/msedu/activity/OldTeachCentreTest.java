/*
 * Walks the old teaching-centre flow for course "1002". It publishes a question with a title, a
 * body and an image from TeachAskActivity. It then opens TeachCenterActivity on the same id and
 * switches the view pager's tabs to find that question and the course's live session. Last, it
 * checks that CouponGetActivity lists a coupon on first load and again after a refresh started by
 * hand. showsMatch supports this by searching a view tree for text that fits a regular expression.
 */
package net.torrilor.msedu.activity;


import static net.torrilor.msedu.activity.OldScreens.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import net.torrilor.msedu.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Old teaching centre: a question with an image, seen in the centre's Q&A (job O12). */
@RunWith(RobolectricTestRunner.class)
public class OldTeachCentreTest {
    @Before
    public void setUp() throws Exception {
        signIn();
    }

    // job O12
    @Test
    public void teachingCentreQuestionWithImage() throws Exception {
        // The "teach_course_id" extra uses the same id that the centre is opened with below, so
        // the published question belongs to that course.
        Activity ask = Robolectric.buildActivity(TeachAskActivity.class, new Intent().putExtra("teach_course_id", "1002")).setup().get();
        OldScreensTest.field(ask.getWindow().getDecorView(), "请填写标题").setText("协程取消后资源怎么释放");
        OldScreensTest.field(ask.getWindow().getDecorView(), "请填写问题内容").setText("见截图");
        // onActivityResult is protected, so reflection reaches it to hand the screen an 8×8 bitmap
        // under the "data" extra with RESULT_OK, the shape a thumbnail capture result takes.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(ask, 0, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        ask.findViewById(R.id.tv_publish).performClick();
        until(ask::isFinishing);
        Activity centre = Robolectric.buildActivity(TeachCenterActivity.class, new Intent().putExtra("id", "1002")).setup().get();
        // The price text reading "99.00" is treated as the sign that the course details have
        // loaded before the tabs are switched.
        until(() -> "99.00".equals(((TextView) centre.findViewById(R.id.tv_price)).getText().toString()));
        ((ViewPager) centre.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Tab index 1 must come to list the title of the question published above.
        until(() -> shows(centre.getWindow().getDecorView(), "协程取消后资源怎么释放"));
        // the course's lives, and its coupons with their dates
        ((ViewPager) centre.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Tab index 2 must come to list the course's live session by its title.
        until(() -> shows(centre.getWindow().getDecorView(), "Kotlin 协程精讲 直播答疑"));
        // the live's time as a date, as its page shows it, not in seconds
        assertTrue(showsMatch(centre.getWindow().getDecorView(), "\\d{4}年\\d{1,2}月\\d{2}日\\(.+\\) \\d{2}:\\d{2}"));
        // Type "1" with item_id "1002" opens the coupon list for this course.
        Activity coupons = Robolectric.buildActivity(CouponGetActivity.class,
                new Intent().putExtra("type", "1").putExtra("item_id", "1002")).setup().get();
        until(() -> shows(coupons.getWindow().getDecorView(), "有效期:2026-01-01到2027-12-31"));
        // pulled down, the page loads the course's coupons again, not the user's own
        SwipeRefreshLayout pull = coupons.findViewById(R.id.layout_swipe_refresh);
        // mListener is SwipeRefreshLayout's private field that holds the refresh listener; the
        // test reads it and calls onRefresh directly instead of performing a swipe.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting refreshing first means the later wait only passes once the screen's reload turns
        // the indicator off.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        until(() -> !pull.isRefreshing());
        // After the reload the same course coupon must still be shown.
        assertTrue(shows(coupons.getWindow().getDecorView(), "有效期:2026-01-01到2027-12-31"));
    }

    /** Whether a text under v matches the pattern. */
    private static boolean showsMatch(View v, String regex) {
        // The test ends as soon as a TextView matches; String.matches needs the whole text to fit
        // the pattern, not only a part of it.
        if (v instanceof TextView && ((TextView) v).getText().toString().matches(regex)) {
            return true;
        }
        // Children are searched depth-first, and the ViewGroup test in the loop condition means a
        // leaf that did not match simply returns false.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (showsMatch(((ViewGroup) v).getChildAt(i), regex)) {
                return true;
            }
        }
        // Reached when neither the view nor any descendant matched.
        return false;
    }
}
