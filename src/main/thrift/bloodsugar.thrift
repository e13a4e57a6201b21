/**
 * Blood glucose measurements: /rpc/thrift/blood-sugar-service.copa
 */
include "message.thrift"

namespace java cyvofen.com.im.healthRecord.healthyDevices.bloodsugar

/**
 * 一次血糖测量：mmol/L，testTime 毫秒。sugarEventTypeCode：餐前 beforebreakfast、beforelunch、
 * beforedinner、beforesleep、night，餐后 afterbreakfast、afterlunch、afterdinner
 */
struct BloodSugarItem {
  1: string bsmId,
  2: string personCode,
  3: double bloodSugarvalue,
  4: string sourceType,
  5: i64 testTime,
  6: string equCode,
  7: string sugarEventTypeCode,
  8: string sugarTypeCode
}

struct BloodSugarRecordResult {
  1: list<BloodSugarItem> bloodSugarItemList,
  2: i64 optTime
}

service BloodSugarService {

  /** phrCode 的测量中 optTime 之后更新的 */
  BloodSugarRecordResult queryBloodSugarByPhrCode(1: message.CommArgs commArgs, 2: string phrCode,
      3: i64 optTime) throws (1: message.AuthException ae, 2: message.BizException be)
}
