/*
 * Default filter: a device matches when its name equals one of the configured names exactly and an
 * advertised service UUID equals the configured one.
 */
package cn.com.heaton.blelibrary.ble.filter;

import java.util.List;
import java.util.UUID;

/**
 * 连接设备时用到的设备过滤器
 */
public class CommonDeviceFilter extends DeviceFilter {

    protected CommonDeviceFilter(Builder builder) {
        super(builder);
    }

    @Override
    public boolean isSupportServiceUUid(UUID serviceUuid) {
        // Parses the stored string again on every call, so matching and getServiceUUID both
        // require it to be a valid UUID.
        return serviceUuid.equals(UUID.fromString(serviceUUID));
    }

    @Override
    public boolean isSupportDeviceName(String deviceName) {
        return filteredDeviceNameList.contains(deviceName);
    }

    @Override
    public UUID getServiceUUID() {
        return UUID.fromString(serviceUUID);
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public List<UUID> getNotifyCharacteristics() {
        return notifyCharUUIDList;
    }

    @Override
    public List<UUID> getWriteCharacteristics() {
        return writeCharUUIDList;
    }
}
