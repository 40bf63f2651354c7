/*
 * Exercises app-level handlers under Robolectric: router links, push broadcasts, update download
 * and install through file providers, mini program loading with log posting, and the developer
 * door screen. Most tests start a bare host from start(), trigger a handler, then pop the started
 * intent with next() and name its target with screen(). Background work is awaited with await,
 * which idles the main looper between sleeps. seed resets StandInServer and registers
 * ActivityTaskManager on the current application before each test.
 */
package net.torrilor.msedu.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import cn.jpush.android.api.JPushInterface;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import net.torrilor.msedu.R;
import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.base.WebEduActivity;
import net.torrilor.msedu.features.column.ColumnActivity;
import net.torrilor.msedu.features.coursevideo.CourseIntroductionActivity;
import net.torrilor.msedu.loginmodule.activity.LoginActivity;
import net.torrilor.msedu.loginmodule.activity.SetSecretDoorActivity;
import net.torrilor.msedu.loginmodule.util.ActivityTaskManager;
import net.torrilor.msedu.loginmodule.util.sp.BaseUrlPrefs;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.push.PushHandlerActivity;
import net.torrilor.msedu.pushweb.PushWebActivity;
import net.torrilor.msedu.standin.StandInServer;
import net.torrilor.msedu.utils.InstallReceiver;
import net.torrilor.msedu.utils.UpdateUtils;
import net.torrilor.uniapp.UniInfoCacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Routing, deep links, push, providers, update, mini programs, telemetry and the developer door. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HandlerJobsTest {

    @Before
    public void seed() throws Exception {
        StandInServer.reset();
        // one application per process on a device; here each test has its own, so the task list follows it
        MyApplication.getInstance().registerActivityLifecycleCallbacks(ActivityTaskManager.getInstance());
    }

    /**
     * Checks the condition before each of up to 100 rounds of idling and a 50 ms sleep, about 5
     * seconds in all. A last idle then runs, and a timeout fails as an assertion.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    static Intent next(Activity a) {
        // Idling first lets starts posted to the main looper be recorded. The intent is popped
        // from that activity's shadow and must exist.
        ShadowLooper.idleMainLooper();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    static String screen(Intent i) {
        // Explicit intents are named by class and implicit ones by action, so a VIEW intent
        // without a component yields android.intent.action.VIEW.
        return i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    static Activity start() {
        // A plain FragmentActivity, resumed, with no layout of its own; it only hosts calls that
        // need an activity.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test // job R1
    public void appLinksOpenTheScreenTheirPathNames() {
        Activity a = start();
        // A full app link: the path selects the screen. The course_detail query passes course_id
        // on as the string extra 1001.
        WMRouterUtils.jumpByWMRouter(a, "csdnedu://edu.app.torrilor.net/login", null);
        assertEquals(LoginActivity.class.getName(), screen(next(a)));
        WMRouterUtils.jumpByWMRouter(a, "csdnedu://edu.app.torrilor.net/course_detail?course_id=1001", null);
        Intent course = next(a);
        assertEquals(CourseIntroductionActivity.class.getName(), screen(course));
        assertEquals("1001", course.getStringExtra("course_id"));
        // jumpByWMRouterPath takes only a path, here with column_id passed on as an extra.
        WMRouterUtils.jumpByWMRouterPath(a, "/column_Introduce?column_id=6001", null);
        Intent column = next(a);
        assertEquals(ColumnActivity.class.getName(), screen(column));
        assertEquals("6001", column.getStringExtra("column_id"));
        // An https link opens the web screen with the url extra unchanged.
        WMRouterUtils.jumpByWMRouter(a, "https://www.eduportal.example/apps/grouppay", null);
        Intent web = next(a);
        assertEquals(WebEduActivity.class.getName(), screen(web));
        assertEquals("https://www.eduportal.example/apps/grouppay", web.getStringExtra("url"));
    }

    @Test // job R3
    public void openedPushNotificationOpensItsTarget() {
        Context app = ApplicationProvider.getApplicationContext();
        // the push service's broadcasts reach the receiver the manifest declares
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新课上线")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"https://webapp.eduportal.example/#/pages/my/coupon\",\"sourceId\":\"0\"}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The receiver starts the handler from the application context, so the intent is read from
        // the application's shadow.
        Intent handler = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertEquals(PushHandlerActivity.class.getName(), screen(handler));
        PushHandlerActivity opened = Robolectric.buildActivity(PushHandlerActivity.class, handler).setup().get();
        // The handler forwards the url to WebEduActivity and finishes itself.
        Intent target = next(opened);
        assertEquals(WebEduActivity.class.getName(), screen(target));
        assertEquals("https://webapp.eduportal.example/#/pages/my/coupon", target.getStringExtra("url"));
        assertTrue(opened.isFinishing());

        // A new host becomes the top activity the task list records. The message push starts its
        // page from that activity, which next(top) reads.
        start();
        Activity top = ActivityTaskManager.getInstance().getTopActivity();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"https://webapp.eduportal.example/#/pages/activity/checkin\"}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent page = next(top);
        assertEquals(PushWebActivity.class.getName(), screen(page));
        PushWebActivity web = Robolectric.buildActivity(PushWebActivity.class, page).setup().get();
        // PushWebActivity's first content child is a WebView, whose last loaded url must be the
        // pushed one.
        assertEquals("https://webapp.eduportal.example/#/pages/activity/checkin",
                shadowOf((android.webkit.WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
    }

    @Test // jobs S6, R4, R5
    public void updateIsOfferedDownloadedAndInstalledThroughTheProvider() throws Exception {
        Activity a = start();
        // checkUpdate fetches from the server and shows a dialog whose title mentions version
        // 5.9.2.
        new UpdateUtils().checkUpdate(a);
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString().contains("5.9.2"));
        // Accepting enqueues exactly one DownloadManager request, for the apk url.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals("https://app.torrilor.net/download/msedu.apk", shadowOf(request).getUri().toString());

        // the system download ends: the file lies at the request's destination
        File apk = new File(shadowOf(request).getDestination().getPath());
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{'P', 'K'});
        }
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
        // The receiver is called directly with the download-complete intent and download id 0.
        new InstallReceiver().onReceive(a, done);
        // The install intent carries the APK MIME type and a content uri under the fileprovider
        // authority, equal to getUriForFile for the same file.
        Intent install = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("net.torrilor.msedu.fileprovider", uri.getAuthority());
        assertEquals(uri, FileProvider.getUriForFile(a, "net.torrilor.msedu.fileprovider", apk));
        // A second authority, provider, covers the Pictures folder in the external files
        // directory.
        File picture = new File(a.getExternalFilesDir("Pictures"), "p.jpg");
        assertEquals("net.torrilor.msedu.provider",
                FileProvider.getUriForFile(a, "net.torrilor.msedu.provider", picture).getAuthority());
    }

    @Test // jobs R6, R8
    public void miniProgramIsDownloadedFromTheServerAndOpened() throws Exception {
        // A logged-in user is stored before initThirdLib, which caches the info for __UNI__EDU0001
        // from the server.
        LoginPrefs.setUserName("learner01");
        LoginPrefs.setJwtToken("token-of-learner01");
        MyApplication.getInstance().initThirdLib();
        await(() -> UniInfoCacheUtils.getUniInfo("__UNI__EDU0001") != null);
        Activity a = start();
        // The mpTinyApp path with this id starts the mini program; the wait ends when the SDK
        // reports it running.
        WMRouterUtils.jumpByWMRouterPath(a, "/mpTinyApp?id=__UNI__EDU0001", null);
        await(() -> "__UNI__EDU0001".equals(DCUniMPSDK.getInstance().getRunningAppid()));
        // The downloaded package file at the cached path must be non-empty.
        assertTrue(new File(UniInfoCacheUtils.getUniInfo("__UNI__EDU0001").getPacketPath()).length() > 0);
        boolean reported = false;
        // Some posted log request must target a store whose name starts with csdn-mini-app-log.
        for (PostLogRequest p : LOGClient.POSTED) {
            reported |= p.logStoreName.startsWith("csdn-mini-app-log");
        }
        assertTrue(reported);
    }

    @Test // job R9
    public void secretDoorSwitchesHostsAndRoutesTypedLinks() {
        SetSecretDoorActivity door = Robolectric.buildActivity(SetSecretDoorActivity.class).setup().get();
        door.findViewById(R.id.tv_router).performClick();
        android.app.AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) input.findViewById(R.id.dialog_edit)).setText(" csdnedu://edu.app.torrilor.net/login ");
        input.findViewById(R.id.btn_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), screen(next(door)));

        // The current host flag is kept, to check that it flips.
        boolean online = BaseUrlPrefs.getOnLineServerStatus();
        door.findViewById(R.id.tv_switch).performClick();
        android.app.AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        View list = choice.getListView();
        // The list is measured and laid out at 1080 wide and up to 1920 high so it has item views
        // that clickOnItem can click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Picking the first item and confirming flips the online flag and finishes the door
        // screen.
        shadowOf(choice).clickOnItem(0);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(!online, BaseUrlPrefs.getOnLineServerStatus());
        assertTrue(door.isFinishing());
    }
}
