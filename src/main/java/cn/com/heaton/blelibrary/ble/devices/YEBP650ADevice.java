/*
 * Turns a notification from a blood pressure characteristic into a BleDeviceResult. parseResult
 * fills in device metadata and the parse time. Only when the first byte is 0x1E does it read
 * systolic, diastolic and pulse SFLOAT values and attach them as BPData. Other frames are returned
 * without data. The notification-setup and recycle hooks are empty.
 */
package cn.com.heaton.blelibrary.ble.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.BleDevice;
import cn.com.heaton.blelibrary.ble.BleDeviceResult;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

public class YEBP650ADevice extends BleDevice implements Serializable {

    protected YEBP650ADevice(String scanDeviceName, String macAddress, Integer deviceType, Integer indicatorType, String alias) {
        super(scanDeviceName, macAddress, deviceType, indicatorType, alias);
    }

    @Override
    public void onSetNotificationCHARCompleted() {

    }

    @Override
    public BleDeviceResult parseResult(BluetoothGattCharacteristic characteristic) {
        BleDeviceResult result = new BleDeviceResult();
        result.code = 0;
        result.deviceMac = getBleAddress();
        result.resultType = 3;
        result.deviceAlias = getBleAlias();
        result.measureDate = new Date();
        result.deviceType = getType();
        result.indicatorType = getIndicatorType();
        UUID uuid = characteristic.getUuid();
        Log.e(TAG, "onChanged: " + uuid + "|" + Arrays.toString(characteristic.getValue()));
        byte[] value = characteristic.getValue();
        // The frame must hold at least 16 bytes, since the last SFLOAT sits at bytes 14-15.
        // getFloatValue returns null past the end, and unboxing that null into a float throws.
        if (value[0] == 0x1E) {
            float systole = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, 1);
            float diastole = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, 3);
            float pulse_rate = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, 14);
            // The int cast truncates the pulse toward zero, so 72.9 becomes 72.
            BleDeviceResult.BPData bpData = new BleDeviceResult.BPData(getDouble(systole), getDouble(diastole), (int) pulse_rate);
            result.setData(bpData);
            String msg = "YEBP650ADevice: " + uuid + "|" + result.getData(BleDeviceResult.BPData.class);
            Log.e(TAG, msg);
        }
        return result;
    }

    // converts via the float's decimal string to avoid float-to-double widening noise
    private double getDouble(float systole) {
        // For example, 0.1f gives the string "0.1" and so 0.1, rather than the widened
        // 0.10000000149011612.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(systole));
        return bigDecimal.doubleValue();
    }

    @Override
    public void recycleDevice() {

    }

}
