/*
 * Stand-in for Tencent Bugly's crash reporting (com.tencent.bugly.crashreport), a remote service
 * that is not contacted here: the real library sends reports to the vendor's host as soon as it
 * starts. This plain stand-in takes the app's start-up call and reports nothing anywhere.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private CrashReport() {
    }

    /** Takes the app id and debug flag the app starts crash reporting with; sends nothing. */
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
