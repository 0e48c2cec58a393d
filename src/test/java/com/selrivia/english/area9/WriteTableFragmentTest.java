package com.selrivia.english.area9;

import static com.selrivia.english.area9.Area9.book;
import static com.selrivia.english.area9.Area9.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.selrivia.common.event.PinYinStatusEvent;
import com.selrivia.english.R;
import com.selrivia.english.TestServer;
import com.selrivia.english.activity.SvgDetailActivity;
import com.selrivia.english.fragment.WriteTableFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zuo.biao.library.base.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class WriteTableFragmentTest {
    WriteTableFragment fragment;

    @Before
    public void setUp() {
        Area9.setUp();
    }

    @After
    public void tearDown() {
        Area9.tearDown();
    }

    /** Hosts the fragment as a screen would, for the saved book. */
    View host(int grade, int term) {
        book(grade, term);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        fragment = WriteTableFragment.newInstance(1);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void rowsOfTheBookRevealAndPlayPinyinOnATap() {
        View screen = host(3, 1);
        TestServer.await(() -> text(screen, "马") != null);
        assertTrue(text(screen, "第一课") != null && text(screen, "第二课") != null);
        TextView ba = text(screen, "八");
        TextView pinyin = ((View) ba.getParent()).findViewById(R.id.tv_item_content_pinyin);
        assertEquals("?", pinyin.getText().toString());

        ba.performClick();
        TestServer.await(() -> "bā".equals(pinyin.getText().toString()) && fragment.mediaPlayer.isPlaying());
    }

    @Test
    public void emptyLayoutWhenTheBookHasNoRows() {
        View screen = host(4, 2);
        View empty = screen.findViewById(R.id.empty_layout);
        TestServer.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerview).getVisibility());
    }

    @Test
    public void pinyinFlagShowsPinyinAndOpensTheCharacter() {
        SPUtils.getInstance().put("LITERACY_TABLE_PINYIN_STATUS", true);
        View screen = host(3, 1);
        TestServer.await(() -> text(screen, "bà") != null);

        text(screen, "爸").performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SvgDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, SvgDetailActivity.entityList.size());

        // The pinyin switch hides the pinyin of every row again.
        EventBus.getDefault().postSticky(new PinYinStatusEvent(false));
        Area9.layout();
        assertTrue(text(screen, "bà") == null && text(screen, "?") != null);
    }
}
