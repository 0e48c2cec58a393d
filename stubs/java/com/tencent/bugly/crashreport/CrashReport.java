package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/** Stand-in for Bugly's CrashReport: logs locally and sends nothing. */
public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i("CrashReport", "init " + appId + " debug=" + debug);
    }

    public static void setUserId(String userId) {
        Log.i("CrashReport", "userId " + userId);
    }
}
