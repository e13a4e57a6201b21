/*
 * Result type that adds a JSON object payload to the code and message kept by BaseResult; data
 * stays null until setData is called.
 */
package altato.bean;

import com.google.gson.JsonObject;

/**
 * 视频单项配置结果
 */
public class VideoSingleConfigResult extends BaseResult {
    private JsonObject data;

    public VideoSingleConfigResult(String code, String message) {
        super(code, message);
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }
}
