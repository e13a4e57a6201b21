/*
 * Declares the BLE operations a request proxy offers for a device type T: scanning, connecting,
 * writing, reading, notification, RSSI reads and disconnecting. Each reports its results through a
 * callback typed on T.
 */
package cn.com.heaton.blelibrary.ble.proxy;

import cn.com.heaton.blelibrary.ble.callback.BleConnCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotiftCallback;
import cn.com.heaton.blelibrary.ble.callback.BleReadCallback;
import cn.com.heaton.blelibrary.ble.callback.BleReadRssiCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;

public interface RequestLisenter<T> {
    boolean isScanning();

    void startScan(BleScanCallback<T> bleScanCallback);

    void stopScan();

    boolean connect(T bleDevice, BleConnCallback<T> bleConnCallback);

    boolean write(T bleDevice, byte[] data, BleWriteCallback<T> bleWriteCallback);

    boolean read(T bleDevice, BleReadCallback<T> bleReadCallback);

    /**
     * Unlike the other per-device calls, notify takes no device argument.
     */
    void notify(BleNotiftCallback<T> bleNotiftCallback);

    boolean readRssi(T bleDevice, BleReadRssiCallback<T> bleReadRssiCallback);

    void disconnect(T bleDevice);
}
