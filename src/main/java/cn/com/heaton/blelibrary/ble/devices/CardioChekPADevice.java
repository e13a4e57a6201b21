/*
 * Rebuilds a multi-packet text report from a lipid meter and pulls five values out of it. While a
 * buffer is active, each notification is appended both to dataList and to resString. An 18-byte
 * packet starting with bytes 10, 78, 10 opens a fresh buffer. The 18-byte end packet triggers
 * parsing of the joined text into a TGCHOHDLLDLData returned as type 3, and every other packet
 * yields a type 2 result with no data.
 */
package cn.com.heaton.blelibrary.ble.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.BleDevice;
import cn.com.heaton.blelibrary.ble.BleDeviceResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

public class CardioChekPADevice extends BleDevice {

    /**
     * Text of every packet since the last start packet, each decoded by new String with the
     * platform default charset.
     */
    private String resString = "";
    /**
     * Null until the first start packet, so packets arriving before one are dropped. An end packet
     * does not clear it, so it keeps growing until the next start packet replaces it.
     */
    private ArrayList<byte[]> dataList;

    protected CardioChekPADevice(String bleName, String bleAddress, Integer deviceType, Integer indicatorType, String imgUrl) {
        super(bleName, bleAddress, deviceType, indicatorType, imgUrl);
    }

    @Override
    public  void onSetNotificationCHARCompleted() {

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
        Log.e(BleDevice.TAG, "血脂四项 onChanged: "+uuid+"|"+Arrays.toString(characteristic.getValue()));
        byte[] value = characteristic.getValue();
        String str = new String(value);
        //初始化
        if (value.length==18&&value[0]==10&&value[1]==78&&value[2]==10) {
            dataList = new ArrayList<>();
            resString = "";
        }

        // Runs after the reset and before the end check, so both the start packet and the end
        // packet become part of resString.
        if (dataList!=null) {
            dataList.add(value);
            resString=resString+str;
        }

        // end-of-record packet: ",N,\"" followed by spaces
        if (dataList !=null && value.length==18&& value[0]==44&&value[1]==78&&value[2]==44
                &&value[3]==34&&value[4]==32&&value[5]==32&&value[6]==32&&value[7]==32&&value[8]==32
                &&value[9]==32&&value[10]==32&&value[11]==32&&value[12]==32&&value[13]==32&&value[14]==32
                &&value[15]==32&&value[16]==32&&value[17]==32) {
             Log.e(TAG, "" +resString);
            // Each line is matched by substring. A line with CHOL and HDL fills HDL_CHOL, while
            // CHOL without HDL fills CHOL. TRIG, CALC with LDL, and TC with HDL fill their own
            // fields, and a line matching none of these is skipped.
            String []  arr = resString.split("\n");

            BleDeviceResult.TGCHOHDLLDLData heGao6Data =
                    new BleDeviceResult.TGCHOHDLLDLData();

            for (int i=0;i<arr.length;i++) {
                String sub = arr[i];
                if (sub.contains("CHOL")) {
                    if (sub.contains("HDL")) {
                        // Value extraction, e.g. `TRIG: 150 mg/dL"`: trimming and removing spaces
                        // gives `TRIG:150mg/dL"`, and splitting on the colon gives exactly two
                        // parts. Stripping the unit and quote from the second part leaves "150".
                        // trim also removes a trailing \r left by the split on \n. A line with no
                        // colon or more than one leaves its field unset.
                        String s1 = sub.trim().replace(" ", "").replace("\n\r","");
                        if (s1.split(":").length == 2) {
                            Log.e(TAG, "CHOL/HDL:" + s1.split(":")[1]);
                            heGao6Data.setHDL_CHOL(s1.split(":")[1].replace("mg/dL","").replace("mmol/L","").replace("\"",""));
                        }


                    } else {
                        String s1 = sub.trim().replace(" ", "").replace("\n\r","");
                        if (s1.split(":").length == 2) {
                            Log.e(TAG, "CHOL:" + s1.split(":")[1]);
                            heGao6Data.setCHOL(s1.split(":")[1].replace("mg/dL","").replace("mmol/L","").replace("\"",""));
                        }

                    }
                }

                if (sub.contains("TRIG")) {
                    String s1 = sub.trim().replace(" ", "").replace("\n\r","");
                    if (s1.split(":").length == 2) {
                        Log.e(TAG, "TRIG:" + s1.split(":")[1]);
                        heGao6Data.setTRIG(s1.split(":")[1].replace("mg/dL","").replace("mmol/L","").replace("\"",""));
                    }

                }

                if (sub.contains("CALC") && sub.contains("LDL")) {
                    String s1 = sub.trim().replace(" ", "").replace("\n\r","");
                    if (s1.split(":").length == 2) {
                        Log.e(TAG, "CALC/LDL:" + s1.split(":")[1]);
                        heGao6Data.setCALC_LDL(s1.split(":")[1].replace("mg/dL","").replace("mmol/L","").replace("\"",""));
                    }


                }


                if (sub.contains("TC") && sub.contains("HDL")) {
                    String s1 = sub.trim().replace(" ", "").replace("\n\r","");
                    if (s1.split(":").length == 2) {
                        Log.e(TAG, "TC/HDL:" + s1.split(":")[1]);
                        heGao6Data.setTC_HDL(s1.split(":")[1].replace("mg/dL","").replace("mmol/L","").replace("\"",""));
                    }

                }

            }


            result.resultType = 3;
            result.setData(heGao6Data);
        } else {
            result.resultType = 2;
        }
        return result;
    }

    @Override
    public void recycleDevice() {

    }
}
