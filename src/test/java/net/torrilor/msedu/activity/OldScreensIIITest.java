package net.torrilor.msedu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import net.torrilor.msedu.LoginPrefs;
import net.torrilor.msedu.R;
import net.torrilor.msedu.dataview.AppExitDialog;
import net.torrilor.msedu.standin.StandInServer;
import net.torrilor.msedu.utils.BuyUtil;
import net.torrilor.msedu.utils.CurriIfCfg;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Old my page, cart and orders, teaching centre, settings, after-update pages and unreferenced old screens (jobs O10-O15). */
@RunWith(RobolectricTestRunner.class)
public class OldScreensIIITest {

    /** Fresh server state, signed in as learner01 the way the old login leaves it: a SessionId for the legacy API. */
    @Before
    public void signIn() throws Exception {
        StandInServer.reset();
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/v1/app/login/doLogin").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("loginType=1&userIdentification=learner01&pwdOrVerifyCode=Learn2026!".getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(buf);
        }
        String session = new JSONObject(buf.toString("UTF-8")).getJSONObject("data").getString("token");
        CurriIfCfg.setSessionId(session);
        LoginPrefs.setSessionId(session);
        LoginPrefs.setUserName("learner01");
    }

    // job O10
    @Test
    public void myCoursesListBoughtCourse() throws Exception {
        Activity a = Robolectric.buildActivity(MyCourseActivity.class, new Intent().putExtra("page", 0)).setup().get();
        until(() -> shows(a.getWindow().getDecorView(), "Android 开发入门到实战"));
    }

    // job O11
    @Test
    public void buyNowMakesAnUnpaidOrder() throws Exception {
        Activity cart = Robolectric.buildActivity(ShopingCartActivity.class).setup().get();
        BuyUtil.buyNow(cart, "51002", true);
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(cart).getNextStartedActivity()) != null);
        assertEquals(OrderActivityV3.class.getName(), next[0].getComponent().getClassName());
        Activity order = Robolectric.buildActivity(OrderActivityV3.class, next[0]).setup().get();
        assertEquals("Kotlin 协程精讲", ((TextView) order.findViewById(R.id.tv_name)).getText().toString());
        order.findViewById(R.id.checkbox_ali).performClick();
        order.findViewById(R.id.tv_pay_now).performClick();
        settle(30);
        Activity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        until(() -> shows(orders.getWindow().getDecorView(), "Kotlin 协程精讲"));
    }

    // job O12
    @Test
    public void teachingCentreQuestionWithImage() throws Exception {
        Activity ask = Robolectric.buildActivity(TeachAskActivity.class, new Intent().putExtra("teach_course_id", "1002")).setup().get();
        ((EditText) ask.findViewById(R.id.etv_title)).setText("协程取消后资源怎么释放");
        ((EditText) ask.findViewById(R.id.etv_desc)).setText("见截图");
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(ask, 0, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        ask.findViewById(R.id.tv_publish).performClick();
        until(ask::isFinishing);
        Activity centre = Robolectric.buildActivity(TeachCenterActivity.class, new Intent().putExtra("id", "1002")).setup().get();
        until(() -> "99.00".equals(((TextView) centre.findViewById(R.id.tv_price)).getText().toString()));
        ((ViewPager) centre.findViewById(R.id.viewpager)).setCurrentItem(1);
        until(() -> shows(centre.getWindow().getDecorView(), "协程取消后资源怎么释放"));
    }

    // job O13
    @Test
    public void feedbackFromSettingsIsSent() throws Exception {
        Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.tv_feed_back).performClick();
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
        ((EditText) a.findViewById(R.id.et_feedback)).setText("希望增加夜间模式");
        a.findViewById(R.id.tv_feedback_commit).performClick();
        until(a::isFinishing);
    }

    // job O14
    @Test
    public void afterUpdatePagesCloseFromTheLast() throws Exception {
        Activity a = Robolectric.buildActivity(AfterUpdateActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last);
        ShadowLooper.idleMainLooper();
        ViewGroup dots = a.findViewById(R.id.layout_dots);
        assertEquals(0xffffffff, ((TextView) dots.getChildAt(last)).getCurrentTextColor());
        ((View) pager.getAdapter().instantiateItem(pager, last)).performClick();
        assertTrue(a.isFinishing());
    }

    // job O15
    @Test
    public void exitDialogReportsTheChoice() throws Exception {
        Activity a = Robolectric.buildActivity(SetActivity.class).setup().get();
        boolean[] chosen = new boolean[2];
        AppExitDialog d = new AppExitDialog(a, R.style.lect_vip_view_dialog, (exit, check) -> {
            chosen[0] = exit;
            chosen[1] = check;
        }, true);
        d.show();
        d.findViewById(R.id.checkbox).performClick();
        d.findViewById(R.id.btn_exit).performClick();
        assertTrue(chosen[0] && chosen[1] && !d.isShowing());
    }

    private static boolean shows(View v, String text) {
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

    private static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    /** Runs the main looper until the condition holds (replies arrive on background threads). */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue("state not reached", condition.getAsBoolean());
    }
}
