/*
 * Requests readings from a pulse oximeter once notifications are enabled and turns each matching
 * six-byte notification into a result. The request is a fixed seven-byte command written once.
 * parseResult returns a result with code 0 in every case that can be reached, but only packets
 * starting 0x55 0xAA carry data.
 */
package cn.com.heaton.blelibrary.ble.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.BleDevice;
import cn.com.heaton.blelibrary.ble.BleDeviceResult;
import cn.com.heaton.blelibrary.ble.BleServiceManager;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;

import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

public class BloodOxygenDevice extends BleDevice {

    protected BloodOxygenDevice(String name, String mac, Integer type, Integer indicatorType,String aliases) {
        super(name, mac, type, indicatorType,aliases);
    }

    @Override
    public void onSetNotificationCHARCompleted() {
        // Written once per notification setup; a failed write is only logged and not retried.
        final byte[] bloodOxygenCommand = {(byte) 0xAA, (byte) 0x55, (byte) 0x04, (byte) 0xB1, (byte) 0x00, (byte) 0x00, (byte) 0xB5};
        boolean succ = BleServiceManager.getInstance().write(this, bloodOxygenCommand, new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                // 发送数据到设备成功！
                Log.e(TAG, "发送数据成功");
            }
        });
        if (!succ) {
            Log.e(TAG, "发送数据失败!");
        }
    }

    @Override
    public BleDeviceResult parseResult(BluetoothGattCharacteristic characteristic) {
        BleDeviceResult result = new BleDeviceResult();
        result.code = 0;
        result.deviceMac = getBleAddress();
        result.deviceAlias = getBleAlias();
        result.measureDate = new Date();
        result.deviceType = getType();
        result.indicatorType = getIndicatorType();

        UUID uuid = characteristic.getUuid();
        Log.e(TAG, "onChanged: "+ uuid+"|"+ Arrays.toString(characteristic.getValue()));
        String bloodOxygen,pulseRate;
        byte[] value = characteristic.getValue();
        // Other lengths or headers return the result with code 0, no data and resultType left at
        // its default.
        if (value.length == 6 && value[0] == (byte) 0x55 && value[1] == (byte) 0xAA) {
            try {
                // Byte 3 is read unsigned (0-255); values up to 100 are accepted, e.g. 0x61 gives
                // 97, and then byte 4, 0x48, gives pulseRate 72.
                bloodOxygen = String.valueOf(value[3] & 0xFF);
                if(Integer.parseInt(bloodOxygen)<=100){
                    result.resultType = 3;
                    pulseRate = String.valueOf(value[4] & 0xFF);
                    result.setData(new BleDeviceResult.BOData(bloodOxygen,pulseRate));
                }else {
                    // Values above 100, e.g. 0xFF read as 255, set resultType 2 with no data.
                    result.resultType = 2;
                }
            } catch (NumberFormatException e) {
                result.resultType = 2;
                result.code = -1;
            }
        }
        return result;
    }

    /**
     * Holds no per-session state, so nothing is reset here.
     */
    @Override
    public void recycleDevice() {

    }

}
