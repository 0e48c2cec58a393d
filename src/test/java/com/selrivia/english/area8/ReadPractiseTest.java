package com.selrivia.english.area8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selrivia.english.R;
import com.selrivia.english.TestServer;
import com.selrivia.english.activity.ReadPractiseActivity;
import com.selrivia.english.activity.ReadPractiseSvgActivity;
import com.selrivia.english.model.PinyinPractiseItemBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadPractiseTest {
    private final Area8 a8 = new Area8();

    @Before
    public void setUp() {
        a8.setUp();
    }

    @After
    public void tearDown() {
        a8.tearDown();
    }

    private ReadPractiseSvgActivity svg(String initial, String finals) {
        return a8.start(ReadPractiseSvgActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ReadPractiseSvgActivity.class).putExtra("INITIAL", initial).putExtra("FINALS", finals));
    }

    private static String text(ReadPractiseSvgActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void initialsThenFinalsOpenTheSyllable() {
        ReadPractiseActivity activity = a8.start(ReadPractiseActivity.class,
                ReadPractiseActivity.newIntent(RuntimeEnvironment.getApplication(), 1L, "请选择要练习的单元"));
        TestServer.await(() -> activity.finalsAdapter.getItemCount() == 2);
        assertEquals("b", activity.initial);
        assertEquals("o", activity.finalsAdapter.getItem(1).getTitle());

        Area8.row(activity.initialsView, 2).performClick();
        TestServer.await(() -> "i".equals(activity.finalsAdapter.getItem(1) == null ? null : activity.finalsAdapter.getItem(1).getTitle()));
        assertEquals(Boolean.TRUE, activity.initialsAdapter.selections.get(2));
        assertEquals(Boolean.FALSE, activity.initialsAdapter.selections.get(0));
        Area8.row(activity.finalsView, 1).performClick();
        Intent next = Area8.next(activity);
        assertEquals(ReadPractiseSvgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, next.getLongExtra("INTENT_USER_ID", 0));
        assertEquals("m", next.getStringExtra("INITIAL"));
        assertEquals("i", next.getStringExtra("FINALS"));
    }

    @Test
    public void svgActivityShowsTonesStrokesAndPlaysTheSequence() {
        ReadPractiseSvgActivity activity = svg("b", "a");
        TestServer.await(() -> activity.toneItems.size() == 4);
        assertEquals("bā", text(activity, R.id.tv_tone_1));
        assertEquals("bà", text(activity, R.id.tv_tone_4));
        assertNull(activity.toneItems.get(1));
        assertEquals("八", activity.currentHanzi);
        assertFalse(activity.characterView.strokes.isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_shengpi).getVisibility());
        assertTrue(a8.played("android.resource://com.selrivia.english/" + R.raw.b));
        Area8.idle(2000);
        assertTrue(a8.played("resource/mp3/pinyin/2/a1.mp3"));
        Area8.idle(2000);
        assertTrue(a8.played("resource/mp3/pinyin/0/ba1.mp3"));

        activity.findViewById(R.id.rlyt_two).performClick();
        assertEquals("八", activity.currentHanzi);
        activity.findViewById(R.id.rlyt_four).performClick();
        assertEquals("bà", text(activity, R.id.tv_pinyin));
        assertEquals("爸", activity.currentHanzi);

        activity.findViewById(R.id.iv_look_svg).performClick();
        assertTrue(activity.characterView.animator.isRunning());
        activity.showSingleHanzi("一", true);
        assertEquals(View.INVISIBLE, activity.characterView.getVisibility());
        assertEquals("一", text(activity, R.id.tv_shengpi));
        assertEquals("暂无笔顺", ShadowToast.getTextOfLatestToast());
    }

    private static PinyinPractiseItemBean item(String json) {
        return JSON.parseObject(json, PinyinPractiseItemBean.class);
    }

    @Test
    public void toneSlotsFollowTheToneWhateverTheOrder() {
        ReadPractiseSvgActivity activity = svg("x", "x");
        activity.practiseItems = new java.util.ArrayList<>(java.util.Arrays.asList(
                item("{tone:4,pinyinTitle:'mà',initial:'m',pinyin:'ma4',final1:'a',final1Title:'a',hanzi:'骂'}"),
                item("{tone:2,pinyinTitle:'má',initial:'m',pinyin:'ma2',final1:'a',final1Title:'a',hanzi:'麻'}")));
        activity.populateTones();
        assertEquals(2, activity.toneItems.get(1).getTone());
        assertEquals(4, activity.toneItems.get(3).getTone());
        assertEquals("má", text(activity, R.id.tv_pinyin));
        activity.findViewById(R.id.rlyt_four).performClick();
        assertEquals("mà", text(activity, R.id.tv_pinyin));
    }

    @Test
    public void zeroInitialAndWholeSyllablesPlayAtOnceWithoutTheInitial() {
        ReadPractiseSvgActivity activity = svg("x", "x");
        activity.toneItems.add(item("{tone:1,pinyinTitle:'ā',initial:'零声母',pinyin:'a1',final1:'a1',final1Title:'a'}"));
        activity.toneItems.add(item("{tone:4,pinyinTitle:'shì',initial:'sh',pinyin:'shi4',final1:'shi4',final1Title:'i'}"));
        for (int i = 0; i < 2; i++) {
            activity.showItem(i);
            assertEquals(View.GONE, activity.initialText.getVisibility());
            assertEquals(View.GONE, activity.final1Text.getVisibility());
            assertFalse(activity.isAudioPending);
        }
        assertTrue(a8.played("resource/mp3/pinyin/0/a1.mp3"));
        assertTrue(a8.played("resource/mp3/pinyin/0/shi4.mp3"));
    }
}
