/*
 * Service-side implementation that forwards every call unchanged to the PersonalHealthRecordRPC
 * held in rpc. It adds no checks or conversions, so its results and fallbacks are exactly those of
 * the RPC implementation.
 */
package cyvofen.com.im.healthRecord.report;

import java.util.ArrayList;
import java.util.List;

import cyvofen.com.im.thrift.XKBaseServiceSupport;
import cyvofen.com.im.thrift.annotation.RpcInject;
import cyvofen.com.im.thrift.healthrecord.AllergiesRecordInfo;
import cyvofen.com.im.thrift.healthrecord.AnamnesisInfo;
import cyvofen.com.im.thrift.healthrecord.DiseaseHistoryItem;
import cyvofen.com.im.thrift.healthrecord.FamilyDiseaseHistoryItem;
import cyvofen.com.im.thrift.healthrecord.LifestyleItem;
import cyvofen.com.im.thrift.healthrecord.MedicationHistoryItem;
import cyvofen.com.im.thrift.healthrecord.OtherInfoItem;
import cyvofen.com.im.thrift.healthrecord.PersonalBasicHealthRecord;
import cyvofen.com.im.thrift.healthrecord.PersonalBasicInfo;
import cyvofen.com.im.thrift.healthrecord.TagItem;

public class PersonalHeathRecordSupport extends XKBaseServiceSupport
		implements PersonalHealthRecordService {

	/**
	 * Never assigned in this class, yet every method dereferences it. It must therefore be filled
	 * before the first call (the field carries RpcInject), or a NullPointerException follows.
	 */
	@RpcInject
	PersonalHealthRecordRPC rpc;


	@Override
	public PersonalBasicHealthRecord getPersonalBasicHealthRecord(
			String phrcode, long myPHRID, long personPHRID) {
		// The local name getPersonalBasicHealthRecord maps to the RPC's
		// getPersonalBasicHealthInfo; the arguments pass through in the same order.
		return rpc.getPersonalBasicHealthInfo(phrcode, myPHRID, personPHRID);
	}

	@Override
	public int updateBasicInfo(PersonalBasicInfo basicInfo, String phrcode) {
		return rpc.updateBasicInfo(basicInfo, phrcode);
	}

	@Override
	public int updateFamilyDiseaseHistory(
			List<FamilyDiseaseHistoryItem> familyDiseaseHistoryItems,
			String phrcode) {
		return rpc.updateFamilyDiseaseHistory(familyDiseaseHistoryItems,
				phrcode);
	}

	@Override
	public int updateDiseaseHistory(
			List<DiseaseHistoryItem> diseaseHistoryItems,
			String phrcode) {
		return rpc.updateDiseaseHistory(diseaseHistoryItems, phrcode);
	}

	@Override
	public int updateMedicationHistory(
			List<MedicationHistoryItem> medicationHistoryItems,
			String phrcode) {
		return rpc.updateMedicationHistory(medicationHistoryItems, phrcode);
	}

	@Override
	public int updateLifestyle(LifestyleItem LifeStyle, String phrcode) {
		return rpc.updateLifestyle(LifeStyle, phrcode);
	}

	@Override
	public int updateAnamnesisHistory(List<AnamnesisInfo> lastMenstrualPeriod,
			String phrcode) {
		return rpc.updateAnamnesisHistory(lastMenstrualPeriod, phrcode);
	}

	@Override
	public int updateAllergiesRecord(
			List<AllergiesRecordInfo> AllergiesRecord, String phrcode) {
		return rpc.updateAllergiesRecord(AllergiesRecord, phrcode);
	}

	@Override
	public List<TagItem> getBasicTagList() {
		return rpc.getBasicTagList();
	}

	@Override
	public ArrayList<OtherInfoItem> getOtherInfoList(String phrCode) {
		return rpc.getOtherInfoList(phrCode);
	}

}
