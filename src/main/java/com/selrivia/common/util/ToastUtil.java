/*
 * Toasts built from the application context, so they work without an activity.
 */
package com.selrivia.common.util;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class ToastUtil {
    /**
     * show is the short-duration variant.
     */
    public static void show(String msg) {
        showShort(msg);
    }

    public static void showShort(String msg) {
        Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_LONG).show();
    }
}
