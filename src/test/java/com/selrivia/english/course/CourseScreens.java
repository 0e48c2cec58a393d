package com.selrivia.english.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.selrivia.common.manager.UserManager;
import com.selrivia.english.TestServer;
import com.selrivia.english.model.ChooseTextBookEntity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared steps: server, saved textbook 1 (grade 3, term 1), media players, screens. */
class CourseScreens {
    final List<ShadowMediaPlayer> players = new ArrayList<>();
    final List<ActivityController<?>> screens = new ArrayList<>();

    void setUp(int audioMillis) {
        TestServer.start();
        SPUtils.getInstance().clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(audioMillis, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ChooseTextBookEntity book = new ChooseTextBookEntity();
        book.textBook = new ChooseTextBookEntity.TextBook();
        book.textBook.teachingMaterialId = 1;
        book.textBook.grade = 3;
        book.textBook.term = 1;
        UserManager.getInstance().saveTextBook(book);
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

    /** Asserts the last track loaded is the server's path. */
    void played(String path) {
        assertEquals(DataSource.toDataSource(TestServer.BASE + path), players.get(players.size() - 1).getDataSource());
    }

    /** The TextView showing s on the screen, after a layout pass; or null. */
    static TextView text(Activity activity, String s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return find(activity.getWindow().getDecorView(), s);
    }

    static TextView find(View v, String s) {
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), s);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
