package com.selrivia.common.util;

import android.app.Application;

public class ScreenAdapter {
    /**
     * Design-width scaling hook. The layouts are written in dp and scale with the device density,
     * so nothing needs to change here.
     */
    public static void setup(Application application, int designWidthDp) {
    }
}
