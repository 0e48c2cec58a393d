/*
 * Shows the membership page and starts payment from its single pay button. A tap first checks for
 * a logged-in user and sends a guest to login. Otherwise it calls SocialPayManager with the user's
 * id as its parameter string and reacts to the result code.
 */
package com.selrivia.english.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import base.social.pay.SocialPayManager;

import com.gb.socialcore.model.ResultParams;
import com.selrivia.common.manager.UserManager;
import com.selrivia.common.util.ToastUtil;
import com.selrivia.english.R;
import com.selrivia.english.model.User;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.OnBottomDragListener;

/**
 * 会员：开通会员的说明和支付按钮
 */
public class RechargeActivity extends BaseActivity implements OnBottomDragListener, View.OnClickListener {

    public static Intent newIntent(Context context, String title) {
        return new Intent(context, RechargeActivity.class).putExtra("INTENT_TITLE", title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_activity, this);
        intent = getIntent();
        initTitle();
        // This screen registers itself as the listener for the pay button only, so onClick does
        // not check the view id.
        findView(R.id.tvRechargePay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            toActivity(LoginActivity.newIntent(this));
            return;
        }
        // 会员状态以服务器为准，这里不在本地修改
        SocialPayManager.getInstance().pay(this, "wei_xin", "userId=" + user.getId(), (ResultParams resultParams) -> {
            // Error code 100 is the only one taken as paid, and the screen then closes. Any other
            // code leaves the screen open with a failure toast, so the user can try again.
            if (resultParams.getErrCode() == 100) {
                ToastUtil.show("支付成功");
                finish();
            } else {
                ToastUtil.show("支付失败");
            }
        });
    }

    @Override
    public void onDragBottom(boolean rightToLeft) {
        if (!rightToLeft) {
            finish();
        }
    }
}
