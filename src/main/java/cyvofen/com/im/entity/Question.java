/*
 * Holds one consultation order as a plain Serializable bean, with the codes used for consult type,
 * report form and in-chat actions declared as string constants. Most accessors pass a field
 * through unchanged. A few shape the value for display instead: a null appointment code or blank
 * age text becomes an empty string, the checkup type code becomes a Chinese label, and the checkup
 * timestamp becomes formatted date text. toString lists most fields in raw form for logging.
 */
package cyvofen.com.im.entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 问题订单bean(回复中 待就诊 已关闭)
 */
public class Question implements Serializable {
	/**
	 * Fixed version id so serialized instances stay readable after compatible changes to the
	 * class; changing it makes earlier serialized objects fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -1785963130266069427L;
	/**
	 * Codes for the reportType field, naming the form a checkup report arrives in.
	 */
	public static final String REPORT_TYPE_TEXT = "TEXT";
	public static final String REPORT_TYPE_IMAGE = "IMAGE";
	public static final String REPORT_TYPE_XML = "XML";
	/**
	 * Consult type codes are numeric strings, not ints, so compare them against consultType with
	 * equals rather than ==.
	 */
	public static final String CONSULT_TYPE_FREE = "1";
	public static final String CONSULT_TYPE_CONSULTATION = "2";
	public static final String CONSULT_TYPE_FOLLOW_UP = "3";
	public static final String CONSULT_TYPE_FAMILY_DOCTOR = "4";
	public static final String CONSULT_TYPE_VIDEO_DOCTOR = "5";
	// 咨询附加信息
	public static final String MARK = "MARK";
	/**
	 * Each of these action keys has its own identifier as its value, so the constant name and the
	 * string match letter for letter.
	 */
	public static final String PHOTO = "PHOTO";
	public static final String VIDEO = "VIDEO";
	public static final String ALBUM = "ALBUM";
	public static final String EXECUTION = "EXECUTION";
	public static final String QUICK_REPLY = "QUICK_REPLY";
	// 处方卡
	public static final String PRESCRIPTION = "PRESCRIPTION";
	// 随访计划、评价
	public static final String FOLLOW_PLAN = "FOLLOW_PLAN";
	public static final String EVALUATE = "EVALUATE";
	// 禁止关闭，禁止开启
	public static final String FORBIDDEN_CLOSE = "FORBIDDEN_CLOSE";
	/**
	 * These two values are the ones the disposeSign field's comment lists as possible values.
	 */
	public static final String FORBIDDEN_OPEN = "FORBIDDEN_OPEN";
	// 结束咨询
	public static final String CLOSE = "CLOSE";
	public static final String CLOSE_EVALUATE = "CLOSE_EVALUATE";
	/**
	 * Unlike their constant names, these values carry no CONSULT_ prefix, so text matching must
	 * use "INTERVAL" and "TIMES".
	 */
	public static final String CONSULT_INTERVAL = "INTERVAL";// 定时评价
	public static final String CONSULT_TIMES = "TIMES";// 定次评价
	// 视频时长
	private int vedioDuration;
	/**
	 * startDate has no setter in this class, so getStartDate returns its default 0 on an instance
	 * built through the no-arg constructor and setters.
	 */
	private long startDate;
	// 剩余时长
	private int surplusDuration;
	/** 本次咨询的开始服务时间类似1435310460000 的一个时间戳 */
	private long serviceStartTimeLong;
	/** 有无随访服务标示 */
	private int hasFollowService = -1;
	/** 操作人 */
	private String operatorName;
	/** 问题描述 */
	private String content;
	/** 音频时长 */
	private int duration;
	/** 体检报告形式 */
	private String reportType;
	private String askPersonHeadProtrait;
	private String optPersonCode;
	/** 体检编号 */
	private String checkupNo;
	/** 提问用户名称 */
	private String askPersonName;
	/** 关闭时间 */
	private long closeTime;
	/** 处置日期 */
	private long disposeDate;
	private String optPersonHeadProtrait;
	/** 认证标识 */
	private String authSign;
	/** 处置时间 */
	private long optTime;

