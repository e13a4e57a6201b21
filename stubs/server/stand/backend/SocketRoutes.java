/*
 * Backend stand-in: the socket server behind com.cyvofen.xksocket (AltaToServLib's requestVideo,
 * at xksocket/requestVideo). The calling device must hold the sign that api/user/loginSign gave
 * it; the called device, named by its token, answers as State.devices says (seed.json "devices"):
 * accept, refuse or unsupported, and a device not listed is not online. Answers
 * {"code", "msg", "data"}: 0 accepted (data: the device's token), 3001 refused, 3002 unsupported,
 * 3003 not online, 3004 the request failed. Called by Backend.route; null: not a route of this
 * file. Not part of the app.
 */
package stand.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class SocketRoutes {

    static Object route(State state, String op, Map<String, String> query) {
        if (!"requestVideo".equals(op)) return null;
        String sign = state.loginSigns.get(q(query, "deviceId"));
        if (!state.app.appId.equals(q(query, "appId")) || sign == null || !sign.equals(q(query, "sign"))) {
            return result("3004", "视频服务未登录，无法发起视频请求", null);
        }
        String token = q(query, "token");
        String answer = state.devices.get(token);
        if ("accept".equals(answer)) return result("0", "对方已接受", token);
        if ("refuse".equals(answer)) return result("3001", "对方拒绝", null);
        if ("unsupported".equals(answer)) return result("3002", "对方设备不支持视频", null);
        return result("3003", "对方设备不在线", null);
    }

    private static String q(Map<String, String> query, String name) {
        String v = query.get(name);
        return v == null ? "" : v;
    }

    private static Map<String, Object> result(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }
}
