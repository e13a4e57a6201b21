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
import java.nio.ByteBuffer;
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
import cyvofen.com.im.thrift.checkupreport.AnalysisItem;
import cyvofen.com.im.thrift.checkupreport.CategoryContrast;
import cyvofen.com.im.thrift.checkupreport.CheckItem;
import cyvofen.com.im.thrift.checkupreport.CheckUpQueryParam;
import cyvofen.com.im.thrift.checkupreport.CheckupFileInfo;
import cyvofen.com.im.thrift.checkupreport.CheckupReport;
import cyvofen.com.im.thrift.checkupreport.CheckupReportRecord;
import cyvofen.com.im.thrift.checkupreport.CheckupReportRecordResult;
import cyvofen.com.im.thrift.checkupreport.CheckupReportService;
import cyvofen.com.im.thrift.checkupreport.ConclusionContrast;
import cyvofen.com.im.thrift.checkupreport.DepOrder;
import cyvofen.com.im.thrift.checkupreport.ItemContrast;
import cyvofen.com.im.thrift.checkupreport.ItemInfo;
import cyvofen.com.im.thrift.checkupreport.ReportCategory;
import cyvofen.com.im.thrift.checkupreport.ReportPacs;
import cyvofen.com.im.thrift.checkupreport.ReportContrast;
import cyvofen.com.im.thrift.checkupreport.ReportContrastService;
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

/**
 * Chooses a generated Thrift Processor by the path's suffix, wraps one of the nested service
 * classes in it, and runs the call over in-memory streams, turning a TException into a
 * RuntimeException. The service methods first match CommArgs against a live session by client id,
 * token and user id, and then require the phrCode to be the doctor's patient. A patient with no
 * record gets an empty one, and that record is kept. Record lists only return entries whose
 * optTime is later than the caller's, or that have no optTime, and the result carries the largest
 * optTime seen.
 */
class ThriftRoutes {

    private static final Gson GSON = new Gson();

