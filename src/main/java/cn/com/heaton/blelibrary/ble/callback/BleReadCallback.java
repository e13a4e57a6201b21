/*
 * Base for a caller's handler of a successful characteristic read.
 */
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BleReadCallback<T> {
    public abstract void onReadSuccess(BluetoothGattCharacteristic characteristic);
}
