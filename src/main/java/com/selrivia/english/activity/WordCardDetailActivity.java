/*
 * Pages through a list of word items from the intent, one WordCardDetailFragment per item in a
 * ViewPager, and plays each item's audio through a GSY video player. onCreate reads the list and
 * registers with EventBus, then runs initViews, initVideoPlayer, initFragments and
 * initPageListener in that order. The player has to exist before initFragments plays the first
 * word. The list is also copied into the static WordCardDetailFragment.wordList, which finish
 * clears. Audio starts either from playWordAudio, which builds a URL from the item, or from
 * AudioEvent messages received in onEvent.
 */
package com.selrivia.english.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.blankj.utilcode.util.StringUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.selrivia.common.event.AudioEvent;
import com.selrivia.common.util.AudioUrlBuilder;
import com.selrivia.common.util.ToastUtil;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.selrivia.english.R;
import com.selrivia.english.fragment.WordCardDetailFragment;
import com.selrivia.english.model.WordAfterClassEntity;
import com.selrivia.english.model.WordAfterClassEntity.WordAfterClassItemEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zuo.biao.library.interfaces.OnBottomDragListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

import zuo.biao.library.base.BaseActivity;

//声明 EventBus 可以处理接收到的消息
public class WordCardDetailActivity extends BaseActivity implements OnBottomDragListener ,View.OnClickListener{

    /**
     * Read from "INTENT_USER_ID" with 0 as the default. newIntent does not put that extra, so a
     * screen started through it keeps 0 until a bottom drag increments it.
     */
    public long currentId = 0;//此页加载出来的信息
    public ViewPager viewPager;
    public StandardGSYVideoPlayer videoPlayer;
    /**
     * Set true only at the end of initVideoPlayer. onDestroy releases the player only when this
     * flag is set.
     */
    public boolean playerActive;
    /**
     * The pager adapter is given this same list instance, so the pages and this list stay in step.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public List<WordAfterClassItemEntity> wordList;
    public TextView titleView;

    /**
     * The cast to Serializable throws ClassCastException if the caller's List implementation is
     * not serializable.
     */
    public static Intent newIntent(Context context, List<WordAfterClassItemEntity> wordList){
        Intent intent = new Intent(context, WordCardDetailActivity.class);
        intent.putExtra("INTENT_WORD_LIST", (Serializable) wordList);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.literacy_card_detail_activity,this);

        ImmersionBar.with(this).statusBarDarkFont(true).init();

