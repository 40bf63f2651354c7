/*
 * Checks that MainActivity, when opened by a VIEW intent whose routeUrl query parameter holds an
 * encoded app link to the login path, goes on to start LoginActivity.
 */
package net.torrilor.msedu.router;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.features.main.MainActivity;
import net.torrilor.msedu.loginmodule.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A link that opens the app (scheme csdnedu, host edu.app.torrilor.net) is routed by the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DeepLinkJobTest {

    @Test // job S5
    public void linkOpeningTheAppIsRouted() {
        // Encoding keeps the inner link's :// and / inside the one routeUrl value.
        Uri link = Uri.parse("csdnedu://edu.app.torrilor.net/open?routeUrl="
                + Uri.encode("csdnedu://edu.app.torrilor.net/login"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        boolean routed = false;
        // Drains every intent the main screen started, since it may start others too. Any intent
        // naming LoginActivity passes, and intents without a component count as an empty name.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            routed |= LoginActivity.class.getName().equals(i.getComponent() == null ? "" : i.getComponent().getClassName());
        }
        assertTrue(routed);
    }
}
