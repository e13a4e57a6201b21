/*
 * Backend stand-in: the meeting server of the meeting module (com.cynonex.xmeeting), at the domain
 * set on the module's home menu. Its ServerRequest posts forms to rtc/meeting/ (info, join, users,
 * invite; leave comes from the engine stand-in's exit, CallUtil) and reads {"errorCode": n,
 * "data": {...}}; its RegisterActivity shows rtc/register, whose form sends the page on to
 * rtc/dispatch with the meeting to join. Answered from the seeded meetings
 * (seed.json "meetings") and the request. Called by Backend.route: a Map is JSON, a String a page,
 * null not a route of this file. Not part of the app.
 */
package stand.backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MeetingRoutes {

    /** A meeting: its number and id, password ("" for none), host and the members in it now. */
    static class Meeting {
        String meetingNum;
        String meetingId;
        String password;
        String hostEmail;
        String hostCode;
        boolean video;
        boolean recordSupported;
        int maxUsers;
        List<Member> members = new ArrayList<Member>();
        /** The panelists it names and its co-hosts, by e-mail. */
        List<Panelist> proPanelists = new ArrayList<Panelist>();
        List<String> cohostEmails = new ArrayList<String>();
        /** Filled while running: the numbers invited and the users registered on its page. */
        List<String> invited = new ArrayList<String>();
        List<Member> registered = new ArrayList<Member>();
    }

    static class Member {
        String id;
        String name;
        String email;
        boolean presenter;
        String sessionId;
    }

    /** A panelist: the id to invite and the text shown for it. */
    static class Panelist {
        String ipvtId;
        String showContent;
    }

    // the module's error codes (its NewErrorCodeUtil)
    private static final int NOT_FOUND = 1000001;
    private static final int WRONG_PASSWORD = 1004;
    private static final int FAILED = 1000015;

    private MeetingRoutes() {
    }

    static Object route(State state, String method, String path, Map<String, String> query, String body, String origin) {
        Map<String, String> form = new HashMap<String, String>(query);
        form.putAll(parse(body));
        String op = path.substring("/rtc/".length());
        if (op.startsWith("meeting/") && "POST".equals(method)) return meeting(state, op.substring("meeting/".length()), form);
        if (op.equals("register")) return "POST".equals(method) ? register(state, form, origin) : registerPage(form, "");
        if (op.equals("dispatch")) return page("正在加入会议", "<p>会议号 " + esc(get(form, "meetingNum")) + "</p>");
        return null;
    }

    private static Map<String, Object> meeting(State state, String op, Map<String, String> form) {
        if (!op.equals("info") && !op.equals("join") && !op.equals("users") && !op.equals("invite") && !op.equals("leave")) return null;
        Meeting m = null;
        for (Meeting x : state.meetings) {
            if (op.equals("invite") ? x.meetingId.equals(get(form, "meetingId")) : x.meetingNum.equals(get(form, "meetingNum"))) m = x;
        }
        if (m == null) return answer(NOT_FOUND, null);
        if (op.equals("info")) return answer(0, info(m, get(form, "email")));
        if (op.equals("users")) return answer(0, users(m));
        if (op.equals("join")) return join(m, form);
        if (op.equals("leave")) return leave(m, form);
        return invite(m, form);
    }

    /** The member of the session (of their join) leaves the meeting. */
    private static Map<String, Object> leave(Meeting m, Map<String, String> form) {
        for (Member x : m.members) {
            if (x.sessionId != null && x.sessionId.equals(get(form, "sessionId"))) {
                m.members.remove(x);
                return answer(0, new LinkedHashMap<String, Object>());
            }
        }
        return answer(FAILED, null);
    }

    /** The meeting's info; cohost when the user's e-mail is one of its co-hosts'. */
    private static Map<String, Object> info(Meeting m, String email) {
        boolean cohost = false;
        for (String x : m.cohostEmails) cohost |= x.equalsIgnoreCase(email);
        Map<String, Object> conference = new LinkedHashMap<String, Object>();
        conference.put("hostCode", m.hostCode);
        conference.put("confNum", m.meetingNum);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("meetingId", m.meetingId);
        d.put("hostEmail", m.hostEmail);
        d.put("video", m.video);
        d.put("recordSupported", m.recordSupported);
        d.put("conferenceInfo", conference);
        d.put("cohost", cohost);
        d.put("proPanelists", m.proPanelists);
        return d;
    }

    /** The password must match; a user already in the meeting (same e-mail) joins as themself. */
    private static Map<String, Object> join(Meeting m, Map<String, String> form) {
        if (!m.password.equals(get(form, "password"))) return answer(WRONG_PASSWORD, null);
        String email = get(form, "email");
        Member self = null;
        for (Member x : m.members) if (!email.isEmpty() && email.equalsIgnoreCase(x.email)) self = x;
        if (self == null) {
            if (m.members.size() >= m.maxUsers) return answer(FAILED, null);
            int id = 1000;
            for (Member x : m.members) id = Math.max(id, Integer.parseInt(x.id));
            self = new Member();
            self.id = String.valueOf(id + 1);
            self.email = email;
            self.name = get(form, "userName").isEmpty() ? "访客" + self.id : get(form, "userName");
            m.members.add(self);
        }
        self.sessionId = m.meetingId + "-" + self.id;
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("sessionId", self.sessionId);
        d.put("conferenceId", "conf-" + m.meetingNum);
        d.put("userId", self.id);
        return answer(0, d);
    }

    private static Map<String, Object> users(Meeting m) {
        List<Object> users = new ArrayList<Object>();
        for (Member x : m.members) {
            Map<String, Object> u = new LinkedHashMap<String, Object>();
            u.put("id", x.id);
            u.put("name", x.name);
            u.put("presenter", x.presenter);
            users.add(u);
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("users", users);
        d.put("maxusercount", m.maxUsers);
        return d;
    }

    /** Only a member (by the session of their join) invites. */
    private static Map<String, Object> invite(Meeting m, Map<String, String> form) {
        for (Member x : m.members) {
            if (x.sessionId != null && x.sessionId.equals(get(form, "sessionId"))) {
                m.invited.add(get(form, "id"));
                return answer(0, new LinkedHashMap<String, Object>());
            }
        }
        return answer(FAILED, null);
    }

    /** The page's form: the meeting and its password, the user's name and e-mail. */
    private static String register(State state, Map<String, String> form, String origin) {
        String num = get(form, "meetingNum");
        String password = get(form, "password");
        Meeting m = null;
        for (Meeting x : state.meetings) if (x.meetingNum.equals(num)) m = x;
        if (m == null) return registerPage(form, "会议不存在或已结束");
        if (!m.password.equals(password)) return registerPage(form, "会议密码错误");
        if (get(form, "userName").trim().isEmpty()) return registerPage(form, "请填写姓名");
        Member r = new Member();
        r.name = get(form, "userName").trim();
        r.email = get(form, "email").trim();
        m.registered.add(r);
        String sn = Base64.getUrlEncoder().encodeToString(("meetingNum=" + num + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        String dispatch = origin + "/rtc/dispatch?meetingNum=" + enc(num) + "&email=" + enc(r.email) + "&userName=" + enc(r.name)
                + "&sn=" + enc(sn) + "&isAuto=true";
        return page("报名成功", "<p><a id=\"join\" href=\"" + dispatch + "\">加入会议</a></p><script>location.href = document.getElementById('join').href;</script>");
    }

    private static String registerPage(Map<String, String> form, String error) {
        return page("注册", "<p style=\"color:#c62828\">" + esc(error) + "</p><form method=\"post\" action=\"/rtc/register\">"
                + "<p>姓名 <input name=\"userName\" value=\"" + esc(get(form, "userName")) + "\"></p>"
                + "<p>邮箱 <input name=\"email\" value=\"" + esc(get(form, "email")) + "\"></p>"
                + "<p>会议号 <input name=\"meetingNum\" value=\"" + esc(get(form, "meetingNum")) + "\"></p>"
                + "<p>会议密码 <input name=\"password\" type=\"password\"></p><p><button>报名并加入会议</button></p></form>");
    }

    private static Map<String, Object> answer(int errorCode, Object data) {
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("errorCode", errorCode);
        a.put("data", data);
        return a;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
        }
        return form;
    }

    private static String get(Map<String, String> form, String name) {
        String v = form.get(name);
        return v == null ? "" : v;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
