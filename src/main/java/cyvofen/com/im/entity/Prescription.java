/*
 * Prescription message model with status, code, open permission and header flag, plus a count that
 * switches the header text between a stored value and a generated summary.
 */
package cyvofen.com.im.entity;

/**
 * <p/>
 * 处方
 *
 */
public class Prescription {

    private String headerContent; //消息头部content

    private String prescriptionStatus; //处方当前状态（待审核、审核通过、审核未通过、结余、撤销）

    private int number; //处方个数

    private String prescriptCode; // 处方编号
    private boolean allowOpen; // 是否可以打开
    private boolean isHeaderShow; // 是否要显示头部提示，只用于最后一条处方消息

    /**
     * When number is above 1, returns the summary built from it, e.g. 3 gives 共审核3个处方, ignoring
     * headerContent; for 0 or 1 returns headerContent, which may be null.
     */
    public String getHeaderContent() {
        if (number > 1) {
            return String.format("共审核%d个处方", number);
        } else {
            return headerContent;
        }
    }

    /**
     * True for the same number above 1 that makes getHeaderContent generate its summary.
     */
    public boolean isMulit() {
        return (number > 1) ? true : false;
    }

    public void setHeaderContent(String headerContent) {
        this.headerContent = headerContent;
    }

    public String getPrescriptionStatus() {
        return prescriptionStatus;
    }

    /**
     * Defaults to 0 when never called, which keeps the stored header text.
     */
    public void setPrescriptionNumber(int number){
        this.number = number;
    }

    public void setPrescriptionStatus(String prescriptionStatus) {
        this.prescriptionStatus = prescriptionStatus;
    }

    public String getPrescriptCode() {
        return prescriptCode;
    }

    public void setPrescriptCode(String prescriptCode) {
        this.prescriptCode = prescriptCode;
    }

    public boolean getAllowOpen() {
        return allowOpen;
    }

    public void setAllowOpen(boolean allowOpen) {
        this.allowOpen = allowOpen;
    }

    public boolean getIsHeaderShow() {
        return isHeaderShow;
    }

    public void setIsHeaderShow(boolean isShow) {
        this.isHeaderShow = isShow;
    }
}
