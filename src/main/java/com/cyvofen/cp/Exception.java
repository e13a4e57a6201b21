/*
 * Unchecked exception that writes its message to the Android error log, under the client's tag, as
 * soon as it is constructed.
 */
package com.cyvofen.cp;

import android.util.Log;

class Exception extends RuntimeException {

    public Exception(java.lang.Exception e, String msg) {
        super(e);
        Log.e(XKCPClient.TAG, msg);
    }

    public Exception(String msg) {
        Log.e(XKCPClient.TAG, msg);
    }
}
