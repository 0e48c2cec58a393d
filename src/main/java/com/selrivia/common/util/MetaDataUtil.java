/*
 * Reads string meta-data declared on the manifest's application element.
 */
package com.selrivia.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaDataUtil {
    /** A manifest <meta-data> value of the application, or def. */
    public static String getString(Context context, String key, String def) {
        try {
            // GET_META_DATA is needed; without it the metaData bundle is not filled in.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An app that declares no meta-data has a null bundle, and def is returned then as
            // well as for a missing key.
            return info.metaData == null ? def : info.metaData.getString(key, def);
        } catch (PackageManager.NameNotFoundException e) {
            return def;
        }
    }
}
