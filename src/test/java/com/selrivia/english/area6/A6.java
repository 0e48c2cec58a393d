package com.selrivia.english.area6;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.selrivia.common.manager.UserManager;
import com.selrivia.english.R;
import com.selrivia.english.TestServer;
import com.selrivia.english.activity.LoginActivity;
import com.selrivia.english.activity.MainTabActivity;
import com.selrivia.english.model.User;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Shared steps of the area-6 tests. */
final class A6 {
    static void setUp() {
        TestServer.start();
        SPUtils.getInstance().clear();
        EventBus.getDefault().removeAllStickyEvents();
    }

    static User user(String openId, String memberStatus) {
        User user = new User();
        user.setId(99);
        user.setName("小明");
        user.setOpenId(openId);
        user.setMemberStatus(memberStatus);
        UserManager.getInstance().saveUser(user);
        return user;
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

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static String nextClass(Activity activity) {
        return next(activity).getComponent().getClassName();
    }
}
