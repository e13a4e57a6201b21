package cyvofen.com.im.healthRecord.healthyDevices.rpc;

import cyvofen.com.im.healthRecord.healthyDevices.bloodpressure.BloodPressureRecordResult;
import cyvofen.com.im.healthRecord.healthyDevices.bloodsugar.BloodSugarRecordResult;
import cyvofen.com.im.healthRecord.healthyDevices.rpc.thrift.HealthyDevicesThrift;
import cyvofen.com.im.thrift.RpcThrift;

/**
 * 查询健康设备的检查记录接口
 */
@RpcThrift(support = HealthyDevicesThrift.class)
public interface HealthyDevicesRPC {

    /**
     * 查询出指定时间之后的血压更新数据
     *
     * @param personCode 个人编号
     * @param operTime   操作时间
     */
    public BloodPressureRecordResult queryBloodPressure(long operTime, String personCode);

    /**
     * 获取某个具体用户的血糖检查记录
     *
     * @param personCode 用户编号
     */
    public BloodSugarRecordResult queryBloodSugar(long operTime, String personCode);
}
