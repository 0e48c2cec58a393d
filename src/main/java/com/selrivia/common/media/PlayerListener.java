package com.selrivia.common.media;

/** Playback callbacks; override what is needed. */
public interface PlayerListener {
    default void onComplete() {
    }

    default void onError() {
    }
}
