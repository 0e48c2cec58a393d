/*
 * Hosts the bottom-tab home screen with three positions, created lazily by getFragment: course or
 * grade choice (0), pinyin (1) and the profile page (2). On creation it builds the views,
 * registers with EventBus, schedules a daily alarm and fetches the remote feature switch. Sticky
 * EventBus events drive much of its state. TabReadyEvent selects tab 0 and marks user info as
 * loaded, AppConfigEvent may raise a blocking maintenance dialog, and ChooseTextBookEvent swaps
 * the fragment at position 0. Each tab selection is broadcast, and if user info is still not
 * marked loaded a second later, the user is refreshed from the server.
 */
package com.selrivia.english.activity;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.selrivia.common.manager.ConfigManager;
import com.selrivia.common.manager.UserManager;
import com.selrivia.common.event.AppConfigEvent;
import com.selrivia.common.event.ChooseTextBookEvent;
import com.selrivia.common.event.RefreshPinyinEvent;
import com.selrivia.common.event.StartupEvent;
import com.selrivia.common.event.TabReadyEvent;
import com.selrivia.common.event.TabSelectEvent;
import com.selrivia.common.util.AlarmScheduler;
import com.selrivia.common.util.ApiCode;
import com.selrivia.common.util.AudioUrlBuilder;
import com.selrivia.common.util.ToastUtil;

import com.alibaba.fastjson.JSONObject;
import com.selrivia.english.R;
import com.selrivia.english.application.DemoApplication;
import com.selrivia.english.fragment.ChooseGradeFragment;
import com.selrivia.english.fragment.CourseFragment;
import com.selrivia.english.fragment.MeFragment;
import com.selrivia.english.fragment.XuePinYinFragment;
import com.selrivia.english.model.AppConfig;
import com.selrivia.english.model.User;
import com.selrivia.english.view.dialog.MemberOutDateDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zuo.biao.library.interfaces.OnBottomDragListener;
import zuo.biao.library.interfaces.OnHttpResponseListener;
import com.selrivia.common.manager.AppManager;
import com.selrivia.common.util.JsonUtil;
import com.blankj.utilcode.util.LogUtils;

import java.util.Calendar;
import java.util.TimeZone;

import org.greenrobot.eventbus.ThreadMode;

public class MainTabActivity extends BaseBottomTabActivity implements OnBottomDragListener{

    public static Intent newIntent(Context context ) {
        return new Intent(context, MainTabActivity.class);
    }

    /**
     * 用户Id
     */
    public long userId = 0;

    @Override
    public int getFragmentContainerResId() {
        return R.id.flMainTabFragmentContainer;
    }

    /**
     * Created eagerly in initView; getFragment recreates any of them that are null when their
     * position is requested.
     */
    public XuePinYinFragment xuePinYinFragment;
    public CourseFragment courseFragment;
    public ChooseGradeFragment chooseGradeFragment;
    public MeFragment meFragment;


