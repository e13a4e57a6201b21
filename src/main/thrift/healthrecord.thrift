/**
 * Personal basic health record: /rpc/thrift/personal-health-records-service.copa
 */
include "message.thrift"

namespace java cyvofen.com.im.thrift.healthrecord

/** 基本信息：gender 1 男，2 女；marriage 1 已婚，2 未婚；height cm，weight kg */
struct PersonalBasicInfo {
  1: string personName,
  2: i32 gender,
  3: string birthday,
  4: i32 marriage,
  5: double height,
  6: double weight
}

/** 家族病史 */
struct FamilyDiseaseHistoryItem {
  1: string code,
  2: string relativeCode,
  3: string relativeName,
  4: string diseaseCode,
  5: string diseaseName,
  6: string diseaseInfo,
  7: string inputMode,
  8: string bussinessOptCode
}

/** 既往病史 */
struct DiseaseHistoryItem {
  1: string code,
  2: string diseaseCode,
  3: string diseaseName,
  4: string inputMode,
  5: string bussinessOptCode
}

/** 长期用药 */
struct MedicationHistoryItem {
  1: string code,
  2: string medicineInfo,
  3: string inputMode,
  4: string bussinessOptCode
}

/** 生活方式：momo 是 [{"otherLifeName": ...}] 的 JSON */
struct LifestyleItem {
  1: string smokingStateCode,
  2: string drinkingStateCode,
  3: string dailyActivitiesCode,
  4: string momo,
  5: string inputMode,
  6: string bussinessOptCode
}

/** 手术外伤史 */
struct AnamnesisInfo {
  1: string code,
  2: string anamnesisCode,
  3: string anamnesisName,
  4: string extraAnamnesisInfo,
  5: i64 anamnesisDate,
  6: string inputMode,
  7: string bussinessOptCode
}

/** 过敏史：alleriesCategoryCode 11 药物，12、13 食物 */
struct AllergiesRecordInfo {
  1: string code,
  2: string alleriesCategoryCode,
  3: string allergiesCode,
  4: string allergiesName,
  5: string inputMode,
  6: string bussinessOptCode
}

struct PersonalBasicHealthRecord {
  1: PersonalBasicInfo personalInfo,
  2: list<FamilyDiseaseHistoryItem> familyDiseaseList,
  3: list<DiseaseHistoryItem> diseaseList,
  4: list<MedicationHistoryItem> medicationList,
  5: LifestyleItem lifeStyle,
  6: list<AnamnesisInfo> anamnesisList,
  7: list<AllergiesRecordInfo> allergiesList
}

/** 基础信息的标签 */
struct TagItem {
  1: string tagCode,
  2: string tagName
}

/** 其他信息 */
struct OtherInfoItem {
  1: string code,
  2: string name
}

service PersonalHealthRecordsService {

  PersonalBasicHealthRecord getPersonalBasicHealthInfo(1: message.CommArgs commArgs, 2: string phrCode,
      3: i64 myPHRID, 4: i64 personPHRID) throws (1: message.AuthException ae, 2: message.BizException be),

  i32 updateBasicInfo(1: message.CommArgs commArgs, 2: PersonalBasicInfo basicInfo, 3: string phrCode)
      throws (1: message.AuthException ae, 2: message.BizException be),

  i32 updateFamilyDiseaseHistory(1: message.CommArgs commArgs, 2: list<FamilyDiseaseHistoryItem> items,
      3: string phrCode) throws (1: message.AuthException ae, 2: message.BizException be),

  i32 updateDiseaseHistory(1: message.CommArgs commArgs, 2: list<DiseaseHistoryItem> items, 3: string phrCode)
      throws (1: message.AuthException ae, 2: message.BizException be),

  i32 updateMedicationHistory(1: message.CommArgs commArgs, 2: list<MedicationHistoryItem> items,
      3: string phrCode) throws (1: message.AuthException ae, 2: message.BizException be),

  i32 updateLifestyle(1: message.CommArgs commArgs, 2: LifestyleItem item, 3: string phrCode)
      throws (1: message.AuthException ae, 2: message.BizException be),

  i32 updateAnamnesisHistory(1: message.CommArgs commArgs, 2: list<AnamnesisInfo> items, 3: string phrCode)
      throws (1: message.AuthException ae, 2: message.BizException be),

  i32 updateAllergiesRecord(1: message.CommArgs commArgs, 2: list<AllergiesRecordInfo> items,
      3: string phrCode) throws (1: message.AuthException ae, 2: message.BizException be),

  list<TagItem> getBasicTagList(1: message.CommArgs commArgs)
      throws (1: message.AuthException ae, 2: message.BizException be),

  list<OtherInfoItem> getOtherInfoList(1: message.CommArgs commArgs, 2: string phrCode)
      throws (1: message.AuthException ae, 2: message.BizException be)
}
