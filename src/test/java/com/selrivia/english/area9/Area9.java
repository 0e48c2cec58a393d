package com.selrivia.english.area9;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.selrivia.common.manager.UserManager;
import com.selrivia.english.TestServer;
import com.selrivia.english.activity.SvgDetailActivity;
import com.selrivia.english.model.ChooseTextBookEntity;
import com.selrivia.english.model.User;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Shared steps of the area-9 tests. */
final class Area9 {
    static void setUp() {
        TestServer.start();
        SPUtils.getInstance().clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
        SvgDetailActivity.entityList.clear();
        SvgDetailActivity.literacyTables.clear();
    }

    static void book(int grade, int term) {
        ChooseTextBookEntity book = new ChooseTextBookEntity();
        book.textBook = new ChooseTextBookEntity.TextBook();
        book.textBook.grade = grade;
        book.textBook.term = term;
        UserManager.getInstance().saveTextBook(book);
    }

    static void user(String memberStatus) {
        User user = new User();
        user.setId(7);
        user.setMemberStatus(memberStatus);
        UserManager.getInstance().saveUser(user);
    }

    /** Lets the screen lay out. */
    static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The TextView showing s, or null. */
    static TextView text(View v, String s) {
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = text(((ViewGroup) v).getChildAt(i), s);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
