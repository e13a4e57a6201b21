/*
 * Backend stand-in: the chat screens' calls under api/v2/d (quick replies, refunding a consult),
 * answered from State.
 * Called by Backend.v2 after the signature check; null means "not a route of this file". Not part
 * of the app.
 */
package stand.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ChatRoutes {

    /** The answer's JSON object for op of api/v2/d, or null when op is none of these routes. */
    static Object v2(State state, String method, String op, String body, String doctorCode) {
        String[] seg = op.split("/");
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);
        if (op.startsWith("reply/findByCode/") && seg.length == 3 && get) return replies(state, seg[2]);
        JsonObject b = json(body);
        if (op.equals("consultation/refuse") && post) return refuse(state, b, doctorCode);
        if (op.equals("reply/addReply") && post) return addReply(state, b);
        if (op.equals("reply/updateReply") && post) return updateReply(state, b);
        if (op.equals("reply/deleteReply") && post) return deleteReply(state, b);
        return null;
    }

    /** The signed-in doctor refunds a consult with a reason: the service of that patient ends. */
    private static Object refuse(State state, JsonObject b, String doctorCode) {
        if (!doctorCode.equals(str(b, "doctorCode"))) return result("-2", "未找到医生信息！");
        if (str(b, "reason").trim().isEmpty()) return result("-2", "退单理由不能为空");
        State.Patient p = state.patient(doctorCode, str(b, "patientCode"));
        if (p == null) return result("-2", "未找到患者信息！");
        if (!p.serviceOpen) return result("-2", "服务已结束");
        p.serviceOpen = false;
        State.Refund r = new State.Refund();
        r.busiId = str(b, "busiId");
        r.doctorCode = doctorCode;
        r.patientCode = p.phrCode;
        r.reason = str(b, "reason");
        r.sourcePlatform = str(b, "sourcePlatform");
        state.refunds.add(r);
        return result("0", "操作成功");
    }

    /** The doctor's quick replies, a bare list (not wrapped in a result). */
    private static List<State.Reply> replies(State state, String personCode) {
        List<State.Reply> list = new ArrayList<State.Reply>();
        for (State.Reply r : state.replies) if (r.personCode.equals(personCode)) list.add(r);
        return list;
    }

    private static Object addReply(State state, JsonObject b) {
        String personCode = str(b, "personCode");
        String content = str(b, "replyContent").trim();
        if (state.doctor(personCode) == null) return result("-2", "未找到医生信息！");
        if (content.isEmpty()) return result("-2", "回复内容不能为空");
        for (State.Reply r : replies(state, personCode)) {
            if (r.replyContent.equals(content)) return result("-2", "该回复短语已存在");
        }
        State.Reply r = new State.Reply();
        r.personCode = personCode;
        r.replyCode = "R" + (state.replies.size() + 1) + "-" + System.nanoTime() % 100000;
        r.replyContent = content;
        r.rate = "0";
        state.replies.add(r);
        return result("0", "操作成功");
    }

    private static Object updateReply(State state, JsonObject b) {
        State.Reply r = find(state, b);
        if (r == null) return result("-2", "未找到回复短语");
        r.replyContent = str(b, "replyContent");
        r.rate = str(b, "rate");
        return result("0", "操作成功");
    }

    private static Object deleteReply(State state, JsonObject b) {
        State.Reply r = find(state, b);
        if (r == null) return result("-2", "未找到回复短语");
        state.replies.remove(r);
        return result("0", "操作成功");
    }

    private static State.Reply find(State state, JsonObject b) {
        for (State.Reply r : state.replies) {
            if (r.personCode.equals(str(b, "personCode")) && r.replyCode.equals(str(b, "replyCode"))) return r;
        }
        return null;
    }

    private static Map<String, Object> result(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    private static JsonObject json(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
