/*
 * Read-only holder of the signed-in doctor's tokens, identity and hospital details. There are no
 * setters or constructor, so the fields get values only by reflection, as Gson does. Any field the
 * answer lacks stays null.
 */
package cyvofen.client.rest.dto;

/**
 * 医生登录信息（account/login、account/refresh 返回的 data），以 Gson 存取
 */
public class DoctorBean {
    /**
     * The two tokens and the client id arrive with the profile, but nothing in this class uses
     * them.
     */
    private String tgtToken;
    private String authToken;
    private String clientId;
    private String doctorCode;
    private String doctorName;
    private String headPortraitUrl;
    private String hospitalCode;
    private String hospitalName;
    private String hospitalLevelName;
    /**
     * Department names come as one string, not a list, so any splitting is left to the reader.
     */
    private String deptNames;
    private String titleName;

    public String getTgtToken() {
        return tgtToken;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDoctorCode() {
        return doctorCode;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getHospitalLevelName() {
        return hospitalLevelName;
    }

    public String getDeptNames() {
        return deptNames;
    }

    public String getTitleName() {
        return titleName;
    }
}
