/*
 * Drives the old settings screen under Robolectric from a signed-in state. One test follows the
 * feedback entry into the feedback screen and submits text. The other puts a file in the cache
 * directory, answers the clear-cache confirmation, and checks that the dialog is closed and the
 * file is gone.
 */
package net.torrilor.msedu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static net.torrilor.msedu.activity.OldScreens.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import net.torrilor.msedu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Old settings: feedback and clearing the cache (job O13). */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsTest {
    /**
     * signIn runs before each test, so each test starts from the same signed-in state.
     */
    @Before
    public void setUp() throws Exception {
        signIn();
    }

    // job O13
    @Test
    public void feedbackFromSettingsIsSent() throws Exception {
        Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.tv_feed_back).performClick();
        // getNextStartedActivity returns the intent that SetActivity started on the click, and
        // that same intent builds FeedBackActivity, so the feedback screen gets whatever extras
        // settings put in it.
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
        ((EditText) a.findViewById(R.id.et_feedback)).setText("希望增加夜间模式");
        a.findViewById(R.id.tv_feedback_commit).performClick();
        // The only outcome checked after submitting is that the feedback screen ends up finishing.
        until(a::isFinishing);
    }

    // job O13
    @Test
    public void clearCacheAsksThenClears() throws Exception {
        Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        File cached = new File(set.getCacheDir(), "page.bin");
        // createNewFile returns false when the file already exists, so this assert also requires
        // the cache directory to start without it.
        assertTrue(cached.createNewFile());
        OldScreensTest.tap(set.getWindow().getDecorView(), "清除缓存");
        // getLatestDialog picks up the confirmation dialog opened by the tap on the clear-cache
        // entry.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(shows(ask.getWindow().getDecorView(), "确定要清除缓存吗？"));
        OldScreensTest.tap(ask.getWindow().getDecorView(), "确定");
        // The assert passes only if both hold: the dialog is no longer showing and the planted
        // file no longer exists.
        assertTrue(!ask.isShowing() && !cached.exists());
    }
}
