package com.cyvofen.xkpush.aidl;

import android.os.IInterface;

/**
 * 推送服务的 AIDL 接口：问诊页只持有它的引用，推送经 XKPushUtil 的厂商通道到达
 */
public interface XKPush extends IInterface {
}
