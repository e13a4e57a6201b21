/*
 * Turns notifications from a body-fat scale into BleDeviceResult objects and pushes a user profile
 * to it. parseResult hex-logs each packet and hands history packets to ParseData, returning null
 * for them. Live packets go to handleAicareData, which validates them. returnBodyFatData then
 * folds their key/value pairs into the shared bfData, and sendBodyFatData wraps a snapshot of it
 * with the device's metadata. Because bfData is one long-lived object, values from earlier packets
 * stay in it and appear in later results. syncUser starts a chain of three writes in which each
 * write is issued only from the previous write's success callback.
 */
package cn.com.heaton.blelibrary.ble.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.BleDevice;
import cn.com.heaton.blelibrary.ble.BleDeviceResult;
import cn.com.heaton.blelibrary.ble.BleServiceManager;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.devices.util.AicareBleConfig;
import cn.com.heaton.blelibrary.ble.devices.util.BodyFatData;
import cn.com.heaton.blelibrary.ble.devices.util.L;
import cn.com.heaton.blelibrary.ble.devices.util.ParseData;
import cn.com.heaton.blelibrary.ble.devices.util.UserInfos;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class BodyFatDevice extends BleDevice {
    private static final String TAG = "BodyFatDevice";
    /**
     * Type byte taken from data[1] of the last packet that passed checkData; it stays -1 until
     * such a packet arrives.
     */
    private byte deviceType = -1;
    /**
     * One instance is reused for every packet, so a field set by an earlier packet keeps its value
     * until a later key overwrites it.
     */
    private BodyFatData bfData = new BodyFatData();
    private ArrayList<BodyFatData> historyList = new ArrayList<>();

    public BodyFatDevice(String bleName, String bleAddress, Integer deviceType, Integer indicatorType, String imgUrl) {
        super(bleName, bleAddress, deviceType, indicatorType, imgUrl);
    }

    @Override
    public void onSetNotificationCHARCompleted() {

    }

    @Override
    public BleDeviceResult parseResult(BluetoothGattCharacteristic characteristic) {

        // The hex dump is only logged; the branch below decides on the raw bytes.
        byte[] bytes = characteristic.getValue();
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < bytes.length; i++){
            String hex = ParseData.binaryToHex(bytes[i]);
            sb.append("[" + hex + "]");
        }
        Log.d(TAG, "获取到体脂秤的change数据：" + sb.toString());
        // History packets are passed to ParseData.getDatas with 3, and the method returns null, so
        // no BleDeviceResult is produced for them.
        if (AicareBleConfig.isHistoryData(bytes)) {
            L.i(AicareBleConfig.class, "get aicare history data!");
            //历史数据
            ParseData.getDatas(bytes, 3);
            return null;
        } else {
            return handleAicareData(bytes);
        }
    }



    /**
     * First step of the sync chain: writes the packet that initByteArray builds with type 0 and
     * calls syncUserInfo with the same user only once that write reports success. If write returns
     * false, the failure is logged and the chain stops, since the later steps run only from
     * onWriteSuccess.
     */
    public void syncUser(final UserInfos user) {
        int i;
        byte[] data = AicareBleConfig.initByteArray(0, user, 0, (byte) 0x02);
        for (i = 0; i < data.length; i++) {
            Log.d(TAG, "syncUserID send data[" + i + "] = " + ParseData.binaryToHex(data[i]));
        }
        // The empty statement after the condition means a true return does nothing more here; the
        // next step waits for onWriteSuccess.
        if (BleServiceManager.getInstance().write(this, data, new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                Log.e("BodyFatDevice", "同步用户id成功!");
                syncUserInfo(user);
            }
        })) ;
        else {
            Log.e("BodyFatDevice", "同步用户id失败!");
        }
    }

    /**
     * Second step of the chain: writes the packet that initByteArray builds with type 1 and moves
     * on to setUnit only after a successful write.
     */
    private void syncUserInfo(UserInfos user) {
        int i;
        byte[] datas = AicareBleConfig.initByteArray(1, user, -1, (byte) 0x02);
        for (i = 0; i < datas.length; i++) {
            L.d(TAG, "syncUserInfo send data[" + i + "] = " + ParseData.binaryToHex(datas[i]));
        }
        if (BleServiceManager.getInstance().write(this, datas, new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                Log.e("BodyFatDevice", "同步用户信息成功!");
                setUnit();
            }
        })) ;
        else {
            Log.e("BodyFatDevice", "同步用户信息失败!");
        }
    }




    /**
     * Last step of the chain: writes the packet that initByteArray builds with type 4 and no user;
     * nothing further follows its success.
     */
    private void setUnit() {
        int i;
        byte[] data = AicareBleConfig.initByteArray(4, null, 0, (byte) 0x02);
        for (i = 0; i < data.length; i++) {
            L.i(TAG, "setUnit data[" + i + "] = " + ParseData.binaryToHex(data[i]));
        }
        if (BleServiceManager.getInstance().write(this, data, new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                Log.e("BodyFatDevice", "changeUnit succ!");
            }
        })) ;
        else {
            Log.e("BodyFatDevice", "changeUnit failed!");
        }
    }


    @Override
    public void recycleDevice() {
    }


    /**
     * Packets that pass checkData are routed by data[1]: values 0 to 3 fall through to
     * returnBodyFatData, and any other value yields null. A packet failing checkData produces an
     * error result of type -1 with no data.
     */
    private BleDeviceResult handleAicareData(byte[] data) {
        if (AicareBleConfig.checkData(data)) {

            deviceType = data[1];
            switch (deviceType) {


                case 0:

                case 1:

                case 2:

                case 3:
                    return returnBodyFatData(data);

                default:
                    break;
            }
        } else {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < data.length; i++) {
                sb.append(ParseData.binaryToHex(data[i]));
            }
            L.i(TAG, "数据校验 failed：" + sb.toString());
            // The -1 branch of sendBodyFatData never reads its data argument, so null is accepted
            // here.
            return sendBodyFatData(-1, null);
        }
        return null;
    }

    /**
     * Walks the parsed map in its iteration order, storing measurement keys into bfData. It
     * returns at the first key that maps to a result (change, stable, over, adc, low_power,
     * adc_measured_ing, adc_error), so entries after that one are not applied. Other status keys
     * are matched but change nothing.
     */
    private BleDeviceResult returnBodyFatData(byte[] data) {
        Map<String, Object> map = AicareBleConfig.parseDataType(data);
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();

            L.e("alex", "体脂称发送的键值对 map = " + entry.getKey() + "--->" + entry.getValue());
            // Both change and stable overwrite the weight and return at once, as result types 1
            // and 2; only the weight reaches those results.
            if (entry.getKey().equals("change")) {
                bfData.setWeight((Double) entry.getValue());
                L.i("alex", "bfData = " + bfData.toString());

                return sendBodyFatData(1, bfData);
            } else if (entry.getKey().equals("stable")) {
                bfData.setWeight((Double) entry.getValue());

                L.i("alex", "bfData = " + bfData.toString());
                return sendBodyFatData(2, bfData);
            } else if (entry.getKey().equals("wei")) {
                bfData.setWeight((Double) entry.getValue());
            } else if (entry.getKey().equals("bmi")) {
                bfData.setBmi((Double) entry.getValue());
            } else if (entry.getKey().equals("bfr")) {
                bfData.setBfr((Double) entry.getValue());
            } else if (entry.getKey().equals("sfr")) {
                bfData.setSfr((Double) entry.getValue());
            } else if (entry.getKey().equals("uvi")) {
                bfData.setUvi((Double) entry.getValue());
            } else if (entry.getKey().equals("rom")) {
                bfData.setRom((Double) entry.getValue());
            } else if (entry.getKey().equals("bmr")) {
                // bmr is scaled by ten before it is stored, e.g. 150.3 becomes 1503.0.
                bfData.setBmr((Double) entry.getValue() * 10);
            } else if (entry.getKey().equals("bm")) {
                bfData.setBm((Double) entry.getValue());
            } else if (entry.getKey().equals("vwc")) {
                bfData.setVwc((Double) entry.getValue());
            } else if (entry.getKey().equals("age")) {

                // the age arrives as a decimal; drop the point and join the digits
                String ageStr = String.valueOf(entry.getValue());
                // Worked example: a value printed as "2.5" becomes "25", which parses as the
                // Integer 25.
                ageStr = ageStr.substring(0, ageStr.indexOf(".")) + ageStr.substring(ageStr.indexOf(".") + 1);
                bfData.setAge(Integer.valueOf(ageStr));
            } else if (entry.getKey().equals("pp")) {
                bfData.setPp((Double) entry.getValue());
            } else if (entry.getKey().equals("over") && entry.getValue().equals("over")) {
                if (bfData != null) {
                    L.i("alex", "bfData = " + bfData.toString());
                    return sendBodyFatData(3, bfData);
                }
            } else if (entry.getKey().equals("adc")) {
                // adc is stored into bfData and reported on its own as type 4.
                if (bfData != null) {
                    bfData.setAdc((Double) entry.getValue());
                    L.i("alex", "检查adc=" + (Double) entry.getValue());
                    return sendBodyFatData(4, bfData);
                }
            } else if (entry.getKey().equals("weighing_ok")) {
                //称重成功
            } else if (entry.getKey().equals("low_power")) {
                //电量过低

                return sendBodyFatData(7,bfData);
            } else if (entry.getKey().equals("low_voltage")) {
                //电池电压太低
            } else if (entry.getKey().equals("weighing_error")) {
                //称重异常
            } else if (entry.getKey().equals("weighing_timeout")) {
                //称重超时
            } else if (entry.getKey().equals("weighing_unstabale")) {
                //称重不稳定
            } else if (entry.getKey().equals("change_unit_success")) {
                //改变单位成功
                Log.e("alex", "change_unit_success");
            } else if (entry.getKey().equals("change_unit_failed")) {
                //改变单位失败
                Log.e("alex", "change_unit_failed");
            } else if (entry.getKey().equals("set_time_success")) {
                //设置时间成功
            } else if (entry.getKey().equals("set_time_failed")) {
                //设置时间失败
            } else if (entry.getKey().equals("set_user_success")) {
                //同步用户表成功
                Log.e("BodyFatDevice", "set_user_success");
            } else if (entry.getKey().equals("set_user_failed")) {
                //同步用户表失败
            } else if (entry.getKey().equals("data_start_send")) {
            } else if (entry.getKey().equals("data_measured_ing")) {
                //体脂称正在测量脂肪中
            } else if (entry.getKey().equals("data_error")) {
                //体脂称数据错误
            } else if (entry.getKey().equals("adc_measured_ing")) {
                //adc正在测量中
                return sendBodyFatData(5, bfData);
            } else if (entry.getKey().equals("adc_error")) {
                //adc异常
                return sendBodyFatData(6, bfData);
            } else if (entry.getKey().equals("user_id")) {
                //用户id
            } else if (entry.getKey().equals("mcu_date")) {
                //设备的日期
            } else if (entry.getKey().equals("mcu_time")) {
                //设备的时间
            } else if (entry.getKey().equals("no_aicare_wei_and_adc")) {
            } else if (entry.getKey().equals("no_aicare_fat_data")) {
            } else if (entry.getKey().equals("temp")) {
                //体温
            }
        }
        // Reached when the map is empty or holds only keys that do not return; bfData still keeps
        // any values stored during the walk.
        return null;
    }

    /**
     * Copies the device metadata into a fresh result with code 0 and the current time, then picks
     * the payload by resultType. Types -1, 5 and 7 carry no data, 1, 2 and 6 carry weight only, 4
     * carries adc only, and 3 carries every indicator. The data argument must be non-null for
     * types 1 to 4 and 6 because those branches read it. A value outside -1 and 1 to 7 matches no
     * case and leaves resultType as constructed.
     */
    private BleDeviceResult sendBodyFatData(int resultType, BodyFatData data) {
        BleDeviceResult result = new BleDeviceResult();
        result.deviceMac = this.getBleAddress();
        result.deviceType = getType();
        result.indicatorType = getIndicatorType();
        result.measureDate = new Date();
        result.deviceAlias = getBleAlias();
        result.code = 0;
        if (resultType == -1) {//-1表示异常
            result.resultType = -1;
        } else {
            switch (resultType) {
                case 1: {//携带体重正在测量
                    result.resultType = 1;
                    result.setData(new BleDeviceResult.BodyFatData(data.getWeight(), 0.0, 0.0));
                }
                break;
                case 2: {//携带体重测量完成
                    result.resultType = 2;
                    result.setData(new BleDeviceResult.BodyFatData(data.getWeight(), 0.0, 0.0));
                }
                break;
                case 3: {//携带完成的指标数据
                    result.resultType = 3;
                    result.setData(new BleDeviceResult.BodyFatData(data.getWeight(), data.getBmi(), data.getAdc(),
                            data.getBfr(), data.getSfr(), data.getUvi(), data.getRom(), data.getBmr(),
                            data.getBm(), data.getVwc(), data.getAge(), data.getPp()));
                }
                break;
                case 4: {
                    result.resultType = 4;
                    result.setData(new BleDeviceResult.BodyFatData(0.0, 0.0, data.getAdc()));
                    //表示正在测量ADC
                }
                break;
                case 5: {

                    result.resultType = 5;
                    //表示正在测量ADC

                }
                break;
                case 6: {
                    result.resultType = 6;
                    result.setData(new BleDeviceResult.BodyFatData(data.getWeight(), 0.0, 0.0));
                }
                break;
                case 7: {
                    result.resultType = 7;
                }
                break;
            }
        }

        return result;
    }
}
