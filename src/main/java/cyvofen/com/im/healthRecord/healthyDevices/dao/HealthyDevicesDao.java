/*
 * Declares the local store for blood pressure and blood glucose readings. Each kind can be saved
 * as a batch, read back as the most recent reading for one person code, or deleted for that code.
 * Glucose reads are split into after-meal and before-meal readings.
 */
package cyvofen.com.im.healthRecord.healthyDevices.dao;

import java.util.ArrayList;

import cyvofen.com.im.healthRecord.healthyDevices.BloodGlucoseObject;
import cyvofen.com.im.healthRecord.healthyDevices.BloodPressureObject;
import cyvofen.com.im.healthRecord.healthyDevices.dao.sqlite.HealthyDevicesSQLite;
import cyvofen.com.im.sql.annotation.DaoSqlite;

@DaoSqlite(support = HealthyDevicesSQLite.class)
public interface HealthyDevicesDao {
    /**
     * 检查血压记录
     */
    void saveBloodPressureObjects(String personCode, ArrayList<BloodPressureObject> bloodPressureObject);

    BloodPressureObject getLatestBloodPressureObject(String phrCode);

    void deleteBloodPressureObject(String phrCode);

    /**
     * 检查血糖记录
     */
    void saveBloodGlucoseObjects(String phrCode, ArrayList<BloodGlucoseObject> bloodSugarRecordList);

    BloodGlucoseObject getLatestBloodGlucoseAfterMealObject(String phrCode);

    BloodGlucoseObject getLatestBloodGlucoseBeforeMealObject(String phrCode);

    void deleteBloodGlucoseObject(String phrCode);
}
