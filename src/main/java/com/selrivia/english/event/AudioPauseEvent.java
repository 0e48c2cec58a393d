/*
 * Carries one pause flag for subscribers, read directly or through isPause.
 */
package com.selrivia.english.event;

/**
 * 暂停朗读音频的事件
 */
public class AudioPauseEvent {
    public boolean pause;

    public AudioPauseEvent(boolean pause) {
        this.pause = pause;
    }

    public boolean isPause() {
        return pause;
    }
}
