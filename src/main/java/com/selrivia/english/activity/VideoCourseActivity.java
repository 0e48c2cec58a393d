/*
 * Plays course videos in one GSY player, with the intro and list fragments below it. Other parts
 * reach it through EventBus. A PlayListEvent sets the course list and position and loads a video.
 * The player's auto-complete callback calls playNext, and each advance posts a sticky
 * SelectPositionEvent with the new position. The activity registers with the bus in onCreate and
 * unregisters in onDestroy.
 */
package com.selrivia.english.activity;

import android.os.Bundle;

import com.selrivia.common.event.AdapterRefreshEvent;
import com.selrivia.common.event.PlayListEvent;
import com.selrivia.common.event.SelectPositionEvent;
import com.selrivia.common.manager.UserManager;
import com.selrivia.english.R;
import com.selrivia.english.fragment.VideoCourseIntroFragment;
import com.selrivia.english.fragment.VideoCourseListFragment;
import com.selrivia.english.model.User;
import com.selrivia.english.model.VideoCourseItemBean;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.OnBottomDragListener;

/**
 * 视频课程: the player above the intro and the course list. Plays what PlayListEvent names; at the
 * end of a course the next one plays if it is free (the first three) or the user is a member.
 */
public class VideoCourseActivity extends BaseActivity implements OnBottomDragListener {
    public StandardGSYVideoPlayer videoPlayer;
    public VideoCourseListFragment listFragment = VideoCourseListFragment.newInstance();
    /**
     * courseList and position are replaced by each PlayListEvent, and playNext reads both to find
     * the next course.
     */
    public List<VideoCourseItemBean> courseList = new ArrayList<>();
    public int position;
    /**
     * Holds the last URL passed to play.
     */
    public String videoUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_course_activity, this);
        EventBus.getDefault().register(this);
        videoPlayer = findView(R.id.video_player);
        // The auto-complete callback is the only place that advances to the next course. Touch
        // gestures on the player are turned on here.
        new GSYVideoOptionBuilder().setIsTouchWiget(true).setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                playNext();
            }
        }).build(videoPlayer);
        // listFragment is kept as a field so that playNext can later ask it to show the membership
        // dialog.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_intro, VideoCourseIntroFragment.newInstance())
                .replace(R.id.fl_list, listFragment).commit();
    }

    /** Position 100 is the list just loaded: its first course is set up, not started. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayListEvent event) {
        courseList = event.getCourseList();
        // Example: position 100 gives position 0 and start false. Position 4 gives position 4 and
        // starts playing.
        position = event.getPosition() == 100 ? 0 : event.getPosition();
        play(event.getFileName(), event.getPosition() != 100);
    }

    /** The server gives each course's fileName as the video's URL. */
    public void play(String fileName, boolean start) {
        // setUp gets the URL with caching on and an empty title.
        videoUrl = fileName;
        videoPlayer.setUp(videoUrl, true, "");
        if (start) {
            videoPlayer.startPlayLogic();
        }
    }

    public void playNext() {
        // At the last course nothing plays next. Example: with four courses at position 3, the
        // check is 4 >= 4, so playback stops.
        if (position + 1 >= courseList.size()) {
            return;
        }
        User user = UserManager.getInstance().getUser();
        // The next index must be 0 to 2 to be free. From position 2, the next index is 3, which is
        // over 2, so it needs a member whose status equals VALID in any case. A guest or
        // non-member gets the dialog, and position stays unchanged.
        if (position + 1 > 2 && (user == null || !"VALID".equalsIgnoreCase(user.getMemberStatus()))) {
            listFragment.showMemberOutDateDialog();
            return;
        }
        // position moves before play, so the sticky event names the course that is now playing.
        position++;
        play(courseList.get(position).getFileName(), true);
        EventBus.getDefault().postSticky(new SelectPositionEvent(position));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the current player each time the screen comes back.
        videoPlayer.getCurrentPlayer().onVideoResume(false);
        // Back from login or recharge: the lock icons follow the membership.
        EventBus.getDefault().postSticky(new AdapterRefreshEvent());
    }

    @Override
    public void onPause() {
        // The player pauses before super.onPause runs.
        videoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events, and then the player is released.
        EventBus.getDefault().unregister(this);
        videoPlayer.getCurrentPlayer().release();
    }

    @Override
    public void onDragBottom(boolean rightToLeft) {
        if (!rightToLeft) {
            finish();
        }
    }
}
