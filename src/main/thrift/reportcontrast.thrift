/**
 * Comparison of two or three checkups and the trend-analysis items:
 * /rpc/thrift/report-contrast-service.copa
 */
include "message.thrift"

namespace java cyvofen.com.im.thrift.checkupreport

/** 参与对比的一份报告 */
struct CheckUpQueryParam {
  1: string checkUpNO,
  2: string orgCode
}

/** 一份报告中某分类的一个指标 */
struct ItemInfo {
  1: string itemName,
  2: string itemValue,
  3: string itemUnit,
  4: string normalRange,
  5: string abnormalFlag
}

/** 一份报告中某分类的结果：abnormalFlag 0 正常，1 异常，2 未检 */
struct ItemContrast {
  1: string checkDate,
  2: string abnormalFlag,
  3: list<ItemInfo> itemInfoList
}

/** 一个分类在各份报告中的结果 */
struct CategoryContrast {
  1: string categoryCode,
  2: string categoryName,
  3: list<ItemContrast> itemContrastList
}

/** 一份报告的总检结论 */
struct ConclusionContrast {
  1: string checkDate,
  2: string conclusion
}

struct ReportContrast {
  1: list<CategoryContrast> categoryContrastList,
  2: list<ConclusionContrast> conclusionContrastList
}

/** 趋势分析的检查项目 */
struct AnalysisItem {
  1: string itemCode,
  2: string itemName
}

service ReportContrastService {

  /** 对比 phrCode 的几份报告 */
  ReportContrast getReportContrast(1: message.CommArgs commArgs, 2: string phrCode,
      3: list<CheckUpQueryParam> checkUpQueryParams) throws (1: message.AuthException ae, 2: message.BizException be),

  /** 趋势分析的检查项目 */
  list<AnalysisItem> getAnalysisItems(1: message.CommArgs commArgs)
      throws (1: message.AuthException ae, 2: message.BizException be)
}
