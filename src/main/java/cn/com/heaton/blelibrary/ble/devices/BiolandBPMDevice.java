/*
 * Drives a blood-pressure monitor through a Handler-timed heartbeat and answers its packets with
 * the same acknowledgement command. Once notifications are enabled, command 0x0B/0x05 is written
 * every second until a write fails or a packet stops it. The information packet sets deviceType
 * from byte 5, and only when that is 1 are start, end and result packets handled. Start and result
 * packets stop the heartbeat and get one acknowledgement 300 ms later. Only the first result per
 * session is returned; hasGetBPMData is reset when notifications are enabled again.
 */
package cn.com.heaton.blelibrary.ble.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.BleDevice;
import cn.com.heaton.blelibrary.ble.BleDeviceResult;
import cn.com.heaton.blelibrary.ble.BleServiceManager;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.devices.util.CommandsBloodPressure;

import java.util.Date;

public class BiolandBPMDevice extends BleDevice implements Handler.Callback{
    private final CommandsBloodPressure bloodPressureCommand;
    private final Handler mHandler;
    /**
     * Model byte from the last information packet; it is kept across notifications, so later
     * packets are read against it.
     */
    private int deviceType;
    /**
     * Set by the first parsed result so later result packets in the session return null.
     */
    private boolean hasGetBPMData = false;

    protected BiolandBPMDevice(String name, String mac, Integer type, Integer indicatorType,String aliases) {
        super(name, mac, type, indicatorType,aliases);
        bloodPressureCommand = new CommandsBloodPressure();
        mHandler = new Handler(this);
    }

    @Override
    public void onSetNotificationCHARCompleted() {
        hasGetBPMData = false;
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public BleDeviceResult parseResult(BluetoothGattCharacteristic characteristic) {
        final byte[] bpCommand = characteristic.getValue();
        BleDeviceResult data = getData(bpCommand);

        return data;
    }

    @Override
    public void recycleDevice() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        boolean succ;
        switch (msg.what) {
            // A failed write stops the loop via -1; a successful one repeats it in 1000 ms.
            case 0:// 发送05
                succ = sendDataByte();
                if (!succ) {// 中断心跳
                    Log.e("alex", "发送BPM 05连接请求心跳 --> succ:" + succ);
                    stopHeartbeatMcu();
                } else {// 继续心跳
                    Log.e("alex", "发送BPM 05连接请求心跳 --> succ:" + succ);
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
                break;
            // One-off acknowledgement scheduled by sendACK; it does not reschedule itself.
            case 2://发送05
                succ = sendDataByte();
                break;
            // Cancels only pending heartbeats; an acknowledgement already scheduled still goes
            // out.
            case (-1)://发送-01 停止心跳
                Log.e("alex", "发送BPM -01取消请求心跳 --> ");
                mHandler.removeMessages(0);
                break;
        }
        return false;
    }

    private void stopHeartbeatMcu() {
        mHandler.sendEmptyMessage(-1);
    }

    private boolean sendDataByte() {
        Log.e("alex", "发送BPM 05应答包--->ble");
        final byte[] bpCommand = bloodPressureCommand.getSystemdate((byte) 0x5A,(byte)0x0B,(byte)0x05);
        boolean succ = BleServiceManager.getInstance().write(this, bpCommand, mBleWriteCallback);
        if (!succ) {
            Log.e(TAG, "发送数据失败!");
        }
        return succ;
    }

    private BleWriteCallback mBleWriteCallback = new BleWriteCallback<BleDevice>() {
        @Override
        public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
            // 发送数据到设备成功！
            Log.e(TAG, "发送数据成功");
        }
    };

