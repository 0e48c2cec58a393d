/*
 * Shared setup for the table, menu and detail tests. Before each test it starts the test server,
 * points utilcode at the current Application and clears shared preferences. It also gives every
 * ShadowMediaPlayer source a 1000 ms duration with no preparation delay. After each test it
 * removes sticky events and empties SvgDetailActivity's two static lists. Helpers save a user with
 * a given membership status, read the next started activity, let the looper lay out views and find
 * views by their text.
 */
package com.selrivia.english.tables;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.selrivia.common.manager.UserManager;
import com.selrivia.english.TestServer;
import com.selrivia.english.activity.SvgDetailActivity;
import com.selrivia.english.model.User;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Shared steps of the table, menu and detail tests. */
abstract class TableHosts {
    @Before
    public void setUp() {
        TestServer.start();
        // utilcode keeps the first test's Application (and its activities) otherwise.
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
        // These lists are static, so entries added by one test would otherwise remain for the
        // next.
        SvgDetailActivity.entityList.clear();
        SvgDetailActivity.literacyTables.clear();
    }

    static void user(String memberStatus) {
        // The saved user holds only a membership status; every other field keeps the default that
        // fastjson gives it.
        UserManager.getInstance().saveUser(JSON.parseObject("{memberStatus:'" + memberStatus + "'}", User.class));
    }

    static Intent nextStarted() {
        // The application-wide queue is read, so a start from any activity is seen; each call
        // consumes one intent, or returns null when none is queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets the screen lay out. */
    static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits for the server's answer and the screen's layout. */
    static void await(BooleanSupplier cond) {
        // Each poll first idles 100 ms, so views bound from the server's answer are laid out
        // before cond is checked.
        TestServer.await(() -> {
            layout();
            return cond.getAsBoolean();
        });
    }

    /** The (first) shown TextView whose text holds s, or null. */
    static TextView text(View v, String s) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains s, ignoring case, and a ViewGroup
        // searches only its VISIBLE children, so hidden pinyin reads as null.
        v.findViewsWithText(found, s, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : (TextView) found.get(0);
    }
}
