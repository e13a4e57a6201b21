/*
 * Base for a caller's handler of a successful characteristic write.
 */
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BleWriteCallback<T> {
    public abstract void onWriteSuccess(BluetoothGattCharacteristic characteristic);
}
