package net.torrilor.msedu.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.torrilor.msedu.LoginPrefs;
import net.torrilor.msedu.features.column.Jobs;
import net.torrilor.msedu.standin.StandInServer;
import net.torrilor.msedu.utils.CurriIfCfg;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Steps shared by the old-screen job tests O10-O15: a fresh server, a legacy session, waiting for replies. */
final class OldScreens {
    private OldScreens() {
    }

    /** Fresh server state, signed in as learner01 the way the old login leaves it: a SessionId for the legacy API. */
    static void signIn() throws Exception {
        signIn("learner01", "Learn2026!");
    }

    static void signIn(String user, String password) throws Exception {
        StandInServer.reset();
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/v1/app/login/doLogin").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("loginType=1&userIdentification=" + user + "&pwdOrVerifyCode=" + password).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(buf);
        }
        String session = new JSONObject(buf.toString("UTF-8")).getJSONObject("data").getString("token");
        CurriIfCfg.setSessionId(session);
        LoginPrefs.setSessionId(session);
        LoginPrefs.setUserName(user);
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    /** Whether the view shows the drawable as an icon of its own size, not as a strip across its screen. */
    static boolean icon(View v, int drawable) {
        return v.isShown() && v.getWidth() > 0 && v.getWidth() < v.getRootView().getWidth() / 4
                && ((ImageView) v).getDrawable() != null && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == drawable;
    }

    /** A finger taps the view under root that reads the word, once its screen has scrolled it into view. */
    static void fingerTap(View root, String word) throws InterruptedException {
        View v = Jobs.shown(root, word);
        assertTrue("no " + word, v != null);
        Rect seen = new Rect();
        until(() -> { // a list still laying out a late reply puts its rows back, so it is scrolled again
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            ShadowLooper.idleMainLooper();
            return v.getGlobalVisibleRect(seen) && seen.height() == v.getHeight();
        });
        Jobs.touch(v);
    }

    /** Runs the main looper until the condition holds (replies arrive on background threads). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertTrue("state not reached", condition.getAsBoolean());
    }
}
