/*
 * Base class for device filters: it holds the configuration copied from a Builder, decides whether
 * an advertised device matches, and creates the matching BleDevice by reflection. Subclasses
 * supply the name and service UUID tests, and isSupportDevice combines them. A successful match
 * overwrites deviceName, which createDevice then uses as its fallback name.
 */
package cn.com.heaton.blelibrary.ble.filter;

import android.text.TextUtils;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.BleDevice;
import cn.com.heaton.blelibrary.ble.BleUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.UUID;

/**
 * 连接设备时用到的设备过滤器
 */
public abstract class DeviceFilter<T extends BleDevice> {
    protected String id;
    /**
     * Starts as the first configured name and is replaced by the last name that matched during a
     * scan.
     */
    protected String deviceName;
    protected String serviceUUID;
    protected List<String> filteredDeviceNameList;
    protected int indicatorType;
    protected int type;
    protected String alias;
    protected Class<T> deviceClass;
    protected List<UUID> notifyCharUUIDList;
    protected List<UUID> writeCharUUIDList;


    protected DeviceFilter(Builder builder) {
        this.filteredDeviceNameList = builder.getFilteredDeviceNameList();
        // With no configured names, deviceName stays null until a match sets it.
        if(filteredDeviceNameList != null && filteredDeviceNameList.size()>0)
            this.deviceName = filteredDeviceNameList.get(0);
        this.serviceUUID = builder.getServiceUUID();
        this.type = builder.getType();
        this.indicatorType = builder.getIndicatorType();
        this.notifyCharUUIDList = builder.getNotifyCharUUIDList();
        this.writeCharUUIDList = builder.getWriteCharUUIDList();
        this.alias = builder.getAlias();
        this.deviceClass = builder.getDeviceClass();
    }

    public abstract boolean isSupportServiceUUid(UUID serviceUuid);

    public abstract boolean isSupportDeviceName(String deviceName);

    public abstract UUID getServiceUUID();

    public abstract int getType();

    public abstract List<UUID> getNotifyCharacteristics();


    public abstract List<UUID> getWriteCharacteristics();

    /**
     * Parses the advertised service UUIDs and returns true as soon as one of them passes
     * isSupportServiceUUid while the name passes isSupportDeviceName; a record with no UUIDs never
     * matches.
     */
    public boolean isSupportDevice(String deviceName, byte[] scanRecord) {
        List<UUID> serviceUuids = BleUtil.parseData(scanRecord).uuids;
        if(serviceUuids == null || serviceUuids.isEmpty()) return false;
        Log.e("alex", "device name: "+ deviceName +  " uuid size:"+serviceUuids.size());
        for(UUID uuid : serviceUuids){
            if(isSupportDeviceName(deviceName)
                    && isSupportServiceUUid(uuid)) {
                // Records the matched name on this filter instance, so a later createDevice call
                // without a name uses it.
                this.deviceName = deviceName;
                this.log();
                return true;
            }
        }
        return false;
    }

    public void log() {
        Log.e("alex-ble-filter","蓝牙设备名称："+ deviceName
                +" | 设备类型:" + type + " | 指标类型:"+indicatorType);
    }

    /**
     * The device class must declare a (String, String, Integer, Integer, String) constructor. It
     * receives the name, MAC address, type, indicator type and alias in that order, and this
     * filter's name is used when deviceName is null or empty.
     */
    public T createDevice(String macAddress, String deviceName) {
        T t;
        Constructor baseConstructor;
        try {
            baseConstructor = deviceClass
                    .getDeclaredConstructor(new Class[]{String.class, String.class, Integer.class, Integer.class, String.class});
            baseConstructor.setAccessible(true);
            try {
                t = (T) baseConstructor.newInstance(TextUtils.isEmpty(deviceName) ? this.deviceName : deviceName, macAddress, this.type, this.indicatorType, this.alias);
                return t;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Every reflection failure ends here, after its stack trace is printed.
        throw new ClassCastException("Class must implements BleDeviceType");
    }

}
