/*
 * Keeps consultant records in one SQLite table through the XKBaseSQLiteSupport helpers,
 * implementing XKConsultationDao. saveConsultation clears the table and then writes the given
 * list, so the stored rows are replaced rather than merged. getConsultation reads every row back
 * into XKConsultantObject instances, and getConsultantObject and getConsultantDetailInfo both
 * filter that full read in memory. getPreviousConsults instead runs raw SQL against the separate
 * last_chat_list table and fills only five fields. The column-name constants are shared by the
 * schema, the writes and the reads, so renaming one changes all three together.
 */
package cyvofen.com.im.healthRecord.report.persistence.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import cyvofen.com.im.healthRecord.report.XKConsultantObject;
import cyvofen.com.im.healthRecord.report.persistence.XKConsultationDao;
import cyvofen.com.im.sql.sqlSupport.SQLiteReadableDatabase;
import cyvofen.com.im.sql.sqlSupport.XKBaseSQLiteSupport;

public class XKConsultationSQL extends XKBaseSQLiteSupport implements XKConsultationDao{
    private static final String TABLE_NAME = "XKConsultantTable";

    /**
     * Column names; DOCTORID is the key handed to insertOrUpdate and the id column given to
     * select, and the rest map one-to-one onto XKConsultantObject getters and setters.
     */
    private static final String DOCTORID = "doctorId";
    private static final String DOCTORNAME = "doctorName";
    private static final String FIGUREURL = "figureUrl";
    private static final String HOSPITALID = "hospitalId";
    private static final String HOSPITALNAME = "hospitalName";
    private static final String DEPARTMENTID = "departmentId";
    private static final String DEPARTMENTNAME = "departmentName";
    private static final String JOB_TITLE = "jobTitle";
    private static final String EXPERTISEAREA = "expertiseArea";
    private static final String INTRODUCTION = "introduction";
    private static final String MOBILENUM = "mobileNum";
    private static final String PHONENUM = "phoneNum";
    private static final String CAREGIVERTYPE = "caregiverType";
    private static final String SEX = "sex";


    /**
     * Creates the table with thirteen varchar columns; sex is not among them and is added only by
     * ALTER_CONSULTANT_SQL, yet saveConsultation writes sex and getConsultation reads it, so both
     * statements must have run on the table first.
     */
    public static final String CREATE_CONSULTANT_TABLE = "CREATE TABLE " + TABLE_NAME + "("+
            DOCTORID+" varchar,"+
            DOCTORNAME+" varchar,"+
            FIGUREURL+" varchar,"+
            HOSPITALID+" varchar,"+
            HOSPITALNAME+" varchar,"+
            DEPARTMENTID+" varchar,"+
            DEPARTMENTNAME+" varchar,"+
            JOB_TITLE+" varchar,"+
            EXPERTISEAREA+" varchar,"+
            INTRODUCTION+" varchar,"+
            MOBILENUM+" varchar,"+
            PHONENUM+" varchar,"+
            CAREGIVERTYPE+" varchar)";
    public static final String ALTER_CONSULTANT_SQL="ALTER TABLE "+TABLE_NAME+" ADD COLUMN "+SEX+" varchar(16)";
    @Override
    public void saveConsultation(List<XKConsultantObject> xkConsultantObjects) {
        // Clears the table with the same call deleteAllConsultation makes; an empty list therefore
        // leaves the table empty, and a null list throws NullPointerException only after the rows
        // are already gone.
        this.delete(TABLE_NAME,null);
        for (XKConsultantObject consultant:xkConsultantObjects){
            ContentValues values = new ContentValues();
            values.put(DOCTORID, consultant.getDoctorId());
            values.put(DOCTORNAME, consultant.getDoctorName());
            values.put(FIGUREURL, consultant.getFigureUrl());
            values.put(HOSPITALID, consultant.getHospitalId());
            values.put(HOSPITALNAME, consultant.getHospitalName());
            values.put(DEPARTMENTID, consultant.getDepartmentId());
            values.put(DEPARTMENTNAME, consultant.getDepartmentName());
            values.put(JOB_TITLE, consultant.getJobTitle());
            values.put(EXPERTISEAREA, consultant.getExpertiseArea());
            values.put(INTRODUCTION, consultant.getIntroduction());
            values.put(MOBILENUM, consultant.getMobileNum());
            values.put(PHONENUM, consultant.getPhoneNum());
            values.put(CAREGIVERTYPE, consultant.getCaregiverType());
            values.put(SEX,consultant.getSex());
            // DOCTORID is passed as the key column, the same column select later treats as the
            // record id.
            this.insertOrUpdate(TABLE_NAME,values,new String[]{DOCTORID});
        }

    }

