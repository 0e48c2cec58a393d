package com.selrivia.english.area6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.gb.socialcore.model.ResultParams;
import com.selrivia.common.manager.UserManager;
import com.selrivia.english.R;
import com.selrivia.english.TestServer;
import com.selrivia.english.activity.LoginActivity;
import com.selrivia.english.activity.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import base.social.login.SocialLoginManager;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Before
    public void setUp() {
        A6.setUp();
    }

    @After
    public void tearDown() {
        SocialLoginManager.getInstance().setTestResult(null);
    }

    @Test
    public void deviceLoginAfterNoWeChatDialogSavesUserAndOpensMain() {
        LoginActivity activity = A6.login();
        assertEquals("INVALID", UserManager.getInstance().getUser().getMemberStatus());
        assertEquals(MainTabActivity.class.getName(), A6.nextClass(activity));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatLoginNeedsTheSignInCodeAndToastsServerMsg() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        A6.click(activity, R.id.iv_login);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());

        ResultParams ok = new ResultParams(100);
        ok.getMap().put("wx_login_code", "");
        SocialLoginManager.getInstance().setTestResult(ok);
        A6.click(activity, R.id.iv_login);
        TestServer.await(() -> ShadowToast.getTextOfLatestToast().startsWith("缺少参数"));
        assertNull(UserManager.getInstance().getUser());

        String code = "a6" + System.nanoTime();
        ok.getMap().put("wx_login_code", code);
        A6.click(activity, R.id.iv_login);
        TestServer.await(() -> UserManager.getInstance().getUser() != null);
        assertEquals("wx_" + code, UserManager.getInstance().getUser().getOpenId());
        assertEquals(MainTabActivity.class.getName(), A6.nextClass(activity));
    }
}
