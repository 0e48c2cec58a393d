package com.selrivia.english.area8;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.selrivia.common.manager.UserManager;
import com.selrivia.english.TestServer;
import com.selrivia.english.model.User;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the area-8 tests: server, media players, screens, rows. */
class Area8 {
    final List<ShadowMediaPlayer> players = new ArrayList<>();
    final List<ActivityController<?>> screens = new ArrayList<>();

    void setUp() {
        TestServer.start();
        SPUtils.getInstance().clear();
        EventBus.getDefault().removeAllStickyEvents();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        GSYVideoManager.instance().releaseMediaPlayer();
        EventBus.getDefault().removeAllStickyEvents();
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Whether a player loaded the server's path (or a full URL). */
    boolean played(String path) {
        DataSource track = DataSource.toDataSource(path.contains("://") ? path : TestServer.BASE + path);
        return players.stream().anyMatch(p -> track.equals(p.getDataSource()));
    }

    static User user(String openId, String memberStatus) {
        User user = new User();
        user.setId(99);
        user.setOpenId(openId);
        user.setMemberStatus(memberStatus);
        UserManager.getInstance().saveUser(user);
        return user;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static View row(RecyclerView list, int position) {
        idle(20);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
