// Stand-in for the Xiaomi MiPush SDK's ErrorCode (com.xiaomi.mipush.sdk), which is not available
// here. Written from MiMessageReceiver: the result code of a command that succeeded.
package com.xiaomi.mipush.sdk;

public class ErrorCode {

    public static final int SUCCESS = 0;
}