	/** 支付状态 */
	private String paymentStatus;
	private String consultType;
	/** 隶属机构编号 */
	private String resourceOrgCode;
	/** 隶属机构名称 */
	private String resourceOrgName;
	private String serviceCaregiverCode;
	private String serviceCaregiverHeadProtrait;
	/** 创建者名称 */
	private String createrName;
	/** 报告类型 */
	private String checkupType;
	/** 免费服务结束时间 */
	private long freeEndTimeLong;
	/** 订单状态 */
	private String queStatus;

	/** 来源类型 */
	private String sourceType;
	/** 体检日期 */
	private long checkupDate;
	/** 处置人名称 */
	private String optPersonName;
	/** 用户发布时间 */
	private long askDate;
	/** 用户编号 */
	private String askPersonCode;
	/** 问题类型 */
	private String questionType;
	/** 服务费用 */
	private double serviceMoney;
	// 性别，"1"为男
	private String gender;
	// 业务编号
	private String busiId;
	// 订单创建者编号
	private String createrCode;
	// 操作人编号
	private String operatorCode;
	/** 年龄 */
	private String age;
	/** 年龄描述 */
	private String ageString;

	/** 服务周期 */
	private String serviceLifecycle = null;
	/** 预约Code */
	private String appointCode = null;

	/** 处置标识，如 FORBIDDEN_OPEN、FORBIDDEN_CLOSE */
	private String disposeSign = null;

	/** 服务结束时间 */
	private long serviceEndTimeLong;
	/** 代理下线标识 */
	private String proxyOffline = null;

	public void setSurplusDuration(int surplusDuration) {
		this.surplusDuration = surplusDuration;
	}

	public long getStartDate() {
		return this.startDate;
	}

	/**
	 * Video length, kept apart from duration, which holds the audio length; neither is converted
	 * to another unit here.
	 */
	public int getVedioDuration() {
		return vedioDuration;
	}

	public void setVedioDuration(int vedioDuration) {
		this.vedioDuration = vedioDuration;
	}

	public int getSurplusDuration() {
		return surplusDuration;
	}

	/**
	 * Maps a null appointCode to an empty string so callers can compare or concatenate without a
	 * null check; any non-null value, including an empty one, is returned as is.
	 */
	public String getAppointCode() {
		return null == this.appointCode ? "" : this.appointCode;
	}

	/**
	 * @return the proxyOffline
	 */
	public String getProxyOffline() {
		return proxyOffline;
	}

	/**
	 * @param proxyOffline the proxyOffline to set
	 */
	public void setProxyOffline(String proxyOffline) {
		this.proxyOffline = proxyOffline;
	}

	public String getServiceLifecycle() {
		return serviceLifecycle;
	}

	public void setServiceLifecycle(String serviceLifecycle) {
		this.serviceLifecycle = serviceLifecycle;
	}

	public String getDisposeSign() {
		return disposeSign;
	}

	public void setDisposeSign(String disposeSign) {
		this.disposeSign = disposeSign;
	}

	public String getResourceOrgCode() {
		return resourceOrgCode;
	}

	public void setResourceOrgCode(String resourceOrgCode) {
		this.resourceOrgCode = resourceOrgCode;
	}

