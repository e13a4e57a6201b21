/*
 * Keeps a Handler that uses this device as its callback. Finishing notification setup clears
 * hasGetBPMData and posts message 0, and recycleDevice drops every pending message. parseResult
 * returns null for every notification. getDeviceData builds a blood-pressure result from a raw
 * packet at most once per notification setup, reading a little-endian value through getShort.
 */
package cn.com.heaton.blelibrary.ble.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.BleDevice;
import cn.com.heaton.blelibrary.ble.BleDeviceResult;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.devices.util.CommandsBloodPressure;

import java.util.Date;

public class FakeEcgDevice extends BleDevice implements android.os.Handler.Callback {
    private int deviceType;
    private boolean hasGetBPMData = false;


    public FakeEcgDevice(String bleName, String bleAddress, Integer deviceType, Integer indicatorType, String imgUrl) {
        super(bleName, bleAddress, deviceType, indicatorType, imgUrl);
    }


   private BleWriteCallback mBleWriteCallback = new BleWriteCallback<BleDevice>() {
        @Override
        public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
            Log.e(BleDevice.TAG, "发送数据成功");
        }
    };

    private final  CommandsBloodPressure bloodPressureCommand = new CommandsBloodPressure();

    @Override
    public void onSetNotificationCHARCompleted() {
        hasGetBPMData = false;
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public BleDeviceResult parseResult(BluetoothGattCharacteristic characteristic) {
        return null;
    }

    @Override
    public void recycleDevice() {
        if (mHandler!=null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * new Handler(this) binds to the Looper of the constructing thread, so the device must be
     * created on a thread that has one.
     */
    private final Handler mHandler= new Handler(this);

    @Override
    public boolean handleMessage(Message msg) {
        // Only what == -1 is acted on, and only by a log line; returning false lets the Handler
        // fall back to its own handleMessage.
        switch (msg.what) {
            case -1:
                Log.e("alex", "发送BPM -01取消请求心跳 --> ");
                break;
        }
        return false;
    }
    private void stopHeartbeatMcu() {
        mHandler.sendEmptyMessage(-1);
    }

    private BleDeviceResult getDeviceData(int type, byte[] data) {
        BleDeviceResult result = new BleDeviceResult();
        // The flag is set before the length check, so a packet of 8 bytes or fewer still uses up
        // the single result allowed until the next notification setup.
        if (hasGetBPMData)return null;
        hasGetBPMData = true;
        if (data.length > 8) {
            result.deviceType = getType();
            result.code = 0;
            result.deviceAlias = getBleAlias();
            result.measureDate = new Date();
            result.deviceMac = getBleAddress();
            result.resultType = 3;
            result.indicatorType = getIndicatorType();
            result.setData(new BleDeviceResult.BPData(getShort(data, 8), data[10], data[11]));
            return result;
        }
        return null;
    }
    public short getShort(byte[] data, int offset) {
        Log.e("gaoxy", "508==" + data[offset + 1] + "==" + (data[offset + 1] << 8) + "==" + data[offset]);
        // Little-endian signed 16-bit read: data[offset] is the low byte masked to 0..255, and
        // data[offset + 1] is the high byte and keeps its sign. E.g. 0x78, 0x01 gives 376, and
        // 0x00, 0xFF gives -256.
        return (short) (data[offset + 1] << 8 | data[offset] & 0xff);
    }
    private void sendACK() {
        // Posts message 2 to the same handler after a 300 ms delay.
        mHandler.sendEmptyMessageDelayed(2, 300);
    }

}
