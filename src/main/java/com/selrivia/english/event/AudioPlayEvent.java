/*
 * Carries the one audio URL that a subscriber should play.
 */
package com.selrivia.english.event;

/**
 * 播放一页朗读音频的事件
 */
public class AudioPlayEvent {
    public String url;

    public AudioPlayEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
