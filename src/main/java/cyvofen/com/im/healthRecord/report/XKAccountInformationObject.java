/*
 * Serializable, read-only holder of one person's account, identity, contact, area and avatar
 * fields. There are no setters, so values can only arrive by means that write the fields directly,
 * such as deserialization.
 */
package cyvofen.com.im.healthRecord.report;

import java.io.Serializable;

/**
 * A signed-in account or a related person, as FamilyPersonInfo.fillWith reads it. isDefault is 1
 * for the account shown by default.
 */
public class XKAccountInformationObject implements Serializable {

	/**
	 * A fixed value keeps earlier serialized copies readable after the class changes.
	 */
	private static final long serialVersionUID = 1L;

	private String userId;
	private String userName;
	private String personName;
	private XKAccountUserGender gender;
	private String birthday;
	private String identificationId;
	private String mobileNum;
	private String areaCode;
	private String areaName;
	private String figureUrl;
	/**
	 * A primitive, so it reads 0 when no value was set.
	 */
	private int isDefault;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getPersonName() {
		return personName;
	}

	public XKAccountUserGender getGender() {
		return gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getIdentificationId() {
		return identificationId;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getFigureUrl() {
		return figureUrl;
	}

	public int getIsDefault() {
		return isDefault;
	}
}