    @Override
    public List<XKConsultantObject> getConsultation() {
        // Reads every row through the base select helper; the anonymous RecordBuilder supplies the
        // table, the id column and the other columns, and rebuilds each row as an object.
        List<XKConsultantObject> xKConsultantObjectList = this.select(new RecordBuilder<XKConsultantObject>() {

            @Override
            public String[] getOtherColumnNames() {
                // This order fixes the positions in values: doctorName is values[0] and sex is
                // values[12], so adding, removing or reordering a column must be mirrored in
                // newRecord below.
                return new String[]{
                        DOCTORNAME,
                        FIGUREURL,
                        HOSPITALID,
                        HOSPITALNAME,
                        DEPARTMENTID,
                        DEPARTMENTNAME,
                        JOB_TITLE,
                        EXPERTISEAREA,
                        INTRODUCTION,
                        MOBILENUM,
                        PHONENUM,
                        CAREGIVERTYPE,
                        SEX
                };
            }

            @Override
            public XKConsultantObject newRecord(String doctorId, String... values) {
                // Spreads the 13 values after the id in getOtherColumnNames order; a shorter array
                // would throw ArrayIndexOutOfBoundsException.
                return newRecord(doctorId,values[0],values[1],values[2],values[3],
                        values[4],values[5],values[6],values[7],values[8],values[9],
                        values[10],values[11],values[12]);
            }

            private XKConsultantObject newRecord(String doctorId, String doctorName, String figureUrl, String hospitalId,
                                                 String hospitalName, String departmentId, String departMentName,
                                                 String jobTitle, String expertiseArea, String introduction,
                                                 String mobileNum, String phoneNum, String caregiverType,String sex){
                XKConsultantObject xkConsultantObject = new XKConsultantObject();
                xkConsultantObject.setDoctorId(doctorId);
                xkConsultantObject.setDoctorName(doctorName);
                xkConsultantObject.setFigureUrl(figureUrl);
                xkConsultantObject.setHospitalId(hospitalId);
                xkConsultantObject.setHospitalName(hospitalName);
                xkConsultantObject.setDepartmentId(departmentId);
                xkConsultantObject.setDepartmentName(departMentName);
                xkConsultantObject.setJobTitle(jobTitle);
                xkConsultantObject.setExpertiseArea(expertiseArea);
                xkConsultantObject.setIntroduction(introduction);
                xkConsultantObject.setMobileNum(mobileNum);
                xkConsultantObject.setPhoneNum(phoneNum);
                xkConsultantObject.setCaregiverType(caregiverType);
                xkConsultantObject.setSex(sex);
                return xkConsultantObject;
            }

            @Override
            public String getIdColumnName() {
                // The id column reaches newRecord separately as doctorId, which is why it is left
                // out of getOtherColumnNames.
                return DOCTORID;
            }

            @Override
            public String getTableName() {
                return TABLE_NAME;
            }
        },null,new String[]{},null);
        return xKConsultantObjectList;
    }

    @Override
    public XKConsultantObject getConsultantObject(String consultantId) {
        // Reads the whole table and scans it; a null id or no match returns null, and if several
        // rows share the id the first one in the list wins.
        XKConsultantObject xKConsultantObject = null;
        List<XKConsultantObject> consultantObjectList = this.getConsultation();
        if (consultantId != null){
            for (XKConsultantObject consult:consultantObjectList){
                if (consultantId.equals(consult.getDoctorId())){
                    xKConsultantObject = consult;
                    break;
                }
            }
        }
        return  xKConsultantObject;
    }

    @Override
    public XKConsultantObject getConsultantDetailInfo() {
        // Returns the first row of the full read, or null when the table is empty; which row comes
        // first depends on the order select returns.
        XKConsultantObject result = null;
        List<XKConsultantObject> list = getConsultation();
        if (list != null && list.size() != 0) {
            result = list.get(0);
        }
        return result;
    }

    @Override
    public void deleteAllConsultation() {
        this.delete(TABLE_NAME,null);
    }
    @Override
    public List<XKConsultantObject> getPreviousConsults(){
        // Uses raw SQL because the filter needs another table: rows whose doctorId appears as
        // send_id in last_chat_list are dropped.
        SQLiteReadableDatabase db = getReadableDatabase();
        List<XKConsultantObject> results = new ArrayList<>();
        Cursor result = null;
        try {
            String queryString = "select " + FIGUREURL + "," + DOCTORNAME + ","+ CAREGIVERTYPE + "," +SEX +"," +DOCTORID+ " from " +
            TABLE_NAME+" " +" where " + DOCTORID + " not in (select send_id from last_chat_list)";
            result = db.rawQuery(queryString, null);
            // Column positions are looked up by name once, before the loop, instead of relying on
            // their order in the select list.
            int docNameIndex = result.getColumnIndex(DOCTORNAME);
            int figureUrlIndex = result.getColumnIndex(FIGUREURL);
            int caregiverTypeIndex = result.getColumnIndex(CAREGIVERTYPE);
            int sexIndex = result.getColumnIndex(SEX);
            int docId = result.getColumnIndex(DOCTORID);
            while (result.moveToNext()) {
                String docName = result.getString(docNameIndex);
                String figureUrl = result.getString(figureUrlIndex);
                String caregiverType = result.getString(caregiverTypeIndex);
                String sex = result.getString(sexIndex);
                String doctorId = result.getString(docId);
                // Only name, picture URL, caregiver type, sex and id are set; hospital, department
                // and contact fields stay unset on these objects.
                XKConsultantObject xKConsultantObject = new XKConsultantObject();
                xKConsultantObject.setDoctorName(docName);
                xKConsultantObject.setFigureUrl(figureUrl);
                xKConsultantObject.setCaregiverType(caregiverType);
                xKConsultantObject.setSex(sex);
                xKConsultantObject.setDoctorId(doctorId);
                results.add(xKConsultantObject);
            }
        } catch (Exception e) {
            // Any failure, such as last_chat_list not existing, is logged and the rows read so far
            // are returned, so callers get a possibly empty list instead of an exception.
            Log.e("getPreviousConsults", e.getMessage());
        } finally {
            // Null here only when rawQuery itself threw; otherwise the cursor is closed whether
            // the loop finished or failed.
            if (result != null) {
                result.close();
            }
        }
        return results;
    }
}
