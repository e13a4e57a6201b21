package cn.com.heaton.blelibrary.ble.callback;

import cn.com.heaton.blelibrary.ble.BleDevice;

/**
 * A scan's start and stop, and each supported device it finds for the first time.
 */
public abstract class BleScanCallback<T> {

    public void onStart() {
    }

    public void onStop() {
    }

    public abstract void onLeScan(BleDevice device);
}
