/*
 * Tests of the video course screen and its list fragment. Before each test the screen starts and
 * the test waits for the list's adapter. The tests check that the first course is loaded but the
 * player is not yet the video manager's listener. They check that choosing or finishing a course
 * moves to the next URL and selection, and that later rows are locked by login and membership.
 * They also check that the list survives its view being torn down and rebuilt, including when the
 * server answers with an error page.
 */
package com.selrivia.english.pinyin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.selrivia.common.event.SelectPositionEvent;
import com.selrivia.english.R;
import com.selrivia.english.TestServer;
import com.selrivia.english.activity.VideoCourseActivity;
import com.selrivia.english.fragment.VideoCourseListFragment;
import com.selrivia.english.view.dialog.MemberOutDateDialog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoCourseTest extends PinyinScreens {
    private VideoCourseActivity activity;
    private VideoCourseListFragment list;

    @Before
    public void startScreen() {
        activity = start(VideoCourseActivity.class, new Intent());
        list = activity.listFragment;
        // The course list comes from the server, so the adapter stays null until the answer
        // arrives.
        TestServer.await(() -> list.adapter != null);
    }

    private int icon(int position) {
        ImageView view = row(list.recyclerView, position).findViewById(R.id.iv_play_status);
        // Returns the resource id that the row's play-status drawable was created from, or 0 when
        // the row shows no icon.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String course(int no) {
        // Single-digit course numbers map to zero-padded file names, so course(1) is BASE +
        // "resource/video/01.mp4".
        return TestServer.BASE + "resource/video/0" + no + ".mp4";
    }

    @Test
    public void firstCourseIsSetUpAndAChoicePlays() {
        assertEquals(course(1), activity.videoUrl);
        // Before any choice the player is not registered with GSYVideoManager; clicking a row
        // registers it.
        assertNotSame(activity.videoPlayer, GSYVideoManager.instance().listener());

        row(list.recyclerView, 1).performClick();
        assertEquals(course(2), activity.videoUrl);
        assertSame(activity.videoPlayer, GSYVideoManager.instance().listener());
        // At the end of a free course the next one plays and the list follows.
        activity.videoPlayer.onAutoCompletion();
        assertEquals(course(3), activity.videoUrl);
        // After a short idle the list follows the completion: position 2, the third course, is
        // selected.
        idle(10);
        assertTrue(list.adapter.selectedStates.get(2));
    }

    @Test
    public void laterCoursesAreLockedForNonMembers() {
        // For a visitor, row 0 (the current course) and row 2 carry the two listen icons, while
        // row 3 carries the lock.
        assertEquals(R.drawable.vedio_listening, icon(0));
        assertEquals(R.drawable.video_listen, icon(2));
        assertEquals(R.drawable.video_lock, icon(3));
        row(list.recyclerView, 3).performClick();
        assertEquals("LoginActivity", next(activity));

        user("wx1", "INVALID");
        row(list.recyclerView, 3).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MemberOutDateDialog);
        // For an INVALID member at position 2, playNext does not open the locked fourth course and
        // goes back to course 1.
        activity.position = 2;
        activity.playNext();
        assertEquals(course(1), activity.videoUrl);

        user("wx1", "VALID");
        // The rows are rebound so they reflect the new membership; row 3 then shows no icon and
        // plays course 4.
        list.adapter.notifyDataSetChanged();
        assertEquals(0, icon(3));
        row(list.recyclerView, 3).performClick();
        assertEquals(course(4), activity.videoUrl);
    }

    @Test
    public void listViewRecreatedWithoutCrash() {
        // Detaching and then attaching the fragment recreates its view. The test waits until the
        // new RecyclerView has the same adapter, and a posted SelectPositionEvent must still
        // select row 4.
        activity.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        TestServer.await(() -> list.recyclerView.getAdapter() == list.adapter);
        EventBus.getDefault().post(new SelectPositionEvent(4));
        assertTrue(list.adapter.selectedStates.get(4));
    }

    @Test
    public void errorPageFromTheServerKeepsTheCourses() {
        // The adapter is kept so the test can check by identity that a failed reload replaced
        // nothing.
        Object courses = list.adapter;
        TestServer.setBaseUrl(TestServer.BASE + "missing/"); // the server's HTML 404 page
        activity.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        TestServer.runFor(1000);
        assertSame(courses, list.adapter);
    }
}
