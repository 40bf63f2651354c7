package net.torrilor.msedu.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import me.iwf.photopicker.PPTPagerActivity;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.SwitchLoginActivity;
import net.torrilor.msedu.activity.WebTeachCenterActivity;
import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.base.WebEduActivity;
import net.torrilor.msedu.constants.JavaScriptinterface;
import net.torrilor.msedu.features.column.Jobs;
import net.torrilor.msedu.features.photo.PhotoViewActivity;
import net.torrilor.msedu.features.vipFragment.WebFragment;
import net.torrilor.msedu.loginmodule.activity.LoginActivity;
import net.torrilor.msedu.loginmodule.activity.WebActivity;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.router.WMRouterUtils;
import net.torrilor.msedu.standin.StandInServer;
import net.torrilor.msedu.views.EduWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** Web pages opened in the app's web views, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WebJobsTest {

    @Before
    public void seed() throws Exception {
        // Runs before every test, so each test starts from the server's reset state.
        StandInServer.reset();
    }

    static String fetch(String url) throws Exception {
        return fetch(url, null);
    }

    /** The page as the web view asks for it, with the cookies it holds for the url. */
    static String fetch(String url, String cookies) throws Exception {
        // A plain HTTP request made outside the web view, so none of the web view's state goes
        // along except the cookies passed in.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (cookies != null) {
            c.setRequestProperty("Cookie", cookies);
        }
        // Sends the request; any status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        // Only the start of the content type is checked, so a charset parameter after text/html is
        // allowed.
        assertTrue(c.getContentType().startsWith("text/html"));
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            // The body is decoded as UTF-8 whatever charset the header names, which the Chinese
            // page texts checked in the tests rely on.
            return out.toString("UTF-8");
        }
    }

    /**
     * Idles first so work the screen posted during setup, such as its first loadUrl, has run
     * before the last loaded URL is read; the id must name a WebView, or the cast fails.
     */
    static ShadowWebView web(Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        return shadowOf((android.webkit.WebView) activity.findViewById(id));
    }

    static Object bridge(android.webkit.WebView view, String name, String method, Object... args) throws Exception {
        Object js = shadowOf(view).getJavascriptInterface(name);
        for (Method m : js.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                return m.invoke(js, args);
            }
        }
        // Reached only when no declared method has that name; the message is the method name.
        throw new AssertionError(method);
    }

    @Test // job W1
    public void vipTabLoadsTheMemberRightsPage() throws Exception {
        // A bare FragmentActivity hosts the fragment, so only the fragment's own code decides what
        // is loaded.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", EduWeb.STUDYVIP_RIGHTS_URL);
        args.putBoolean("canRefresh", true);
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so its views exist when the next lines run.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Marks the fragment as shown to the user, as a pager does for its selected tab, before
        // the loaded URL is read.
        fragment.setUserVisibleHint(true);
        String url = web(host, R.id.x5_web).getLastLoadedUrl();
        assertEquals(EduWeb.STUDYVIP_RIGHTS_URL, url);
        assertTrue(fetch(url).contains("会员课程免费学"));
        // the empty view's refresh layout holds its content, so the library shows no warning of its own
        assertFalse(texts(host.getWindow().getDecorView()).contains("SmartRefreshLayout"));
    }

    /**
     * Joins each TextView's text with the texts of all its descendants, one per line, depth first;
     * hidden views are included, so the check covers every view in the tree.
     */
    private static String texts(android.view.View v) {
        StringBuilder out = new StringBuilder(v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText() : "");
        // The instanceof test in the loop condition ends the loop at once for a plain view, so
        // only groups recurse.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            out.append('\n').append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    @Test // job W2
    public void webPageOpensWithTitleAndRoutesAppLinks() throws Exception {
        Activity start = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EduWeb.toWeb(start, "https://blog.eduportal.example/rank/writing_rank", "创作排行榜");
        // toWeb only starts the screen; the recorded intent is used to build WebEduActivity, so
        // the page reads its extras as the app set them.
        Intent intent = shadowOf(start).getNextStartedActivity();
        WebEduActivity page = Robolectric.buildActivity(WebEduActivity.class, intent).setup().get();
        // The title passed to toWeb must appear in the page's tv_title.
        assertEquals("创作排行榜", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        String url = web(page, R.id.webview).getLastLoadedUrl();
        assertTrue(fetch(url).contains("本周创作排行"));
    }

    @Test // job W3
    public void buyRouteOpensTheCheckoutPageOfTheCourse() throws Exception {
        Activity start = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The router path with its goodsId query must lead to WebEduActivity, and the page it
        // loads must be the checkout for the course with that goods id.
        WMRouterUtils.jumpByWMRouterPath(start, "/buy/order?goodsId=51001", null);
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(WebEduActivity.class.getName(), intent.getComponent().getClassName());
        WebEduActivity page = Robolectric.buildActivity(WebEduActivity.class, intent).setup().get();
        String html = fetch(web(page, R.id.webview).getLastLoadedUrl());
        assertTrue(html.contains("确认订单") && html.contains("Android 开发入门到实战"));
    }

    @Test // job W3: my orders, for the member the web view's session cookies name
    public void myOrdersPageListsTheMembersOrders() throws Exception {
        // Signs in as member02 through Jobs; the order page is opened only once a user token is
        // stored.
        Jobs.start("member02", "Member2026!");
        LoginV2Utils.refreshJwtUserToken(false); // as the app does after signing in
        Jobs.until(() -> !LoginPrefs.getUserToken().isEmpty());
        Activity start = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EduWeb.orderMall(start);
        WebEduActivity page = Robolectric.buildActivity(WebEduActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        String url = web(page, R.id.webview).getLastLoadedUrl();
        // The cookies the app set for this URL go with the request, as they would from the web
        // view. The HTML doubles as the failure message, so a failed run shows what the server
        // sent.
        String html = fetch(url, CookieManager.getInstance().getCookie(url));
        assertTrue(html, html.contains("E20260301001"));
    }

    @Test // job W4
    public void agreementOpensInThePlainWebPage() throws Exception {
        Intent intent = new Intent().putExtra("url", "https://passport.example/service").putExtra("title", "用户服务协议");
        // WebActivity here is the one imported from the log-in module; the forgot-password page
        // further down is the class of the same name in the activity package.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        String url = web(page, R.id.webview2).getLastLoadedUrl();
        assertEquals("https://passport.example/service", url);
        assertTrue(fetch(url).contains("用户服务协议"));
        // the old log-in's 忘记密码 opens the old plain page: no 在线咨询 / 立即购买 on it
        SwitchLoginActivity login = Robolectric.buildActivity(SwitchLoginActivity.class, new Intent().putExtra("my", false)).setup().get();
        // Jobs.shown gives the view showing that text, or null, as the checks below use it; the
        // click must start the forgot-password screen.
        Jobs.shown(login.getWindow().getDecorView(), "忘记密码").performClick();
        Activity forgot = Robolectric.buildActivity(net.torrilor.msedu.activity.WebActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertTrue(Jobs.shown(forgot.getWindow().getDecorView(), "在线咨询") == null && Jobs.shown(forgot.getWindow().getDecorView(), "立即购买") == null);
        // the teaching centre's page shows them once the page hands over its goods
        WebTeachCenterActivity centre = Robolectric.buildActivity(WebTeachCenterActivity.class, new Intent().putExtra("url", url)).setup().get();
        // Plays the page's script calling app.data with its goods as JSON.
        bridge(centre.findViewById(R.id.webview), "app", "data", "{\"goods_id\":\"51002\"}");
        // Runs anything the bridge call queued on the main looper before the buttons are looked
        // for.
        ShadowLooper.idleMainLooper();
        assertTrue(Jobs.shown(centre.getWindow().getDecorView(), "在线咨询") != null && Jobs.shown(centre.getWindow().getDecorView(), "立即购买") != null);
    }

    @Test // job W5
    public void imagesOfAPageOpenInThePhotoViewers() throws Exception {
        Intent intent = new Intent().putExtra("url", EduWeb.STUDYVIP_RIGHTS_URL).putExtra("title", "会员");
        WebEduActivity page = Robolectric.buildActivity(WebEduActivity.class, intent).setup().get();
        android.webkit.WebView view = page.findViewById(R.id.webview);
        // Three image URLs with the second one clicked, so the pager must open on page 2 of 3.
        String[] imgs = {"https://img.example/a.png", "https://img.example/b.png", "https://img.example/c.png"};
        // With two arguments, the String array stays a single element of args; passed alone, it
        // would become the whole args array.
        bridge(view, "jsCallBackListener", "openImage", imgs, imgs[1]);
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(PPTPagerActivity.class.getName(), preview.getComponent().getClassName());
        PPTPagerActivity pager = Robolectric.buildActivity(PPTPagerActivity.class, preview).setup().get();
        assertEquals("2/3", ((TextView) pager.findViewById(R.id.tv_page)).getText().toString());

        // A single URL through openImg goes to the single-photo viewer, not to the pager.
        new JavaScriptinterface(page).openImg("https://img.example/a.png");
        Intent photo = shadowOf(page).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, photo).setup().get();
        // Tapping the photo must close the viewer.
        viewer.findViewById(R.id.iv_photo_view).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test // job W5: a page's file input gets the file the user chose
    public void fileInputGetsTheChosenFile() throws Exception {
        Intent intent = new Intent().putExtra("url", EduWeb.STUDYVIP_RIGHTS_URL).putExtra("title", "会员");
        WebEduActivity page = Robolectric.buildActivity(WebEduActivity.class, intent).setup().get();
        // A one-element array lets the lambda store the chosen URIs, since a lambda can only
        // capture effectively final locals.
        Uri[][] chosen = {null};
        // Calls the page's WebChromeClient as the web view does for a file input, with params for
        // one file of any type. createIntent returns null here, and the screen must still start a
        // chooser intent.
        web(page, R.id.webview).getWebChromeClient().onShowFileChooser(page.findViewById(R.id.webview),
                uris -> chosen[0] = uris, new WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{"*/*"}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return null; }
                });
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri file = Uri.parse("content://media/external/file/7");
        // Delivers the picked file as RESULT_OK data for the chooser's intent; Robolectric routes
        // it to the activity's onActivityResult with the request code it recorded, and the
        // callback must receive exactly that URI.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen[0]);
    }

    @Test // job R2
    public void pageScriptsOpenAppScreensThroughTheBridge() throws Exception {
        Intent intent = new Intent().putExtra("url", EduWeb.STUDYVIP_RIGHTS_URL).putExtra("title", "会员");
        WebEduActivity page = Robolectric.buildActivity(WebEduActivity.class, intent).setup().get();
        // The script's JSON names an app-scheme URL whose path is login, which must lead to
        // LoginActivity.
        bridge(page.findViewById(R.id.webview), "jsCallBackListener", "csdnjumpnewpage",
                "{\"url\":\"csdnedu://edu.app.torrilor.net/login\"}");
        // Runs anything the bridge call posted to the main looper before the next started activity
        // is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
