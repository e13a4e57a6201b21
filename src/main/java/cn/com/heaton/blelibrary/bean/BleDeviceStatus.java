package cn.com.heaton.blelibrary.bean;

/**
 * The stored record of a device once seen: its address and whether auto connect may use it.
 */
public class BleDeviceStatus {
    private String mac;
    private boolean enable;

    public BleDeviceStatus(String mac, boolean enable) {
        this.mac = mac;
        this.enable = enable;
    }

    public String getMac() {
        return mac;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
