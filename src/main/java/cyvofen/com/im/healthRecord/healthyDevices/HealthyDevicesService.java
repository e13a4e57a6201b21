/*
 * Declares health device data calls keyed by a patient PHR code: the latest blood pressure
 * reading, the latest before-meal and after-meal glucose readings, and server lists of pressure
 * and glucose readings. It extends XKRelativeService and names HealthyDevicesSupport through
 * @ServiceSupport.
 */
package cyvofen.com.im.healthRecord.healthyDevices;

import java.util.ArrayList;

import cyvofen.com.im.healthRecord.healthyDevices.support.HealthyDevicesSupport;
import cyvofen.com.im.thrift.XKRelativeService;
import cyvofen.com.im.thrift.annotation.ServiceSupport;

@ServiceSupport(support = HealthyDevicesSupport.class)
public interface HealthyDevicesService extends XKRelativeService {

    /**
     * 获取最新一条的血压数据
     */
    public BloodPressureObject getLatestBloodPressureObject(String patientPHRCode);

    /**
     * 从服务器查询最新的血压数据
     */
    public ArrayList<BloodPressureObject> getBloodPressureItemsFromServer(String patientPHRCode);

    /**
     * 获取最新一条餐前血糖的数据
     */
    public BloodGlucoseObject getLatestBloodGlucoseBeforeMealObject(String patientPHRCode);

    /**
     * 获取最新一条餐后血糖的数据
     */
    public BloodGlucoseObject getLatestBloodGlucoseAfterMealObject(String patientPHRCode);

    /**
     * 从服务器获取最新的血糖数据
     */
    public ArrayList<BloodGlucoseObject> getBloodGlucoseObjectsFromServer(String patientPHRCode);
}
