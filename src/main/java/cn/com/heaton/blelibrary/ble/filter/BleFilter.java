/*
 * Holds a static registry of device filters keyed by device type and answers scan-time and
 * connection-time questions against it. A scan result is matched by walking the types that
 * BleServiceManager lists, and the type that matches then drives device creation through its
 * filter. Service UUIDs select the notify and write characteristic lists. The registry is filled
 * once in the static initializer and only read afterwards.
 */
package cn.com.heaton.blelibrary.ble.filter;

import cn.com.heaton.blelibrary.ble.BleDevice;
import cn.com.heaton.blelibrary.ble.BleServiceManager;
import cn.com.heaton.blelibrary.ble.devices.YEBG305BDevice;
import cn.com.heaton.blelibrary.ble.devices.YEBP650ADevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BleFilter {


    /**
     * Keyed by the same int passed to Builder.type, so each entry's key equals its filter's
     * getType().
     */
    private static Map<Integer, DeviceFilter> matchedDevices = new HashMap<>();

    static {
        //YE650A
        matchedDevices.put(900002,
                new Builder<DeviceFilter>()
                        .addFilteredDeviceName("Yuwell BP-YE650A")
                        .alias("\u9c7c\u8dc3\u8840\u538b\u8ba1")
                        .deviceClass(YEBP650ADevice.class)
                        .serviceUUID("00001810-0000-1000-8000-00805f9b34fb")
                        .type(900002)
                        .indicatorType(-3000)
                        .addNotifyCharUUIDList("00002a35-0000-1000-8000-00805f9b34fb")
                        .build(CommonDeviceFilter.class));
        //BG305B
        matchedDevices.put(900001,
                new Builder<DeviceFilter>()
                        .addFilteredDeviceName("Yuwell Glucose")
                        .alias("\u9c7c\u8dc3\u8840\u7cd6\u4eea")
                        .deviceClass(YEBG305BDevice.class)
                        .serviceUUID("00001808-0000-1000-8000-00805f9b34fb")
                        .type(900001)
                        .indicatorType(-2000)
                        .addNotifyCharUUIDList("00002a18-0000-1000-8000-00805f9b34fb")
                        .build(CommonDeviceFilter.class));
    }

    /**
     * Returns the first listed type, in BleServiceManager order, whose filter accepts both the
     * name and a service UUID advertised in the scan record, or -1 when none does.
     */
    public static int getSupportDeviceType(String deviceName, byte[] scanRecord) {
        int filteredDeviceSize = BleServiceManager
                .getInstance().getFilterDeviceTypes().size();
        for (int i = 0; i < filteredDeviceSize; i++) {
            int type = (Integer) BleServiceManager
                    .getInstance().getFilterDeviceTypes().get(i);
            // Each listed type must be a registry key, since the lookup result is used directly.
            DeviceFilter commonDeviceFilter = matchedDevices.get(type);
            if (commonDeviceFilter.isSupportDevice(deviceName, scanRecord))
                return type;

        }
        return -1;
    }

    /**
     * Builds the device through the filter registered for deviceType; the caller chooses T, so the
     * unchecked cast holds only when T matches that filter's device class.
     */
    public static <T extends BleDevice> T getBleDevice(String macAddress, String deviceName, int deviceType) {
        DeviceFilter commonDeviceFilter = matchedDevices.get(deviceType);
        return (T) commonDeviceFilter.createDevice(macAddress, deviceName);
    }

    /**
     * True when the filter whose type equals type accepts the given UUID as its service UUID.
     */
    public static boolean isMajorServiceUUID(UUID characteristicUUID, int type) {
        for(DeviceFilter deviceFilter : matchedDevices.values()){
            if(deviceFilter.getType() == type
                    && deviceFilter.isSupportServiceUUid(characteristicUUID)) return true;
        }
        return false;
    }


    /**
     * Returns the notify list of the first filter, in HashMap iteration order, whose service UUID
     * matches, or null when none matches.
     */
    public static List<UUID> getSupportedNotifyCharacteristics(UUID uuid) {
        for(DeviceFilter deviceFilter : matchedDevices.values()){
            if(deviceFilter.isSupportServiceUUid(uuid)){
                return deviceFilter.getNotifyCharacteristics();
            }
        }
        return null;
    }

    /**
     * Same lookup for write characteristics; both registered filters are built without write
     * UUIDs, so their lists are empty.
     */
    public static List<UUID> getSupportedWriteCharacteristics(UUID uuid) {
        for(DeviceFilter deviceFilter : matchedDevices.values()){
            if(deviceFilter.isSupportServiceUUid(uuid)){
                return deviceFilter.getWriteCharacteristics();
            }
        }
        return null;
    }
}
