/*
 * Declares the report comparison operations: a comparison query by phrCode and query parameters, a
 * check whether reports can be compared, and loading analysis items from a local file or the
 * server. The annotation names ReportHygeaContrastSupport as its support class.
 */
package cyvofen.com.im.healthRecord.healthyDevices.support;

import java.util.ArrayList;
import java.util.List;

import cyvofen.com.im.thrift.XKRelativeService;
import cyvofen.com.im.thrift.annotation.ServiceSupport;
import cyvofen.com.im.thrift.checkupreport.AnalysisItem;
import cyvofen.com.im.thrift.checkupreport.CheckUpQueryParam;
import cyvofen.com.im.thrift.checkupreport.ReportContrast;

@ServiceSupport(support=ReportHygeaContrastSupport.class)
public interface ReportHygeaContrastService extends XKRelativeService{
	/***
	 * 获取报告对比查询，
	 * @param phrCode 
	 * @param params 
	 */
	public ReportContrast getReportContrast(String phrCode, List<CheckUpQueryParam> params);
	
	/**
	 * 判断报告是否可以进行分析
	 * @return
	 */
	public boolean isReportCanContrast();
	
	/**
	 * 从文件获取分析项
	 * @return
	 */
	public ArrayList<AnalysisItem> getAnalysisItemsFromFile();
	
	/**
	 * 从服务器获取分析项
	 * @return
	 */
	public ArrayList<AnalysisItem> getAnalysisItemsFromServer();
	
}
