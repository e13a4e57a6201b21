/*
 * Builds one line of the form MANUFACTURER MODEL, Android RELEASE, versionName from Build and the
 * package info. If the package lookup fails, the version part is empty and the stack trace is
 * printed.
 */
package com.soltetra.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class BaseMethod {

	/**
	 * 本机设备信息：厂商 型号, Android 版本, 应用版本
	 */
	public static String getDeviceInfo(Context context) {
		String appVersion = "";
		try {
			appVersion = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return Build.MANUFACTURER + " " + Build.MODEL + ", Android "
				+ Build.VERSION.RELEASE + ", " + appVersion;
	}
}
