/*
 * Shows a phonics menu of tiles and routes each tap to a screen, a login prompt, a recharge
 * dialog, or a toast. onCreateView runs initView to find the tiles, initData to show a one-time
 * hint dialog, and initEvent to attach this fragment as the click listener. Letter, rule and
 * practice taps go through startWithLoginCheck, which needs a logged-in user with a valid
 * membership. The video tile needs only a login.
 */
package com.selrivia.english.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.selrivia.common.manager.UserManager;

import com.selrivia.english.R;
import com.selrivia.english.activity.EngPhonicsRightActivity;
import com.selrivia.english.activity.EngPinYinAndLetterActivity;
import com.selrivia.english.activity.LoginActivity;
import com.selrivia.english.activity.MainTabActivity;
import com.selrivia.english.activity.ReadPractiseActivity;
import com.selrivia.english.activity.VideoCourseActivity;
import com.selrivia.english.model.User;
import com.selrivia.english.view.dialog.MemberOutDateDialog;

import java.util.Objects;

import zuo.biao.library.base.BaseFragment;

/**
 * Serves as the single click listener for all tiles, and onClick dispatches on the view id.
 */
public class XuePinYinFragment extends BaseFragment implements View.OnClickListener {
    public ImageView ivTop;
    public RelativeLayout videoLayout;
    public RelativeLayout letterLayout;
    public RelativeLayout ruleLayout;
    public RelativeLayout practiceLayout;
    public RelativeLayout huibenLayout;

    /**
     * The bundle is empty, but arguments are still set so onCreateView always finds a non-null
     * argument object.
     */
    public static XuePinYinFragment newInstance() {
        XuePinYinFragment fragment = new XuePinYinFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        ivTop = findView(R.id.iv_top);
        videoLayout = findView(R.id.rlyt_video);
        letterLayout = findView(R.id.rlyt_letter);
        ruleLayout = findView(R.id.rlyt_rule);
        practiceLayout = findView(R.id.rlyt_practice);
        huibenLayout = findView(R.id.rlyt_huiben);
    }

    /**
     * There are three outcomes. With no user, or an empty openId, the login screen
     * opens. A memberStatus of "VALID", in any case, starts the given intent. Anything else asks
     * the host to show the recharge dialog, so the host must be a MainTabActivity and still
     * attached.
     */
    public final void startWithLoginCheck(Intent intent) {
        User user = UserManager.getInstance().getUser();
        // An openId that is null or empty counts as logged out, the same test the video tile uses.
        if (user == null || StringUtils.isEmpty((CharSequence) user.getOpenId())) {
            toActivity(LoginActivity.newIntent(context));
        } else {
            if (user != null && user.getMemberStatus() != null && "VALID".equalsIgnoreCase(user.getMemberStatus())) {
                toActivity(intent);
            } else {
                ((MainTabActivity) Objects.requireNonNull(getActivity())).showRechargeDialog();
            }
        }
    }

    public void initData() {
        // Shows only while the flag is unset. With no attached activity the dialog is skipped and
        // the flag stays unset, so it is tried again next time.
        if (!SPUtils.getInstance().getBoolean("SP_FIRST_TO_XUEPINYIN") && getActivity() != null) {
            MemberOutDateDialog memberDialog = new MemberOutDateDialog(getActivity());
            memberDialog.setTitle("温馨提示");
            memberDialog.setContent("自然拼读法是目前国际上主流的英语启蒙教学方法。自然拼读法将会贯穿整个小学英语教学之中，如果你所在地区教育资源比较稀缺的话，建议你一定要学习这么课程，你的孩子将会受益良多。");
            memberDialog.setConfirmText("好的");
            memberDialog.setSingleButton(true);
            memberDialog.setIcon(R.drawable.dialog_hint);
            memberDialog.setDialogListener(new MemberOutDateDialog.DialogListener() {
                @Override
                public void onConfirm() {
                    if (memberDialog != null) {
                        memberDialog.dismiss();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            // The flag is written on dismiss rather than on confirm, so closing the dialog any
            // way, such as with back, marks it as seen.
            memberDialog.setOnDismissListener(dialogInterface -> SPUtils.getInstance().put("SP_FIRST_TO_XUEPINYIN", true));
            memberDialog.show();
        }
    }


    @Override
    public void initEvent() {
        ivTop.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        letterLayout.setOnClickListener(this);
        ruleLayout.setOnClickListener(this);
        practiceLayout.setOnClickListener(this);
        huibenLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlyt_letter: {//拼读字母
                startWithLoginCheck(EngPinYinAndLetterActivity.newIntent(context, "英文字母"));
                break;
            }
            case R.id.rlyt_rule: {//拼读规则
                startWithLoginCheck(EngPhonicsRightActivity.newIntent(context, "拼读规则"));
                break;
            }
            case R.id.rlyt_practice: {//拼读练习
                startWithLoginCheck(ReadPractiseActivity.newIntent(context, 1L, "请选择要练习的单元"));
                break;
            }
            // Checks login only, not membership, so this tile opens for logged-in users whose
            // membership is not "VALID".
            case R.id.rlyt_video: {//视频课程
                User user = UserManager.getInstance().getUser();
                if (user == null || StringUtils.isEmpty(user.getOpenId())) {
                    toActivity(LoginActivity.newIntent(context));
                } else {
                    startActivity(new Intent(context, VideoCourseActivity.class));
                }
                break;
            }
            case R.id.rlyt_huiben: {//绘本
                // Shows a toast and does not navigate.
                showShortToast("开发中，敬请期待！");
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.xuepinyin_fragment);
        h_3 = false;
        argument = getArguments();
        // Must precede initEvent(), which attaches click listeners to the views assigned here.
        initView();

        // Runs on every view creation, but the saved flag limits the dialog to the first time it
        // is dismissed.
        initData();
        initEvent();
        return view;
    }
}
