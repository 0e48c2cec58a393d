/*
 * Shows a text's pages in a swipeable ViewPager and plays each page's audio through a GSY video
 * player. onCreate reads the page list and the chosen page from intent extras, and initFragments
 * picks the start index and builds that page's audio URL. Playback requests are not sent to the
 * player directly: playAudio posts an AudioPlayEvent and pausing posts an AudioPauseEvent, and
 * this activity's own EventBus subscribers receive both and drive the player. When a track
 * completes, the callback posts to the handler, playNextPage turns the pager, and onPageSelected
 * builds the next URL and requests playback. audioUrl and currentIndex are shared by all these
 * paths.
 */
package com.selrivia.english.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.selrivia.english.event.AudioPauseEvent;
import com.selrivia.english.event.AudioPlayEvent;
import com.selrivia.common.util.AudioUrlBuilder;
import com.selrivia.common.util.ToastUtil;

import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.selrivia.english.R;
import com.selrivia.english.fragment.TeacherExplanationFragment;
import com.selrivia.english.model.ReadTextDirectoryEntity;
import com.selrivia.english.view.AudioSampleVideo;
import com.selrivia.english.view.dialog.AudioSettingDialog;
import com.selrivia.english.view.dialog.MemberOutDateDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;

/**
 * Acts as its own click listener for the play, pause, seek and settings buttons, and is registered
 * on EventBus, so audio events it posts come back to its own onEvent methods.
 */
