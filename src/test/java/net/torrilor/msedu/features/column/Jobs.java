package net.torrilor.msedu.features.column;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.Observable;

import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.http.EduAcademyService;
import net.torrilor.msedu.loginmodule.http.UrlConstants;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.standin.StandInServer;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Steps shared by the column, study-tab and me-tab job tests: a fresh server, signing in, waiting. */
public final class Jobs {
    private Jobs() {
    }

    /** Resets the stand-in server and, with a user, signs in as the login screen stores it. */
    public static void start(String user, String password) throws Exception {
        StandInServer.reset();
        LoginPrefs.setUserName("");
        LoginPrefs.setJwtToken("");
        if (user == null) {
            return;
        }
        JSONObject body = new JSONObject().put("loginType", "1").put("userIdentification", user).put("pwdOrVerifyCode", password);
        String token = new JSONObject(post(UrlConstants.DO_LOGIN, body)).getJSONObject("data").getString("token");
        LoginPrefs.setUserName(user);
        LoginPrefs.setJwtToken(token);
    }

    /** Posts JSON as the app would, with the signed-in user's token; returns the reply. */
    public static String post(String url, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (!LoginPrefs.getJwtToken().isEmpty()) {
            c.setRequestProperty("JWT-TOKEN", LoginPrefs.getJwtToken());
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(buf);
        }
        return buf.toString("UTF-8");
    }

    /** Lets a request the screen has sent (and does not show) reach the server. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    /** Runs the main looper, its clock moving on with the waiting, until the condition holds (replies arrive on background threads). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("state not reached");
        }
    }

    /** The view under v that is on screen and reads the text, or null. */
    public static View shown(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A finger taps the middle of the view, through its window's root. */
    public static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    /** Until closed, the app's course service answers calls to method with the answers, taken from the list in turn, then as the stand-in does. */
    public static AutoCloseable answering(String method, List<Observable<?>> answers) throws Exception {
        Field service = CSDNRetrofit.class.getDeclaredField("eduAcademyService");
        service.setAccessible(true);
        EduAcademyService server = CSDNRetrofit.getEduAcademyService();
        service.set(null, Proxy.newProxyInstance(EduAcademyService.class.getClassLoader(), new Class<?>[]{EduAcademyService.class},
                (p, m, args) -> m.getName().equals(method) && !answers.isEmpty() ? answers.remove(0) : m.invoke(server, args)));
        return () -> service.set(null, server);
    }
}
