/*
 * Result whose data is a JSON string; each getter parses it afresh and returns one field, jumpUrl
 * or jumpCategory, or an empty string when parsing fails or the key is missing.
 */
package cyvofen.com.im.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class H5Entrance extends Result {
    private String data;

    public String getJumpUrl() {
        String jumpUrl = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            jumpUrl = jsonObject.getString("jumpUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jumpUrl;
    }

    public String getJumpCategory() {
        String jumpCategory = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            jumpCategory = jsonObject.getString("jumpCategory");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jumpCategory;
    }
}
