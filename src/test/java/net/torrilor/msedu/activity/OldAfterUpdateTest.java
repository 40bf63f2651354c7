/*
 * Runs the hub and the after-update pages under Robolectric to check three things: the hub opens
 * the pages when the flag is set, a second hub opens nothing, and the last page closes the screen.
 * The pager is moved to its last page, the looper is idled so the page change takes effect, and
 * the test checks the last dot's colour before clicking every clickable page.
 */
package net.torrilor.msedu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import net.torrilor.msedu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Old after-update welcome pages (job O14). */
@RunWith(RobolectricTestRunner.class)
public class OldAfterUpdateTest {

    // job O14
    @Test
    public void hubOpensThePagesOnceAndTheLastPageClosesThem() {
        AfterUpdateActivity.SHOW = true; // as the old LoginPrefs sets it when the app's version changed
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the hub notes the device's storage once
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent pages = shadowOf(hub).getNextStartedActivity();
        assertEquals(AfterUpdateActivity.class.getName(), pages.getComponent().getClassName());
        // A second hub in the same run must start nothing, which shows the pages are offered only
        // once.
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());
        Activity a = Robolectric.buildActivity(AfterUpdateActivity.class, pages).setup().get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last);
        // Runs the queued main-thread work so the page-change handling updates the dots before
        // their colour is read.
        ShadowLooper.idleMainLooper();
        ViewGroup dots = a.findViewById(R.id.layout_dots);
        assertEquals(0xffffffff, ((TextView) dots.getChildAt(last)).getCurrentTextColor());
        // Only pages attached to the pager near the last one are present; any page with a click
        // listener is clicked, and the test expects that to finish the activity.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.hasOnClickListeners()) {
                page.performClick();
            }
        }
        assertTrue(a.isFinishing());
    }
}
