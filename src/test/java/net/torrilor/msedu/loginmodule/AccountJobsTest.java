/*
 * Drives the login module's screens end to end under Robolectric against StandInServer, with one
 * test per account job. Each test builds activities, types into fields found by id or by hint, and
 * taps controls by their visible word. It then polls with waitFor until the login state stored in
 * LoginPrefs, or the screen, changes. Screens hand over through the intents they start: the tests
 * pop these with nextStarted and launch them, and pass results back with receiveResult where a
 * screen waits for one. The test instance subscribes to EventBus so that log-in, log-out and merge
 * events collect in events.
 */
package net.torrilor.msedu.loginmodule;

import static net.torrilor.msedu.features.column.Jobs.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.OldScreensTest;
import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.loginmodule.activity.AccountMergeActivity;
import net.torrilor.msedu.loginmodule.activity.LoginActivity;
import net.torrilor.msedu.loginmodule.activity.SetAccountActivity;
import net.torrilor.msedu.loginmodule.activity.SetBindAccountActivity;
import net.torrilor.msedu.loginmodule.activity.SetCancellationActivity;
import net.torrilor.msedu.loginmodule.activity.SetPasswordActivity;
import net.torrilor.msedu.loginmodule.activity.SetVerifyAliActivity;
import net.torrilor.msedu.loginmodule.activity.SetVerifyCodeActivity;
import net.torrilor.msedu.loginmodule.bean.AccountMergeOk;
import net.torrilor.msedu.loginmodule.bean.LoginRequestModule;
import net.torrilor.msedu.loginmodule.bean.LogInOutEvent;
import net.torrilor.msedu.loginmodule.util.ActivityTaskManager;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.standin.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Account jobs S4, A1–A14: the loginmodule screens against the stand-in passport server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AccountJobsTest {
    /**
     * Filled by the two subscribers during one test: a Boolean for each log-in or log-out event
     * (true for in, false for out) and each AccountMergeOk object as it arrived. Tests check it
     * with contains(true), contains(false) or a match on type.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Keeps only whether the event was a log-in, so tests can look for true or false without
     * holding the event.
     */
    @Subscribe
    public void onEvent(LogInOutEvent e) {
        events.add(e.isIn());
    }

    /**
     * Keeps the merge event itself; mergeAccounts finds it by its type.
     */
    @Subscribe
    public void onMerge(AccountMergeOk e) {
        events.add(e);
    }

    @Before
    public void setUp() throws Exception {
        // Clears whatever an earlier test left: the server's data, the stored login, and the
        // stored login type, which is set to empty.
        StandInServer.reset();
        LoginPrefs.exit();
        LoginPrefs.setLogintype("");
        // Registers before any screen exists, so no event posted by a screen is missed.
        EventBus.getDefault().register(this);
        // each test has a new application; the task list registers on the first one only
        ApplicationProvider.<Application>getApplicationContext().registerActivityLifecycleCallbacks(ActivityTaskManager.getInstance());
    }

    @After
    public void tearDown() {
        // Unregistering stops this instance from collecting the next test's events on the shared
        // default bus.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Polls up to 150 rounds: it idles the main looper, checks the condition, then sleeps 100 ms,
     * so it gives up after about 15 seconds. The sleep gives background work time to finish, and
     * idling runs what that work posted to the main thread. If the condition is already true, it
     * returns after one idle and no sleep.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150; i++) {
            ShadowLooper.idleMainLooper();
            if (done.call()) {
                return;
            }
            Thread.sleep(100);
        }
        // The latest toast text goes into the failure message, to show what the screen last told
        // the user.
        throw new AssertionError("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Finds the field by id; the cast fails if that id is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types into the shown field whose prompt reads the hint. */
    private static void type(Activity a, String hint, String text) {
        // Searches the whole decor view. The assert names the hint, so a missing field fails with
        // a message rather than a NullPointerException.
        EditText field = OldScreensTest.field(a.getWindow().getDecorView(), hint);
        assertNotNull("no field " + hint, field);
        field.setText(text);
    }

    /** The view's top on the screen. */
    private static int y(View v) {
        // getLocationInWindow fills x then y, so index 1 is the top. Values compare only within
        // one window.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    /** Whether the view's middle is level with the field, as on one row. */
    private static boolean level(View v, View field) {
        // Example: a field at y 400 with height 100, and a view at 420 with height 40, give a
        // middle of 440, which lies inside 400–500, so the result is true. The bounds are strict,
        // so a middle exactly on an edge does not count.
        int mid = y(v) + v.getHeight() / 2;
        return mid > y(field) && mid < y(field) + field.getHeight();
    }

    private static void click(Activity a, int id) {
        // Idling after the click runs whatever the click handler posted before the next step reads
        // the screen.
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the shown control that reads the word, as a finger finds it. */
    private static void tap(Activity a, String word) {
        // Unlike click, this does not idle the looper, so callers follow it with waitFor or an
        // explicit idle.
        OldScreensTest.tap(a.getWindow().getDecorView(), word);
    }

    /**
     * When base is given, it is used as is and type is ignored (callers pass 0). Otherwise the
     * type extra picks the page; the tests use 1001 for phone and code, 1002 for account and
     * password, and binding pages for 1004, 1009, 90001 and 90003. The cb_login box is ticked
     * before returning, so every page starts with it ticked.
     */
    private static LoginActivity login(int type, Intent base) {
        Intent i = base != null ? base : new Intent(ApplicationProvider.getApplicationContext(), LoginActivity.class).putExtra("type", type);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
        ((CheckBox) a.findViewById(R.id.cb_login)).setChecked(true);
        return a;
    }

    private static Intent nextStarted() {
        // Reads from the application's shadow, which records starts made by any activity. Each
        // call pops one intent and returns null once none are left.
        Application app = ApplicationProvider.getApplicationContext();
        return shadowOf(app).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent i) {
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Requests a code with the screen's send button and types what the server sent to the address into the code field. */
    private static void sendAndType(Activity a, String send, String to) throws Exception {
        // The send control is found by its word, so the address must already be typed. The code is
        // read back from StandInServer for exactly that address string, so the address must match
        // what the screen sent to.
        tap(a, send);
        waitFor(() -> StandInServer.sentCode(to) != null);
        type(a, "请输入验证码", StandInServer.sentCode(to));
    }

    private void accountLogin(String user, String pwd) throws Exception {
        // Used as the starting point by tests that need an account already logged in; it returns
        // only once LoginPrefs reports a login.
        LoginActivity a = login(1002, null);
        type(a, R.id.et_first_account, user);
        type(a, R.id.et_second_psw, pwd);
        tap(a, "登录");
        waitFor(LoginPrefs::isLogin);
    }

    // job A1
    @Test
    public void accountAndPassword() throws Exception {
        LoginActivity a = login(1002, null);
        // Idling first lets layout give the views their sizes before the widths are compared.
        ShadowLooper.idleMainLooper();
        View box = a.findViewById(R.id.cb_login); // ticked, it is a box of its drawable's size, not a full-width bar
        // The ticked box must be narrower than half of tv_confirm2.
        assertTrue(box.getWidth() > 0 && box.getWidth() < a.findViewById(R.id.tv_confirm2).getWidth() / 2);
        type(a, R.id.et_first_account, "learner01");
        type(a, "请输入密码", "Learn2026!");
        tap(a, "登录");
        // Success shows as the screen finishing; the stored name, login name and password are then
        // checked.
        waitFor(() -> a.isFinishing());
        assertEquals("learner01", LoginPrefs.getUserName());
        assertEquals("learner01", LoginPrefs.getLoginUsername());
        assertEquals("Learn2026!", LoginPrefs.getLoginPassword());
        // The true comes from onEvent for the log-in.
        assertTrue(events.contains(true));
    }

    // job A1: the password typed before the account switches 登录 on all the same
    @Test
    public void passwordBeforeAccountSwitchesLogInOn() throws Exception {
        LoginActivity a = login(1002, null);
        type(a, "请输入密码", "Learn2026!");
        type(a, R.id.et_first_account, "learner01");
        // The account is typed second, so this checks that the button still switches on from that
        // later change.
        assertTrue(a.findViewById(R.id.tv_confirm2).isEnabled());
    }

    // job S4
    @Test
    public void tokenRefreshAfterLogin() throws Exception {
        accountLogin("member02", "Member2026!");
        // Waits for the stored tail number 9000, which matches the end of the mobile number
        // asserted next; it arrives after the login itself.
        waitFor(() -> "9000".equals(LoginPrefs.getTailNumber()));
        assertEquals("13900139000", LoginPrefs.getUserMobile());
        assertFalse(LoginPrefs.getUserToken().isEmpty());
        StandInServer.reset();
        // With the server reset and the stored JWT altered by a trailing x, the refresh is
        // expected to end the login, which the next wait checks.
        LoginPrefs.setJwtToken(LoginPrefs.getJwtToken() + "x");
        LoginV2Utils.refreshJwtUserToken(false);
        waitFor(() -> !LoginPrefs.isLogin());
    }

    // job A2
    @Test
    public void phoneAndSmsCode() throws Exception {
        LoginActivity a = login(1001, null);
        type(a, "请输入手机号", "13900139000");
        View page = a.getWindow().getDecorView();
        // The code button must sit higher on the window than 登录.
        assertTrue(y(shown(page, "获取验证码")) < y(shown(page, "登录"))); // with the code field, above 登录
        sendAndType(a, "获取验证码", "13900139000");
        tap(a, "登录");
        waitFor(LoginPrefs::isLogin);
        assertEquals("member02", LoginPrefs.getUserName());
        assertEquals("13900139000", LoginPrefs.getLoginMobile());
        assertTrue(events.contains(true));
        // the next log-in opens the page of this log-in type
        LoginPrefs.exit();
        // With the user logged out, startLoginActivity is expected to open type 1001, the type of
        // the last log-in.
        LoginV2Utils.startLoginActivity(a, null);
        assertEquals(1001, nextStarted().getIntExtra("type", 0));
    }

    // job A3
    @Test
    public void weChatThenBindPhone() throws Exception {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // The package manager now reports a package named com.tencent.mm before the WeChat button
        // is clicked.
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).installPackage(wx);
        LoginActivity a = login(1002, null);
        click(a, R.id.ll_login_weixin);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it popped, since a lambda can only
        // capture effectively final locals.
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(1004, next[0].getIntExtra("type", 0));
        // Opens the binding page from the intent the WeChat log-in started; the type argument is
        // ignored here.
        LoginActivity bind = login(0, next[0]);
        type(bind, R.id.et_first_phone, "13800138000");
        sendAndType(bind, "获取验证码", "13800138000");
        tap(bind, "确认绑定");
        waitFor(LoginPrefs::isLogin);
        assertEquals("learner01", LoginPrefs.getUserName());
        LoginPrefs.exit();
        // the WeChat account is bound now: the next WeChat log-in goes straight in
        click(login(1002, null), R.id.ll_login_weixin);
        waitFor(LoginPrefs::isLogin);
        assertEquals("learner01", LoginPrefs.getUserName());
        Activity set = start(SetAccountActivity.class, new Intent());
        TextView weChat = set.findViewById(R.id.tv_wechat);
        // Waits until the account screen has filled in the WeChat text, then requires it not to
        // read 未绑定.
        waitFor(() -> !weChat.getText().toString().isEmpty());
        assertFalse(weChat.getText().toString().equals("未绑定"));
    }

    // job A4
    @Test
    public void bindQqByAccountPassword() throws Exception {
        // The trans_entity extra carries the QQ user built by qqUser into the type 1009 binding
        // page.
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), LoginActivity.class)
                .putExtra("type", 1009).putExtra("trans_entity", qqUser());
        LoginActivity a = login(0, i);
        type(a, R.id.et_first_account, "member02");
        type(a, R.id.et_second_psw, "Member2026!");
        tap(a, "确认绑定");
        waitFor(LoginPrefs::isLogin);
        assertEquals("member02", LoginPrefs.getUserName());
        Activity set = start(SetAccountActivity.class, new Intent());
        // The account screen shows the bound QQ by its open name.
        waitFor(() -> ((TextView) set.findViewById(R.id.tv_qq)).getText().toString().equals("qq_user"));
    }

    // job A4 (type 1010: an unknown number asks for registration)
    @Test
    public void registerUnknownPhone() throws Exception {
        LoginActivity a = login(1001, null);
        type(a, R.id.et_first_phone, "13700137000");
        sendAndType(a, "获取验证码", "13700137000");
        // For a number the server does not know, the confirm button's text turns to 注册 once the
        // code step is done.
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_confirm2)).getText().toString().equals("注册"));
        tap(a, "注册");
        waitFor(LoginPrefs::isLogin);
        // The new account's user name is m followed by the number.
        assertEquals("m13700137000", LoginPrefs.getUserName());
    }

    // job A5
    @Test
    public void riskCheckAfterWrongPasswords() throws Exception {
        // Three wrong passwords, each on a fresh page. There is no state to wait for, so each
        // attempt gets a fixed 300 ms sleep and then an idle.
        for (int n = 0; n < 3; n++) {
            LoginActivity a = login(1002, null);
            type(a, R.id.et_first_account, "learner01");
            type(a, R.id.et_second_psw, "wrong" + n);
            tap(a, "登录");
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
        }
        // The loop body is empty: each call pops one intent until none remain, so the next wait
        // sees only what the correct password starts.
        while (nextStarted() != null) {
            // drop what the failed attempts opened, if anything
        }
        LoginActivity a = login(1002, null);
        type(a, R.id.et_first_account, "learner01");
        type(a, R.id.et_second_psw, "Learn2026!");
        tap(a, "登录");
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        // After the failures, the right password opens SMS verification instead of logging in.
        assertEquals(SetVerifyAliActivity.MODE_SMS, next[0].getIntExtra(SetVerifyAliActivity.MODE, 0));
        assertFalse(LoginPrefs.isLogin());
        SetVerifyAliActivity risk = start(SetVerifyAliActivity.class, next[0]);
        View page = risk.getWindow().getDecorView();
        EditText code = OldScreensTest.field(page, "请输入验证码");
        // The +86 prefix must share a row with the phone field, the send button must share a row
        // with the code field, and 下一步 must sit below the code field.
        assertTrue(level(shown(page, "+86"), risk.findViewById(R.id.etv_phone)));
        assertTrue(level(shown(page, "发送短信验证码"), code));
        assertTrue(y(shown(page, "下一步")) > y(code));
        type(risk, R.id.etv_phone, "13800138000");
        TextView send = risk.findViewById(R.id.tv_sent_verify_code);
        // The colour is captured while the send button is still active, to compare against the
        // colour during the countdown.
        int on = send.getCurrentTextColor();
        sendAndType(risk, "发送短信验证码", "13800138000");
        assertNotEquals(on, send.getCurrentTextColor()); // counting down, it is off and looks it
        click(risk, R.id.tv_next);
        waitFor(LoginPrefs::isLogin);
        assertEquals("learner01", LoginPrefs.getUserName());
    }

    // job A6
    @Test
    public void bindPhoneFromOrder() throws Exception {
        accountLogin("learner01", "Learn2026!");
        // A logged-in user on page type 90003 binds a new phone number.
        LoginActivity a = login(90003, null);
        type(a, R.id.et_first_phone, "13600136000");
        sendAndType(a, "获取验证码", "13600136000");
        tap(a, "确认绑定");
        waitFor(a::isFinishing);
        Activity set = start(SetAccountActivity.class, new Intent());
        // The account screen masks the number, keeping the first three and last four digits:
        // 13600136000 becomes 136****6000.
        waitFor(() -> ((TextView) set.findViewById(R.id.tv_phone)).getText().toString().equals("136****6000"));
    }

    // job A7
    @Test
    public void mergeAccounts() throws Exception {
        accountLogin("learner01", "Learn2026!");
        LoginActivity a = login(90001, null);
        type(a, R.id.et_first_phone, "13900139000");
        sendAndType(a, "获取验证码", "13900139000");
        // The number already belongs to member02, so confirming is expected to raise
        // MergeAccountDialog.
        tap(a, "确认绑定");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MergeAccountDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_merge).performClick();
        Intent next = nextStarted();
        assertEquals(AccountMergeActivity.class.getName(), next.getComponent().getClassName());
        AccountMergeActivity m = start(AccountMergeActivity.class, next);
        // The first confirm runs the merge and the ll_merge_ok section appears when it is done.
        // The second confirm posts AccountMergeOk and starts LoginActivity.
        click(m, R.id.tv_confirm);
        waitFor(() -> m.findViewById(R.id.ll_merge_ok).getVisibility() == View.VISIBLE);
        click(m, R.id.tv_confirm);
        assertTrue(events.stream().anyMatch(e -> e instanceof AccountMergeOk));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // member02 is merged away; its number now logs in to learner01
        LoginPrefs.exit();
        LoginActivity p = login(1001, null);
        type(p, R.id.et_first_phone, "13900139000");
        sendAndType(p, "获取验证码", "13900139000");
        tap(p, "登录");
        waitFor(LoginPrefs::isLogin);
        assertEquals("learner01", LoginPrefs.getUserName());
    }

    // job A8
    @Test
    public void oneKeyLogsTheDeviceNumberInOrFallsBackToPhoneLogin() throws Exception {
        // Without phone-state permission or a line number, startLoginActivity falls back to
        // starting the phone login page, type 1001.
        Activity host = start(SetCancellationActivity.class, new Intent());
        LoginV2Utils.startLoginActivity(host, "course");
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001, next.getIntExtra("type", 0));

        Application app = ApplicationProvider.getApplicationContext();
        // With permission granted and a line number set, the same call shows a dialog instead. Its
        // title is the number without +86, masked as 139****9000.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("+8613900139000");
        LoginV2Utils.startLoginActivity(host, "course");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("139****9000", shadowOf(dialog).getTitle().toString());
        // Confirming the dialog logs the device number in without leaving the host screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(LoginPrefs::isLogin);
        assertEquals("member02", LoginPrefs.getUserName());
        assertFalse(host.isFinishing());
    }

    // job A9
    @Test
    public void accountAndSecurity() throws Exception {
        accountLogin("learner01", "Learn2026!");
        Activity set = start(SetAccountActivity.class, new Intent());
        // Waiting for the masked phone makes sure the account details have loaded before the email
        // and WeChat rows are read.
        waitFor(() -> ((TextView) set.findViewById(R.id.tv_phone)).getText().toString().equals("138****8000"));
        assertEquals("learner01@mail.example", ((TextView) set.findViewById(R.id.tv_email)).getText().toString());
        assertEquals("未绑定", ((TextView) set.findViewById(R.id.tv_wechat)).getText().toString());
    }

    // job A10
    @Test
    public void changePassword() throws Exception {
        accountLogin("learner01", "Learn2026!");
        SetPasswordActivity p = start(SetPasswordActivity.class, new Intent());
        assertNotNull(shown(p.getWindow().getDecorView(), "原密码"));
        TextView ok = p.findViewById(R.id.tv_next);
        // The 确定 button sits below the third password field.
        assertTrue(y(ok) > y(OldScreensTest.field(p.getWindow().getDecorView(), "请再次输入新密码"))); // under the three fields
        type(p, "请输入原密码", "Learn2026!");
        // Taken while only the old password is typed, to compare with the colour once the button
        // is on.
        int off = ok.getCurrentTextColor(); // no new password yet: 确定 is off
        type(p, "请输入新密码", "Fresh2026!!");
        type(p, "请再次输入新密码", "Fresh2026!!");
        assertTrue(ok.isEnabled()); // 11 characters twice switch it on
        assertNotEquals(off, ok.getCurrentTextColor());
        click(p, R.id.tv_next);
        // A successful change ends the login, and the account then logs in with the new password
        // only.
        waitFor(() -> !LoginPrefs.isLogin());
        accountLogin("learner01", "Fresh2026!!");
        assertEquals("learner01", LoginPrefs.getUserName());
    }

    // job A11
    @Test
    public void changeEmail() throws Exception {
        accountLogin("learner01", "Learn2026!");
        SetAccountActivity set = start(SetAccountActivity.class, new Intent());
        // Waits for the account details before tapping the email row, which needs them.
        waitFor(() -> ((TextView) set.findViewById(R.id.tv_phone)).getText().toString().startsWith("138"));
        click(set, R.id.layout_email);
        Intent verify = nextStarted();
        assertEquals(SetAccountActivity.MODE_CHANGE_EMAIL, verify.getIntExtra(SetAccountActivity.KEY_MODE, 0));
        SetVerifyCodeActivity v = start(SetVerifyCodeActivity.class, verify);
        // The verification code goes to the current email address.
        sendAndType(v, "获取验证码", "learner01@mail.example");
        click(v, R.id.tv_next);
        waitFor(v::isFinishing);
        // The verify screen was built on its own, so its result is passed to the account screen by
        // hand with the same intent. The account screen then starts SetBindAccountActivity.
        shadowOf(set).receiveResult(verify, Activity.RESULT_OK, null);
        Intent bind = nextStarted();
        assertEquals(SetBindAccountActivity.class.getName(), bind.getComponent().getClassName());
        SetBindAccountActivity b = start(SetBindAccountActivity.class, bind);
        ((CheckBox) b.findViewById(R.id.cb_login)).setChecked(true);
        type(b, R.id.etv_email, "lin@mail.example");
        sendAndType(b, "获取验证码", "lin@mail.example");
        click(b, R.id.tv_next);
        waitFor(b::isFinishing);
        // A fresh account screen reads the new email from the server.
        Activity again = start(SetAccountActivity.class, new Intent());
        waitFor(() -> ((TextView) again.findViewById(R.id.tv_email)).getText().toString().equals("lin@mail.example"));
    }

    // job A12
    @Test
    public void bindAndUnbindWeChat() throws Exception {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).installPackage(wx);
        accountLogin("learner01", "Learn2026!");
        SetAccountActivity set = start(SetAccountActivity.class, new Intent());
        TextView wechat = set.findViewById(R.id.tv_wechat);
        waitFor(() -> wechat.getText().toString().equals("未绑定"));
        click(set, R.id.layout_wechat);
        Intent verify = nextStarted();
        SetVerifyCodeActivity v = start(SetVerifyCodeActivity.class, verify);
        // Binding WeChat is verified by a code sent to the account's phone.
        sendAndType(v, "获取验证码", "13800138000");
        click(v, R.id.tv_next);
        waitFor(v::isFinishing);
        shadowOf(set).receiveResult(verify, Activity.RESULT_OK, null);
        // Runs the main looper one second ahead, so tasks posted with a delay of up to a second
        // run.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> wechat.getText().toString().startsWith("weixin_"));
        // Tapping the row again once it is bound asks for confirmation; the positive button
        // unbinds.
        click(set, R.id.layout_wechat);
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> wechat.getText().toString().equals("未绑定"));
    }

    // job A13
    @Test
    public void cancelAccount() throws Exception {
        accountLogin("member02", "Member2026!");
        SetAccountActivity set = start(SetAccountActivity.class, new Intent());
        waitFor(() -> ((TextView) set.findViewById(R.id.tv_phone)).getText().toString().startsWith("139"));
        click(set, R.id.layout_cancel);
        Intent terms = nextStarted();
        SetCancellationActivity c = start(SetCancellationActivity.class, terms);
        // The terms screen sets a result when its button is clicked. The test passes that code to
        // the account screen, which then starts the verify page read next.
        click(c, R.id.bt_cancellation);
        shadowOf(set).receiveResult(terms, shadowOf(c).getResultCode(), null);
        SetVerifyCodeActivity v = start(SetVerifyCodeActivity.class, nextStarted());
        assertNotNull(shown(v.getWindow().getDecorView(), "我已阅读并同意《用户服务条款》与《隐私协议》")); // the box is labelled
        sendAndType(v, "获取验证码", "13900139000");
        // Taps the agreement row before 下一步 is clicked.
        click(v, R.id.layout_cancellation);
        click(v, R.id.tv_next);
        waitFor(() -> !LoginPrefs.isLogin());
        // Cancellation logs out and posts a log-out event.
        assertTrue(events.contains(false));
        LoginActivity a = login(1002, null);
        type(a, R.id.et_first_account, "member02");
        type(a, R.id.et_second_psw, "Member2026!");
        tap(a, "登录");
        // Nothing changes to wait for when the login fails, so a fixed 1.5 second sleep and an
        // idle stand before checking that the cancelled account cannot log in.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertFalse(LoginPrefs.isLogin());
    }

    // job A14
    @Test
    public void logOut() throws Exception {
        accountLogin("learner01", "Learn2026!");
        SetAccountActivity set = start(SetAccountActivity.class, new Intent());
        click(set, R.id.bt_logout);
        // Logging out completes within the click: state, event, screen finishing and the cleared
        // name are all checked with no wait.
        assertFalse(LoginPrefs.isLogin());
        assertTrue(events.contains(false));
        assertTrue(set.isFinishing());
        assertEquals("", LoginPrefs.getUserName());
        LoginV2Utils.startLoginActivity(set, null);
        // After this account login, the next login page is type 1002.
        assertEquals(1002, nextStarted().getIntExtra("type", 0));
    }

    /** The QQ user a third-party sign-in hands back, as LoginV2Utils builds it. */
    private static LoginRequestModule qqUser() {
        // Builds the QQ sign-in result passed to the binding page; only the open id, site and name
        // are set.
        LoginRequestModule m = new LoginRequestModule();
        m.setOpenId("qq-openid-1");
        m.setOpenSite("qq");
        m.setOpenName("qq_user");
        return m;
    }
}
