/*
 * Backend stand-in: the health-record servers the app reaches through Thrift over HTTP
 * (/rpc/thrift/*.copa, strict TBinaryProtocol, the generated XService.Processor over the request
 * and response bodies) and the daily-checkup REST calls (api/v2/d/dailycheckup/...). Data comes
 * from State.healthRecords (seed.json "healthRecords", by phrCode, in the shape of the Thrift
 * structs) and State.healthTags. Not part of the app.
 */
package stand.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TIOStreamTransport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cyvofen.com.im.healthRecord.healthyDevices.bloodpressure.BloodPressureItem;
import cyvofen.com.im.healthRecord.healthyDevices.bloodpressure.BloodPressureRecordResult;
import cyvofen.com.im.healthRecord.healthyDevices.bloodpressure.BloodPressureService;
import cyvofen.com.im.healthRecord.healthyDevices.bloodsugar.BloodSugarItem;
import cyvofen.com.im.healthRecord.healthyDevices.bloodsugar.BloodSugarRecordResult;
import cyvofen.com.im.healthRecord.healthyDevices.bloodsugar.BloodSugarService;
import cyvofen.com.im.thrift.healthrecord.AllergiesRecordInfo;
import cyvofen.com.im.thrift.healthrecord.AnamnesisInfo;
import cyvofen.com.im.thrift.healthrecord.DiseaseHistoryItem;
import cyvofen.com.im.thrift.healthrecord.FamilyDiseaseHistoryItem;
import cyvofen.com.im.thrift.healthrecord.LifestyleItem;
import cyvofen.com.im.thrift.healthrecord.MedicationHistoryItem;
import cyvofen.com.im.thrift.healthrecord.OtherInfoItem;
import cyvofen.com.im.thrift.healthrecord.PersonalBasicHealthRecord;
import cyvofen.com.im.thrift.healthrecord.PersonalBasicInfo;
import cyvofen.com.im.thrift.healthrecord.PersonalHealthRecordsService;
import cyvofen.com.im.thrift.healthrecord.TagItem;
import cyvofen.com.im.thrift.message.AuthException;
import cyvofen.com.im.thrift.message.BizException;
import cyvofen.com.im.thrift.message.CommArgs;

class ThriftRoutes {

    private static final Gson GSON = new Gson();

