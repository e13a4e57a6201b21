/*
 * Turns a notification from a blood glucose characteristic into a BleDeviceResult. parseResult
 * fills in the device's address, alias, type, indicator and the current time. Only a frame whose
 * first byte is 0x06 then has its reading decoded and attached as BGData. Any other frame comes
 * back with metadata but no data. The notification-setup and recycle hooks do nothing.
 */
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
import java.util.Locale;
import java.util.UUID;

public class YEBG305BDevice extends BleDevice implements Serializable {

    protected YEBG305BDevice(String scanDeviceName, String macAddress, Integer deviceType, Integer indicatorType, String alias) {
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
        // The date is the moment of parsing, not a time read from the frame.
        result.measureDate = new Date();
        result.deviceType = getType();
        result.indicatorType = getIndicatorType();
        UUID uuid = characteristic.getUuid();
        Log.e(TAG, "onChanged: " + uuid + "|" + Arrays.toString(characteristic.getValue()));
        byte[] value = characteristic.getValue();
        // An empty value throws here, and a 0x06 frame must hold at least 12 bytes.
        if (value[0] == 0x06) {
            // Locale.US keeps a period as the decimal separator, so Double.parseDouble below can
            // read the formatted text back.
            NumberFormat format = NumberFormat.getInstance(Locale.US);
            format.setRoundingMode(RoundingMode.HALF_UP);
            //最小保留的小数位数
            format.setMinimumFractionDigits(1);
            //最大保留的小数位数
            format.setMaximumFractionDigits(1);

            // the concentration, an SFLOAT at bytes 10-11 in mol/L (flags 0x06), in mmol/L rounded
            // to one decimal place; for example 0x87 0xC0 (135e-4 mol/L) gives 13.5
            double bloodGlucoseValue=characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, 10);
            // Rounding goes through text. For example, 0.00556 mol/L times 1000 is 5.56, which
            // formats to "5.6" and parses to 5.6.
            bloodGlucoseValue = Double.parseDouble(format.format(1000*bloodGlucoseValue));
            BleDeviceResult.BGData bgData = new BleDeviceResult.BGData(bloodGlucoseValue);
            result.setData(bgData);
            Log.e(TAG, "bloodGlucoseValue: " + bloodGlucoseValue);
        }
        // A frame not starting with 0x06 still returns this result with no data set.
        return result;
    }

    @Override
    public void recycleDevice() {

    }

}
