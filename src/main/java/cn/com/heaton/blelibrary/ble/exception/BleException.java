package cn.com.heaton.blelibrary.ble.exception;

/**
 * A Bluetooth failure: no BLE on the device, or the Bluetooth service could not be bound.
 */
public class BleException extends Exception {
    public BleException(String message) {
        super(message);
    }
}
