/*
 * Small platform helpers: checking for an installed package and showing a toast from a resource
 * id.
 */
package com.selrivia.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class AppUtils {
    public static boolean isWeChatInstalled(Context context) {
        // getPackageInfo throws NameNotFoundException when the fixed package is not installed, and
        // that case maps to false.
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
