/*
 * Builds request authentication data: getMap supplies the client id and a millisecond timestamp,
 * and getSignature turns any string map into an MD5 signature mixed with the stored token. The map
 * from getMap can be passed straight to getSignature, whose sorting makes the input map's order
 * irrelevant.
 */
package cyvofen.com.im.entity;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import cyvofen.com.im.Initialization;
import cyvofen.com.im.util.AppSettingUtil;
import cyvofen.com.im.util.CommonUtil;

/**
 * 认证模型
 *
 */
public class Auth {
    public static final String CLIENTID = "cid";
    public static final String TIME_STAMP = "ts";
    public static final String SIGNATURE = "s";

    /**
     * Keys keep insertion order, cid then ts; the timestamp is read on each call, so two calls
     * give different maps unless they fall in the same millisecond.
     */
    public static LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String clientId = AppSettingUtil.getClientId(Initialization.getInstance().getContext());
        String timeStamp = String.valueOf(System.currentTimeMillis());
        map.put(CLIENTID, clientId);
        map.put(TIME_STAMP, timeStamp);
        return map;
    }

    /**
     * Keys are sorted by TreeMap and joined as key=value with no separator, then append (if
     * non-empty) and the token follow; e.g. {ts=5, cid=a}, append x, token t hashes cidats=5xt.
     */
    public static String getSignature(Map<String, String> map, String append) {

        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            treeMap.put(key, map.get(key));
        }
        StringBuilder sb = new StringBuilder();
        Iterator<String> itree = treeMap.keySet().iterator();
        while (itree.hasNext()) {
            String key = itree.next();
            sb.append(key).append("=").append(treeMap.get(key));
        }
        if (!TextUtils.isEmpty(append)) {
            sb.append(append);
        }
        String token = AppSettingUtil.getToken(Initialization.getInstance().getContext());
        sb.append(token);
        String sign = CommonUtil.getMD5(sb.toString());
        return sign;
    }
}
