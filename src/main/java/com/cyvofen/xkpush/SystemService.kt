/*
 * Holds a process-wide LiveData for chat push messages. It also tells whether the device brand,
 * ignoring case, is xiaomi, huawei or honor; a null brand counts as none of them.
 */
package com.cyvofen.xkpush

import android.arch.lifecycle.MutableLiveData
import android.os.Build

/**
 * 推送相关的系统信息：小米、华为手机由厂商通道自己弹出通知；聊天推送也以 LiveData 发出
 */
object SystemService {
    @JvmStatic
    val pushChatLiveData = MutableLiveData<XKPushMessage>()

    @JvmStatic
    fun isXiaoMiOrHuaweiPhone(): Boolean {
        val brand = Build.BRAND ?: ""
        return brand.equals("xiaomi", true) || brand.equals("huawei", true) || brand.equals("honor", true)
    }
}
