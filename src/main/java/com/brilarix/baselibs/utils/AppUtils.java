package com.brilarix.baselibs.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brilarix.baselibs.BaseApplication;

/**
 * @description 应用信息
 */
public class AppUtils {

    /**
     * 获取版本名称
     *
     * @return versionName of this app, or "" when the package info cannot be read
     */
    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        // versionName can be absent from the manifest, so both cases return "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 获取版本号
     *
     * @return versionCode of this app, or -1 when the package info cannot be read
     */
    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        // Android requires a real versionCode to be positive, so -1 cannot be mistaken for one.
        return info == null ? -1 : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        try {
            PackageManager pm = BaseApplication.getApp().getPackageManager();
            // Flags 0 fetch only the basic fields, which include versionName and versionCode.
            return pm.getPackageInfo(BaseApplication.getApp().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
