package com.selrivia.english;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** The screens a test starts and the media players they create, closed together. */
public class Screens {
    public final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts the server on cleared preferences; every player gets audioMillis of audio and is kept in players. */
    public void open(int audioMillis) {
        TestServer.start();
        SPUtils.getInstance().clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(audioMillis, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    public void closeAll() {
        screens.forEach(screen -> screen.pause().stop().destroy());
        GSYVideoManager.instance().releaseMediaPlayer();
        EventBus.getDefault().removeAllStickyEvents();
    }
}
