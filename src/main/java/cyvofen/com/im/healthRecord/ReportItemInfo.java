/*
 * Holds one comparison table cell: its column title (check date plus report index), the
 * report-level abnormal flag, and the sub-item, which is null for placeholder and default-row
 * cells.
 */
package cyvofen.com.im.healthRecord;

import cyvofen.com.im.thrift.checkupreport.ItemInfo;

public class ReportItemInfo {
	String checkDate;
	String abnormalFlag;
	ItemInfo item;

	public String getCheckDate(){
		return checkDate;
	}

	public void setCheckDate(String checkDate){
		this.checkDate = checkDate;
	}

	public String getAbnormalFlag(){
		return abnormalFlag;
	}

	public void setAbnormalFlag(String abnormalFlag){
		this.abnormalFlag = abnormalFlag;
	}

	public ItemInfo getItem(){
		return item;
	}

	public void setItem(ItemInfo item){
		this.item = item;
	}
}
