/*
 * Builds the Me tab: a user line, plus entries for more apps, customer service and membership. The
 * user line is rebuilt from UserManager in onResume, so it updates after returning from login or
 * payment. onClick routes each tap by view id to its page.
 */
package com.selrivia.english.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrivia.common.manager.UserManager;
import com.selrivia.english.R;
import com.selrivia.english.activity.LoginActivity;
import com.selrivia.english.activity.MoreAppActivity;
import com.selrivia.english.activity.RechargeActivity;
import com.selrivia.english.activity.ServicesActivity;
import com.selrivia.english.model.User;

import zuo.biao.library.base.BaseFragment;

/**
 * 我的：用户信息（未登录时为登录入口）、更多应用、联系客服、会员
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept as a field because onResume rewrites its text each time the tab resumes.
     */
    public TextView userView;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.me_fragment);
        userView = findView(R.id.tvMeUser);
        userView.setOnClickListener(this);
        findView(R.id.tvMeMoreApp).setOnClickListener(this);
        findView(R.id.tvMeServices).setOnClickListener(this);
        findView(R.id.tvMeRecharge).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null user shows the login prompt. Otherwise the line shows name and id, then 已开通 when
        // memberStatus equals VALID ignoring case, e.g. valid, and 未开通 for any other status.
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            userView.setText("点击登录");
        } else {
            userView.setText(user.getName() + "（ID：" + user.getId() + "）\n会员："
                    + ("VALID".equalsIgnoreCase(user.getMemberStatus()) ? "已开通" : "未开通"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMeUser:
                // A tap on the user line opens login only for a guest; a logged-in user's tap does
                // nothing.
                if (UserManager.getInstance().getUser() == null) {
                    toActivity(LoginActivity.newIntent(context));
                }
                break;
            case R.id.tvMeMoreApp:
                // Each page gets its title through its newIntent.
                toActivity(MoreAppActivity.newIntent(context, "更多应用"));
                break;
            case R.id.tvMeServices:
                toActivity(ServicesActivity.newIntent(context, "联系客服"));
                break;
            case R.id.tvMeRecharge:
                toActivity(RechargeActivity.newIntent(context, "会员"));
                break;
            default:
        }
    }
}
