/*
 * Remote interface for a personal health record, marked with RpcThrift and naming
 * PersonalHealthRecordThrift as its support class. Each record call takes the record code. It can
 * read the basic record and the list of other info, and it sends updated sections: basic info,
 * lifestyle, allergies, medication, disease, family disease and anamnesis history. The basic tag
 * list is read without a record code. Each update returns an int result.
 */
package cyvofen.com.im.healthRecord.report;

import java.util.ArrayList;
import java.util.List;

import cyvofen.com.im.thrift.RpcThrift;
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

@RpcThrift(support=PersonalHealthRecordThrift.class)
public interface PersonalHealthRecordRPC {

    /**
     * Besides the record code it takes a last refresh time and a flag passed as long values.
     */
    public PersonalBasicHealthRecord getPersonalBasicHealthInfo(String phrCode, long lastRefreshTime, long first);

    public int updateBasicInfo(PersonalBasicInfo info, String phrCode);

    public int updateLifestyle(LifestyleItem item, String phrCode);

    /**
     * The list-based updates send the whole list for their section in one call, together with the
     * record code.
     */
    public int updateAllergiesRecord(List<AllergiesRecordInfo> items, String phrCode);

    public int updateMedicationHistory(List<MedicationHistoryItem> items, String phrCode);

    public int updateDiseaseHistory(List<DiseaseHistoryItem> items, String phrCode);

    public int updateFamilyDiseaseHistory(List<FamilyDiseaseHistoryItem> items, String phrCode);

    public ArrayList<OtherInfoItem> getOtherInfoList(String phrCode);

    public int updateAnamnesisHistory(List<AnamnesisInfo> items, String phrCode);

    /**
     * Interface methods are implicitly public, so it is callable like the others even without the
     * modifier; it takes no record code.
     */
    List<TagItem> getBasicTagList();
}
