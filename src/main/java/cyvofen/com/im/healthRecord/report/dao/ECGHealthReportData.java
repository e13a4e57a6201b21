/*
 * Holds one ECG measurement record, such as heart value, interval and duration timings, axis
 * angles, wave amplitudes, an image URL and result text, on top of the code, message and URL
 * fields it inherits. The class exposes only getters and declares no constructor arguments. An
 * instance therefore carries values only if something writes its fields directly, for example
 * through reflection; otherwise every number reads 0 and every string reads null. Field names,
 * including their letter case, are the keys a reflective mapper would match against, so renaming a
 * field can leave it silently at its default.
 */
package cyvofen.com.im.healthRecord.report.dao;

public class ECGHealthReportData extends HealthReportData {

    private String valueStateCode;
    private String registerId;
    private String phrType;
    private String remark;
    private String ecgTypeInfo;
    private String valueStateName;
    private int heartValue;
    private int prInterval;
    /**
     * PDuration, TDuration and several fields below start with a capital letter, while their
     * neighbours do not; their getters keep that spelling.
     */
    private int PDuration;
    private int qrsDuration;
    private int TDuration;
    private int qtDuration;
    private int qtcDuration;
    private float PAxis;
    private float qrsAxis;
    private float TAxis;
    private float RV5;
    private float SV1;
    private float RV5SV1;
    /**
     * pWave here and PWave at the end of the list are two separate fields; getpWave reads this one
     * and getPWave reads the other.
     */
    private float pWave;
    private int ppInterval;
    private int RPeakDuration;
    private int rrInterval;
    /**
     * QWaveTime and stTime are long, while the other timings are int, so these two can hold values
     * beyond the int range.
     */
    private long QWaveTime;
    private float QWave;
    private float TWave;
    private int stSegment;
    private long stTime;
    private float RWave;
    private float SWave;
    /**
     * RV1SV5 is stored apart from RV5SV1, RV5 and SV1; nothing in this class computes any of them
     * from the others.
     */
    private float RV1SV5;
    private String imageUrl;
    private String equType;
    private String result;
    private float PWave;

    public String getValueStateCode() {
        return valueStateCode;
    }

    public String getRegisterId() {
        return registerId;
    }

    public String getPhrType() {
        return phrType;
    }

    public String getRemark() {
        return remark;
    }

    public String getEcgTypeInfo() {
        return ecgTypeInfo;
    }

    public String getValueStateName() {
        return valueStateName;
    }

    public int getHeartValue() {
        return heartValue;
    }

    public int getPrInterval() {
        return prInterval;
    }

    public int getPDuration() {
        return PDuration;
    }

    public int getQrsDuration() {
        return qrsDuration;
    }

    public int getTDuration() {
        return TDuration;
    }

    public int getQtDuration() {
        return qtDuration;
    }

    public int getQtcDuration() {
        return qtcDuration;
    }

    public float getPAxis() {
        return PAxis;
    }

    public float getQrsAxis() {
        return qrsAxis;
    }

    public float getTAxis() {
        return TAxis;
    }

    public float getRV5() {
        return RV5;
    }

    public float getSV1() {
        return SV1;
    }

    public float getRV5SV1() {
        return RV5SV1;
    }

    public float getpWave() {
        return pWave;
    }

    public int getPpInterval() {
        return ppInterval;
    }

    public int getRPeakDuration() {
        return RPeakDuration;
    }

    public int getRrInterval() {
        return rrInterval;
    }

    public long getQWaveTime() {
        return QWaveTime;
    }

    public float getQWave() {
        return QWave;
    }

    public float getTWave() {
        return TWave;
    }

    public int getStSegment() {
        return stSegment;
    }

    public long getStTime() {
        return stTime;
    }

    public float getRWave() {
        return RWave;
    }

    public float getSWave() {
        return SWave;
    }

    public float getRV1SV5() {
        return RV1SV5;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getEquType() {
        return equType;
    }

    public String getResult() {
        return result;
    }

    public float getPWave() {
        return PWave;
    }
}