	/**
	 * Calling equals on the literal keeps this null-safe: a null gender or any value other than
	 * "1" gives false, so an unknown gender reads as not male. No getter returns the raw gender
	 * code.
	 */
	public boolean isMale() {
		return "1".equals(gender);
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBusiId() {
		return busiId;
	}

	public void setBusiId(String busiId) {
		this.busiId = busiId;
	}

	public String getCreaterCode() {
		return createrCode;
	}

	public void setCreaterCode(String createrCode) {
		this.createrCode = createrCode;
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = operatorCode;
	}

	/**
	 * Epoch milliseconds, stored and returned without conversion.
	 */
	public long getServiceStartTimeLong() {
		return serviceStartTimeLong;
	}

	public void setServiceStartTimeLong(long serviceStartTimeLong) {
		this.serviceStartTimeLong = serviceStartTimeLong;
	}

	/**
	 * Returns hasFollowService, which starts at -1 and has no setter or other assignment in this
	 * class, so on an instance built through the constructor and setters this returns -1.
	 */
	public int getFollowService() {
		return hasFollowService;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Audio length, kept apart from vedioDuration.
	 */
	public int getDuration() {
		return this.duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getAskPersonHeadProtrait() {
		return askPersonHeadProtrait;
	}

	public void setAskPersonHeadProtrait(String askPersonHeadProtrait) {
		this.askPersonHeadProtrait = askPersonHeadProtrait;
	}

	public String getOptPersonCode() {
		return optPersonCode;
	}

	public void setOptPersonCode(String optPersonCode) {
		this.optPersonCode = optPersonCode;
	}

	public String getCheckupNo() {
		return checkupNo;
	}

	public void setCheckupNo(String checkupNo) {
		this.checkupNo = checkupNo;
	}

	public String getAskPersonName() {
		return askPersonName;
	}

	public void setAskPersonName(String askPersonName) {
		this.askPersonName = askPersonName;
	}

	public long getCloseTime() {

		return closeTime;
	}

	public void setCloseTime(int closeTime) {
		this.closeTime = closeTime;
	}

	public long getDisposeDate() {
		return disposeDate;
	}

	public void setDisposeDate(int disposeDate) {
		this.disposeDate = disposeDate;
	}

	public String getOptPersonHeadProtrait() {
		return optPersonHeadProtrait;
	}

	public void setOptPersonHeadProtrait(String optPersonHeadProtrait) {
		this.optPersonHeadProtrait = optPersonHeadProtrait;
	}

	public String getAuthSign() {
		return authSign;
	}

	public void setAuthSign(String authSign) {
		this.authSign = authSign;
	}

	public long getOptTime() {
		return optTime;
	}

	public void setOptTime(int optTime) {
		this.optTime = optTime;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public String getConsultType() {
		return consultType;
	}

	public void setConsultType(String consultType) {
		this.consultType = consultType;
	}

	public String getResourceOrgName() {
		return resourceOrgName;
	}

	public void setResourceOrgName(String resourceOrgName) {
		this.resourceOrgName = resourceOrgName;
	}

	public String getServiceCaregiverCode() {
		return serviceCaregiverCode;
	}

	public void setServiceCaregiverCode(String serviceCaregiverCode) {
		this.serviceCaregiverCode = serviceCaregiverCode;
	}

	public String getServiceCaregiverHeadProtrait() {
		return serviceCaregiverHeadProtrait;
	}

	public void setServiceCaregiverHeadProtrait(String serviceCaregiverHeadProtrait) {
		this.serviceCaregiverHeadProtrait = serviceCaregiverHeadProtrait;
	}

	public String getCreaterName() {
		return createrName;
	}

	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}

	/**
	 * Returns a display label, not the stored code: "0", "1", "2" and "99" each get their own
	 * label, so a stored "1" comes back as 门诊病历. setCheckupType stores the raw code, and toString
	 * prints that raw code.
	 */
	public String getCheckupType() {
		if ("0".equals(checkupType)) {
			return "体检报告";
		} else if ("1".equals(checkupType)) {
			return "门诊病历";
		} else if ("2".equals(checkupType)) {
			return "住院病历";
		} else if ("99".equals(checkupType)) {
			return "诊断处方";
		} else {
			// Default branch: null, empty and unknown codes such as "3" all show this generic
			// label.
			return "健康报告";
		}
	}

	public void setCheckupType(String checkupType) {
		this.checkupType = checkupType;
	}

	public long getFreeEndTimeLong() {
		return freeEndTimeLong;
	}

	public void setFreeEndTimeLong(int freeEndTimeLong) {
		this.freeEndTimeLong = freeEndTimeLong;
	}

	public String getQueStatus() {
		return queStatus;
	}

	public void setQueStatus(String queStatus) {
		this.queStatus = queStatus;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	/**
	 * Reads checkupDate as epoch milliseconds in the device's default time zone and keeps only
	 * year and month. An unset date of 0 still formats as a month, not as empty text.
	 */
	public String getCheckupDate() {
		Date date = new Date(checkupDate);
		// A new SimpleDateFormat on each call, because that class is not safe to share across
		// threads; Locale.CHINESE pins the locale so output does not follow the device setting.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINESE);
		return simpleDateFormat.format(date);
	}

	/**
	 * 体检日期，格式为 yyyy-MM-dd HH:mm:ss
	 */
	public String getCheckUpDateEx() {
		// Same conversion as getCheckupDate but with the full date and 24-hour time, so two
		// timestamps in one month differ here while matching there.
		Date date = new Date(checkupDate);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
		return simpleDateFormat.format(date);
	}

	public void setCheckupDate(long checkupDate) {
		this.checkupDate = checkupDate;
	}

	public String getOptPersonName() {
		return optPersonName;
	}

	public void setOptPersonName(String optPersonName) {
		this.optPersonName = optPersonName;
	}

	public long getAskDate() {
		return askDate;
	}

	public void setAskDate(long askDate) {
		this.askDate = askDate;
	}

	public String getAskPersonCode() {
		return askPersonCode;
	}

	public void setAskPersonCode(String askPersonCode) {
		this.askPersonCode = askPersonCode;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	/**
	 * Held as a double, so amounts are binary floating point and not exact decimal cents.
	 */
	public double getServiceMoney() {
		return serviceMoney;
	}

	public void setServiceMoney(double serviceMoney) {
		this.serviceMoney = serviceMoney;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	/**
	 * Treats null, empty text and the literal string "null" alike and returns "" for all three.
	 * For example, "null" gives "" while "35岁" is returned unchanged.
	 */
	public String getAgeString() {
		return null == this.ageString || this.ageString.isEmpty() || this.ageString.equals("null") ? "" : this.ageString;
	}

	public void setAgeString(String ageString) {
		this.ageString = ageString;
	}

	public long getServiceEndTimeLong() {
		return serviceEndTimeLong;
	}

	public void setServiceEndTimeLong(int serviceEndTimeLong) {
		this.serviceEndTimeLong = serviceEndTimeLong;
	}

	@Override
	public String toString() {
		return "Question{" + "proxyOffline='" + proxyOffline + '\'' + ", serviceLifecycle='" + serviceLifecycle + '\'' + ", disposeSign='" + disposeSign + '\'' + ", resourceOrgCode='" + resourceOrgCode + '\'' + ", gender='" + gender + '\'' + ", busiId='" + busiId + '\'' + ", createrCode='" + createrCode + '\'' + ", operatorCode='" + operatorCode + '\'' + ", serviceStartTimeLong=" + serviceStartTimeLong
				+ ", operatorName='" + operatorName + '\'' + ", content='" + content + '\'' + ", duration=" + duration + ", reportType='" + reportType + '\'' + ", askPersonHeadProtrait='" + askPersonHeadProtrait + '\'' + ", optPersonCode='" + optPersonCode + '\'' + ", checkupNo='" + checkupNo + '\'' + ", askPersonName='" + askPersonName + '\'' + ", closeTime=" + closeTime + ", disposeDate=" + disposeDate + ", optPersonHeadProtrait='" + optPersonHeadProtrait + '\'' + ", authSign='" + authSign + '\'' + ", optTime=" + optTime + ", paymentStatus='"
				+ paymentStatus + '\'' + ", consultType='" + consultType + '\'' + ", resourceOrgName='" + resourceOrgName + '\'' + ", serviceCaregiverCode='" + serviceCaregiverCode + '\'' + ", serviceCaregiverHeadProtrait='" + serviceCaregiverHeadProtrait + '\'' + ", createrName='" + createrName + '\'' + ", checkupType='" + checkupType + '\'' + ", freeEndTimeLong=" + freeEndTimeLong + ", queStatus='" + queStatus + '\'' + ", sourceType='" + sourceType + '\'' + ", checkupDate=" + checkupDate + ", optPersonName='" + optPersonName
				+ '\'' + ", askDate=" + askDate + ", askPersonCode='" + askPersonCode + '\'' + ", questionType='" + questionType + '\'' + ", serviceMoney=" + serviceMoney + ", age='" + age + '\'' + ", ageString='" + ageString + '\'' + ", serviceEndTimeLong=" + serviceEndTimeLong + '}';
	}
}
