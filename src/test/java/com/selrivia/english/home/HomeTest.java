package com.selrivia.english.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.gb.socialcore.model.ResultParams;
import com.selrivia.common.event.AppConfigEvent;
import com.selrivia.common.event.ChooseTextBookEvent;
import com.selrivia.common.manager.ConfigManager;
import com.selrivia.common.manager.UserManager;
import com.selrivia.english.R;
import com.selrivia.english.TestServer;
import com.selrivia.english.activity.*;
import com.selrivia.english.application.DemoApplication;
import com.selrivia.english.fragment.MeFragment;
import com.selrivia.english.fragment.XuePinYinFragment;
import com.selrivia.english.model.AppConfig;
import com.selrivia.english.model.ChooseTextBookEntity;
import com.selrivia.english.model.User;
import com.selrivia.english.view.dialog.TextBookDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import base.social.login.SocialLoginManager;
import base.social.pay.SocialPayManager;

/** The main screen, sign-in, textbook choice, the course gates and the Me tab, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() {
        TestServer.start();
        SPUtils.getInstance().clear();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
        SocialLoginManager.getInstance().setTestResult(null);
        SocialPayManager.getInstance().setTestResult(null);
    }

    static void user(String openId, String memberStatus) {
        User user = new User();
        user.setId(99);
        user.setName("小明");
        user.setOpenId(openId);
        user.setMemberStatus(memberStatus);
        UserManager.getInstance().saveUser(user);
    }

    /** Device-id login on a new device: the login button, then the dialog's confirm. */
    static LoginActivity login() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a6-" + System.nanoTime());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.iv_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        TestServer.await(() -> UserManager.getInstance().getUser() != null);
        return activity;
    }

    static MainTabActivity main() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle(100);
        return activity;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(100);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static int vis(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void tabsSwitchAndMeTabHidesRedPointForGood() {
        MainTabActivity activity = main();
        EventBus.getDefault().post(new ChooseTextBookEvent(false));
        idle(100);
        assertSame(activity.chooseGradeFragment, activity.fragments[0]);
        assertTrue(activity.findViewById(R.id.ivBottomTabTab1).isSelected());
        click(activity, R.id.llBottomTabTab0);
        assertTrue(activity.fragments[1] instanceof XuePinYinFragment && activity.fragments[1].isVisible());
        assertTrue(activity.fragments[0].isHidden());
        assertTrue(activity.findViewById(R.id.tvBottomTabTab0).isSelected());
        assertEquals(View.VISIBLE, vis(activity, R.id.ic_red_point));
        click(activity, R.id.llBottomTabTab2);
        assertTrue(activity.fragments[2] instanceof MeFragment && activity.fragments[2].isVisible());
        assertEquals(View.INVISIBLE, vis(activity, R.id.ic_red_point));
        assertEquals(View.INVISIBLE, main().findViewById(R.id.ic_red_point).getVisibility());
    }

    @Test
    public void deviceLoginAfterNoWeChatDialogSavesUserAndOpensMain() {
        LoginActivity activity = login();
        assertEquals("INVALID", UserManager.getInstance().getUser().getMemberStatus());
        assertEquals(".activity.MainTabActivity", next(activity));
        assertEquals("登录成功", toast());
    }

    @Test
    public void weChatLoginNeedsTheSignInCodeAndToastsServerMsg() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.iv_login);
        assertEquals("登录失败", toast());
        ResultParams ok = new ResultParams(100);
        ok.getMap().put("wx_login_code", "");
        SocialLoginManager.getInstance().setTestResult(ok);
        click(activity, R.id.iv_login);
        TestServer.await(() -> toast().startsWith("缺少参数"));
    }

    @Test
    public void changingTextBookPicksAndSavesItAndSwapsTabZeroBack() {
        user("dev", "INVALID");
        MainTabActivity activity = main();
        assertSame(activity.courseFragment, activity.fragments[0]);
        click(activity, R.id.tv_change_textbook);
        assertSame(activity.chooseGradeFragment, activity.fragments[0]);
        click(activity, R.id.tvChoose);
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof TextBookDialog);
        TextBookDialog dialog = (TextBookDialog) ShadowDialog.getLatestDialog();
        dialog.textBookListView.performItemClick(null, 1, 1);
        dialog.gradeTermListView.performItemClick(null, 1, 1);
        assertEquals("外研版，三年级下册", text(activity.findViewById(R.id.tvChoose)));
        click(activity, R.id.tvConFirm);
        assertEquals(22, UserManager.getInstance().getTextBook().textBook.id);
        assertTrue(activity.fragments[0] == activity.courseFragment && activity.courseFragment.isVisible());
        assertEquals(View.GONE, vis(activity, R.id.rlyt_course_letter));
    }

    @Test
    public void courseEntriesOpenForMembersOnlyAfterUserInfoRefresh() {
        login();
        TestServer.setMember(UserManager.getInstance().getUser().getId(), "VALID");
        MainTabActivity activity = main();
        click(activity, R.id.rlyt_course_book);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(".activity.RechargeActivity", next(activity));
        idle(1000);
        TestServer.await(() -> "VALID".equals(UserManager.getInstance().getUser().getMemberStatus()));
        click(activity, R.id.rlyt_course_book);
        assertEquals(".activity.ReadTextDirectoryActivity", next(activity));
    }

    @Test
    public void meTabShowsUserAndLeadsToItsScreens() {
        MainTabActivity activity = main();
        click(activity, R.id.llBottomTabTab2);
        assertEquals("点击登录", text(activity.findViewById(R.id.tvMeUser)));
        click(activity, R.id.tvMeUser);
        assertEquals(".activity.LoginActivity", next(activity));
        user("dev", "INVALID");
        activity = main();
        click(activity, R.id.llBottomTabTab2);
        assertEquals("小明（ID：99）\n会员：未开通", text(activity.findViewById(R.id.tvMeUser)));
        click(activity, R.id.tvMeMoreApp);
        assertEquals(".activity.MoreAppActivity", next(activity));
        click(activity, R.id.tvMeServices);
        assertEquals(".activity.ServicesActivity", next(activity));
        click(activity, R.id.tvMeRecharge);
        assertEquals(".activity.RechargeActivity", next(activity));
    }

    @Test
    public void moreAppsListFromServerAndTapOpensStorePage() {
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class,
                MoreAppActivity.newIntent(RuntimeEnvironment.getApplication(), "更多应用")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        TestServer.await(() -> list.getChildCount() == 3);
        View row = list.getChildAt(0);
        assertEquals("小学数学", text(row.findViewById(R.id.tv_title)));
        row.performClick();
        assertEquals(View.GONE, row.findViewById(R.id.tv_red_point).getVisibility());
        assertTrue(SPUtils.getInstance().getBoolean("com.selrivia.math"));
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.selrivia.math",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void payingAnswersUnpaidAndNeverSetsMembershipLocally() {
        user("dev", "INVALID");
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        click(activity, R.id.tvRechargePay);
        assertEquals("支付失败", toast());
        assertFalse(activity.isFinishing());
        SocialPayManager.getInstance().setTestResult(new ResultParams(100));
        click(activity, R.id.tvRechargePay);
        assertTrue(activity.isFinishing());
        assertEquals("INVALID", UserManager.getInstance().getUser().getMemberStatus());
    }

    @Test
    public void loginGateNeedsOpenIdAndMembershipGateIgnoresCase() {
        user("", "VALID");
        MainTabActivity activity = main();
        click(activity, R.id.rlyt_course_word);
        assertEquals(".activity.LoginActivity", next(activity));
        click(activity, R.id.tv_change_textbook);
        assertEquals(".activity.LoginActivity", next(activity));
        user("dev", "valid");
        click(activity, R.id.rlyt_course_word);
        assertEquals(".activity.WordAfterClassActivity", next(activity));
    }

    @Test
    public void pepReadingAndLectureNeedATeacher() {
        user("dev", "VALID");
        ChooseTextBookEntity pep = new ChooseTextBookEntity();
        pep.name = "人教版PEP";
        pep.textbookReading = pep.lecture = pep.afterClassWord = 1;
        UserManager.getInstance().saveTextBook(pep);
        EventBus.getDefault().removeStickyEvent(AppConfigEvent.class);
        MainTabActivity activity = main();
        TestServer.await(() -> EventBus.getDefault().getStickyEvent(AppConfigEvent.class) != null);
        assertEquals(View.GONE, vis(activity, R.id.rlyt_course_book));
        assertEquals(View.GONE, vis(activity, R.id.rlyt_course_letter));
        AppConfig config = new AppConfig();
        config.setTeacher(1);
        ConfigManager.getInstance().saveConfig(config);
        assertEquals(View.VISIBLE, vis(activity, R.id.rlyt_course_book));
        assertEquals(View.VISIBLE, vis(activity, R.id.rlyt_course_letter));
    }

    @Test
    public void backPromptsUnlessPressedAgainWithinTwoSeconds() {
        MainTabActivity activity = main();
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, null));
        assertEquals("再按一次退出", toast());
        ShadowToast.reset();
        long before = activity.lastBackPressTime -= 2001;
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, null));
        assertEquals("再按一次退出", toast());
        assertTrue(activity.lastBackPressTime > before);
    }

    @Test
    public void maintenanceSwitchShowsDialogLeadingToCustomerService() {
        AppConfig config = new AppConfig();
        config.setYYtankuang(1);
        ConfigManager.getInstance().saveConfig(config);
        MainTabActivity activity = main();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("产品暂时维护中，如有疑问请咨询客服", text(dialog.findViewById(R.id.tv_dialog_content)));
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(".activity.ServicesActivity", next(activity));
    }

    @Test
    public void manifestChannelWinsUnlessDefaultAndThirdPartyWaitsForConsent() {
        DemoApplication app = DemoApplication.getInstance();
        assertEquals("selrivia", app.channel);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "Default");
        app.onCreate();
        assertEquals("debug", app.channel);
        assertTrue(ShadowLog.getLogsForTag("TalkingData").isEmpty());
        SPUtils.getInstance().put("SHOW_PROTOCOL_DIALOG", true);
        app.onCreate();
        assertFalse(ShadowLog.getLogsForTag("TalkingData").isEmpty());
    }
}
