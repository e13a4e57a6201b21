/*
 * Base for a caller's handler of a remote RSSI reading.
 */
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleReadRssiCallback<T> {
    public abstract void onReadRssiSuccess(int rssi);
}
