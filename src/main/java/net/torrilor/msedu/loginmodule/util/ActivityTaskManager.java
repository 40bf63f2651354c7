package net.torrilor.msedu.loginmodule.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.base.MyApplication;

/**
 * Keeps the app's live activities in start order (through the application's lifecycle callbacks,
 * registered on first use), so code without an activity at hand can reach the top one.
 */
public class ActivityTaskManager implements Application.ActivityLifecycleCallbacks {
    private static ActivityTaskManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityTaskManager getInstance() {
        if (instance == null) {
            instance = new ActivityTaskManager();
            if (MyApplication.getInstance() != null) {
                MyApplication.getInstance().registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    /** The most recently started activity that is still alive, or null. */
    public Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
