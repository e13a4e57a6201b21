/*
 * Carries one blood pressure reading: a record key, the person code, high and low pressure values,
 * pulse rate, source, measurement time, device code and an upload status. Every field except
 * isUpload is marked both @PersistenceColumn and @ThriftField, and the class is linked to
 * BloodPressureItem through @ThriftObject. Identity is bpmId alone. equals and hashCode ignore all
 * measurements, so a corrected reading with the same key compares equal to the old one. toString
 * prints all nine instance fields.
 */
package cyvofen.com.im.healthRecord.healthyDevices;

import java.io.Serializable;

import cyvofen.com.im.healthRecord.healthyDevices.bloodpressure.BloodPressureItem;
import cyvofen.com.im.sql.annotation.PersistenceColumn;
import cyvofen.com.im.thrift.annotation.ThriftField;
import cyvofen.com.im.thrift.annotation.ThriftObject;

@ThriftObject(BloodPressureItem.class)
public class BloodPressureObject implements Serializable {
    private static final long serialVersionUID = 7305961693459888650L;

    /**
     * Fixed source labels kept as public String constants. sourceType itself is a plain String,
     * and nothing in this class restricts it to these values.
     */
    public static final String HOSPITAL = "HOSPITAL";
    public static final String INSTRUMENT = "INSTRUMENT";
    public static final String CONSULTANTSMANUAL = "CONSULTANTSMANUAL";
    public static final String MANUAL = "MANUAL";
    public static final String OTHER = "OTHER";

    // 主键
    @PersistenceColumn
    @ThriftField
    private String bpmId;

    // 个人PHR编码
    @PersistenceColumn
    @ThriftField
    private String personCode;

    // 高压值
    @PersistenceColumn
    @ThriftField
    private int highPressureValue;

    // 低压值
    @PersistenceColumn
    @ThriftField
    private int lowPressureValue;

    // 数据来源
    @PersistenceColumn
    @ThriftField
    private String sourceType;

    // 测量时间
    @PersistenceColumn
    @ThriftField
    private long testTime;

    // 仪器编号
    @PersistenceColumn
    @ThriftField
    private String equCode;

    // 脉率值
    @PersistenceColumn
    @ThriftField
    private int pulseRateValue;

    // 上传状态
    @PersistenceColumn
    private int isUpload;

    public String getPersonCode() {
        return personCode;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public int getHighPressureValue() {
        return highPressureValue;
    }

    public void setHighPressureValue(int highPressureValue) {
        this.highPressureValue = highPressureValue;
    }

    public int getLowPressureValue() {
        return lowPressureValue;
    }

    public void setLowPressureValue(int lowPressureValue) {
        this.lowPressureValue = lowPressureValue;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public long getTestTime() {
        return testTime;
    }

    public void setTestTime(long testTime) {
        this.testTime = testTime;
    }

    public String getEquCode() {
        return equCode;
    }

    public void setEquCode(String equCode) {
        this.equCode = equCode;
    }

    public int getPulseRateValue() {
        return pulseRateValue;
    }

    public void setPulseRateValue(int pulseRateValue) {
        this.pulseRateValue = pulseRateValue;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public String getBpmId() {
        return bpmId;
    }

    public void setBpmId(String bpmId) {
        this.bpmId = bpmId;
    }

    /**
     * Builds a one-line dump of every field and wraps the String fields in single quotes. A null
     * String prints as null inside the quotes, for example bpmId='null'.
     */
    @Override
    public String toString() {
        return "BloodPressureItem{" +
                "bpmId='" + bpmId + '\'' +
                ", personCode='" + personCode + '\'' +
                ", highPressureValue=" + highPressureValue +
                ", lowPressureValue=" + lowPressureValue +
                ", sourceType='" + sourceType + '\'' +
                ", testTime=" + testTime +
                ", equCode='" + equCode + '\'' +
                ", pulseRateValue=" + pulseRateValue +
                ", isUpload=" + isUpload +
                '}';
    }

    /**
     * Two objects are equal when both bpmId values are null, or both are equal strings. Pressure,
     * pulse and time values play no part in the comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BloodPressureObject that = (BloodPressureObject) o;
        return !(bpmId != null ? !bpmId.equals(that.bpmId) : that.bpmId != null);
    }

    /**
     * Mirrors equals: a null bpmId gives 0, and any other value gives the String hash, so objects
     * that are equal always hash alike.
     */
    @Override
    public int hashCode() {
        return bpmId != null ? bpmId.hashCode() : 0;
    }
}
