/*
 * Holds process-wide objects in static fields that onCreate fills once at start: the Volley queue,
 * the image loader with two option sets, the display metrics, and the messaging SDK handle.
 * Screens read these statics directly, so they are null until onCreate has run. The user profile
 * comes from stored preferences, not the network. exit finishes the tracked activities one by one,
 * then kills the process.
 */
package net.torrilor.msedu;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.torrilor.msedu.bean.UserDetails;
import net.torrilor.msedu.loginmodule.util.ActivityTaskManager;
import net.torrilor.msedu.loginmodule.util.sp.UserDetailPrefs;
import net.torrilor.msedu.utils.CurriculumTools;

/**
 * The application object under the name the older screens use: their image loader, Volley
 * queue, WeChat handle, screen metrics and the user's profile.
 */
public class MSEDUApp extends Application {
    /**
     * Set in onCreate; null until the application object has been created.
     */
    public static MSEDUApp mMSEDUApp;
    public static RequestQueue mQueue;
    public static ImageLoader imageLoader;
    /**
     * Cached in memory and on disk, and decoded as RGB_565: two bytes per pixel, half of
     * ARGB_8888, with no alpha channel.
     */
    public static DisplayImageOptions options;
    /**
     * Same caching as options, but keeps the loader's default decoding config.
     */
    public static DisplayImageOptions optEdu;
    /**
     * A single shared listener, so its set of shown URIs lasts for the whole process.
     */
    public static ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    public static IWXAPI api;
    public static DisplayMetrics metrics;
    public static UserDetails userDetails;
    /** Whether the next screen should tell the user about a mobile-data connection. */
    public static boolean showNetStatusNote = true;

    public interface UserDetailCallback {
        void userdetail(UserDetails userDetails);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMSEDUApp = this;
        mQueue = Volley.newRequestQueue(this);
        metrics = getResources().getDisplayMetrics();
        // The screen size and density go to CurriculumTools here, before any activity is created.
        CurriculumTools.setSwhdp(metrics.widthPixels, metrics.heightPixels, metrics.density);
        // Called with the application context before any screen reads LoginPrefs.
        LoginPrefs.getSharedPreferences(this);
        imageLoader = ImageLoader.getInstance();
        // ImageLoader must be initialised once before any display call. createDefault uses the
        // library's default cache and thread settings.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        optEdu = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        api = WXAPIFactory.createWXAPI(this, BuildConfig.WEIXIN_APP_ID);
    }

    /** Closes every open screen and ends the process, as after a crash report. */
    public void exit() {
        Activity top;
        // The loop ends only when getTopActivity returns null, so it depends on finish removing
        // each activity from ActivityTaskManager's stack.
        while ((top = ActivityTaskManager.getInstance().getTopActivity()) != null) {
            top.finish();
        }
        // Killing the process ends it even while services or threads are running, and every static
        // here is lost with it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static String getUserName() {
        return LoginPrefs.getUserName();
    }

    /** The profile of the user as this device stored it at log-in. */
    public static void requestUserDetail(UserDetailCallback callback, String userName) {
        // A null or empty user name gives null details, and the callback must accept null.
        UserDetails details = null;
        if (userName != null && !userName.isEmpty()) {
            details = new UserDetails();
            details.realname = UserDetailPrefs.getRealName();
            details.avatar = UserDetailPrefs.getAvatar();
            details.industry = UserDetailPrefs.getIndustrytype();
            details.curjob = UserDetailPrefs.getCurjob();
            details.work = UserDetailPrefs.getWork();
        }
        // The callback runs on the caller's thread, before requestUserDetail returns.
        callback.userdetail(details);
    }

    /** Fades an image in the first time it is shown. */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * A synchronized set, since loading callbacks may come from several threads. It gains one
         * entry per distinct URI and nothing here removes entries.
         */
        private static final Set<String> displayed = Collections.synchronizedSet(new HashSet<>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // add returns false for a URI already in the set, so each image fades in at most once
            // per process.
            if (loadedImage != null && view instanceof ImageView && displayed.add(imageUri)) {
                // The fade lasts 500 ms.
                FadeInBitmapDisplayer.animate(view, 500);
            }
        }
    }
}
