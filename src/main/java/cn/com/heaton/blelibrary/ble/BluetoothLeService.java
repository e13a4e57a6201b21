/*
 * Runs the scanning and GATT side of the library as a bound Android service. Scan results are
 * moved to the main thread, filtered through BleFilter and turned into driver objects kept by
 * address. connect opens a GATT link whose callbacks run in a fixed order: discover services, pick
 * the write and read characteristics, enable notify descriptors one at a time, then hand each
 * notified value to the driver. Per-address link state lives in concurrent maps that close clears
 * together. A main-thread timeout posted with the address as its token ends connections that
 * stall. Until initialize succeeds, scanning and connecting do nothing.
 */
package cn.com.heaton.blelibrary.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import cn.com.heaton.blelibrary.bean.BleDeviceStatus;
import cn.com.heaton.blelibrary.ble.filter.BleFilter;
import cn.com.heaton.blelibrary.util.SpUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Scans for the devices that BleFilter supports, connects to them over GATT, turns on their notify
 * characteristics and hands each notified value to the device's driver. Every event goes to
 * BleHandler as a message: 2511 connection state (arg1 1 connected, 0 disconnected, 2 connecting),
 * 2523 connect error (arg1 the GATT status or CONNECT_TIMEOUT), 2512 services discovered, 2525
 * notifications on, 2513 read, 2514 written, 2524 rssi, 2515 a driver's result, 2526 a new device
 * (arg1 1000), 2527 a new device record to store.
 */
public class BluetoothLeService<T extends BleDevice> extends Service {
    private static final String TAG = "BluetoothLeService";
    /**
     * The standard client characteristic configuration descriptor; writing it turns a
     * characteristic's notifications or indications on at the remote device.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** arg1 of a 2523 message when the device did not connect within Options.connectTimeout. */
    public static final int CONNECT_TIMEOUT = 2510;

    private final IBinder mBinder = new LocalBinder();
    private final BleHandler mHandler = BleHandler.getHandler();
    /**
     * A separate main-thread handler for this service's own work: moving scan results over and
     * running connect timeouts.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * These defaults apply until setBleManager supplies the manager's options; connectTimeout is
     * read from here on each connect.
     */
    private BleServiceManager.Options mOptions = new BleServiceManager.Options();
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Drivers by address. An entry survives disconnects, so the device keeps its enable and expose
     * flags; only removeConnectedDevice drops it.
     */
    private final Map<String, T> mBleDevices = new ConcurrentHashMap<>();
    private final Map<String, BluetoothGatt> mGatts = new ConcurrentHashMap<>();
    private final Map<String, BluetoothGattCharacteristic> mWriteCharacteristics = new ConcurrentHashMap<>();
    private final Map<String, BluetoothGattCharacteristic> mReadCharacteristics = new ConcurrentHashMap<>();
    /**
     * Pending notification descriptors per address, drained one write at a time by
     * writeNextDescriptor.
     */
    private final Map<String, Queue<BluetoothGattDescriptor>> mDescriptorQueues = new ConcurrentHashMap<>();
    /** Devices seen since the scan started. */
    private final Set<String> mSeen = new HashSet<>();

    /**
     * Returned by onBind so a client in the same process can call this service directly.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService<T> getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        // Closes every open link over a snapshot of the addresses, since close removes each one
        // from mGatts.
        for (String address : new ArrayList<>(mGatts.keySet())) {
            close(address);
        }
        // Drops pending timeouts and queued scan results so none of them run after the service is
        // gone.
        mMainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Connects already waiting keep the timeout they were posted with.
     */
    public void setBleManager(BleServiceManager.Options options) {
        mOptions = options;
    }

