package com.selrivia.english.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selrivia.english.TestServer;
import com.selrivia.english.activity.WordAfterClassActivity;
import com.selrivia.english.activity.WordCardDetailActivity;
import com.selrivia.english.fragment.WordCardDetailFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WordCardTest {
    final CourseScreens area = new CourseScreens();

    @After
    public void tearDown() {
        area.closeAll();
    }

    @Test
    public void wordsOfTheBookOpenCardsThatPlayTheirWords() {
        area.setUp(1000);
        WordAfterClassActivity list = area.start(WordAfterClassActivity.class,
                WordAfterClassActivity.newIntent(RuntimeEnvironment.getApplication(), "课后单词"));
        TestServer.await(() -> CourseScreens.text(list, "Unit 2") != null);
        CourseScreens.text(list, "单词").performClick();
        Intent next = shadowOf(list).getNextStartedActivity();

        WordCardDetailActivity cards = area.start(WordCardDetailActivity.class, next);
        assertEquals("1/2", cards.titleView.getText().toString());
        assertEquals(com.selrivia.english.R.id.tv_words, CourseScreens.text(cards, "hello").getId());
        assertEquals(com.selrivia.english.R.id.tv_pinyin, CourseScreens.text(cards, "/həˈləʊ/").getId());
        assertTrue(CourseScreens.text(cards, "你好") != null);
        area.played("resource/mp3/word/3/1/hello.mp3");

        cards.viewPager.setCurrentItem(1);
        assertEquals("2/2", cards.titleView.getText().toString());
        assertEquals("到底啦", ShadowToast.getTextOfLatestToast());
        area.played("resource/mp3/word/3/1/ruler.mp3");

        CourseScreens.text(cards, "尺子").performClick();
        assertEquals(3, area.players.size());
        cards.findViewById(com.selrivia.english.R.id.iv_play_audio).performClick();
        assertEquals(4, area.players.size());
        area.played("resource/mp3/word/3/1/ruler.mp3");

        cards.finish();
        assertTrue(WordCardDetailFragment.wordList.isEmpty());
    }
}
