/*
 * Returns Build.BRAND and Build.MODEL exactly as the system reports them, with no normalising.
 */
package com.cyvofen.cp.util;

import android.os.Build;

/**
 * 手机品牌与型号，决定走华为还是小米通道
 */
public class PhoneUtil {
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
