/**
 * Blood pressure measurements: /rpc/thrift/blood-pressure-service.copa
 */
include "message.thrift"

namespace java cyvofen.com.im.healthRecord.healthyDevices.bloodpressure

/** 一次血压测量：mmHg，脉率 次/分，testTime 毫秒 */
struct BloodPressureItem {
  1: string bpmId,
  2: string personCode,
  3: i32 highPressureValue,
  4: i32 lowPressureValue,
  5: string sourceType,
  6: i64 testTime,
  7: string equCode,
  8: i32 pulseRateValue
}

struct BloodPressureRecordResult {
  1: list<BloodPressureItem> bloodPressureItemList,
  2: i64 optTime
}

service BloodPressureService {

  /** phrCode 的测量中 optTime 之后更新的 */
  BloodPressureRecordResult queryBloodPressureByPhrCode(1: message.CommArgs commArgs, 2: string phrCode,
      3: i64 optTime) throws (1: message.AuthException ae, 2: message.BizException be)
}
