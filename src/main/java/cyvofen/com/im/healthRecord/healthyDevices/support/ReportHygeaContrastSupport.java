/*
 * Serves report comparison and analysis items. The comparison query and the server item list go
 * through the RPC, and the can-contrast check goes to the DAO. Analysis items are cached in a
 * serialized file named "AnalysisItem", which the server method writes and the file method reads
 * back. The file read yields null until a non-empty server fetch has been stored, or when reading
 * fails.
 */
package cyvofen.com.im.healthRecord.healthyDevices.support;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cyvofen.com.im.healthRecord.healthyDevices.dao.ReportHygeaDao;
import cyvofen.com.im.healthRecord.healthyDevices.rpc.ReportHygeaContrastRPC;
import cyvofen.com.im.thrift.SerializableObjectToFileHelper;
import cyvofen.com.im.thrift.XKRelativeSupport;
import cyvofen.com.im.thrift.annotation.DaoInject;
import cyvofen.com.im.thrift.annotation.RpcInject;
import cyvofen.com.im.thrift.checkupreport.AnalysisItem;
import cyvofen.com.im.thrift.checkupreport.CheckUpQueryParam;
import cyvofen.com.im.thrift.checkupreport.ReportContrast;

public class ReportHygeaContrastSupport extends XKRelativeSupport implements ReportHygeaContrastService  {
	
	@RpcInject
	private ReportHygeaContrastRPC reportHygeaContrastRPC;
	@DaoInject
	private ReportHygeaDao reportHygeaDao;
	
	@Override
	public ReportContrast getReportContrast(String phrCode, List<CheckUpQueryParam> params) {
		return reportHygeaContrastRPC.getReportContrast(phrCode, params);
	}

	@Override
	public boolean isReportCanContrast() {
		return reportHygeaDao.isReportCanContrast();
	}

	@Override
	public ArrayList<AnalysisItem> getAnalysisItemsFromFile() {
		SerializableObjectToFileHelper objfile = this.getSerializableObjectToFileHelper();
		try {
			// The file key is the simple class name, the same key getAnalysisItemsFromServer
			// writes; an IO or class-not-found error prints the trace and returns null.
			return (ArrayList<AnalysisItem>) objfile.ObjectInputFromFile(AnalysisItem.class.getSimpleName());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public ArrayList<AnalysisItem> getAnalysisItemsFromServer() {
		SerializableObjectToFileHelper objfile = this.getSerializableObjectToFileHelper();
		ArrayList<AnalysisItem> appCharts = reportHygeaContrastRPC.getAnalysisItems();
		// Only a non-empty list is written, so an empty or null reply keeps the previously cached
		// items on disk while still being returned to the caller.
		if(appCharts != null && !appCharts.isEmpty())
			objfile.ObjectOutputToFile(AnalysisItem.class.getSimpleName(), appCharts);
		return appCharts;
	}

}
