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

    public TextView userView;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        c(R.layout.me_fragment);
        userView = b(R.id.tvMeUser);
        userView.setOnClickListener(this);
        b(R.id.tvMeMoreApp).setOnClickListener(this);
        b(R.id.tvMeServices).setOnClickListener(this);
        b(R.id.tvMeRecharge).setOnClickListener(this);
        return c;
    }

    @Override
    public void onResume() {
        super.onResume();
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
                if (UserManager.getInstance().getUser() == null) {
                    a(LoginActivity.newIntent(b_4));
                }
                break;
            case R.id.tvMeMoreApp:
                a(MoreAppActivity.newIntent(b_4, "更多应用"));
                break;
            case R.id.tvMeServices:
                a(ServicesActivity.newIntent(b_4, "联系客服"));
                break;
            case R.id.tvMeRecharge:
                a(RechargeActivity.newIntent(b_4, "会员"));
                break;
            default:
        }
    }
}
