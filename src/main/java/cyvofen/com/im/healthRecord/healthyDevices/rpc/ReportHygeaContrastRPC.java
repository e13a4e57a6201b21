/*
 * Declares the remote report-comparison calls. One sends a phr code with a list of query
 * parameters and gets a contrast result back; the other fetches the list of analysis items.
 */
package cyvofen.com.im.healthRecord.healthyDevices.rpc;

import java.util.ArrayList;
import java.util.List;

import cyvofen.com.im.healthRecord.healthyDevices.rpc.thrift.ReportHygeaContrastThrift;
import cyvofen.com.im.thrift.RpcThrift;
import cyvofen.com.im.thrift.checkupreport.AnalysisItem;
import cyvofen.com.im.thrift.checkupreport.CheckUpQueryParam;
import cyvofen.com.im.thrift.checkupreport.ReportContrast;

@RpcThrift(support = ReportHygeaContrastThrift.class)
public interface ReportHygeaContrastRPC {
    /**
     * 对比报告单
     */
    ReportContrast getReportContrast(String phrCode, List<CheckUpQueryParam> checkUpQueryParams);

    /**
     * 从服务器获取检查项目列表
     */
    ArrayList<AnalysisItem> getAnalysisItems();
}
