/*
 * Holds one health report record: a key, the person PHR code, date and number, the source
 * organisation, times, content type and path, data type, an _id, a read state and a report type
 * code. It is stored in the table hygeaReportHygeaObjectTable and linked to CheckupReportRecord
 * through @ThriftObject. Among the persisted fields, reportMark, fileType, filePath, checkupTime
 * and readState carry no @ThriftField, and isUploadFinish has neither annotation. Equality and
 * hashing depend on reportMark only. getCheckupNo never returns null, and getTypeName turns
 * checkupType into a display label.
 */
package cyvofen.com.im.healthRecord.healthyDevices;

import java.io.Serializable;

import cyvofen.com.im.sql.annotation.PersistenceColumn;
import cyvofen.com.im.sql.annotation.PersistenceTable;
import cyvofen.com.im.thrift.annotation.ThriftField;
import cyvofen.com.im.thrift.annotation.ThriftObject;
import cyvofen.com.im.thrift.checkupreport.CheckupReportRecord;

@PersistenceTable("hygeaReportHygeaObjectTable")
@ThriftObject(CheckupReportRecord.class)
public class ReportHygeaObject implements Serializable {
    private static final long serialVersionUID = -7131485283019447858L;

    // 报告主键
    @PersistenceColumn
    private String reportMark;

    // 个人PHR码
    @PersistenceColumn
    @ThriftField
    private String personPHRCode;

    // 报告日期
    @PersistenceColumn
    @ThriftField
    private String checkupDate;

    // 门诊号
    @PersistenceColumn
    @ThriftField
    private String checkupNo;

    // 机构编码
    @PersistenceColumn
    @ThriftField
    private String resourceOrgCode;

    // 机构名称
    @PersistenceColumn
    @ThriftField
    private String resourceOrgName;

    // 操作时间
    @PersistenceColumn
    @ThriftField
    private long optTime;

    // 报告内容类型
    @PersistenceColumn
    private String fileType;

    // 报告内容
    @PersistenceColumn
    private String filePath;

    // 检查时间
    @PersistenceColumn
    private long checkupTime;

    // 数据来源
    @PersistenceColumn
    @ThriftField
    private String dataType;

    /**
     * Marked for both persistence and Thrift like the other shared fields. It plays no part in
     * equals or hashCode.
     */
    @PersistenceColumn
    @ThriftField
    private String _id;

    //是否上传完成
    private boolean isUploadFinish;
    
    /**
     * Persisted but not a ThriftField. This class gives its int values no meaning beyond storing
     * them and printing them in toString.
     */
    @PersistenceColumn
    private int readState;
    
    //报告类型：0：体检报告，1：门诊病历 ，2：住院病历，3：随访报告，99：诊断处方
    @PersistenceColumn
    @ThriftField
    private String checkupType;
    
    public String getReportMark() {
        return reportMark;
    }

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

    /**
     * A null checkupNo reads back as an empty string, so callers can concatenate or compare it
     * without a null check. The field itself stays null.
     */
    public String getCheckupNo() {
        return checkupNo == null?"":checkupNo;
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
	 * Maps the type codes listed on the checkupType field to labels by exact string match, with
	 * the constant on the left so a null checkupType cannot throw. Any other value, including null
	 * or a padded code such as " 1", falls through to 健康报告. For example, "99" gives 诊断处方 while
	 * "099" gives 健康报告.
	 */
	public String getTypeName(){
		if("0".equals(checkupType)){
			return "体检报告";
		}else if("1".equals(checkupType)){
			return "门诊病历";
		}else if("2".equals(checkupType)){
			return "住院病历";
		}else if("3".equals(checkupType)){
			return "随访报告";
		}else if("99".equals(checkupType)){
			return "诊断处方";
		}else{
			return "健康报告";
		}
	}

	/**
	 * 31 plus the reportMark hash, or just 31 when reportMark is null. This matches equals, so
	 * equal records land in the same bucket.
	 */
	@Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((reportMark == null) ? 0 : reportMark.hashCode());
        return result;
    }

    /**
     * Records are equal when their reportMark values are both null or are equal strings. Dates,
     * paths, type and read state are ignored, so an updated copy of a report matches the stored
     * one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ReportHygeaObject other = (ReportHygeaObject) obj;
        if (reportMark == null) {
            if (other.reportMark != null)
                return false;
        } else if (!reportMark.equals(other.reportMark))
            return false;
        return true;
    }

    /**
     * Lists every field except checkupType. It reads checkupNo directly rather than through
     * getCheckupNo, so a null number prints as null, not as an empty string.
     */
    @Override
    public String toString() {
        return "ReportHygeaObject [reportMark=" + reportMark + ", personPHRCode=" + personPHRCode + ", checkupDate="
                + checkupDate + ", checkupNo=" + checkupNo + ", resourceOrgCode=" + resourceOrgCode
                + ", resourceOrgName=" + resourceOrgName + ", optTime=" + optTime + ", fileType=" + fileType
                + ", filePath=" + filePath + ", checkupTime=" + checkupTime + ", dataType=" + dataType + ", _id=" + _id
                + ", isUploadFinish=" + isUploadFinish + ", readState=" + readState + "]";
    }

}
