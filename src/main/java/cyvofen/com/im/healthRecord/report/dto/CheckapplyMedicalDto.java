/*
 * One medical check with its name, date, executor name and doctor, plus the list of
 * CheckapplyMedicalItemDto result lines that belong to it.
 */
package cyvofen.com.im.healthRecord.report.dto;

import java.util.Collections;
import java.util.List;

public class CheckapplyMedicalDto {


    private String name;
    private String date;
    private String exeOperName;
    private String orgDoctor;
    private List<CheckapplyMedicalItemDto> cmidList;


    /**
     * The default list is the immutable Collections.emptyList(), so adding to it throws
     * UnsupportedOperationException; supply a mutable list through setCmidList first.
     */
    public CheckapplyMedicalDto() {
        this("", "", "", "", Collections.<CheckapplyMedicalItemDto>emptyList());
    }


    public CheckapplyMedicalDto(String name, String date, String exeOperName, String orgDoctor, List<CheckapplyMedicalItemDto> cmidList) {
        this.name = name;
        this.date = date;
        this.exeOperName = exeOperName;
        this.orgDoctor = orgDoctor;
        this.cmidList = cmidList;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getDate() {
        return date;
    }


    public void setDate(String date) {
        this.date = date;
    }


    public String getExeOperName() {
        return exeOperName;
    }


    public void setExeOperName(String exeOperName) {
        this.exeOperName = exeOperName;
    }


    public String getOrgDoctor() {
        return orgDoctor;
    }


    public void setOrgDoctor(String orgDoctor) {
        this.orgDoctor = orgDoctor;
    }


    /**
     * Returns the stored list itself, so a caller's changes show up in this object, and the result
     * is null after setCmidList(null).
     */
    public List<CheckapplyMedicalItemDto> getCmidList() {
        return cmidList;
    }


    public void setCmidList(List<CheckapplyMedicalItemDto> cmidList) {
        this.cmidList = cmidList;
    }
}
