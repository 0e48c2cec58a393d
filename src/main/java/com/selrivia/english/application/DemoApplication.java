/*
 * Application class that installs MultiDex and then, in onCreate, stores itself in a static
 * instance, sets up logging, screen adaptation and the social share SDK, and works out a channel
 * name that it passes to third-party SDK setup. isDebuggable reads the static instance, so it
 * reports a real value only after onCreate has assigned it. initThirdParty can be called again
 * later and does nothing until a stored preference flag is true.
 */
package com.selrivia.english.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.selrivia.common.util.AppInitializer;
import com.selrivia.common.util.MetaDataUtil;
import com.selrivia.common.util.ScreenAdapter;

import com.gb.socialali.PlatformALi;
import com.gb.socialcore.SocialSdk;
import com.gb.socialcore.SocialSdkConfig;
import com.gb.socialcore.model.PlatformConfig;
import com.gb.socialwx.PlatformWX;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TalkingDataSDK;

import h.a.a.j.a_2;
import zuo.biao.library.util.Log;
import h.a.a.o.i;

import zuo.biao.library.base.BaseApplication;

public class DemoApplication extends BaseApplication {
    public static DemoApplication instance;

    public String channel;

    public static DemoApplication getInstance() {
        return instance;
    }

    /**
     * Returns at once unless the SHOW_PROTOCOL_DIALOG preference is stored as true. SPUtils
     * returns false for a missing key, so on a first launch none of these SDKs are started.
     */
    public void initThirdParty() {
        if (!SPUtils.getInstance().getBoolean("SHOW_PROTOCOL_DIALOG")) {
            return;
        }

        a_2.a().b(this);
        i.a(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", !isDebuggable());
        Log.i("DemoApplication", "onCreate: " + channel);
        TalkingDataSDK.init(this,"YOUR_TALKINGDATA_APP_ID", channel, "");
        TalkingDataSDK.setReportUncaughtExceptions(isDebuggable());
    }

    /**
     * Before onCreate assigns instance, reading it throws, and the catch turns that into false.
     */
    public final boolean isDebuggable() {
        try {
            ApplicationInfo info = instance.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignore) {
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // once onCreate starts.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initLogger because isDebuggable reads this field.
        instance = this;
        initLogger("MyLogger", isDebuggable());
        AppInitializer.getInstance().init();

        ScreenAdapter.setup(this, 375);
        SocialSdkConfig.Builder shareBuilder = SocialSdkConfig.builder();
        shareBuilder.addPlatform("wei_xin", PlatformConfig.create(PlatformWX.class).setAppId("YOUR_WECHAT_APP_ID"));
        shareBuilder.addPlatform("ali", PlatformConfig.create(PlatformALi.class));
        SocialSdk.init(true, shareBuilder.build());

        String defaultChannel = b.l.a.b.a_2.b(this);
        // The metadata value replaces the first lookup unless it is the "Default" fallback.
        // Example: metadata "Default" together with an empty first lookup ends as "debug".
        String metaChannel = MetaDataUtil.getString(this, "UMENG_CHANNEL", "Default");
        if (!"Default".equals(metaChannel)) {
            defaultChannel = metaChannel;
        }

        if (TextUtils.isEmpty(defaultChannel)) {
            defaultChannel = "debug";
        }
        channel = defaultChannel;
        // Called last because the TalkingData init reads channel.
        initThirdParty();
    }

    public void initLogger(String logKey, boolean debug) {
        LogUtils.Config loggerBuilder = LogUtils.getConfig();
        loggerBuilder.setLogSwitch(debug);
        loggerBuilder.setConsoleSwitch(true);
        loggerBuilder.setGlobalTag(logKey);
        loggerBuilder.setLogHeadSwitch(true);
        loggerBuilder.setLog2FileSwitch(false);
        loggerBuilder.setDir("");
        loggerBuilder.setFilePrefix(logKey);
        loggerBuilder.setBorderSwitch(true);
        loggerBuilder.setConsoleFilter(LogUtils.V);
        loggerBuilder.setFileFilter(LogUtils.V);

        loggerBuilder.setStackDeep(1);
    }

}
