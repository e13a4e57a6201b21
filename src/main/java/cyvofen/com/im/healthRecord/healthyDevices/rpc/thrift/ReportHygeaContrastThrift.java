/*
 * Calls the report contrast Thrift service at one path for two operations: comparing reports for a
 * phr code and listing analysis items. Each builds an Invoker whose run creates a
 * ReportContrastService client on the given protocol and forwards the common arguments. On
 * BizException, the first method logs through Android Log and the second prints the stack trace;
 * both then return null.
 */
package cyvofen.com.im.healthRecord.healthyDevices.rpc.thrift;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TTransportException;

import cyvofen.com.im.healthRecord.healthyDevices.rpc.ReportHygeaContrastRPC;
import cyvofen.com.im.thrift.XKBaseThriftSupport;
import cyvofen.com.im.thrift.checkupreport.AnalysisItem;
import cyvofen.com.im.thrift.checkupreport.CheckUpQueryParam;
import cyvofen.com.im.thrift.checkupreport.ReportContrast;
import cyvofen.com.im.thrift.checkupreport.ReportContrastService;
import cyvofen.com.im.thrift.message.AuthException;
import cyvofen.com.im.thrift.message.BizException;
import cyvofen.com.im.thrift.message.CommArgs;

public class ReportHygeaContrastThrift extends XKBaseThriftSupport implements ReportHygeaContrastRPC {

    /**
     * Both methods use this path and pass a different one of the two constants below with it.
     */
    protected static final String URL = "/rpc/thrift/report-contrast-service.copa";
    private static final int REPORTCONTRAST = 1;
    private static final int GETANALYSISITEMS = 2;

    @Override
    public ReportContrast getReportContrast(final String phrCode, final List<CheckUpQueryParam> checkUpQueryParams) {
        ReportContrast result = null;
        try {
            result = invoke(URL, true, REPORTCONTRAST, "getReportContrast",
                    new Invoker<ReportContrast>() {
                        @Override
                        public ReportContrast run(int seq, TProtocol protocol, CommArgs args)
                                throws TTransportException, AuthException, BizException, TException {
                            ReportContrastService.Client client = new ReportContrastService
                                    .Client(protocol);
                            // The phr code and parameter list are captured as final values by the
                            // anonymous Invoker and sent unchanged.
                            return client.getReportContrast(args, phrCode, checkUpQueryParams);
                        }
                    });
        } catch (BizException e) {
            // The exception is logged with this tag, and result stays null.
            Log.e("getReportContrast", "getReportContrast.error", e);
        }

        return result;
    }

    @Override
    public ArrayList<AnalysisItem> getAnalysisItems() {
        ArrayList<AnalysisItem> result = null;
        try {
            // Unlike getReportContrast, this uses the invoke overload that takes the extra
            // argument 15000 before the method name.
            result = invoke(URL, true, GETANALYSISITEMS, 15000, "getAnalysisItems",
                    new Invoker<ArrayList<AnalysisItem>>() {
                        @Override
                        public ArrayList<AnalysisItem> run(int seq, TProtocol protocol, CommArgs args)
                                throws TTransportException, AuthException, BizException, TException {
                            ReportContrastService.Client client = new ReportContrastService.Client(protocol);
                            // The client result is cast to ArrayList to match this method's return
                            // type.
                            return (ArrayList<AnalysisItem>) client.getAnalysisItems(args);
                        }
                    });
        } catch (BizException e) {
            e.printStackTrace();
        }
        return result;
    }
}
