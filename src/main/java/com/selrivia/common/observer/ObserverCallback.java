package com.selrivia.common.observer;

/** Lifecycle events of the observed activity; override what is needed. */
public interface ObserverCallback {
    default void onPause() {
    }

    default void onDestroy() {
    }
}
