package cn.com.heaton.blelibrary.ble.devices.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The body-fat scale's frames (BodyFatDevice). A frame is: header (0xAC live, 0xAD a stored
 * record), scale type, kind, payload, checksum (the low byte of the sum of all bytes before it).
 * Figures are unsigned 16-bit big-endian tenths.
 * <ul>
 * <li>0xCE weight while it settles: "change"; 0xCA settled weight: "stable"</li>
 * <li>0xCB first half of the figures: "wei", "bmi", "bfr", "sfr", "uvi", "rom"</li>
 * <li>0xCC second half: "bmr", "bm", "vwc", "age", "pp", then "over" = "over"</li>
 * <li>0xCD impedance: "adc"</li>
 * <li>0xD0 a state, one payload byte: see STATES</li>
 * </ul>
 * Commands to the scale (initByteArray) use the same layout with kind 0xF0 + command.
 */
public final class AicareBleConfig {
    private static final byte LIVE = (byte) 0xAC;
    private static final byte HISTORY = (byte) 0xAD;

    private static final String[] FIRST_HALF = {"wei", "bmi", "bfr", "sfr", "uvi", "rom"};
    private static final String[] SECOND_HALF = {"bmr", "bm", "vwc", "age", "pp"};
    private static final String[] STATES = {"weighing_ok", "low_power", "low_voltage", "weighing_error",
            "weighing_timeout", "weighing_unstabale", "adc_measured_ing", "adc_error", "set_user_success",
            "set_user_failed", "change_unit_success", "change_unit_failed", "data_start_send",
            "data_measured_ing", "data_error"};

    private AicareBleConfig() {
    }

    public static boolean isHistoryData(byte[] data) {
        return data != null && data.length >= 4 && data[0] == HISTORY;
    }

    public static boolean checkData(byte[] data) {
        if (data == null || data.length < 4 || (data[0] != LIVE && data[0] != HISTORY)) {
            return false;
        }
        return checksum(data, data.length - 1) == data[data.length - 1];
    }

    /**
     * A command: 0 the user's id, 1 the user's sex, age and height, 4 the weight unit (value).
     */
    public static byte[] initByteArray(int command, UserInfos user, int value, byte type) {
        byte[] frame = new byte[8];
        frame[0] = LIVE;
        frame[1] = type;
        frame[2] = (byte) (0xF0 + command);
        if (command == 0 && user != null) {
            frame[3] = (byte) user.id;
        } else if (command == 1 && user != null) {
            frame[3] = (byte) user.sex;
            frame[4] = (byte) user.age;
            frame[5] = (byte) user.height;
            frame[6] = (byte) value;
        } else {
            frame[3] = (byte) value;
        }
        frame[7] = checksum(frame, 7);
        return frame;
    }

    /**
     * The figures or the state a checked frame carries, in frame order.
     */
    public static Map<String, Object> parseDataType(byte[] data) {
        Map<String, Object> map = new LinkedHashMap<>();
        int end = data.length - 1;
        switch (data[2]) {
            case (byte) 0xCE:
                map.put("change", value(data, 3, end));
                break;
            case (byte) 0xCA:
                map.put("stable", value(data, 3, end));
                break;
            case (byte) 0xCB:
                put(map, FIRST_HALF, data, end);
                break;
            case (byte) 0xCC:
                put(map, SECOND_HALF, data, end);
                map.put("over", "over");
                break;
            case (byte) 0xCD:
                map.put("adc", value(data, 3, end));
                break;
            case (byte) 0xD0:
                int state = data[3] & 0xFF;
                if (3 < end && state < STATES.length) {
                    map.put(STATES[state], "");
                }
                break;
            default:
                break;
        }
        return map;
    }

    private static void put(Map<String, Object> map, String[] keys, byte[] data, int end) {
        for (int i = 0; i < keys.length; i++) {
            Double value = value(data, 3 + 2 * i, end);
            if (value == null) break;
            map.put(keys[i], value);
        }
    }

    /** The figure at offset, or null when the frame ends first. */
    static Double value(byte[] data, int offset, int end) {
        if (offset + 1 >= end) {
            return null;
        }
        return (((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF)) / 10.0;
    }

    private static byte checksum(byte[] data, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += data[i] & 0xFF;
        }
        return (byte) sum;
    }
}
