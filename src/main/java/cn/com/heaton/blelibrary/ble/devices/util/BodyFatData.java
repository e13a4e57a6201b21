/*
 * Mutable holder for one body-fat measurement, with one field per figure. It has getters, setters
 * and a toString that lists every field in declaration order.
 */
package cn.com.heaton.blelibrary.ble.devices.util;

/**
 * One body-fat measurement as the scale's frames fill it in.
 */
public class BodyFatData {
    /**
     * Each figure is stored exactly as set, with no conversion or range check; an unset figure
     * stays 0.0.
     */
    private double weight;
    private double bmi;
    private double bfr;
    private double sfr;
    private double uvi;
    private double rom;
    private double bmr;
    private double bm;
    private double vwc;
    private int age;
    private double pp;
    private double adc;

    public BodyFatData() {
    }

    public double getWeight() { return weight; }
    public void setWeight(double weight) { this.weight = weight; }
    public double getBmi() { return bmi; }
    public void setBmi(double bmi) { this.bmi = bmi; }
    public double getBfr() { return bfr; }
    public void setBfr(double bfr) { this.bfr = bfr; }
    public double getSfr() { return sfr; }
    public void setSfr(double sfr) { this.sfr = sfr; }
    public double getUvi() { return uvi; }
    public void setUvi(double uvi) { this.uvi = uvi; }
    public double getRom() { return rom; }
    public void setRom(double rom) { this.rom = rom; }
    public double getBmr() { return bmr; }
    public void setBmr(double bmr) { this.bmr = bmr; }
    public double getBm() { return bm; }
    public void setBm(double bm) { this.bm = bm; }
    public double getVwc() { return vwc; }
    public void setVwc(double vwc) { this.vwc = vwc; }
    public int getAge() { return age; }
    /**
     * The field is a primitive int, so unboxing a null would throw; null is stored as 0 instead,
     * and setAge(null) then getAge() gives 0.
     */
    public void setAge(Integer age) { this.age = age == null ? 0 : age; }
    public double getPp() { return pp; }
    public void setPp(double pp) { this.pp = pp; }
    public double getAdc() { return adc; }
    public void setAdc(double adc) { this.adc = adc; }

    @Override
    public String toString() {
        // Every field is printed, zeros included, so an unset figure and a measured 0 look the
        // same.
        return "BodyFatData{weight=" + weight + ", bmi=" + bmi + ", bfr=" + bfr + ", sfr=" + sfr
                + ", uvi=" + uvi + ", rom=" + rom + ", bmr=" + bmr + ", bm=" + bm + ", vwc=" + vwc
                + ", age=" + age + ", pp=" + pp + ", adc=" + adc + "}";
    }
}
