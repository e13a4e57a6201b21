/*
 * Listener for a device's GATT session: the service discovery, notification success and readiness
 * hooks default to no-ops, while subclasses must implement onChanged.
 */
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGatt;

import cn.com.heaton.blelibrary.ble.BleDeviceResult;

public abstract class BleNotiftCallback<T>{

    public void onServicesDiscovered(BluetoothGatt gatt){

    }

    public void onNotifySuccess(BluetoothGatt gatt){

    }

    public void onReady(T device){

    }

    public abstract void onChanged(BleDeviceResult result);

}
