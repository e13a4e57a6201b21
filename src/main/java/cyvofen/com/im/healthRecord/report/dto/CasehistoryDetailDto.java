/*
 * Case history detail with eight free-text sections plus the BaseDto header. Every string getter
 * maps null to an empty string, and getBaseDto falls back to EMPTY_BASE_DTO. Rendering code can
 * therefore read any field without null checks, even though the setters accept and store null. The
 * null-to-empty mapping happens only on read, so the fields themselves may still hold null.
 */
package cyvofen.com.im.healthRecord.report.dto;

public class CasehistoryDetailDto {


    /**
     * A single shared BaseDto that this class, CheckapplyDto and RecipeDto use as their default.
     * BaseDto has setters, so calling one on this instance changes the header seen by every object
     * still holding it.
     */
    public static final BaseDto EMPTY_BASE_DTO = new BaseDto();

    private String complained;
    private String presentHistory;
    private String pastHistory;
    private String personalHistory;
    private String allergyHistory;
    private String physicalExamination;
    private String advice;
    private String attentionMatters;
    private BaseDto baseDto;


    /**
     * Starts with empty sections and the shared EMPTY_BASE_DTO rather than a fresh BaseDto of its
     * own.
     */
    public CasehistoryDetailDto() {
        this("", "", "", "", "", "", "", "", EMPTY_BASE_DTO);
    }


    public CasehistoryDetailDto(String complained, String presentHistory, String pastHistory, String personalHistory, String allergyHistory, String physicalExamination, String advice, String attentionMatters, BaseDto baseDto) {
        this.complained = complained;
        this.presentHistory = presentHistory;
        this.pastHistory = pastHistory;
        this.personalHistory = personalHistory;
        this.allergyHistory = allergyHistory;
        this.physicalExamination = physicalExamination;
        this.advice = advice;
        this.attentionMatters = attentionMatters;
        this.baseDto = baseDto;
    }


    public String getComplained() {
        return complained == null ? "" : complained;
    }


    public void setComplained(String complained) {
        this.complained = complained;
    }


    public String getPresentHistory() {
        return presentHistory == null ? "" : presentHistory;
    }


    public void setPresentHistory(String presentHistory) {
        this.presentHistory = presentHistory;
    }


    public String getPastHistory() {
        return pastHistory == null ? "" : pastHistory;
    }


    public void setPastHistory(String pastHistory) {
        this.pastHistory = pastHistory;
    }


    public String getPersonalHistory() {
        return personalHistory == null ? "" : personalHistory;
    }


    public void setPersonalHistory(String personalHistory) {
        this.personalHistory = personalHistory;
    }


    public String getAllergyHistory() {
        return allergyHistory == null ? "" : allergyHistory;
    }


    public void setAllergyHistory(String allergyHistory) {
        this.allergyHistory = allergyHistory;
    }


    public String getPhysicalExamination() {
        return physicalExamination == null ? "" : physicalExamination;
    }


    public void setPhysicalExamination(String physicalExamination) {
        this.physicalExamination = physicalExamination;
    }


    public String getAdvice() {
        return advice == null ? "" : advice;
    }


    public void setAdvice(String advice) {
        this.advice = advice;
    }


    public String getAttentionMatters() {
        return attentionMatters == null ? "" : attentionMatters;
    }


    public void setAttentionMatters(String attentionMatters) {
        this.attentionMatters = attentionMatters;
    }


    /**
     * Falls back to the shared default when the field is null, for example after setBaseDto(null).
     */
    public BaseDto getBaseDto() {
        return baseDto == null ? EMPTY_BASE_DTO : baseDto;
    }


    public void setBaseDto(BaseDto baseDto) {
        this.baseDto = baseDto;
    }
}
