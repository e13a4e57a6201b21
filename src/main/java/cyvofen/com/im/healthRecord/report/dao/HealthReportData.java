/*
 * Base for report responses that carry a code, a message and a URL; getUrl turns a null URL into
 * an empty string.
 */
package cyvofen.com.im.healthRecord.report.dao;

public class HealthReportData {
    private String code;
    private String msg;
    private String url;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }
}