        currentId = (intent = getIntent()).getLongExtra("INTENT_USER_ID", currentId);
        // Unchecked cast. If the extra is missing, the list is null and initFragments closes the
        // screen.
        wordList = (List<WordAfterClassEntity.WordAfterClassItemEntity>) intent.getSerializableExtra("INTENT_WORD_LIST");
        // Subscribes onEvent to AudioEvent posts; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        initViews();
        initVideoPlayer();
        initFragments();
        initPageListener();
    }

    @Override
    public void onPause() {
        // Playback pauses and resumes with the activity so audio does not keep running in the
        // background.
        videoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        videoPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(playerActive)
            videoPlayer.getCurrentPlayer().release();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void finish() {
        super.finish();

        // initFragments fills the shared static list only while it is empty. Without this clear, a
        // later opening would keep showing the previous screen's words.
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                if (WordCardDetailFragment.wordList != null) {
                    WordCardDetailFragment.wordList.clear();
                }
            }
        }
    }

    public void initViews(){
        initTitle();
        viewPager = findView(R.id.viewPager);
        videoPlayer = findView(R.id.video_player);
        titleView = findView(R.id.tvBaseTitle);
    }

    /**
     * Sets up the player with an empty URL, a banner thumbnail and the builder's options, then
     * starts it. Real audio URLs are supplied later by playWordAudio and onEvent.
     */
    public final void initVideoPlayer(){
        //加载视频
        videoPlayer.setUp("", true, "");

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.course_banner);

        videoPlayer.setThumbImageView(imageView);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setStartAfterPrepared(true)
                .build(videoPlayer);

        videoPlayer.setIsTouchWiget(true);

        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        videoPlayer.startPlayLogic();
        playerActive = true;
    }

    /**
     * Builds one fragment per word, passing its index i, and fills the static list once from
     * wordList. Example: 5 words give the title "1/5" and 5 pages.
     */
    public void initFragments(){
        if (wordList != null && !wordList.isEmpty()) {
            titleView.setText("1/" + wordList.size());

            for (int i = 0; i < wordList.size(); i++) {
                Fragment elementFragment = WordCardDetailFragment.newInstance(0, i);
                if(WordCardDetailFragment.wordList.size() == 0){
                    WordCardDetailFragment.wordList.addAll(wordList);
                }
                fragments.add(elementFragment);
            }
            WordCardPagerAdapter adapter = new WordCardPagerAdapter(getSupportFragmentManager(),fragments);
            // Keeps one page on each side of the current one alive.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setPageMargin(30);
            viewPager.setAdapter(adapter);

            // Right after setAdapter the current item is 0, so the first word's audio plays as
            // soon as the screen opens.
            int currentItem = viewPager.getCurrentItem();
            if (wordList.size() > currentItem) {
                playWordAudio(wordList.get(currentItem));
            }
        } else {
            // A missing or empty list closes the screen at once.
            finish();
        }
    }

    public void initPageListener(){
        findView(R.id.iv_play_audio).setOnClickListener(this);

        //页面滚动(左右滚动）监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Plays the selected word and updates the 1-based counter; selecting position 2 of
                // 5 shows "3/5". Reaching the last page also shows a toast.
                playWordAudio(wordList.get(position));

                titleView.setText(position + 1 + "/" + wordList.size());

                if (position == fragments.size() - 1) {
                    showShortToast("到底啦");
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play_audio:
                // The audio button replays the current page's word; the size check guards the
                // index.
                int currentItem = viewPager.getCurrentItem();
                if (wordList.size() > currentItem) {
                    playWordAudio(wordList.get(currentItem));
                }

                break;
        }
    }


    /**
     * Serves the fragments already built in initFragments instead of creating them on demand.
     */
    public class WordCardPagerAdapter extends FragmentStatePagerAdapter{
        public ArrayList<Fragment> fragmentList ;

        public WordCardPagerAdapter(FragmentManager fm ,ArrayList<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }

    @Override
    public void onDragBottom(boolean next) {
        // A "next" drag only increments currentId and reloads nothing; the other direction
        // finishes the screen.
        if (next) {
            setCurrentId(currentId + 1);
        } else {
            finish();
        }
    }


    public final void setCurrentId(long currentId) {
        this.currentId = currentId;
    }

    /**
     * Sticky and delivered on the main thread. LiteracyTableAdapter.playPinyinAudio posts these
     * events. Example: "a.mp3" is played, while "a.wav", null or "" show the no-audio toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AudioEvent wordAudio) {
        if (wordAudio != null) {
            String url = wordAudio.getUrl();
            // Only URLs ending in "mp3" that are not empty are played; anything else shows
            // the no-audio toast.
            if (!StringUtils.isEmpty(url) && url.endsWith("mp3")) {
                //使用ExoPlayer模式:
                PlayerFactory.setPlayManager(Exo2PlayerManager.class);
                videoPlayer.setUp(url, true, "");
                videoPlayer.startPlayLogic();
            }else{
                ToastUtil.show("暂无音频");
            }
        }

    }

    /**
     * The URL depends on the grade and term that WordAfterClassActivity.fillGradeAndTerm copied
     * onto the item.
     */
    public final void playWordAudio(WordAfterClassItemEntity entity) {
        String url = AudioUrlBuilder.buildAudioUrl(entity.getAudioFileName(), entity.getGrade(), entity.getTerm());
        videoPlayer.setUp(url, true, "");
        videoPlayer.startPlayLogic();
    }
}
