/*
 * Forwards to XKDeviceUtil.getDeviceId, so both callers get the same id for a device.
 */
package com.cyvofen.cp.util;

import android.content.Context;

import com.cyvofen.xkpush.XKDeviceUtil;

/**
 * 推送服务端用来识别设备的编号
 */
public class NotificationUtil {
    public static String getDeviceId(Context context) {
        return XKDeviceUtil.getDeviceId(context);
    }
}
