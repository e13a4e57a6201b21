package cn.com.heaton.blelibrary.ble.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.BleDevice;
import cn.com.heaton.blelibrary.ble.BleDeviceResult;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

public class YEBG305BDevice extends BleDevice implements Serializable {

    protected YEBG305BDevice(String scanDeviceName, String macAddress, Integer deviceType, Integer indicatorType, String alias) {
        super(scanDeviceName, macAddress, deviceType, indicatorType, alias);
    }

    @Override
    public void onSetNotificationCHARCompleted() {

    }

    /**
     * Every call returns a result with code 0. Only frames starting with 0x06 carry glucose data;
     * other frames leave it unset.
     */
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
        // An empty value throws here, and a 0x06 frame must hold at least 11 bytes.
        if (value[0] == 0x06) {
            NumberFormat format = NumberFormat.getInstance();
            format.setRoundingMode(RoundingMode.HALF_UP);
            //最小保留的小数位数
            format.setMinimumFractionDigits(1);
            //最大保留的小数位数
            format.setMaximumFractionDigits(1);

            // raw byte is in tenths, rounded to one decimal place
            double bloodGlucoseValue=value[10];
            // value[10] is a signed Java byte, so the result spans -12.8 to 12.7; for example, 55
            // gives 5.5.
            bloodGlucoseValue = Double.parseDouble(format.format(0.1*bloodGlucoseValue));
            BleDeviceResult.BGData bgData = new BleDeviceResult.BGData(bloodGlucoseValue);
            result.setData(bgData);
            Log.e(TAG, "bloodGlucoseValue: " + bloodGlucoseValue);
        }
        return result;
    }

    @Override
    public void recycleDevice() {

    }

}
