/*
 * Shows a login screen that signs the user in with a WeChat authorization code or, when WeChat is
 * not installed and the user accepts the prompt, with the device IMEI. Tapping the login image
 * starts the SDK flow, whose success callback passes the code to loginWithWeChatCode. Without
 * WeChat, showInstallWeChatDialog offers loginWithImei or an install page. Both login paths send
 * their credential through AudioUrlBuilder.login and parse the same status/success/data envelope.
 * On success they store the resulting User in UserManager, open MainTabActivity and tag crash
 * reports with the member id. The screen registers itself with AppManager on creation, and leaving
 * it by back closes every tracked activity.
 */
package com.selrivia.english.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import base.social.login.SocialLoginManager;
import com.gyf.immersionbar.ImmersionBar;
import com.selrivia.common.manager.UserManager;
import com.selrivia.common.util.ApiCode;
import com.selrivia.common.util.AudioUrlBuilder;
import com.selrivia.common.util.DeviceHelper;
import com.selrivia.common.util.ToastUtil;

import com.alibaba.fastjson.JSONObject;
import com.gb.socialcore.model.ResultParams;
import com.selrivia.english.R;
import com.selrivia.english.model.User;
import com.selrivia.english.view.dialog.MemberOutDateDialog;
import com.tencent.bugly.crashreport.CrashReport;

import zuo.biao.library.interfaces.OnBottomDragListener;
import zuo.biao.library.interfaces.OnHttpResponseListener;
import com.selrivia.common.manager.AppManager;
import com.selrivia.common.util.AppUtils;
import com.selrivia.common.util.JsonUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;

import java.io.IOException;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.base.BaseModel;
import zuo.biao.library.ui.WebViewActivity;

