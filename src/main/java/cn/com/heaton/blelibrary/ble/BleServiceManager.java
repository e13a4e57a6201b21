/*
 * Keeps one app-wide link to a bound BluetoothLeService and routes BLE work through it. init
 * checks BLE support, binds the service, and can then turn Bluetooth on, start a repeating scan
 * and start a repeating auto-connect loop. Scan, connect, notify, read, RSSI and write each store
 * one callback, replacing the one before, and hand the work to the service. Results come back as
 * numbered messages on the shared BleHandler to handleMessage, which calls the stored callbacks,
 * sends package-scoped broadcasts or saves device statuses through SpUtil. init must run first,
 * because it sets mContext and the adapter that the other methods use.
 */
package cn.com.heaton.blelibrary.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;

import cn.com.heaton.blelibrary.bean.BleDeviceStatus;
import cn.com.heaton.blelibrary.ble.callback.BleConnCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotiftCallback;
import cn.com.heaton.blelibrary.ble.callback.BleReadCallback;
import cn.com.heaton.blelibrary.ble.callback.BleReadRssiCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.exception.BleException;
import cn.com.heaton.blelibrary.ble.exception.BleNotSupportException;
import cn.com.heaton.blelibrary.ble.exception.BleServiceException;
import cn.com.heaton.blelibrary.ble.proxy.RequestLisenter;
import cn.com.heaton.blelibrary.ble.request.IMessage;
import cn.com.heaton.blelibrary.util.Preconditions;
import cn.com.heaton.blelibrary.util.SpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Generic over the device type T; handleMessage from IMessage is the single entry point for
 * results, and getInstance hands out one shared instance.
 */
public class BleServiceManager<T extends BleDevice> implements RequestLisenter<T>, IMessage {

    /**
     * Request code passed to startActivityForResult by turnOnBlueTooth(Activity), so the calling
     * activity can match it in onActivityResult.
     */
    public static final int REQUEST_ENABLE_BT = 1;

    private static final String TAG = "BleServiceManager";

    /**
     * Lock used only by connect, so swapping mBleConnCallback and starting the connection happen
     * as one step.
     */
    private final Object mLocker = new Object();
    private final ArrayList<T> mAutoDevices = new ArrayList<T>();
    /**
     * Filled in place by both filter overloads; the list object is never replaced, so a reference
     * from getFilterDeviceTypes sees later changes.
     */
    private List<Integer> deviceFilterTypes = new ArrayList<>();
    /**
     * Assigned by init from checkSupport and stays null if BLE is unsupported; isBleEnable and the
     * turnOn/turnOff methods read it directly.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private boolean mScanning;
    /**
     * Set true in onServiceConnected after the bind callback has run, so code inside onSucc still
     * sees false; set false on disconnect.
     */
    private boolean mBleServiceAvailable = false;
    private BluetoothLeService<T> mBluetoothLeService;

