/*
 * Manages a person's checkup reports and their images, both locally and against the server. Report
 * rows and image records go through the DAO, and full report details are serialized to files keyed
 * by the report mark, phrCode_orgCode_checkupNo. The RPC supplies lists, details, uploads and
 * deletes. updateReportList syncs the list: a full reload while the phrCode is absent from
 * Initialization.reportUpdateHistory, and incremental fetches once it is recorded there.
 * getReportDetailFromServer caches a detail file that getReportDetail later reads back. Server
 * deletes run first, and local rows are removed only when the server reports success.
 */
package cyvofen.com.im.healthRecord.healthyDevices.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cyvofen.com.im.Initialization;
import cyvofen.com.im.callBack.RequestCallBack;
import cyvofen.com.im.healthRecord.healthyDevices.ImageInfoObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaRecord;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaService;
import cyvofen.com.im.healthRecord.healthyDevices.dao.ReportHygeaDao;
import cyvofen.com.im.healthRecord.healthyDevices.rpc.ReportHygeaRPC;
import cyvofen.com.im.rest.FileDownloader;
import cyvofen.com.im.thrift.SerializableObjectToFileHelper;
import cyvofen.com.im.thrift.XKBaseThriftSupport;
import cyvofen.com.im.thrift.XKRelativeSupport;
import cyvofen.com.im.thrift.annotation.DaoInject;
import cyvofen.com.im.thrift.annotation.RpcInject;
import cyvofen.com.im.thrift.checkupreport.CheckupFileInfo;
import cyvofen.com.im.thrift.checkupreport.CheckupReport;
import cyvofen.com.im.util.CommonUtil;
import cyvofen.com.im.util.DateTimeHelper;
import cyvofen.com.im.util.ImageUtil;

public class ReportHygeaSupport extends XKRelativeSupport implements ReportHygeaService {

	/**
	 * Neither field is assigned in this class; both are marked for injection.
	 */
	@RpcInject
	private ReportHygeaRPC reportHygeaRPC;
	@DaoInject
	private ReportHygeaDao reportHygeaDao;
	
	private static final String TAG = "ReportHygeaSupport";

	@Override
	public CheckupReport getReportDetail(Context context, String phrCode,
			String reportNo) {
		// The phrCode passes through the inherited handlePhrCode before the DAO lookup, as most
		// methods here do.
		phrCode = handlePhrCode(phrCode);
		ReportHygeaObject reportHygeaObject = reportHygeaDao
				.getReportByMark(phrCode, reportNo);

		return this.getReportDetail(context, reportHygeaObject);
	}

