package com.gb.socialcore;

import android.util.Log;

/** Stand-in for the social SDK's initialiser: logs the configured platforms; nothing is sent anywhere. */
public class SocialSdk {
    public static void init(boolean debug, SocialSdkConfig config) {
        Log.i("Social", "init platforms " + config.platforms.keySet() + " debug=" + debug);
    }
}
