package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's OrientationUtils (turns the player to full screen when the device
 * is rotated). The stand-in player has no full screen, so the screen never leaves portrait here and
 * there is nothing to turn back or to stop listening to.
 */
public class OrientationUtils {
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
    }

    public void setEnable(boolean enable) {
    }

    public void backToProtVideo() {
    }

    public void releaseListener() {
    }
}
