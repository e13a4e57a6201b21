/*
 * Backend stand-in: the chat screens' calls under api/v2/d (a consult's question and messages,
 * receiving, closing and the menu bar, quick replies, patient marks, prescription status, a
 * patient's ID number, refunding a consult), answered from State; sent pictures and voice are kept
 * in State.media.
 * Called by Backend.v2 after the signature check; null means "not a route of this file". Not part
 * of the app.
 */
package stand.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ChatRoutes {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** The menu bar's buttons by key. */
    private static final Map<String, String> BUTTONS = new LinkedHashMap<String, String>();

    static {
        String[] buttons = {"ALBUM", "相册", "PHOTO", "拍照", "QUICK_REPLY", "快捷回复", "MARK", "患者标记",
                "PRESCRIPTION", "诊断/处方", "CLOSE", "结束问诊", "REFUSE", "退单", "CLOSE_EVALUATE", "结束并评价"};
        for (int i = 0; i < buttons.length; i += 2) BUTTONS.put(buttons[i], buttons[i + 1]);
    }

    /**
     * The answer's JSON object for op of api/v2/d, or null when op is none of these routes (or
     * names no question of the doctor). base: this server's address, ending in "/".
     */
    static Object v2(State state, String method, String op, Map<String, String> query, String body,
                     String doctorCode, String base) {
        String[] seg = op.split("/");
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);
        if (op.startsWith("reply/findByCode/") && seg.length == 3 && get) return replies(state, seg[2]);
        if (op.equals("question/findQuestionById") && get) return question(state, query.get("questionId"), doctorCode, base);
        if (op.equals("dataAppointmentV2/getAppointmentQuestionDetail") && get) {
            return appointment(state, query.get("busiId"), doctorCode, base);
        }
        if (op.equals("dyamicview/footerbar") && get) return footerbar(state, query.get("businessCode"), doctorCode, base);
        if (op.equals("message/list") && get) return messages(state, query, doctorCode, base);
        if (op.startsWith("freeConsultation/receiveQuestion/") && seg.length == 5 && get) {
            return receive(state, seg[2], seg[3], doctorCode);
        }
        if (op.equals("consultation/closeConsult") && post) {
            return close(state, query.get("questionId"), query.get("operatorCode"), doctorCode);
        }
        if (op.startsWith("prescription/countAuditingPrescription/") && seg.length == 4 && get) {
            return auditing(state, seg[2], seg[3]);
        }
        if (op.startsWith("mark/info/") && seg.length == 3 && get) return markInfo(state, seg[2], doctorCode);
        if (op.startsWith("mypatient/checkPersonInfo/") && seg.length == 3 && get) return checkPersonInfo(state, seg[2]);
        if (op.startsWith("mypatient/updatePersonProofNum/") && seg.length == 4 && get) {
            return updateProofNum(state, seg[2], seg[3]);
        }
        JsonObject b = Backend.jsonObject(body);
        if (op.startsWith("message/sendMessage/") && seg.length == 3 && post) return send(state, b, doctorCode, base);
        if (op.equals("mark/submit") && post) return markSubmit(state, b, doctorCode);
        if (op.startsWith("dataAppointmentV2/") && seg.length == 2 && post) {
            return appointmentStep(state, seg[1], str(b, "busiId"), doctorCode);
        }
        if (op.equals("consultation/refuse") && post) return refuse(state, b, doctorCode);
        if (op.equals("cloudpush/pushMessage") && post) return push(state, b, doctorCode);
        if (op.equals("reply/addReply") && post) return addReply(state, b);
        if (op.equals("reply/updateReply") && post) return updateReply(state, b);
        if (op.equals("reply/deleteReply") && post) return deleteReply(state, b);
        return null;
    }

    /** The doctor pushes a notice of a d2p question to its patient (a video consult's invitation). */
    private static Object push(State state, JsonObject b, String doctorCode) {
        State.Question q = state.question(str(b, "questionId"));
        if (q == null || !doctorCode.equals(str(b, "senderId")) || !doctorCode.equals(q.answerPersonCode)) return result("-2", "未找到问题");
        if (!q.askPersonCode.equals(str(b, "receiverId"))) return result("-2", "接收者有误");
        state.chatPushes.add(doctorCode + "->" + q.askPersonCode + ": " + str(b, "description"));
        return result("0", "推送成功");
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
        State.Question q = state.question(r.busiId);
        if (q != null) q.status = "CLOSED";
        return result("0", "操作成功");
    }

    /** A d2p question of the doctor (the app's Question): the patient both asks and is the counterpart. */
    private static Object question(State state, String busiId, String doctorCode, String base) {
        State.Question q = state.question(busiId == null ? "" : busiId);
        if (q == null || !"d2p".equals(q.viewType) || !doctorCode.equals(q.answerPersonCode)) return null;
        State.Person p = state.person(q.askPersonCode);
        State.Doctor d = state.doctor(doctorCode);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("busiId", q.busiId);
        m.put("consultType", q.consultType);
        // the app's codes for a consult waiting (10) or being answered (20): the video button works in both
        m.put("queStatus", "WAIT".equals(q.status) ? "10" : "ANSWER".equals(q.status) ? "20" : q.status);
        m.put("content", q.content);
        m.put("askDate", millis(q.askTime));
        m.put("startDate", millis(q.askTime));
        m.put("vedioDuration", q.vedioDuration);
        m.put("surplusDuration", q.surplusDuration);
        for (String side : new String[]{"askPerson", "optPerson"}) {
            m.put(side + "Code", p.phrCode);
            m.put(side + "Name", p.name);
            m.put(side + "HeadProtrait", abs(base, p.photoUrl));
        }
        m.put("gender", p.sex);
        m.put("age", p.age);
        m.put("ageString", p.age + "岁");
        m.put("serviceCaregiverCode", d.doctorCode);
        m.put("serviceCaregiverHeadProtrait", abs(base, d.headPortraitUrl));
        return m;
    }

    /** A d2d question of the doctor (the app's AppointmentQuestionDetail); roleType 1: the doctor answers it. */
    private static Object appointment(State state, String busiId, String doctorCode, String base) {
        State.Question q = state.question(busiId == null ? "" : busiId);
        if (q == null || !"d2d".equals(q.viewType) || !involves(q, doctorCode)) return null;
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (String side : new String[]{"ask", "answer"}) {
            State.Doctor d = state.doctor("ask".equals(side) ? q.askPersonCode : q.answerPersonCode);
            m.put(side + "PersonCode", d.doctorCode);
            m.put(side + "PersonName", d.doctorName);
            m.put(side + "PersonHeadPortrait", abs(base, d.headPortraitUrl));
            if ("ask".equals(side)) m.put("askPersonOrgName", d.hospitalName);
        }
        m.put("askContent", q.content);
        m.put("askTime", millis(q.askTime));
        m.put("busiId", q.busiId);
        m.put("businessStatus", "WAIT".equals(q.status) ? 1 : "ANSWER".equals(q.status) ? 2 : "CLOSED".equals(q.status) ? 3 : 6);
        m.put("roleType", doctorCode.equals(q.answerPersonCode) ? 1 : 2);
        List<Object> pictures = new ArrayList<Object>();
        for (String url : q.pictures) {
            Map<String, Object> pic = new LinkedHashMap<String, Object>();
            pic.put("picUrl", abs(base, url));
            pic.put("seq", pictures.size() + 1);
            pic.put("thumbnailUrl", abs(base, url));
            pictures.add(pic);
        }
        m.put("picArr", pictures);
        return m;
    }

    /**
     * The menu bar of a question for the doctor: a bar to receive (or, asking, to cancel) while it
     * waits, the buttons while it is answered, its end when closed or cancelled.
     */
    private static Object footerbar(State state, String busiId, String doctorCode, String base) {
        State.Question q = state.question(busiId == null ? "" : busiId);
        if (q == null || !involves(q, doctorCode)) return null;
        boolean d2p = "d2p".equals(q.viewType);
        boolean asks = doctorCode.equals(q.askPersonCode);
        String key;
        String content = "";
        List<String> keys = new ArrayList<String>();
        if ("WAIT".equals(q.status)) {
            key = d2p ? "RECEIVE_PATIENT" : asks ? "CANCEL_ASK_DOCTOR" : "RECEIVE_DOCTOR";
            content = asks ? "取消提问" : "接诊";
        } else if ("CANCELLED".equals(q.status)) {
            key = "CANCELLED_DOCTOR";
            content = "该问题已取消";
        } else if ("CLOSED".equals(q.status)) {
            key = asks ? "EVALUATE_DOCTOR" : "CLOSED";
            content = "问诊已结束";
        } else {
            key = "ANSWER";
            keys.add("ALBUM");
            keys.add("PHOTO");
            keys.add(asks ? "CLOSE_EVALUATE" : "QUICK_REPLY");
            if (d2p) {
                keys.add("MARK");
                keys.add("PRESCRIPTION");
                keys.add("CLOSE");
                // a paid consult (not a free one) can be refunded
                if (!"1".equals(q.consultType)) keys.add("REFUSE");
            }
        }
        List<Object> buttons = new ArrayList<Object>();
        for (String k : keys) {
            Map<String, Object> button = new LinkedHashMap<String, Object>();
            button.put("btnContent", BUTTONS.get(k));
            button.put("btnIcon", base + "static/menu-" + k + ".png");
            button.put("btnKey", k);
            button.put("btnSeq", buttons.size() + 1);
            buttons.add(button);
        }
        Map<String, Object> bar = new LinkedHashMap<String, Object>();
        bar.put("key", key);
        bar.put("content", content);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("footerBarContent", content);
        m.put("footerBarKey", key);
        m.put("buttonArr", buttons);
        m.put("barInfo", bar);
        return m;
    }

    /** A page of a question's messages, oldest first: history = the newest before startIndex, else those after it. */
    private static Object messages(State state, Map<String, String> query, String doctorCode, String base) {
        State.Question q = state.question(str(query, "questionId"));
        if (q == null || !involves(q, doctorCode)) return result("-2", "未找到问题");
        long start = Backend.parseLong(str(query, "startIndex"), 0);
        int count = (int) Math.max(1, Backend.parseLong(str(query, "messageCount"), 20));
        boolean history = "1".equals(query.get("isHistory"));
        List<State.Message> page = state.page(m -> m.consultRelationCode.equals(q.busiId), start, count, history);
        List<Object> data = new ArrayList<Object>();
        for (State.Message m : page) {
            Map<String, Object> o = new LinkedHashMap<String, Object>();
            o.put("id", m.id);
            o.put("questionId", q.busiId);
            o.put("content", "IMAGE".equals(m.messageType) || "AUDIO".equals(m.messageType) ? abs(base, m.content)
                    : "STRUCT_TYPE".equals(m.messageType) ? absUrl(base, m.content) : m.content);
            o.put("messageType", m.messageType);
            o.put("messageFormat", m.messageFormat != null ? m.messageFormat
                    : "IMAGE".equals(m.messageType) ? "PNG" : "AUDIO".equals(m.messageType) ? "AMR" : "TXT");
            o.put("mediaDuration", m.mediaDuration);
            o.put("messageCategory", m.messageCategory);
            o.put("messageLevel", "NORMAL");
            o.put("senderId", m.senderId);
            o.put("senderName", name(state, m.senderId));
            o.put("receiverId", m.receiverId);
            o.put("isRead", m.isRead);
            o.put("isReadDetail", m.isReadDetail);
            // 1: sent by this doctor, 2: sent to them
            o.put("pushTargetCategory", doctorCode.equals(m.senderId) ? 1 : 2);
            o.put("sendTime", m.sendTime);
            o.put("imageUrl", abs(base, portrait(state, m.senderId)));
            data.add(o);
        }
        Map<String, Object> r = result("0", "操作成功");
        r.put("data", data);
        return r;
    }

    /** The doctor sends a text, picture or voice note in a question being answered; it goes to the question's other side. */
    private static Object send(State state, JsonObject b, String doctorCode, String base) {
        State.Question q = state.question(str(b, "questionId"));
        if (q == null || !doctorCode.equals(str(b, "senderId")) || !involves(q, doctorCode)) return result("-2", "未找到问题");
        if (!"ANSWER".equals(q.status)) return result("-2", "问诊未在进行中");
        String type = str(b, "messageType");
        // a picture or a voice note comes as its file's bytes in Base64 (mediaData); it is kept and served
        boolean media = "IMAGE".equals(type) || "AUDIO".equals(type);
        if (!media && !"TEXT".equals(type)) return result("-2", "不支持的消息类型");
        byte[] bytes = media ? decode(str(b, "mediaData")) : null;
        if (media && (bytes == null || bytes.length == 0)) return result("-2", "文件内容为空或无法读取");
        if (!media && str(b, "content").trim().isEmpty()) return result("-2", "消息内容不能为空");
        State.Message m = new State.Message();
        m.id = state.nextMessageId();
        m.consultRelationCode = q.busiId;
        m.messageCategory = str(b, "messageCategory");
        m.senderId = doctorCode;
        m.receiverId = doctorCode.equals(q.askPersonCode) ? q.answerPersonCode : q.askPersonCode;
        m.messageType = type;
        m.messageFormat = str(b, "messageFormat");
        m.mediaDuration = (int) Backend.parseLong(str(b, "mediaDuration"), 0);
        m.content = media ? "media/M" + m.id + "." + str(b, "messageFormat").toLowerCase() : str(b, "content");
        if (media) state.media.put(m.content, bytes);
        Date now = new Date();
        m.sendTime = new SimpleDateFormat(TIME).format(now);
        state.add(m);
        Map<String, Object> time = new LinkedHashMap<String, Object>();
        time.put("time", now.getTime());
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("id", m.id);
        data.put("sendTime", time);
        data.put("fullPathContentUrl", media ? base + m.content : m.content);
        data.put("messageFormat", str(b, "messageFormat"));
        Map<String, Object> r = result("0", "发送成功");
        r.put("data", data);
        return r;
    }

    /** The doctor receives a d2p question that waits. */
    private static Object receive(State state, String busiId, String caregiverCode, String doctorCode) {
        State.Question q = state.question(busiId);
        if (q == null || !"d2p".equals(q.viewType) || !doctorCode.equals(caregiverCode)
                || !doctorCode.equals(q.answerPersonCode)) return result("-2", "未找到问题");
        return step(q, "WAIT", "ANSWER", "-2");
    }

    /** The doctor closes a d2p question being answered. */
    private static Object close(State state, String busiId, String operatorCode, String doctorCode) {
        State.Question q = state.question(busiId == null ? "" : busiId);
        if (q == null || !"d2p".equals(q.viewType) || !doctorCode.equals(operatorCode)
                || !doctorCode.equals(q.answerPersonCode)) return result("-2", "未找到问题");
        return step(q, "ANSWER", "CLOSED", "-2");
    }

    /** d2d: the doctor asked receives, the asker cancels (while it waits) or completes it (while answered). */
    private static Object appointmentStep(State state, String step, String busiId, String doctorCode) {
        State.Question q = state.question(busiId);
        if (q == null || !"d2d".equals(q.viewType) || !involves(q, doctorCode)) return result("-2", "未找到问题");
        boolean asks = doctorCode.equals(q.askPersonCode);
        if (step.equals("receiveAppointmentQuestion") && !asks) return step(q, "WAIT", "ANSWER", "-2");
        // 30141006: received meanwhile, the app reloads the question
        if (step.equals("cancelAppointmentQuestion") && asks) return step(q, "WAIT", "CANCELLED", "30141006");
        if (step.equals("completeAppointmentQuestion") && asks) return step(q, "ANSWER", "CLOSED", "-2");
        return null;
    }

    private static Object step(State.Question q, String from, String to, String code) {
        if (!from.equals(q.status)) return result(code, "问题状态已变化，请刷新");
        q.status = to;
        return result("0", "操作成功");
    }

    /** The patient's prescriptions under audit (the app's PrescriptionTip). */
    private static Object auditing(State state, String doctorCode, String patientCode) {
        State.Patient p = state.patient(doctorCode, patientCode);
        int n = p == null ? 0 : p.auditingPrescriptions;
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("headerContent", n > 0 ? "该患者有" + n + "张处方正在审核" : "");
        m.put("count", n);
        return m;
    }

    /** Whether a patient's ID number is on file, which a prescription needs. */
    private static Object checkPersonInfo(State state, String personCode) {
        State.Person p = state.person(personCode);
        if (p == null) return result("-2", "未找到患者信息！");
        return p.idCard == null || p.idCard.isEmpty() ? result("-1", "患者身份证号码未补全") : result("0", "操作成功");
    }

    /** Files a patient's ID number. */
    private static Object updateProofNum(State state, String personCode, String proofNum) {
        State.Person p = state.person(personCode);
        if (p == null) return result("-2", "未找到患者信息！");
        if (!proofNum.matches("\\d{17}[\\dXx]")) return result("-2", "身份证号有误");
        p.idCard = proofNum;
        return result("0", "操作成功");
    }

    /** The marks of a d2p question: every label, selected as the doctor chose; data is JSON text. */
    private static Object markInfo(State state, String busiId, String doctorCode) {
        State.Question q = state.question(busiId);
        if (q == null || !"d2p".equals(q.viewType) || !doctorCode.equals(q.answerPersonCode)) return result("-2", "未找到问题");
        Map<String, Object> content = new LinkedHashMap<String, Object>();
        content.put("questionTypes", labels(state.markQuestionTypes, q.marks));
        content.put("departTypes", labels(state.markDepartTypes, q.marks));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("patientCode", q.askPersonCode);
        data.put("patientName", name(state, q.askPersonCode));
        data.put("doctorCode", doctorCode);
        data.put("doctorName", name(state, doctorCode));
        data.put("questionId", q.busiId);
        data.put("remark", q.markRemark);
        data.put("markContent", content);
        Map<String, Object> r = result("0", "操作成功");
        r.put("data", new Gson().toJson(data));
        return r;
    }

    private static List<Object> labels(List<State.MarkLabel> labels, List<String> chosen) {
        List<Object> list = new ArrayList<Object>();
        for (State.MarkLabel l : labels) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("name", l.name);
            m.put("code", l.code);
            m.put("selected", chosen.contains(l.code));
            list.add(m);
        }
        return list;
    }

    /** The doctor's marks of a d2p question: the selected labels and the remark replace the old ones. */
    private static Object markSubmit(State state, JsonObject b, String doctorCode) {
        State.Question q = state.question(str(b, "questionId"));
        if (q == null || !"d2p".equals(q.viewType) || !doctorCode.equals(str(b, "doctorCode"))
                || !doctorCode.equals(q.answerPersonCode)) return result("-2", "未找到问题");
        List<String> marks = new ArrayList<String>();
        JsonObject content = b.has("markContent") && b.get("markContent").isJsonObject() ? b.getAsJsonObject("markContent") : new JsonObject();
        for (String group : new String[]{"questionTypes", "departTypes"}) {
            JsonArray types = content.has(group) && content.get(group).isJsonArray() ? content.getAsJsonArray(group) : new JsonArray();
            for (JsonElement e : types) {
                JsonObject t = e.getAsJsonObject();
                if (t.has("selected") && t.get("selected").getAsBoolean()) marks.add(str(t, "code"));
            }
        }
        q.marks = marks;
        q.markRemark = str(b, "remark");
        return result("0", "标记成功");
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

    private static boolean involves(State.Question q, String doctorCode) {
        return doctorCode.equals(q.askPersonCode) || doctorCode.equals(q.answerPersonCode);
    }

    private static String name(State state, String code) {
        State.Doctor d = state.doctor(code);
        State.Person p = state.person(code);
        return d != null ? d.doctorName : p != null ? p.name : "";
    }

    private static String portrait(State state, String code) {
        State.Doctor d = state.doctor(code);
        State.Person p = state.person(code);
        return d != null ? d.headPortraitUrl : p != null ? p.photoUrl : "";
    }

    private static String abs(String base, String url) {
        return url == null || url.isEmpty() || url.contains("://") ? url : base + url;
    }

    /** A card's JSON content with its url on this server. */
    private static String absUrl(String base, String content) {
        JsonObject o = Backend.jsonObject(content);
        if (!o.has("url")) return content;
        o.addProperty("url", abs(base, str(o, "url")));
        return o.toString();
    }

    /** Base64 text as the app encodes it; null when it is none. */
    private static byte[] decode(String base64) {
        try {
            return Base64.getDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String str(Map<String, String> query, String name) {
        String v = query.get(name);
        return v == null ? "" : v;
    }

    private static Map<String, Object> result(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