    @Override
    public void initView() {
        super.initView();
        exitAnim = R.anim.bottom_push_out;
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        xuePinYinFragment = XuePinYinFragment.newInstance();
        courseFragment = CourseFragment.newInstance();
        chooseGradeFragment = ChooseGradeFragment.newInstance(false);
        meFragment = MeFragment.newInstance();
        redPointView = findView(R.id.ic_red_point);
        // The red point is hidden once SHOW_PINYIN_RED_POINT_MAINTAB is stored as true, which
        // getFragment(2) does the first time the profile tab is shown. Until then SPUtils returns
        // false and the layout's own visibility stays.
        if (SPUtils.getInstance().getBoolean("SHOW_PINYIN_RED_POINT_MAINTAB")){
            redPointView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int[] getTabClickIds() {
        // The click ids and both rows of select ids must keep one order, because index i in each
        // maps to fragment position i. So the Tab1 views are position 0, the Tab0 views position 1
        // and the Tab2 views position 2.
        return new int[]{R.id.llBottomTabTab1,R.id.llBottomTabTab0, R.id.llBottomTabTab2};
    }

    @Override
    public int[][] getTabSelectIds() {
        return new int[][] {
                new int[]{R.id.ivBottomTabTab1, R.id.ivBottomTabTab0, R.id.ivBottomTabTab2},
                new int[]{R.id.tvBottomTabTab1, R.id.tvBottomTabTab0, R.id.tvBottomTabTab2}
        };
    }

    public TextView redPointView;

    @Override
    public void initData() {
        super.initData();
        // Third-party SDK initialisation is started from here through the application object,
        // after the base data setup.
        DemoApplication.getInstance().initThirdParty();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public Fragment getFragment(int position) {
        // Position 0 depends on whether UserManager holds a user: with a user it is the course
        // list, without one the grade chooser.
        switch (position) {
            case 0:
                if (UserManager.getInstance().getUser()!=null){
                    if (courseFragment == null) {
                        courseFragment = CourseFragment.newInstance();
                    }
                    return courseFragment;
                }else{
                    if (chooseGradeFragment == null) {
                        chooseGradeFragment = ChooseGradeFragment.newInstance(false);
                    }
                    return chooseGradeFragment;
                }

            case 1:
                if (xuePinYinFragment == null) {
                    xuePinYinFragment = XuePinYinFragment.newInstance();
                }
                return xuePinYinFragment;
            case 2:
                if (meFragment == null) {
                    meFragment = MeFragment.newInstance();
                }
                // Opening the profile tab persists the flag as well as hiding the point, so the
                // red point also stays hidden on later launches.
                SPUtils.getInstance().put("SHOW_PINYIN_RED_POINT_MAINTAB",true);
                redPointView.setVisibility(View.INVISIBLE);
                return meFragment;

            default:
                return null;
        }
    }


    @Override
    public void selectTab(int position) {
        //EventBus
        TabSelectEvent event = new TabSelectEvent();
        // Every selection is broadcast with its position, and selecting position 1 also asks the
        // pinyin view to refresh.
        event.setTab(position);
        EventBus.getDefault().post(event);
        if (position == 1){
            EventBus.getDefault().post(new RefreshPinyinEvent());
        }
        //1秒后如果用户信息未加载，强制更新一次
       new Handler().postDelayed(new Runnable() {
           @Override
           public void run() {
               // userInfoLoaded becomes true only in the TabReadyEvent handler, and fetchUserInfo
               // does not set it. So until that event arrives, each tab selection queues its own
               // one-second check and may start its own fetch.
               if (!userInfoLoaded){
                   LogUtils.i("updateUserInfo","selectTab");
                   fetchUserInfo();
               }
           }
       },1000);
    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means there has
     * been none yet.
     */
    public long lastBackPressTime = 0;
    public boolean userInfoLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().push(MainTabActivity.class);
        setContentView(R.layout.main_tab_activity, this);
        intent = getIntent();
        // Falls back to the current value of userId, 0, when the intent lacks the extra.
        userId = intent.getLongExtra("INTENT_USER_ID", userId);
        initView();
        initData();
        initEvent();
        // Reset just before registering, because registration at once delivers any sticky
        // TabReadyEvent, whose handler sets the flag back to true.
        userInfoLoaded = false;
        // Registration comes after initView, initData and initEvent because the sticky handlers
        // called during registration use the fragments and selectFragment.
        EventBus.getDefault().register(this);
        scheduleDailyTask();
        fetchAppConfig();
    }

    /**
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChooseTextBookEvent event) {
        // Acts only when the base-class fragments array has three slots. Slot 0 becomes the course
        // fragment when a user is stored and the event does not report a login. In every other
        // case, including no stored user, it becomes the grade chooser.
        if (event != null  && fragments.length == 3) {
             if (UserManager.getInstance().getUser()!=null && !event.isLoggedIn()){
                 fragments[0] = courseFragment;
             }else{
                 fragments[0] = chooseGradeFragment;
             }

            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The container is replaced with the new slot-0 fragment right away, whichever tab is
            // currently shown.
            ft.replace(getFragmentContainerResId(),  fragments[0]).commit();
        }

    }

    @Subscribe(sticky = true, threadMode =
            ThreadMode.MAIN)
    public void onEvent(StartupEvent event) {
    }


    @Subscribe(sticky = true, threadMode =
            ThreadMode.MAIN)
    public void onEvent(TabReadyEvent event) {
        if (event != null){
            selectFragment(0);
            userInfoLoaded = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long currentTime = System.currentTimeMillis();
                // The hint shows when more than 2000 ms have passed since the recorded press. For
                // example, a press at 10000 with the time at 0 shows the hint and records 10000; a
                // press at 11500 differs by 1500 and exits; a gap of exactly 2000 also exits.
                if (currentTime - lastBackPressTime > 2000) {
                    showShortToast("再按一次退出");
                    lastBackPressTime = currentTime;
                } else {
                    AppManager.getInstance().finishAll();
                    System.exit(0);
                }
                // Returning true consumes the back key, so the base onKeyUp never handles it.
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    @Subscribe(sticky = true, threadMode =
            ThreadMode.MAIN)
    public void onAppConfigEvent(AppConfigEvent event) {
        // Sticky, so a config event posted before registration still arrives. The dialog depends
        // only on the stored config's isYYtankuang, not on anything the event carries.
        if (event!=null && ConfigManager.getInstance().getConfig().isYYtankuang()){
            showMaintenanceDialog();
        }

    }

    @Override
    public void onDragBottom(boolean rightToLeft){

    }

    public final void fetchAppConfig(){
        // On success the data field may be an object, which is mapped to AppConfig, or a bare
        // boolean. A boolean becomes a fresh AppConfig with isYYtankuang 1 for true and 0 for
        // false.
        AudioUrlBuilder.fetchSwitch("funtionswitch", 0, new OnHttpResponseListener() {
            @Override
            public void onHttpResponse(int requestCode, String result, Exception e) {
                try {
                    JSONObject jsonObject = JsonUtil.toJsonObject(result);
                    if (jsonObject != null) {
                        if (jsonObject.get("status") != null && ((Integer) jsonObject.get("status")).equals(ApiCode.STATUS_SUCCESS)
                                && jsonObject.get("success") != null && (boolean)jsonObject.get("success") ) {
                            //更新本地缓存
                            Object data = jsonObject.get("data");
                            AppConfig config = null;
                            if (data!=null){
                                if ( data instanceof JSONObject){
                                    config = JsonUtil.toBean((JSONObject)data,AppConfig.class);
                                }else if (data instanceof Boolean){
                                    config = new AppConfig();
                                    config.setYYtankuang((boolean)data?1:0);
                                }
                                // Saved whenever data is present. A data value of any other type
                                // leaves config null, and that null is what gets saved.
                                ConfigManager.getInstance().saveConfig(config);
                            }
                        } else {
                            if (jsonObject.get("msg") != null) {
                                ToastUtil.show((String) jsonObject.get("msg"));
                            }
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // Any exception while handling the response turns isYYtankuang on in the
                    // stored config and saves it. A malformed switch response is therefore treated
                    // like an enabled switch.
                    AppConfig config = ConfigManager.getInstance().getConfig();
                    config.setYYtankuang(1);
                    ConfigManager.getInstance().saveConfig(config);
                }
            }
        });
    }
    /**
     * Gives AlarmScheduler a first trigger time and a one-day repeat interval.
     */
    public final void scheduleDailyTask(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Fields are set in GMT+8, so the first trigger is 12:00 GMT+8 on the current GMT+8 date,
        // which may already be past. For example, at 09:00 GMT+8 it is three hours ahead; at 15:00
        // it is three hours behind. INTERVAL_DAY is a 24 h repeat.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND, 0);
        // getTimeInMillis returns the instant for the GMT+8 fields set above, whatever the
        // device's own time zone is.
        AlarmScheduler.schedule(this, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY);
    }


    /**
     * Neither back nor an outside touch can close this dialog. Confirm opens the customer-service
     * screen without dismissing it, and onCancel does nothing.
     */
    public final void showMaintenanceDialog(){
        final MemberOutDateDialog dialog = new MemberOutDateDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setContent("产品暂时维护中，如有疑问请咨询客服");
        dialog.setConfirmText("咨询客服");
        dialog.setSingleButton(true);
        dialog.setIcon(R.drawable.dialog_hint);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setDialogListener(new MemberOutDateDialog.DialogListener() {
            @Override
            public void onConfirm() {
                context.isAlive();
                toActivity(ServicesActivity.newIntent(context,"联系客服"));
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Only the listener is set, so the title, text and icon are whatever the dialog shows without
     * setters. Confirm opens the membership recharge screen and then dismisses; cancel only
     * dismisses.
     */
    public void showRechargeDialog(){
        final MemberOutDateDialog dialog = new MemberOutDateDialog(this);
        dialog.setDialogListener(new MemberOutDateDialog.DialogListener() {
            @Override
            public void onConfirm() {
                toActivity(RechargeActivity.newIntent(MainTabActivity.this,"会员"));
                if (dialog!=null){
                    dialog.dismiss();
                }
            }


            @Override
            public void onCancel() {
                if (dialog!=null){
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * 获取用户信息
     */
    public final void fetchUserInfo() {
        // On success the returned user replaces the stored one. A rejected response shows the
        // server's msg, and exceptions are only printed, so this refresh never changes
        // userInfoLoaded.
        AudioUrlBuilder.fetchUserInfo(0, new OnHttpResponseListener() {
            @Override
            public void onHttpResponse(int requestCode, String result, Exception e) {
                try {
                    JSONObject jsonObject = JsonUtil.toJsonObject(result);
                    if (jsonObject != null) {
                        if (jsonObject.get("status") != null && ((Integer) jsonObject.get("status")).equals(ApiCode.STATUS_SUCCESS)
                                && jsonObject.get("success") != null && (boolean)jsonObject.get("success") ) {
                            //更新本地缓存
                            JSONObject data = jsonObject.getJSONObject("data");
                            User user = null;
                            if (data!=null){
                                user = JsonUtil.toBean(data,User.class);
                            }
                            if (user!=null){
                                UserManager.getInstance().saveUser(user);
                            }
                        } else {
                            if (jsonObject.get("msg") != null) {
                                ToastUtil.show((String) jsonObject.get("msg"));
                            }
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }
}
