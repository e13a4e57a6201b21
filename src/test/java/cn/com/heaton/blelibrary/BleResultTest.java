package cn.com.heaton.blelibrary;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import cn.com.heaton.blelibrary.ble.BleDevice;
import cn.com.heaton.blelibrary.ble.BleDeviceResult;
import cn.com.heaton.blelibrary.ble.BleServiceManager;
import cn.com.heaton.blelibrary.ble.filter.BleFilter;
import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.com.im.BridgeAPI;
import cyvofen.com.im.BridgeTestActivity;
import dsbridge.CompletionHandler;

import static org.junit.Assert.assertEquals;

/**
 * A blood-pressure meter's and a glucose meter's measurements, as their GATT notifications carry
 * them, are parsed by their drivers and broadcast; the follow-up page's screen hands them to the page.
 */
public class BleResultTest extends AppTest {

    @Test
    public void aBloodPressureAndAGlucoseReadingReachTheFollowUpPage() throws Exception {
        AtomicReference<String> page = followUpPage();

        // the meter found by the scan, and its notification on 2A35: flags 0x1E, 120/80 mmHg, pulse 72
        BleDevice meter = BleFilter.getBleDevice("00:11:22:33:44:55", "Yuwell BP-YE650A", 900002);
        BluetoothGattCharacteristic bp = new BluetoothGattCharacteristic(
                UUID.fromString("00002a35-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_INDICATE, 0);
        bp.setValue(new byte[]{0x1E, 0x78, 0x00, 0x50, 0x00, 0x5A, 0x00, (byte) 0xE8, 0x07, 5, 7, 8, 30, 0, 0x48, 0x00});
        BleDeviceResult result = meter.parseResult(bp);
        assertEquals(-3000, result.indicatorType);
        broadcast(result);

        JSONObject reading = new JSONObject(await(page::get));
        assertEquals(120.0, reading.getDouble("high"), 0);
        assertEquals(80.0, reading.getDouble("low"), 0);
        assertEquals(72, reading.getInt("rate"));

        page.set(null);
        broadcast(glucoseReading());
        assertEquals(13.5, new JSONObject(await(page::get)).getDouble("bloodGlucoseValue"), 0);
    }

    @Test
    public void aGlucoseReadingReachesTheFollowUpPageUnderACommaDecimalLocale() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            AtomicReference<String> page = followUpPage();
            // 13.5 mmol/L formats as "13,5" under this locale
            broadcast(glucoseReading());
            assertEquals(13.5, new JSONObject(await(page::get)).getDouble("bloodGlucoseValue"), 0);
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** The follow-up page's screen, the page asking for the device results; the reference gets what it is given. */
    private static AtomicReference<String> followUpPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BridgeTestActivity.class)
                .putExtra("url", "http://127.0.0.1:" + backend.port() + "/followup");
        BridgeTestActivity screen = Robolectric.buildActivity(BridgeTestActivity.class, intent).setup().get();
        Field field = BridgeTestActivity.class.getDeclaredField("api");
        field.setAccessible(true);
        AtomicReference<String> page = new AtomicReference<>();
        ((BridgeAPI) field.get(screen)).getBleResults("{}", new CompletionHandler<String>() {
            @Override
            public void complete(String value) {
                page.set(value);
            }
        });
        return page;
    }

    /** The glucose meter's notification on 2A18: flags 0x06 (concentration in mol/L), 13.5 mmol/L as the SFLOAT 135e-4. */
    private static BleDeviceResult glucoseReading() {
        BleDevice glucometer = BleFilter.getBleDevice("00:11:22:33:44:66", "Yuwell Glucose", 900001);
        BluetoothGattCharacteristic bg = new BluetoothGattCharacteristic(
                UUID.fromString("00002a18-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        bg.setValue(new byte[]{0x06, 0x01, 0x00, (byte) 0xE8, 0x07, 5, 7, 8, 30, 0, (byte) 0x87, (byte) 0xC0, 0x11});
        return glucometer.parseResult(bg);
    }

    /** The manager broadcasts a result as it does for each notified one. */
    private static void broadcast(BleDeviceResult result) throws Exception {
        Method send = BleServiceManager.class.getDeclaredMethod("sendBleResultBR", BleDeviceResult.class);
        send.setAccessible(true);
        send.invoke(BleServiceManager.getInstance(), result);
    }
}