    private BleDeviceResult getData(byte[] commands) {

        StringBuilder sb = new StringBuilder(commands.length);
        for (int ii = 0; ii < commands.length; ii++) {
            sb.append(String.format("%02X ", commands[ii]));
        }

        // Each notification is taken as one whole packet beginning with 0x55; no bytes are carried
        // over between calls.
        Log.e("alex", "ble --->  收到的数据长度：" + commands.length + "|" + sb.toString());
        // 包头
        if (commands[0] == 0x55) {

            // 00信息包
            if (commands.length >= 10 && commands[1] == 0x10 && commands[2] == 0x00) {
                // Information packet: at least 10 bytes, length byte 0x10 and kind 0x00.
                Log.e("alex", "ble ---> 收到00信息包");
                // 判断是血压还是血糖

                deviceType = commands[5];
                stopHeartbeatMcu();
                // 发送05
                sendACK();

                Log.e("gaoxy", "血压1；血糖2  " + deviceType);


            }




            // The same notification is then checked against deviceType, which the information
            // packet may just have set; its length byte 0x10 matches neither branch below.
            if (deviceType == 1) {
                /*
                    血压01 03 04包应答处理
                 */
                // 01开始包
                if (commands.length == 6 && commands[1] == 0x06) {
                    // Six-byte packets with length byte 0x06: kind 0x01 starts a measurement and
                    // is acknowledged, while kind 0x04 ends it and is only logged.
                    if (commands[2] == 0x01) {
                        Log.e("alex", "ble ---> 收到01开始包");
                        stopHeartbeatMcu();
                        // 发送05
                        sendACK();
                    } else if (commands[2] == 0x04) {// 04结束包
                        Log.e("alex", "ble ---> 收到04结束包");
                    }
                } else if (commands.length >= 13 && commands[1] == 0x0f && commands[2] == 0x03) {// 03结果包

                    Log.e(TAG, "结果");
                    Log.e("alex", "ble ---> 收到03结果包");

                    // Parsed before the acknowledgement is scheduled; a null here, because a value
                    // was already taken, is still acknowledged.
                    BleDeviceResult deviceData = getDeviceData(deviceType, commands);

                    stopHeartbeatMcu();
                    // 发送05
                    sendACK();

                    return deviceData;
                }
            }
        }

        return null;
    }

    private BleDeviceResult getDeviceData(int deviceType, byte[] buf) {
        BleDeviceResult result = new BleDeviceResult();
        // Only the first result per session is parsed; the BleDeviceResult created above is
        // discarded when this returns null.
        if (hasGetBPMData) {
            return null;
        }

        hasGetBPMData = true;

        short Bgvalue0;

        // The only caller requires at least 13 bytes, so this check passes there and bytes 8 to 11
        // are in range.
        if (buf.length > 8) {
            // 0x0008~0x0009
            Bgvalue0 = getShort(buf, 8);

            result.deviceType = getType();
            result.code = 0;// 标识可输出数据
            result.deviceAlias = getBleAlias();
            result.measureDate = new Date();
            result.deviceMac = getBleAddress();
            result.resultType = 3;
            result.indicatorType = getIndicatorType();

            byte shuchu;
            byte shuchu2;

            // 0x000A, 0x000B
            shuchu = buf[10];
            shuchu2 = buf[11];
            // Bytes 8-9 form a signed little-endian short, e.g. 0x78, 0x00 gives 120; bytes 10 and
            // 11 go into BPData as raw signed bytes.
            result.setData(new BleDeviceResult.BPData(Bgvalue0, shuchu, shuchu2));
            return result;
        }
        return null;
    }


    public short getShort(byte[] buf, int start) {
        // 小端序读取16位有符号数
        short result;
        Log.e("gaoxy", "508==" + buf[start + 1] + "==" + (buf[start + 1] << 8) + "==" + buf[start]);
        // The low byte is masked to 0-255 while the high byte keeps its sign.
        result = (short) ((((buf[start + 1] << 8)) | (buf[start] & 0xFF)));
        return result;
    }

    private void sendACK() {
        // Goes out 300 ms later as message 2, after the -1 posted just before it has cancelled the
        // heartbeat.
        mHandler.sendEmptyMessageDelayed(2,300);
    }

}
