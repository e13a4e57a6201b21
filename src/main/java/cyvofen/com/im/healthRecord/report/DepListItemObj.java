package cyvofen.com.im.healthRecord.report;

/**
 * One entry of the department list in the report detail: a category or imaging item, with its
 * anomaly flag ("1" abnormal, "2" warning).
 */
public class DepListItemObj {

	private String code;
	private String name;
	private String anomalyFlag;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAnomalyFlag() {
		return anomalyFlag;
	}

	public void setAnomalyFlag(String anomalyFlag) {
		this.anomalyFlag = anomalyFlag;
	}
}
