package cn.com.heaton.blelibrary.ble.devices.util;

/**
 * Byte helpers of the body-fat scale driver.
 */
public final class ParseData {

    private ParseData() {
    }

    public static String binaryToHex(byte b) {
        return String.format("%02X", b & 0xFF);
    }

    /**
     * A stored record (see AicareBleConfig): its figures from offset on, in the order weight, bmi,
     * bfr, sfr, uvi, rom, bmr, bm, vwc, age, pp; the ones the frame lacks stay 0.
     */
    public static BodyFatData getDatas(byte[] data, int offset) {
        BodyFatData result = new BodyFatData();
        int end = data.length - 1;
        Double[] values = new Double[11];
        for (int i = 0; i < values.length; i++) {
            values[i] = AicareBleConfig.value(data, offset + 2 * i, end);
        }
        if (values[0] != null) result.setWeight(values[0]);
        if (values[1] != null) result.setBmi(values[1]);
        if (values[2] != null) result.setBfr(values[2]);
        if (values[3] != null) result.setSfr(values[3]);
        if (values[4] != null) result.setUvi(values[4]);
        if (values[5] != null) result.setRom(values[5]);
        if (values[6] != null) result.setBmr(values[6]);
        if (values[7] != null) result.setBm(values[7]);
        if (values[8] != null) result.setVwc(values[8]);
        if (values[9] != null) result.setAge((int) Math.round(values[9] * 10));
        if (values[10] != null) result.setPp(values[10]);
        return result;
    }
}
