/*
 * Plain Serializable bean for one doctor: identity, hospital and department, title and expertise,
 * introduction, contact numbers and avatar link, each with its own getter and setter. Every field
 * is a String with no checks, so any field that is not set stays null.
 */
package cyvofen.com.im.healthRecord.report;

import java.io.Serializable;

/**
 * A consultant (doctor) as stored in XKConsultantTable.
 */
public class XKConsultantObject implements Serializable {

	/**
	 * Fixed so that serialized objects stay readable as long as the field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Nothing here compares two objects by doctorId, since equals and hashCode are not overridden.
	 */
	private String doctorId;
	private String doctorName;
	private String figureUrl;
	private String hospitalId;
	private String hospitalName;
	private String departmentId;
	private String departmentName;
	private String jobTitle;
	private String expertiseArea;
	private String introduction;
	/**
	 * mobileNum and phoneNum are separate fields; neither is derived from the other.
	 */
	private String mobileNum;
	private String phoneNum;
	/**
	 * Kept as free text; no set of allowed values is checked here.
	 */
	private String caregiverType;
	/**
	 * A String here, unlike the XKAccountUserGender enum that the account class uses for gender.
	 */
	private String sex;

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getFigureUrl() {
		return figureUrl;
	}

	public void setFigureUrl(String figureUrl) {
		this.figureUrl = figureUrl;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getExpertiseArea() {
		return expertiseArea;
	}

	public void setExpertiseArea(String expertiseArea) {
		this.expertiseArea = expertiseArea;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getCaregiverType() {
		return caregiverType;
	}

	public void setCaregiverType(String caregiverType) {
		this.caregiverType = caregiverType;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
