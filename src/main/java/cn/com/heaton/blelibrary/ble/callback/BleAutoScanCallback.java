/*
 * Callback base class that receives each device found by an automatic scan.
 */
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleAutoScanCallback<T> {
    public abstract void onLeScan(T device);
}
