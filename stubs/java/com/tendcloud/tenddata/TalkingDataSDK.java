package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/** Stand-in for TalkingData's SDK: logs locally and sends nothing. */
public class TalkingDataSDK {
    public static void init(Context context, String appId, String channel, String custom) {
        Log.i("TalkingData", "init " + appId + " channel=" + channel);
    }

    /**
     * Installs no crash handler, unlike TalkingData's SDK, which reports uncaught exceptions when
     * true.
     */
    public static void setReportUncaughtExceptions(boolean report) {
        Log.i("TalkingData", "reportUncaughtExceptions=" + report);
    }
}
