/**
 * Checkup reports, case histories and their files: /rpc/thrift/checkup-report-service.copa
 */
include "message.thrift"

namespace java cyvofen.com.im.thrift.checkupreport

/** 报告类型 */
enum CheckupType {
  CHECKUP = 0,       // 体检报告
  OUTPATIENT = 1,    // 门诊病历
  INPATIENT = 2,     // 住院病历
  FOLLOW_UP = 3,     // 随访报告
  PRESCRIPTION = 99  // 诊断处方
}

/** 报告文件类型 */
enum CheckupFileImageType {
  JPG = 1,
  PNG = 2,
  PDF = 3
}

/** 检查指标 */
struct CheckItem {
  1: string conclusion,
  2: string advice,
  3: string itemCode,
  4: string itemName,
  5: string itemValue,
  6: string unit,
  7: string stateName,
  8: string stateValue,
  9: string scope,
  10: string sampleType,
  11: string testMethod,
  12: string equipment,
  13: string addedFlag,
  14: string anomalyFlag,
  15: string itemType,
  16: string order
}

/** 报告分类（科室下的检查组） */
struct ReportCategory {
  1: string categoryCode,
  2: string categoryName,
  3: i32 anomalyFlag,
  4: string advice,
  5: string conclusion,
  6: string diagnostician,
  7: string sysType,
  8: list<CheckItem> itemlist,
  9: list<string> imageKeylist
}

/** 科室 */
struct DepOrder {
  1: string depCode,
  2: string depName,
  3: string resolutionCode,
  4: i32 depOrder,
  5: string ueDepCode,
  6: string ueDepName,
  7: i32 ueOrde,
  8: i32 anomalyFlag,
  9: string sysType,
  10: list<ReportCategory> reportCategoryList,
  11: string conclusion,
  12: string advice
}

/** 体检人 */
struct PersonInfo {
  1: string userName,
  2: string proofCode,
  3: string proofName,
  4: string proofNO,
  5: string genderCode,
  6: string genderName,
  7: string birthday,
  8: string maritalStatusCode,
  9: string maritalStatusName
}

/** 总检异常 */
struct ReportResultAnomaly {
  1: string anomalyCode,
  2: string anomalyName,
  3: string advice
}

/** 总检结论 */
struct ReportResult {
  1: string docConclusion,
  2: string docAdvice,
  3: string depConclusion,
  4: string depAdvice,
  5: string finalDoc,
  6: string finalDate,
  7: list<ReportResultAnomaly> reportResultAnomalyList
}

/** 影像检查 */
struct ReportPacs {
  1: string imageKey,
  2: string instruction,
  3: string diagnosis,
  4: string advice,
  5: string depCode,
  6: string depName,
  7: string personName,
  8: string genderCode,
  9: string genderName,
  10: string personBirthday,
  11: string equipmentType,
  12: string checkPoint,
  13: string checkDate,
  14: string itemCode,
  15: string itemName,
  16: string technician,
  17: string reportDoc,
  18: string reportDate,
  19: string anomalyFlag,
  20: string order,
  21: list<string> imageKeylist
}

/** 报告详情 */
struct CheckupReport {
  1: string checkupNo,
  2: string checkupTitle,
  3: string checkupOrg,
  4: string checkupType,
  5: string personPHRCode,
  6: string checkupDate,
  7: string checkupVersion,
  8: string resourceOrgName,
  9: string resourceOrgCode,
  10: list<DepOrder> depOrderList,
  11: PersonInfo personInfo,
  12: ReportResult reportResult,
  13: list<ReportPacs> pacslist
}

/** 报告列表中的一条（体检报告或病历） */
struct CheckupReportRecord {
  1: string _id,
  2: string personPHRCode,
  3: string checkupNo,
  4: string checkupDate,
  5: string checkupType,
  6: string resourceOrgCode,
  7: string resourceOrgName,
  8: string dataType,
  9: i64 optTime
}

