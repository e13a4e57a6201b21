/*
 * Turns the first notification after a reset into one measurement result and rejects every later
 * one until the device is recycled. parseResult keeps the first value in firstByte. When that
 * value is 13 bytes long, byte 1 picks the measurement label, and bytes 10 and 11 carry a scale
 * flag and a 12-bit raw number that is divided and rounded for that label. recycleDevice clears
 * firstByte so the next session can be read.
 */
package cn.com.heaton.blelibrary.ble.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.BleDevice;
import cn.com.heaton.blelibrary.ble.BleDeviceResult;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

public class BeneCheckDevice extends BleDevice {
    /**
     * Holds the first notification value of the session; once it is non-null, parseResult returns
     * code -1 for every further packet.
     */
    private byte[] firstByte;

    protected BeneCheckDevice(String name, String mac, Integer type, Integer indicatorType,String aliases) {
        super(name, mac, type, indicatorType,aliases);
    }

    @Override
    public void onSetNotificationCHARCompleted() {

    }

    @Override
    public BleDeviceResult parseResult(BluetoothGattCharacteristic characteristic) {
        BleDeviceResult result = new BleDeviceResult();
        result.code = 0;// 标识可输出数据
        result.deviceMac = getBleAddress();
        result.deviceAlias = getBleAlias();
        result.measureDate = new Date();
        result.deviceType = getType();
        result.indicatorType = getIndicatorType();

        UUID uuid = characteristic.getUuid();
        Log.e(TAG, "百捷 onChanged: " + uuid + "|" + Arrays.toString(characteristic.getValue()));

        String type = "";
        double dataResult = -1;

        byte[] pre52 = characteristic.getValue();
        // If getValue returned null, firstByte stays null, so the next notification is parsed
        // instead.
        if (firstByte == null) {
            firstByte = pre52;

            // A value of any other length is still stored, so this call returns code 0 with no
            // data and later calls return -1.
            if (firstByte != null && firstByte.length == 13) {
                // If byte 1 matches none of the three codes, type stays empty, dataResult stays -1
                // and the call returns code -1 below.
                if (firstByte[1] == 0x41) {
                    type = "血糖";
                }

                if (firstByte[1] == 0x51) {
                    type = "尿酸";
                }

                if (firstByte[1] == 0x61) {
                    type = "胆固醇";
                }

                String value = printHexString(firstByte);
                // printHexString gives two lowercase hex digits per byte, so characters 20-21 are
                // byte 10 and 22-23 are byte 11; dataValue puts byte 11 first.
                String dataType = value.substring(20, 22);
                String dataValue = value.substring(22, 24) + dataType;

                // The high nibble of byte 11 is the scale flag and the other three digits are the
                // raw value; e.g. byte 10 0x3C and byte 11 0xA1 give "a13c", flag "a" and raw
                // 0x13C = 316.
                String dataTypeSign = dataValue.substring(0, 1);
                String dataValueOne = dataValue.substring(1, 4);
                int rawData = Integer.parseInt(dataValueOne, 16);

                float parse;
                // Flag "a" divides by 1000 and any other flag by 100: 316 becomes 0.316, while
                // 0x58, 0x02 give "0258", raw 600 and 6.0.
                if ("a".equals(dataTypeSign)) {
                    parse = rawData / 1e3f;
                } else {
                    parse = rawData / 1e2f;
                }

                // Building from the float's string keeps 0.316 exact; the first label truncates to
                // one decimal, the second truncates to three and scales by 1000 (0.316 to 316.0),
                // and the third rounds half up to two.
                BigDecimal bigDecimal = new BigDecimal(Float.toString(parse));
                if ("血糖".equals(type)) {
                    dataResult = bigDecimal.setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
                } else if ("尿酸".equals(type)) {
                    dataResult = bigDecimal.setScale(3, BigDecimal.ROUND_DOWN).doubleValue() * 1e3;
                } else if ("胆固醇".equals(type)) {
                    dataResult = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }

                Log.e(TAG, "百捷结果--》 type：" + type + " | result：" + dataResult);

                if(dataResult == -1){
                    result.code = -1;// 情况2
                    return result;
                }

                BleDeviceResult.BeneCheckData eacyTchData = new BleDeviceResult.BeneCheckData(type, dataResult + "");
                result.setData(eacyTchData);
                result.resultType = 3;

            }
        } else {
            result.code = -1;// 情况1

        }

        return result;
    }

    @Override
    public void recycleDevice() {
        firstByte = null;
    }

    private String printHexString(byte[] b) {
        String result = "";
        for (int i = 0; i < b.length; i++) {
            String iStr = Integer.toHexString(b[i] & 0xFF);
            if (iStr.length() == 1) {
                iStr = "0" + iStr;
            }
            result += iStr;

        }
        return result;
    }

}
