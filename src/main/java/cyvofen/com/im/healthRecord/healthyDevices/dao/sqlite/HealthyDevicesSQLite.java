/*
 * Keeps blood pressure and blood glucose readings in two SQLite tables and serves the
 * HealthyDevicesDao operations through the insertOrUpdate, select and getWritableDatabase helpers
 * of XKBaseSQLiteSupport. Both tables share the person code, source type, test time, equipment
 * code and upload flag columns, and each has its own varchar primary key and measurement columns.
 * Saves write row by row, keyed on that primary key. Latest-reading lookups filter by person code
 * and sort by test time, newest first. Deletes clear every row for one person code.
 */
package cyvofen.com.im.healthRecord.healthyDevices.dao.sqlite;

import java.util.ArrayList;

import cyvofen.com.im.healthRecord.healthyDevices.BloodGlucoseObject;
import cyvofen.com.im.healthRecord.healthyDevices.BloodPressureObject;
import cyvofen.com.im.healthRecord.healthyDevices.dao.HealthyDevicesDao;
import cyvofen.com.im.sql.sqlSupport.XKBaseSQLiteSupport;

public class HealthyDevicesSQLite extends XKBaseSQLiteSupport implements HealthyDevicesDao {

    private final static String BLOOD_PRESSURE_TABLE_NAME = "bloodPressure";
    private final static String BLOOD_GLUCOSE_TABLE_NAME = "bloodGlucose";

    private final static String BPM_ID = "bpmId";
    /**
     * The Java name says phr code, but the column is personCode; every filter and delete below
     * matches on this column.
     */
    private final static String PHR_CODE = "personCode";
    private final static String SOURCE_TYPE = "sourceType";
    private final static String TEST_TIME = "testTime";
    private final static String SYSTOLIC_BLOOD_PRESSURE = "highPressureValue";
    private final static String DIASTOLIC_BLOOD_PRESSURE = "lowPressureValue";
    private final static String HEART_RATE = "pulseRateValue";
    private final static String EQU_CODE = "equCode";
    private final static String IS_UPLOAD = "isUpload";

    private final static String BGM_ID = "bsmId";
    private final static String BLOOD_GLUCOSE_VALUE = "bloodSugarvalue";
    private final static String SUGAR_EVENT_TYPE_CODE = "sugarEventTypeCode";
    private final static String SUGAR_TYPE_CODE = "sugarTypeCode";

    /**
     * The id is a varchar primary key and testTime is an integer column, so the DESC ordering used
     * by the lookups compares numbers, not text.
     */
    public static final String CREATE_BLOOD_PRESSURE_TABLE_SQL = "CREATE TABLE " + BLOOD_PRESSURE_TABLE_NAME + " (" + BPM_ID + " varchar PRIMARY KEY," + PHR_CODE + " varchar," + SOURCE_TYPE + " varchar," + TEST_TIME + " integer," + SYSTOLIC_BLOOD_PRESSURE + " integer," + DIASTOLIC_BLOOD_PRESSURE + " integer," + HEART_RATE + " integer," + EQU_CODE + " varchar," + IS_UPLOAD + " integer)";
    public static final String CREATE_BLOOD_GLUCOSE_TABLE_SQL = "CREATE TABLE " + BLOOD_GLUCOSE_TABLE_NAME + " (" + BGM_ID + " varchar PRIMARY KEY," + PHR_CODE + " varchar," + SOURCE_TYPE + " varchar," + TEST_TIME + " integer," + BLOOD_GLUCOSE_VALUE + " integer," + SUGAR_EVENT_TYPE_CODE + " varchar," + SUGAR_TYPE_CODE + " varchar," + EQU_CODE + " varchar," + IS_UPLOAD + " integer)";

    @Override
    public void saveBloodPressureObjects(String phrCode, ArrayList<BloodPressureObject> bloodPressureObjectArray) {
        for (BloodPressureObject bloodPressureObject : bloodPressureObjectArray) {
            // Each reading goes through insertOrUpdate with bpmId as the key column. An empty list
            // writes nothing.
            insertOrUpdate(BLOOD_PRESSURE_TABLE_NAME, bloodPressureObject, BPM_ID);
        }
    }