    /** Answers one Thrift call on path; null for a path no service serves. Runs under the state's lock. */
    static byte[] thrift(State state, String path, byte[] request) {
        TProcessor processor;
        if (path.endsWith("/blood-pressure-service.copa")) {
            processor = new BloodPressureService.Processor<BloodPressureService.Iface>(new BloodPressure(state));
        } else if (path.endsWith("/blood-sugar-service.copa")) {
            processor = new BloodSugarService.Processor<BloodSugarService.Iface>(new BloodSugar(state));
        } else if (path.endsWith("/personal-health-records-service.copa")) {
            processor = new PersonalHealthRecordsService.Processor<PersonalHealthRecordsService.Iface>(new Records(state));
        } else {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            TIOStreamTransport transport = new TIOStreamTransport(new ByteArrayInputStream(request), out);
            TBinaryProtocol protocol = new TBinaryProtocol(transport);
            processor.process(protocol, protocol);
        } catch (TException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    /** The daily-checkup REST calls (op after api/v2/d/, signed); null for another op. */
    static Object rest(State state, State.Session session, String op, Map<String, String> query) {
        if (!op.startsWith("dailycheckup/")) return null;
        String phrCode = query.get("personPhrCode");
        JsonObject record = phrCode == null ? null : state.healthRecords.get(phrCode);
        String kind = op.substring("dailycheckup/".length());
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        if (record == null || state.patient(session.doctorCode, phrCode) == null) {
            m.put("code", "-2");
            m.put("msg", "不是您的患者：" + phrCode);
            return m;
        }
        String member = kind.equals("getEcgUrl") ? "ecg" : kind.equals("getWeightUrl") ? "weight"
                : kind.equals("getBloodOxygenUrl") ? "bloodOxygen" : null;
        if (member == null) return null;
        m.put("code", "0");
        m.put("msg", "操作成功");
        m.put("url", "http://" + "127.0.0.1/healthdataweb/page/index/#/" + kind + "?personPhrCode=" + phrCode);
        JsonElement latest = latest(record.getAsJsonArray(member));
        if (latest != null) {
            if (member.equals("ecg")) {
                for (Map.Entry<String, JsonElement> e : latest.getAsJsonObject().entrySet()) m.put(e.getKey(), e.getValue());
            } else {
                m.put(member, latest);
            }
        }
        return m;
    }

    /** The measurement with the greatest testTime, or null. */
    private static JsonElement latest(JsonArray list) {
        JsonElement best = null;
        if (list == null) return null;
        for (JsonElement e : list) {
            if (best == null || e.getAsJsonObject().get("testTime").getAsLong()
                    > best.getAsJsonObject().get("testTime").getAsLong()) best = e;
        }
        return best;
    }

    /** The signed-in doctor's patient record for phrCode, as CommArgs and the state have it. */
    private static JsonObject record(State state, CommArgs args, String phrCode) throws AuthException, BizException {
        State.Session s = args == null || args.getClientId() == null ? null : state.session(args.getClientId());
        if (s == null || !s.live || !s.authToken.equals(args.getToken()) || !s.doctorCode.equals(args.getUserId())) {
            throw new AuthException(401, "未登录或登录已失效");
        }
        if (phrCode == null) return null;
        if (state.patient(s.doctorCode, phrCode) == null) {
            throw new BizException(403, "不是您的患者：" + phrCode);
        }
        JsonObject record = state.healthRecords.get(phrCode);
        if (record == null) {
            record = new JsonObject();
            state.healthRecords.put(phrCode, record);
        }
        return record;
    }

    private static <T> List<T> list(JsonObject record, String member, java.lang.reflect.Type type, long after) {
        List<T> items = new ArrayList<T>();
        JsonArray array = record.getAsJsonArray(member);
        if (array == null) return items;
        for (JsonElement e : array) {
            JsonElement opt = e.getAsJsonObject().get("optTime");
            if (opt == null || opt.getAsLong() > after) items.add(GSON.<T>fromJson(e, type));
        }
        return items;
    }

    private static long optTime(JsonObject record, String member) {
        long max = 0;
        JsonArray array = record.getAsJsonArray(member);
        if (array != null) {
            for (JsonElement e : array) {
                JsonElement opt = e.getAsJsonObject().get("optTime");
                if (opt != null) max = Math.max(max, opt.getAsLong());
            }
        }
        return max;
    }

    static class BloodPressure implements BloodPressureService.Iface {
        private final State state;

        BloodPressure(State state) {
            this.state = state;
        }

        @Override
        public BloodPressureRecordResult queryBloodPressureByPhrCode(CommArgs args, String phrCode, long optTime)
                throws TException {
            JsonObject record = record(state, args, phrCode);
            List<BloodPressureItem> items = list(record, "bloodPressure", BloodPressureItem.class, optTime);
            for (BloodPressureItem item : items) item.setPersonCode(phrCode);
            return new BloodPressureRecordResult(items, Math.max(optTime, optTime(record, "bloodPressure")));
        }
    }

    static class BloodSugar implements BloodSugarService.Iface {
        private final State state;

        BloodSugar(State state) {
            this.state = state;
        }

        @Override
        public BloodSugarRecordResult queryBloodSugarByPhrCode(CommArgs args, String phrCode, long optTime)
                throws TException {
            JsonObject record = record(state, args, phrCode);
            List<BloodSugarItem> items = list(record, "bloodSugar", BloodSugarItem.class, optTime);
            for (BloodSugarItem item : items) item.setPersonCode(phrCode);
            return new BloodSugarRecordResult(items, Math.max(optTime, optTime(record, "bloodSugar")));
        }
    }

    static class Records implements PersonalHealthRecordsService.Iface {
        private final State state;

        Records(State state) {
            this.state = state;
        }

        @Override
        public PersonalBasicHealthRecord getPersonalBasicHealthInfo(CommArgs args, String phrCode, long myPHRID,
                long personPHRID) throws TException {
            JsonObject record = record(state, args, phrCode);
            JsonElement basic = record.get("basic");
            PersonalBasicHealthRecord r = basic == null ? new PersonalBasicHealthRecord()
                    : GSON.fromJson(basic, PersonalBasicHealthRecord.class);
            State.Person p = state.person(phrCode);
            if (r.getPersonalInfo() == null) r.setPersonalInfo(new PersonalBasicInfo());
            if (p != null) {
                r.getPersonalInfo().setPersonName(p.name);
                r.getPersonalInfo().setBirthday(p.birthday);
                r.getPersonalInfo().setGender("女".equals(p.sex) || "2".equals(p.sex) ? 2 : 1);
            }
            return r;
        }

        private JsonObject basic(CommArgs args, String phrCode) throws TException {
            JsonObject record = record(state, args, phrCode);
            if (!record.has("basic")) record.add("basic", new JsonObject());
            return record.getAsJsonObject("basic");
        }

        private int put(CommArgs args, String phrCode, String member, Object value) throws TException {
            basic(args, phrCode).add(member, GSON.toJsonTree(value));
            return 1;
        }

        @Override
        public int updateBasicInfo(CommArgs args, PersonalBasicInfo info, String phrCode) throws TException {
            return put(args, phrCode, "personalInfo", info);
        }

        @Override
        public int updateFamilyDiseaseHistory(CommArgs args, List<FamilyDiseaseHistoryItem> items, String phrCode)
                throws TException {
            return put(args, phrCode, "familyDiseaseList", items);
        }

        @Override
        public int updateDiseaseHistory(CommArgs args, List<DiseaseHistoryItem> items, String phrCode)
                throws TException {
            return put(args, phrCode, "diseaseList", items);
        }

        @Override
        public int updateMedicationHistory(CommArgs args, List<MedicationHistoryItem> items, String phrCode)
                throws TException {
            return put(args, phrCode, "medicationList", items);
        }

        @Override
        public int updateLifestyle(CommArgs args, LifestyleItem item, String phrCode) throws TException {
            return put(args, phrCode, "lifeStyle", item);
        }

        @Override
        public int updateAnamnesisHistory(CommArgs args, List<AnamnesisInfo> items, String phrCode)
                throws TException {
            return put(args, phrCode, "anamnesisList", items);
        }

        @Override
        public int updateAllergiesRecord(CommArgs args, List<AllergiesRecordInfo> items, String phrCode)
                throws TException {
            return put(args, phrCode, "allergiesList", items);
        }

        @Override
        public List<TagItem> getBasicTagList(CommArgs args) throws TException {
            record(state, args, null);
            return GSON.fromJson(state.healthTags, new TypeToken<List<TagItem>>() { }.getType());
        }

        @Override
        public List<OtherInfoItem> getOtherInfoList(CommArgs args, String phrCode) throws TException {
            JsonObject record = record(state, args, phrCode);
            return list(record, "otherInfo", OtherInfoItem.class, -1);
        }
    }
}
