/*
 * Builds resource URLs by appending fixed path pieces to the manifest base URL. It also wraps each
 * server endpoint as a GET that goes through one private helper. Each request method only supplies
 * a path and name/value query strings. get encodes them, enqueues the call on the shared
 * OkHttpClient, and posts the listener call back to the main looper.
 */
package com.selrivia.common.util;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.selrivia.common.manager.UserManager;
import com.selrivia.english.model.User;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import zuo.biao.library.interfaces.OnHttpResponseListener;

/**
 * Resource URLs and the GET requests to the app's server (base URL: manifest meta-data API_BASE_URL).
 * Requests run on OkHttp's threads; the listener gets (requestCode, body, exception) on the main
 * thread, the body also for non-2xx answers (the server's error envelope carries "msg").
 */
public class AudioUrlBuilder {
    /**
     * One shared client, so all requests share its connection pool and dispatcher threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static String getBaseUrl() {
        // Read on each call. Paths are appended with no separator, so the base is expected to end
        // with "/", as in <base>resource/....
        return MetaDataUtil.getString(Utils.getApp(), "API_BASE_URL", "");
    }

    /** Page image or page audio of a textbook. */
    public static String buildResourceUrl(boolean unused, String kind, int teachingMaterialId, int grade, int term,
                                          String imageFile, String audioFile) {
        // kind chooses the file: "image" takes imageFile and any other kind takes audioFile. For
        // example, kind "image", ids 3, 2, 1 and file a.png give <base>resource/image/3/2/1/a.png.
        return getBaseUrl() + "resource/" + kind + "/" + teachingMaterialId + "/" + grade + "/" + term + "/"
                + ("image".equals(kind) ? imageFile : audioFile);
    }

    /** Word audio. */
    public static String buildAudioUrl(String audioFile, int grade, int term) {
        // The file name is used as given, extension included. For example, cat.mp3 with grade 1
        // and term 2 gives <base>resource/mp3/word/1/2/cat.mp3.
        return getBaseUrl() + "resource/mp3/word/" + grade + "/" + term + "/" + audioFile;
    }

    /** Pinyin audio by pinyin and tone. */
    public static String getPinyinAudioUrl(int type, String pinyin, int tone) {
        // The tone is appended straight to the pinyin, so "ma" with tone 3 becomes sound "ma3" and
        // the file ma3.mp3.
        return buildAudioUrl(type, pinyin + tone);
    }

    /** Pinyin audio by type (0 syllable, 2 final) and sound. */
    public static String buildAudioUrl(int type, String sound) {
        // .mp3 is added here. For example, type 0 and sound "ba" give
        // <base>resource/mp3/pinyin/0/ba.mp3.
        return getBaseUrl() + "resource/mp3/pinyin/" + type + "/" + sound + ".mp3";
    }

    public static String buildImageUrl(String path) {
        return getBaseUrl() + "resource/image/" + path;
    }

    public static void fetchSwitch(String name, int requestCode, OnHttpResponseListener listener) {
        get(requestCode, listener, "api/config/switch", "name", name);
    }

    public static void login(String wxCode, String deviceId, int requestCode, OnHttpResponseListener listener) {
        get(requestCode, listener, "api/user/login", "wxCode", wxCode, "deviceId", deviceId);
    }

    /** The saved user's info. */
    public static void fetchUserInfo(int requestCode, OnHttpResponseListener listener) {
        // With no saved user, the query carries an empty userId instead of failing locally, and
        // the server's answer decides what follows.
        User user = UserManager.getInstance().getUser();
        get(requestCode, listener, "api/user/info", "userId", user == null ? "" : String.valueOf(user.getId()));
    }

    public static void requestTextBooks(int requestCode, OnHttpResponseListener listener) {
        get(requestCode, listener, "api/textbook/list");
    }

    public static void requestReadTextDirectory(int teachingMaterialId, int grade, int term, int requestCode,
                                                OnHttpResponseListener listener) {
        get(requestCode, listener, "api/textbook/directory", "teachingMaterialId", String.valueOf(teachingMaterialId),
                "grade", String.valueOf(grade), "term", String.valueOf(term));
    }

    public static void requestTeacherExplanation(int teachingMaterialId, int grade, int term, int requestCode,
                                                 OnHttpResponseListener listener) {
        get(requestCode, listener, "api/textbook/explanation", "teachingMaterialId", String.valueOf(teachingMaterialId),
                "grade", String.valueOf(grade), "term", String.valueOf(term));
    }

    public static void requestWordList(int requestCode, int grade, int term, OnHttpResponseListener listener) {
        get(requestCode, listener, "api/word/list", "grade", String.valueOf(grade), "term", String.valueOf(term));
    }

    public static void requestWriteTable(int requestCode, int grade, int term, OnHttpResponseListener listener) {
        get(requestCode, listener, "api/write/table", "grade", String.valueOf(grade), "term", String.valueOf(term));
    }

    public static void requestCourseList(int requestCode, OnHttpResponseListener listener) {
        get(requestCode, listener, "api/video/course");
    }

    public static void getPinyinPractiseList(String initial, String finals, int requestCode,
                                             OnHttpResponseListener listener) {
        get(requestCode, listener, "api/pinyin/practise", "initial", initial, "finals", finals);
    }

    public static void requestInitials(int requestCode, OnHttpResponseListener listener) {
        get(requestCode, listener, "api/pinyin/initials");
    }

    public static void requestFinals(String initial, int requestCode, OnHttpResponseListener listener) {
        get(requestCode, listener, "api/pinyin/finals", "initial", initial);
    }

    public static void fetchMoreApps(int requestCode, OnHttpResponseListener listener) {
        get(requestCode, listener, "api/app/more");
    }

    public static void requestPoetryDetail(int id, int requestCode, OnHttpResponseListener listener) {
        get(requestCode, listener, "api/poetry/detail", "id", String.valueOf(id));
    }

    /** GET base + path with the query pairs (name, value, ...). */
    private static void get(int requestCode, OnHttpResponseListener listener, String path, String... query) {
        // HttpUrl.get parses the whole base-plus-path string and throws IllegalArgumentException
        // if the result is not an http or https URL.
        HttpUrl.Builder url = HttpUrl.get(getBaseUrl() + path).newBuilder();
        // Strings are read in pairs, name at i and value at i + 1, so callers pass an even count;
        // addQueryParameter percent-encodes both.
        for (int i = 0; i < query.length; i += 2) {
            url.addQueryParameter(query[i], query[i + 1]);
        }
        // OkHttp calls back on its worker threads; posting through a main-looper Handler lets
        // listeners touch views directly.
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reaches the listener as a null body together with the
                // IOException.
                main.post(() -> listener.onHttpResponse(requestCode, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read on the worker thread before posting, because the response
                    // is closed in finally and cannot be read afterwards.
                    String body = response.body().string();
                    main.post(() -> listener.onHttpResponse(requestCode, body, null));
                } catch (IOException e) {
                    // A failed body read is reported the same way as a network failure.
                    main.post(() -> listener.onHttpResponse(requestCode, null, e));
                } finally {
                    // Closing in finally releases the connection even when reading the body threw.
                    response.close();
                }
            }
        });
    }
}