public class LoginActivity extends BaseActivity implements
        View.OnClickListener, OnBottomDragListener {
    /**
     * Login button, looked up in initView and given this click listener in initEvent, so initView
     * has to run first.
     */
    public ImageView loginImageView;

    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pushed before super.onCreate so that AppManager tracks this screen; onBackPressed later
        // asks AppManager to finish everything it holds.
        AppManager.getInstance().push(LoginActivity.class);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity, this);
        intent = getIntent();
        ImmersionBar.with(this)
                .init();
        // initView must come before initEvent, which dereferences loginImageView and the back view
        // found through findView.
        initView();
        initData();
        initEvent();
    }

    public void initView() {
        initTitle();
        loginImageView = findView(R.id.iv_login);
    }

    public void initData() {
    }

    public void initEvent() {
        loginImageView.setOnClickListener(this);
        findView(R.id.iv_back).setOnClickListener(this);
    }

    /**
     * A left-to-right (back) drag closes this screen.
     */
    @Override
    public void onDragBottom(boolean rightToLeft){

        if (!rightToLeft) {
            finish();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_login:
                // With WeChat installed the SDK login runs. Result codes -101 and -102 show a
                // failure toast, and 100 carries the authorization code under wx_login_code. Any
                // other code is ignored with no feedback to the user.
                if (AppUtils.isWeChatInstalled(context)) {
                    SocialLoginManager.getInstance().login(this, "wei_xin", "login_wx", (ResultParams resultParams) -> {
                        final int errCode = resultParams.getErrCode();
                        switch (errCode){
                            case -102:
                            case -101:
                                ToastUtil.show("登录失败");
                                break;
                            case 100:
                                // The map value is cast straight to String, and a missing key
                                // passes null on to loginWithWeChatCode.
                                String code = (String) resultParams.getMap().get("wx_login_code");
                                loginWithWeChatCode(code);
                                break;
                        }
                    });

                } else {
                    showInstallWeChatDialog();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 登陆成功跳入主页
     * @param code 微信的code
     */
    public final void loginWithWeChatCode(final String code){
        // Sends the code with an empty device id, the reverse of loginWithImei, which sends an
        // empty code and the device id.
        AudioUrlBuilder.login(code, "", 0, new OnHttpResponseListener() {

            @Override
            public void onHttpResponse(int requestCode, String result, Exception e) {
                User user = null;
                try {
                    JSONObject jsonObject = JsonUtil.toJsonObject(result);
                    if (jsonObject != null) {
                        // A User is built only when status equals ApiCode.STATUS_SUCCESS and
                        // success is true. A status that is not an Integer, or a success that is
                        // not a Boolean, throws a ClassCastException, which the catch below only
                        // logs.
                        if (jsonObject.get("status") != null && ((Integer) jsonObject.get("status")).equals(ApiCode.STATUS_SUCCESS)
                                && jsonObject.get("success") != null && (boolean)jsonObject.get("success") ) {
                            //更新本地缓存
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data!=null){
                                user = JsonUtil.toBean(data,User.class);
                            }
                            // The user is persisted before MainTabActivity starts, so its
                            // getFragment(0) finds a user and shows the course tab rather than the
                            // grade chooser. This screen itself is not finished here.
                            if (user!=null){
                                UserManager.getInstance().saveUser(user);
                                startActivity(MainTabActivity.newIntent(LoginActivity.this));
                                ToastUtil.show("登录成功");
                                CrashReport.setUserId(user.getMemberId());

                            }
                        } else {
                            // A rejected response shows only the server's msg, and shows nothing
                            // when msg is absent.
                            if (jsonObject.get("msg") != null) {
                                ToastUtil.show((String) jsonObject.get("msg"));
                            }
                        }
                    }
                } catch (Exception e1) {
                    LogUtils.e("LoginActivity","onHttpResponse  try { user = Json.parseObject(... >> } catch (JSONException e1) {\n" + e1.getMessage());

                }
                // The generic failure toast appears only when no valid user was produced and the
                // request reported an exception; a parse failure with no exception stays silent.
                if (!BaseModel.isCorrect(user)) {
                    if (e != null) {
                        AppUtils.showToast(LoginActivity.this, R.string.get_failed);
                    }
                }
            }
        });

    }




    /**
     * 无需登陆
     */
    public final void loginWithImei(){
        // imei stays null if getImei throws, so the empty check below returns and no request is
        // sent.
        String imei = null;
        try {
            imei = DeviceHelper.getImei();
        } catch (IOException e) {
            e.printStackTrace();
        }

        LogUtils.d("LoginActivity","唯一标识符IMEI=" + imei);
        if (StringUtils.isEmpty(imei)) {
                return;
        }
        // Copied into a final local so the anonymous listener can capture it and use it as an
        // openId fallback.
        final String deviceId = imei;
        // Uses the same envelope handling as loginWithWeChatCode, except that the device id goes
        // in the second argument and the code is empty.
        AudioUrlBuilder.login("", deviceId, 0, new OnHttpResponseListener() {

            @Override
            public void onHttpResponse(int requestCode, String result, Exception e) {
                User user = null;
                try {
                    JSONObject jsonObject = JsonUtil.toJsonObject(result);
                    if (jsonObject != null) {
                        if (jsonObject.get("status") != null && ((Integer) jsonObject.get("status")).equals(ApiCode.STATUS_SUCCESS)
                                && jsonObject.get("success") != null && (boolean)jsonObject.get("success") ) {
                            //更新本地缓存
                             JSONObject data = jsonObject.getJSONObject("data");
                            if (data!=null){
                                user = JsonUtil.toBean(data,User.class);
                            }
                            if (user!=null){
                                // A user returned without an openId gets the device id as its
                                // openId before saving, so on this path the stored user always has
                                // one.
                                if (TextUtils.isEmpty(user.getOpenId())) {
                                        user.setOpenId(deviceId);
                                }
                                UserManager.getInstance().saveUser(user);
                                startActivity(MainTabActivity.newIntent(LoginActivity.this));
                                ToastUtil.show("登录成功");
                                CrashReport.setUserId(user.getMemberId());

                            }
                        } else {
                            if (jsonObject.get("msg") != null) {
                                ToastUtil.show((String) jsonObject.get("msg"));
                            }
                        }
                    }
                } catch (Exception e1) {
                    LogUtils.e("LoginActivity","onHttpResponse  try { user = Json.parseObject(... >> } catch (JSONException e1) {\n" + e1.getMessage());

                }
                if (!BaseModel.isCorrect(user)) {
                    if (e != null) {
                        AppUtils.showToast(LoginActivity.this, R.string.get_failed);
                    }
                }
            }
        });

    }

    /**
     * Confirm dismisses the prompt and falls back to device-id login. Cancel dismisses it and
     * opens an in-app web page for installing WeChat.
     */
    public void showInstallWeChatDialog(){
        final MemberOutDateDialog installDialog = new MemberOutDateDialog(this);
        installDialog.setTitle("温馨提示");
        installDialog.setContent("您还未安装微信，是否本机一键登录？");
        installDialog.setConfirmText("一键登录");
        installDialog.setSingleButton(true);
        installDialog.setIcon(R.drawable.dialog_hint);
        installDialog.setDialogListener(new MemberOutDateDialog.DialogListener() {
            @Override
            public void onConfirm() {
                if (installDialog!=null){
                    installDialog.dismiss();
                }

                //设备唯一标识符登录
                loginWithImei();
            }

            @Override
            public void onCancel() {
                if (installDialog!=null){
                    installDialog.dismiss();
                }

                toActivity(WebViewActivity.createIntent(context,"安装微信", "https://a.app.qq.com/o/simple.jsp?pkgname=com.tencent.mm"));
            }
        });
        installDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Finishes every activity AppManager tracks, then runs the default back handling and
        // finishes this one, so backing out of login leaves the tracked stack instead of returning
        // to an earlier screen.
        AppManager.getInstance().finishAll();
        super.onBackPressed();
        finish();
    }
}
