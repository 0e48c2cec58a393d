/*
 * Tests the common module under Robolectric: that user, text book and config survive into new
 * manager instances, the URL shapes AudioUrlBuilder builds, stroke data read from assets, and HTTP
 * requests against a local TestServer. The request tests share the answer array through call,
 * which clears the code slot, runs a request with a listener that records code, body and
 * exception, and waits until a code arrives. That listener also asserts it runs on the main
 * looper.
 */
package com.selrivia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selrivia.common.event.AppConfigEvent;
import com.selrivia.common.manager.ConfigManager;
import com.selrivia.common.manager.UserManager;
import com.selrivia.common.util.AudioUrlBuilder;
import com.selrivia.common.util.HanziStrokeManager;
import com.selrivia.english.TestServer;
import com.selrivia.english.model.AppConfig;
import com.selrivia.english.model.ChooseTextBookEntity;
import com.selrivia.english.model.User;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonModuleTest {
    /**
     * Expected prefix of every URL the builders return in these tests.
     */
    private static final String BASE = "http://localhost:8089/";

    @Test
    public void savedUserTextBookAndConfigSurviveRestart() {
        User user = new User();
        user.setId(5);
        user.setOpenId("wx_abc");
        user.setMemberStatus("VALID");
        UserManager.getInstance().saveUser(user);
        ChooseTextBookEntity book = new ChooseTextBookEntity();
        book.name = "人教版 一年级上册";
        book.textBook = new ChooseTextBookEntity.TextBook();
        book.textBook.grade = 1;
        book.textBook.term = 2;
        UserManager.getInstance().saveTextBook(book);
        AppConfig config = new AppConfig();
        config.setYYtankuang(1);
        ConfigManager.getInstance().saveConfig(config);

        UserManager restarted = new UserManager(); // reads the same SharedPreferences
        // Each value is read through a fresh instance, so these pass only if the data comes back
        // from storage and not from the singleton's memory.
        assertEquals(5, restarted.getUser().getId());
        assertEquals("wx_abc", restarted.getUser().getOpenId());
        assertEquals("VALID", restarted.getUser().getMemberStatus());
        assertEquals("人教版 一年级上册", restarted.getTextBook().name);
        assertEquals(1, restarted.getTextBook().textBook.grade);
        assertEquals(2, restarted.getTextBook().textBook.term);
        assertTrue(new ConfigManager().getConfig().isYYtankuang());

        // A null config keeps the saved one and still tells the screens.
        EventBus.getDefault().removeAllStickyEvents();
        ConfigManager.getInstance().saveConfig(null);
        assertTrue(ConfigManager.getInstance().getConfig().isYYtankuang());
        // Sticky events were cleared just before, so a non-null event here was posted by the null
        // save.
        assertNotNull(EventBus.getDefault().getStickyEvent(AppConfigEvent.class));

        UserManager.getInstance().saveUser(null);
        // Saving null has to clear the stored user rather than leave the earlier one.
        assertNull(new UserManager().getUser());
    }

    @Test
    public void urlBuilders() {
        // The expected paths show the layout: the kind string, then 3, 1 and 2 in that order, then
        // the png or mp3 name, chosen by the kind.
        assertEquals(BASE + "resource/image/3/1/2/p1.png",
                AudioUrlBuilder.buildResourceUrl(false, "image", 3, 1, 2, "p1.png", "p1.mp3"));
        assertEquals(BASE + "resource/mp3/3/1/2/p1.mp3",
                AudioUrlBuilder.buildResourceUrl(false, "mp3", 3, 1, 2, "p1.png", "p1.mp3"));
        assertEquals(BASE + "resource/mp3/word/1/2/cat.mp3", AudioUrlBuilder.buildAudioUrl("cat.mp3", 1, 2));
        // Tone 3 is appended to the syllable, giving ma3.mp3 under folder 0.
        assertEquals(BASE + "resource/mp3/pinyin/0/ma3.mp3", AudioUrlBuilder.getPinyinAudioUrl(0, "ma", 3));
        assertEquals(BASE + "resource/mp3/pinyin/2/ang.mp3", AudioUrlBuilder.buildAudioUrl(2, "ang"));
        assertEquals(BASE + "resource/image/cover/a.png", AudioUrlBuilder.buildImageUrl("cover/a.png"));
    }

    @Test
    public void strokeDataFromAssets() {
        // The first stroke's SVG path string is expected to start with a move command.
        assertTrue(JSON.parseArray(HanziStrokeManager.getInstance().getStrokeData("大").getStrokes()).getString(0)
                .startsWith("M "));
        assertEquals(3, HanziStrokeManager.getInstance().getStrokeData("大").getMedians().size());
        // A character without stroke data, and the empty string, give null rather than an
        // exception.
        assertNull(HanziStrokeManager.getInstance().getStrokeData("鱼"));
        assertNull(HanziStrokeManager.getInstance().getStrokeData(""));
    }

    private final Object[] answer = new Object[3];

    /**
     * answer[0] doubles as the done flag, so only it is cleared; answer[1] and answer[2] keep the
     * previous call's values until the listener overwrites them.
     */
    private void call(java.util.function.Consumer<zuo.biao.library.interfaces.OnHttpResponseListener> request) {
        answer[0] = null;
        request.accept((code, body, e) -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            answer[0] = code;
            answer[1] = body;
            answer[2] = e;
        });
        // Waits until the listener stores a code; the int code is boxed to a non-null Integer, so
        // a request made with code 0 still ends the wait.
        TestServer.await(() -> answer[0] != null);
    }

    @Test
    public void requestsReachTheirListenerOnTheMainThread() {
        TestServer.start();
        // The device id is URL-encoded: the server sees it whole and logs in the same user.
        call(l -> AudioUrlBuilder.login("", "dev 1&x", 7, l));
        // The listener gets back the request code passed in, 7 here, and no exception.
        assertEquals(7, answer[0]);
        assertNull(answer[2]);
        JSONObject json = JSON.parseObject((String) answer[1]);
        assertEquals(200, json.getIntValue("status"));
        User user = json.getJSONObject("data").toJavaObject(User.class);
        assertEquals("dev 1&x", user.getOpenId());

        // fetchUserInfo asks for the saved user.
        UserManager.getInstance().saveUser(user);
        call(l -> AudioUrlBuilder.fetchUserInfo(0, l));
        assertEquals(user.getId(), JSON.parseObject((String) answer[1]).getJSONObject("data").getLongValue("id"));

        // For an unknown user the server's error envelope reaches the listener.
        UserManager.getInstance().saveUser(JSON.parseObject("{id:99999}", User.class));
        call(l -> AudioUrlBuilder.fetchUserInfo(0, l));
        json = JSON.parseObject((String) answer[1]);
        assertEquals(400, json.getIntValue("status"));
        assertFalse(json.getString("msg").isEmpty());
    }

    @Test
    public void unreachableServerGivesTheException() throws Exception {
        TestServer.setBaseUrl("http://localhost:1/");
        call(l -> AudioUrlBuilder.requestCourseList(3, l));
        assertEquals(3, answer[0]);
        assertNull(answer[1]);
        // A failed request still reports its own code, 3 here, along with the exception, so the
        // failure can be matched to its request.
        assertNotNull(answer[2]);
    }
}
