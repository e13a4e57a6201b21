/*
 * Wraps a nested weight record and exposes its weight, height and test time, each reading 0 when
 * the record is absent.
 */
package cyvofen.com.im.healthRecord.report.dao;

public class HeightWeightHealthReportData extends HealthReportData {
    private Data weight;

    /**
     * The float is cast to int, which truncates toward zero, so a weight of 62.8 reads as 62;
     * getHeightValue truncates the same way.
     */
    public int getWeightValue() {
        return weight == null ? 0 : (int) weight.weightValue;
    }

    public int getHeightValue() {
        return weight == null ? 0 : (int) weight.heightValue;
    }

    public long getTestTime() {
        return weight == null ? 0 : weight.testTime;
    }

    /**
     * A non-static inner class; the outer getters read only heightValue, weightValue and testTime
     * from it.
     */
    public class Data {
        private String caregiverCode;
        private String personPhrCode;
        private long driverTestTime;
        private String sourceOrg;
        private float heightValue;
        private long optTime;
        private String id;
        private String equCode;
        private float weightValue;
        private String sourceType;
        private long testTime;
    }
}
