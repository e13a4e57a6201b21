package cn.com.heaton.blelibrary.ble.exception;

/**
 * The Bluetooth service could not be bound or went away.
 */
public class BleServiceException extends BleException {
    public BleServiceException(String message) {
        super(message);
    }
}
