/*
 * Serves as an audio player view that can be inflated from layout XML: its only constructor passes
 * the Context and AttributeSet to the parent player and adds nothing else.
 */
package com.selrivia.english.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 课文朗读的音频播放器: 循环、倍速、进度等都用 StandardGSYVideoPlayer 的
 */
public class AudioSampleVideo extends StandardGSYVideoPlayer {

    public AudioSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
