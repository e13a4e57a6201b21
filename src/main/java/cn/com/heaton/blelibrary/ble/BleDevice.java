package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A supported device found by a scan. Each driver turns the values its device notifies into a
 * BleDeviceResult. The fields are what Gson writes for the web page.
 */
public abstract class BleDevice {
    public static final String TAG = "BleDevice";

    /** Connection states, the same codes that BleConnCallback reports. */
    public static final int DISCONNECT = 2503;
    public static final int CONNECTING = 2504;
    public static final int CONNECTED = 2505;

    private String bleName;
    private String bleAddress;
    private String bleAlias;
    private int type;
    private int indicatorType;
    private int connectionState = DISCONNECT;
    /** False once the user turned auto connect off for this device. */
    private boolean enable = true;
    /** True while the device is seen by the scans. */
    private boolean expose;

    protected BleDevice(String name, String mac, Integer type, Integer indicatorType, String alias) {
        this.bleName = name;
        this.bleAddress = mac;
        this.type = type == null ? 0 : type;
        this.indicatorType = indicatorType == null ? 0 : indicatorType;
        this.bleAlias = alias;
    }

    /** Notifications are on: a driver that must ask the device for data starts here. */
    public abstract void onSetNotificationCHARCompleted();

    /** The result for one notified value, or null when the value carries none. */
    public abstract BleDeviceResult parseResult(BluetoothGattCharacteristic characteristic);

    /** The device is gone: a driver stops what it runs. */
    public abstract void recycleDevice();

    public String getBleName() {
        return bleName;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public String getBleAlias() {
        return bleAlias;
    }

    public int getType() {
        return type;
    }

    public int getIndicatorType() {
        return indicatorType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isExpose() {
        return expose;
    }

    public void setExpose(boolean expose) {
        this.expose = expose;
    }

    public boolean isConnected() {
        return connectionState == CONNECTED;
    }

    public boolean isConnectting() {
        return connectionState == CONNECTING;
    }

    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }
}
