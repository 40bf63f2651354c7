/*
 * Shows the exit dialog over a bare Robolectric activity, ticks its checkbox, then presses exit,
 * and checks that the listener got true for both values and that the dialog closed.
 */
package net.torrilor.msedu.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import net.torrilor.msedu.R;
import net.torrilor.msedu.dataview.AppExitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Old unreferenced screens: the exit dialog (job O15). */
@RunWith(RobolectricTestRunner.class)
public class OldExitDialogTest {

    // job O15
    @Test
    public void exitDialogReportsTheChoice() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // An array holds the two reported values, because the lambda can write into captured
        // objects but cannot reassign local variables.
        boolean[] chosen = new boolean[2];
        AppExitDialog d = new AppExitDialog(a, R.style.lect_vip_view_dialog, (exit, check) -> {
            chosen[0] = exit;
            chosen[1] = check;
        }, true);
        d.show();
        d.findViewById(R.id.checkbox).performClick();
        d.findViewById(R.id.btn_exit).performClick();
        assertTrue(chosen[0] && chosen[1]);
        assertFalse(d.isShowing());
    }
}
