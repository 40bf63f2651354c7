package net.torrilor.msedu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import net.torrilor.msedu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Old after-update welcome pages (job O14). */
@RunWith(RobolectricTestRunner.class)
public class OldAfterUpdateTest {

    // job O14
    @Test
    public void lastPageClosesThePages() {
        Activity a = Robolectric.buildActivity(AfterUpdateActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last);
        ShadowLooper.idleMainLooper();
        ViewGroup dots = a.findViewById(R.id.layout_dots);
        assertEquals(0xffffffff, ((TextView) dots.getChildAt(last)).getCurrentTextColor());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.hasOnClickListeners()) {
                page.performClick();
            }
        }
        assertTrue(a.isFinishing());
    }
}
