/*
 * Drives a blood-glucose meter through a Handler-timed request cycle and reassembles its
 * notifications into packets. Once notifications are enabled, a connection request is written
 * every second until a write fails or an information packet arrives. For the GLU model the
 * heartbeat then stops, and a result request follows 300 ms later; each result packet triggers
 * another request. Incoming bytes go into a 100-byte ring buffer, from which at most one packet
 * per call is cut at a 0x55 header using the length byte that follows. Only the first glucose
 * value per session is returned, after division by 18.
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
import cn.com.heaton.blelibrary.ble.devices.util.CommandsBloodSuagr;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

public class BiolandBGMDevice extends BleDevice implements Handler.Callback{
    private static final int BP = 0x01;
    private static final int GLU = 0x02;
    private final CommandsBloodSuagr bloodSugarCommand;
    /**
     * Ring-buffer write index into cmdData; wraps to 0 at the end of the array.
     */
    private int save_pointer;
    /**
     * Ring-buffer read index; the buffer counts as empty when it equals save_pointer.
     */
    private int get_pointer;
    private byte[] cmdData = new byte[100];
    /**
     * Length byte of the current packet; it counts the 0x55 header itself, since the copy below
     * starts at the header.
     */
    private int packetLength;
    /**
     * Count of bytes stored but not yet consumed; compared with the length byte to decide whether
     * a whole packet has arrived.
     */
    private int readbyes;
    /**
     * Model byte taken from byte 5 of the information packet; result packets are only parsed when
     * it equals GLU.
     */
    private byte mDeviceType;
    /**
     * Set by the first converted result so later result packets in the same session yield null;
     * cleared when notifications are enabled again.
     */
    private boolean hasGetBGMData = false;
    private final Handler mHandler;

    protected BiolandBGMDevice(String name, String mac, Integer type, Integer indicatorType,String aliases) {
        super(name, mac, type, indicatorType,aliases);
        bloodSugarCommand = new CommandsBloodSuagr();
        // The Handler binds to the Looper of the constructing thread, so heartbeat writes and
        // delayed requests run there.
        mHandler = new Handler(this);
    }

    /**
     * 一开始就发送心跳
     */
    @Override
    public void onSetNotificationCHARCompleted() {
        hasGetBGMData = false;
        // Starts the heartbeat; message 0 reposts itself each second while writes succeed.
        mHandler.sendEmptyMessage(0);
    }



    @Override
    public boolean handleMessage(Message msg) {
        boolean succ;
        switch (msg.what) {
            // A failed write posts -1 to cancel the loop; a successful one schedules the next
            // heartbeat in 1000 ms.
            case 0:// 发送0x5A->0x0A->0x00
                succ = sendBloodSugarDataByte((byte) 0x0A, (byte) 0x00);// 发送连接请求心跳
                if (!succ) {// 中断心跳
                    Log.e("alex", "发送00连接请求心跳 --> succ:" + succ);
                    stopHeartbeatMcu();
                } else {// 继续心跳
                    Log.e("alex", "发送00连接请求心跳 --> succ:" + succ);
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
                break;
            // Result request, posted 300 ms after the information packet and after each result
            // packet; it does not repeat on its own.
            case 3://发送-03获取测量结果包
                succ = sendBloodSugarDataByte((byte) 0x0A, (byte) 0x03);
                break;
            // Removes pending heartbeat messages only; a delayed result request (what 3) stays
            // queued.
            case (-1)://发送-01 停止心跳
                Log.e("alex", "发送-01取消请求心跳 --> ");
                mHandler.removeMessages(0);
                break;
        }
        return false;
    }


    @Override
    public BleDeviceResult parseResult(BluetoothGattCharacteristic characteristic) {
        BleDeviceResult res = getDataBloodSugar(characteristic.getValue());
        return res;
    }

    @Override
    public void recycleDevice() {
        if (mHandler != null) {
            // Drops every pending heartbeat and result request, so no writes follow once the
            // device is recycled.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void getResultDataPackage() {
        mHandler.sendEmptyMessageDelayed(3, 300);
    }

    private void stopHeartbeatMcu() {
        mHandler.sendEmptyMessage(-1);
    }


    private BleWriteCallback mBleWriteCallback = new BleWriteCallback<BleDevice>() {
        @Override
        public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
            // 发送数据到设备成功！
            Log.e(TAG, "发送数据成功");
        }

    };

    /**
     * 往设备写入数据
     *
     * @param cmd  命令
     * @param head 信息头
     * @return 是否发送成功
     */
    private boolean sendBloodSugarDataByte(byte cmd, byte head) {
        final byte[] tchCommand = bloodSugarCommand.getSystemdate((byte) 0x5A, cmd, head);

        boolean succ = BleServiceManager.getInstance().write(this, tchCommand, mBleWriteCallback);
        if (!succ) {
            Log.e(TAG, "发送数据失败!");
        }
        return succ;
    }

    /***
     *中心指令解析
     */
    private BleDeviceResult getDataBloodSugar(byte[] tempByte) {

        // Stays null unless a complete result packet yields the session's first value.
        BleDeviceResult result = null;

        int Value;
        int i = 0;
        short Bgvalue0;

        while (i < tempByte.length) {
            // Every byte of the notification is copied without a check against get_pointer, so
            // more than 100 unread bytes wrap over the oldest ones.
            cmdData[save_pointer++] = tempByte[i++];
            readbyes++;

            if (save_pointer >= cmdData.length) {
                save_pointer = 0;
            }

        }

        /**
         *判断是否取到一包数据,有数据返回Value 为1
         */
        while ((save_pointer != get_pointer) && (cmdData[get_pointer] != (byte) 0x55)) {
            // Discards bytes before the next 0x55 header, such as leftovers of a broken packet,
            // and lowers the unread count for each.
            get_pointer++;
            if (get_pointer >= cmdData.length) {
                get_pointer = 0;
            }
            readbyes--;
        }
        // A packet is ready when a 0x55 header sits at get_pointer, the next byte is above 4 and
        // at least that many bytes are unread. That byte is signed, so a length above 127 reads as
        // negative and fails. E.g. with 12 unread bytes, length 0x0E (14) waits for the next
        // notification.
        if ((save_pointer != get_pointer) && (cmdData[get_pointer] == (byte) 0x55) && (cmdData[(get_pointer + 1) % cmdData.length] > 4) && (readbyes >= (packetLength = cmdData[(get_pointer + 1) % cmdData.length]))) {
            Value = 1;
        } else {
            Value = 0;
        }

        if (Value == 1) {
            /**
             *确保一包有效数据,取出数据包
             */
            // 获取包长度
            packetLength = (cmdData[(get_pointer + 1) % cmdData.length]);
            // Exactly packetLength bytes, header included, are moved out; bytes after them stay
            // buffered for the next call.
            if (packetLength > 0) {
                byte[] commands = new byte[packetLength];

                /**
                 *取出需要的数据包并指针处理
                 */
                for (int ii = 0; ii < packetLength; ii++) {
                    commands[ii] = cmdData[get_pointer++];
                    readbyes--;

                    if (get_pointer >= cmdData.length) {
                        get_pointer = 0;
                    }

                }
                StringBuilder sb = new StringBuilder(commands.length);
                for (int ii = 0; ii < commands.length; ii++) {
                    sb.append(String.format("%02X ", commands[ii]));
                }
                String string = sb.toString();



                // Byte 2 is the packet kind.
                switch (commands[2]) {
                    /**
                     *信息包Information
                     */
                    case 0x00:
                        Log.e("alex", "ble ---> " + "BGM 收到00信息包 | " + string);

                        byte[] sequence = new byte[5];
                        // 0x0009~0x000D 5byte <物理序列号>
                        for (int ii = 0; ii < sequence.length; ii++) {
                            // Bytes 9 to 13 are copied only to be logged.
                            sequence[ii] = commands[9 + ii];
                        }
                        StringBuilder sequenceSb = new StringBuilder(commands.length);
                        for (byte aByte : sequence) {
                            sequenceSb.append(String.format("%02X ", aByte));

                        }
                        Log.e("gaoxy", "sequenceString  " + sequenceSb.toString());

                        // 0x0005	<机型>
                        int dataType = commands[5];
                        mDeviceType = (byte) dataType;
                        // The BP branch is empty, so for that model the heartbeat keeps running.
                        if (mDeviceType == BP) {
                            // TODO: 血压
                        } else if (mDeviceType == GLU) {
                            // The heartbeat is cancelled first; the result request then goes out
                            // 300 ms later.
                            stopHeartbeatMcu();
                            Log.e("alex", "ble ---> " + "BGM 发送03获取结果包");
                            getResultDataPackage();
                        }
                        break;
                    /**
                     * 结束包
                     */
                    case 0x05:
                        Log.e("alex", "ble ---> " + "BGM 收到05结束包");
                        stopHeartbeatMcu();
                        break;
                    /**
                     * 错误包
                     */
                    case (byte) 0xEE:
                        Log.e("alex", "ble ---> " + "BGM 收到0xEE错误包");
                        Log.e(TAG, "测量错误");
                        stopHeartbeatMcu();
                        break;
                    /**
                     * 结果包
                     */
                    case 0x03:

                        // TODO: 血压结果
                        if (mDeviceType == GLU) {

                            Log.e("alex", "ble ---> " + "BGM 收到结果包 | " + string);

                            // Bytes 9-10 hold the raw reading, little-endian; e.g. 0x6C, 0x00
                            // gives 108.
                            Bgvalue0 = getShort(commands, 9);
                            String res0 = Bgvalue0 + "";
                            result = swithXueTang(res0);


                            Log.e("alex", "ble ---> " + "BGM 发送03获取结果包");
                            // Asks for the next result packet even when this one returned null
                            // because a value was already taken.
                            getResultDataPackage();
                        }
                        break;

                    default:
                        break;


                }
            }
        }
        Log.e("alex", "ble ---> " + "BGM 返回数据" + (result != null ? result.getData(BleDeviceResult.BGData.class) : null));
        return result;
    }

    private short getShort(byte[] buf, int start) {
        // 小端序读取16位有符号数
        short result;
        Log.e("gaoxy", "508==" + buf[start + 1] + "==" + (buf[start + 1] << 8) + "==" + buf[start]);
        // The low byte is masked to 0-255 while the high byte keeps its sign, so 0x2C, 0x01 gives
        // 300 and 0xFF, 0xFF gives -1.
        result = (short) ((((buf[start + 1] << 8)) | (buf[start] & 0xFF)));
        return result;
    }


    private BleDeviceResult swithXueTang(String Result) {
        // Later result packets in the same session are dropped here.
        if (hasGetBGMData) {
            return null;
        }

        hasGetBGMData = true;

        BleDeviceResult result;
        double value1 = Double.parseDouble(Result);
        // Divides by 18, e.g. 108 gives 6.0 and 100 gives 5.555…, which the formatter below rounds
        // half up to 5.6.
        double BG = value1 / 18;

        // Locale.US and no grouping keep the text as plain digits with a dot, so
        // Double.parseDouble below can read it back.
        NumberFormat jwNum = NumberFormat.getInstance(Locale.US);// 用于保留1位小数
        jwNum.setGroupingUsed(false);
        jwNum.setRoundingMode(RoundingMode.HALF_UP);
        jwNum.setMinimumFractionDigits(1);
        jwNum.setMaximumFractionDigits(1);


        result = new BleDeviceResult();

        result.deviceType = getType();
        result.code = 0;// 标识可输出数据
        result.resultType = 3;
        result.deviceAlias = getBleAlias();
        result.measureDate = new Date();
        result.deviceMac = getBleAddress();
        result.indicatorType = getIndicatorType();
        result.setData(new BleDeviceResult.BGData(Double.parseDouble(jwNum.format(BG))));
        return result;
    }
}
