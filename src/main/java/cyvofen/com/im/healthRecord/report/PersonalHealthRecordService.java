/*
 * Declares the health-record calls the screens use: one read of a basic record by phrcode and two
 * PHR ids, seven updates that each send one section (basic info, family and own disease history,
 * medication, lifestyle, anamnesis, allergies) with a phrcode and return an int, plus tag-list and
 * other-info reads. The annotation names PersonalHeathRecordSupport as its support class, and that
 * class hands each call to an RPC client.
 */
package cyvofen.com.im.healthRecord.report;

import java.util.ArrayList;
import java.util.List;

import cyvofen.com.im.thrift.annotation.ServiceSupport;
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

@ServiceSupport(support = PersonalHeathRecordSupport.class)
public interface PersonalHealthRecordService {

	/**
	 * In the shown Thrift implementation this is null when the remote call fails with a
	 * BizException, and the updates below report -1 in that case.
	 */
	PersonalBasicHealthRecord getPersonalBasicHealthRecord(String phrcode, long myPHRID,
			long personPHRID);

	int updateBasicInfo(PersonalBasicInfo basicInfo, String phrcode);

	int updateFamilyDiseaseHistory(
			List<FamilyDiseaseHistoryItem> familyDiseaseHistoryItems,
			String phrcode);

	int updateDiseaseHistory(
			List<DiseaseHistoryItem> diseaseHistoryItems, String phrcode);

	int updateMedicationHistory(
			List<MedicationHistoryItem> medicationHistoryItems,
			String phrcode);

	int updateLifestyle(LifestyleItem LifeStyle,
			String phrcode);

	int updateAnamnesisHistory(List<AnamnesisInfo> lastMenstrualPeriodTime,
			String phrcode);

	int updateAllergiesRecord(
			List<AllergiesRecordInfo> AllergiesRecord, String phrcode);

	List<TagItem> getBasicTagList();

	ArrayList<OtherInfoItem> getOtherInfoList(String phrCode);

}
