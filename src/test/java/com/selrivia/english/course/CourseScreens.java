package com.selrivia.english.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrivia.common.manager.UserManager;
import com.selrivia.english.Screens;
import com.selrivia.english.TestServer;
import com.selrivia.english.model.ChooseTextBookEntity;

import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Shared steps: server, saved textbook 1 (grade 3, term 1), media players, screens. */
class CourseScreens extends Screens {
    void setUp(int audioMillis) {
        open(audioMillis);
        ChooseTextBookEntity book = new ChooseTextBookEntity();
        book.textBook = new ChooseTextBookEntity.TextBook();
        book.textBook.teachingMaterialId = 1;
        book.textBook.grade = 3;
        book.textBook.term = 1;
        UserManager.getInstance().saveTextBook(book);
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
