package cn.com.heaton.blelibrary.ble.exception;

/**
 * The device has no usable BLE.
 */
public class BleNotSupportException extends BleException {
    public BleNotSupportException(String message) {
        super(message);
    }
}