public class TeacherReadTextActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds one TeacherExplanationFragment per page, in the same order as pages, so a pager
     * position is also an index into pages.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ActivityHandler handler; //声音播放完毕后通过消息翻到下一页

    /**
     * Comes from the "ALL_PAGES" extra. When it is null or empty, no adapter is set. playNextPage
     * and onPageSelected index into it directly.
     */
    public List<ReadTextDirectoryEntity.PageEntity> pages;
    /**
     * Holds the latest ViewPager scroll state, read by onPageScrolled to tell when the pager is
     * settling.
     */
    public int scrollState;
    /**
     * -1 means no page has been chosen yet. initFragments() sets it from the selected page only
     * while it is still -1.
     */
    public int currentIndex = -1;
    /**
     * Set on each page selection. lastPosition copies it at every scroll-state change and is used
     * only for the direction logging in onPageScrolled.
     */
    public int currentPosition;
    public int lastPosition = 0;

    /**
     * Holds the URL of the page audio that was last requested or loaded. playAudio and the play
     * button act only when it is non-empty and ends in "mp3", and onPageSelected compares against
     * it to avoid restarting the same track.
     */
    public String audioUrl;
    public AudioSettingDialog audioSettingDialog;
    public AudioSampleVideo videoPlayer;
    public OrientationUtils orientationUtils;
    /**
     * fullScreen is set by onEnterFullscreen and is never cleared here. onConfigurationChanged checks
     * it.
     */
    public boolean fullScreen;
    /**
     * True between onPause and onResume. onConfigurationChanged skips forwarding to the player
     * while it is set.
     */
    public boolean paused;

    public ImageButton settingButton;
    public ImageView playButton;
    public ImageView pauseButton;
    public ImageView replayButton;
    public ImageView forwardButton;
    public LinearLayout viewPagerLayout;
    public ViewPager viewPager;
    /**
     * Holds the page picked before opening, from the "TEACHER_CHOSED_SECTION" extra. It is matched
     * against pages by id, not by reference.
     */
    public ReadTextDirectoryEntity.PageEntity selectedPage;


    /**
     * Returns a bare intent. Callers must add the "TEACHER_CHOSED_SECTION" and "ALL_PAGES" extras
     * as Serializable values, or no pages are shown.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, TeacherReadTextActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is fixed to portrait, and the OrientationUtils created in initVideoPlayer
        // starts disabled, so device rotation does not turn the screen.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The handler must exist before initVideoPlayer, because onAutoComplete posts to it.
        handler = new ActivityHandler(this);

        setContentView(R.layout.teacher_read_text_activity);

        // If the extras are absent, pages stays null and initFragments() builds no pager.
        if (getIntent() != null) {
            selectedPage = (ReadTextDirectoryEntity.PageEntity) getIntent().getSerializableExtra("TEACHER_CHOSED_SECTION");
            pages = (List<ReadTextDirectoryEntity.PageEntity>) getIntent().getSerializableExtra("ALL_PAGES");
        }
        //注册event总线
        EventBus.getDefault().register(this);

        // The order matters. initViews() binds the views that the later calls use. initFragments()
        // builds the pager and may start audio through showFirstTimeHint. initListeners() adds the
        // page-change listener only after initFragments() has set the first page, so the initial
        // setCurrentItem never reaches onPageSelected, and the first page's audio is started by the
        // hint path instead.
        initViews();
        initVideoPlayer();
        initFragments();
        initListeners();
    }

    /**播放下一页*/
    public final void playNextPage() {
        // Runs when a track completes, through the handler. While looping is on, the same page
        // repeats, so the pager is not turned.
        if (SPUtils.getInstance().getBoolean("SP_AUDIO_ISLOOPING")) {
            return; //循环播放不自动翻页
        }
        int size = pages.size();
        // The index is advanced before the bounds check. With 5 pages, finishing page 4 makes it
        // 5, which fails the check, so the pager stays on the last page and the index stays 5
        // until the next onPageSelected resets it.
        currentIndex++;
        if (currentIndex < size) {
            // setCurrentItem reaches onPageSelected, which builds the new page's URL and requests
            // its audio.
            viewPager.setCurrentItem(currentIndex);
            EventBus.getDefault().post(new AudioPauseEvent(true));
        }
    }

    /**
     * 设置翻页列表
     */
    public void initFragments() {
        initTitle();

        // Forces the pager's container to the full screen width. The cast requires the container's
        // layout params to be LinearLayout params.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPagerLayout.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth();
        viewPagerLayout.setLayoutParams(params);

        if (pages != null && pages.size() > 0) {
            // Once set, this flag stays true for every later iteration, but the currentIndex == -1
            // check lets only the first matching page set the index and the audio. If no id
            // matches, or selectedPage is null, currentIndex stays -1, no URL is built and the
            // hint is not shown.
            boolean isSelectedPage = false;
            for (int i = 0; i < pages.size(); i++) {
                if (selectedPage != null && selectedPage.getId() == pages.get(i).getId()){
                    isSelectedPage = true;
                }
                if (currentIndex == -1 && isSelectedPage) {
                    currentIndex = i;
                    audioUrl = AudioUrlBuilder.buildResourceUrl(false, "mp3", pages.get(i).getTeachingMaterialId(), pages.get(i).getGrade(),
                            pages.get(i).getTerm(), "", pages.get(i).getAudioFileName());
                    // Loads the track into the player here only when it is not already looping.
                    // Actual playback starts later through showFirstTimeHint, then playAudio, then
                    // onEvent(AudioPlayEvent), which calls setUp again with the same URL.
                    if (videoPlayer != null && !videoPlayer.isLooping()) {
                        videoPlayer.setUp(audioUrl, true, "");

                        videoPlayer.setLooping(SPUtils.getInstance().getBoolean("SP_AUDIO_ISLOOPING"));
                        videoPlayer.setSpeed(SPUtils.getInstance().getFloat("SP_AUDIO_SPEED", 1f)); //外部辅助的支持：设置播放速度
                    }
                    // Runs inside the loop, before the later fragments are added and before the
                    // adapter is set, so the hint dialog can appear while the pager is still
                    // empty.
                    showFirstTimeHint();
                }
                fragments.add(TeacherExplanationFragment.newInstance(pages.get(i)));
            }
            // Keeps one page on each side of the current one alive, so the neighbouring pages are
            // ready when the user swipes.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setClipToPadding(false);
            viewPager.setPageTransformer(true, new DepthPageTransformer());
            viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), fragments));

            // Item 0 is already the pager's default. An index of -1 also enters this branch, and
            // ViewPager treats a negative item as 0. The page-change listener is not attached yet,
            // so this call does not reach onPageSelected.
            if (currentIndex != 0) {
                viewPager.setCurrentItem(currentIndex);
            }
        }
    }

    /**
     * Serves the prebuilt fragment list. It holds the same list object as the activity's fragments
     * field.
     */
    public class PageAdapter extends FragmentStatePagerAdapter {

        public ArrayList<Fragment> fragments;

        public PageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same stored instance each time the state adapter asks again for a
            // position it had destroyed.
            return fragments.get(position);
        }
    }

    public void initListeners() {
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);

        // Creates the settings dialog early so the dismiss listener can be attached. The settings
        // click also creates it if it is still null.
        if (audioSettingDialog == null) {
            audioSettingDialog = new AudioSettingDialog(this);
        }

        if (audioSettingDialog != null) {
            audioSettingDialog.setOnDismissListener(dialog -> {
                // When the flag is true, the current track is reloaded through playAudio, and
                // onEvent reapplies looping and speed from preferences. The flag is then cleared,
                // so a later dismissal without changes does nothing.
                boolean audioChanged = SPUtils.getInstance().getBoolean("SP_AUDIO_CHANGED");
                if (audioChanged) {
                    playAudio(); //若属性有变化重新播放
                    SPUtils.getInstance().put("SP_AUDIO_CHANGED", false);
                }
            });
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                lastPosition = currentPosition;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A zero pixel offset means the page is at rest, so there is no direction to
                // report.
                if (positionOffsetPixels == 0) {
                    return;
                }
                //0是静止, 1是手指拖动中, 2是松手后自动滑向目标页
                if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
                    /* position返回的是开始停留的页面
                    positionOffset 是当前页面滑动比例
                    positionOffsetPixels 是实际滑动的像素*/
                    if (lastPosition == position) {
                        // Only logs the swipe direction and has no effect on playback.
                        System.out.println("ux==--> 手指左滑 整体页面--> 页面向右");
                    } else {
                        System.out.println("ux==--> 手指右滑 整体页面--> 页面向左");
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Fires both for user swipes and for the setCurrentItem call in playNextPage. Both
                // are kept so that currentIndex and the pager stay in step.
                currentPosition = position;
                currentIndex = position;

                String url = AudioUrlBuilder.buildResourceUrl(false, "mp3", pages.get(position).getTeachingMaterialId(),
                        pages.get(position).getGrade(), pages.get(position).getTerm(), "", pages.get(position).getAudioFileName());
                // Nothing happens when the new page has no URL, or shares the URL of the current
                // track, for example two pages using the same audio file. In that case the current
                // audio keeps playing.
                if (!TextUtils.isEmpty(url) && !url.equals(audioUrl)) {
                    EventBus.getDefault().post(new AudioPauseEvent(true)); //防止第一页和第二页跳转时有杂音
                    audioUrl = url;
                    playAudio();
                }
            }
        });
    }

    /**
     * 首次进入课文页面, 给出提示
     */
    public final void showFirstTimeHint() {
        // A missing preference reads as false, so the guide appears on the first visit. Confirming
        // stores true and starts the audio. Cancelling stores nothing and starts no audio, so the
        // guide appears again next time. Later visits go straight to playAudio.
        boolean hintSeen = SPUtils.getInstance().getBoolean("SP_FIRST_TO_READ_TEXT");
        if (!hintSeen) {
            MemberOutDateDialog hintDialog = new MemberOutDateDialog(this);
            hintDialog.setTitle("操作指南");
            hintDialog.setContent("1.←→左右滑动图片进行翻页\n" +
                        "2.↗右上角可查看本页翻译、\n设置播放速度等\n" +
                        "3.↖左上角返回目录\n" +
                        "4.↓下方按钮可暂停、前进、后退\n");

            hintDialog.setConfirmText("知道了");
            hintDialog.setHintMode(true);
            hintDialog.setIcon(R.drawable.dialog_hint);
            hintDialog.setDialogListener(new MemberOutDateDialog.DialogListener() {
                @Override
                public void onConfirm() {
                    if (hintDialog != null) {
                        hintDialog.dismiss();
                    }

                    SPUtils.getInstance().put("SP_FIRST_TO_READ_TEXT", true);
                    playAudio();
                }

                @Override
                public void onCancel() {

                }
            });
            hintDialog.show();
        } else {
            playAudio();
        }
    }


    public void initViews() {
        // findView comes from the base activity and binds the views that every later init step and
        // click handler uses.
        settingButton = findView(R.id.ib_setting);
        viewPagerLayout = findView(R.id.ll_viewpager);
        videoPlayer = findView(R.id.video_player);
        viewPager = findView(R.id.viewPager);
        playButton = findView(R.id.iv_play);
        pauseButton = findView(R.id.iv_pause);
        replayButton = findView(R.id.iv_play_back15);
        forwardButton = findView(R.id.iv_play_forward15);

        // Starts with the pause button showing, because the page audio is expected to start on its
        // own.
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
    }

    public final void pauseVideo() {
        // Pauses through the player's manager and does nothing when the player or the manager is
        // null.
        if (videoPlayer != null && videoPlayer.getGSYVideoManager() != null) {
            videoPlayer.getGSYVideoManager().pause();
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the player to portrait first. When the player was in window fullscreen,
        // backFromWindowFull leaves it and the back press is consumed. Otherwise the activity
        // finishes.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_setting: //播放设置
                if (audioSettingDialog == null) {
                    audioSettingDialog = new AudioSettingDialog(this);
                }
                // Styles the settings dialog as a bottom sheet: full width, content height, no
                // decor padding and a popup animation. This is reapplied on every show.
                Window dialogWindow = audioSettingDialog.getWindow();
                dialogWindow.setWindowAnimations(R.style.PopupAnimation);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(attributes);
                audioSettingDialog.show();
                break;
            case R.id.iv_pause: //暂停
                // The pause goes through EventBus to onEvent(AudioPauseEvent), which calls
                // pauseVideo. The two buttons then swap.
                EventBus.getDefault().post(new AudioPauseEvent(true));
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                break;
            case R.id.iv_play: //播放
                // Resumes the already loaded media instead of reloading it, and only when audioUrl
                // is a usable mp3 URL. Otherwise it shows a toast, pauses, and leaves the buttons
                // as they are.
                if (!StringUtils.isEmpty(audioUrl) && audioUrl.endsWith("mp3")){
                    if (videoPlayer != null && videoPlayer.getGSYVideoManager() != null) {
                        videoPlayer.getGSYVideoManager().start();
                    }
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                }else {
                    ToastUtil.showShort("本页无录音");
                    pauseVideo();
                }
                break;
            case R.id.iv_play_back15: //回退
                // The delta is in milliseconds, so 15000 skips 15 seconds.
                seekBy(-15000);
                break;
            case R.id.iv_play_forward15: //前进
                seekBy(15000);
                break;
        }
    }

    /**
     * 手动按时长播放
     */
    public void seekBy(int delta) {
        if (videoPlayer.getGSYVideoManager() != null) {
            try {
                // Example going back: at 10000 ms, 10000 - 15000 = -5000, which is 0 or less, so
                // the page audio is restarted through playAudio instead of seeking. Example going
                // forward: at 55000 of 60000 ms, 55000 + 15000 = 70000, which is clamped to 60000.
                // Exceptions from the player are logged and swallowed.
                long seekTime = videoPlayer.getCurrentPositionWhenPlaying() + delta;
                //视频总长度
                long duration = videoPlayer.getDuration();

                if (seekTime > duration) {
                    seekTime = duration;
                } else if (seekTime <=0) {
                    playAudio(); //后退至初始情况 重新播放
                    return;
                }
                videoPlayer.getGSYVideoManager().seekTo(seekTime);
            } catch (Exception e) {
                Debuger.printfWarning(e.toString());
            }
        }
    }

    /**
     * Handles messages on the looper of the thread that creates it, which is the main thread in
     * onCreate. Every message, whatever its what value, advances the page while the referenced
     * activity is still reachable.
     */
    public class ActivityHandler extends Handler {
        public WeakReference<TeacherReadTextActivity> activityRef;

        public ActivityHandler(TeacherReadTextActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TeacherReadTextActivity activity = activityRef.get();

            if (activity != null) {
                playNextPage();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes to the player only once fullscreen has been entered and
        // the activity is in the foreground.
        if (fullScreen && !paused){
            videoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player before the activity unregisters from EventBus.
        videoPlayer.getCurrentPlayer().release();
        if (orientationUtils != null)
            orientationUtils.releaseListener();

        //解绑event总线
        EventBus.getDefault().unregister(this);
    }

    /**event总线事件*/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPauseEvent event) {
        // As a sticky subscriber, it also receives a pause event sent with postSticky before
        // registration. Only events whose isPause() is true pause the player.
        if (event.isPause()){
            pauseVideo();
        }
    }

    public final void initVideoPlayer() {
        // Sets up an empty source first, so the option builder below configures a player that
        // already has a source.
        videoPlayer.setUp("", true, "");

        // The rotation helper starts disabled. The lock-click listener below turns it on and off
        // later.
        orientationUtils = new OrientationUtils(this, videoPlayer);//初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        // build(videoPlayer) applies all these options and callbacks to the player at the end of
        // the chain.
        new GSYVideoOptionBuilder()
                .setShowPauseCover(false)
                .setIsTouchWiget(true)//设置播放过程中的是否点击
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setStartAfterPrepared(true)
                .setVideoAllCallBack(new VideoAllCallBack() {

                    // Callbacks with empty bodies ignore those player notifications. Only entering
                    // fullscreen, quitting fullscreen and auto-complete act.
                    @Override
                    public void c(String s, Object... objects) {

                    }

                    @Override
                    public void a(String s, Object... objects) {

                    }

                    @Override
                    public void b(String s, Object... objects) {

                    }

                    @Override
                    public void d(String s, Object... objects) {

                    }

                    @Override
                    public void f(String s, Object... objects) {

                    }

                    @Override
                    public void onEnterFullscreen(String s, Object... objects) {
                        // Keeps rotation disabled in fullscreen and records the state for
                        // onConfigurationChanged.
                        orientationUtils.setEnable(false);
                        fullScreen = true;
                    }

                    @Override
                    public void g(String s, Object... objects) {

                    }

                    @Override
                    public void onAutoComplete(String s, Object... objects) {
                        if (handler != null) {
                            // Completion is posted instead of handled inline, so the page turn
                            // runs on the main looper after the player's callback returns.
                            // handleMessage ignores the value 1.
                            handler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void i(String s, Object... objects) {

                    }

                    @Override
                    public void j(String s, Object... objects) {

                    }

                    @Override
                    public void k(String s, Object... objects) {

                    }

                    @Override
                    public void l(String s, Object... objects) {

                    }

                    @Override
                    public void m(String url, Object... objects) {

                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        // Logs the first two callback arguments, then returns the player to
                        // portrait.
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void o(String s, Object... objects) {

                    }

                    @Override
                    public void p(String s, Object... objects) {

                    }

                    @Override
                    public void q(String s, Object... objects) {

                    }

                    @Override
                    public void r(String s, Object... objects) {

                    }

                    @Override
                    public void s(String s, Object... objects) {

                    }

                    @Override
                    public void t(String s, Object... objects) {

                    }

                    @Override
                    public void u(String s, Object... objects) {

                    }

                    @Override
                    public void v(String s, Object... objects) {

                    }
                })
                .setLockClickListener((view, lock) -> {
                    // Locking the player disables rotation, and unlocking enables it again.
                    if (orientationUtils != null) {
                        orientationUtils.setEnable(!lock);
                    }
                })
                .build(videoPlayer);
        // Overrides the builder's setIsTouchWiget(true), so touch gestures on the player are off
        // once it is built.
        videoPlayer.setIsTouchWiget(false);

        // Starts on the empty source set above. The real page audio is loaded later by
        // onEvent(AudioPlayEvent).
        videoPlayer.startPlayLogic(); //播放视频和音频
        videoPlayer.setPlayPosition(1);
    }

    @Override
    public void onPause() {
        // Pauses the player along with the activity, and records the paused state for
        // onConfigurationChanged.
        videoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        // Resumes the player together with the activity and clears the paused flag.
        videoPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        paused = false;
    }

    /**接收订阅事件*/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEvent event) {
        // This is the only place that loads page audio into the player. playAudio, the hint
        // confirmation, the settings dismissal and onPageSelected all reach it through this event.
        // On each load it reapplies looping and speed from preferences, with speed defaulting to
        // 1.0, and records the URL as audioUrl. A URL that is empty or does not end in "mp3" shows
        // a toast and pauses instead.
        if (event != null) {
            if (videoPlayer != null) {
                String url = event.getUrl();
                if(!StringUtils.isEmpty(url) && url .endsWith("mp3")){
                    videoPlayer.setUp(url, true, "");
                    videoPlayer.setLooping(SPUtils.getInstance().getBoolean("SP_AUDIO_ISLOOPING")); //外部辅助的支持：设置播放循环
                    videoPlayer.setSpeed(SPUtils.getInstance().getFloat("SP_AUDIO_SPEED", 1f)); //外部辅助的支持：设置播放速度

                    videoPlayer.startPlayLogic(); //播放视频和音频
                    videoPlayer.setPlayPosition(1);

                    audioUrl = event.getUrl();
                }else {
                    ToastUtil.showLong("本页无录音");
                    pauseVideo();
                }
            }
        }
    }

    public class DepthPageTransformer implements ViewPager.PageTransformer {

        /**
         * Sets the scale of a page a full step or more from the centre. The centred page is shown
         * at 1.0.
         */
        private static final float MIN_SCALE = 0.84f;

        /**
         * position是表示当前View位置的一个值，
         * 如果当前View占据整个ViewPager的界面，则position为0，
         * 如果当前View在ViewPager左边的界面，且刚好离开ViewPager的界面，也就是ViewPager的左边缘，则position为-1.
         * 如果当前View在ViewPager右边的界面，且刚好进入ViewPager的界面，也就是ViewPager的右边缘，则position为1.
         * 以此类推，如果当前View在ViewPager左边的界面，且离开ViewPager左边缘（即完全离开可视的界面），则position为-2，在ViewPager右边的界面同理。
         * 如果在ViewPager左边的界面，但是没有完全离开可视的界面，当前View的position就在0和-1之间，一半在屏幕内，一半在屏幕外的话，position为-0.5.
         * 如果在ViewPager右边的界面，但是没有完全进入可视的界面，当前View的position就在0和1之间，一半在屏幕内，一半在屏幕外的话，position为0.5.
         */
        @Override
        public void transformPage(View page, float position) {
            if (position <= 1) {
                // Scale runs linearly from 1.0 at the centre to 0.84 at plus or minus 1. For
                // example, at 0.5 the scale is 0.84 + 0.16 × 0.5 = 0.92. Positions below -1 also
                // enter this branch, so at -2 the scale is 0.84 + 0.16 × (1 − 2) = 0.68.
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                page.setScaleX(scaleFactor);
                if (position > 0) {//   右侧页面左移
                    // Moves a page by about 2 pixels toward the centre, for example -1.84 px at a
                    // scale of 0.92. A page at exactly 0 keeps whatever translation it already
                    // had.
                    page.setTranslationX(-scaleFactor * 2);
                } else if (position < 0) {//    左侧页面右移
                    page.setTranslationX(scaleFactor * 2);
                }
                page.setScaleY(scaleFactor);
            } else {
                // Only pages beyond position 1 on the right reach this branch and get the fixed
                // minimum scale.
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            }
        }
    }

    public final void playAudio() {
        // Requests playback by posting an event instead of calling the player. Because this
        // activity subscribes on the main thread, the request runs in onEvent(AudioPlayEvent),
        // which loads and starts the URL. A URL that is empty or does not end in "mp3" shows a
        // toast and pauses instead.
        if (!StringUtils.isEmpty(audioUrl) && audioUrl.endsWith("mp3")){
            EventBus.getDefault().post(new AudioPlayEvent(audioUrl));
        }else {
            ToastUtil.showShort("本页无录音");
            pauseVideo();
        }
    }

}
