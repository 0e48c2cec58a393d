package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer's all-events video callback. Every method gets the URL and extra
 * objects and does nothing unless overridden; the letter-named ones keep the names their one
 * caller overrides, as nothing shows which event each stands for. The stand-in player calls
 * onAutoComplete (the track played to its end); it has no full screen, so onEnterFullscreen and
 * onQuitFullscreen are never called.
 */
public interface VideoAllCallBack {
    default void a(String url, Object... objects) {
    }

    default void b(String url, Object... objects) {
    }

    default void c(String url, Object... objects) {
    }

    default void d(String url, Object... objects) {
    }

    default void onEnterFullscreen(String url, Object... objects) {
    }

    default void f(String url, Object... objects) {
    }

    default void g(String url, Object... objects) {
    }

    default void onAutoComplete(String url, Object... objects) {
    }

    default void i(String url, Object... objects) {
    }

    default void j(String url, Object... objects) {
    }

    default void k(String url, Object... objects) {
    }

    default void l(String url, Object... objects) {
    }

    default void m(String url, Object... objects) {
    }

    default void onQuitFullscreen(String url, Object... objects) {
    }

    default void o(String url, Object... objects) {
    }

    default void p(String url, Object... objects) {
    }

    default void q(String url, Object... objects) {
    }

    default void r(String url, Object... objects) {
    }

    default void s(String url, Object... objects) {
    }

    default void t(String url, Object... objects) {
    }

    default void u(String url, Object... objects) {
    }

    default void v(String url, Object... objects) {
    }
}
