/*
 * Backend stand-in: a small HTTP server that answers what the app calls on its servers (api/v4,
 * api/v2, the altato user calls, the push server's client/api, the workstation pages), from an in-memory state seeded from
 * stubs/server/seed.json. Not part of the app. Start: Backend.start(port) in a test (0 = a free
 * port), or main [port [seed.json]] from a command (port 8080 by default). The app reaches it when
 * its config.properties says local=http://127.0.0.1:PORT.
 * The XMPP push server (XmppServer) starts and stops with it.
 */
package stand.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.imageio.ImageIO;

/**
 * Each HTTP request runs on a thread from executor, enters handle and is routed while it holds the
 * monitor of the State object that state points to at that moment. Handlers therefore read and
 * change that state one request at a time. A test thread that reads the state should lock the same
 * object.
 */
public class Backend {

    /**
     * A relative path, so java.io.File resolves it against the working directory of the process,
     * not against this class.
     */
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    // codes and texts of the app's cyvofen.client.rest.resp.ResponseConstant
    private static final String SUCCESS = "0";
    /**
     * Used with HTTP 404 by notFound, with HTTP 500 when a handler throws, and with HTTP 200 for a
     * bad appId on user calls or an unknown doctor on h5/doctor.
     */
    private static final String ERROR = "-1";
    /**
     * The code for validation failures: an empty field, an unknown doctor, person or patient, or a
     * bad value. fail sends it with HTTP 200, so only the code marks the error.
     */
    private static final String BUSINESS_ERROR = "-2";
    /**
     * v4 sends this with HTTP 200 when the signature or the live login is missing; v2 sends the
     * same code and text with HTTP 401.
     */
    private static final String CLIENT_ID_ERROR = "0100009";
    private static final String CLIENT_ID_ERROR_MSG = "客户端ID校验失败";

    /**
     * now writes this pattern and millis reads it back. The fields are zero-padded and
     * fixed-width, so comparing two such strings orders them as times; findMyPatient's sort relies
     * on that.
     */
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Kept so that reset can read the file again; edits to it between tests take effect on the
     * next reset.
     */
    private final File seed;
    /**
     * volatile because reset replaces the object from the caller's thread while request threads
     * read the field.
     */
    private volatile State state;
    private final HttpServer server;
    private final XmppServer xmpp;
    private final ExecutorService executor;
    /**
     * Appended to by every request thread. requests() copies it under its own lock, so the caller
     * gets a snapshot that later requests do not change.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * serializeNulls keeps keys such as "data": null and "member": null in the JSON.
     * disableHtmlEscaping writes =, &, < and > as they are, for example in the jumpUrl query
     * string.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /**
     * The source of the random hex in client ids, tokens and TGT tokens.
     */
    private final SecureRandom random = new SecureRandom();

    /** Starts on port (0: a free port) with the seed at stubs/server/seed.json. */
    public static Backend start(int port) throws IOException {
        return start(port, new File(DEFAULT_SEED));
    }

    public static Backend start(int port, File seed) throws IOException {
        return new Backend(seed, port);
    }

