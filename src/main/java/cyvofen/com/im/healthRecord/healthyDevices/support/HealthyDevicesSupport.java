/*
 * Pulls a person's blood pressure and blood glucose records from the server, converts each Thrift
 * item to a local object, and replaces that person's stored records with the result; the "latest"
 * lookups only read the local DAO. Each server fetch asks from time 0, so it gets the whole
 * history. Each fetch also records the server's opt time in a private SharedPreferences file named
 * after this class, under the item class name plus the phrCode. The local store therefore mirrors
 * the last fetch that returned a list.
 */
package cyvofen.com.im.healthRecord.healthyDevices.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import cyvofen.com.im.Initialization;
import cyvofen.com.im.healthRecord.healthyDevices.BloodGlucoseObject;
import cyvofen.com.im.healthRecord.healthyDevices.BloodPressureObject;
import cyvofen.com.im.healthRecord.healthyDevices.HealthyDevicesService;
import cyvofen.com.im.healthRecord.healthyDevices.bloodpressure.BloodPressureItem;
import cyvofen.com.im.healthRecord.healthyDevices.bloodpressure.BloodPressureRecordResult;
import cyvofen.com.im.healthRecord.healthyDevices.bloodsugar.BloodSugarItem;
import cyvofen.com.im.healthRecord.healthyDevices.bloodsugar.BloodSugarRecordResult;
import cyvofen.com.im.healthRecord.healthyDevices.dao.HealthyDevicesDao;
import cyvofen.com.im.healthRecord.healthyDevices.rpc.HealthyDevicesRPC;
import cyvofen.com.im.thrift.ThriftConvertHelper;
import cyvofen.com.im.thrift.XKRelativeSupport;
import cyvofen.com.im.thrift.annotation.DaoInject;
import cyvofen.com.im.thrift.annotation.RpcInject;

public class HealthyDevicesSupport extends XKRelativeSupport implements
		HealthyDevicesService {

	/**
	 * No code here assigns these two fields; they are marked for injection and must be set before
	 * any method runs.
	 */
	@RpcInject
	private HealthyDevicesRPC healthyDevicesRPC;

	@DaoInject
	private HealthyDevicesDao healthyDevicesDao;

	@Override
	public ArrayList<BloodPressureObject> getBloodPressureItemsFromServer(
			String phrCode) {
		String tag = BloodPressureItem.class.getName() + phrCode;
		SharedPreferences sp = Initialization.getInstance().getContext()
				.getSharedPreferences(HealthyDevicesSupport.class.getName(),Context.MODE_PRIVATE);
		// Passing 0 requests records from the start rather than since the saved opt time, so every
		// call returns the complete list.
		BloodPressureRecordResult result = healthyDevicesRPC.queryBloodPressure(0, phrCode);
		if(result !=null){
			// The opt time is saved before the item list is checked, so it changes even when the
			// server sends no list.
			sp.edit().putLong(tag, result.getOptTime()).apply();
			ArrayList<BloodPressureItem> items = (ArrayList<BloodPressureItem>) result.getBloodPressureItemList();
			ThriftConvertHelper convertHelper = new ThriftConvertHelper();
			if(items!=null) {
				ArrayList<BloodPressureObject> entityList = new ArrayList<BloodPressureObject>();
				for (BloodPressureItem item : items) {
					BloodPressureObject object = null;
					// If conversion throws, the trace is printed and object stays null, and that
					// null entry is still added to the list that gets saved.
					try {
						object = convertHelper.valueOfThrift(
								BloodPressureObject.class, item);
						object.setIsUpload(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					entityList.add(object);
				}
				// Delete then save replaces the person's stored readings as a whole; a null list
				// from the server leaves the old rows in place and returns null.
				healthyDevicesDao.deleteBloodPressureObject(phrCode);
				healthyDevicesDao.saveBloodPressureObjects(phrCode,entityList);
				return entityList;
			}else
				return null;
		}
		return null;
	}

	@Override
	public BloodPressureObject getLatestBloodPressureObject(String phrCode) {
		return healthyDevicesDao.getLatestBloodPressureObject(phrCode);
	}

	@Override
	public ArrayList<BloodGlucoseObject> getBloodGlucoseObjectsFromServer(
			String phrCode) {
		String tag = BloodSugarItem.class.getName()+phrCode;
		SharedPreferences sp = Initialization.getInstance().getContext()
				.getSharedPreferences(HealthyDevicesSupport.class.getName(),Context.MODE_PRIVATE);
		// Same flow as the blood pressure fetch: a full query from 0, the opt time saved, items
		// converted with isUpload set to 1, and the person's glucose rows replaced.
		BloodSugarRecordResult result = healthyDevicesRPC.queryBloodSugar(0, phrCode);
		if(result !=null){
			sp.edit().putLong(tag, result.getOptTime()).apply();
			ArrayList<BloodSugarItem> bloodSugarItems = (ArrayList<BloodSugarItem>) result.getBloodSugarItemList();
			ThriftConvertHelper convertHelper = new ThriftConvertHelper();
			if(bloodSugarItems!=null) {
				ArrayList<BloodGlucoseObject> entities = new ArrayList<BloodGlucoseObject>();
				for (BloodSugarItem item : bloodSugarItems) {
					BloodGlucoseObject object = null;
					try {
						object = convertHelper.valueOfThrift(
								BloodGlucoseObject.class, item);
						object.setIsUpload(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					entities.add(object);
				}
				healthyDevicesDao.deleteBloodGlucoseObject(phrCode);
				healthyDevicesDao.saveBloodGlucoseObjects(phrCode,entities);
				return entities;
			}else
				return null;
		}
		return null;
	}

	@Override
	public BloodGlucoseObject getLatestBloodGlucoseAfterMealObject(
			String phrCode) {
		return healthyDevicesDao.getLatestBloodGlucoseAfterMealObject(phrCode);
	}

	@Override
	public BloodGlucoseObject getLatestBloodGlucoseBeforeMealObject(
			String phrCode) {
		return healthyDevicesDao.getLatestBloodGlucoseBeforeMealObject(phrCode);
	}

}
