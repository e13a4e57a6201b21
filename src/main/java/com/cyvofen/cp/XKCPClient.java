/*
 * Starts push registration and holds the static state the other classes read. getService keeps the
 * given Context in a static field, so it must run before getContext, getAppId, getHost, getToken
 * or setToken, which all use that context. start picks the vendor by device brand: Huawei devices
 * request a token from its push agent, and every other brand registers with Xiaomi push using an
 * id and key from the manifest.
 */
package com.cyvofen.cp;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.android.pushagent.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.cyvofen.cp.util.PhoneUtil;

public class XKCPClient {

    public static final String TAG = "[XKCP]";
    private static final String SP_XKCP = "XK_CLOUD_PUSH";
    private static final String SP_XKCP_TOKEN = "XKCP_TOKEN";
    private static XKCPClient client;
    private static Context context;
    private static String hostUrl;

    /**
     * Only the first call creates an instance; later calls return it and ignore their context
     * argument.
     */
    public static XKCPClient getService(Context context) {
        if (client == null) {
            client = new XKCPClient(context);
        }
        return client;
    }

    private XKCPClient(Context context) {
        this.context = context;
    }

    public static void bindUser(String casTgcToken) {
        ServiceProvider.bindUser(casTgcToken);
    }

    public static void unbindUser() {
        ServiceProvider.unbindUser();
    }


    public void start() {
        String brand = PhoneUtil.getBrand();
        if ("huawei".equalsIgnoreCase(brand)) {
            PushManager.requestToken(context);
        } else {
            String appID = XKCPApp.getMetaValue(context, XKCPApp.MI_APP_ID);
            String appKey = XKCPApp.getMetaValue(context, XKCPApp.MI_APP_KEY);
            MiPushClient.registerPush(context, appID, appKey);
        }
    }

    public void start(String hostUrl) {
        XKCPClient.hostUrl = hostUrl;
        start();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return XKCPApp.getMetaValue(context, XKCPApp.XKCP_APP_ID);
    }

    /**
     * A host passed to start(String) takes precedence. A null or empty one falls back to the
     * XKCP_HOST meta-data, which throws if that key is absent.
     */
    public static String getHost() {
        if (hostUrl != null && !hostUrl.isEmpty()) {
            return hostUrl;
        } else {
            return XKCPApp.getMetaValue(context, XKCPApp.XKCP_HOST);
        }
    }

    public static String getToken() {
        SharedPreferences sp = context.getSharedPreferences(SP_XKCP, Context.MODE_PRIVATE);
        return sp.getString(SP_XKCP_TOKEN, "");
    }

    /**
     * commit writes synchronously, so a getToken call right after this returns the new token.
     */
    public static void setToken(String token) {
        SharedPreferences sharedPreference = context.getSharedPreferences(SP_XKCP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(SP_XKCP_TOKEN, token);
        editor.commit();
    }
}
