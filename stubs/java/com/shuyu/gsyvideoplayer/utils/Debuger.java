package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/** Stand-in for GSYVideoPlayer's Debuger: logs. */
public class Debuger {
    public static void printfWarning(String log) {
        Log.w("GSYVideoPlayer", log);
    }

    /**
     * Always logs, unlike the library, which logs only after Debuger.enable().
     */
    public static void printfError(String log) {
        Log.e("GSYVideoPlayer", log);
    }
}