    /**
     * Holds the callback from the latest bind call; onServiceConnected and onServiceDisconnected
     * report through it.
     */
    private BindCallback mBindBleServiceManagerCallback;
    /**
     * One slot per request kind; a new request replaces the slot, and handleMessage sends every
     * later result of that kind to the newest callback.
     */
    private BleConnCallback<T> mBleConnCallback;
    private BleNotiftCallback<T> mBleNotiftCallback;
    private BleReadCallback<T> mBleReadCallback;
    private BleWriteCallback<T> mBleWriteCallback;
    private BleReadRssiCallback<T> mBleReadRssiCallback;
    private BleScanCallback<T> mScanCallback;
    private Context mContext;
    /**
     * Created in the constructor on the calling thread's Looper and used to deliver the scan
     * onStop callback on that thread.
     */
    private Handler mainHandler;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The binder is cast to the service's LocalBinder, so this connection only works with
            // the in-process service.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            // Options are passed in before initialize, and the mOptions value is read when the
            // connection arrives, so it is the one set by init.
            mBluetoothLeService.setBleManager(mOptions);
            mBluetoothLeService.initialize();
            if (mBindBleServiceManagerCallback != null)
                mBindBleServiceManagerCallback.onSucc();
            mBleServiceAvailable = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            if (mBindBleServiceManagerCallback != null)
                mBindBleServiceManagerCallback.onFailure(new BleServiceException("service connected failure"));
            mBleServiceAvailable = false;
            // Drops every pending message and runnable on the shared handler, which stops the
            // auto-connect loop (2528) and the auto-scan cycle.
            mHandler.getHandler().removeCallbacksAndMessages(null);
            mBluetoothLeService = null;
            L.e(TAG, "onServiceDisconnected 蓝牙服务断开");
        }
    };

    /**
     * Shared handler instance; the initializer below registers this manager as its message target,
     * so the most recently built manager receives the messages.
     */
    private final BleHandler mHandler = BleHandler.getHandler();
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile BleServiceManager instance;

    {
        // Instance initializer; it runs before the constructor body.
        mHandler.setHandlerCallback(this);
    }

    public BleServiceManager() {
        // new Handler() binds to the current thread's Looper; on Android it throws if that thread
        // has none, so the first getInstance call needs a Looper thread.
        mainHandler = new Handler();
    }

    /**
     * Defaults are in use until init replaces them with the caller's options.
     */
    private Options mOptions = new Options();

    /**
     * Sets up storage, logging, filters and the adapter, then binds the service; the post-bind
     * steps run only from onSucc.
     */
    public void init(Context context, InitCallback initCallback) {
        Preconditions.checkNotNull(context, "context is null");
        this.mContext = context;
        SpUtil.init(context);
        Preconditions.checkNotNull(initCallback, "InitCallback is null");
        // configOptions is called twice, once for the null check and once for the stored value.
        Preconditions.checkNotNull(initCallback.configOptions(), "option is null");
        this.mOptions = initCallback.configOptions();
        /**初始化日志管理*/
        L.init(mOptions);
        // A null or empty filter list leaves the current filter types unchanged.
        if (initCallback.configFilterTypes() != null && initCallback.configFilterTypes().size() > 0) {
            filter(initCallback.configFilterTypes());
        }
        // checkSupport reads mOptions.throwBleException, so it has to run after the options are
        // assigned.
        mBluetoothAdapter = checkSupport();
        if (mBluetoothAdapter == null) {
            // The exception is thrown and caught here at once, so it only prints a stack trace;
            // init then returns without binding.
            if (mOptions.throwBleException) {
                try {
                    throw new BleNotSupportException("init -> 此设备不支持蓝牙模块");
                } catch (BleNotSupportException e) {
                    e.printStackTrace();
                }
            }
            return;
        } else {
            bind(new BindCallback() {
                @Override
                public void onSucc() {
                    L.d(TAG, "init -> 绑定ble服务成功");

                    // With no Activity available, the adapter is asked to turn Bluetooth on
                    // directly instead of through the system dialog.
                    if (!isBleEnable()) {
                        turnOnBlueTooth();
                        L.d(TAG, "init -> 检测到蓝牙未开启，自动开启蓝牙");
                    }
                    if (mOptions.autoScan) {
                        autoScan();
                        L.d(TAG, "init -> 自动开启 scan");
                    }
                    if (mOptions.autoConnect) {
                        // Message 2528 makes handleMessage run autoConnect and post itself again
                        // every 2000 ms.
                        mHandler.sendEmptyMessage(2528);
                        L.d(TAG, "init -> 自动开启 connect");
                    }
                }

                @Override
                public void onFailure(BleException e) {
                    L.e(TAG, "init -> 绑定ble服务失败：" + e.getMessage());
                }
            });
        }
    }

    public interface BindCallback {

        void onSucc();

        void onFailure(BleException e);
    }

    /**
     * If the service is already bound, onSucc runs synchronously; otherwise it runs later from
     * onServiceConnected, once startService's binding completes.
     */
    public void bind(@NonNull BindCallback callback) {
        mBindBleServiceManagerCallback = callback;
        // Without an adapter, failure is reported at once and no binding is tried.
        if (mBluetoothAdapter == null) {
            mBindBleServiceManagerCallback.onFailure(new BleNotSupportException("ble is unable"));
            return;
        }
        if (mBluetoothLeService != null) {
            mBindBleServiceManagerCallback.onSucc();
        } else {
            startService();
        }
    }

    public interface InitCallback {

        Options configOptions();

        List<Integer> configFilterTypes();

    }

    /**
     * Rewrites the saved list with the first entry whose mac matches set to the new state; an
     * unknown mac rewrites the list unchanged, and a null or empty list is not written.
     */
    public void updateBleDeviceEnable(String mac, boolean enable) {
        List<BleDeviceStatus> bleDeviceEnables = SpUtil.getBleDevices();
        if (bleDeviceEnables == null || bleDeviceEnables.isEmpty()) {
            return;
        }
        for (int i = 0; i < bleDeviceEnables.size(); i++) {
            if (Objects.equals(bleDeviceEnables.get(i).getMac(), mac)) {
                bleDeviceEnables.get(i).setEnable(enable);
                break;
            }
        }
        SpUtil.setBleDevices(bleDeviceEnables);
    }

    /**
     * Public fields read directly; times are in milliseconds, and the whole object is also passed
     * to L.init and the service.
     */
    public static class Options {
        public boolean logBleExceptions = true;
        public boolean throwBleException = true;
        public boolean autoConnect = false;
        /**
         * 10 * 1000 gives 10 000 ms, ten seconds.
         */
        public int connectTimeout = 10 * 1000;
        public int scanPeriod = 10 * 1000;
        /**
         * Pause between the end of one scan window and the next scan when autoScan is on.
         */
        public int autoScanInterval = 5 * 1000;
        public boolean autoScan = false;
        public int serviceBindFailedRetryCount = 3;
        public int connectFailedRetryCount = 3;

        public UUID uuid_ota_service = UUID.fromString("0000fee8-0000-1000-8000-00805f9b34fb");
        public UUID uuid_ota_notify_cha = UUID.fromString("003784cf-f7e3-55b4-6c4c-9fd140100a16");
        public UUID uuid_ota_write_cha = UUID.fromString("013784cf-f7e3-55b4-6c4c-9fd140100a16");
    }

    public List<Integer> getFilterDeviceTypes() {
        return deviceFilterTypes;
    }

    public BluetoothLeService getBleService() {
        return mBluetoothLeService;
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed; true only means the bind was accepted, and
     * the ServiceConnection callback arrives later.
     */
    private boolean startService() {
        Intent gattServiceIntent = new Intent(mContext, BluetoothLeService.class);
        boolean ablecreate = mContext.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        if (ablecreate) {
            L.i(TAG, "service bind succseed!!!");
        } else {
            if (mOptions.throwBleException) {
                try {
                    throw new BleServiceException("Bluetooth service binding failed,Please check whether the service is registered in the manifest file!");
                } catch (BleServiceException e) {
                    e.printStackTrace();
                }
            }
        }
        return ablecreate;
    }

    /**
     * 解除蓝牙服务
     */
    public void unService() {
        // onServiceDisconnected is not called for an explicit unbind, so pending handler messages
        // are cleared here; mBleServiceAvailable is left as it is.
        mHandler.getHandler().removeCallbacksAndMessages(null);
        // Unbinding does not reset mBluetoothAdapter, so bind can later rebind through
        // startService.
        mContext.unbindService(mServiceConnection);
        mBluetoothLeService = null;
    }

    /**
     * Three checks in order: the BLE system feature, the BluetoothManager service, then the
     * adapter; the first to fail returns null, and throwBleException only decides whether a stack
     * trace is printed.
     */
    public BluetoothAdapter checkSupport() {
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            L.e(TAG, "Unable to support BLE.");
            if (mOptions.throwBleException) {
                try {
                    throw new BleNotSupportException("Unable to support BLE.");
                } catch (BleException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return null;
        }

        final BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            L.e(TAG, "Unable to initialize BluetoothManager.");
            if (mOptions.throwBleException) {
                try {
                    throw new BleNotSupportException("Unable to use BLE.");
                } catch (BleException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return null;
        }
        // This local shadows the field; init stores the returned value into the field itself.
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            L.e(TAG, "Unable to obtain a BluetoothAdapter.");
            if (mOptions.throwBleException) {
                try {
                    throw new BleNotSupportException("Unable to use BLE.");
                } catch (BleException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return null;
        }
        return mBluetoothAdapter;
    }

    /**
     * Clears the list and copies the arguments in, so calling it with no values leaves no filter
     * types.
     */
    public void filter(Integer... types) {
        deviceFilterTypes.clear();
        deviceFilterTypes.addAll(Arrays.asList(types));
    }

    public void filter(List<Integer> types) {
        deviceFilterTypes.clear();
        deviceFilterTypes.addAll(types);
    }

    /**
     * One instance is shared for every T; the raw construction plus the unchecked cast let each
     * caller pick its own T.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BleDevice> BleServiceManager<T> getInstance() {
        if (instance == null) {
            synchronized (BleServiceManager.class) {
                if (instance == null) {
                    instance = new BleServiceManager();
                }
            }
        }
        return instance;
    }

    public boolean isBleEnable() {
        return mBluetoothAdapter.isEnabled();
    }

    /**
     * Does nothing when Bluetooth is already on; otherwise it opens the system enable dialog, and
     * the answer comes to the activity.
     */
    public void turnOnBlueTooth(Activity activity) {
        if (isBleEnable()) {
            return;
        }
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    /**
     * Returns false both when Bluetooth is already on and when the adapter refuses; true only
     * means the adapter accepted the request.
     */
    public boolean turnOnBlueTooth() {
        if (isBleEnable()) {
            return false;
        }
        boolean enable = mBluetoothAdapter.enable();
        return enable;
    }

    public boolean turnOffBlueTooth() {
        if (!isBleEnable()) {
            return false;
        }
        return mBluetoothAdapter.disable();
    }

    /**
     * Starts a scan now, stops it after scanPeriod, then calls itself again autoScanInterval
     * later; with the defaults it scans from 0 to 10 s, pauses until 15 s, then repeats. mScanning
     * is set true here and never cleared.
     */
    private void autoScan() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBluetoothLeService.stopScan();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoScan();
                        L.d(TAG, "--- auto scan startScan ---");
                    }
                }, mOptions.autoScanInterval);
            }
        }, mOptions.scanPeriod);
        mScanning = true;
        mBluetoothLeService.startScan();
    }

    /**
     * For each device the service knows: an enabled device that is not connected or connecting and
     * is exposed gets a connect attempt; a disabled device that is connected is disconnected.
     */
    private void autoConnect() {
        Map<String, T> bleDevices = mBluetoothLeService.getBleDevices();
        for (T device : bleDevices.values()) {
            if (device.isEnable()) {//已启用
                if (device.isConnected() || device.isConnectting()) {
                    L.e(TAG, device.getBleAddress() + "|" + device.getBleAlias() + "自动连接-未禁用-设备-设备 【已连接】 || 【正在连接】");
                } else {//未连接
                    if (device.isExpose()) {
                        L.e(TAG, "自动连接-未禁用-设备-" + device.getBleAddress() + "|" + device.getBleAlias() + "尝试连接");
                        // Each connect replaces mBleConnCallback, so when several devices are
                        // tried in one pass, status messages for all of them go to the last
                        // callback; it reads the device from its argument.
                        connect(device, new BleConnCallback<T>() {
                            @Override
                            public void onConnectException(T device, int errorCode) {
                                String log = "自动连接-尝试连接的设备：" + device.getBleAlias() + "|" + device.getBleAddress();
                                L.d(TAG, log + " errorCode :" + errorCode);
                            }

                            @Override
                            public void onConnectionChanged(T device, int status) {
                                String log = "自动连接-尝试连接的设备：" + device.getBleAlias() + "|" + device.getBleAddress();
                                if (status == BleDevice.CONNECTED) {
                                    L.d(TAG, log + " state:已连接");
                                    // setPackage limits delivery to this app; the "result" extra
                                    // carries the device type.
                                    Intent intent = new Intent(ACTION_SEND_BLE_CONNECTED);
                                    intent.setPackage(mContext.getPackageName());
                                    intent.putExtra("result", device.getType());
                                    mContext.sendBroadcast(intent);
                                    // Replaces the shared notify callback on every successful
                                    // auto-connect, so data from any device goes through the
                                    // newest one.
                                    BleServiceManager.this.notify(new BleNotiftCallback<T>() {
                                        @Override
                                        public void onChanged(BleDeviceResult bleDeviceResult) {
                                            L.d(TAG, log + " 结果:" + bleDeviceResult.getData());
                                            // Only results with code 0 and resultType 3 are
                                            // broadcast again.
                                            if (bleDeviceResult.code == 0 && bleDeviceResult.resultType == 3) {
                                                sendBleResultBR(bleDeviceResult);
                                            }
                                        }
                                    });

                                }
                                if (status == BleDevice.DISCONNECT) {
                                    L.d(TAG, log + " state:断开连接");
                                }
                                if (status == BleDevice.CONNECTING) {
                                    L.d(TAG, log + " state:正在连接");
                                }
                            }
                        });
                    } else {
                        L.d(TAG, device.getBleAddress() + "|" + device.getBleAlias() + "设备 【未连接】 && 【已经处于扫描范围外】");
                    }
                }
            } else {
                // A disabled device that is only connecting is left alone.
                if (device.isConnected()) {
                    disconnect(device);
                    L.e(TAG, "自动连接-已禁用-设备-" + device.getBleAddress() + "|" + device.getBleAlias() + "尝试断开连接");
                }

            }
        }
    }

    /**
     * Does nothing while the service is unbound.
     */
    public void removeDeviceRecord(String address) {
        if (mBluetoothLeService == null) {
            return;
        }
        mBluetoothLeService.removeConnectedDevice(address);
    }

    private void sendBleResultBR(BleDeviceResult result) {
        Intent intent = new Intent(ACTION_SEND_BLE_RESULT);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("result", result);
        mContext.sendBroadcast(intent);
    }

    /**
     * Broadcast actions used by autoConnect, sendBleResultBR and the new-scan-result case in
     * handleMessage.
     */
    public final static String ACTION_SEND_BLE_CONNECTED = "com.cyvofen.newmoon.action.SEND_BLE_CONNECTED";
    public final static String ACTION_SEND_BLE_RESULT = "com.cyvofen.newmoon.action.SEND_BLE_RESULT";
    public final static String ACTION_SCAN_NEW_BLE = "com.cyvofen.newmoon.action.SCAN_NEW_BLE";

    /**
     * Starts the scan and calls onStart at once; after scanPeriod, autoScan schedules another
     * startScan autoScanInterval later without stopping, otherwise the scan stops and onStop is
     * posted to mainHandler. With the defaults and autoScan off, onStop comes at 10 s.
     */
    @Override
    public void startScan(@NonNull BleScanCallback<T> callback) {
        this.mScanCallback = callback;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mOptions.autoScan) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startScan(mScanCallback);
                        }
                    }, mOptions.autoScanInterval);//延迟再次扫描
                } else {
                    mScanning = false;
                    mBluetoothLeService.stopScan();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mScanCallback.onStop();
                        }
                    });
                }
            }
        }, mOptions.scanPeriod);//扫描指定时间
        mScanning = true;
        mBluetoothLeService.startScan();
        mScanCallback.onStart();
    }

    @Override
    public void stopScan() {
        if (mScanning) {
            mScanning = false;
            mBluetoothLeService.stopScan();
        }
    }

    @Override
    public boolean isScanning() {
        return mScanning;
    }

    /**
     * The returned value comes from the service's connect; later status changes arrive as messages
     * 2511 and 2523.
     */
    @Override
    public boolean connect(@NonNull T bleDevice, @NonNull BleConnCallback<T> callback) {
        synchronized (mLocker) {
            mBleConnCallback = callback;
            return mBluetoothLeService.connect(bleDevice.getBleAddress());
        }
    }

    /**
     * Only stores the callback; notify data arrives through messages 2525, 2512 and 2515.
     */
    @Override
    public void notify(@NonNull BleNotiftCallback<T> callback) {
        mBleNotiftCallback = callback;
    }

    @Override
    public void disconnect(@NonNull T bleDevice) {
        mBluetoothLeService.disconnect(bleDevice.getBleAddress());
    }

    /**
     * Returns whether the service started the read; the value arrives later as message 2513.
     */
    @Override
    public boolean read(@NonNull T bleDevice, @NonNull BleReadCallback<T> callback) {
        mBleReadCallback = callback;
        return mBluetoothLeService.readCharacteristic(bleDevice.getBleAddress());
    }

    /**
     * The RSSI value arrives later as message 2524 with an Integer in obj.
     */
    @Override
    public boolean readRssi(@NonNull T bleDevice, @NonNull BleReadRssiCallback<T> callback) {
        mBleReadRssiCallback = callback;
        return mBluetoothLeService.readRssi(bleDevice.getBleAddress());
    }

    /**
     * Delivery is confirmed later by message 2514 with the written characteristic.
     */
    @Override
    public boolean write(@NonNull T bleDevice, @NonNull byte[] data, @NonNull BleWriteCallback<T> callback) {
        mBleWriteCallback = callback;
        return mBluetoothLeService.wirteCharacteristic(bleDevice.getBleAddress(), data);
    }

    /**
     * Returns a new list of the service map's values, or an empty list while unbound, so changing
     * it does not touch the service's map.
     */
    public List<T> getBleDevices() {
        if (mBluetoothLeService == null) {
            return new ArrayList<>();
        }
        Map<String, T> bleDevices = mBluetoothLeService.getBleDevices();
        return new ArrayList<>(bleDevices.values());
    }

    /**
     * Returns null for an unknown address, and expects the service to be bound.
     */
    public T getBleDevice(String address) {
        Map<String, T> bleDevices = mBluetoothLeService.getBleDevices();
        return bleDevices.get(address);
    }

    /**
     * True only when at least one known device has this indicator type; no devices gives false.
     */
    public boolean containIndicator(int indicatorType) {
        List<T> bleDevices = getBleDevices();
        boolean isexit = false;
        if (bleDevices.size() > 0) {
            for (T device : bleDevices) {
                if (device.getIndicatorType() == indicatorType) {
                    isexit = true;
                    break;
                }
            }
        }
        return bleDevices.size() != 0 && isexit;
    }

    /**
     * Same check as containIndicator, but against the device type.
     */
    public boolean containDevice(int deviceType) {
        List<T> bleDevices = getBleDevices();
        boolean isexit = false;
        if (bleDevices.size() > 0) {
            for (T device : bleDevices) {
                if (device.getType() == deviceType) {
                    isexit = true;
                    break;
                }
            }
        }
        return bleDevices.size() != 0 && isexit;
    }

    public List<T> getConnetedDevices() {
        return mBluetoothLeService.getConnectedDevices();
    }

    /**
     * Dispatches service results by msg.what; the callbacks run on whichever thread the shared
     * handler delivers on.
     */
    @Override
    public void handleMessage(Message msg) {
        L.e(TAG, "handleMessage: " + msg.arg1);
        // An obj that is not a BleDevice becomes null, so the connection callbacks can get a null
        // device.
        final BleDevice bleDevice = (msg.obj instanceof BleDevice ? (BleDevice) msg.obj : null);
        switch (msg.what) {
            case 2511://返回连接状态
                // arg1 1, 0 and 2 map to the statuses CONNECTED, DISCONNECT and CONNECTING that autoConnect checks.
                // Any other arg1 is ignored.
                if (msg.arg1 == 1) {
                    mBleConnCallback.onConnectionChanged((T) bleDevice, BleDevice.CONNECTED);
                    L.e(TAG, "handleMessage:++++CONNECTED");
                } else if (msg.arg1 == 0) {
                    mBleConnCallback.onConnectionChanged((T) bleDevice, BleDevice.DISCONNECT);
                    L.e(TAG, "handleMessage:++++DISCONNECT");
                } else if (msg.arg1 == 2) {
                    mBleConnCallback.onConnectionChanged((T) bleDevice, BleDevice.CONNECTING);
                    L.e(TAG, "handleMessage:++++CONNECTING");
                }
                break;
            // arg1 carries the error code passed to onConnectException.
            case 2523://服务连接异常
                mBleConnCallback.onConnectException((T) bleDevice, msg.arg1);
                L.e(TAG, "handleMessage:++++CONNECT ERROR");
                break;
            case 2525://notify success
                // Checks both obj and the callback, so notify events before any notify call are
                // dropped.
                if (msg.obj == null || mBleNotiftCallback == null) break;
                mBleNotiftCallback.onNotifySuccess((BluetoothGatt) msg.obj);
                break;
            case 2512://所有的service与characteristic信息 主要用来获取写的通道
                if (msg.obj == null || mBleNotiftCallback == null) break;
                mBleNotiftCallback.onServicesDiscovered((BluetoothGatt) msg.obj);
                break;
            case 2513:
                // The type check skips a message whose obj is not a characteristic.
                if (msg.obj instanceof BluetoothGattCharacteristic) {
                    BluetoothGattCharacteristic bluetoothGattCharacteristic = (BluetoothGattCharacteristic) msg.obj;
                    mBleReadCallback.onReadSuccess(bluetoothGattCharacteristic);
                }
                break;
            case 2524:
                if (msg.obj instanceof Integer) {
                    int rssi = (Integer) msg.obj;
                    mBleReadRssiCallback.onReadRssiSuccess(rssi);
                }
                break;
            case 2514:
                if (msg.obj instanceof BluetoothGattCharacteristic) {
                    BluetoothGattCharacteristic data = (BluetoothGattCharacteristic) msg.obj;
                    mBleWriteCallback.onWriteSuccess(data);
                }
                break;
            // Runs one auto-connect pass and posts the next one 2000 ms later; the loop ends only
            // when the handler's queue is cleared.
            case 2528:
                autoConnect();
                mHandler.sendEmptyMessageDelayed(2528, 2000);
                break;
            case 2515:
                // 接收数据通知
                if (msg.obj == null || mBleNotiftCallback == null) break;
                mBleNotiftCallback.onChanged((BleDeviceResult) msg.obj);
                break;
            case 2526:
                // Only arg1 1000 forwards the device to the scan callback, and that call is posted
                // to the shared handler again.
                if (msg.arg1 == 1000) {
                    final T tempDevice = (T) bleDevice;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mScanCallback != null){
                                mScanCallback.onLeScan(tempDevice);
                            }
                        }
                    });
                }

                // The new-scan broadcast goes out for every 2526 message, whatever arg1 holds.
                Intent scanNew = new Intent();
                scanNew.setAction(ACTION_SCAN_NEW_BLE);
                scanNew.setPackage(mContext.getPackageName());
                mContext.sendBroadcast(scanNew);
                break;
            case 2527: {
                if (msg.obj != null) {
                    // Adds the status to the saved list without checking for an existing mac, so
                    // duplicates can build up; updateBleDeviceEnable changes only the first match.
                    BleDeviceStatus bleDeviceStatus = (BleDeviceStatus) msg.obj;
                    List<BleDeviceStatus> bleDevices = SpUtil.getBleDevices();
                    if (bleDevices != null) {
                        bleDevices.add(bleDeviceStatus);
                        SpUtil.setBleDevices(bleDevices);
                    } else {
                        List<BleDeviceStatus> bleDeviceStatuses = new ArrayList<>();
                        bleDeviceStatuses.add(bleDeviceStatus);
                        SpUtil.setBleDevices(bleDeviceStatuses);
                    }
                }
            }
            break;
        }
    }
}
