package cyvofen.com.im.healthRecord.healthyDevices;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cyvofen.com.im.callBack.RequestCallBack;
import cyvofen.com.im.healthRecord.healthyDevices.support.ReportHygeaSupport;
import cyvofen.com.im.thrift.XKRelativeService;
import cyvofen.com.im.thrift.annotation.ServiceSupport;
import cyvofen.com.im.thrift.checkupreport.CheckupFileInfo;
import cyvofen.com.im.thrift.checkupreport.CheckupReport;

/**
 * 体检记录接口类<br>
 */
@ServiceSupport(support = ReportHygeaSupport.class)
public interface ReportHygeaService extends XKRelativeService  {
	
	/**
	 * 设置体检/病历通知
	 * 
	 * @param reportMark
	 * @param reportHygeaObject
	 */
	public void setReportHygeaObject(String reportMark, ReportHygeaObject reportHygeaObject);

	
	
	/**
	 * 个人档案中验证档案关联的体检报告是否属于本人体检（身份证+票据）
	 * 
	 * @param idcard
	 * @param ticket
	 * @param personPHRCode
	 * @return
	 */
	public boolean matchUserCheckupReportWithPhrCode(String idcard , String ticket, String personPHRCode);
	
	/**
	 * 设置一个单独的记录的阅读状态：已读
	 * @param reportHygeaObject
	 */
	public void setReadState(ReportHygeaObject reportHygeaObject);


	/**
	 * 判断是不是第一次更新体检报告单
	 * 
	 * @param checkupNo
	 * @param personPHRCode
	 * @return
	 */

	public boolean isReportExist(String checkupNo, String personPHRCode);

	/**
	 * 获取未展示的报告通知
	 * 
	 * @param context
	 * @param personPHRCode
	 * @return
	 */
	public List<ReportHygeaObject> getReportList(Context context, String personPHRCode);
	
	/**
	 * 获取未展示的报告通知
	 * 
	 * @param personPHRCode
	 * @return
	 */
	public List<ReportHygeaObject> getReportList(String personPHRCode);

	/**
	 * 获取所有符合条件的报告通知
	 * 
	 * @param personPHRCode
	 * @param uploadFinished
	 * @param readState
	 * @return
	 */
	public List<ReportHygeaObject> getReportList(String personPHRCode, boolean uploadFinished, int readState );
	
	/**
	 * 获取所有符合条件的报告通知的条数
	 * 
	 * @param personPHRCode
	 * @return
	 */
	public int getReportCount(String personPHRCode );

	/**
	 * 获取所有符合条件的报告通知的个数
	 * 
	 * @param personPHRCode
	 * @return
	 */
	public int getAllReportCount(String personPHRCode);

	/**
	 * 
	 * @param context
	 * @param personPHRCode
	 * @param resourceOrgCode
	 */
	public boolean updateReportList(Context context, String personPHRCode, String resourceOrgCode);

	
	/**
	 * Takes the same personPHRCode, uploadFinished and readState arguments as
	 * getReportList(String, boolean, int), plus a dataType string. Like the other list methods
	 * here, it returns ReportHygeaObject items, not ReportHygeaRecord.
	 */
	public List<ReportHygeaObject> getRelativeReportList(String personPHRCode,String dataType, boolean uploadFinished, int readState);

	/*查询本人pdf地址*/
	public String getPdfUrl(String personPHRCode);
	
	/*生成体检pdf报告*/
	public void generatePdfCheckup(String personPHRCode);

	/**
	 * 更新报告表单和影像集
	 * @param personPHRCode
	 * @param object
	 */
	public void updateReportAndImageInfo(String personPHRCode,
			ReportHygeaObject object);
	
	/**
	 * 更新图片集
	 * @param personPHRCode
	 * @param checkupNo
	 * @param imageInfoObject
	 */
	public void updateImageInfo(String personPHRCode,
			String checkupNo, ImageInfoObject imageInfoObject);
	
	/**
	 * 查询影像集
	 * @param context
	 * @param checkupNo
	 * @param personPHRCode
	 */
	public List<ImageInfoObject> getImageInfoObjectListFromDb(Context context,
			String checkupNo, String personPHRCode);
	
