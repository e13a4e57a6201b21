/*
 * Stores the app's user settings and saved login details as key-value pairs in one private
 * SharedPreferences file, which every method opens through getSettingSharePreferences. The boolean
 * switches come in getter/setter pairs that share a key. The not-disturb flag, caregiver code and
 * name, token and client id are only read here, so they must already be in that file. Notification
 * reads the notification, sound, vibration and not-disturb switches before it posts.
 */
package com.cyvofen.common;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppSettingUtil {



	private final static String KEY_VOICE_NOTICE = "VOICE_NOTICE";
	
	private final static String KEY_FREE_CONSULT = "FREE_CONSULT";
	

	/**
	 * 取得配置保存对象
	 */
	private static SharedPreferences getSettingSharePreferences(Context context) {
		// Every call opens the same file name in MODE_PRIVATE, so all methods here share one
		// store.
		return context.getSharedPreferences("COMMOND_DATA_FILE", Context.MODE_PRIVATE);
	}
	
	/**
	 * 取得通知开关
	 */
	public static boolean isNotificationEnable(Context context) {
		SharedPreferences pref = getSettingSharePreferences(context);
		// Defaults to true, so notifications stay on until false is stored.
		return pref.getBoolean("NEW_MSG_NOTIFY", true);
	}
	
	/**
	 * 设置通知开关
	 */
	public static void setNotification(Context context, Boolean isNotification) {
		SharedPreferences pref = getSettingSharePreferences(context);
		// putBoolean unboxes the argument, so passing null throws NullPointerException. apply()
		// updates memory at once and writes to disk in the background, so a getter called right
		// after already sees the new value; the other setters work the same way.
		pref.edit().putBoolean("NEW_MSG_NOTIFY", isNotification)
				.apply();	}
	
	/**
	 * 取得声音提醒开关
	 */
	public static boolean isNotificationSoundEnable(Context context) {
		SharedPreferences pref = getSettingSharePreferences(context);
		return pref.getBoolean("SOUND_NOTIFY", true);
	}
	
	/**
	 * 设置声音提醒开关
	 */
	public static void setNotificationSound(Context context, Boolean isSoundNotification) {
		SharedPreferences pref = getSettingSharePreferences(context);
		pref.edit().putBoolean("SOUND_NOTIFY", isSoundNotification)
				.apply();	}
	
	/**
	 * 消息免打扰
	 */
	public static boolean isNotDisturbEnable(Context context) {
		SharedPreferences pref = getSettingSharePreferences(context);
		// Returns true when the stored string is "open" or when nothing is stored, and false for
		// any other string.
		return pref.getString("NOTDISTURB", "open").equals("open") ? true : false;
	}
	
	/**
	 * 取得振动提醒开关
	 */
	public static boolean isNotificationVibrationEnable(Context context) {
		SharedPreferences pref = getSettingSharePreferences(context);
		return pref.getBoolean("VIBRATION_NOTIFY", true);
	}
	
	/**
	 * 设置振动提醒开关
	 */
	public static void setNotificationVibration(Context context, Boolean isNotificationVibration) {
		SharedPreferences pref = getSettingSharePreferences(context);
		pref.edit().putBoolean("VIBRATION_NOTIFY", isNotificationVibration)
				.apply();	}

    /**
     * 取得顾问code
     */
    public static String getCaregiverCode(Context context) {
        SharedPreferences pref = getSettingSharePreferences(context);
        // Returns null when nothing is saved under the key; the name, token and client id getters
        // behave the same way.
        return pref.getString("DOCTOR_CODE",null);
    }

    /**
     * 取得顾问名称
     */
    public static String getCaregiverName(Context context) {
        SharedPreferences pref = getSettingSharePreferences(context);
        return pref.getString("DOCTOR_NAME",null);
    }

    /**
     * 取得登陆的token
     */
    public static String getToken(Context context) {
        SharedPreferences pref = getSettingSharePreferences(context);
        return pref.getString("AUTH_TOKEN",null);
    }

    /**
     * 取得登陆的clientId
     */
    public static String getClientId(Context context) {
        SharedPreferences pref = getSettingSharePreferences(context);
        return pref.getString("AUTH_CLIENT_ID",null);
    }
	
	/**
	 * 语音提醒设置开关
	 */
	public static Boolean getVoiceNotice(Context context) {
		SharedPreferences pref = getSettingSharePreferences(context);
		// Unlike the notification switches, this one defaults to false.
		return pref.getBoolean(KEY_VOICE_NOTICE, false);
	}
	public static void setVoiceNotice(Context context, Boolean isVoiceNotice) {
		SharedPreferences pref = getSettingSharePreferences(context);
		pref.edit().putBoolean(KEY_VOICE_NOTICE, isVoiceNotice)
				.apply();	}
	
	public static Boolean getFreeConsult(Context context) {
		SharedPreferences pref = getSettingSharePreferences(context);
		//默认为false，不可以免费咨询
		return pref.getBoolean(KEY_FREE_CONSULT, false);
	}
	public static void setFreeConsult(Context context, Boolean isVoiceNotice) {
		SharedPreferences pref = getSettingSharePreferences(context);
		pref.edit().putBoolean(KEY_FREE_CONSULT, isVoiceNotice)
				.apply();	}
	
}
