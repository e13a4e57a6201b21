package cyvofen.com.im.healthRecord.report.dao;

import com.google.gson.JsonElement;

/**
 * Answer of the health REST calls: code "0" is success, data holds the result as JSON.
 */
public class BaseRestDate {
    private String code;
    private String msg;
    private JsonElement data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The data as JSON text. Data sent as a JSON string is returned as that string.
     */
    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }
}
