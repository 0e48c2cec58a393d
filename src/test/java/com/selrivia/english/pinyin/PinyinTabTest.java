/*
 * Robolectric tests of the pinyin tab and the screens it opens. The tab's tiles lead to login, to
 * a membership dialog or to the course screens, depending on the saved user. The letters screen
 * plays a track for a tapped row on each of its two pages, and the phonics rules screen loads an
 * image on each of its three pages. The tests rely on the base's setup and teardown, and on its
 * helpers to drive the main looper and read started activities.
 */
package com.selrivia.english.pinyin;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.selrivia.english.R;
import com.selrivia.english.TestServer;
import com.selrivia.english.activity.EngPhonicsRightActivity;
import com.selrivia.english.activity.EngPinYinAndLetterActivity;
import com.selrivia.english.activity.MainTabActivity;
import com.selrivia.english.fragment.EngPhonicsRightFragment;
import com.selrivia.english.fragment.PinYinAndLetterFragment;
import com.selrivia.english.fragment.TheToneRulesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PinyinTabTest extends PinyinScreens {
    @Test
    public void tilesAreGatedByLoginAndMembership() {
        MainTabActivity main = start(MainTabActivity.class, new Intent());
        main.findViewById(R.id.llBottomTabTab0).performClick();
        // The first visit to the tab shows a hint dialog, and dismissing it sets the
        // SP_FIRST_TO_XUEPINYIN flag in shared preferences.
        idle(100);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        hint.dismiss();
        idle(10);
        assertTrue(SPUtils.getInstance().getBoolean("SP_FIRST_TO_XUEPINYIN"));
        // This consumes one queued started-activity intent, if there is one, so each later next()
        // call reads only the intent started by its own click.
        next(main);

        // With no saved user, a member tile leads to the login screen.
        main.findViewById(R.id.rlyt_letter).performClick();
        assertEquals("LoginActivity", next(main));
        // With an INVALID membership, the rule tile starts nothing and shows a new dialog, the
        // video tile still opens its activity, and the picture-book tile only shows a toast.
        user("wx1", "INVALID");
        main.findViewById(R.id.rlyt_rule).performClick();
        assertNull(next(main));
        assertTrue(ShadowDialog.getLatestDialog() != hint && ShadowDialog.getLatestDialog().isShowing());
        main.findViewById(R.id.rlyt_video).performClick();
        assertEquals("VideoCourseActivity", next(main));
        main.findViewById(R.id.rlyt_huiben).performClick();
        assertEquals("开发中，敬请期待！", ShadowToast.getTextOfLatestToast());

        // With the status "valid", the letter tile and the practice tile each start their
        // activities.
        user("wx1", "valid");
        main.findViewById(R.id.rlyt_letter).performClick();
        assertEquals("EngPinYinAndLetterActivity", next(main));
        main.findViewById(R.id.rlyt_practice).performClick();
        assertEquals("ReadPractiseActivity", next(main));
    }

    @Test
    public void lettersActivityPlaysLettersAndPhonics() {
        EngPinYinAndLetterActivity activity = start(EngPinYinAndLetterActivity.class,
                EngPinYinAndLetterActivity.newIntent(RuntimeEnvironment.getApplication(), "英文字母"));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        // The activity's first fragment hosts the pages as child fragments: index 0 is the letters
        // page and index 1 is the phonics page.
        List<?> pages = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
        PinYinAndLetterFragment letters = (PinYinAndLetterFragment) pages.get(0);
        assertEquals(26, letters.recyclerView.getAdapter().getItemCount());
        // Row 2 is the third of the 26 letters, so its track is c.mp3 under pinyin/3; rows on the
        // phonics page play from pinyin/4.
        row(letters.recyclerView, 2).findViewById(R.id.iv_item_finals).performClick();
        assertTrue(played("resource/mp3/pinyin/3/c.mp3"));

        tabs.getTabAt(1).select();
        // The looper runs 100 ms so the second page can lay out its rows before one is fetched.
        idle(100);
        EngPhonicsRightFragment phonics = (EngPhonicsRightFragment) pages.get(1);
        row(phonics.recyclerView, 0).findViewById(R.id.iv_item_finals).performClick();
        assertTrue(played("resource/mp3/pinyin/4/a.mp3"));
    }

    @Test
    public void phonicsRulesShowTheThreeRulePages() {
        EngPhonicsRightActivity activity = start(EngPhonicsRightActivity.class,
                EngPhonicsRightActivity.newIntent(RuntimeEnvironment.getApplication(), "拼读规则"));
        // Each of the three pages must be a TheToneRulesFragment whose type equals its index, and
        // the test waits until the page's rule image has a drawable.
        for (int i = 0; i < 3; i++) {
            activity.viewPager.setCurrentItem(i);
            idle(100);
            TheToneRulesFragment page = (TheToneRulesFragment) activity.getSupportFragmentManager().getFragments().get(i);
            assertEquals(i, page.type);
            TestServer.await(() -> page.ruleImage.getDrawable() != null);
        }
    }
}
