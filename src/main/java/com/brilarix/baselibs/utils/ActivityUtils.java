package com.brilarix.baselibs.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brilarix.baselibs.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * @description Activity 跳转与管理
 */
public class ActivityUtils {

    /**
     * 获取栈顶Activity
     *
     * @return the activity the user sees last, or null when no activity is alive
     */
    public static Activity getTopActivity() {
        // This is the live tracked list. Its last element is the activity most recently created or
        // resumed.
        List<Activity> activityList = BaseApplication.getActivityList();
        if (activityList.isEmpty()) {
            return null;
        }
        return activityList.get(activityList.size() - 1);
    }

    /**
     * 启动Activity
     */
    public static void startActivity(Class<? extends Activity> clz) {
        // startActivity(Intent) picks the top activity or the app context to start it from.
        startActivity(new Intent(BaseApplication.getApp(), clz));
    }

    /**
     * 启动Activity；可以在Activity之外调用
     */
    public static void startActivity(Intent intent) {
        Activity topActivity = getTopActivity();
        if (topActivity != null) {
            // Starting from the top activity keeps the new screen in the current task.
            topActivity.startActivity(intent);
        } else {
            // The app context has no task of its own, so the activity needs a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getApp().startActivity(intent);
        }
    }

    /**
     * 带参数启动Activity并等待结果
     *
     * @param extras      put into the intent
     * @param requestCode comes back to activity's onActivityResult
     */
    public static void startActivityForResult(Bundle extras, Activity activity,
                                              Class<? extends Activity> clz, int requestCode) {
        Intent intent = new Intent(activity, clz);
        intent.putExtras(extras);
        // A negative requestCode behaves like startActivity, and no result comes back.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动Activity并等待结果
     */
    public static void startActivityForResult(Activity activity,
                                              Class<? extends Activity> clz, int requestCode) {
        activity.startActivityForResult(new Intent(activity, clz), requestCode);
    }

    /**
     * 关闭Activity
     */
    public static void finishActivity(Activity activity) {
        // finish is asynchronous. The activity leaves the tracked list only once it is destroyed.
        activity.finish();
    }

    /**
     * 关闭该类的所有Activity
     */
    public static void finishActivity(Class<? extends Activity> clz) {
        // A copy is walked, because a finished activity leaves the tracked list.
        for (Activity activity : new ArrayList<>(BaseApplication.getActivityList())) {
            // The class must match exactly; instances of subclasses of clz are not finished.
            if (activity.getClass().equals(clz)) {
                activity.finish();
            }
        }
    }
}
