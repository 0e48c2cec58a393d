package com.selrivia.common.event;

/** An audio URL to play (word, pinyin or syllable audio). */
public class AudioEvent {
    private final String url;

    public AudioEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
