// Stand-in for the Huawei push SDK's api.PushEventReceiver (com.huawei.android.pushagent.api),
// which is not available here. Written from HWMessageReceiver, which extends it; all the work is
// in PushReceiver.
package com.huawei.android.pushagent.api;

import com.huawei.android.pushagent.PushReceiver;

public class PushEventReceiver extends PushReceiver {
}