    /**
     * Returns false when the system offers no Bluetooth manager or adapter.
     */
    public boolean initialize() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            L.e(TAG, "Unable to initialize BluetoothManager.");
            return false;
        }
        mBluetoothAdapter = bluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    public void startScan() {
        if (mBluetoothAdapter == null) return;
        // Clearing the seen set starts a fresh window, which stopScan later compares against.
        mSeen.clear();
        mBluetoothAdapter.startLeScan(mLeScanCallback);
    }

    /**
     * A device not seen during the scan that ends here counts as out of range.
     */
    public void stopScan() {
        if (mBluetoothAdapter == null) return;
        mBluetoothAdapter.stopLeScan(mLeScanCallback);
        // Each known driver's expose flag becomes whether this scan saw it. For example, a device
        // found in an earlier scan but not in this one turns false.
        for (T device : mBleDevices.values()) {
            device.setExpose(mSeen.contains(device.getBleAddress()));
        }
    }

    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, final byte[] scanRecord) {
            final String address = device.getAddress();
            final String name = device.getName();
            // Drivers make their handlers when created, so devices are made on the main thread.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onDeviceFound(address, name, scanRecord);
                }
            });
        }
    };

    private void onDeviceFound(String address, String name, byte[] scanRecord) {
        // Records without advertising data are ignored. BleFilter decides support from the name
        // and the record, and returns -1 for unsupported devices.
        if (scanRecord == null) return;
        int type = BleFilter.getSupportDeviceType(name, scanRecord);
        if (type == -1) return;
        // Only supported devices are counted as seen.
        mSeen.add(address);
        T device = mBleDevices.get(address);
        // A known device is only marked exposed again, so 2526 fires once per address for as long
        // as its driver is kept.
        if (device != null) {
            device.setExpose(true);
            return;
        }
        device = BleFilter.getBleDevice(address, name, type);
        device.setExpose(true);
        // A stored record restores whether auto connect is allowed. With no record, the device
        // starts enabled and a 2527 carries a new enabled record to be stored.
        BleDeviceStatus status = findStatus(address);
        if (status != null) {
            device.setEnable(status.isEnable());
        } else {
            mHandler.obtainMessage(2527, new BleDeviceStatus(address, true)).sendToTarget();
        }
        mBleDevices.put(address, device);
        L.d(TAG, "found " + name + "|" + address + " type " + type);
        // Sent after the put, so the receiver can already look the device up by address.
        mHandler.obtainMessage(2526, 1000, 0, device).sendToTarget();
    }

    /**
     * Returns the first stored record whose MAC equals the address exactly, or null when nothing
     * matches or nothing is stored.
     */
    private BleDeviceStatus findStatus(String address) {
        List<BleDeviceStatus> records = SpUtil.getBleDevices();
        if (records == null) return null;
        for (BleDeviceStatus record : records) {
            if (address.equals(record.getMac())) return record;
        }
        return null;
    }

    public boolean connect(final String address) {
        final T device = mBleDevices.get(address);
        if (mBluetoothAdapter == null || device == null) return false;
        // Closing any earlier link first also cancels its pending timeout, keeping at most one
        // GATT per address.
        close(address);
        BluetoothDevice remote = mBluetoothAdapter.getRemoteDevice(address);
        // The state is set before connectGatt, so it already reads CONNECTING when the timeout or
        // the callback checks it.
        device.setConnectionState(BleDevice.CONNECTING);
        mHandler.obtainMessage(2511, 2, 0, device).sendToTarget();
        BluetoothGatt gatt = remote.connectGatt(this, false, mGattCallback);
        // A null GATT means the attempt never started, so the device is reported disconnected at
        // once and no timeout is posted.
        if (gatt == null) {
            device.setConnectionState(BleDevice.DISCONNECT);
            mHandler.obtainMessage(2511, 0, 0, device).sendToTarget();
            return false;
        }
        mGatts.put(address, gatt);
        // The address is the token, so a connect or a disconnect removes its own timeout.
        mMainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (device.isConnectting()) {
                    L.e(TAG, address + " connect timeout");
                    mHandler.obtainMessage(2523, CONNECT_TIMEOUT, 0, device).sendToTarget();
                    close(address);
                    device.setConnectionState(BleDevice.DISCONNECT);
                    mHandler.obtainMessage(2511, 0, 0, device).sendToTarget();
                }
            }
        }, address, SystemClock.uptimeMillis() + mOptions.connectTimeout);
        return true;
    }

    /**
     * Only asks the link to drop; cleanup happens when onConnectionStateChange reports the
     * disconnect.
     */
    public void disconnect(String address) {
        BluetoothGatt gatt = mGatts.get(address);
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /**
     * Reads the readable characteristic chosen at service discovery. Returns false before
     * discovery or when the stack refuses the read.
     */
    public boolean readCharacteristic(String address) {
        BluetoothGatt gatt = mGatts.get(address);
        BluetoothGattCharacteristic characteristic = mReadCharacteristics.get(address);
        return gatt != null && characteristic != null && gatt.readCharacteristic(characteristic);
    }

    public boolean readRssi(String address) {
        BluetoothGatt gatt = mGatts.get(address);
        return gatt != null && gatt.readRemoteRssi();
    }

    /**
     * Writes to the characteristic chosen at discovery. Returns false before discovery, when there
     * is no writable characteristic, or when the stack refuses the write.
     */
    public boolean wirteCharacteristic(String address, byte[] data) {
        BluetoothGatt gatt = mGatts.get(address);
        BluetoothGattCharacteristic characteristic = mWriteCharacteristics.get(address);
        if (gatt == null || characteristic == null) return false;
        characteristic.setValue(data);
        return gatt.writeCharacteristic(characteristic);
    }

    /**
     * Returns the live map, so callers see later changes.
     */
    public Map<String, T> getBleDevices() {
        return mBleDevices;
    }

    public List<T> getConnectedDevices() {
        List<T> connected = new ArrayList<>();
        for (T device : mBleDevices.values()) {
            if (device.isConnected()) connected.add(device);
        }
        return connected;
    }

    /**
     * Forgets the device: its connection is closed and its driver stopped.
     */
    public void removeConnectedDevice(String address) {
        // The GATT is released without waiting for a disconnect callback. A callback that still
        // arrives finds no driver and only closes its GATT.
        close(address);
        T device = mBleDevices.remove(address);
        if (device != null) {
            device.setConnectionState(BleDevice.DISCONNECT);
            device.recycleDevice();
        }
    }

    private void close(String address) {
        // Cancels the connect timeout that was posted with this address as its token.
        mMainHandler.removeCallbacksAndMessages(address);
        BluetoothGatt gatt = mGatts.remove(address);
        mWriteCharacteristics.remove(address);
        mReadCharacteristics.remove(address);
        // After this, reads and writes for the address return false until the next service
        // discovery.
        mDescriptorQueues.remove(address);
        if (gatt != null) {
            gatt.close();
        }
    }

    /**
     * Turns the notify characteristics on one descriptor write at a time; when none is left the
     * device's driver is told.
     */
    private void writeNextDescriptor(BluetoothGatt gatt) {
        // Runs after discovery and again after each descriptor write, so only one descriptor write
        // is outstanding at a time.
        String address = gatt.getDevice().getAddress();
        Queue<BluetoothGattDescriptor> queue = mDescriptorQueues.get(address);
        BluetoothGattDescriptor descriptor = queue == null ? null : queue.poll();
        if (descriptor != null) {
            gatt.writeDescriptor(descriptor);
            return;
        }
        // Reached once the queue is empty. For example, three notify characteristics give three
        // writes, then this branch on the fourth call.
        mHandler.obtainMessage(2525, gatt).sendToTarget();
        T device = mBleDevices.get(address);
        if (device != null) {
            device.onSetNotificationCHARCompleted();
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String address = gatt.getDevice().getAddress();
            T device = mBleDevices.get(address);
            // A callback for an address that has no driver only releases its GATT.
            if (device == null) {
                gatt.close();
                return;
            }
            // The timeout is cancelled before discovery; discovery's result arrives in
            // onServicesDiscovered.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                mMainHandler.removeCallbacksAndMessages(address);
                device.setConnectionState(BleDevice.CONNECTED);
                mHandler.obtainMessage(2511, 1, 0, device).sendToTarget();
                gatt.discoverServices();
            } else {
                // A non-success status goes out as 2523 with the raw status. A clean disconnect
                // sends only 2511.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    mHandler.obtainMessage(2523, status, 0, device).sendToTarget();
                }
                // The link is torn down and the driver stopped, but the driver stays in
                // mBleDevices so a later connect can reuse it.
                close(address);
                device.setConnectionState(BleDevice.DISCONNECT);
                device.recycleDevice();
                mHandler.obtainMessage(2511, 0, 0, device).sendToTarget();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery sends nothing and leaves the device connected with no
            // characteristics.
            if (status != BluetoothGatt.GATT_SUCCESS) return;
            String address = gatt.getDevice().getAddress();
            T device = mBleDevices.get(address);
            if (device == null) return;
            mHandler.obtainMessage(2512, gatt).sendToTarget();
            // Built fresh and stored only after the loop, replacing any earlier queue.
            Queue<BluetoothGattDescriptor> queue = new LinkedList<>();
            for (BluetoothGattService service : gatt.getServices()) {
                // Only services that BleFilter marks as main for this device type are used. Across
                // them, the first matching writable characteristic and the first readable one are
                // kept.
                if (!BleFilter.isMajorServiceUUID(service.getUuid(), device.getType())) continue;
                List<UUID> notifyUuids = BleFilter.getSupportedNotifyCharacteristics(service.getUuid());
                List<UUID> writeUuids = BleFilter.getSupportedWriteCharacteristics(service.getUuid());
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    int properties = characteristic.getProperties();
                    // Write with response and write without response both count as writable.
                    boolean writable = (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0;
                    // Without a write list the service's first writable characteristic is used.
                    if (writeUuids == null || writeUuids.isEmpty() ? writable : writeUuids.contains(characteristic.getUuid())) {
                        if (!mWriteCharacteristics.containsKey(address)) mWriteCharacteristics.put(address, characteristic);
                    }
                    if ((properties & BluetoothGattCharacteristic.PROPERTY_READ) != 0 && !mReadCharacteristics.containsKey(address)) {
                        mReadCharacteristics.put(address, characteristic);
                    }
                    // Listed notify characteristics are enabled locally and their config
                    // descriptor is queued for the remote write. A characteristic without that
                    // descriptor is enabled only locally.
                    if (notifyUuids != null && notifyUuids.contains(characteristic.getUuid())) {
                        gatt.setCharacteristicNotification(characteristic, true);
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                        if (descriptor != null) {
                            // Indication is chosen whenever the characteristic supports it, so one
                            // with both bits set gets indication.
                            descriptor.setValue((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0
                                    ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                                    : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            queue.add(descriptor);
                        }
                    }
                }
            }
            mDescriptorQueues.put(address, queue);
            // Starts the chain; with an empty queue it finishes at once with 2525.
            writeNextDescriptor(gatt);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Moves on whatever the status, so one failed descriptor does not stop the rest.
            writeNextDescriptor(gatt);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            T device = mBleDevices.get(gatt.getDevice().getAddress());
            if (device == null) return;
            // A driver's parse exception is logged and the value dropped, and a null result sends
            // nothing.
            try {
                BleDeviceResult result = device.parseResult(characteristic);
                if (result != null) {
                    mHandler.obtainMessage(2515, result).sendToTarget();
                }
            } catch (RuntimeException e) {
                L.e(TAG, device.getBleAlias() + " could not parse its data: " + e);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Only successful reads, writes and RSSI reads produce messages; failures send
            // nothing.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mHandler.obtainMessage(2513, characteristic).sendToTarget();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mHandler.obtainMessage(2514, characteristic).sendToTarget();
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The message carries only the RSSI value, not the device.
                mHandler.obtainMessage(2524, Integer.valueOf(rssi)).sendToTarget();
            }
        }
    };
}
