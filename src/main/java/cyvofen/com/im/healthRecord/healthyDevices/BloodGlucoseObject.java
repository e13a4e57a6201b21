/*
 * Carries one blood glucose reading: a record key, the person code, the measured value, its
 * source, the measurement time, a device code, event and test type codes, and an upload status.
 * Every field except isUpload is marked both @PersistenceColumn and @ThriftField, and the class is
 * tied to BloodSugarItem through @ThriftObject. isUpload is marked for persistence only. Equality
 * and hashing use bsmId alone, so two readings with the same key match in sets and maps even when
 * their measured values differ.
 */
package cyvofen.com.im.healthRecord.healthyDevices;

import java.io.Serializable;

import cyvofen.com.im.healthRecord.healthyDevices.bloodsugar.BloodSugarItem;
import cyvofen.com.im.sql.annotation.PersistenceColumn;
import cyvofen.com.im.thrift.annotation.ThriftField;
import cyvofen.com.im.thrift.annotation.ThriftObject;

@ThriftObject(BloodSugarItem.class)
public class BloodGlucoseObject implements Serializable {
    private static final long serialVersionUID = -4353719868905887521L;

    // 主键
    @PersistenceColumn
    @ThriftField
    private String bsmId;

    // 个人PHR编码
    @PersistenceColumn
    @ThriftField
    private String personCode;

    // 血糖值
    @PersistenceColumn
    @ThriftField
    private double bloodSugarvalue;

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

    // 血糖事件编码
    @PersistenceColumn
    @ThriftField
    private String sugarEventTypeCode;

    // 血糖检测类型编码
    @PersistenceColumn
    @ThriftField
    private String sugarTypeCode;

    // 上传状态
    @PersistenceColumn
    private int isUpload;

    public String getBsmId() {
        return bsmId;
    }

    public void setBsmId(String bsmId) {
        this.bsmId = bsmId;
    }

    public String getPersonCode() {
        return personCode;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public double getBloodSugarvalue() {
        return bloodSugarvalue;
    }

    public void setBloodSugarvalue(double bloodSugarvalue) {
        this.bloodSugarvalue = bloodSugarvalue;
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

    public String getSugarEventTypeCode() {
        return sugarEventTypeCode;
    }

    public void setSugarEventTypeCode(String sugarEventTypeCode) {
        this.sugarEventTypeCode = sugarEventTypeCode;
    }

    public String getSugarTypeCode() {
        return sugarTypeCode;
    }

    public void setSugarTypeCode(String sugarTypeCode) {
        this.sugarTypeCode = sugarTypeCode;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    /**
     * Two objects are equal when both bsmId values are null, or both are non-null and equal
     * strings. Every other field is ignored. Changing bsmId on an object already held in a HashSet
     * or used as a HashMap key changes its hash, so later lookups will not find it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BloodGlucoseObject that = (BloodGlucoseObject) o;
        return !(bsmId != null ? !bsmId.equals(that.bsmId) : that.bsmId != null);
    }

    /**
     * Mirrors equals so equal objects share a hash: a null bsmId hashes to 0, and any other value
     * uses the String hash.
     */
    @Override
    public int hashCode() {
        return bsmId != null ? bsmId.hashCode() : 0;
    }

}
