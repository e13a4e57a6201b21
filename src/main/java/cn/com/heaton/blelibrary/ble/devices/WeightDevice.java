/*
 * Drives a weight scale. Once notifications are set up, it writes a fixed 7-byte packet. Each
 * later notification becomes a type 3 result, which carries a weight only when the packet matches
 * the expected frame and the reading is non-zero.
 */
package cn.com.heaton.blelibrary.ble.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.BleDevice;
import cn.com.heaton.blelibrary.ble.BleDeviceResult;
import cn.com.heaton.blelibrary.ble.BleServiceManager;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class WeightDevice extends BleDevice {
    protected WeightDevice(String bleName, String bleAddress, Integer deviceType, Integer indicatorType, String imgUrl) {
        super(bleName, bleAddress, deviceType, indicatorType, imgUrl);
    }

    @Override
    public void onSetNotificationCHARCompleted() {
        // The packet is the same every time. The write's outcome is only logged, and no retry
        // follows a false return.
        byte[] hand =  new byte[7];
        hand[0] = -86;
        hand[1] = 85;
        hand[2] = 4;
        hand[3] = -79;
        hand[4] = 0;
        hand[5] = 0;
        hand[6] = -75;//0xB5
        if (BleServiceManager.getInstance().write(this, hand, new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                Log.e(BleDevice.TAG, "发送数据成功");
            }
        })) {

        } else {
            Log.e(TAG, "发送数据失败!");
        }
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
        Log.e(TAG, "onChanged: "+uuid+"|"+Arrays.toString(characteristic.getValue()));
        byte[] value = characteristic.getValue();
        // Only 8-byte frames starting with 0x55 0xAA are parsed; any other packet still returns a
        // type 3 result with no data.
        if (value.length == 8&&value[0]==(byte)0x55&&value[1]==(byte)0xaa) {
            //公斤的
            DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
            // FORMAT_UINT16 reads bytes 5 and 6 as an unsigned little-endian count of tenths, e.g.
            // 0xD2, 0x02 gives 722 and "72.2". Locale.US keeps the decimal separator a dot, so
            // Double.parseDouble accepts the text.
            String format = df.format(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 5) / 10.0);

            // A zero reading formats as "0.0" and leaves the result without data.
            if (!"0".equals(format)&&!"0.0".equals(format)) {
                result.setData(new BleDeviceResult.BodyFatData(Double.parseDouble(format), 0.0, 0.0));
            }
        }
        return result;
    }

    @Override
    public void recycleDevice() {

    }
}