    @Override
    public BloodPressureObject getLatestBloodPressureObject(String phrCode) {
        // Fetches all of this person's readings, newest first, and keeps only the first one. For
        // example, with test times 100 and 250, the row with 250 is returned.
        ArrayList<BloodPressureObject> bloodPressureObjects = (ArrayList<BloodPressureObject>) select(BloodPressureObject.class, BLOOD_PRESSURE_TABLE_NAME, null, PHR_CODE + " = ?", new String[]{phrCode}, TEST_TIME + " DESC", null);
        // A null or empty result means the code has no reading, and the caller gets null.
        if (bloodPressureObjects != null && !bloodPressureObjects.isEmpty()) {
            return bloodPressureObjects.get(0);
        } else {
            return null;
        }
    }

    @Override
    public void deleteBloodPressureObject(String phrCode) {
        // The bound parameter removes every blood pressure row for this person code and leaves
        // other persons' rows in place.
        getWritableDatabase().execSQL("delete from " + BLOOD_PRESSURE_TABLE_NAME + " where " + PHR_CODE + " = ?", new String[]{phrCode});
    }

    @Override
    public void saveBloodGlucoseObjects(String phrCode, ArrayList<BloodGlucoseObject> bloodSugarRecordList) {
        for (BloodGlucoseObject bloodGlucoseObject : bloodSugarRecordList) {
            // Same pattern as the pressure save, keyed on the bsmId column.
            insertOrUpdate(BLOOD_GLUCOSE_TABLE_NAME, bloodGlucoseObject, BGM_ID);
        }
    }

    @Override
    public BloodGlucoseObject getLatestBloodGlucoseAfterMealObject(String phrCode) {
        // Only the afterbreakfast, afterlunch and afterdinner event codes count as after a meal,
        // and matching is exact string equality.
        ArrayList<BloodGlucoseObject> bloodGlucoseObjects = (ArrayList<BloodGlucoseObject>) select(BloodGlucoseObject.class, BLOOD_GLUCOSE_TABLE_NAME, null, PHR_CODE + " = ? and (" + SUGAR_EVENT_TYPE_CODE + " = ? or " + SUGAR_EVENT_TYPE_CODE + " = ? or " + SUGAR_EVENT_TYPE_CODE + " = ?)", new String[]{phrCode, "afterbreakfast", "afterlunch", "afterdinner"}, TEST_TIME + " DESC", null);
        if (bloodGlucoseObjects != null && !bloodGlucoseObjects.isEmpty()) {
            return bloodGlucoseObjects.get(0);
        } else {
            return null;
        }
    }

    @Override
    public BloodGlucoseObject getLatestBloodGlucoseBeforeMealObject(String phrCode) {
        // Before a meal covers five codes here, including beforesleep and night. A night reading
        // at time 300 is therefore returned ahead of a beforelunch reading at time 200.
        ArrayList<BloodGlucoseObject> bloodGlucoseObjects = (ArrayList<BloodGlucoseObject>) select(BloodGlucoseObject.class, BLOOD_GLUCOSE_TABLE_NAME, null, PHR_CODE + " = ? and (" + SUGAR_EVENT_TYPE_CODE + " = ? or " + SUGAR_EVENT_TYPE_CODE + " = ? or " + SUGAR_EVENT_TYPE_CODE + " = ? or " + SUGAR_EVENT_TYPE_CODE + " = ? or " + SUGAR_EVENT_TYPE_CODE + " = ?)", new String[]{phrCode, "beforebreakfast", "beforelunch", "beforedinner", "beforesleep", "night"}, TEST_TIME + " DESC", null);
        if (bloodGlucoseObjects != null && !bloodGlucoseObjects.isEmpty()) {
            return bloodGlucoseObjects.get(0);
        } else {
            return null;
        }
    }

    @Override
    public void deleteBloodGlucoseObject(String phrCode) {
        // Clears all glucose rows for this person code, the same way as the pressure delete.
        getWritableDatabase().execSQL("delete from " + BLOOD_GLUCOSE_TABLE_NAME + " where " + PHR_CODE + " = ?", new String[]{phrCode});
    }
}
