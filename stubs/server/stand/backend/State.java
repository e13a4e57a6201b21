/*
 * Backend stand-in: the in-memory state of the stand-in server (Backend.java), read with Gson from
 * stubs/server/seed.json. Field names are those of the seed file. Not part of the app.
 */
package stand.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class State {

    public static class App {
        public String appId;
        public String secret;
    }

    public static class Doctor {
        public String account;
        public String password;
        public String doctorCode;
        public String doctorName;
        public String hospitalCode;
        public String hospitalName;
        public String hospitalLevelName;
        public String deptNames;
        public String titleName;
        public String headPortraitUrl;
        public boolean realNameVerified;
        public String eCertNo;
        /** "voice" (message voice notice) and "reminder" (free consult switch): "1" on, "0" off. */
        public Map<String, String> settings = new LinkedHashMap<String, String>();
    }

    /** Everyone the platform knows, whether or not a doctor has them as patient. */
    public static class Person {
        public String phrCode;
        public String name;
        public String sex;
        public String age;
        public String birthday;
        public String idCard;
        public String mobileNum;
        public String photoUrl;
        public String deviceToken;
    }

    /** One patient of one doctor. */
    public static class Patient {
        public String doctorCode;
        public String phrCode;
        public String remarkContent;
        public String relationTag;
        public String createTime;
        public String operateTime;
        public boolean serviceOpen;
        /** prescriptions written for this patient and still being audited */
        public int auditingPrescriptions;
    }

    /** A consult chat message; consultRelationCode names its consult, whose question has it as busiId. */
    public static class Message {
        public long id;
        public String consultRelationCode;
        public String businessCode;
        public String messageCategory;
        public String senderId;
        public String receiverId;
        public String messageType;
        public String content;
        /** as sent (JPG, PNG, AMR, TXT...); a seed row names none */
        public String messageFormat;
        /** a voice note's length in seconds */
        public int mediaDuration;
        public String sendTime;
        public int isRead;
        public int isReadDetail;
        public String readTime = "";
        public String readDetailTime = "";
    }

    /**
     * The question of a consult. d2p: a patient (ask) asks a doctor (answer); d2d: a doctor (ask)
     * asks another (answer). status: WAIT (not received yet), ANSWER, CLOSED, CANCELLED.
     */
    public static class Question {
        public String busiId;
        public String viewType;
        public String askPersonCode;
        public String answerPersonCode;
        public String consultType;
        public String content;
        public String askTime;
        public String status;
        public List<String> pictures = new ArrayList<String>();
        /** the codes of the mark labels the doctor chose, and the remark */
        public List<String> marks = new ArrayList<String>();
        public String markRemark = "";
        /** a video consult (consultType "5"): its allowance and what is left of it, in seconds */
        public int vedioDuration;
        public int surplusDuration;
    }

    /** A label a doctor can mark a patient's question with. */
    public static class MarkLabel {
        public String code;
        public String name;
    }

    public static class Channel {
        public String doctorCode;
        public String channelCode;
        public String channelName;
        public String channelLogoUrl;
    }

    public static class ChannelMessage {
        public int id;
        public String doctorCode;
        public String channelCode;
        public String templetType;
        public String title;
        public String subTitle;
        public String content;
        public String actionType;
        /** the business id the message leads to (a consult's question id) */
        public String busiId;
        public String viewType;
        public String appointmentCode;
        public String prescriptionCode;
        public String sendTime;
        public String senderPersonName;
        public String senderPhrcode;
        public String senderHeaderUrl;
        public String isRead;
    }

    /** A quick reply of a doctor (personCode: the doctor's code). */
    public static class Reply {
        public String personCode;
        public String replyCode;
        public String replyContent;
        public String rate;
    }

    /** A consult refunded by its doctor, with the reason given. */
    public static class Refund {
        public String busiId;
        public String doctorCode;
        public String patientCode;
        public String reason;
        public String sourcePlatform;
    }

    public static class Todo {
        public int id;
        public String doctorCode;
        public String title;
        public String patientName;
        public String patientCode;
        public String createTime;
        public boolean done;
    }

    /** The app version on offer; null in the seed: nothing newer is offered. */
    public static class Update {
        public String version;
        public boolean mandatory;
        public List<String> notes = new ArrayList<String>();
    }

    /** A device at the push server: its vendor token and the doctor bound to it (null: none). */
    public static class PushDevice {
        public String deviceToken;
        public String brand;
        public String model;
        public String appId;
        public String doctorCode;
    }

    /** A notification the XMPP push server (XmppServer) holds for a doctor, and the receipts for it. */
    public static class Push {
        public String id;
        public String no;
        public String doctorCode;
        public String summary;
        public String body;
        public String timestamp;
        public boolean sent;
        public int receipts;
    }

    /** A login: the client id and token the app signs with, and the doctor. */
    public static class Session {
        public String clientId;
        public String authToken;
        public String tgtToken;
        public String doctorCode;
        public String deviceId;
        public String appVersion;
        public boolean live = true;
    }

    public App app;
    public String videoSdkAppId;
    public String apkFile;
    public List<Doctor> doctors = new ArrayList<Doctor>();
    public List<Person> persons = new ArrayList<Person>();
    /** How each patient device answers a video request (SocketRoutes): accept, refuse or unsupported; one not here is offline. */
    public Map<String, String> devices = new LinkedHashMap<String, String>();
    public List<Patient> patients = new ArrayList<Patient>();
    public List<Message> messages = new ArrayList<Message>();
    public List<Question> questions = new ArrayList<Question>();
    /** the mark labels: question types and departments */
    public List<MarkLabel> markQuestionTypes = new ArrayList<MarkLabel>();
    public List<MarkLabel> markDepartTypes = new ArrayList<MarkLabel>();
    public List<Channel> channels = new ArrayList<Channel>();
    public List<ChannelMessage> channelMessages = new ArrayList<ChannelMessage>();
    public List<Todo> todos = new ArrayList<Todo>();
    public List<Reply> replies = new ArrayList<Reply>();
    public List<Refund> refunds = new ArrayList<Refund>();
    /** Brand info by hospital code, handed to the app as it stands. */
    public Map<String, JsonObject> brands = new LinkedHashMap<String, JsonObject>();
    public Update update;
    /** Health records by phrCode, in the shape of the app's Thrift structs (ThriftRoutes). */
    public Map<String, JsonObject> healthRecords = new LinkedHashMap<String, JsonObject>();
    /** The basic-information tags (TagItem). */
    public JsonArray healthTags = new JsonArray();
    /** The trend-analysis items (AnalysisItem). */
    public JsonArray healthAnalysisItems = new JsonArray();

    /** The meeting module's meetings (MeetingRoutes). */
    public List<MeetingRoutes.Meeting> meetings = new ArrayList<MeetingRoutes.Meeting>();

    /** Filled while running. */
    public List<Session> sessions = new ArrayList<Session>();
    /** Video calls pushed to patients whose device was offline: "doctorCode->patientCode". */
    public List<String> videoPushes = new ArrayList<String>();
    /** Pictures and voice notes sent in the chats (ChatRoutes), by their path on this server ("media/M7.jpg"). */
    public Map<String, byte[]> media = new LinkedHashMap<String, byte[]>();
    /** Notices pushed to a consult's patient (cloudpush/pushMessage): "doctorCode->patientCode: description". */
    public List<String> chatPushes = new ArrayList<String>();
    /** Device tokens that asked for a socket login sign, with the sign given. */
    public Map<String, String> loginSigns = new LinkedHashMap<String, String>();
    /** The push server's devices by device number. */
    public Map<String, PushDevice> pushDevices = new LinkedHashMap<String, PushDevice>();
    /** The XMPP push server's device accounts (the app id and doctor each has bound), and its pushes. */
    public Map<String, PushDevice> xmppDevices = new LinkedHashMap<String, PushDevice>();
    public List<Push> pushes = new ArrayList<Push>();

    /** The directory of the seed file: the APK and nothing else is read from there. */
    transient File dir;

    public static State load(File seed) throws IOException {
        String json = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        State state = new Gson().fromJson(json, State.class);
        state.dir = seed.getAbsoluteFile().getParentFile();
        return state;
    }

    public Doctor doctorByAccount(String account) {
        for (Doctor d : doctors) if (d.account.equals(account)) return d;
        return null;
    }

    public Doctor doctor(String doctorCode) {
        for (Doctor d : doctors) if (d.doctorCode.equals(doctorCode)) return d;
        return null;
    }

    public Person person(String phrCode) {
        for (Person p : persons) if (p.phrCode.equals(phrCode)) return p;
        return null;
    }

    public Person personByIdCard(String idCard) {
        for (Person p : persons) if (p.idCard != null && p.idCard.equalsIgnoreCase(idCard)) return p;
        return null;
    }

    public Patient patient(String doctorCode, String phrCode) {
        for (Patient p : patients) if (p.doctorCode.equals(doctorCode) && p.phrCode.equals(phrCode)) return p;
        return null;
    }

    public Question question(String busiId) {
        for (Question q : questions) if (q.busiId.equals(busiId)) return q;
        return null;
    }

    public Session session(String clientId) {
        for (Session s : sessions) if (s.clientId.equals(clientId)) return s;
        return null;
    }

    /** A consult message comes in; one from a patient to a doctor is also a push for the doctor. */
    public void add(Message m) {
        messages.add(m);
        Person from = person(m.senderId);
        if (from == null || doctor(m.receiverId) == null) return;
        JsonObject body = new JsonObject();
        body.addProperty("type", "NEW_IM");
        body.addProperty("questionId", m.consultRelationCode);
        body.addProperty("senderId", m.senderId);
        body.addProperty("content", m.content);
        Push p = new Push();
        p.id = "CM" + m.id;
        p.no = String.valueOf(m.id);
        p.doctorCode = m.receiverId;
        p.summary = from.name + "发来一条消息";
        p.body = body.toString();
        p.timestamp = m.sendTime;
        pushes.add(p);
    }

    /**
     * The consult messages that match, by id: with history the newest count before start (all when
     * start <= 0), otherwise the first count after start.
     */
    public List<Message> page(Predicate<Message> match, long start, int count, boolean history) {
        List<Message> list = new ArrayList<Message>();
        for (Message m : messages) {
            if (match.test(m) && (history ? start <= 0 || m.id < start : m.id > start)) list.add(m);
        }
        Collections.sort(list, new Comparator<Message>() {
            @Override
            public int compare(Message x, Message y) {
                return Long.compare(x.id, y.id);
            }
        });
        return history ? list.subList(Math.max(0, list.size() - count), list.size())
                : list.subList(0, Math.min(count, list.size()));
    }

    public long nextMessageId() {
        long max = 0;
        for (Message m : messages) max = Math.max(max, m.id);
        return max + 1;
    }

    public String nextPhrCode() {
        int n = persons.size() + 1;
        while (person(String.format("PHR%04d", n)) != null) n++;
        return String.format("PHR%04d", n);
    }
}
