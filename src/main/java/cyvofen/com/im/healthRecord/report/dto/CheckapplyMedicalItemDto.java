/*
 * One result line: name, value, unit, normal value text and a result code string. isAbnormal,
 * isHigh and isLow each compare the code against one fixed string.
 */
package cyvofen.com.im.healthRecord.report.dto;

public class CheckapplyMedicalItemDto {


    private String name;
    private String value;
    private String itemUnit; //项目单位
    private String normalValue;
    private String examResultCode;

    public CheckapplyMedicalItemDto() {
        this("", "", "", "", "");
    }


    public CheckapplyMedicalItemDto(String name, String value, String itemunit, String normalvalue, String examresultcode) {
        this.name = name;
        this.value = value;
        this.itemUnit = itemunit;
        this.normalValue = normalvalue;
        this.examResultCode = examresultcode;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getValue() {
        return value;
    }


    public void setValue(String value) {
        this.value = value;
    }


    public String getNormalValue() {
        return normalValue;
    }


    public void setNormalValue(String normalvalue) {
        this.normalValue = normalvalue;
    }


    public String getExamResultCode() {
        return examResultCode;
    }


    /**
     * Each check compares against a different single code, so a code matches at most one of them.
     * With the default empty code all three return false, and a null code throws
     * NullPointerException.
     */
    public boolean isAbnormal() {
        return examResultCode.equals("1");
    }

    /**
     * True only for code "3"; isLow is true only for "4".
     */
    public boolean isHigh() {
        return examResultCode.equals("3");
    }

    public boolean isLow() {
        return examResultCode.equals("4");
    }


    public void setExamResultCode(String examresultcode) {
        this.examResultCode = examresultcode;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }
}
