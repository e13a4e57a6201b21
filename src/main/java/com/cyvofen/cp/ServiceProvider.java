/*
 * Registers and unregisters this device with the push backend over HTTP. Each public method builds
 * a JSON body from the brand, the device number and the app id read through XKCPClient. It sends
 * that body with sendHttpRequest to a path under XKCPClient.getHost() and reports success only
 * when the reply's code field is 0. bindThirdService also stores the accepted push token in
 * XKCPClient's shared preferences. bindUser then sends that stored value as deviceToken, so it
 * uses whatever token the last successful bindThirdService saved.
 */
package com.cyvofen.cp;

import android.util.Log;

import com.cyvofen.cp.util.NotificationUtil;
import com.cyvofen.cp.util.PhoneUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceProvider {

    private static final String TAG = "XKCP";

    /**
     * A token equal to the stored one returns true at once, with no request. Any other token is
     * posted, and the method returns true only for a reply code of 0. A failed request, a non-200
     * status or a reply without an integer code leaves rsCode at 1, so the method returns false.
     */
    public static boolean bindThirdService(String token) {
        if (XKCPClient.getToken().equals(token)) {
            return true;
        }
        // A JSONException from put is only printed, so the request still goes out with whatever
        // fields were added before it.
        JSONObject json = new JSONObject();
        try {
            json.put("deviceToken", token);
            json.put("brand", PhoneUtil.getBrand());
            json.put("model", PhoneUtil.getModel());
            json.put("deviceNo", NotificationUtil.getDeviceId(XKCPClient.getContext()));
            json.put("appId", XKCPClient.getAppId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject rs = sendHttpRequest(XKCPClient.getHost() + "/client/api/deviceToken", "POST", json);
        // Starting at 1 makes a null reply from sendHttpRequest count as failure.
        int rsCode = 1;
        try {
            if (rs != null) {
                rsCode = rs.getInt("code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stored only when rsCode is 0, so a later call with this same token returns true without
        // contacting the server.
        if (rsCode == 0) {
            XKCPClient.setToken(token);
        }
        return rsCode == 0;
    }

    /**
     * Links the user identified by casTgcToken to this device's stored push token; unlike
     * bindThirdService, nothing is cached on success.
     */
    public static boolean bindUser(String casTgcToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceToken", XKCPClient.getToken());
            json.put("brand", PhoneUtil.getBrand());
            json.put("deviceNo", NotificationUtil.getDeviceId(XKCPClient.getContext()));
            json.put("casTgcToken", casTgcToken);
            json.put("appId", XKCPClient.getAppId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject rs = sendHttpRequest(XKCPClient.getHost() + "/client/api/userDeviceToken", "POST", json);
        int rsCode = 1;
        try {
            if (rs != null) {
                rsCode = rs.getInt("code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rsCode == 0;
    }

    /**
     * Sends a DELETE to the same path that bindUser posts to, carrying only the brand, the device
     * number and the app id.
     */
    public static boolean unbindUser() {
        JSONObject json = new JSONObject();
        try {
            json.put("brand", PhoneUtil.getBrand());
            json.put("deviceNo", NotificationUtil.getDeviceId(XKCPClient.getContext()));
            json.put("appId", XKCPClient.getAppId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject rs = sendHttpRequest(XKCPClient.getHost() + "/client/api/userDeviceToken", "DELETE", json);
        int rsCode = 1;
        try {
            if (rs != null) {
                rsCode = rs.getInt("code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rsCode == 0;
    }

    /**
     * Returns the parsed JSON body only for HTTP 200. Any other status is logged with the URL. Any
     * exception, whether from connecting, from I/O or from malformed JSON, is printed. Both of
     * these cases return null. The connection is disconnected in finally on every path once it has
     * been opened.
     */
    private static JSONObject sendHttpRequest(String urlPath, String method, JSONObject json) {
        JSONObject rs = null;
        URL url;
        HttpURLConnection httpConn = null;
        try {
            url = new URL(urlPath);
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            // 5 * 60 * 1000 = 300000 ms, a five-minute connect timeout; no read timeout is set
            // here.
            httpConn.setConnectTimeout(5 * 60 * 1000);
            httpConn.setUseCaches(false);
            httpConn.setRequestMethod(method);
            httpConn.setRequestProperty("Content-Type", "application/json");
            httpConn.setRequestProperty("Charset", "UTF-8");
            httpConn.connect();

            DataOutputStream os = new DataOutputStream(httpConn.getOutputStream());
            byte[] data = json.toString().getBytes("UTF-8");

            os.write(data);
            os.flush();
            os.close();

            int statusCode = httpConn.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = httpConn.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                // Lines are joined without their line breaks, which does not affect JSON parsing
                // because line breaks are only whitespace between JSON tokens.
                StringBuffer sb = new StringBuffer("");
                String temp;
                while ((temp = in.readLine()) != null) {
                    sb.append(new String(temp.getBytes(), "UTF-8"));
                }
                in.close();
                rs = new JSONObject(sb.toString());
            } else {
                Log.e(TAG, "[URL:" + urlPath + "\nHttp State:" + statusCode + "]");
            }
        } catch (java.lang.Exception ex) {
            ex.printStackTrace();
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
        return rs;
    }
}
