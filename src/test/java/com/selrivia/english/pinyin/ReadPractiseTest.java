/*
 * Tests of the pinyin practice flow. On the picker, choosing an initial and then a final opens the
 * syllable screen with both values in the intent. The syllable screen fills its four tone slots
 * from the server and plays the initial, final and syllable tracks in turn. It also shows stroke
 * data for the chosen character. Further cases hand the screen parsed items directly to check
 * where tone slots go and how items with no separate initial play; another case checks that an
 * HTML error page leaves the tones empty.
 */
package com.selrivia.english.pinyin;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selrivia.english.R;
import com.selrivia.english.TestServer;
import com.selrivia.english.activity.ReadPractiseActivity;
import com.selrivia.english.activity.ReadPractiseSvgActivity;
import com.selrivia.english.model.PinyinPractiseItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ReadPractiseTest extends PinyinScreens {
    /**
     * Starts the syllable screen with the initial and final passed as the INITIAL and FINALS
     * extras.
     */
    private ReadPractiseSvgActivity svg(String initial, String finals) {
        return start(ReadPractiseSvgActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ReadPractiseSvgActivity.class).putExtra("INITIAL", initial).putExtra("FINALS", finals));
    }

    private static String text(ReadPractiseSvgActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void initialsThenFinalsOpenTheSyllable() {
        ReadPractiseActivity activity = start(ReadPractiseActivity.class,
                ReadPractiseActivity.newIntent(RuntimeEnvironment.getApplication(), 1L, "请选择要练习的单元"));
        // The picker is ready once its finals list holds two entries.
        TestServer.await(() -> activity.finalsAdapter.getItemCount() == 2);

        // Row 2 of the initials is "m"; choosing it reloads the finals, and the second entry
        // becomes "i".
        row(activity.initialsView, 2).performClick();
        TestServer.await(() -> "m".equals(activity.initial) && activity.finalsAdapter.getData().get(1).getTitle().equals("i"));
        row(activity.finalsView, 1).performClick();
        // The started intent carries user id 1, as given to newIntent, plus the chosen m and i.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(1L, next.getLongExtra("INTENT_USER_ID", 0));
        assertEquals("m", next.getStringExtra("INITIAL"));
        assertEquals("i", next.getStringExtra("FINALS"));
    }

    @Test
    public void svgActivityShowsTonesStrokesAndPlaysTheSequence() {
        ReadPractiseSvgActivity activity = svg("b", "a");
        // One tone item arrives for each tone, so for b + a the first slot reads bā and the fourth
        // reads bà.
        TestServer.await(() -> activity.toneItems.size() == 4);
        assertEquals("bā", text(activity, R.id.tv_tone_1));
        assertEquals("bà", text(activity, R.id.tv_tone_4));
        assertFalse(activity.characterView.strokes.isEmpty());
        // Playback runs in steps: first the bundled R.raw sound for the initial, then the final's
        // track after 2 s of looper time, then the whole syllable after another 2 s.
        assertTrue(played("android.resource://com.selrivia.english/" + R.raw.b));
        idle(2000);
        assertTrue(played("resource/mp3/pinyin/2/a1.mp3"));
        idle(2000);
        assertTrue(played("resource/mp3/pinyin/0/ba1.mp3"));

        activity.findViewById(R.id.rlyt_two).performClick();
        assertEquals("八", activity.currentHanzi);
        activity.findViewById(R.id.rlyt_four).performClick();
        assertEquals("bà", text(activity, R.id.tv_pinyin));
        activity.findViewById(R.id.iv_look_svg).performClick();
        assertTrue(activity.characterView.animator.isRunning());

        // A character with no stroke data hides the stroke view, shows the character as plain text
        // and shows a toast.
        activity.showSingleHanzi("一", true);
        assertEquals(View.INVISIBLE, activity.characterView.getVisibility());
        assertEquals("一", text(activity, R.id.tv_shengpi));
        assertEquals("暂无笔顺", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorPageFromTheServerLeavesTheTonesUnset() {
        TestServer.setBaseUrl(TestServer.BASE + "missing/"); // the server's HTML 404 page
        ReadPractiseSvgActivity activity = svg("b", "a");
        // After 1 s of server time nothing usable has been parsed, so toneItems stays empty.
        TestServer.runFor(1000);
        assertTrue(activity.toneItems.isEmpty());
    }

    @Test
    public void toneSlotsFollowTheToneWhateverTheOrder() {
        ReadPractiseSvgActivity activity = svg("x", "x");
        // The items arrive with tone 4 first and tone 2 second. populateTones places each by its
        // tone field, so the pinyin first shown is má and the fourth slot holds mà.
        activity.practiseItems = JSON.parseArray("[{tone:4,pinyinTitle:'mà',initial:'m',pinyin:'ma4',final1:'a'},"
                + "{tone:2,pinyinTitle:'má',initial:'m',pinyin:'ma2',final1:'a'}]", PinyinPractiseItemBean.class);
        activity.populateTones();
        assertEquals("má", text(activity, R.id.tv_pinyin));
        activity.findViewById(R.id.rlyt_four).performClick();
        assertEquals("mà", text(activity, R.id.tv_pinyin));
    }

    @Test
    public void zeroInitialAndWholeSyllablesPlayAtOnceWithoutTheInitial() {
        ReadPractiseSvgActivity activity = svg("x", "x");
        // One item carries the zero-initial marker, and the other is a whole syllable whose final1
        // equals its pinyin. For both, showItem hides the initial text and plays the syllable
        // track at once, with no audio left pending.
        activity.toneItems.addAll(JSON.parseArray("[{tone:1,initial:'零声母',pinyin:'a1',final1:'a1'},"
                + "{tone:4,initial:'sh',pinyin:'shi4',final1:'shi4'}]", PinyinPractiseItemBean.class));
        for (int i = 0; i < 2; i++) {
            activity.showItem(i);
            assertEquals(View.GONE, activity.initialText.getVisibility());
            assertFalse(activity.isAudioPending);
        }
        assertTrue(played("resource/mp3/pinyin/0/a1.mp3"));
        assertTrue(played("resource/mp3/pinyin/0/shi4.mp3"));
    }
}
