/*
 * Hosts the write-table fragment in a bare BaseActivity for a textbook saved in UserManager, and
 * checks its rows against the test server's data. Rows hide pinyin behind "?" until tapped; a tap
 * shows the pinyin and starts the fragment's media player. With the saved pinyin flag set, pinyin
 * shows from the start and a tap opens the character screen, while a sticky PinYinStatusEvent
 * turns pinyin off again. A book with no rows shows the empty layout, and each test's activity is
 * paused, stopped and destroyed afterwards.
 */
package com.selrivia.english.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.selrivia.common.event.PinYinStatusEvent;
import com.selrivia.common.manager.UserManager;
import com.selrivia.english.R;
import com.selrivia.english.activity.SvgDetailActivity;
import com.selrivia.english.fragment.WriteTableFragment;
import com.selrivia.english.model.ChooseTextBookEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import zuo.biao.library.base.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class WriteTableFragmentTest extends TableHosts {
    WriteTableFragment fragment;
    ActivityController<BaseActivity> screen;

    @After
    public void closeHost() {
        // Drives the hosting activity through the rest of its lifecycle, so each test's screen is
        // destroyed before the next test starts.
        screen.pause().stop().destroy();
    }

    /** Hosts the fragment as a screen would, for the saved book. */
    View host(int grade, int term) {
        // The grade and term go into a ChooseTextBookEntity that is saved before the screen is
        // built; in these tests grade 3 term 1 has rows and grade 4 term 2 has none.
        UserManager.getInstance().saveTextBook(JSON.parseObject(
                "{textBook:{grade:" + grade + ",term:" + term + "}}", ChooseTextBookEntity.class));
        screen = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity activity = screen.get();
        fragment = WriteTableFragment.newInstance(1);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void rowsOfTheBookRevealAndPlayPinyinOnATap() {
        View screen = host(3, 1);
        await(() -> text(screen, "马") != null);
        assertNotNull(text(screen, "第二课"));
        TextView ba = text(screen, "八");
        // Until it is tapped, each row's pinyin field holds "?".
        assertEquals("?", ((TextView) ((View) ba.getParent()).findViewById(R.id.tv_item_content_pinyin)).getText().toString());

        ba.performClick();
        await(() -> text(screen, "bā") != null && fragment.mediaPlayer.isPlaying());
        // Only the tapped character's pinyin is revealed, and another row's pinyin stays hidden.
        assertNull(text(screen, "bà"));
    }

    @Test
    public void emptyLayoutWhenTheBookHasNoRows() {
        View screen = host(4, 2);
        await(() -> screen.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerview).getVisibility());
    }

    @Test
    public void pinyinFlagShowsPinyinAndATapOpensTheCharacter() {
        SPUtils.getInstance().put("LITERACY_TABLE_PINYIN_STATUS", true);
        View screen = host(3, 1);
        await(() -> text(screen, "bà") != null);

        text(screen, "爸").performClick();
        assertEquals(SvgDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Opening the character fills SvgDetailActivity's static entityList with two entries,
        // which the base's teardown clears.
        assertEquals(2, SvgDetailActivity.entityList.size());

        // The sticky event turns pinyin off again on the screen that is already shown, without
        // rebuilding it.
        EventBus.getDefault().postSticky(new PinYinStatusEvent(false));
        layout();
        assertNull(text(screen, "bà"));
    }
}