/** 报告列表：optTime 是本次列表的最后更新时间，下次增量查询从它开始 */
struct CheckupReportRecordResult {
  1: list<CheckupReportRecord> checkupReportRecordList,
  2: i64 optTime
}

/** 报告文件（图片或 PDF） */
struct CheckupFileInfo {
  1: string _id,
  2: string relationId,
  3: string personPhrCode,
  4: string resourceOrgCode,
  5: string resourceOrgName,
  6: CheckupType checkupType,
  7: i64 checkupDate,
  8: string fileId,
  9: CheckupFileImageType fileType,
  10: string sortOrder,
  11: string mongodbFilePath,
  12: i64 optTime
}

service CheckupReportService {

  /** 报告列表：personPHRCode 的报告中 optTime 之后更新的 */
  CheckupReportRecordResult getCheckupReportRecord(1: message.CommArgs commArgs, 2: string personPHRCode,
      3: i64 optTime) throws (1: message.AuthException ae, 2: message.BizException be),

  /** 报告详情 */
  CheckupReport getCheckupReport(1: message.CommArgs commArgs, 2: string personPHRCode, 3: string checkupNo,
      4: string checkupDate, 5: string resourceOrgCode) throws (1: message.AuthException ae, 2: message.BizException be),

  /** 报告的文件（checkupNo 或报告 _id） */
  list<CheckupFileInfo> getCheckupReportImagesV2(1: message.CommArgs commArgs, 2: string checkupNo)
      throws (1: message.AuthException ae, 2: message.BizException be),

  /** 上传一个报告文件 */
  CheckupFileInfo uploadCheckupReportImageV2(1: message.CommArgs commArgs, 2: CheckupFileInfo fileInfo,
      3: binary image) throws (1: message.AuthException ae, 2: message.BizException be),

  /** 病历列表：personPHRCode 的病历中 optTime 之后更新的 */
  CheckupReportRecordResult getCasehistoryList(1: message.CommArgs commArgs, 2: string personPHRCode,
      3: i64 optTime) throws (1: message.AuthException ae, 2: message.BizException be),

  /** 删除报告（报告 _id） */
  bool deleteCheckupReport(1: message.CommArgs commArgs, 2: string checkupNo)
      throws (1: message.AuthException ae, 2: message.BizException be),

  /** 删除报告文件（文件 _id 列表） */
  bool deleteCheckupImage(1: message.CommArgs commArgs, 2: list<string> fileIds)
      throws (1: message.AuthException ae, 2: message.BizException be),

  /** 确认上传的文件 */
  bool confirmImages(1: message.CommArgs commArgs, 2: string checkupNo)
      throws (1: message.AuthException ae, 2: message.BizException be),

  /** 本地报告与服务器的是否不同 */
  bool isCheckupReportUpadte(1: message.CommArgs commArgs, 2: string personPHRCode, 3: string checkupNo,
      4: string checkupDate, 5: string resourceOrgCode, 6: CheckupReport checkupReport)
      throws (1: message.AuthException ae, 2: message.BizException be),

  /** 健康小屋推送消息 */
  string getHealthMessage(1: message.CommArgs commArgs)
      throws (1: message.AuthException ae, 2: message.BizException be),

  /** 手机号和姓名是否存在而且匹配 */
  bool matchUserCheckupReport(1: message.CommArgs commArgs, 2: string mobileNumber, 3: string chineseName)
      throws (1: message.AuthException ae, 2: message.BizException be),

  /** 按 phrCode 检查手机号和姓名是否存在而且匹配 */
  bool matchUserCheckupReportWithPhrcode(1: message.CommArgs commArgs, 2: string phrCode,
      3: string mobileNumber, 4: string chineseName) throws (1: message.AuthException ae, 2: message.BizException be),

  /** 生成报告的 PDF 文件 */
  void generatePdfCheckup(1: message.CommArgs commArgs, 2: string reportNo)
      throws (1: message.AuthException ae, 2: message.BizException be)
}
