/*
 * Patient and visit header embedded in the case history detail, check application and recipe DTOs.
 * The no-arg constructor fills all nine fields with empty strings, so the getters return non-null
 * values until a setter stores null. getAge and getDateALL reshape what they return, while the
 * other getters return the stored value unchanged.
 */
package cyvofen.com.im.healthRecord.report.dto;

public class BaseDto {
    private String name;
    private String sex;
    private String age;
    private String date;
    private String dateALL;
    private String orgName;
    private String orgDoctor;
    private String depName;
    private String diagnosisName;


    public BaseDto () {
        this("", "", "", "", "", "" ,"", "", "");
    }


    public BaseDto(String name, String sex, String age, String date, String dateALL, String orgName, String orgDoctor, String depName, String diagnosisName) {
        this.name = name;
        this.sex = sex;
        this.age = age;
        this.date = date;
        this.dateALL = dateALL;
        this.orgName = orgName;
        this.orgDoctor = orgDoctor;
        this.depName = depName;
        this.diagnosisName = diagnosisName;
    }


    /**
     * Tests for the exact string 女性 only, so any other spelling returns false; a null sex,
     * possible after setSex(null), throws NullPointerException.
     */
    public boolean isFemale() {
        return this.sex.equals("女性");
    }


    public String getDiagnosisName() {
        return diagnosisName;
    }


    public void setDiagnosisName(String diagnosisName) {
        this.diagnosisName = diagnosisName;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getSex() {
        return sex;
    }


    public void setSex(String sex) {
        this.sex = sex;
    }


    /**
     * A null or empty age reads as "0"; any other value is returned unchanged and is not checked
     * to be numeric.
     */
    public String getAge() {
        return age == null || age.isEmpty() ? "0" : this.age;
    }


    public void setAge(String age) {
        this.age = age;
    }


    public String getDate() {
        return date;
    }


    public void setDate(String date) {
        this.date = date;
    }


    public String getOrgName() {
        return orgName;
    }


    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }


    public String getOrgDoctor() {
        return orgDoctor;
    }


    public void setOrgDoctor(String orgDoctor) {
        this.orgDoctor = orgDoctor;
    }


    public String getDepName() {
        return depName;
    }


    public void setDepName(String depName) {
        this.depName = depName;
    }

    /**
     * Cuts dateALL at its last colon to drop the seconds; if what remains contains 00:00, only the
     * part before the first space is kept. For "D 14:30:15" the result is "D 14:30", and for "D
     * 00:00:00" it is "D".
     */
    public String getDateALL() {
        if (dateALL == null || dateALL.isEmpty()) {
            return "";
        }
        else {
            // lastIndexOf returns -1 when there is no colon, and substring(0, -1) then throws
            // StringIndexOutOfBoundsException.
            String temp = dateALL.substring(0, dateALL.lastIndexOf(':'));
            if (temp.contains("00:00")) {
                // The first element is the text before the first space, and it is empty when temp
                // starts with a space.
                String[] sa = temp.split(" ");
                if (sa.length > 0) {
                    return sa[0];
                }
                else {
                    return "";
                }
            }
            else {
                return dateALL.substring(0, dateALL.lastIndexOf(':'));
            }
        }
    }

    public void setDateALL(String dateALL) {
        this.dateALL = dateALL;
    }
}
