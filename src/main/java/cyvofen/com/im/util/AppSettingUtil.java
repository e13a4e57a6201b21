/*
 * Reads and writes the app's settings in one private SharedPreferences file. Notification switches
 * and most getters forward to the common class, while codes, names, tokens, client id, portrait
 * URL and brand info are written here straight into the file and read back through the common
 * class from that same file. The TGT token, record flag and IM alert are both read and written in
 * this class alone. Every write goes through apply(), so the new value is visible in memory at
 * once and reaches disk in the background.
 */
package cyvofen.com.im.util;

import android.content.Context;
import android.content.SharedPreferences;

import cyvofen.com.im.Initialization;

/**
 * 应用配置：与 com.cyvofen.common.AppSettingUtil 共用 COMMOND_DATA_FILE，
 * 两者都有的项交给它，签名（AUTH_TOKEN、AUTH_CLIENT_ID）与外呼（BRAND_INFO、DOCTOR_NAME）都从这里读。
 */
public final class AppSettingUtil {

    /**
     * Looked up by name on every call; Android hands back one cached instance per name, so
     * repeated lookups are cheap. MODE_PRIVATE keeps the file to this app.
     */
    private static SharedPreferences getSettingSharePreferences(Context context) {
        return context.getSharedPreferences("COMMOND_DATA_FILE", Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        // A read right after this sees the new value even before the background write finishes.
        getSettingSharePreferences(context).edit().putString(key, value).apply();
    }

    public static boolean isNotificationEnable(Context context) {
        return com.cyvofen.common.AppSettingUtil.isNotificationEnable(context);
    }

    public static void setNotification(Context context, Boolean isNotification) {
        com.cyvofen.common.AppSettingUtil.setNotification(context, isNotification);
    }

    public static boolean isNotificationSoundEnable(Context context) {
        return com.cyvofen.common.AppSettingUtil.isNotificationSoundEnable(context);
    }

    public static void setNotificationSound(Context context, Boolean isSoundNotification) {
        com.cyvofen.common.AppSettingUtil.setNotificationSound(context, isSoundNotification);
    }

    public static boolean isNotificationVibrationEnable(Context context) {
        return com.cyvofen.common.AppSettingUtil.isNotificationVibrationEnable(context);
    }

    public static void setNotificationVibration(Context context, Boolean isNotificationVibration) {
        com.cyvofen.common.AppSettingUtil.setNotificationVibration(context, isNotificationVibration);
    }

    public static boolean isNotDisturbEnable(Context context) {
        return com.cyvofen.common.AppSettingUtil.isNotDisturbEnable(context);
    }

    public static String getCaregiverCode(Context context) {
        return com.cyvofen.common.AppSettingUtil.getCaregiverCode(context);
    }

    /**
     * 当前登录医生的 code，取进程的 Context
     */
    public static String getCaregiverCode() {
        // For callers that hold no Context of their own; it relies on Initialization having been
        // given one.
        return getCaregiverCode(Initialization.getInstance().getContext());
    }

    public static void setCaregiverCode(Context context, String code) {
        put(context, "DOCTOR_CODE", code);
    }

    public static String getCaregiverName(Context context) {
        return com.cyvofen.common.AppSettingUtil.getCaregiverName(context);
    }

    public static void setCaregiverName(Context context, String name) {
        put(context, "DOCTOR_NAME", name);
    }

    public static String getToken(Context context) {
        return com.cyvofen.common.AppSettingUtil.getToken(context);
    }

    public static void setToken(Context context, String token) {
        put(context, "AUTH_TOKEN", token);
    }

    public static String getClientId(Context context) {
        return com.cyvofen.common.AppSettingUtil.getClientId(context);
    }

    public static void setClientId(Context context, String clientId) {
        put(context, "AUTH_CLIENT_ID", clientId);
    }

    public static String getTGTToken(Context context) {
        // Null when no TGT token was ever stored.
        return getSettingSharePreferences(context).getString("TGT_TOKEN", null);
    }

    public static void setTGTToken(Context context, String token) {
        put(context, "TGT_TOKEN", token);
    }

    public static void setPortraitUrl(Context context, String url) {
        put(context, "PORTRAIT_URL", url);
    }

    public static void setFirstUse(Context context, boolean firstUse) {
        getSettingSharePreferences(context).edit().putBoolean("FIRST_USE", firstUse).apply();
    }

    public static void setBrandInfojson(Context context, String brandInfo) {
        put(context, "BRAND_INFO", brandInfo);
    }

    /**
     * 录制标记，"1" 时视频问诊在服务端录制
     */
    public static String getRecordFlag(Context context) {
        // Reads "0" until a value is stored, so anything but a stored "1" leaves recording off.
        return getSettingSharePreferences(context).getString("RECORD_FLAG", "0");
    }

    /**
     * 问诊结束提示是否还要显示：直到 setIMAlert 之前都为 true
     */
    public static boolean getIMAlert(Context context) {
        return getSettingSharePreferences(context).getBoolean("IM_ALERT", true);
    }

    public static void setIMAlert(Context context) {
        // Nothing in this class sets the flag back to true, so once called getIMAlert keeps
        // returning false.
        getSettingSharePreferences(context).edit().putBoolean("IM_ALERT", false).apply();
    }
}
