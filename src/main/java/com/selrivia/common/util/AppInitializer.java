package com.selrivia.common.util;

import com.blankj.utilcode.util.Utils;

import zuo.biao.library.base.BaseApplication;

public class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    /** Starts utilcode (SPUtils, ActivityUtils' activity tracking) with the running Application. */
    public void init() {
        Utils.init(BaseApplication.getInstance());
    }
}
