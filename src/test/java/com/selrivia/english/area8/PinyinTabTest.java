package com.selrivia.english.area8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.selrivia.english.R;
import com.selrivia.english.TestServer;
import com.selrivia.english.activity.EngPhonicsRightActivity;
import com.selrivia.english.activity.EngPinYinAndLetterActivity;
import com.selrivia.english.activity.LoginActivity;
import com.selrivia.english.activity.MainTabActivity;
import com.selrivia.english.activity.ReadPractiseActivity;
import com.selrivia.english.activity.VideoCourseActivity;
import com.selrivia.english.fragment.EngPhonicsRightFragment;
import com.selrivia.english.fragment.PinYinAndLetterFragment;
import com.selrivia.english.fragment.TheToneRulesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PinyinTabTest {
    private final Area8 a8 = new Area8();

    @Before
    public void setUp() {
        a8.setUp();
    }

    @After
    public void tearDown() {
        a8.tearDown();
    }

    @Test
    public void tilesAreGatedByLoginAndMembership() {
        MainTabActivity main = a8.start(MainTabActivity.class, new Intent());
        main.findViewById(R.id.llBottomTabTab0).performClick();
        Area8.idle(100);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        hint.dismiss();
        Area8.idle(10);
        assertTrue(SPUtils.getInstance().getBoolean("SP_FIRST_TO_XUEPINYIN"));
        Area8.next(main);

        main.findViewById(R.id.rlyt_letter).performClick();
        assertEquals(LoginActivity.class.getName(), Area8.next(main).getComponent().getClassName());

        Area8.user("wx1", "INVALID");
        main.findViewById(R.id.rlyt_rule).performClick();
        assertNull(Area8.next(main));
        assertTrue(ShadowDialog.getLatestDialog() != hint && ShadowDialog.getLatestDialog().isShowing());
        main.findViewById(R.id.rlyt_video).performClick();
        assertEquals(VideoCourseActivity.class.getName(), Area8.next(main).getComponent().getClassName());
        main.findViewById(R.id.rlyt_huiben).performClick();
        assertEquals("开发中，敬请期待！", ShadowToast.getTextOfLatestToast());

        Area8.user("wx1", "valid");
        main.findViewById(R.id.rlyt_letter).performClick();
        Intent letters = Area8.next(main);
        assertEquals(EngPinYinAndLetterActivity.class.getName(), letters.getComponent().getClassName());
        assertEquals("英文字母", letters.getStringExtra("INTENT_TITLE"));
        main.findViewById(R.id.rlyt_practice).performClick();
        assertEquals(ReadPractiseActivity.class.getName(), Area8.next(main).getComponent().getClassName());
    }

    @Test
    public void lettersActivityPlaysLettersAndPhonics() {
        EngPinYinAndLetterActivity activity = a8.start(EngPinYinAndLetterActivity.class,
                EngPinYinAndLetterActivity.newIntent(RuntimeEnvironment.getApplication(), "英文字母"));
        assertEquals("英文字母", ((TextView) activity.findViewById(R.id.tvBaseTitle)).getText());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(2, tabs.getTabCount());
        List<?> pages = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
        PinYinAndLetterFragment letters = (PinYinAndLetterFragment) pages.get(0);
        assertFalse(letters instanceof EngPhonicsRightFragment);
        assertEquals(26, letters.recyclerView.getAdapter().getItemCount());
        Area8.row(letters.recyclerView, 2).findViewById(R.id.iv_item_finals).performClick();
        assertTrue(a8.played("resource/mp3/pinyin/3/c.mp3"));

        pager.setCurrentItem(1);
        Area8.idle(100);
        assertTrue(tabs.getTabAt(1).getCustomView().findViewById(R.id.iv_header).isShown());
        EngPhonicsRightFragment phonics = (EngPhonicsRightFragment) pages.get(1);
        Area8.row(phonics.recyclerView, 0).findViewById(R.id.iv_item_finals).performClick();
        assertTrue(a8.played("resource/mp3/pinyin/4/a.mp3"));
    }

    @Test
    public void phonicsRulesShowTheThreeRulePages() {
        EngPhonicsRightActivity activity = a8.start(EngPhonicsRightActivity.class,
                EngPhonicsRightActivity.newIntent(RuntimeEnvironment.getApplication(), "拼读练习"));
        assertEquals("拼读练习", ((TextView) activity.findViewById(R.id.tvBaseTitle)).getText());
        for (int i = 0; i < 3; i++) {
            activity.viewPager.setCurrentItem(i);
            Area8.idle(100);
            TheToneRulesFragment page = (TheToneRulesFragment) activity.getSupportFragmentManager().getFragments().get(i);
            assertEquals(i, page.type);
            TestServer.await(() -> page.ruleImage.getDrawable() != null);
        }
    }
}
