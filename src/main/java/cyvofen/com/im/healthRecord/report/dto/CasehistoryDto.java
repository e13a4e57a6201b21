/*
 * Summary entry for one case history record: id, clinical time, organisation and department names,
 * type, register id and personPhrCode, all kept as plain strings. The no-arg constructor sets
 * every field to an empty string. The getters return the fields unchanged, so a null stored
 * through a setter reaches callers as null. clinicalTime is never parsed here.
 */
package cyvofen.com.im.healthRecord.report.dto;

public class CasehistoryDto {
    private String id;
    private String clinicalTime;
    private String emrOrgName;
    private String depName;
    private String casehistoryType;
    private String registerId;
    private String personPhrCode;


    public CasehistoryDto() {
        this("", "", "", "", "", "", "");
    }


    /**
     * Takes its arguments by position in field order; swapping two strings still compiles but
     * stores each value in the wrong field.
     */
    public CasehistoryDto(String id, String clinicaltime, String emrorgname, String depname, String casehistorytype, String registerId, String personPhrCode) {
        this.id = id;
        this.clinicalTime = clinicaltime;
        this.emrOrgName = emrorgname;
        this.depName = depname;
        this.casehistoryType = casehistorytype;
        this.registerId = registerId;
        this.personPhrCode = personPhrCode;
    }


    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getClinicalTime() {
        return clinicalTime;
    }


    public void setClinicalTime(String clinicaltime) {
        this.clinicalTime = clinicaltime;
    }


    public String getEmrOrgName() {
        return emrOrgName;
    }


    public void setEmrOrgName(String emrorgname) {
        this.emrOrgName = emrorgname;
    }


    public String getDepName() {
        return depName;
    }


    public void setDepName(String depname) {
        this.depName = depname;
    }

    public String getCasehistoryType() {
        return casehistoryType;
    }


    public void setCasehistoryType(String casehistorytype) {
        this.casehistoryType = casehistorytype;
    }


    public String getRegisterId() {
        return registerId;
    }


    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }


    public String getPersonPhrCode() {
        return personPhrCode;
    }


    public void setPersonPhrCode(String personPhrCode) {
        this.personPhrCode = personPhrCode;
    }
}
