/*
 * Serializable record of one device reading, holding identifying strings, integer type codes, a
 * timestamp and a payload kept as JSON text. setData turns any object into JSON through the shared
 * Gson instance from BleUtil. getData(Class) parses that text back into the requested type, so
 * reading needs a prior setData and a type whose field names match the stored JSON. The nested
 * classes are payload shapes that can be passed to setData and read back this way.
 */
package cn.com.heaton.blelibrary.ble;

import java.io.Serializable;
import java.util.Date;

public class BleDeviceResult implements Serializable {
    private static final long serialVersionUID = 8597331838031095673L;
    public String deviceAlias;
    public String deviceMac;
    public int deviceType;
    public int resultType;
    public int indicatorType;
    /**
     * Holds JSON text, not the payload object, and stays null until setData runs.
     */
    private String data;
    public int code;
    public Date measureDate;

    public BleDeviceResult() {
    }

    public static class BeneCheckData implements Serializable {
        private static final long serialVersionUID = -6541022420512226283L;
        private String value;
        private String type;

        public BeneCheckData(String type, String value) {
            this.type = type;
            this.value = value;
        }

        public String getType() {
            return this.type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Gson writes these public fields under their exact names, such as HDL_CHOL, so renaming a
     * field changes the JSON keys and breaks reading of records saved earlier.
     */
    public static class TGCHOHDLLDLData implements Serializable {
        private static final long serialVersionUID = -8551224372656383203L;
        public String CHOL;
        public String HDL_CHOL;
        public String TRIG;
        public String CALC_LDL;
        public String TC_HDL;

        public TGCHOHDLLDLData() {
        }

        public TGCHOHDLLDLData(String chol, String hdlChol, String trig, String calcLdl, String tcHdl) {
            this.CHOL = chol;
            this.HDL_CHOL = hdlChol;
            this.TRIG = trig;
            this.CALC_LDL = calcLdl;
            this.TC_HDL = tcHdl;
        }

        public String getCHOL() {
            return this.CHOL;
        }

        public void setCHOL(String chol) {
            this.CHOL = chol;
        }

        public String getHDL_CHOL() {
            return this.HDL_CHOL;
        }

        public void setHDL_CHOL(String hdlChol) {
            this.HDL_CHOL = hdlChol;
        }

        public String getTRIG() {
            return this.TRIG;
        }

        public void setTRIG(String trig) {
            this.TRIG = trig;
        }

        public String getCALC_LDL() {
            return this.CALC_LDL;
        }

        public void setCALC_LDL(String calcLdl) {
            this.CALC_LDL = calcLdl;
        }

        public String getTC_HDL() {
            return this.TC_HDL;
        }

        public void setTC_HDL(String tcHdl) {
            this.TC_HDL = tcHdl;
        }
    }

    public static class BodyFatData implements Serializable {
        private static final long serialVersionUID = -8101213208745116188L;
        public double weight;
        public double bmi;
        public double adc;
        public double birthAge;
        public double sex;
        public double bfr;
        public double sfr;
        public double uvi;
        public double rom;
        public double bmr;
        public double bm;
        public double vwc;
        public double age;
        public double pp;

        /**
         * Only weight, bmi and adc are set here, so every other measurement field keeps its
         * default of 0.0.
         */
        public BodyFatData(double weight, double bmi, double adc) {
            this.weight = weight;
            this.bmi = bmi;
            this.adc = adc;
        }

        /**
         * Neither birthAge nor sex is among the parameters, so both stay 0.0 after this
         * constructor.
         */
        public BodyFatData(double weight, double bmi, double adc, double bfr, double sfr, double uvi, double rom, double bmr, double bm, double vwc, double age, double pp) {
            this.weight = weight;
            this.bmi = bmi;
            this.adc = adc;
            this.bfr = bfr;
            this.sfr = sfr;
            this.uvi = uvi;
            this.rom = rom;
            this.bmr = bmr;
            this.bm = bm;
            this.vwc = vwc;
            this.age = age;
            this.pp = pp;
        }
    }

    public static class BOData implements Serializable {
        private static final long serialVersionUID = 4523140775102993203L;
        public String spo2;
        public String pulseRate;

        public BOData(String spo2, String pulseRate) {
            // These empty strings are overwritten at once, so both fields end up as the passed
            // arguments, null included.
            this.spo2 = "";
            this.pulseRate = "";
            this.spo2 = spo2;
            this.pulseRate = pulseRate;
        }
    }

    public static class BPData implements Serializable {
        private static final long serialVersionUID = -1629287075890142503L;
        public double high;
        public double low;
        public int rate;

        public BPData(double high, double low, int rate) {
            this.high = high;
            this.low = low;
            this.rate = rate;
        }
    }

    public static class BGData implements Serializable {
        private static final long serialVersionUID = -1952239059898206413L;
        public double bloodGlucoseValue;

        public BGData(double bloodGlucoseValue) {
            this.bloodGlucoseValue = bloodGlucoseValue;
        }
    }

    /**
     * Gson writes a null value as the text "null", and parsing that text with getData gives null
     * again.
     */
    public void setData(Object value) {
        this.data = BleUtil.getGsonInstance().toJson(value);
    }

    /**
     * Gson builds a new instance of type from the stored text, so a different class works only if
     * its field names match the JSON keys. For example, data written from a BPData and read as
     * BGData leaves bloodGlucoseValue at 0.0.
     */
    public <T> T getData(Class<T> type) {
        return BleUtil.getGsonInstance().fromJson(this.data, type);
    }

    /**
     * Returns the raw JSON text, or null if setData was never called.
     */
    public String getData() {
        return this.data;
    }
}
