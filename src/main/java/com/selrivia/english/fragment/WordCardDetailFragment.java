/*
 * Shows one word card and requests its audio when tapped. The card is picked by an index from the
 * arguments out of a static list that all instances share. newInstance stores a type and an index,
 * but onCreateView reads only the index. onCreateView binds the views and click handlers, fills
 * the text fields when the list holds that index, and registers with EventBus until onDestroyView.
 * Tapping the speaker, word or sentence posts an AudioEvent with the built URL and shows a loading
 * indicator for 1.5 seconds.
 */
package com.selrivia.english.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selrivia.common.event.AudioEvent;
import com.selrivia.common.event.RefreshWordEvent;
import com.selrivia.common.util.AudioUrlBuilder;

import com.selrivia.english.R;
import com.selrivia.english.model.WordAfterClassEntity;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import zuo.biao.library.base.BaseFragment;

public class WordCardDetailFragment extends BaseFragment {
    /**
     * 单词卡列表
     */
    public static List<WordAfterClassEntity.WordAfterClassItemEntity> wordList = new ArrayList<>();
    
    public TextView pinyinText;
    public TextView wordText;
    public TextView sentenceText;
    public TextView pageText;
    public TextView requireText;
    public ImageView voiceImage;
    public AVLoadingIndicatorView loadingIndicator;

    /**
     * Read from "INDEX". It stays 0 when there are no arguments.
     */
    public int index;
    
    public static WordCardDetailFragment newInstance(int type, int index) {
        WordCardDetailFragment fragment = new WordCardDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        bundle.putSerializable("INDEX", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.word_card_detail_fragment);

        argument = getArguments();
        if(argument != null) {
            index = argument.getInt("INDEX");
        }
        
        findViews();
        bindWord();
        initData();
        
        EventBus.getDefault().register(this);
        
        return view;
    }

    public void bindWord() {
        // If the list is shorter than index, the fields keep their layout text. For example, a
        // list of 3 with index 3 binds nothing.
        if (wordList.size() > index) {
            WordAfterClassEntity.WordAfterClassItemEntity entity = wordList.get(index);

            pinyinText.setText(entity.getPhonetic());
            wordText.setText(entity.getWord());
            sentenceText.setText(entity.getExplain());
            pageText.setText("课本所在页 " + entity.getPage());
            requireText.setText(entity.getRequire());
        }
    }
    
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWordEvent event) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void initData() {

    }

    public void findViews() {
        pinyinText = findView(R.id.tv_pinyin);
        pageText = findView(R.id.tv_page);
        requireText = findView(R.id.tv_require);
        wordText = findView(R.id.tv_words);
        sentenceText = findView(R.id.tv_sentence);
        voiceImage = findView(R.id.iv_voice);
        loadingIndicator = findView(R.id.avi);

        voiceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio();
            }
        });
        sentenceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio();
            }
        });
        wordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio();
            }
        });
    }

    public final void playAudio() {
        showLoading();
        // Reads the same index as bindWord, so the list must still hold that entry at tap time.
        WordAfterClassEntity.WordAfterClassItemEntity entity = wordList.get(index);

        String audioUrl = AudioUrlBuilder.buildAudioUrl(entity.getAudioFileName(),
                entity.getGrade(), entity.getTerm());

        // Playback happens in whatever subscribes to AudioEvent. This fragment only posts the URL.
        EventBus.getDefault().post(new AudioEvent(audioUrl));
        
        // 1.5秒后隐藏加载动画
        // The delay is fixed and does not depend on whether playback has started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 1500L);
    }

    /**显示加载进度动画
     */
    public void showLoading() {
        loadingIndicator.show();
        // show is called first, then smoothToShow, which animates the indicator into view.
        loadingIndicator.smoothToShow();
    }

    /**隐藏加载进度动画
     */
    public void hideLoading() {
        loadingIndicator.hide();
    }
}
