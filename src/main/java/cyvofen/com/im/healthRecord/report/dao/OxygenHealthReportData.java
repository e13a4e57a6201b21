/*
 * Holds one blood-oxygen reading nested under the bloodOxygen field, and getBloodOxygen returns it
 * unchanged, so a response without that object gives null and callers must check before reading
 * values. BloodOxygen has only getters: its int values read 0 and its strings read null unless
 * something sets the fields directly. Because of that, an unset oxygen or pulse value cannot be
 * told apart from a real reading of 0.
 */
package cyvofen.com.im.healthRecord.report.dao;

public class OxygenHealthReportData extends HealthReportData {
    private BloodOxygen bloodOxygen;

    public BloodOxygen getBloodOxygen() {
        return bloodOxygen;
    }

    public class BloodOxygen {

        private int oxygenValue;
        private int pulseRateValue;
        private String valueStateCode;
        private String registerId;
        private String phrType;
        /**
         * mMethod and MMethod are two separate fields that differ only in case; getmMethod reads
         * this one and getMMethod reads MMethod.
         */
        private String mMethod;
        private String measurementFlags;
        private String nomalRange;
        private String equipmentOsAppversion;
        private String remark;
        private String operateTyp;
        private String MMethod;

        public int getOxygenValue() {
            return oxygenValue;
        }

        public int getPulseRateValue() {
            return pulseRateValue;
        }

        public String getValueStateCode() {
            return valueStateCode;
        }

        public String getRegisterId() {
            return registerId;
        }

        public String getPhrType() {
            return phrType;
        }

        public String getmMethod() {
            return mMethod;
        }

        public String getMeasurementFlags() {
            return measurementFlags;
        }

        public String getNomalRange() {
            return nomalRange;
        }

        public String getEquipmentOsAppversion() {
            return equipmentOsAppversion;
        }

        public String getRemark() {
            return remark;
        }

        public String getOperateTyp() {
            return operateTyp;
        }

        public String getMMethod() {
            return MMethod;
        }
    }
}
