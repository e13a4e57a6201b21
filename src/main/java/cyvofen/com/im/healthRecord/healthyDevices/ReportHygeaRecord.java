/*
 * Holds one checkup or medical-record report entry as a mutable bean, with a getter and setter for
 * each instance field and a display name derived from checkupType. Fields carry persistence and
 * Thrift annotations. fileType, filePath, reportMark, checkupTime and readState carry only the
 * persistence one, and isUploadFinish carries neither. Identity rests on reportMark alone: equals
 * and hashCode ignore every other field, so two records with the same mark count as one in hashed
 * collections.
 */
package cyvofen.com.im.healthRecord.healthyDevices;

import cyvofen.com.im.sql.annotation.PersistenceColumn;
import cyvofen.com.im.sql.annotation.PersistenceTable;
import cyvofen.com.im.thrift.annotation.ThriftField;
import cyvofen.com.im.thrift.annotation.ThriftObject;
import cyvofen.com.im.thrift.checkupreport.CheckupReportRecord;

/**
 * 检查报告记录
 * 
 */
@PersistenceTable(value = "hygeaReportHygeaObjectTable")
@ThriftObject(CheckupReportRecord.class)
public class ReportHygeaRecord {

	private static final long serialVersionUID = -7131485283019447858L;

	/**
	 * ID
	 */
	@PersistenceColumn
	@ThriftField
	private String _id;

	/**
	 * 检查单号
	 */
	@PersistenceColumn
	@ThriftField
	private String checkupNo;

	/**
	 * 类型 体检报告 0 门诊病历 1 住院病历 2
	 */
	@PersistenceColumn
	@ThriftField
	private String checkupType;

	/**
	 * 体检日期
	 */
	@PersistenceColumn
	@ThriftField
	private String checkupDate;

	/**
	 * 数据来源机构码
	 */
	@PersistenceColumn
	@ThriftField
	private String resourceOrgCode;

	/**
	 * 数据来源机构名称
	 */
	@PersistenceColumn
	@ThriftField
	private String resourceOrgName;

	/**
	 * 个人PHR码
	 */
	@PersistenceColumn
	@ThriftField
	private String personPHRCode;

	/**
	 * 接收时间
	 */
	@PersistenceColumn
	@ThriftField
	private long optTime;

	/**
	 * 文件类型
	 */
	@PersistenceColumn
	private String fileType;

	/**
	 * 文件路径
	 */
	@PersistenceColumn
	private String filePath;

	/**
	 * 标识（YH_20111101_001）：YH（vendor）_检查日期（checkupDate）_检查单号（checkupNo）
	 */
	@PersistenceColumn
	private String reportMark;

	/**
	 * 检查日期
	 */
	@PersistenceColumn
	private long checkupTime;

	/**
	 * 数据类型:0 检查记录及其图片 1 档案数据
	 */
	@PersistenceColumn
	@ThriftField
	private String dataType;

	/**
	 * 是否上传完成
	 */
	private boolean isUploadFinish;

	/**
	 * 阅读状态：0未读，1已读
	 */
	@PersistenceColumn
	private int readState;
	
	/* get and set */
	public String getReportMark() {
		return reportMark;
	}

	/**
	 * Because equals and hashCode use only reportMark, changing it on a record already held in a
	 * HashSet or used as a HashMap key leaves the record filed under the old hash, so lookups and
	 * removals miss it.
	 */
	public void setReportMark(String reportMark) {
		this.reportMark = reportMark;
	}

	public String getPersonPHRCode() {
		return personPHRCode;
	}

	public void setPersonPHRCode(String personPHRCode) {
		this.personPHRCode = personPHRCode;
	}

	public String getCheckupDate() {
		return checkupDate;
	}

	public void setCheckupDate(String checkupDate) {
		this.checkupDate = checkupDate;
	}

	public String getCheckupNo() {
		return checkupNo;
	}

	public void setCheckupNo(String checkupNo) {
		this.checkupNo = checkupNo;
	}

	public String getResourceOrgCode() {
		return resourceOrgCode;
	}

	public void setResourceOrgCode(String resourceOrgCode) {
		this.resourceOrgCode = resourceOrgCode;
	}

	public String getResourceOrgName() {
		return resourceOrgName;
	}

	public void setResourceOrgName(String resourceOrgName) {
		this.resourceOrgName = resourceOrgName;
	}

	public long getOptTime() {
		return optTime;
	}

	public void setOptTime(long optTime) {
		this.optTime = optTime;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public long getCheckupTime() {
		return checkupTime;
	}

	/**
	 * checkupTime is set independently of the string checkupDate; nothing in this class derives
	 * one from the other or keeps them in step.
	 */
	public void setCheckupTime(long checkupTime) {
		this.checkupTime = checkupTime;
	}
	

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public boolean isUploadFinish() {
		return isUploadFinish;
	}

	public void setUploadFinish(boolean isUploadFinish) {
		this.isUploadFinish = isUploadFinish;
	}
	

	public int getReadState() {
		return readState;
	}

	/**
	 * Stored as given with no range check, so values other than the documented 0 and 1 pass
	 * straight through.
	 */
	public void setReadState(int readState) {
		this.readState = readState;
	}
	
	

	public String getCheckupType() {
		return checkupType;
	}

	public void setCheckupType(String checkupType) {
		this.checkupType = checkupType;
	}
	
	/**
	 * Maps the checkupType string code to a display name. The comparison is exact string equality,
	 * so "00" or " 0" do not match "0". "3" and "99" are accepted although the field comment lists
	 * only 0 to 2, and any other value, including null, yields 健康报告.
	 */
	public String getTypeName() {
		// The literal is the receiver of equals, so a null checkupType falls through every branch
		// to the default instead of throwing.
		if ("0".equals(checkupType)) {
			return "体检报告";
		}else if ("1".equals(checkupType)) {
			return "门诊病历";
		}else if ("2".equals(checkupType)) {
			return "住院病历";
		}else if ("3".equals(checkupType)) {
			return "随访报告";
		}else if ("99".equals(checkupType)) {
			return "诊断处方";
		}else{
			return "健康报告";
		}
	}

	@Override
	public int hashCode() {
		// Uses the 31-based scheme over the single field: a null reportMark gives 31 * 1 + 0 = 31,
		// and any other mark gives 31 + reportMark.hashCode(). This matches equals, so equal
		// records share a hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((reportMark == null) ? 0 : reportMark.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes rather than using instanceof, so an instance of a subclass never
		// equals a plain ReportHygeaRecord, even with the same reportMark.
		if (getClass() != obj.getClass())
			return false;
		ReportHygeaRecord other = (ReportHygeaRecord) obj;
		// Two records whose reportMark is null are equal to each other, while a null mark never
		// equals a non-null one.
		if (reportMark == null) {
			if (other.reportMark != null)
				return false;
		} else if (!reportMark.equals(other.reportMark))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Lists every instance field except checkupType.
		return "ReportHygeaObject [reportMark=" + reportMark + ", personPHRCode=" + personPHRCode + ", checkupDate=" + checkupDate
				+ ", checkupNo=" + checkupNo + ", resourceOrgCode=" + resourceOrgCode + ", resourceOrgName=" + resourceOrgName
				+ ", optTime=" + optTime + ", fileType=" + fileType + ", filePath=" + filePath + ", checkupTime=" + checkupTime
				+ ", dataType=" + dataType + ", _id=" + _id + 
				", isUploadFinish=" + isUploadFinish + ", readState=" + readState + "]";
	}
}
