/*
 * Returns ANDROID_ID when it is non-empty. Otherwise it returns a random UUID made on first need
 * and kept in the XK_DEVICE preferences, so later calls get that same value until app data is
 * cleared.
 */
package com.cyvofen.xkpush

import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * 设备标识：ANDROID_ID，取不到时用首次生成并保存的 UUID
 */
object XKDeviceUtil {
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) return androidId
        val sp = context.getSharedPreferences("XK_DEVICE", Context.MODE_PRIVATE)
        return sp.getString("DEVICE_ID", null) ?: UUID.randomUUID().toString().also {
            sp.edit().putString("DEVICE_ID", it).apply()
        }
    }
}
