/*
 * Collects filter settings through chained setters, then reflectively creates a DeviceFilter
 * subclass from them. The subclass must declare a constructor that takes a single Builder and
 * reads the values back through the getters below. The lists are handed over by reference, so the
 * built filter shares them with this builder.
 */
package cn.com.heaton.blelibrary.ble.filter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 设备过滤器的构建器
 */

public class Builder<T extends DeviceFilter> {
    private String id;
    private String serviceUUID;
    private int type;
    private int indicatorType;
    /**
     * Kept free of duplicates by addFilteredDeviceName; its first entry becomes the filter's
     * default device name.
     */
    private List<String> filteredDeviceNameList = new ArrayList<>();
    private Class<T> deviceClass;
    private String alias;

    List<UUID> notifyCharUUIDList = new ArrayList<>();
    List<UUID> writeCharUUIDList = new ArrayList<>();


    /**
     * UUID.fromString throws IllegalArgumentException on a malformed string; a UUID already in the
     * list is not added again.
     */
    public Builder addNotifyCharUUIDList(String notifyCharUUID) {
        UUID uuid = UUID.fromString(notifyCharUUID);
        if(!notifyCharUUIDList.contains(uuid))
            this.notifyCharUUIDList.add(uuid);
        return this;
    }

    public Builder addWriteCharUUIDList(String writeCharUUID) {
        UUID uuid = UUID.fromString(writeCharUUID);
        if(!writeCharUUIDList.contains(uuid))
            this.writeCharUUIDList.add(uuid);
        return this;
    }

    /**
     * Kept as a string; CommonDeviceFilter parses it on each comparison, so it must be a valid
     * UUID string before matching is used.
     */
    public Builder serviceUUID(String serviceUUID) {
        this.serviceUUID = serviceUUID;
        return this;
    }

    public Builder addFilteredDeviceName(String deviceName) {
        if(!this.filteredDeviceNameList.contains(deviceName))
            this.filteredDeviceNameList.add(deviceName);
        return this;
    }

    public Builder id(String id) {
        this.id = id;
        return this;
    }

    public Builder type(int type) {
        this.type = type;
        return this;
    }

    public Builder indicatorType(int indicatorType) {
        this.indicatorType = indicatorType;
        return this;
    }

    public Builder alias(String alias) {
        this.alias = alias;
        return this;
    }

    public Builder deviceClass(Class<T> deviceClazz) {
        this.deviceClass = deviceClazz;
        return this;
    }

    public String getServiceUUID() {
        return serviceUUID;
    }

    public List<String> getFilteredDeviceNameList() {
        return filteredDeviceNameList;
    }

    public int getType() {
        return type;
    }

    public int getIndicatorType() {
        return indicatorType;
    }

    public String getId() {
        return id;
    }

    public List<UUID> getNotifyCharUUIDList() {
        return notifyCharUUIDList;
    }

    public List<UUID> getWriteCharUUIDList() {
        return writeCharUUIDList;
    }

    public String getAlias() {
        return alias;
    }

    public Class<T> getDeviceClass() {
        return deviceClass;
    }

    /**
     * Looks up the declared (Builder) constructor and makes it accessible so that protected
     * constructors work, then calls it with this builder. Any reflection failure is printed and
     * null is returned, so callers receive null instead of an exception.
     */
    public T build(Class<T> commonDeviceFilterClze) {
        T commonDeviceFilter = null;
        Constructor baseConstructor = null;
        try {
            baseConstructor = commonDeviceFilterClze
                    .getDeclaredConstructor(new Class[]{Builder.class});
            baseConstructor.setAccessible(true);
            try {
                commonDeviceFilter = (T) baseConstructor.newInstance(this);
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
        return commonDeviceFilter;
    }

}
