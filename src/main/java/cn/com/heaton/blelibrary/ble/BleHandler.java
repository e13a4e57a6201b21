package cn.com.heaton.blelibrary.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.heaton.blelibrary.ble.request.IMessage;

/**
 * One handler on the main thread. The Bluetooth service posts its events here, and they reach the
 * callback set by BleServiceManager on the main thread.
 */
public class BleHandler extends Handler {
    private static BleHandler sHandler;
    private IMessage mCallback;

    private BleHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized BleHandler getHandler() {
        if (sHandler == null) {
            sHandler = new BleHandler();
        }
        return sHandler;
    }

    public void setHandlerCallback(IMessage callback) {
        mCallback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mCallback != null) {
            mCallback.handleMessage(msg);
        }
    }
}
