/*
 * One image check result row: item name, diagnosis, text value, date, doctor and count, all kept
 * as strings and returned unchanged.
 */
package cyvofen.com.im.healthRecord.report.dto;

public class CheckapplyImageDto {

    private String itemName;
    private String diagnosis;
    private String textValue;
    private String date;
    private String orgDoctor;
    /**
     * count is a String and is never parsed or validated here; a caller that needs a number must
     * convert it and handle text that is not numeric.
     */
    private String count;


    /**
     * Starts every field as an empty string, so the getters return non-null until a setter stores
     * null.
     */
    public CheckapplyImageDto() {
        this("", "", "", "", "", "");
    }


    /**
     * Takes its arguments by position in field order, so mixing up any two of them still compiles.
     */
    public CheckapplyImageDto(String itemName, String diagnosis, String textValue, String date, String orgDoctor, String count) {
        this.itemName = itemName;
        this.diagnosis = diagnosis;
        this.textValue = textValue;
        this.date = date;
        this.orgDoctor = orgDoctor;
        this.count = count;
    }


    public String getItemName() {
        return itemName;
    }


    public void setItemName(String itemName) {
        this.itemName = itemName;
    }


    public String getDiagnosis() {
        return diagnosis;
    }


    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }


    public String getTextValue() {
        return textValue;
    }


    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }


    public String getDate() {
        return date;
    }


    public void setDate(String date) {
        this.date = date;
    }


    public String getOrgDoctor() {
        return orgDoctor;
    }


    public void setOrgDoctor(String orgDoctor) {
        this.orgDoctor = orgDoctor;
    }


    public String getCount() {
        return count;
    }


    public void setCount(String count) {
        this.count = count;
    }
}