    /**
     * The seed is loaded before the server starts, so the first request already sees it.
     */
    private Backend(File seed, int port) throws IOException {
        this.seed = seed;
        this.state = State.load(seed);
        // Binds to the loopback address only. A backlog of 0 asks HttpServer for its default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // A cached pool starts a thread for each concurrent request. The threads are daemons, so a
        // JVM that never calls stop can still exit.
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Backend.this.handle(exchange);
            }
        });
        // From here HTTP requests are served; the XMPP server is created after this point.
        server.start();
        // the XMPP push server: on the app's port (NotificationConstants.XMPPPORT), or a free one in tests
        xmpp = new XmppServer(this, port == 0 ? 0 : 5222);
    }

    public int port() {
        // The port actually bound. When start was given 0, this is the free port the system chose.
        return server.getAddress().getPort();
    }

    public int xmppPort() {
        return xmpp.port();
    }

    /**
     * Stops XMPP first, then HTTP with no grace delay, then interrupts any handler threads still
     * running.
     */
    public void stop() {
        xmpp.stop();
        server.stop(0);
        executor.shutdownNow();
    }

    /** Back to the seed, with no requests: tests share one server. */
    public void reset() throws IOException {
        // A new State built from the file, so every change made by earlier requests is dropped.
        state = State.load(seed);
        requests.clear();
    }

    /** Every request so far, oldest first: "METHOD /path?query body". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    /** The live state; lock on it while reading it from another thread. */
    public State state() {
        // The object itself, not a copy; changes to it are seen by the next request.
        return state;
    }

    /** Offers an app version from now on; a null version offers none. */
    public void setUpdate(String version, boolean mandatory, String... notes) {
        // Takes the state's lock so that the change does not interleave with a request being
        // routed.
        synchronized (state) {
            if (version == null) {
                // With no update, versionCheck answers NEWEST and apk answers 404 for every name.
                state.update = null;
                return;
            }
            State.Update u = new State.Update();
            u.version = version;
            u.mandatory = mandatory;
            // A copy of the varargs in a growable list.
            u.notes = new ArrayList<String>(Arrays.asList(notes));
            state.update = u;
        }
    }

    public static void main(String[] args) throws Exception {
        // Arguments: an optional port (default 8080), then an optional seed path.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File seed = new File(args.length > 1 ? args[1] : DEFAULT_SEED);
        Backend backend = start(port, seed);
        System.out.println("Backend stand-in on http://127.0.0.1:" + backend.port() + " (seed " + seed + "), XMPP push on "
                + backend.xmppPort());
        // Blocks the main thread forever, because the server's own threads are daemons.
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private static class Req {
        String method;
        String path;
        Map<String, String> query;
        String body;
        byte[] bytes;
        String host;
        /**
         * The part of the path before "/api/", set only by route. It is used to build addresses
         * back to the same mount, such as the h5 jumpUrl and the apk url.
         */
        String prefix = "";
        /**
         * Set by v4Signed or v2Signed when the signature matches a live login, otherwise null.
         * Handlers reached after those checks read it without a null check.
         */
        State.Session session;

        /**
         * A missing parameter reads as "", so lookups such as state.doctor(q("doctorCode")) get ""
         * rather than null.
         */
        String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }
    }

    private static class Reply {
        final int status;
        final String type;
        /**
         * An empty array makes handle send no body at all.
         */
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            Req r = new Req();
            r.method = exchange.getRequestMethod();
            r.path = uri.getPath();
            // parseQuery decodes the raw query; the log line below keeps the raw, still-encoded
            // form.
            r.query = parseQuery(uri.getRawQuery());
            // The whole body is read before routing; thrift routes take the bytes, the others take
            // the UTF-8 text.
            r.bytes = readAll(exchange.getRequestBody());
            r.body = new String(r.bytes, StandardCharsets.UTF_8);
            String host = exchange.getRequestHeaders().getFirst("Host");
            // Addresses in replies are built from the Host header, so they point back to the
            // address the client actually used. Without the header they fall back to loopback and
            // the bound port.
            r.host = host != null ? host : "127.0.0.1:" + port();
            requests.add(r.method + " " + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())
                    + (r.body.isEmpty() ? "" : " " + r.body));
            Reply reply;
            try {
                // All routing and state changes happen under this lock, one request at a time.
                synchronized (state) {
                    reply = route(r);
                }
            } catch (RuntimeException e) {
                reply = json(500, result(ERROR, "服务器内部错误：" + e, null));
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            // HttpServer takes -1 to mean no body; otherwise it sends a fixed Content-Length.
            exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
            if (reply.bytes.length > 0) {
                OutputStream out = exchange.getResponseBody();
                out.write(reply.bytes);
                out.close();
            }
        } finally {
            // Releases the exchange even when reading or writing throws.
            exchange.close();
        }
    }

    /**
     * The checks run top to bottom and the first match wins. For example, a path containing
     * "/api/" never reaches the apk, png or page checks below, whatever it ends with.
     */
    private Reply route(Req r) {
        String path = r.path;
        if (path.endsWith("/codepush/checkS") && post(r)) return json(200, CodePushRoutes.checkS("http://" + r.host + "/codepush/update.zip"));
        // A String result is served as an HTML page, null as 404, and anything else as JSON.
        if (path.startsWith("/rtc/")) { Object o = MeetingRoutes.route(state, r.method, path, r.query, r.body, "http://" + r.host); return o instanceof String ? new Reply(200, "text/html;charset=UTF-8", ((String) o).getBytes(StandardCharsets.UTF_8)) : o == null ? notFound(r) : json(200, o); }
        // substring(10) removes the 10 characters of "/xksocket/".
        if (path.startsWith("/xksocket/")) { Object o = SocketRoutes.route(state, path.substring(10), r.query); return o == null ? notFound(r) : json(200, o); }
        if (path.startsWith("/rpc/thrift/")) return thrift(r, ThriftRoutes.thrift(state, "http://" + r.host, path, r.bytes));
        if (path.startsWith("/files/") && path.endsWith(".pdf")) return pdf(r, ThriftRoutes.pdf(state, path));
        // The media key is the path without its leading slash, for example "media/a.png".
        if (path.startsWith("/media/")) return media(r, state.media.get(path.substring(1)));
        // The first "/api/" splits the path. For example, "/doctor/api/v4/d/account/login" gives
        // prefix "/doctor" and v4 op "account/login".
        int api = path.indexOf("/api/");
        if (api >= 0) {
            r.prefix = path.substring(0, api);
            String rest = path.substring(api + "/api/".length());
            // A prefix ending in "/client" goes to the push server whatever follows. For example,
            // ".../client/api/deviceToken" calls push with "deviceToken".
            if (r.prefix.endsWith("/client")) return push(r, rest);
            if (rest.startsWith("v4/d/")) return v4(r, rest.substring(5));
            if (rest.startsWith("v2/d/")) return v2(r, rest.substring(5));
            if (rest.startsWith("user/")) return user(r, rest.substring(5));
            return notFound(r);
        }
        if (path.contains("/download/") && path.endsWith(".apk")) return apk(r);
        if (path.contains("/static/") && path.endsWith(".png")) return png(r);
        if (path.endsWith("/h5/realName") || path.endsWith("/h5/eCert")) return h5Page(r);
        if (path.endsWith("/h5/doctor")) return h5Doctor(r);
        if (path.endsWith("/index") || path.endsWith("/wait") || path.endsWith("/myServceRecord")) return workstation(r);
        return notFound(r);
    }

    // ---------------------------------------------------------------- api/v4/d

    private Reply v4(Req r, String op) {
        boolean login = op.equals("account/login");
        // Every op except login needs a valid signature and a live login. Failure answers
        // CLIENT_ID_ERROR with HTTP 200, unlike v2, which uses 401.
        if (!v4Signed(r, login) || (!login && r.session == null)) {
            return json(200, result(CLIENT_ID_ERROR, CLIENT_ID_ERROR_MSG, null));
        }
        // A trailing slash adds no segment, because split drops trailing empty strings. So
        // "servicejob/unReadCnt/" has 2 segments and falls through to notFound.
        String[] seg = op.split("/");
        // An op with the wrong method does not match here and falls through to notFound.
        if (op.equals("account/login") && post(r)) return login(r);
        if (op.equals("account/refresh") && post(r)) return refresh(r);
        if (op.equals("account/logout") && post(r)) return logout(r);
        if (op.equals("mypatient/findMyPaitent") && get(r)) return findMyPatient(r);
        if (op.startsWith("mypatient/getMemberInfoByIDCard/") && seg.length == 3 && get(r)) return memberInfo(r, seg[2]);
        if (op.equals("mypatient/isBindServiceRelation") && get(r)) return isBindServiceRelation(r);
        if (op.equals("mypatient/addPatientAndRelation") && post(r)) return addPatient(r);
        if (op.equals("consultLatestMessage/queryConsultLatestMessageByMaxMessageId") && get(r)) return latestMessages(r);
        if (op.startsWith("servicejob/unReadCnt/") && seg.length == 3 && get(r)) return unReadCount(seg[2]);
        if (op.equals("setting/updateSettings") && post(r)) return setting(r, "reminder");
        if (op.equals("setting/voiceSettings") && post(r)) return setting(r, "voice");
        if (op.equals("message/listByApp") && get(r)) return listByApp(r);
        if (op.equals("consultation/closeService") && post(r)) return closeService(r);
        if (op.equals("cloudpush/video/notify/call") && post(r)) return videoNotify(r);
        return notFound(r);
    }

    /**
     * The app's RestInterceptor: s = MD5 of the sorted query parameters (cid and ts among them)
     * written key=value one after the other, then AUTH_TOKEN. Before the first login the app holds
     * no client id and no token: it sends cid= (empty) and signs with an empty token; the login
     * accepts that, and also the client id and token of an earlier login of this server.
     */
    private boolean v4Signed(Req r, boolean login) {
        String cid = r.query.get("cid");
        String sign = r.query.get("s");
        if (cid == null || sign == null || r.query.get("ts") == null) return false;
        // TreeMap sorts the keys, so the signed text does not depend on URL order. For example,
        // cid=c1&ts=5&doctorCode=D signs "cid=c1doctorCode=Dts=5" followed by the token.
        TreeMap<String, String> params = new TreeMap<String, String>(r.query);
        params.remove("s");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue());
        String token;
        // An empty cid is accepted only for login, and the token is then the empty string.
        if (cid.isEmpty()) {
            if (!login) return false;
            token = "";
        } else {
            State.Session s = state.session(cid);
            // A logged-out session is still accepted for login, with its old token, but for
            // nothing else.
            if (s == null || (!s.live && !login)) return false;
            token = s.authToken;
            // r.session is set before the hash is compared. When the hash differs, v4 answers the
            // error without using it.
            if (s.live) r.session = s;
        }
        // md5 yields lowercase hex, so a signature sent in uppercase does not match.
        return md5(sb + token).equals(sign);
    }

    private Reply login(Req r) {
        JsonObject b = body(r);
        // The account is trimmed and the password is not.
        String account = str(b, "userAccount").trim();
        String password = str(b, "password");
        if (account.isEmpty()) return fail(BUSINESS_ERROR, "账户不能为空");
        if (password.isEmpty()) return fail(BUSINESS_ERROR, "密码不能为空");
        State.Doctor d = state.doctorByAccount(account);
        // An unknown account and a wrong password give the same code and text.
        if (d == null || !d.password.equals(password)) return fail("0100006", "账号或密码错误！");
        State.Session s = new State.Session();
        // Every login adds a new session: a client id of "cid" plus 16 hex characters, a
        // 32-character auth token and a TGT. Earlier sessions are not changed here.
        s.clientId = "cid" + hex(8);
        s.authToken = hex(16);
        s.tgtToken = "TGT-" + hex(16);
        s.doctorCode = d.doctorCode;
        s.deviceId = str(b, "deviceID");
        s.appVersion = str(b, "appVersion");
        state.sessions.add(s);
        return ok(doctorBean(r, d, s));
    }

    /** Keeps the client id and token (the app stores only the new TGT token), issues a new TGT. */
    private Reply refresh(Req r) {
        // Never null here, because v4 rejects any op but login without a live session.
        State.Session s = r.session;
        State.Doctor d = state.doctor(s.doctorCode);
        // Refresh reads "version", while login reads "appVersion".
        s.appVersion = str(body(r), "version");
        // Only the TGT changes, so signatures with the old client id and token keep working. A
        // push binding must now present the new TGT.
        s.tgtToken = "TGT-" + hex(16);
        return ok(doctorBean(r, d, s));
    }

    private Reply logout(Req r) {
        JsonObject b = body(r);
        State.Session s = r.session;
        // The token and cid in the body must be those of the session that signed the call.
        if (!s.authToken.equals(str(b, "token")) || !s.clientId.equals(str(b, "cid"))) {
            return fail(CLIENT_ID_ERROR, CLIENT_ID_ERROR_MSG);
        }
        // After this, v4 and v2 calls with this cid fail and push can no longer bind with its TGT.
        // Only a login can still use the cid.
        s.live = false;
        return json(200, result(SUCCESS, "退出登录成功", "退出登录成功"));
    }

    private Map<String, Object> doctorBean(Req r, State.Doctor d, State.Session s) {
        // LinkedHashMap keeps the insertion order of the keys in the JSON.
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("tgtToken", s.tgtToken);
        m.put("authToken", s.authToken);
        m.put("clientId", s.clientId);
        m.put("doctorCode", d.doctorCode);
        m.put("doctorName", d.doctorName);
        m.put("headPortraitUrl", abs(r, d.headPortraitUrl));
        m.put("hospitalCode", d.hospitalCode);
        m.put("hospitalName", d.hospitalName);
        m.put("hospitalLevelName", d.hospitalLevelName);
        m.put("deptNames", d.deptNames);
        m.put("titleName", d.titleName);
        return m;
    }

    private Reply findMyPatient(Req r) {
        String doctorCode = r.q("doctorCode");
        if (state.doctor(doctorCode) == null) return fail(BUSINESS_ERROR, "未找到医生信息！");
        List<State.Patient> mine = new ArrayList<State.Patient>();
        // Relations of the doctor named in the query.
        for (State.Patient p : state.patients) if (p.doctorCode.equals(doctorCode)) mine.add(p);
        Collections.sort(mine, new Comparator<State.Patient>() {
            @Override
            public int compare(State.Patient a, State.Patient b) {
                // Newest operateTime first; this string order matches time order only because of
                // the TIME pattern.
                return b.operateTime.compareTo(a.operateTime);
            }
        });
        List<Object> list = new ArrayList<Object>();
        for (State.Patient p : mine) {
            // A relation whose person is missing throws here, and handle answers HTTP 500.
            State.Person person = state.person(p.phrCode);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("operateTime", p.operateTime);
            m.put("createTime", p.createTime);
            m.put("personName", person.name);
            m.put("personPhrCode", person.phrCode);
            m.put("photoUrl", abs(r, person.photoUrl));
            m.put("age", person.age);
            m.put("sex", person.sex);
            m.put("remarkContent", p.remarkContent);
            m.put("relationTag", p.relationTag);
            list.add(m);
        }
        return ok(list);
    }

    private Reply memberInfo(Req r, String idCard) {
        State.Person p = state.personByIdCard(idCard);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        // True for any relation with the logged-in doctor, open or closed, unlike
        // isBindServiceRelation, which also needs the service open.
        m.put("isBindService", p != null && state.patient(r.session.doctorCode, p.phrCode) != null);
        m.put("member", p == null ? null : member(p));
        m.put("province", "");
        m.put("exists", p != null);
        m.put("district", "");
        m.put("realUser", p != null ? 1 : 0);
        m.put("city", "");
        return ok(m);
    }

    /** The app's MemberInfo; fields it has but the state doesn't know stay null. */
    private Map<String, Object> member(State.Person p) {
        // The time of this call, not a stored change time.
        long now = System.currentTimeMillis();
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("changeTime", now);
        m.put("optDateTime", now);
        m.put("preservation4", "");
        m.put("personName", p.name);
        m.put("personPHRCode", p.phrCode);
        m.put("genderCode", p.sex);
        // Only "2" gives the female name; any other code, empty included, gives the male one.
        m.put("genderName", "2".equals(p.sex) ? "女" : "男");
        m.put("birthday", p.birthday);
        m.put("proofCode", "01");
        m.put("proofName", "居民身份证");
        m.put("proofNum", p.idCard);
        // The first 6 and last 4 characters are kept, so an 18-character id shows 8 stars. The
        // 11-character mobile number below keeps 3 and 4 and shows 4 stars.
        m.put("maskProofNum", mask(p.idCard, 6, 4));
        m.put("mobileNum", p.mobileNum);
        m.put("phoneNum", p.mobileNum);
        m.put("maskMobileNum", mask(p.mobileNum, 3, 4));
        m.put("maskPhoneNum", mask(p.mobileNum, 3, 4));
        m.put("realNameIdentify", "1");
        return m;
    }

    private Reply isBindServiceRelation(Req r) {
        State.Patient p = state.patient(r.q("doctorCode"), r.q("patientCode"));
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        // closeService turns this false while the relation itself stays.
        m.put("isBindServiceRelation", p != null && p.serviceOpen);
        return ok(m);
    }

    private Reply addPatient(Req r) {
        JsonObject b = body(r);
        String name = str(b, "patientName").trim();
        String code = str(b, "patientCode").trim();
        String proofNum = str(b, "proofNum").trim();
        State.Doctor d = state.doctor(str(b, "doctorCode"));
        if (d == null) return fail(BUSINESS_ERROR, "未找到医生信息！");
        // A patientCode, when given, wins over proofNum. With neither, there is no lookup and p is
        // null.
        State.Person p = !code.isEmpty() ? state.person(code) : proofNum.isEmpty() ? null : state.personByIdCard(proofNum);
        if (p == null) {
            // An unknown patientCode is never turned into a new person.
            if (!code.isEmpty()) return fail(BUSINESS_ERROR, "未找到会员基本信息");
            if (name.isEmpty() || proofNum.isEmpty()) return fail(BUSINESS_ERROR, "姓名和身份证号不能为空");
            // Exactly 17 digits followed by a digit or X, in either case.
            if (!proofNum.matches("\\d{17}[\\dXx]")) return fail(BUSINESS_ERROR, "身份证号有误");
            p = new State.Person();
            p.phrCode = state.nextPhrCode();
            p.name = name;
            p.idCard = proofNum;
            p.mobileNum = str(b, "mobileNum");
            // Characters 6 to 13 are read as year, month and day: YYYYMMDD becomes "YYYY-MM-DD".
            p.birthday = proofNum.substring(6, 10) + "-" + proofNum.substring(10, 12) + "-" + proofNum.substring(12, 14);
            // The character at index 16 sets the sex: an odd digit such as 3 gives "1", an even
            // one gives "2".
            p.sex = (proofNum.charAt(16) - '0') % 2 == 1 ? "1" : "2";
            // The current year minus the birth year, at least 0, with month and day ignored. So
            // the age counts up on the first day of the year.
            p.age = String.valueOf(Math.max(0, Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()))
                    - Integer.parseInt(proofNum.substring(6, 10))));
            // A relative path; abs makes it absolute, and png serves any "/static/....png".
            p.photoUrl = "static/patient-" + p.phrCode + ".png";
            // An empty token makes user/deviceToken answer that the patient has no bound device.
            p.deviceToken = "";
            state.persons.add(p);
        } else if (!name.isEmpty() && !name.equals(p.name)) {
            return fail(BUSINESS_ERROR, "身份证号和姓名不匹配");
        }
        // A second relation between the same doctor and person is refused, even when the first is
        // closed.
        if (state.patient(d.doctorCode, p.phrCode) != null) return fail("0100005", "该患者已在您的患者列表中");
        State.Patient rel = new State.Patient();
        rel.doctorCode = d.doctorCode;
        rel.phrCode = p.phrCode;
        rel.remarkContent = "";
        rel.relationTag = "";
        rel.createTime = now();
        // createTime and operateTime are equal, so the new patient sorts first in findMyPatient.
        rel.operateTime = rel.createTime;
        rel.serviceOpen = true;
        state.patients.add(rel);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("phrCode", p.phrCode);
        return ok(m);
    }

    /** The newest message of each consult of the doctor, when newer than maxMessageId. */
    private Reply latestMessages(Req r) {
        String doctorCode = r.q("doctorCode");
        State.Doctor d = state.doctor(doctorCode);
        if (d == null) return fail(BUSINESS_ERROR, "未找到医生信息！");
        // A missing or unparseable maxMessageId reads as 0, which lists every consult.
        long maxId = parseLong(r.q("maxMessageId"), 0);
        Map<String, State.Message> latest = new LinkedHashMap<String, State.Message>();
        Map<String, Integer> unread = new LinkedHashMap<String, Integer>();
        for (State.Message m : state.messages) {
            if (!doctorCode.equals(m.senderId) && !doctorCode.equals(m.receiverId)) continue;
            State.Message cur = latest.get(m.consultRelationCode);
            // Keeps the highest id of each consult.
            if (cur == null || m.id > cur.id) latest.put(m.consultRelationCode, m);
            int n = unread.containsKey(m.consultRelationCode) ? unread.get(m.consultRelationCode) : 0;
            // Counts every unread message to the doctor in the consult, including those at or
            // below maxMessageId.
            unread.put(m.consultRelationCode, n + (doctorCode.equals(m.receiverId) && m.isRead == 0 ? 1 : 0));
        }
        List<State.Message> list = new ArrayList<State.Message>();
        // The filter is applied after grouping. With maxId 10, a consult whose newest id is 12 is
        // listed, and its older unread messages still count.
        for (State.Message m : latest.values()) if (m.id > maxId) list.add(m);
        Collections.sort(list, new Comparator<State.Message>() {
            @Override
            public int compare(State.Message a, State.Message b) {
                return Long.compare(b.id, a.id);
            }
        });
        List<Object> data = new ArrayList<Object>();
        for (State.Message m : list) {
            String owner = doctorCode.equals(m.senderId) ? m.receiverId : m.senderId;
            // Never null, because every consult in latest was also put in unread.
            int n = unread.get(m.consultRelationCode);
            Map<String, Object> o = new LinkedHashMap<String, Object>();
            o.put("messageId", String.valueOf(m.id));
            o.put("messageType", m.messageType);
            o.put("messageContent", m.content);
            o.put("ownerName", name(owner));
            o.put("ownerCode", owner);
            o.put("consultRelationCode", m.consultRelationCode);
            o.put("senderName", name(m.senderId));
            o.put("senderCode", m.senderId);
            o.put("providerName", d.doctorName);
            o.put("providerCode", d.doctorCode);
            o.put("sendTime", m.sendTime);
            o.put("messageCategory", m.messageCategory);
            // the consult's question, whose busiId is the consult's code
            o.put("currentBusinessCode", m.consultRelationCode);
            // "1" only when the consult has no unread message to the doctor.
            o.put("isRead", n == 0 ? "1" : "0");
            o.put("unReadCount", String.valueOf(n));
            data.add(o);
        }
        return ok(data);
    }

    private Reply unReadCount(String doctorCode) {
        if (state.doctor(doctorCode) == null) return fail(BUSINESS_ERROR, "未找到医生信息！");
        int n = 0;
        for (State.Todo t : state.todos) if (t.doctorCode.equals(doctorCode) && !t.done) n++;
        return ok(n);
    }

    private Reply setting(Req r, String key) {
        JsonObject b = body(r);
        String code = str(b, "code");
        String value = str(b, "serviceValue");
        State.Doctor d = state.doctor(code);
        // A doctor may change only their own settings, the doctor of the signing session.
        if (d == null || !code.equals(r.session.doctorCode)) return fail(BUSINESS_ERROR, "未找到医生信息！");
        if (!"0".equals(value) && !"1".equals(value)) return fail(BUSINESS_ERROR, "设置值有误");
        // The key is "reminder" or "voice", depending on the route.
        d.settings.put(key, value);
        return ok(null);
    }

    private Reply listByApp(Req r) {
        String a = r.q("senderId");
        String b = r.q("receiverId");
        long start = parseLong(r.q("startIndex"), 0);
        // Missing means 20, and anything below 1 becomes 1.
        int count = (int) Math.max(1, parseLong(r.q("messageCount"), 20));
        boolean history = "1".equals(r.q("isHistory"));
        // history: the newest page before startIndex; otherwise the first page after it
        List<State.Message> page = state.page(m -> (m.senderId.equals(a) && m.receiverId.equals(b))
                || (m.senderId.equals(b) && m.receiverId.equals(a)), start, count, history);
        List<Object> data = new ArrayList<Object>();
        for (State.Message m : page) {
            Map<String, Object> o = new LinkedHashMap<String, Object>();
            o.put("id", m.id);
            o.put("appCode", "XK_CH_APP");
            o.put("chatCode", m.consultRelationCode);
            o.put("questionId", m.consultRelationCode);
            o.put("messageCategory", m.messageCategory);
            o.put("messageType", m.messageType);
            // Image and audio content is a stored path, so its format is URL.
            o.put("messageFormat", "IMAGE".equals(m.messageType) || "AUDIO".equals(m.messageType) ? "URL" : "TEXT");
            // Structured content is parsed so that it nests as a JSON value; text that is not JSON
            // throws, and handle answers HTTP 500.
            o.put("content", "STRUCT_TYPE".equals(m.messageType) ? JsonParser.parseString(m.content) : m.content);
            // Only images get an absolute imageUrl; audio content stays as stored.
            o.put("imageUrl", "IMAGE".equals(m.messageType) ? abs(r, m.content) : "");
            o.put("senderId", m.senderId);
            o.put("senderName", name(m.senderId));
            o.put("receiverId", m.receiverId);
            o.put("createrCode", m.senderId);
            o.put("createrName", name(m.senderId));
            o.put("operatorCode", m.senderId);
            o.put("operatorName", name(m.senderId));
            o.put("isSenderVisible", 1);
            o.put("isRead", m.isRead);
            o.put("isReadDetail", m.isReadDetail);
            o.put("readTime", m.readTime);
            o.put("readDetailTime", m.readDetailTime);
            o.put("sendTime", m.sendTime);
            o.put("createTime", m.sendTime);
            o.put("optTime", m.sendTime);
            o.put("systemId", 1);
            o.put("isDelete", 0);
            o.put("sendTerminal", "APP");
            o.put("pushTargetCategory", 0);
            o.put("messageLevel", "NORMAL");
            o.put("mediaDuration", 0);
            o.put("prescriptionCode", "");
            data.add(o);
        }
        return ok(data);
    }

    private Reply closeService(Req r) {
        JsonObject b = body(r);
        State.Patient p = state.patient(str(b, "doctorCode"), str(b, "personCode"));
        if (p == null) return fail(BUSINESS_ERROR, "未找到患者信息！");
        // A second close fails, so the service cannot be ended twice.
        if (!p.serviceOpen) return fail(BUSINESS_ERROR, "服务已结束");
        p.serviceOpen = false;
        // Moves the patient to the top of findMyPatient's list.
        p.operateTime = now();
        return ok(null);
    }

    private Reply videoNotify(Req r) {
        JsonObject b = body(r);
        String patientCode = str(b, "patientCode");
        String doctorCode = str(b, "doctorCode");
        if (state.person(patientCode) == null) return fail(BUSINESS_ERROR, "未找到会员基本信息");
        if (state.doctor(doctorCode) == null) return fail(BUSINESS_ERROR, "未找到医生信息！");
        // Recorded as "doctorCode->patientCode", for example "D1->P1".
        state.videoPushes.add(doctorCode + "->" + patientCode);
        return ok("已通知患者");
    }

    // ---------------------------------------------------------------- api/v2/d

    private Reply v2(Req r, String op) {
        // Checked before the signature, so the version check works without a login.
        if (op.equals("setting/versionCheckImprove") && post(r)) return versionCheck(r);
        if (!v2Signed(r)) return json(401, result(CLIENT_ID_ERROR, CLIENT_ID_ERROR_MSG, null));
        // ThriftRoutes is asked first and a non-null answer wins. ChatRoutes is asked next, and
        // the ops below only after that.
        Object health = ThriftRoutes.rest(state, r.session, op, r.query);
        if (health != null) return json(200, health);
        String[] seg = op.split("/");
        // ChatRoutes gets the session's doctor and a base address ending in "/".
        Object chat = ChatRoutes.v2(state, r.method, op, r.query, r.body, r.session.doctorCode, "http://" + r.host + "/"); if (chat != null) return json(200, chat);
        if (op.equals("video/sdkAppId") && get(r)) {
            // appId is an extra top-level key beside code, msg and data.
            Map<String, Object> m = result(SUCCESS, "操作成功", null);
            m.put("appId", state.videoSdkAppId);
            return json(200, m);
        }
        if ((op.equals("h5entrance/realName") || op.equals("h5entrance/eCert")) && get(r)) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            // seg[1] is "realName" or "eCert", so the address goes to h5Page on the same mount.
            m.put("jumpUrl", "http://" + r.host + r.prefix + "/h5/" + seg[1] + "?doctorCode=" + enc(r.session.doctorCode));
            m.put("jumpCategory", "H5");
            // data is the JSON text of the map, a string, not a nested object.
            return ok(gson.toJson(m));
        }
        if (op.startsWith("messageCenter/getChannelList/") && seg.length == 3 && get(r)) return channels(r, seg[2]);
        // Segments: doctor, channel, start (default 0), number (default 10), then history when
        // "1".
        if (op.startsWith("messageCenter/getMessagesByChannelCode/") && seg.length == 7 && get(r)) {
            return channelMessages(r, seg[2], seg[3], (int) parseLong(seg[4], 0), (int) parseLong(seg[5], 10), "1".equals(seg[6]));
        }
        // Segments: doctor, channel, then the two ends of an id range in either order.
        if (op.startsWith("messageCenter/updateStatus/") && seg.length == 6 && get(r)) {
            return channelRead(seg[2], seg[3], parseLong(seg[4], 0), parseLong(seg[5], 0));
        }
        // seg[4] is not read; seg[5] and seg[6] are the two people and seg[7] the status.
        if (op.startsWith("message/updateMessageStatus/") && seg.length == 8 && get(r)) {
            return markRead(parseLong(seg[2], 0), parseLong(seg[3], 0), seg[5], seg[6], seg[7]);
        }
        // Like the one above without the unread segment: seg[4] and seg[5] are the people and
        // seg[6] the status.
        if (op.startsWith("message/updateMessageStatusByApp/") && seg.length == 7 && get(r)) {
            return markRead(parseLong(seg[2], 0), parseLong(seg[3], 0), seg[4], seg[5], seg[6]);
        }
        // seg[4] is not read; the messages of seg[5] with anyone are marked READ.
        if (op.startsWith("message/updateStatus/") && seg.length == 7 && get(r)) {
            return markRead(parseLong(seg[2], 0), parseLong(seg[3], 0), null, seg[5], "READ");
        }
        return notFound(r);
    }

    /**
     * The app's com.im Auth: s = MD5("cid=" + cid + "ts=" + ts + what the call signs + AUTH_TOKEN).
     * Most calls sign nothing more; the others sign their own query parameters in URL order,
     * key=value (closeConsult: the value URL-encoded). Needs a live login.
     */
    private boolean v2Signed(Req r) {
        String cid = r.query.get("cid");
        String ts = r.query.get("ts");
        String sign = r.query.get("s");
        if (cid == null || ts == null || sign == null) return false;
        // Needs a live login; unlike v4, there is no case without a client id.
        State.Session s = state.session(cid);
        if (s == null || !s.live) return false;
        StringBuilder plain = new StringBuilder();
        StringBuilder encoded = new StringBuilder();
        // parseQuery keeps URL order, which is the order these extras are signed in. cid, ts and s
        // are skipped wherever they stand.
        for (Map.Entry<String, String> e : r.query.entrySet()) {
            if (e.getKey().equals("cid") || e.getKey().equals("ts") || e.getKey().equals("s")) continue;
            plain.append(e.getKey()).append('=').append(e.getValue());
            // URLEncoder writes a space as '+', so the encoded form matches only clients that
            // encode the same way.
            encoded.append(e.getKey()).append('=').append(enc(e.getValue()));
        }
        String base = "cid=" + cid + "ts=" + ts;
        // Three candidates are tried in turn. For cid=c&ts=5&id=7 they are the MD5 of "cid=cts=5"
        // + token, then "cid=cts=5id=7" + token, then the same with 7 encoded.
        for (String extra : new String[]{"", plain.toString(), encoded.toString()}) {
            if (md5(base + extra + s.authToken).equals(sign)) {
                r.session = s;
                return true;
            }
        }
        return false;
    }

    /** Body TerminalInfo; answers the app's UpdateResult, not wrapped in a Result. */
    private Reply versionCheck(Req r) {
        String current = str(body(r), "appVersion");
        State.Update u = state.update;
        // Offered only when strictly newer; an equal version answers NEWEST.
        boolean offer = u != null && newer(u.version, current);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        List<Object> notes = new ArrayList<Object>();
        if (offer) {
            for (int i = 0; i < u.notes.size(); i++) {
                Map<String, Object> n = new LinkedHashMap<String, Object>();
                n.put("content", u.notes.get(i));
                n.put("index", i + 1);
                n.put("title", "更新说明");
                notes.add(n);
            }
        }
        // File.length gives 0 for a missing file, so packageSize is then 0.
        File apk = new File(state.dir, state.apkFile);
        m.put("appVersion", offer ? u.version : current);
        m.put("messageVersionExtras", notes);
        m.put("id", offer ? 1 : 0);
        m.put("mandatoryUpgrade", offer ? (u.mandatory ? "YES" : "NO") : "NEWEST");
        m.put("messageVersion", offer ? "发现新版本 " + u.version : "");
        // Bytes divided by 1048576: 5242880 bytes gives 5.0.
        m.put("packageSize", offer ? apk.length() / 1048576f : 0f);
        // This address matches route's apk check, and apk serves it only while this version is
        // offered.
        m.put("url", offer ? "http://" + r.host + r.prefix + "/download/jsdoctor-" + u.version + ".apk" : "");
        return json(200, m);
    }

    private Reply channels(Req r, String doctorCode) {
        if (state.doctor(doctorCode) == null) return fail(BUSINESS_ERROR, "未找到医生信息！");
        List<Object> data = new ArrayList<Object>();
        for (State.Channel c : state.channels) {
            if (!c.doctorCode.equals(doctorCode)) continue;
            State.ChannelMessage last = null;
            int unread = 0;
            for (State.ChannelMessage m : state.channelMessages) {
                if (!m.doctorCode.equals(doctorCode) || !m.channelCode.equals(c.channelCode)) continue;
                // The message with the highest id gives the summary and time.
                if (last == null || m.id > last.id) last = m;
                // Any isRead other than "1", null included, counts as unread.
                if (!"1".equals(m.isRead)) unread++;
            }
            Map<String, Object> o = new LinkedHashMap<String, Object>();
            o.put("channelCode", c.channelCode);
            o.put("channelLogoUrl", abs(r, c.channelLogoUrl));
            o.put("channelName", c.channelName);
            o.put("messageMaxId", last == null ? "0" : String.valueOf(last.id));
            o.put("messageSendTime", last == null ? "" : last.sendTime);
            o.put("messageSummary", last == null ? "" : last.title);
            o.put("messageIsRead", unread == 0 ? "1" : "0");
            o.put("unReadCount", unread);
            data.add(o);
        }
        return ok(data);
    }

    /** Newest first: history = before startIndex, else after it (all of the newest page at 0). */
    private Reply channelMessages(Req r, String doctorCode, String channelCode, int start, int number, boolean history) {
        if (state.doctor(doctorCode) == null) return fail(BUSINESS_ERROR, "未找到医生信息！");
        List<State.ChannelMessage> list = new ArrayList<State.ChannelMessage>();
        for (State.ChannelMessage m : state.channelMessages) {
            if (!m.doctorCode.equals(doctorCode) || !m.channelCode.equals(channelCode)) continue;
            // History takes ids below start, or all when start is 0 or less; otherwise it takes
            // ids above start.
            if (history ? (start <= 0 || m.id < start) : m.id > start) list.add(m);
        }
        Collections.sort(list, new Comparator<State.ChannelMessage>() {
            @Override
            public int compare(State.ChannelMessage a, State.ChannelMessage b) {
                // Sorts by id, highest first.
                return b.id - a.id;
            }
        });
        List<Object> data = new ArrayList<Object>();
        // Takes the newest max(number, 1). After start, that is the newest page, not the page next
        // to start: with ids 1 to 30, start 5 and number 10, it takes 30 down to 21.
        for (State.ChannelMessage m : list.subList(0, Math.min(Math.max(number, 1), list.size()))) {
            Map<String, Object> json = new LinkedHashMap<String, Object>();
            json.put("title", m.title);
            json.put("subtitle", m.subTitle);
            json.put("content", m.content);
            json.put("actionType", m.actionType);
            json.put("viewType", m.viewType == null ? "" : m.viewType);
            json.put("appointmentCode", m.appointmentCode == null ? "" : m.appointmentCode);
            // The key is spelled "busi_iD" as it stands.
            json.put("busi_iD", m.busiId == null ? "" : m.busiId);
            json.put("prescriptionCode", m.prescriptionCode == null ? "" : m.prescriptionCode);
            json.put("isPrescription", "PRESCRIPTION".equals(m.actionType));
            json.put("isSignCheck", false);
            json.put("isSignRemind", "SIGN_REMIND".equals(m.actionType));
            Map<String, Object> o = new LinkedHashMap<String, Object>();
            o.put("id", m.id);
            o.put("channelCode", m.channelCode);
            o.put("title", m.title);
            o.put("subTitle", m.subTitle);
            o.put("content", m.content);
            o.put("actionType", m.actionType);
            o.put("isRead", m.isRead);
            o.put("receiverPhrcode", m.doctorCode);
            // Epoch milliseconds of the stored time in the default time zone, or "0" when it does
            // not parse.
            o.put("sendTime", String.valueOf(millis(m.sendTime)));
            o.put("senderHeaderUrl", abs(r, m.senderHeaderUrl));
            o.put("senderPersonName", m.senderPersonName);
            o.put("senderPhrcode", m.senderPhrcode);
            o.put("templetType", m.templetType);
            // The map goes out as JSON text inside the JSON.
            o.put("contentJson", gson.toJson(json));
            data.add(o);
        }
        return ok(data);
    }

    private Reply channelRead(String doctorCode, String channelCode, long from, long to) {
        int n = 0;
        for (State.ChannelMessage m : state.channelMessages) {
            if (m.doctorCode.equals(doctorCode) && m.channelCode.equals(channelCode)
                    && m.id >= Math.min(from, to) && m.id <= Math.max(from, to) && !"1".equals(m.isRead)) {
                m.isRead = "1";
                // Only messages that were unread are counted.
                n++;
            }
        }
        return ok(n);
    }

    /** Marks the chat messages min..max between the two people (any sender when a is null). */
    private Reply markRead(long min, long max, String a, String b, String status) {
        if (!"READ".equals(status) && !"READDETAIL".equals(status)) return fail(BUSINESS_ERROR, "状态有误");
        int n = 0;
        for (State.Message m : state.messages) {
            if (m.id < Math.min(min, max) || m.id > Math.max(min, max)) continue;
            // With a null a, any message to or from b matches; otherwise only messages between a
            // and b, in either direction.
            boolean pair = a == null ? m.receiverId.equals(b) || m.senderId.equals(b)
                    : (m.senderId.equals(a) && m.receiverId.equals(b)) || (m.senderId.equals(b) && m.receiverId.equals(a));
            if (!pair) continue;
            // readTime is set only the first time; READDETAIL also marks the message read.
            if (m.isRead == 0) {
                m.isRead = 1;
                m.readTime = now();
            }
            if ("READDETAIL".equals(status) && m.isReadDetail == 0) {
                m.isReadDetail = 1;
                m.readDetailTime = now();
            }
            // Counts every matching message, already read ones included, unlike channelRead.
            n++;
        }
        return ok(n);
    }

    // ---------------------------------------------------------------- api/user (altato UserService)

    private Reply user(Req r, String op) {
        // Only GET, and only with the appId of the state.
        if (!get(r)) return notFound(r);
        if (!state.app.appId.equals(r.q("appId"))) return fail(ERROR, "应用ID无效");
        if (op.equals("loginSign")) {
            String deviceId = r.q("deviceId");
            if (deviceId.isEmpty()) return fail(BUSINESS_ERROR, "设备标识不能为空");
            // altato SignUtil.loginSign: MD5(appId + userId + deviceId + secret); the app asks
            // before any doctor is signed in, so there is no user id yet
            String sign = md5(state.app.appId + "" + deviceId + state.app.secret);
            // The latest sign for each device replaces any earlier one.
            state.loginSigns.put(deviceId, sign);
            return ok(sign);
        }
        if (op.equals("brandInfo")) {
            JsonObject brand = state.brands.get(r.q("hospitalCode"));
            if (brand == null) return fail(BUSINESS_ERROR, "未找到医院品牌信息");
            // The copy keeps the stored brand unchanged, so each reply makes its addresses
            // absolute with its own Host.
            return ok(absUrls(r, brand.deepCopy()));
        }
        if (op.equals("deviceToken")) {
            State.Person p = state.person(r.q("patientCode"));
            if (p == null) return fail(BUSINESS_ERROR, "未找到会员基本信息");
            // A null or empty token both mean no bound device.
            if (p.deviceToken == null || p.deviceToken.isEmpty()) return fail(BUSINESS_ERROR, "患者未绑定设备");
            return ok(p.deviceToken);
        }
        return notFound(r);
    }

    // ---------------------------------------------------------------- pages and files

    private Reply workstation(Req r) {
        State.Doctor d = state.doctor(r.q("doctorCode"));
        if (d == null) return html(404, "未找到医生", "<p>未找到医生：" + esc(r.q("doctorCode")) + "</p>");
        String page = r.path.substring(r.path.lastIndexOf('/') + 1);
        List<State.Todo> open = new ArrayList<State.Todo>();
        List<State.Todo> done = new ArrayList<State.Todo>();
        for (State.Todo t : state.todos) if (t.doctorCode.equals(d.doctorCode)) (t.done ? done : open).add(t);
        String who = "<p>" + esc(d.doctorName) + " " + esc(d.titleName) + " · " + esc(d.deptNames) + " · "
                + esc(d.hospitalName) + "</p>";
        if (page.equals("index")) {
            int patients = 0;
            for (State.Patient p : state.patients) if (p.doctorCode.equals(d.doctorCode)) patients++;
            int unread = 0;
            // Every unread message to the doctor, across all consults.
            for (State.Message m : state.messages) if (m.receiverId.equals(d.doctorCode) && m.isRead == 0) unread++;
            return html(200, "工作台", who + "<ul><li>我的患者：" + patients + "</li><li>待办：" + open.size()
                    + "</li><li>未读咨询：" + unread + "</li></ul><p><a href=\"wait?doctorCode=" + enc(d.doctorCode)
                    + "\">查看待办</a></p>");
        }
        boolean wait = page.equals("wait");
        List<State.Todo> list = wait ? open : done;
        StringBuilder sb = new StringBuilder(who);
        if (list.isEmpty()) sb.append("<p>").append(wait ? "暂无待办" : "暂无服务记录").append("</p>");
        else {
            sb.append("<ul>");
            for (State.Todo t : list) {
                sb.append("<li>").append(esc(t.title)).append(" — ").append(esc(t.patientName)).append(" — ")
                        .append(esc(t.createTime)).append("</li>");
            }
            sb.append("</ul>");
        }
        return html(200, wait ? "待办事项" : "服务记录", sb.toString());
    }

    private Reply h5Page(Req r) {
        State.Doctor d = state.doctor(r.q("doctorCode"));
        if (d == null) return html(404, "未找到医生", "<p>未找到医生：" + esc(r.q("doctorCode")) + "</p>");
        if (r.path.endsWith("/realName")) {
            return html(200, "实名认证", "<p>" + esc(d.doctorName) + "</p><p>实名认证：" + (d.realNameVerified ? "已认证" : "未认证") + "</p>");
        }
        return html(200, "电子证书", "<p>" + esc(d.doctorName) + "</p><p>电子证书："
                + (d.eCertNo == null || d.eCertNo.isEmpty() ? "未申领" : esc(d.eCertNo)) + "</p>");
    }

    /** The web pages' own GET (query) or form POST (body): {code,msg,data} with the doctor's data. */
    private Reply h5Doctor(Req r) {
        // GET reads the query; any other method reads the body as a form-encoded string through
        // parseQuery.
        String code = get(r) ? r.q("doctorCode") : parseQuery(r.body).getOrDefault("doctorCode", "");
        State.Doctor d = state.doctor(code);
        // An unknown doctor gets ERROR with HTTP 200, not a 404 page.
        if (d == null) return fail(ERROR, "未找到医生：" + code);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("doctorCode", d.doctorCode);
        m.put("doctorName", d.doctorName);
        m.put("hospitalName", d.hospitalName);
        return ok(m);
    }

    private Reply apk(Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        // Only the name of the version now offered is served; any other name gives 404.
        if (state.update == null || !name.equals("jsdoctor-" + state.update.version + ".apk")) return notFound(r);
        // The file is read again on every request.
        try {
            return new Reply(200, "application/vnd.android.package-archive",
                    Files.readAllBytes(new File(state.dir, state.apkFile).toPath()));
        } catch (IOException e) {
            return notFound(r);
        }
    }

    /** A plain square in a colour of its own for each image name. */
    private Reply png(Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // The hue comes from the low 16 bits of the name's hash, so one name always gets the same
        // colour. A value of 32767 gives a hue near 0.5.
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            return notFound(r);
        }
        return new Reply(200, "image/png", out.toByteArray());
    }

    // ---------------------------------------------------------------- push server (client/api)

    /**
     * The vendor push's ServiceProvider: POST deviceToken keeps a device's vendor token; POST
     * userDeviceToken binds the doctor of a live login (by its TGT) to the device holding that
     * token; DELETE userDeviceToken unbinds the device. Answers {code: 0 | 1, msg}.
     */
    private Reply push(Req r, String op) {
        JsonObject b = body(r);
        String deviceNo = str(b, "deviceNo");
        // Every op needs deviceNo and appId in the body.
        if (deviceNo.isEmpty() || str(b, "appId").isEmpty()) return pushResult(1, "设备号或应用ID为空");
        State.PushDevice d = state.pushDevices.get(deviceNo);
        if (op.equals("deviceToken") && post(r)) {
            if (str(b, "deviceToken").isEmpty()) return pushResult(1, "设备令牌为空");
            // The first registration creates the device. Later ones replace token, brand, model
            // and appId but keep the bound doctor.
            if (d == null) state.pushDevices.put(deviceNo, d = new State.PushDevice());
            d.deviceToken = str(b, "deviceToken");
            d.brand = str(b, "brand");
            d.model = str(b, "model");
            d.appId = str(b, "appId");
            return pushResult(0, "设备注册成功");
        }
        if (op.equals("userDeviceToken") && post(r)) {
            // The token must be the one registered for this deviceNo.
            if (d == null || !d.deviceToken.equals(str(b, "deviceToken"))) return pushResult(1, "设备未注册");
            for (State.Session s : state.sessions) {
                // Only a live session's current TGT binds; refresh replaces it and logout makes
                // the session not live.
                if (s.live && s.tgtToken.equals(str(b, "casTgcToken"))) {
                    d.doctorCode = s.doctorCode;
                    return pushResult(0, "绑定成功");
                }
            }
            return pushResult(1, "登录凭证无效");
        }
        if (op.equals("userDeviceToken") && "DELETE".equals(r.method)) {
            // Fails when the device is unknown or is not bound.
            if (d == null || d.doctorCode == null) return pushResult(1, "设备未绑定用户");
            d.doctorCode = null;
            return pushResult(0, "解绑成功");
        }
        return notFound(r);
    }

    private Reply pushResult(int code, String msg) {
        // A different shape from result: an integer code, 0 or 1, and no data key.
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("msg", msg);
        return json(200, m);
    }

    // ---------------------------------------------------------------- helpers

    private boolean post(Req r) {
        return "POST".equals(r.method);
    }

    private boolean get(Req r) {
        return "GET".equals(r.method);
    }

    private Map<String, Object> result(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("msg", msg);
        // data is always present, null included, because of serializeNulls.
        m.put("data", data);
        return m;
    }

    private Reply ok(Object data) {
        return json(200, result(SUCCESS, "操作成功", data));
    }

    private Reply fail(String code, String msg) {
        // HTTP 200 with the error in code, which is the form the app reads.
        return json(200, result(code, msg, null));
    }

    private Reply notFound(Req r) {
        return json(404, result(ERROR, "未找到：" + r.method + " " + r.path, null));
    }

    private Reply thrift(Req r, byte[] answer) {
        // A null answer means ThriftRoutes had nothing for the path.
        return answer == null ? notFound(r) : new Reply(200, "application/x-thrift", answer);
    }

    private Reply pdf(Req r, byte[] file) {
        return file == null ? notFound(r) : new Reply(200, "application/pdf", file);
    }

    /** A picture or voice note sent in a chat, typed by its name's ending. */
    private Reply media(Req r, byte[] file) {
        // Only the ending decides: .png, .amr, and image/jpeg for anything else.
        String type = r.path.endsWith(".png") ? "image/png" : r.path.endsWith(".amr") ? "audio/amr" : "image/jpeg";
        return file == null ? notFound(r) : new Reply(200, type, file);
    }

    private Reply json(int status, Object o) {
        return new Reply(status, "application/json;charset=UTF-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private Reply html(int status, String title, String body) {
        // Only the title is escaped here; callers escape their own values in body.
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
        return new Reply(status, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject body(Req r) {
        return jsonObject(r.body);
    }

    /** The JSON object in text; an empty one when text is none. */
    static JsonObject jsonObject(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            // Empty, malformed or non-object text, such as an array, all give an empty object, so
            // str then reads every field as "".
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        // Missing or JSON null gives "", and a number gives its text. An object value throws,
        // which handle answers with HTTP 500.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Makes a path of this server ("static/a.png") a full address as the app reached it. */
    private String abs(Req r, String url) {
        // Null, empty or already absolute addresses are returned unchanged.
        if (url == null || url.isEmpty() || url.contains("://")) return url;
        return "http://" + r.host + "/" + url;
    }

    private JsonObject absUrls(Req r, JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            // Recurses into nested objects only, not into arrays.
            if (e.getValue().isJsonObject()) absUrls(r, e.getValue().getAsJsonObject());
            else if (e.getKey().endsWith("Url") && e.getValue().isJsonPrimitive()) {
                e.setValue(new com.google.gson.JsonPrimitive(abs(r, e.getValue().getAsString())));
            }
        }
        return o;
    }

    private String name(String code) {
        // Doctors are looked up first, then persons; an unknown code gives "".
        State.Doctor d = state.doctor(code);
        if (d != null) return d.doctorName;
        State.Person p = state.person(code);
        return p != null ? p.name : "";
    }

    private static boolean newer(String offered, String current) {
        String[] a = offered.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Non-digits are stripped and missing parts count as 0. "2.10" beats "2.9" since 10 >
            // 9; "1.0" and "1.0.0" are equal, so not newer.
            long x = i < a.length ? parseLong(a[i].replaceAll("\\D", ""), 0) : 0;
            long y = i < b.length ? parseLong(b[i].replaceAll("\\D", ""), 0) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    static long parseLong(String s, long otherwise) {
        try {
            // Blanks around the number are allowed. Null or non-numeric text gives the fallback,
            // because the NullPointerException is caught as well.
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String now() {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; it uses the
        // default time zone.
        return new SimpleDateFormat(TIME).format(new Date());
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String mask(String s, int head, int tail) {
        // Returned unchanged when it is null or no longer than head + tail.
        if (s == null || s.length() <= head + tail) return s;
        StringBuilder sb = new StringBuilder(s.substring(0, head));
        for (int i = head; i < s.length() - tail; i++) sb.append('*');
        return sb.append(s.substring(s.length() - tail)).toString();
    }

    private static String esc(String s) {
        // & is replaced first, so the entities added after it are not escaped twice; single quotes
        // stay as they are.
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String enc(String s) {
        try {
            // Form encoding: a space becomes '+'.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) return m;
        for (String part : raw.split("&")) {
            // Empty pairs, as from "a=1&&b=2", are skipped.
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8");
                // A repeated key keeps its first position but takes the last value. A key with no
                // '=' gets "", and URLDecoder turns '+' into a space.
                m.put(k, v);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // a malformed pair is left out; the signature check then fails
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // read gives -1 at the end; with a non-empty buffer it never gives 0.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String md5(String s) {
        try {
            // The MD5 of the UTF-8 bytes, written as 32 lowercase hex characters.
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        // Two hex characters per byte, so hex(8) gives 16 characters and hex(16) gives 32.
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }
}