	/**
	 * 查询影像集(实体机/家庭成员)
	 * @param checkupNo
	 * @param personPHRCode
	 */
	public List<ImageInfoObject> getImageInfoObjectListFromServer(String checkupNo, String personPHRCode);

	/*存储影像集数据*/
	public void setImageInfoObjectListToDb(String data, ImageInfoObject imageInfoObject);
	
	/*存储草稿箱*/
	public void saveToDraft(Context context, ReportHygeaObject object, ArrayList<ImageInfoObject> imageInfoList, ArrayList<ImageInfoObject> deleteImageInfo);

	/**
	 * 获取健康小屋体检报告列表
	 * @param personPHRCode
	 * @return
	 */
	public ArrayList<ReportHygeaObject> getHealthyHutReportList(String personPHRCode);

	/**
	 * 获取时间最新的健康小屋报告编号
	 * @return
	 */
	public String getHealthMessageFromFile();
	
	/**
	 * 获取时间最新的健康小屋报告编号
	 */
	public void getHealthMessageFromServer();

	/**
	 * 更新阅读状态
	 * @param reportHygeaObject
	 * @param checkupReport
	 */
	public void isReportUpdate(ReportHygeaObject reportHygeaObject, CheckupReport checkupReport);

	/**
	 * 保存pdf数据到本地显示
	 * @param personPHRCode
	 * @param callBack
	 */
	public void loadPdfReport(String personPHRCode, RequestCallBack<File> callBack);
	
	/**
	 * 获取病历记录
	 * @param personPHRCode
	 * @param dataType
	 * @param isUploadFinish
	 * @return
	 */
	public ArrayList<ReportHygeaObject> getMedicalRecords(String personPHRCode, String dataType, boolean isUploadFinish);
	
	/**
	 * 获取红点状态
	 * @param personPHRCode
	 * @return
	 */
	public boolean isHealthyHutReportHaveUnRead(String personPHRCode);
	
	/**
	 * 联系人查询影像和报告集
	 * @param personPHRCode
	 * @param contactsCode
	 * @param dataType
	 * @param isUploadFinish
	 * @return
	 */
	public ArrayList<ReportHygeaObject> getRelativeMedicalRecords(String personPHRCode, String contactsCode, String dataType, boolean isUploadFinish);
	
	/**
	 * 删除草稿箱
	 * @param context
	 * @param personPHRCode
	 * @param report
	 */
	public void deleteDraftReport(Context context, String personPHRCode, ReportHygeaObject report);

	/**
	 * @param personPHRCode
	 * @return
	 */
	public boolean getCasehistoryList(String personPHRCode);

	/**
	 *
	 * @param context
	 * @param personPHRCode
	 * @param checkupNo
	 * @return
	 */
	public CheckupReport getReportDetail(Context context, String personPHRCode, String checkupNo);

	/**
	 * @param personPHRCode
	 * @return
	 */
	public int getHealthyHutReportCount(String personPHRCode);
	
	/**
	 * 删除影像集
	 * @param checkupNo
	 * @param imageID
	 * @return
	 */
	public boolean deleteCheckupImage(String checkupNo, List<String> imageID);
	
	/**
	 * 删除报告
	 * @param context
	 * @param object
	 * @return
	 */
	public boolean deleteCheckupReport(Context context, ReportHygeaObject object);
	
	/**
	 * 删除本地图片路径
	 * @param context
	 * @param checkupNo
	 * @param info
	 */
	public void deleteLocalImage(Context context, String checkupNo, ImageInfoObject info);
	
	/**
	 * 上报影像集
	 */
	public CheckupFileInfo uploadImage(ReportHygeaObject object, ImageInfoObject info);
	
	/**
	 * 确认影像集
	 * @param checkupNo
	 * @return
	 */
	public boolean confirmImages(String checkupNo);
	
	/**
	 * 获取报告详细接口
	 * @param context
	 * @param report
	 * @return
	 */
	public CheckupReport getReportDetail(Context context, ReportHygeaObject report);

	/**
	 * 从服务器获取报告详情
	 * @param context
	 * @param report
	 * @return
	 */
	public CheckupReport getReportDetailFromServer(Context context, ReportHygeaObject report);

}
