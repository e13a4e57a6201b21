/*
 * Fetches blood pressure and blood sugar records from the server over Thrift, each from its own
 * service path. Both methods pass invoke a path, the flag true, an int constant and a method name,
 * plus an Invoker. The Invoker's run builds the generated service client on the supplied protocol
 * and calls its by-person-code query with the common arguments. A BizException is printed and
 * turns into a null result, so callers must allow for null.
 */
package cyvofen.com.im.healthRecord.healthyDevices.rpc.thrift;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

import cyvofen.com.im.healthRecord.healthyDevices.bloodpressure.BloodPressureRecordResult;
import cyvofen.com.im.healthRecord.healthyDevices.bloodpressure.BloodPressureService;
import cyvofen.com.im.healthRecord.healthyDevices.bloodsugar.BloodSugarRecordResult;
import cyvofen.com.im.healthRecord.healthyDevices.bloodsugar.BloodSugarService;
import cyvofen.com.im.healthRecord.healthyDevices.rpc.HealthyDevicesRPC;
import cyvofen.com.im.thrift.XKBaseThriftSupport;
import cyvofen.com.im.thrift.message.AuthException;
import cyvofen.com.im.thrift.message.BizException;
import cyvofen.com.im.thrift.message.CommArgs;

/**
 * Thrift实体类
 */
public class HealthyDevicesThrift extends XKBaseThriftSupport implements HealthyDevicesRPC {

    /**
     * The service path and constant passed to invoke for the pressure call; the glucose pair below
     * follows the same shape.
     */
    private final static String BLOOD_PRESSURE_SERVICE_URL = "/rpc/thrift/blood-pressure-service.copa";
    private static final int GET_BLOOD_PRESSURE_ITEMS_FROM_SERVER = 1;

    private final static String BLOOD_GLUCOSE_SERVICE_URL = "/rpc/thrift/blood-sugar-service.copa";
    private static final int QUERY_BLOOD_SUGAR = 5;

    @Override
    public BloodPressureRecordResult queryBloodPressure(final long operTime, final String personCode) {
        // Stays null if invoke throws BizException.
        BloodPressureRecordResult result = null;
        try {
            result = invoke(BLOOD_PRESSURE_SERVICE_URL, true, GET_BLOOD_PRESSURE_ITEMS_FROM_SERVER, "getBloodPressureItemsFromServer", new Invoker<BloodPressureRecordResult>() {
                @Override
                public BloodPressureRecordResult run(int seq, TProtocol protocol, CommArgs args) throws AuthException, BizException, TException {
                    // The client takes the person code before the time, the reverse of this
                    // method's own parameter order.
                    return new BloodPressureService.Client(protocol).queryBloodPressureByPhrCode(args, personCode, operTime);
                }
            });
        } catch (BizException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public BloodSugarRecordResult queryBloodSugar(final long operTime, final String personCode) {
        BloodSugarRecordResult result = null;
        try {
            result = invoke(BLOOD_GLUCOSE_SERVICE_URL, true, QUERY_BLOOD_SUGAR, "queryBloodSugar", new Invoker<BloodSugarRecordResult>() {
                @Override
                public BloodSugarRecordResult run(int seq, TProtocol protocol, CommArgs args) throws AuthException, BizException, TException {
                    // Same argument order as the pressure call: args, then person code, then time.
                    return new BloodSugarService.Client(protocol).queryBloodSugarByPhrCode(args, personCode, operTime);
                }
            });
        } catch (BizException e) {
            e.printStackTrace();
        }
        return result;
    }
}
