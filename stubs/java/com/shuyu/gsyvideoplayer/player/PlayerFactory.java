package com.shuyu.gsyvideoplayer.player;

/** Stand-in for GSYVideoPlayer's PlayerFactory (picks the playback kernel): the stand-in player always plays through android.media.MediaPlayer, so the choice is ignored. */
public class PlayerFactory {
    public static void setPlayManager(Class<?> manager) {
    }
}
