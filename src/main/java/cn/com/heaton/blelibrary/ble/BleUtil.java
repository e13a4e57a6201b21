/*
 * Parses raw BLE advertising payloads, which are sequences of length-type-data records.
 * parseRecord turns a payload into a map from record type to a hex string, and getServiceUUID
 * builds a service UUID string from that map. parseData reads the same payload format into a
 * ParsedAd with flags, UUIDs, local name and manufacturer id. The class also holds one shared Gson
 * instance and two deprecated lookup tables keyed by integer sensor type. The static block fills
 * those tables once, and isTypeMatched reads the name table.
 */
package cn.com.heaton.blelibrary.ble;

import android.util.SparseArray;

import cn.com.heaton.blelibrary.bean.ParsedAd;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BleUtil {
    /**
     * Advertising data type codes as carried in each record's type byte; parseRecord keys its map
     * by these same numbers, so EBLE_128BitUUIDCom (7) and EBLE_32BitUUIDCom (5) are the keys
     * getServiceUUID looks up.
     */
    static final int EBLE_FLAGS = 1;
    static final int EBLE_16BitUUIDInc = 2;
    static final int EBLE_16BitUUIDCom = 3;
    static final int EBLE_32BitUUIDInc = 4;
    static final int EBLE_32BitUUIDCom = 5;
    static final int EBLE_128BitUUIDInc = 6;
    static final int EBLE_128BitUUIDCom = 7;
    static final int EBLE_SHORTNAME = 8;
    static final int EBLE_LOCALNAME = 9;
    static final int EBLE_TXPOWERLEVEL = 10;
    static final int EBLE_DEVICECLASS = 13;
    static final int EBLE_SIMPLEPAIRHASH = 14;
    static final int EBLE_SIMPLEPAIRRAND = 15;
    static final int EBLE_DEVICEID = 16;
    static final int EBLE_SECURITYMANAGER = 17;
    static final int EBLE_SLAVEINTERVALRA = 18;
    static final int EBLE_16BitSSUUID = 20;
    static final int EBLE_128BitSSUUID = 21;
    static final int EBLE_SERVICEDATA = 22;
    static final int EBLE_PTADDRESS = 23;
    static final int EBLE_RTADDRESS = 24;
    static final int EBLE_APPEARANCE = 25;
    static final int EBLE_DEVADDRESS = 27;
    static final int EBLE_LEROLE = 28;
    static final int EBLE_PAIRINGHASH = 29;
    static final int EBLE_PAIRINGRAND = 30;
    static final int EBLE_32BitSSUUID = 31;
    static final int EBLE_32BitSERDATA = 32;
    static final int EBLE_128BitSERDATA = 33;
    static final int EBLE_SECCONCONF = 34;
    static final int EBLE_SECCONRAND = 35;
    static final int EBLE_3DINFDATA = 61;
    static final int EBLE_MANDATA = 255;
    /**
     * Gson instances hold no per-call state, so this single instance is shared by every caller;
     * null fields are written out rather than dropped, and dates use the pattern given here.
     */
    private static final Gson sGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").serializeNulls().create();
    @Deprecated
    private static SparseArray<List<String>> sensorServiceSparseArray;
    @Deprecated
    private static SparseArray<List<String>> sensorNameSparseArray;

    static {

        // Runs once on class load; the two tables do not share all keys, e.g. 1013 has names but
        // no services and 1012 maps to an empty name list, so isTypeMatched(anyName, 1012) is
        // false.
        sensorServiceSparseArray = new SparseArray<>();
        sensorNameSparseArray = new SparseArray<>();
        List<String> heartRateServices = new ArrayList<>();
        heartRateServices.add("0000180d-0000-1000-8000-00805f9b34fb");
        heartRateServices.add("0000180f-0000-1000-8000-00805f9b34fb");
        List<String> bloodPressureServices = new ArrayList<>();
        bloodPressureServices.add("00001810-0000-1000-8000-00805f9b34fb");
        List<String> bloodSugarServices = new ArrayList<>();
        bloodSugarServices.add("00001808-0000-1000-8000-00805f9b34fb");
        bloodSugarServices.add("0000ffe0-0000-1000-8000-00805f9b34fb");
        List<String> sensorTagServices = new ArrayList<>();
        sensorTagServices.add("f000aa20-0451-4000-b000-000000000000");
        sensorTagServices.add("f000aa00-0451-4000-b000-000000000000");
        List<String> bloodSugar1Services = new ArrayList<>();
        bloodSugar1Services.add("000078a2-0000-1000-8000-00805f9b34fb");
        bloodSugar1Services.add("ba11f08c-5f14-0b0d-1070-007cbe2a7fd9");
        List<String> scaleServices = new ArrayList<>();
        scaleServices.add("0000fee7-0000-1000-8000-00805f9b34fb");
        List<String> scale1Services = new ArrayList<>();
        scale1Services.add("ba11f08c-5f14-0b0d-1080-007cbe2a7fd9");
        List<String> cgmServices = new ArrayList<>();
        cgmServices.add("00001808-0000-1000-8000-00805f9b34fb");
        List<String> uacrServices = new ArrayList<>();
        uacrServices.add("0000fff0-0000-1000-8000-00805f9b34fb");
        List<String> inVitroDiagnosisServices = new ArrayList<>();
        inVitroDiagnosisServices.add("0000ffb0-0000-1000-8000-00805f9b34fb");
        List<String> bpmServices = new ArrayList<>();
        bpmServices.add("00001000-0000-1000-8000-00805f9b34fb");
        List<String> bgmServices = new ArrayList<>();
        bgmServices.add("00001000-0000-1000-8000-00805f9b34fb");
        List<String> headRingServices = new ArrayList<>();
        headRingServices.add("00001910-0000-1000-8000-00805f9b34fb");
        List<String> fatScaleServices = new ArrayList<>();
        fatScaleServices.add("0000fff0-0000-1000-8000-00805f9b34fb");
        sensorServiceSparseArray.put(1020, fatScaleServices);
        sensorServiceSparseArray.put(1015, uacrServices);
        sensorServiceSparseArray.put(1014, cgmServices);
        sensorServiceSparseArray.put(1009, heartRateServices);
        sensorServiceSparseArray.put(900002, bloodPressureServices);
        sensorServiceSparseArray.put(900001, bloodSugarServices);
        sensorServiceSparseArray.put(1012, sensorTagServices);
        sensorServiceSparseArray.put(1005, bloodSugar1Services);
        sensorServiceSparseArray.put(1002, scaleServices);
        sensorServiceSparseArray.put(1000, scale1Services);
        sensorServiceSparseArray.put(1016, inVitroDiagnosisServices);
        sensorServiceSparseArray.put(1017, bpmServices);
        sensorServiceSparseArray.put(1018, bgmServices);
        sensorServiceSparseArray.put(1019, headRingServices);

        List<String> bloodPressure = new ArrayList<>();
        bloodPressure.add("BloodPressureDevice");
        bloodPressure.add("0802A0");
        // isTypeMatched uses List.contains, so a device name must equal this string exactly,
        // trailing space included.
        bloodPressure.add("MUMU-BLE-BP-CA77 ");
        bloodPressure.add("Yuwell BloodPressure");
        bloodPressure.add("Yuwell BP-YE650A");
        List<String> bloodSugar = new ArrayList<>();
        bloodSugar.add("Sinocare");
        bloodSugar.add("Yuwell Glucose");
        List<String> bloodSugar1 = new ArrayList<>();
        bloodSugar1.add("0102B 00000000");
        bloodSugar1.add("iChoice");
        List<String> heartRate = new ArrayList<>();
        heartRate.add("CYVOFEN_HRM");
        List<String> heartRate1 = new ArrayList<>();
        List<String> scale = new ArrayList<>();
        scale.add("finltop");
        List<String> scale1 = new ArrayList<>();
        scale1.add("ichoice");
        List<String> remoteBuddy = new ArrayList<>();
        remoteBuddy.add("XK-BUDDY2.0-216261");
        remoteBuddy.add("XK-BUDDY2.0");
        List<String> fatScale = new ArrayList<>();
        fatScale.add("JKFR");
        List<String> CGM = new ArrayList<>();
        CGM.add("BeneCheck TC-B DONGLE");
        CGM.add("BeneCheck GL-0F8B2A");
        CGM.add("BeneCheck");
        List<String> UACR = new ArrayList<>();
        UACR.add("CardioChek");
        UACR.add("CardioChek Meter");
        List<String> inVitroDiagnosisTest = new ArrayList<>();
        inVitroDiagnosisTest.add("SWAN");
        List<String> bpm = new ArrayList<>();
        bpm.add("Bioland-BPM");
        List<String> bgm = new ArrayList<>();
        bgm.add("Bioland-BGM");
        List<String> headRing = new ArrayList<>();
        headRing.add("FSRKB-EWQ01");
        sensorNameSparseArray.put(900002, bloodPressure);
        sensorNameSparseArray.put(900001, bloodSugar);
        sensorNameSparseArray.put(1005, bloodSugar1);
        sensorNameSparseArray.put(1009, heartRate);
        sensorNameSparseArray.put(1012, heartRate1);
        sensorNameSparseArray.put(1002, scale);
        sensorNameSparseArray.put(1000, scale1);
        sensorNameSparseArray.put(1013, remoteBuddy);
        sensorNameSparseArray.put(1014, CGM);
        sensorNameSparseArray.put(1015, UACR);
        sensorNameSparseArray.put(1016, inVitroDiagnosisTest);
        sensorNameSparseArray.put(1020, fatScale);
        sensorNameSparseArray.put(1017, bpm);
        sensorNameSparseArray.put(1018, bgm);
        sensorNameSparseArray.put(1019, headRing);
    }

    /**
     * Returns the same instance every time.
     */
    public static Gson getGsonInstance() {
        return sGson;
    }

    @Deprecated
    public static boolean isTypeMatched(String name, int sensorType) {
        List<String> names = sensorNameSparseArray.get(sensorType);
        return names != null && names.contains(name);
    }

    /**
     * Walks records of the form [len][type][len-1 data bytes]; each data field becomes uppercase
     * hex written in reversed byte order. For example, 03 03 0D 18 gives {3: "180D"}. A later
     * record of the same type overwrites an earlier one.
     */
    public static Map<Integer, String> parseRecord(byte[] result) { //解析广播包
        Map<Integer, String> map = new HashMap<>();
        int i = 0;

        while (i < result.length) {
            int typeIndex = i + 1;
            int len = result[i] & 0xFF; // len 包含 type 和 data
            // Stops on a zero length byte, which marks padding, or when the length byte is the
            // last byte and no type byte follows.
            if (len == 0 || typeIndex >= result.length) {
                break;
            }
            // The byte is sign-extended, so a type of 0xFF is stored under key -1, not 255.
            int type = result[typeIndex];
            if (type == 0) {
                break;
            }
            // len counts the type byte plus the data, so typeIndex + len is the next record's
            // length byte: for 03 03 0D 18, i becomes 1 + 3 = 4.
            i = len + typeIndex;

            // Arrays.copyOfRange zero-fills past the array end, so a record whose len overruns the
            // payload yields trailing zero bytes; a record with len 1 yields no data and no map
            // entry.
            byte[] data = Arrays.copyOfRange(result, typeIndex + 1, i);
            if (data != null && data.length > 0) {
                StringBuilder sb = new StringBuilder(data.length * 2);

                // Reversing turns little-endian fields into big-endian hex, so the bytes 0D 18
                // read as the 16-bit UUID 180D.
                for (int j = data.length - 1; j >= 0; --j) {
                    byte b = data[j];
                    sb.append(String.format("%02X", b));
                }

                map.put(type, sb.toString());
            }
        }
        return map;
    }

    /**
     * Prefers key 7 (complete 128-bit list) over key 5 (complete 32-bit list) and returns "" when
     * neither key is present. A 32-character hex string from parseRecord is split 8-4-4-4-12 with
     * dashes; a 32-bit value gets the Bluetooth base UUID suffix appended. The hex part stays
     * uppercase.
     */
    public static String getServiceUUID(Map<Integer, String> map) {
        String serviceUUID = "";
        if (map.containsKey(7)) {
            String uuidStr = map.get(7).toString();
            serviceUUID = uuidStr.substring(0, 8) + "-" + uuidStr.substring(8, 12) + "-" + uuidStr.substring(12, 16) + "-" + uuidStr.substring(16, 20) + "-" + uuidStr.substring(20, uuidStr.length());
        } else if (map.containsKey(5)) {
            serviceUUID = map.get(5).toString() + "-0000-1000-8000-00805f9b34fb";
        }
        return serviceUUID;
    }
    /**
     * Unlike parseRecord, this decodes each field into typed values, reading in little-endian
     * order.
     */
    public static ParsedAd parseData(byte[] data) {
        ParsedAd parsed = new ParsedAd();
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // A record is only started while at least 3 bytes remain, so a trailing record of two
        // bytes or fewer is not read.
        while (buffer.remaining() > 2) {
            int length = buffer.get() & 0xFF;
            if (length == 0) break;
            byte type = buffer.get();
            // the length byte also counts the type byte
            length--;
            // Clamps a length that overruns the payload so that the reads and the final skip stay
            // inside the buffer.
            length = Math.min(length, buffer.remaining());
            switch (type) {
                case 0x01:
                    parsed.flags = buffer.get();
                    length--;
                    break;
                case 0x02: // Partial list of 16-bit UUIDs
                case 0x03: // Complete list of 16-bit UUIDs
                case 0x14: // List of 16-bit Service Solicitation UUIDs
                    while (length >= 2) {
                        // Formatter's %x prints a negative short as its unsigned 16-bit value, so
                        // the bytes 01 FE give 0000fe01 and not a sign-extended value; the result
                        // is expanded with the Bluetooth base UUID.
                        parsed.uuids.add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", buffer.getShort())));
                        length -= 2;
                    }
                    break;
                case 0x04: // Partial list of 32 bit service UUIDs
                case 0x05: // Complete list of 32 bit service UUIDs
                    while (length >= 4) {
                        // Same expansion for 32-bit UUIDs; a negative int prints as its unsigned
                        // 32-bit hex.
                        parsed.uuids.add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", buffer.getInt())));
                        length -= 4;
                    }
                    break;
                case 0x06: // Partial list of 128-bit UUIDs
                case 0x07: // Complete list of 128-bit UUIDs
                case 0x15: // List of 128-bit Service Solicitation UUIDs
                    while (length >= 16) {
                        // In little-endian order the first 8 bytes are the low half of the UUID,
                        // so lsb is read before msb.
                        long lsb = buffer.getLong();
                        long msb = buffer.getLong();
                        parsed.uuids.add(new UUID(msb, lsb));
                        length -= 16;
                    }
                    break;
                case 0x09: // Complete Local Name
                case 0x08: // Short Local Name
                    // Reads the whole remaining field, decodes it with the platform default
                    // charset and trims surrounding whitespace.
                    byte[] str = new byte[length];
                    buffer.get(str, 0, length);
                    length = 0;
                    parsed.localName = new String(str).trim();
                    break;
                case (byte) 0xff: // Manufacturer Specific Data
                    if (length >= 2) {
                        // Only the leading two-byte company identifier is kept; any payload bytes
                        // after it are skipped by the position advance below.
                        parsed.manufacturer = buffer.getShort();
                        length -= 2;
                    }
                    break;
                // Unhandled types leave length untouched, so the whole field is skipped below.
                default: // skip bytes
                    break;
            }
            // Skips whatever the case did not consume, so the next loop pass starts on a length
            // byte. The cast to Buffer makes the call resolve to Buffer.position(int), which is
            // also present on runtimes where ByteBuffer has no override of its own.
            if (length > 0) {
                ((Buffer) buffer).position(buffer.position() + length);
            }
        }
        return parsed;
    }

}
