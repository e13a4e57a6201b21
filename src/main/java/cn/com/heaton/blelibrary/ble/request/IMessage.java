package cn.com.heaton.blelibrary.ble.request;

import android.os.Message;

/**
 * Receives the messages that BleHandler gets from the Bluetooth service.
 */
public interface IMessage {
    void handleMessage(Message msg);
}
