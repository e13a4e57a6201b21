/*
 * Holds one family member's profile as a serializable Result that is built from an
 * XKAccountInformationObject through createFrom and fillWith, or copied from another instance with
 * update. Getters turn null strings into "", and two flags are stored as "1"/"0" strings and read
 * back as booleans. Sorting uses only the default-display flag, while equality and hashing use
 * only personCode.
 */
package cyvofen.com.im.healthRecord.report;

import android.text.TextUtils;

import java.io.Serializable;

import cyvofen.com.im.entity.Result;

public class FamilyPersonInfo extends Result implements Serializable, Comparable<FamilyPersonInfo> {

	private static final long serialVersionUID = 9112973773194317005L;

	/**
	 * A null account gives an instance whose fields are all null, so its string getters return "".
	 */
	public static FamilyPersonInfo createFrom(XKAccountInformationObject account) {
		FamilyPersonInfo item = new FamilyPersonInfo();
		if (account == null) {
			return item;
		}
		item.fillWith(account);
		return item;
	}
	
	private String address;
	private String addressCode;
	private String avatar;
	private String birthday;
	private String defaultsDisplay;
	private String genderCode;
	private String genderName;
	private String houseMasterCode;
	private String houseMasterName;
	private String idCard;
	private String idCardMask;
	private String isSynchronized;
	private String personCode;
	private String personName;
	private String realNameIdentify;//是否实名认证标识
	private String telephone;
	private String telephoneMask;

	public String getAddress() {
		return address == null ? "" : address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressCode() {
		return addressCode == null ? "" : addressCode;
	}

	public void setAddressCode(String addressCode) {
		this.addressCode = addressCode;
	}

	public String getBirthday() {
		return birthday == null ? "" : birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public boolean isDefaultsDisplay() {
		// Only the exact string "1" counts as true; null, "0" or any other value is false.
		return defaultsDisplay != null && defaultsDisplay.equals("1");
	}

	public void setDefaultsDisplay(boolean bool) {
		this.defaultsDisplay = bool ? "1" : "0";
	}

	/**
	 * Reads and writes the avatar field.
	 */
	public String getFaceImageUrl() {
		return avatar == null ? "" : avatar;
	}

	public void setFaceImageUrl(String faceImageUrl) {
		this.avatar = faceImageUrl;
	}

	public String getGenderCode() {
		return genderCode == null ? "" : genderCode;
	}

	public void setGenderCode(String genderCode) {
		this.genderCode = genderCode;
	}

	public String getGenderName() {
		return genderName == null ? "" : genderName;
	}

	public void setGenderName(String genderName) {
		this.genderName = genderName;
	}

	public String getHouseMasterCode() {
		return houseMasterCode == null ? "" : houseMasterCode;
	}

	public void setHouseMasterCode(String houseMasterCode) {
		this.houseMasterCode = houseMasterCode;
	}

	public String getHouseMasterName() {
		return houseMasterName == null ? "" : houseMasterName;
	}

	public void setHouseMasterName(String houseMasterName) {
		this.houseMasterName = houseMasterName;
	}

	public String getIdCard() {
		return idCard == null ? "" : idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public boolean isSynchronized() {
		// Same rule as the default flag: only "1" is true.
		return isSynchronized == null ? false : isSynchronized.equals("1");
	}
	
	public void setIsSynchronized(String isSynchronized) {
		this.isSynchronized = isSynchronized;
	}
	
	public String getPersonCode() {
		return personCode == null ? "" : personCode;
	}

	public void setPersonCode(String personCode) {
		this.personCode = personCode;
	}

	public String getPersonName() {
		return personName == null ? "" : personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getTelephone() {
		return telephone == null ? "" : telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getRealNameIdentify() {
		return realNameIdentify == null ? "" : realNameIdentify;
	}

	public void setRealNameIdentify(String realNameIdentify) {
		this.realNameIdentify = realNameIdentify;
	}
	
	public String getRealNameIdentifyText() {
		// -999 marks "no value", so a null or empty field gives "未认证". A numeric string other than
		// "1" also gives "未认证". A non-numeric string makes Integer.valueOf throw
		// NumberFormatException.
		int code = -999;
		if(realNameIdentify != null && !realNameIdentify.isEmpty()) {
			code =Integer.valueOf(realNameIdentify);
		}
		return code == 1 ? "已认证" : "未认证";
	}

	public void update(FamilyPersonInfo userInfo) {
		// A null argument throws NullPointerException. realNameIdentify is not copied and keeps
		// its current value.
		address = userInfo.address;
		// Read through the getter, so a null code is stored as "".
		addressCode = userInfo.getAddressCode();
		birthday = userInfo.birthday;
		defaultsDisplay = userInfo.defaultsDisplay;
		avatar = userInfo.avatar;
		genderCode = userInfo.genderCode;
		genderName = userInfo.genderName;
		houseMasterCode = userInfo.houseMasterCode;
		houseMasterName = userInfo.houseMasterName;
		idCardMask = userInfo.idCardMask;
		idCard = userInfo.idCard;
		isSynchronized = userInfo.isSynchronized;
		personCode = userInfo.personCode;
		personName = userInfo.personName;
		telephone = userInfo.telephone;
		telephoneMask = userInfo.telephoneMask;
	}
	
	public void fillWith(XKAccountInformationObject account) {
		String candidateName = account.getUserName();
		String personName = account.getPersonName();
		this.address = account.getAreaName();
		this.addressCode = account.getAreaCode();
		this.birthday = account.getBirthday();
		// The flag reads as true only if this conversion yields "1".
		this.defaultsDisplay = String.valueOf(account.getIsDefault());
		this.avatar = account.getFigureUrl();
		// getGender() is called twice and must not return null.
		this.genderCode = String.valueOf(account.getGender().getValue());
		this.genderName = account.getGender().getName();
		this.houseMasterCode = "";
		this.houseMasterName = "";
		this.idCardMask = "";
		this.idCard = account.getIdentificationId();
		// "0" makes isSynchronized() return false for every account-built entry.
		this.isSynchronized = "0";
		this.personCode = account.getUserId();
		// Uses the person name unless it is null or empty, then falls back to the user name.
		this.personName = !TextUtils.isEmpty(personName) ? personName : candidateName;
		this.telephone = account.getMobileNum();
		this.telephoneMask = "";
	}

	@Override
	public int compareTo(FamilyPersonInfo another) {
		// Entries with the same flag compare as equal. A default entry compares as smaller than
		// a non-default one.
		if (this.isDefaultsDisplay() == another.isDefaultsDisplay()) {
			return 0;
		}
		if (this.isDefaultsDisplay()) {
			return -1;
		}
		else {
			return 1;
		}
		
	}
	@Override
	public boolean equals(Object o) {
	    if (this == o) return true;
	    if (o == null || getClass() != o.getClass()) return false;

	    FamilyPersonInfo that = (FamilyPersonInfo) o;

	    // Two entries are equal when their personCode values match, and two entries with a null
	    // personCode are also equal. hashCode uses the same field, so hash-based collections agree
	    // with this.
	    return personCode != null ? personCode.equals(that.personCode) : that.personCode == null;
	}

	@Override
	public int hashCode() {
	    return personCode != null ? personCode.hashCode() : 0;
	}
}
