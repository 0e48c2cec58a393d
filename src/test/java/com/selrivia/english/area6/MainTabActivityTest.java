package com.selrivia.english.area6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.selrivia.common.event.ChooseTextBookEvent;
import com.selrivia.common.manager.ConfigManager;
import com.selrivia.english.R;
import com.selrivia.english.activity.MainTabActivity;
import com.selrivia.english.activity.ServicesActivity;
import com.selrivia.english.fragment.CourseFragment;
import com.selrivia.english.fragment.MeFragment;
import com.selrivia.english.fragment.XuePinYinFragment;
import com.selrivia.english.model.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    @Before
    public void setUp() {
        A6.setUp();
    }

    @Test
    public void tabsSwitchAndMeTabHidesRedPointForGood() {
        MainTabActivity activity = A6.main();
        assertSame(activity.chooseGradeFragment, activity.fragments[0]);
        assertTrue(activity.fragments[0].isVisible());
        assertTrue(activity.findViewById(R.id.ivBottomTabTab1).isSelected());

        A6.click(activity, R.id.llBottomTabTab0);
        assertTrue(activity.fragments[1] instanceof XuePinYinFragment);
        assertTrue(activity.fragments[1].isVisible());
        assertTrue(activity.fragments[0].isHidden());
        assertTrue(activity.findViewById(R.id.tvBottomTabTab0).isSelected());
        assertFalse(activity.findViewById(R.id.tvBottomTabTab1).isSelected());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ic_red_point).getVisibility());
        A6.click(activity, R.id.llBottomTabTab2);
        assertTrue(activity.fragments[2] instanceof MeFragment);
        assertTrue(activity.fragments[2].isVisible());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ic_red_point).getVisibility());
        assertEquals(View.INVISIBLE, A6.main().findViewById(R.id.ic_red_point).getVisibility());
    }

    @Test
    public void tabZeroFollowsSavedUserAndTextBookEvent() {
        MainTabActivity activity = A6.main();
        EventBus.getDefault().post(new ChooseTextBookEvent(false));
        A6.idle(100);
        assertSame(activity.chooseGradeFragment, activity.fragments[0]);

        A6.user("dev", "INVALID");
        EventBus.getDefault().post(new ChooseTextBookEvent(false));
        A6.idle(100);
        assertSame(activity.courseFragment, activity.fragments[0]);
        assertTrue(activity.courseFragment.isVisible());
        EventBus.getDefault().post(new ChooseTextBookEvent(true));
        A6.idle(100);
        assertSame(activity.chooseGradeFragment, activity.fragments[0]);
        assertTrue(A6.main().fragments[0] instanceof CourseFragment);
    }

    @Test
    public void backPromptsUnlessPressedAgainWithinTwoSeconds() {
        MainTabActivity activity = A6.main();
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, null));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.lastBackPressTime -= 2001;
        long before = activity.lastBackPressTime;
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, null));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.lastBackPressTime > before);
    }

    @Test
    public void maintenanceSwitchShowsDialogLeadingToCustomerService() {
        AppConfig config = new AppConfig();
        config.setYYtankuang(1);
        ConfigManager.getInstance().saveConfig(config);
        MainTabActivity activity = A6.main();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("产品暂时维护中，如有疑问请咨询客服", A6.text(dialog.findViewById(R.id.tv_dialog_content)));
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(ServicesActivity.class.getName(), A6.nextClass(activity));
    }
}
