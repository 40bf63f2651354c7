package net.torrilor.msedu.features.videoplay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.test.core.app.ApplicationProvider;

import net.torrilor.msedu.features.column.Jobs;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

/** Shared steps of the course-video and download job tests: a fresh server, signing in, waiting. */
public final class StudyJobs {
    private StudyJobs() {
    }

    /** On Wi-Fi, resets the stand-in server and, with a user, signs in as the login screen would store it. */
    public static void start(String user, String password) throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Jobs.start(user, password);
    }

    /** Runs the main looper until the condition holds (replies arrive on background threads). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("state not reached");
        }
    }
}
