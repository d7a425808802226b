package com.brilarix.baselibs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hjq.toast.Toaster;

import java.util.LinkedList;
import java.util.List;

/**
 * Base application: keeps the app context for the utilities, sets up Toaster and tracks the
 * live activities so that ActivityUtils can reach the top one.
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate. The static getters read it, so they can only be used once the application
     * has been created.
     */
    private static BaseApplication app;
    // Live activities, oldest first; the last one is the one the user sees.
    private final LinkedList<Activity> activityList = new LinkedList<>();

    /**
     * 获取Application
     */
    public static Application getApp() {
        return app;
    }

    /**
     * Live activities, oldest first. The list is the tracked one itself, not a copy.
     */
    public static List<Activity> getActivityList() {
        // Throws NullPointerException if called before onCreate has set app.
        return app.activityList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Toaster.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A new activity becomes the top even before it resumes.
                moveToTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // A resumed activity is the one in front, so it becomes the top again.
                moveToTop(activity);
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

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The activity stays in the list until it is destroyed, even after finish() has
                // been called.
                activityList.remove(activity);
            }
        });
    }

    /**
     * Removing first keeps each activity in the list only once. addLast makes it the top that
     * getTopActivity returns.
     */
    private void moveToTop(Activity activity) {
        activityList.remove(activity);
        activityList.addLast(activity);
    }
}