    /** Answers one Thrift call on path; null for a path no service serves. Runs under the state's lock. */
    static byte[] thrift(State state, String base, String path, byte[] request) {
        TProcessor processor;
        if (path.endsWith("/blood-pressure-service.copa")) {
            processor = new BloodPressureService.Processor<BloodPressureService.Iface>(new BloodPressure(state));
        } else if (path.endsWith("/blood-sugar-service.copa")) {
            processor = new BloodSugarService.Processor<BloodSugarService.Iface>(new BloodSugar(state));
        } else if (path.endsWith("/personal-health-records-service.copa")) {
            processor = new PersonalHealthRecordsService.Processor<PersonalHealthRecordsService.Iface>(new Records(state));
        } else if (path.endsWith("/checkup-report-service.copa")) {
            processor = new CheckupReportService.Processor<CheckupReportService.Iface>(new Reports(state, base));
        } else if (path.endsWith("/report-contrast-service.copa")) {
            processor = new ReportContrastService.Processor<ReportContrastService.Iface>(new Contrast(state));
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

    /** A report file at path (a file's mongodbFilePath): a one-page PDF naming its report; null if none. */
    static byte[] pdf(State state, String path) {
        for (JsonObject record : state.healthRecords.values()) {
            JsonArray files = record.getAsJsonArray("files");
            for (int i = 0; files != null && i < files.size(); i++) {
                JsonObject f = files.get(i).getAsJsonObject();
                if (!path.equals(str(f, "mongodbFilePath"))) continue;
                String text = "BT /F1 18 Tf 72 720 Td (" + str(f, "relationId") + ") Tj ET";
                String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                                + " /Resources << /Font << /F1 5 0 R >> >> >>",
                        "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
                StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
                StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
                for (int n = 0; n < objects.length; n++) {
                    xref.append(String.format("%010d 00000 n \n", pdf.length()));
                    pdf.append(n + 1).append(" 0 obj\n").append(objects[n]).append("\nendobj\n");
                }
                int start = pdf.length();
                pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
                return pdf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    /** The daily-checkup, person-relation and case-history REST calls (op after api/v2/d/, signed); null for another op. */
    static Object rest(State state, State.Session session, String op, Map<String, String> query) {
        if (op.startsWith("casehistory/")) {
            // detail/{registerId}/{phrCode}, recipe/list/{registerId}/{phrCode}, checkapply/{registerId}/{phrCode}
            String[] seg = op.split("/");
            if (seg.length < 4) return null;
            String phr = seg[seg.length - 1];
            JsonObject record = state.healthRecords.get(phr);
            JsonObject outpatient = record == null || state.patient(session.doctorCode, phr) == null ? null
                    : record.getAsJsonObject("outpatient");
            JsonObject visit = outpatient == null ? null : outpatient.getAsJsonObject(seg[seg.length - 2]);
            JsonElement answer = visit == null ? null : visit.get(seg[1]);
            return answer == null ? new JsonObject() : answer;
        }
        if (op.equals("person/relations")) {
            // the people whose reports show with userCode's: the person alone here
            String userCode = query.get("userCode");
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            boolean known = userCode != null && state.person(userCode) != null;
            m.put("code", known ? "0" : "-2");
            m.put("msg", known ? "操作成功" : "没有此人：" + userCode);
            JsonObject data = new JsonObject();
            JsonArray people = new JsonArray();
            if (known) people.add(userCode);
            data.add(String.valueOf(userCode), people);
            m.put("data", data.toString());
            return m;
        }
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

    /** The live sign-in that CommArgs names. */
    private static State.Session session(State state, CommArgs args) throws AuthException {
        State.Session s = args == null || args.getClientId() == null ? null : state.session(args.getClientId());
        if (s == null || !s.live || !s.authToken.equals(args.getToken()) || !s.doctorCode.equals(args.getUserId())) {
            throw new AuthException(401, "未登录或登录已失效");
        }
        return s;
    }

    /** The signed-in doctor's patient record for phrCode, as CommArgs and the state have it. */
    private static JsonObject record(State state, CommArgs args, String phrCode) throws AuthException, BizException {
        State.Session s = session(state, args);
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

    /** The report detail checkupNo among the doctor's patients' reports; null if none. */
    private static JsonObject detail(State state, CommArgs args, String checkupNo) throws AuthException {
        State.Session s = session(state, args);
        for (Map.Entry<String, JsonObject> e : state.healthRecords.entrySet()) {
            JsonObject details = e.getValue().getAsJsonObject("reportDetails");
            if (details != null && details.has(checkupNo) && state.patient(s.doctorCode, e.getKey()) != null) {
                return details.getAsJsonObject(checkupNo);
            }
        }
        return null;
    }

    static class Reports implements CheckupReportService.Iface {
        private final State state;

        private final String base;

        Reports(State state, String base) {
            this.state = state;
            this.base = base;
        }

        private CheckupReportRecordResult records(CommArgs args, String phrCode, long optTime, String member)
                throws TException {
            JsonObject record = record(state, args, phrCode);
            List<CheckupReportRecord> items = list(record, member, CheckupReportRecord.class, optTime);
            return new CheckupReportRecordResult(items, Math.max(optTime, optTime(record, member)));
        }

        @Override
        public CheckupReportRecordResult getCheckupReportRecord(CommArgs args, String phrCode, long optTime)
                throws TException {
            return records(args, phrCode, optTime, "reports");
        }

        @Override
        public CheckupReportRecordResult getCasehistoryList(CommArgs args, String phrCode, long optTime)
                throws TException {
            return records(args, phrCode, optTime, "caseHistories");
        }

        @Override
        public CheckupReport getCheckupReport(CommArgs args, String phrCode, String checkupNo, String checkupDate,
                String resourceOrgCode) throws TException {
            JsonObject record = record(state, args, phrCode);
            JsonObject details = record.getAsJsonObject("reportDetails");
            if (details == null || !details.has(checkupNo)) throw new BizException(404, "没有此报告：" + checkupNo);
            CheckupReport report = GSON.fromJson(details.get(checkupNo), CheckupReport.class);
            // image keys are addresses: a path on this server gets its host
            for (ReportPacs p : report.getPacslist() == null ? new ArrayList<ReportPacs>() : report.getPacslist()) {
                List<String> keys = p.getImageKeylist();
                for (int i = 0; keys != null && i < keys.size(); i++) {
                    if (keys.get(i).startsWith("/")) keys.set(i, base + keys.get(i));
                }
            }
            return report;
        }

        @Override
        public List<CheckupFileInfo> getCheckupReportImagesV2(CommArgs args, String checkupNo) throws TException {
            session(state, args);
            List<CheckupFileInfo> files = new ArrayList<CheckupFileInfo>();
            for (JsonObject record : state.healthRecords.values()) {
                for (CheckupFileInfo f : ThriftRoutes.<CheckupFileInfo>list(record, "files", CheckupFileInfo.class, -1)) {
                    if (checkupNo == null || !checkupNo.equals(f.getRelationId())) continue;
                    // a path on this server: the file served by pdf(...)
                    if (f.getMongodbFilePath() != null && f.getMongodbFilePath().startsWith("/")) {
                        f.setMongodbFilePath(base + f.getMongodbFilePath());
                    }
                    files.add(f);
                }
            }
            return files;
        }

        @Override
        public CheckupFileInfo uploadCheckupReportImageV2(CommArgs args, CheckupFileInfo fileInfo, ByteBuffer image)
                throws TException {
            JsonObject record = record(state, args, fileInfo.getPersonPhrCode());
            if (!record.has("files")) record.add("files", new JsonArray());
            fileInfo.setFileId("F" + System.nanoTime());
            fileInfo.set_id(fileInfo.getFileId());
            fileInfo.setOptTime(System.currentTimeMillis());
            record.getAsJsonArray("files").add(GSON.toJsonTree(fileInfo));
            return fileInfo;
        }

        @Override
        public boolean deleteCheckupReport(CommArgs args, String checkupNo) throws TException {
            session(state, args);
            boolean removed = false;
            for (JsonObject record : state.healthRecords.values()) {
                JsonArray reports = record.getAsJsonArray("reports");
                for (int i = reports == null ? -1 : reports.size() - 1; i >= 0; i--) {
                    JsonObject r = reports.get(i).getAsJsonObject();
                    if (checkupNo.equals(str(r, "_id")) || checkupNo.equals(str(r, "checkupNo"))) {
                        reports.remove(i);
                        removed = true;
                    }
                }
            }
            return removed;
        }

        @Override
        public boolean deleteCheckupImage(CommArgs args, List<String> fileIds) throws TException {
            session(state, args);
            boolean removed = false;
            for (JsonObject record : state.healthRecords.values()) {
                JsonArray files = record.getAsJsonArray("files");
                for (int i = files == null ? -1 : files.size() - 1; i >= 0; i--) {
                    if (fileIds.contains(str(files.get(i).getAsJsonObject(), "_id"))) {
                        files.remove(i);
                        removed = true;
                    }
                }
            }
            return removed;
        }

        @Override
        public boolean confirmImages(CommArgs args, String checkupNo) throws TException {
            return !getCheckupReportImagesV2(args, checkupNo).isEmpty();
        }

        @Override
        public boolean isCheckupReportUpadte(CommArgs args, String phrCode, String checkupNo, String checkupDate,
                String resourceOrgCode, CheckupReport checkupReport) throws TException {
            return !getCheckupReport(args, phrCode, checkupNo, checkupDate, resourceOrgCode).equals(checkupReport);
        }

        @Override
        public String getHealthMessage(CommArgs args) throws TException {
            session(state, args);
            return "";
        }

        @Override
        public boolean matchUserCheckupReport(CommArgs args, String mobileNumber, String chineseName)
                throws TException {
            session(state, args);
            for (State.Person p : state.persons) {
                if (p.name.equals(chineseName) && mobileNumber != null && mobileNumber.equals(p.mobileNum)) return true;
            }
            return false;
        }

        @Override
        public boolean matchUserCheckupReportWithPhrcode(CommArgs args, String phrCode, String mobileNumber,
                String chineseName) throws TException {
            session(state, args);
            State.Person p = state.person(phrCode);
            return p != null && p.name.equals(chineseName) && mobileNumber != null && mobileNumber.equals(p.mobileNum);
        }

        @Override
        public void generatePdfCheckup(CommArgs args, String reportNo) throws TException {
            if (detail(state, args, reportNo) == null) throw new BizException(404, "没有此报告：" + reportNo);
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static class Contrast implements ReportContrastService.Iface {
        private final State state;

        Contrast(State state) {
            this.state = state;
        }

        /** Each category of the reports, with its items in each report (flag 2: not in that report). */
        @Override
        public ReportContrast getReportContrast(CommArgs args, String phrCode, List<CheckUpQueryParam> params)
                throws TException {
            JsonObject record = record(state, args, phrCode);
            JsonObject details = record.getAsJsonObject("reportDetails");
            List<CheckupReport> reports = new ArrayList<CheckupReport>();
            for (CheckUpQueryParam p : params) {
                if (details == null || !details.has(p.getCheckUpNO())) throw new BizException(404, "没有此报告：" + p.getCheckUpNO());
                reports.add(GSON.fromJson(details.get(p.getCheckUpNO()), CheckupReport.class));
            }
            Map<String, CategoryContrast> categories = new LinkedHashMap<String, CategoryContrast>();
            List<ConclusionContrast> conclusions = new ArrayList<ConclusionContrast>();
            for (CheckupReport r : reports) {
                conclusions.add(new ConclusionContrast(chinese(r.getCheckupDate()),
                        r.getReportResult() == null ? "" : r.getReportResult().getDocConclusion()));
                for (DepOrder d : r.getDepOrderList() == null ? new ArrayList<DepOrder>() : r.getDepOrderList()) {
                    for (ReportCategory c : d.getReportCategoryList() == null ? new ArrayList<ReportCategory>() : d.getReportCategoryList()) {
                        if (!categories.containsKey(c.getCategoryCode())) {
                            categories.put(c.getCategoryCode(), new CategoryContrast(c.getCategoryCode(), c.getCategoryName(),
                                    new ArrayList<ItemContrast>()));
                        }
                    }
                }
            }
            for (CategoryContrast cc : categories.values()) {
                for (CheckupReport r : reports) {
                    ItemContrast ic = new ItemContrast(chinese(r.getCheckupDate()), "2", new ArrayList<ItemInfo>());
                    for (DepOrder d : r.getDepOrderList() == null ? new ArrayList<DepOrder>() : r.getDepOrderList()) {
                        for (ReportCategory c : d.getReportCategoryList() == null ? new ArrayList<ReportCategory>() : d.getReportCategoryList()) {
                            if (!c.getCategoryCode().equals(cc.getCategoryCode())) continue;
                            ic.setAbnormalFlag(c.getAnomalyFlag() == 0 ? "0" : "1");
                            for (CheckItem i : c.getItemlist() == null ? new ArrayList<CheckItem>() : c.getItemlist()) {
                                ic.getItemInfoList().add(new ItemInfo(i.getItemName(), i.getItemValue(), i.getUnit(),
                                        i.getScope(), "1".equals(i.getAnomalyFlag()) ? "1" : "0"));
                            }
                        }
                    }
                    cc.getItemContrastList().add(ic);
                }
            }
            return new ReportContrast(new ArrayList<CategoryContrast>(categories.values()), conclusions);
        }

        /** "2024-04-20 08:30:00" as the comparison screen reads dates: "2024年04月20日". */
        private static String chinese(String date) {
            return date == null || date.length() < 10 ? date
                    : date.substring(0, 4) + "年" + date.substring(5, 7) + "月" + date.substring(8, 10) + "日";
        }

        @Override
        public List<AnalysisItem> getAnalysisItems(CommArgs args) throws TException {
            session(state, args);
            return GSON.fromJson(state.healthAnalysisItems, new TypeToken<List<AnalysisItem>>() { }.getType());
        }
    }
}
