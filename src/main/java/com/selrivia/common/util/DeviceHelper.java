/*
 * Supplies an identifier for this installation, preferring the system ANDROID_ID.
 */
package com.selrivia.common.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import java.io.IOException;
import java.util.UUID;

public class DeviceHelper {
    private static final String KEY_DEVICE_ID = "SP_DEVICE_ID";

    /** A stable id of this installation: ANDROID_ID, else a random id saved on first use. */
    public static String getImei() throws IOException {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        // When ANDROID_ID is null or empty, the fallback is the value stored under SP_DEVICE_ID.
        if (TextUtils.isEmpty(id)) {
            id = SPUtils.getInstance().getString(KEY_DEVICE_ID, null);
            if (id == null) {
                // A random UUID is created only on the first fallback and is saved, so later calls
                // return the same id.
                id = UUID.randomUUID().toString();
                SPUtils.getInstance().put(KEY_DEVICE_ID, id);
            }
        }
        return id;
    }
}
