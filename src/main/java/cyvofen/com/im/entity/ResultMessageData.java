package cyvofen.com.im.entity;

import com.google.gson.JsonElement;

/**
 * Answer to sending a message: data holds the stored message (id, sendTime, fullPathContentUrl,
 * messageFormat), whether the server sends it as a JSON object or as JSON text.
 */
public class ResultMessageData extends Result {

    private JsonElement data;

    /**
     * The data as JSON text, or null when the answer carried none.
     */
    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (data.isJsonPrimitive()) {
            return data.getAsString();
        }
        return data.toString();
    }
}