	@Override
	public CheckupReport getReportDetail(Context context,
			ReportHygeaObject reportHygeaObject) {

		try {
			SerializableObjectToFileHelper objfile = this.getSerializableObjectToFileHelper();
			// Reads the detail file written by getReportDetailFromServer or isReportUpdate under
			// the same report mark; a missing or unreadable file is logged and gives null.
			return (CheckupReport) objfile.ObjectInputFromFile(reportHygeaObject.getReportMark());
		} catch (IOException e) {
			Log.e(TAG, "getReportDetail.error", e); 
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "getReportDetail.error", e); 
		}
		return null;
	}

	@Override
	public CheckupReport getReportDetailFromServer(Context context,
			ReportHygeaObject reportHygeaObject) {
		CheckupReport checkupReport = null;
		String phrCode = reportHygeaObject.getPersonPHRCode();
		try {
			// Any failure in the fetch, the file write or the DAO update is caught, so the caller
			// can get a report even when caching failed, or null when the fetch itself failed.
			checkupReport = reportHygeaRPC
					.getReportDetail(phrCode, reportHygeaObject.getCheckupNo(),
							reportHygeaObject.getCheckupDate(),
							reportHygeaObject.getResourceOrgCode());
			SerializableObjectToFileHelper objfile = this.getSerializableObjectToFileHelper();
			// The returned path is stored on the report object before it is saved, so the local
			// row points at the cached detail file.
			String filePath = objfile.ObjectOutputToFile(reportHygeaObject.getReportMark(), checkupReport);
			reportHygeaObject.setFilePath(filePath);
			// 更新报告
			reportHygeaDao.setReport(phrCode, reportHygeaObject);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return checkupReport;
	}

	@Override
	public List<ReportHygeaObject> getReportList(Context context, String phrCode) {
		return reportHygeaDao.getReportListByPhrCode(phrCode);
	}
	@Override
	public List<ReportHygeaObject> getReportList(String phrCode,
			boolean runOnUIThread, int opeation) {
		phrCode = handlePhrCode(phrCode);
		// Both list variants hand runOnUIThread and the operation code straight to the DAO after
		// normalizing phrCode.
		return reportHygeaDao.getReportList(phrCode, runOnUIThread, opeation);
	}
	@Override
	public List<ReportHygeaObject> getRelativeReportList(String phrCode,
			String reportMark,boolean runOnUIThread, int opeation) {
		phrCode = handlePhrCode(phrCode);
		return reportHygeaDao.getRelativeReportList(phrCode, reportMark, runOnUIThread, opeation);
	}
	@Override
	public List<ReportHygeaObject> getReportList(String phrCode) {
		// This variant uses phrCode as given, without handlePhrCode.
		return reportHygeaDao.getReportList(phrCode);
	}

	@Override
	public ArrayList<ReportHygeaObject> getMedicalRecords(String phrCode, String type, boolean needImage) {
		return reportHygeaDao.getMedicalRecords(phrCode, type,needImage);
	}

	@Override
	public ArrayList<ReportHygeaObject> getRelativeMedicalRecords(String phrCode, String type, String reportMark,boolean forward) {
		return reportHygeaDao.getRelativeMedicalRecords(phrCode,type,reportMark,forward);
	}

	@Override
	public boolean getCasehistoryList(String phrCode) {
		phrCode = handlePhrCode(phrCode);
		// The case-history opt time lives in a per-person preferences file named phrCode plus
		// "_GET_REPORT_LIST_OPT_TIME"; updateReportList resets it to 0 before a full reload, and 0
		// is also the default.
		SharedPreferences settings = Initialization.getInstance().getContext()
				.getSharedPreferences(phrCode+ "_GET_REPORT_LIST_OPT_TIME",
						Context.MODE_PRIVATE);
		long caseHistoryListOptTime = settings.getLong(phrCode+ "_GET_CASE_HISTORY_LIST",0);
		// Each returned record gets the same derived fields as in handleReport and is saved with
		// setReport; the method returns true only when the server sent at least one record.
		List<ReportHygeaRecord> reports = reportHygeaRPC
				.getCasehistoryList(phrCode, caseHistoryListOptTime);
		for (ReportHygeaRecord reportHygeaRecord : reports) {
			// The report mark joins phrCode, source org code and checkup number with underscores,
			// e.g. P1, ORG2 and 1003 give "P1_ORG2_1003", the same key used for detail files.
			String reportMark = reportHygeaRecord.getPersonPHRCode() 
					+ "_" + reportHygeaRecord.getResourceOrgCode()
					+ "_" + reportHygeaRecord.getCheckupNo();

			String checkupDate = reportHygeaRecord.getCheckupDate();
			java.util.Calendar calendar = null;
			try {
				// If the date string can't be parsed the error is logged and checkupTime is left
				// unset, while fileType and reportMark are still filled.
				java.util.Date dt = DateTimeHelper.minus.fdt(checkupDate);
				calendar = java.util.Calendar.getInstance();
				calendar.setTime(dt);
				reportHygeaRecord.setCheckupTime(calendar.getTime().getTime());
				
			} catch (ParseException e) {
				Log.e(TAG, "onUpdate.error", e);
			}

			reportHygeaRecord.setFileType(reportHygeaRecord.getDataType());
			reportHygeaRecord.setReportMark(reportMark);
			// 更新报告
			reportHygeaDao.setReport(phrCode, reportHygeaRecord);
		}
		return !reports.isEmpty();
	}	
	
	@Override
	public boolean updateReportList(Context context, String userId, String phrCode) {
		phrCode = handlePhrCode(phrCode);
		List<ReportHygeaObject> reports;
		boolean result = false;
		// First pass for this phrCode: fetch everything from time 0, wipe the person's local
		// reports, save the fresh list, then reload case histories from scratch.
		if (!Initialization.reportUpdateHistory.contains(phrCode)) {
			// 第一次地从服务器 获取
			reports = reportHygeaRPC.getReportList(phrCode, 0);
			reports = handleReport(reports);
			reportHygeaDao.deleteAllReport(phrCode);
			for (ReportHygeaObject reportHygeaObject : reports) {
				reportHygeaDao.setReport(phrCode, reportHygeaObject);
			}

			SharedPreferences settings = context
					.getSharedPreferences(phrCode+ "_GET_REPORT_LIST_OPT_TIME",
							Context.MODE_PRIVATE);
			// Resetting the case-history opt time to 0 makes the following getCasehistoryList
			// fetch every case history.
			settings.edit().putLong(phrCode+ "_GET_CASE_HISTORY_LIST",0).apply(); 
	
			// On this path result comes from the case-history fetch, so the method returns true
			// only when both the report list and the case histories are non-empty.
			result = getCasehistoryList(phrCode); 
			// Recording the phrCode sends later calls down the incremental branch.
			Initialization.reportUpdateHistory.add(phrCode);
		} else {
			// 增量更新
			SharedPreferences settings = Initialization.getInstance().getContext()
					.getSharedPreferences(userId + "_GET_REPORT_LIST_OPT_TIME",
							Context.MODE_PRIVATE);
			// The incremental path reads its opt time from a file and key named after userId, not
			// phrCode, defaulting to 0; rows are upserted with setReport and nothing is deleted.
			long optime = settings.getLong(userId + "_GET_REPORT_LIST_OPT_TIME",0);
			reports = handleReport(reportHygeaRPC.getReportList(phrCode, optime));
			// result is forced true here, so this path reports an update whenever the server
			// returned any report.
			result = true;
			for (ReportHygeaObject reportHygeaObject : reports) {
				reportHygeaDao.setReport(phrCode, reportHygeaObject);
			}
		}
		// 告诉UI 有消息更新
		if (reports.size() > 0 && result) {
			return true;
		}
		return false;
	}

	/**
	 * Fills derived fields on each report in place: reportMark as phrCode_orgCode_checkupNo,
	 * checkupTime as epoch milliseconds parsed from checkupDate, and fileType copied from
	 * dataType; a null or empty list comes back unchanged.
	 */
	private List<ReportHygeaObject> handleReport(List<ReportHygeaObject> reports) {
		if (reports != null && reports.size() > 0) {
			for (ReportHygeaObject reportHygeaObject : reports) {
				String reportMark = reportHygeaObject.getPersonPHRCode()
						+ "_" + reportHygeaObject.getResourceOrgCode()
						+ "_" + reportHygeaObject.getCheckupNo();
				String checkupDate = reportHygeaObject.getCheckupDate();
				java.util.Calendar calendar = null;
				try {
					// A parse error is logged and leaves checkupTime unset for that report only;
					// the loop goes on.
					java.util.Date dt = DateTimeHelper.minus.fdt(checkupDate);
					calendar = java.util.Calendar.getInstance();
					calendar.setTime(dt);
					reportHygeaObject.setCheckupTime(calendar.getTime()
							.getTime());

				} catch (ParseException e) {
					Log.e(TAG, "onUpdate.error", e);
				}

				reportHygeaObject.setFileType(reportHygeaObject.getDataType());
				reportHygeaObject.setReportMark(reportMark);
			}
		}
		return reports ;
	}
	
	@Override
	public List<ImageInfoObject> getImageInfoObjectListFromDb(Context context,
			String personPHRCode, String reportId) {
		personPHRCode = handlePhrCode(personPHRCode);
		return reportHygeaDao.getImageInfoObjectList(personPHRCode, reportId);
	}

	@Override
	public void setImageInfoObjectListToDb(String phrCode,ImageInfoObject imageInfoObject) {
		phrCode = handlePhrCode(phrCode);
		reportHygeaDao.setImageInfoObjectListToDb(phrCode, imageInfoObject);
	}
	
	@Override
	public List<ImageInfoObject> getImageInfoObjectListFromServer(String phrCode,
			String reportId) {
		try {
			// Any Throwable from the RPC is printed and turned into null, so null here means the
			// request failed.
			return reportHygeaRPC.getImageInfoObjectList(phrCode, reportId);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 上传图片
	 * 
	 * @param reportHygeaObject
	 * @param imageInfoObject
	 */
	@Override
	public CheckupFileInfo uploadImage(ReportHygeaObject reportHygeaObject,
			ImageInfoObject imageInfoObject) {
		CheckupFileInfo checkupFileInfo = null;
		// An empty path or a file size of 0 or less returns null without contacting the server.
		String filePath=imageInfoObject.getFilePath();
		if(TextUtils.isEmpty(filePath))
			return checkupFileInfo;
		long fileSize=ImageUtil.getImageFileSize(filePath);
		if(fileSize<=0){
			return checkupFileInfo;
		}
		// The file is decoded at the sample size ImageUtil picks for uploads (an inSampleSize of 2
		// halves each dimension), then rotated by the degree ImageUtil reads from the file.
		int inSampleSize=ImageUtil.getUploadImageOptionSampleSize(filePath);
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inSampleSize=inSampleSize;
		Bitmap bitmap=BitmapFactory.decodeFile(filePath, options);
		int degree=ImageUtil.readPictureDegree(filePath);
		 Bitmap rotateBitmap = ImageUtil.rotaingImageView(degree, bitmap);
		byte[] bytes = ImageUtil.Bitmap2Bytes(rotateBitmap);
		// Both bitmaps are recycled once their bytes are taken, so only the byte array, wrapped in
		// a ByteBuffer, reaches the RPC.
		bitmap.recycle();
		rotateBitmap.recycle();
		ByteBuffer mImage= ImageUtil.byte2ByteBuffer(bytes);
		checkupFileInfo = reportHygeaRPC.uploadCheckupImage(
				reportHygeaObject, imageInfoObject, mImage);
		return checkupFileInfo ;
	}
	
	
	@Override
	public void setReportHygeaObject(String phrCode,
			ReportHygeaObject reportHygeaObject) {
		phrCode = handlePhrCode(phrCode);
		reportHygeaDao.setReport(phrCode, reportHygeaObject);
	}
	
	@Override
	public boolean deleteCheckupReport(Context context,
			ReportHygeaObject reportHygeaObject) {
		boolean result = true;
		// The server delete runs first; the local row is removed only if it succeeded, and a local
		// failure turns the result false even though the server copy is gone.
		result = reportHygeaRPC.deleteCheckupReport(reportHygeaObject.get_id());
		if (result) {
			// 本地
			try {
				reportHygeaDao.deleteCheckupReport(reportHygeaObject.getPersonPHRCode(), reportHygeaObject);
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			}
		}
		return result;
	}
	
	@Override
	public void deleteDraftReport(Context context, String phrCode,
			ReportHygeaObject reportHygeaObject) {
		phrCode = handlePhrCode(phrCode);
		// 本地
		try {
			reportHygeaDao.deleteCheckupReport(phrCode, reportHygeaObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/***
	 * 删除远程影像文件
	 * @param ids 影像ids
	 * @return
	 */
	@Override
	public boolean deleteCheckupImage(String phrCode,List<String> ids) {
		phrCode = handlePhrCode(phrCode);
		boolean result = true;
		// As with reports, local image rows are dropped only after the server confirms; a local
		// exception here is not caught.
		result = reportHygeaRPC.deleteCheckupImage(ids);
		if (result) {
			// 本地
			reportHygeaDao.deleteCheckupImage(phrCode, ids);
		}
		return result;
	}
	
	/**
	 * 删除本地图片记录
	 * @param mContext 当前上下文
	 * @param imageInfoObject 图片对象
	 */
	@Override
	public void deleteLocalImage(Context mContext ,String phrCode, ImageInfoObject imageInfoObject) {
		phrCode = handlePhrCode(phrCode);
		// Deletes one local image record by calling the id-list DAO method with a single file id;
		// the server is not contacted.
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(imageInfoObject.getFileId());
		reportHygeaDao.deleteCheckupImage(phrCode, ids);
	}
	
	@Override
	public boolean confirmImages(String phrCode) {
		return reportHygeaRPC.confirmImages(phrCode);
	}
	
	@Override
	public void updateReportAndImageInfo(String phrCode,
			ReportHygeaObject reportHygeaObject) {
		// An empty phrCode or a null report makes this call do nothing.
		if (!TextUtils.isEmpty(phrCode) && reportHygeaObject != null) {
			reportHygeaDao.updateReportAndImageInfo(phrCode, reportHygeaObject);

		}
	}

	@Override
	public void updateImageInfo(String phrCode, String reportMark,
			ImageInfoObject imageInfoObj) {
		reportHygeaDao.updateImageState(phrCode, reportMark, imageInfoObj);
	}
	
	@Override
	public void saveToDraft(Context mContext, ReportHygeaObject reportHygeaObject,ArrayList<ImageInfoObject>oldImageInfoObjectList,ArrayList<ImageInfoObject>newImageInfoObjectList) {
		
		// Draft rows use the report's own personPHRCode, without handlePhrCode.
		String phrCode=reportHygeaObject.getPersonPHRCode();
		//状态不为0的图片,标记为2后存入草稿
		for (int i = 0 ; i < oldImageInfoObjectList.size() ;i++) {
			ImageInfoObject oldImageInfoObj=oldImageInfoObjectList.get(i);
			// In the old list, each image whose state is not 0 is re-marked as state 2 and saved
			// to the draft; state-0 images are skipped.
			if(oldImageInfoObj.getImageState()!=0){
				oldImageInfoObj.setImageState(2);
				reportHygeaDao.saveToDraft(phrCode, reportHygeaObject, oldImageInfoObj);
			}
		}
		//状态为2的图片删除本地记录,其余存入草稿
		for (int i = 0; i < newImageInfoObjectList.size(); i++) {
			ImageInfoObject newImageInfoObj=newImageInfoObjectList.get(i);
			// The old list is handled before the new one; in the new list state 2 means remove the
			// local record, and any other state is saved to the draft.
			if(newImageInfoObj.getImageState()==2){
				deleteLocalImage(mContext,phrCode,newImageInfoObj);
			}else {
				reportHygeaDao.saveToDraft(phrCode, reportHygeaObject, newImageInfoObj);
			}
		}
	}

	@Override
	public boolean isReportExist(String phrCode, String reportMark) {
		phrCode = handlePhrCode(phrCode);
		return reportHygeaDao.isReportExist(phrCode,reportMark);
	}
	
	@Override
	public void isReportUpdate(ReportHygeaObject reportHygeaObject,	CheckupReport checkupReport) {
		if(reportHygeaObject==null || checkupReport==null)
			return;
		// Copies the identifying fields onto the detail, so the preference key read below and the
		// one written in the throttle step use the same checkup number.
		checkupReport.setCheckupNo(reportHygeaObject.getCheckupNo());	
		checkupReport.setCheckupDate(reportHygeaObject.getCheckupDate());	 
		checkupReport.setResourceOrgCode(reportHygeaObject.getResourceOrgCode());	
		checkupReport.setPersonPHRCode(reportHygeaObject.getPersonPHRCode());
		boolean isreportUpdate = false ;
		Context context = Initialization.getInstance().getContext();
		SharedPreferences sp = context.getSharedPreferences("reportUpdateTime", Context.MODE_PRIVATE);
		// The server is asked at most once per 10 minutes (10 * 60 * 1000 = 600000 ms) per checkup
		// number; e.g. a last check 300000 ms ago skips the RPC and leaves isreportUpdate false.
		long updateOptTime = sp.getLong("updateTime" + checkupReport.getCheckupNo(), 0l);
		// 调用此函数10Min
		if (System.currentTimeMillis() - updateOptTime > 10 * 60 * 1000) {
			// The time is stored before the RPC, so a failed check still waits out the 10 minutes;
			// commit writes synchronously.
			sp.edit().putLong("updateTime" + reportHygeaObject.getCheckupNo(),System.currentTimeMillis()).commit();
			isreportUpdate = reportHygeaRPC.isReportUpdate(checkupReport);
		}
		if (isreportUpdate) {
			CheckupReport checkupReport2 = reportHygeaRPC.getReportDetail(
					checkupReport.getPersonPHRCode(),
					reportHygeaObject.getCheckupNo(),
					checkupReport.getCheckupDate(),
					checkupReport.getResourceOrgCode());
			// Only a non-null fresh detail overwrites the cached file under the report mark; the
			// DAO row is not touched.
			if (checkupReport2 != null) {
				SerializableObjectToFileHelper objfile = this
						.getSerializableObjectToFileHelper();
				objfile.ObjectOutputToFile(
						reportHygeaObject.getReportMark(), checkupReport2);
			}
		}
	}
	
	@Override
	public String getHealthMessageFromFile() {
		
		SerializableObjectToFileHelper objfile = this.getSerializableObjectToFileHelper();
		// Starts as the empty string, so an IO or class-not-found error returns "".
		String result = "";
		try {
			result = (String) objfile.ObjectInputFromFile("healthMessage");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}


	@Override
	public void getHealthMessageFromServer() {
		String appCharts = reportHygeaRPC.getHealthMessage();
		// An empty or null message leaves the cached "healthMessage" file as it was.
		if(!TextUtils.isEmpty(appCharts) ){
			SerializableObjectToFileHelper objfile = this.getSerializableObjectToFileHelper();
			objfile.ObjectOutputToFile("healthMessage", appCharts);
		}
		
	}
	
	@Override
	public int getReportCount(String phrCode) {
		// An empty phrCode falls back to the current user id instead of going through
		// handlePhrCode.
		if(TextUtils.isEmpty(phrCode)) {
			phrCode = XKBaseThriftSupport.getUserId();
		}
		return reportHygeaDao.getReportCount(phrCode);
	}
	
	@Override
	public void setReadState(ReportHygeaObject reportHygeaObject) {
		reportHygeaDao.setReadState(reportHygeaObject);
	}
	

	@Override
	public boolean matchUserCheckupReportWithPhrCode(String phrCode , String name, String identityId) {
		// With a phrCode the match is made against that record; otherwise it uses name and
		// identity id alone.
		if(!TextUtils.isEmpty(phrCode))
			return reportHygeaRPC.matchUserCheckupReportWithPhrCode(phrCode, name, identityId);
		return reportHygeaRPC.matchUserCheckupReport(name, identityId);
	}
	
	@Override
	public void generatePdfCheckup(String resourcedPerson) {
		reportHygeaRPC.generatePdfCheckup(resourcedPerson);
	}
	
	/**
	 * 查询小屋筛查报告列表
	 * 
	 * @param phrCode
	 * @return
	 */
	@Override
	public ArrayList<ReportHygeaObject> getHealthyHutReportList(String phrCode) {
		phrCode = handlePhrCode(phrCode);
		ArrayList<ReportHygeaObject> reportHygeaObjects = reportHygeaDao
				.getHealthyHutReportList(phrCode);
		return reportHygeaObjects;
	}
	/**
	 * 小屋报告列表是否存在未读报告
	 * @param phrCode
	 * @return
	 */
	@Override
	public boolean isHealthyHutReportHaveUnRead(String phrCode){
		return reportHygeaDao.isHealthyHutReportHaveUnRead(phrCode);
	}

	/**
	 * 获取报告总数
	 *
	 * @param phrCode
	 * @return
	 */
	@Override
	public int getAllReportCount(String phrCode) {
		return reportHygeaDao.getAllReportCount(phrCode);
	}
	@Override
	public int getHealthyHutReportCount(String phrCode) {
		return reportHygeaDao.getHealthyHutReportCount(phrCode);
	}

	@Override
	public String getPdfUrl(String reportMark) {
		return reportHygeaRPC.getPdfUrl(reportMark);
	}

	@Override
	public void loadPdfReport(final String url, final RequestCallBack<File> callback) {
		// onStart runs synchronously before the download is queued; the outcome arrives later
		// through the Retrofit callback.
		callback.onStart();
		Call<ResponseBody> call = FileDownloader.downloadFile(url);
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				// A successful response is written to disk under the file name taken from the URL,
				// and the resulting File goes to onSuccess; a non-successful status or a transport
				// failure both end in onFailure.
				boolean flag = response.isSuccessful();
				if (flag) {
					callback.onSuccess(CommonUtil.writeResponseBodyToDisk(response.body(), CommonUtil.getFileNameFromUrl(url)));
				}else{
					callback.onFailure();
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				callback.onFailure();
			}
		});
	}
}
