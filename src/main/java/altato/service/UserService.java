/*
 * Fetches a login signature, a hospital's brand info and a patient's device token from the server
 * with asynchronous GET requests. All three public methods go through get. It builds the URL from
 * the configured base address, the path, the app id and one named query parameter, then enqueues
 * the request on one shared OkHttp client. The reply is parsed as a {code, msg, data} JSON object
 * and reported to the listener's onFail or onSuccess on OkHttp's callback thread.
 */
package altato.service;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import altato.util.Constant;

/**
 * 用户服务：视频通话所需的登录签名、医院品牌信息、患者设备凭证。
 * 请求异步发往 Constant.getInstance().getUrl()，结果在 OkHttp 的线程上回调。
 */
public class UserService {

    /**
     * Every request shares this client and so shares its connection pool. Both connecting and
     * reading give up after 30 seconds, which ends in onFail.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public interface GetLoginSignListener {
        void onFail(String msg);

        void onSuccess(String sign);
    }

    public interface GetBrandInfoListener {
        void onFail(String msg);

        void onSuccess(String brandInfoJson);
    }

    /**
     * 获取登录签名（服务端按 SignUtil.loginSign 计算）
     *
     * @param token 设备凭证（deviceToken）
     */
    public static void getLoginSign(String token, final GetLoginSignListener listener) {
        get("/api/user/loginSign", "deviceId", token, listener);
    }

    /**
     * 获取医院品牌信息
     *
     * @param hospitalCode 医院编码
     */
    public static void getBrandInfo(String hospitalCode, final GetBrandInfoListener listener) {
        get("/api/user/brandInfo", "hospitalCode", hospitalCode, new GetLoginSignListener() {
            // Adapts the brand-info listener to the one listener type get accepts, passing
            // failures and data through unchanged.
            @Override
            public void onFail(String msg) {
                listener.onFail(msg);
            }

            @Override
            public void onSuccess(String data) {
                listener.onSuccess(data);
            }
        });
    }

    /**
     * 获取患者设备凭证
     *
     * @param patientCode 患者编号
     */
    public static void getPatientDeviceToken(String patientCode, final GetLoginSignListener listener) {
        get("/api/user/deviceToken", "patientCode", patientCode, listener);
    }

    /**
     * GET 地址?appId=APP_ID&name=value，返回 {code, msg, data}，code 为 "0" 时 data 交给 onSuccess
     */
    private static void get(String path, String name, String value, final GetLoginSignListener listener) {
        // The base URL is read from Constant on each call. If the result is malformed, parse
        // returns null and onFail runs synchronously on the caller's thread, before any request is
        // made.
        HttpUrl url = HttpUrl.parse(Constant.getInstance().getUrl() + path);
        if (url == null) {
            listener.onFail("服务器地址有误");
            return;
        }
        // A null value is sent as an empty parameter. For example, name hospitalCode with value
        // null gives ...&hospitalCode=.
        url = url.newBuilder()
                .addQueryParameter("appId", Constant.APP_ID)
                .addQueryParameter(name, value == null ? "" : value)
                .build();
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every transport failure, timeouts included, is reported with the same fixed
                // message.
                listener.onFail("当前网络无法连接，请稍后再试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully and the response closed before parsing, so the connection
                // is released even when parsing fails.
                String body = response.body() == null ? "" : response.body().string();
                response.close();
                JsonObject result;
                try {
                    // Text that is not JSON, or JSON that is not an object such as an array,
                    // throws a RuntimeException here and becomes onFail.
                    result = JsonParser.parseString(body).getAsJsonObject();
                } catch (RuntimeException e) {
                    listener.onFail("返回数据错误");
                    return;
                }
                JsonElement code = result.get("code");
                JsonElement msg = result.get("msg");
                JsonElement data = result.get("data");
                // Success needs code to read as "0", and a numeric 0 qualifies too. data becomes
                // "" when absent or null, its text when primitive, and its JSON otherwise; for
                // example {"data":{"a":1}} passes {"a":1}.
                if (code != null && !code.isJsonNull() && "0".equals(code.getAsString())) {
                    listener.onSuccess(data == null || data.isJsonNull() ? ""
                            : data.isJsonPrimitive() ? data.getAsString() : data.toString());
                } else {
                    // Any other code, or none at all, fails with the server's msg, or with a
                    // generic text when msg is absent.
                    listener.onFail(msg == null || msg.isJsonNull() ? "请求失败" : msg.getAsString());
                }
            }
        });
    }
}
