/*
 * Abstract listener for a device's connection-state changes and for connection failures with an
 * error code.
 */
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleConnCallback<T>{

    public abstract void onConnectionChanged(T device, int connectionState);

    public abstract void onConnectException(T device, int errorCode);
}
