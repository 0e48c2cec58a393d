/*
 * Shared setup and helpers for the pinyin screen tests. Each test opens the base's screens before
 * it runs and closes them after, with sticky EventBus events removed so none reaches the next
 * test's screens. The helpers save a user through UserManager, advance Robolectric's main looper,
 * fetch laid-out RecyclerView rows, read which activity was started next, and check whether a
 * player loaded a given media path.
 */
package com.selrivia.english.pinyin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.common.manager.UserManager;
import com.selrivia.english.Screens;
import com.selrivia.english.TestServer;
import com.selrivia.english.model.User;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Base of the pinyin tab tests: server, media players, screens, rows. */
public abstract class PinyinScreens extends Screens {
    @Before
    public void setUpScreens() {
        open(500);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDownScreens() {
        closeAll();
    }

    /** Whether a player loaded the path on the server (or the full URL). */
    boolean played(String path) {
        // A path holding "://" is taken as a full URL, as for android.resource tracks; any other
        // is prefixed with TestServer.BASE, so "resource/mp3/pinyin/0/ba1.mp3" is compared against
        // the test server's URL.
        DataSource track = DataSource.toDataSource(path.contains("://") ? path : TestServer.BASE + path);
        return players.stream().anyMatch(p -> track.equals(p.getDataSource()));
    }

    static void user(String openId, String memberStatus) {
        User user = new User();
        user.setId(99);
        user.setOpenId(openId);
        user.setMemberStatus(memberStatus);
        UserManager.getInstance().saveUser(user);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static View row(RecyclerView list, int position) {
        // The looper runs 20 ms first so the list can lay out; a position with no bound holder
        // makes findViewHolderForAdapterPosition return null, and reading itemView then throws.
        idle(20);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The class name of the next started activity, or null. */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getShortClassName is relative to the app package, so ".activity." is stripped and a
        // started LoginActivity in the activity package comes back as "LoginActivity".
        return intent == null ? null : intent.getComponent().getShortClassName().replace(".activity.", "");
    }
}
