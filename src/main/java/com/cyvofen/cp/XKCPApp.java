/*
 * Names the manifest meta-data keys the client reads and looks up their values. getMetaValue reads
 * the application's meta-data bundle. It throws the package's logging Exception when the package
 * is not found or the key is missing or blank, so a caller never receives null or a
 * whitespace-only value.
 */
package com.cyvofen.cp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class XKCPApp {

    static final String XKCP_HOST = "XKCP_HOST";
    static final String XKCP_APP_ID = "XKCP_APP_ID";

    static final String MI_APP_ID = "XKCP_MI_APP_ID";
    static final String MI_APP_KEY = "XKCP_MI_APP_KEY";

    public static String getMetaValue(Context context, String key) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            throw new Exception(e, "AndroidManifest.xml doesn't contain <meta-data> ! Please fix it !");
        }
        String value = appInfo.metaData.getString(key);
        if (value == null || "".equals(value.trim())) {
            throw new Exception("Application meta data of AndroidManifest.xml doesn't contain key [" + key + "]");
        }
        return value;
    }
}
