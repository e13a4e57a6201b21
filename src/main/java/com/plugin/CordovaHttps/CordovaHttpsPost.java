/*
 * Sends an HTTPS POST of the stored parameters as a form on a worker thread and reports the
 * outcome to a Cordova callback. run takes the URL and parameters from the CordovaHttps base
 * class, applies its security settings, writes the form, then reads the status and body. A 2xx
 * body is read as a JSON envelope whose code field selects success or error. Other statuses, and
 * request exceptions under the fixed code 777, become an error object with code and errorBody.
 */
package com.plugin.CordovaHttps;

import android.util.Log;

import com.plugin.CordovaHttps.https.HttpsRequest;

import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public class CordovaHttpsPost extends CordovaHttps implements Runnable {

    public CordovaHttpsPost(String urlString, JSONObject params, CallbackContext callbackContext) {
        super(urlString, params, callbackContext);
    }

    /**
     * When an object implementing interface {@code Runnable} is used
     * to create a thread, starting the thread causes the object's
     * {@code run} method to be called in that separately executing
     * thread.
     * <p>
     * The general contract of the method {@code run} is that it may
     * take any action whatsoever.
     *
     * @see Thread#run()
     */
    @Override
    public void run() {
        try {
            // Create connection
            HttpsRequest connection = HttpsRequest.post(getUrlString());
            // Security settings go on before form() writes the body and before code() reads the
            // response.
            setupSecurity(connection);

            // Send POST output.
            connection.form(getParams());

            int code = connection.code();
            final String body = connection.body("UTF-8");

            // For example, 201 with {"code":0,"msg":"ok","data":"x"} gives success("x"), and a
            // code other than 0 sends msg as the error.
            if (code >= 200 && code < 300) {
                try {
                    JSONObject dataObject = new JSONObject(body);
                    int code1 = dataObject.getInt("code");
                    String response = dataObject.getString("msg");
                    if (code1 == 0) {
                        // isNull is true for a missing data key and for JSON null, so both fall
                        // back to msg.
                        if (dataObject.isNull("data"))
                            getCallbackContext().success(response);
                        else
                            getCallbackContext().success(dataObject.getString("data"));
                    } else {
                        getCallbackContext().error(response);
                    }
                } catch (JSONException e) {
                    // A non-JSON body, or one without code or msg, ends here with the parser's
                    // message.
                    e.printStackTrace();
                    getCallbackContext().error(e.getMessage());
                }

            } else {
                // For example, status 500 with body "oops" gives
                // error({"code":500,"errorBody":"oops"}).
                JSONObject errorObject = new JSONObject();
                try {
                    errorObject.put("code", code);
                    errorObject.put("errorBody", body);
                } catch (JSONException e) {
                    // If the error object cannot be built, the raw body is sent instead, and the
                    // return stops a second callback.
                    e.printStackTrace();
                    getCallbackContext().error(body);
                    return;
                }
                getCallbackContext().error(errorObject);

            }
        } catch (HttpsRequest.HttpRequestException e) {
            // The cause only picks the log line; the callback always gets the same error object
            // shape.
            if (e.getCause() instanceof UnknownHostException) {
                Log.d("CordovaHttps", "The host could not be resolved");
            } else if (e.getCause() instanceof SSLHandshakeException) {
                Log.d("CordovaHttps", "SSL handshake failed");
            } else {
                Log.d("CordovaHttps", "There was an error with the request");
            }
            JSONObject errorObject = new JSONObject();
            try {
                errorObject.put("code", 777);
                errorObject.put("errorBody", e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            getCallbackContext().error(errorObject);
        }
    }
}
