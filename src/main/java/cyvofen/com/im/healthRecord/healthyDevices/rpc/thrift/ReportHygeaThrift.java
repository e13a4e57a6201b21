/*
 * Client for the server's checkup-report Thrift service, built on the inherited invoke machinery
 * of XKBaseThriftSupport. Calls reach the server in two ways: some methods pass an integer code
 * plus positional arguments to invoke, which come back into run and are dispatched by the switch;
 * others pass an anonymous Invoker that calls the generated client itself. Failures are mostly
 * caught and logged, and the caller gets an empty list, null, false or an empty string instead of
 * an exception. Both report-list calls also save the server's optTime in SharedPreferences, keyed
 * by the person's PHR code.
 */
package cyvofen.com.im.healthRecord.healthyDevices.rpc.thrift;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

import cyvofen.com.im.Initialization;
import cyvofen.com.im.healthRecord.healthyDevices.ImageInfoObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaRecord;
import cyvofen.com.im.healthRecord.healthyDevices.rpc.ReportHygeaRPC;
import cyvofen.com.im.thrift.XKBaseThriftSupport;
import cyvofen.com.im.thrift.checkupreport.CheckupFileImageType;
import cyvofen.com.im.thrift.checkupreport.CheckupFileInfo;
import cyvofen.com.im.thrift.checkupreport.CheckupReport;
import cyvofen.com.im.thrift.checkupreport.CheckupReportRecord;
import cyvofen.com.im.thrift.checkupreport.CheckupReportRecordResult;
import cyvofen.com.im.thrift.checkupreport.CheckupReportService;
import cyvofen.com.im.thrift.checkupreport.CheckupType;
import cyvofen.com.im.thrift.message.AuthException;
import cyvofen.com.im.thrift.message.BizException;
import cyvofen.com.im.thrift.message.CommArgs;

public class ReportHygeaThrift extends XKBaseThriftSupport implements ReportHygeaRPC {

    /**
     * Serves twice in getReportList: as the suffix of the preferences file name and as the suffix
     * of the key inside it. getCasehistoryList opens the same file but writes under a different
     * key.
     */
    public static final String GET_REPORT_LIST_OPT_TIME = "GET_REPORT_LIST_OPT_TIME";

    /**
     * Service path given to every invoke call in this class.
     */
    protected static final String URL = "/rpc/thrift/checkup-report-service.copa";

    /** 获取报告列表 */
    private static final int GET_REPORT_LIST = 1;

    /** 获取报告详情 */
    private static final int GET_REPORT_DETAIL = 2;

    /** 根据user*checkup得到用户病例文件 */
    private static final int GET_REPORT_IMAGES = 3;

    /** 上传病例文件 */
    private static final int UPLOAD_CHECKUP_IMAGE = 4;

    /** 删除病例报告/文件 */
    private static final int DELETE_CHECKUP = 5;

    /** 确认病例发送 */
    private static final int CONFIRM_IMAGE = 6;

    /** 判断该条病例数据和服务器的是否一致 */
    private static final int IS_REPORT_UPDATE = 7;

    /** 获取健康资讯 */
    private static final int GET_HEALTH_MESSAGE = 8;

    /** 检查手机号码和姓名是否存在而且匹配 */
    private static final int MATCH_USER_CHECKUP_REPORT = 9;

    /** 生成PDF文件 */
    private static final int GENERATE_PDF_CHECKUP = 10;

    /** 根据phrCode检查手机号码和姓名是否存在而且匹配 */
    private static final int MATCH_USER_CHECKUP_REPORT_WITH_PHR_CODE = 11;

    /** 根据checkupNo获取pdf的路径 */
    private static final int GET_PDF_URL = 12;
    
    /**
     * Dispatched in run to getCasehistoryList, with the same argument layout as GET_REPORT_LIST.
     */
    private static final int CASE_HISTORY_LIST = 13;

    /**
     * Reached from the invoke(URL, true, code, name, args...) calls. The layout of values must
     * match the order of arguments at each call site.
     */
    @Override
    protected Object run(int method, TProtocol protocol, CommArgs common, Object... values)
            throws AuthException, BizException, TException {
        // Only codes 1, 2, 3, 4 and 13 have a case here. The other codes go through Invoker
        // callbacks, so this switch never sees them and would return null for them.
        switch (method) {
            case GET_REPORT_LIST:
                // values[0] is the PHR code. values[1] arrives boxed, so it goes through toString
                // and Long.valueOf; a Long 1500 becomes "1500" and then 1500L.
                return new CheckupReportService.Client(protocol).getCheckupReportRecord(common,
                        (String) values[0], Long.valueOf(values[1].toString()));
            case GET_REPORT_DETAIL:
                // The four strings are, in order, PHR code, checkupNo, resourceOrgCode and
                // timestamp, exactly as getReportDetail passes them.
                return new CheckupReportService.Client(protocol).getCheckupReport(common,
                        (String) values[0], (String) values[1], (String) values[2],
                        (String) values[3]);
            case GET_REPORT_IMAGES:
                return new CheckupReportService.Client(protocol).getCheckupReportImagesV2(common,
                        (String) values[0]);
            case UPLOAD_CHECKUP_IMAGE:
                // values[0] is the metadata built in uploadCheckupImage and values[1] is the raw
                // file content.
                return new CheckupReportService.Client(protocol).uploadCheckupReportImageV2(common,
                        (CheckupFileInfo) values[0], (ByteBuffer) values[1]);
            case CASE_HISTORY_LIST:
            	return new CheckupReportService.Client(protocol).getCasehistoryList(common,
                        (String) values[0], Long.valueOf(values[1].toString()));
            default:
                return null;
        }
    }

	/**
	 * Opens the preferences file before the remote call. It returns an empty list when the result
	 * is null, when the record list is null, or on BizException, so callers never get null here.
	 */
	@Override
	public List<ReportHygeaRecord> getCasehistoryList(String personPHRCode, long time) {
		try {
			// 记录本次操作时间
			Context context = Initialization.getInstance().getContext();
			SharedPreferences shareHygea2 = context.getSharedPreferences(
					personPHRCode + "_" + GET_REPORT_LIST_OPT_TIME,
					Context.MODE_PRIVATE);
            // The time argument is sent to the server and is also used below to decide read state.
            CheckupReportRecordResult result = (CheckupReportRecordResult) invoke(
            		URL, true,
            		CASE_HISTORY_LIST, "getCasehistoryList", personPHRCode, time);
            if (result != null) {
                List<CheckupReportRecord> list = result.getCheckupReportRecordList();

                // On a null list the method returns before anything is saved, so the stored time
                // stays as it was.
                if (list==null) {
                    return Collections.emptyList();
                } else {
                    // The server time is stored as-is, so a zero is saved. Example: PHR code "P1"
                    // writes key "P1_GET_CASE_HISTORY_LIST" inside file
                    // "P1_GET_REPORT_LIST_OPT_TIME". apply writes in the background.
                    long lastModified = result.getOptTime();
                    shareHygea2
        			.edit()
        			.putLong(
        					personPHRCode
        							+ "_GET_CASE_HISTORY_LIST",
        					lastModified).apply();
                }
                // Pre-sized to the list length because every record is converted.
                List<ReportHygeaRecord> records = new ArrayList<ReportHygeaRecord>(list.size());
                for (int i = 0, size = list.size(); i < size; i++) {
                    // 更新用户的阅读状态
                    ReportHygeaRecord record =  valueOfThrift(ReportHygeaRecord.class, list.get(i));
                    // A record is marked read only when the caller passed a positive time and its
                    // data type is "0". With time 0, every record keeps whatever read state the
                    // conversion gave it.
                    if (time > 0 && "0".equals(record.getDataType())) {
                        record.setReadState(1);
                    }
                    records.add(record);
                }
                return records;
            }
        } catch (BizException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
	}

	/**
	 * Unlike getCasehistoryList, a BizException returns null here, while a null result or a null
	 * record list returns an empty list.
	 */
	@Override
	public List<ReportHygeaObject> getReportList(String personPHRCode, long time) {
		try {
            List<ReportHygeaObject> reportHygeaObjectList = new ArrayList<ReportHygeaObject>();
            CheckupReportRecordResult result = (CheckupReportRecordResult) invoke(
                    URL, true,
                    GET_REPORT_LIST, "getCheckupReportRecord", personPHRCode, time);
            if (result != null) {
                List<CheckupReportRecord> reportHygeaObject = result.getCheckupReportRecordList();
                // Returning here skips the preferences write below.
                if (reportHygeaObject == null) return reportHygeaObjectList;
                // 记录本次操作时间
                Context context = Initialization.getInstance().getContext();
                SharedPreferences shareHygea = context.getSharedPreferences(
                        personPHRCode + "_" + GET_REPORT_LIST_OPT_TIME,
                        Context.MODE_PRIVATE);
                // A zero server time is stored as 1, so the saved value is never zero (optTime 0
                // gives 1, optTime 1500 gives 1500). Code reading this key can then treat 0 as
                // "never fetched".
                long lastOptime = result.getOptTime() == 0 ? 1: result.getOptTime();
                // Key and file name are the same string, e.g. "P1_GET_REPORT_LIST_OPT_TIME".
                // commit writes synchronously, before the list is built.
                shareHygea
                        .edit()
                        .putLong(
                                personPHRCode
                                        + "_" + GET_REPORT_LIST_OPT_TIME,
                                lastOptime).commit();
                // The isEmpty test stops the loop before it starts for an empty list. The bound
                // and the element are read from the result again on each pass, and that list is
                // the same one checked above.
                for (int i = 0; !reportHygeaObject.isEmpty() && i < result.getCheckupReportRecordList().size(); i++) {
                    // 更新用户的阅读状态
                    ReportHygeaObject ro =  valueOfThrift(ReportHygeaObject.class,
                            result.getCheckupReportRecordList().get(i));
                    // Same read-state rule as in getCasehistoryList: a positive time and data type
                    // "0" give read state 1.
                    if (time > 0 && "0".equals(ro.getDataType())) {
                        ro.setReadState(1);
                    }
                    reportHygeaObjectList.add(ro);
                }
            }
            return reportHygeaObjectList;
        } catch (BizException e) {
            Log.e("ReportHygeaThrift", "getReportList.error", e);
        }
        return null;
    }

    /**
     * Passes the four identifiers through in the same order run unpacks them. A BizException gives
     * null.
     */
    @Override
    public CheckupReport getReportDetail(String personPHRCode, String checkupNo,
                                         String resourceOrgCode, String timestamp) {
        try {
            CheckupReport co = (CheckupReport) invoke(URL, true,
                    GET_REPORT_DETAIL, "getCheckupReport", personPHRCode, checkupNo, resourceOrgCode, timestamp);
            return co;
        } catch (BizException e) {
            Log.e("ReportHygeaThrift", "getReportDetail.error", e);
        }
        return null;
    }

    /**
     * Converts the server's file list for one checkup into local image objects. Every object is
     * tagged with the given _id as its report mark. Null, empty or failed results give an empty
     * list.
     */
    @Override
    public List<ImageInfoObject> getImageInfoObjectList(String checkupNo, String _id) {
        List<ImageInfoObject> imageInfoObjects = new ArrayList<ImageInfoObject>();
        try {
            @SuppressWarnings("unchecked")
			List<CheckupFileInfo> checkupFileInfos = (List<CheckupFileInfo>) invoke(URL, true,
                    GET_REPORT_IMAGES, "getImageInfoObjectList", checkupNo);

            if (checkupFileInfos != null && !checkupFileInfos.isEmpty()) {
                for (CheckupFileInfo s : checkupFileInfos) {
                    ImageInfoObject io  = new ImageInfoObject();
                    io.setReportMark(_id);
                    // Stores the enum's numeric value as text, e.g. a file type with value 2
                    // becomes "2", not a name like "jpg".
                    io.setFileType("" + s.getFileType().getValue());
                    io.setFileUrl(s.getMongodbFilePath());
                    io.setOptTime(s.getOptTime());
                    io.setSortOrder(s.getSortOrder());
                    io.setFileId(s.get_id());
                    imageInfoObjects.add(io);
                }
            }
        } catch (BizException e) {
            e.printStackTrace();
        }
        return imageInfoObjects;
    }

    /**
     * Builds upload metadata from the report and the image, then sends it with the bytes. Any
     * Throwable from the call is logged and null is returned.
     */
    @Override
    public CheckupFileInfo uploadCheckupImage(ReportHygeaObject obj, ImageInfoObject io, ByteBuffer byteBuffer) {
        CheckupFileInfo file = new CheckupFileInfo();
        file.setRelationId(obj.getCheckupNo());
        file.setPersonPhrCode(obj.getPersonPHRCode());
        file.setResourceOrgCode(obj.getResourceOrgCode());
        file.setResourceOrgName(obj.getResourceOrgName());
        file.setSortOrder(io.getSortOrder());
        // The file id is taken from the report object's _id, not from the image object.
        file.setFileId(obj.get_id());

        // Runs outside the try, so a non-numeric checkupType throws NumberFormatException to the
        // caller. Thrift's findByValue gives null for a number with no matching enum constant.
        file.setCheckupType(CheckupType.findByValue(Integer.valueOf(obj.getCheckupType())));

        // Matching ignores case, so "JPEG" and "jpg" both map to JPG. Any other extension leaves
        // fileType unset, and a null file type throws NullPointerException here.
        if ("jpg".equals(io.getFileType().toLowerCase()) || "jpeg".equals(io.getFileType().toLowerCase())) {
            // JPG
            file.setFileType(CheckupFileImageType.JPG);
        } else if ("png".equals(io.getFileType().toLowerCase())) {
            // PNG
            file.setFileType(CheckupFileImageType.PNG);
        } else if ("pdf".equals(io.getFileType().toLowerCase())) {
            // PDF
            file.setFileType(CheckupFileImageType.PDF);
        }

        file.setCheckupDate(obj.getCheckupTime());
        CheckupFileInfo s = null;
        try {
            s = (CheckupFileInfo) invoke(URL, true,
                     UPLOAD_CHECKUP_IMAGE, "uploadCheckupImage", file, byteBuffer);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return s;
    }

    /**
     * The callback catches every Throwable from the client call, including BizException, and
     * returns false. This makes a failed delete a plain false rather than an exception.
     */
    @Override
    public boolean deleteCheckupReport(final String checkupNo) {
        try {
            // Uses the five-argument invoke form with a callback, so run's switch is bypassed even
            // though a method code is passed.
            Boolean invoke = invoke(URL, true, DELETE_CHECKUP, 15000,
                    "deleteCheckupReport", new Invoker<Boolean>() {
                @Override
                public Boolean run(int method, TProtocol protocol, CommArgs common)
                        throws AuthException, BizException, TException {
                    try {
                        return new CheckupReportService.Client(protocol).deleteCheckupReport(
                                common, checkupNo);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    return false;
                }

            });
            return invoke;
        } catch (BizException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean deleteCheckupImage(final List<String> checkupList) {
        try {
            // Shares DELETE_CHECKUP with deleteCheckupReport. There is no catch inside the
            // callback, so client exceptions reach invoke, and only BizException is handled here.
            Boolean invoke = invoke(URL, true, DELETE_CHECKUP, 15000,
                    "deleteCheckupImage", new Invoker<Boolean>() {
                @Override
                public Boolean run(int method, TProtocol protocol, CommArgs common)
                        throws AuthException, BizException, TException {
                    return new CheckupReportService.Client(protocol).deleteCheckupImage(
                            common, checkupList);
                }

            });
            return invoke;
        } catch (BizException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean confirmImages(final String checkupNo) {
        try {
            // Tells the server to confirm the images already uploaded for this checkup.
            // BizException gives false.
            Boolean invoke = invoke(URL, true, CONFIRM_IMAGE, 15000,
                    "confirmImages", new Invoker<Boolean>() {
                @Override
                public Boolean run(int method, TProtocol protocol, CommArgs common)
                        throws AuthException, BizException, TException {
                    return new CheckupReportService.Client(protocol).confirmImages(
                            common, checkupNo);
                }

            });
            return invoke;
        } catch (BizException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isReportUpdate(final CheckupReport obj) {
        try {
            // The name string sent with this call differs from the Java method's name.
            Boolean invoke = invoke(URL, true, IS_REPORT_UPDATE, 15000, "isReportChange", new Invoker<Boolean>() {
                @Override
                public Boolean run(int method, TProtocol protocol, CommArgs common)
                        throws AuthException, BizException, TException {
                    // Sends the key fields separately and also the whole report object.
                    return new CheckupReportService.Client(protocol).isCheckupReportUpadte(common,
                            obj.getPersonPHRCode(), obj.getCheckupNo(),
                            obj.getCheckupDate(), obj.getResourceOrgCode(), obj);
                }
            });
            return invoke;
        } catch (BizException e) {
            e.printStackTrace();
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }
        return false;
    }

    @Override
    public String getHealthMessage() {
        // Starts as an empty string, so a BizException returns "". Otherwise the method returns
        // whatever invoke returned.
        String healthMessage = "";
        try {
            // The only call here with false as the second argument to invoke. Every other call
            // passes true.
            healthMessage = invoke(URL, false, GET_HEALTH_MESSAGE, 15000, "getHealthMessage", new Invoker<String>() {
                @Override
                public String run(int method, TProtocol protocol, CommArgs common)
                        throws AuthException, BizException, TException {
                    return new CheckupReportService.Client(protocol).getHealthMessage(common);
                }
            });
        } catch (BizException e) {
            e.printStackTrace();
        }
        return healthMessage;
    }

    @Override
    public boolean matchUserCheckupReport(final String mobileNumber, final String chineseName) {
        boolean isMatch = false;
        try {
            // The Boolean from invoke is unboxed into isMatch. BizException leaves it false, and
            // any other Exception returns false directly.
            isMatch = invoke(URL, true, MATCH_USER_CHECKUP_REPORT, 15000, "matchUserCheckupReport", new Invoker<Boolean>() {
                @Override
                public Boolean run(int method, TProtocol protocol, CommArgs common)
                        throws AuthException, BizException, TException {
                    return new CheckupReportService.Client(protocol).
                            matchUserCheckupReport(common, mobileNumber, chineseName);
                }
            });
        } catch (BizException e) {
            e.printStackTrace();
        } catch (Exception ex2) {
            ex2.printStackTrace();
            return false;
        }
        return isMatch;
    }

    @Override
    public boolean matchUserCheckupReportWithPhrCode(final String phrCode,
                                                     final String mobileNumber, final String chineseName) {
        boolean isMatch = false;
        try {
            // Same pattern as matchUserCheckupReport, with the PHR code added as the first service
            // argument.
            isMatch = invoke(URL, true, MATCH_USER_CHECKUP_REPORT_WITH_PHR_CODE, 15000, "matchUserCheckupReportWithPhrCode", new Invoker<Boolean>() {
                @Override
                public Boolean run(int method, TProtocol protocol, CommArgs common)
                        throws AuthException, BizException, TException {
                    return new CheckupReportService.Client(protocol).
                            matchUserCheckupReportWithPhrcode(common, phrCode, mobileNumber, chineseName);
                }
            });
        } catch (BizException e) {
            e.printStackTrace();
        } catch (Exception ex2) {
            ex2.printStackTrace();
            return false;
        }
        return isMatch;
    }

    @Override
    public void generatePdfCheckup(final String reportNo) {
        try {
           // The result is discarded and only BizException is caught, so callers cannot tell
           // whether generation happened.
           invoke(URL, true, GENERATE_PDF_CHECKUP, 15000, "generatePdfCheckup", new Invoker<Void>() {
                @Override
                public Void run(int method, TProtocol protocol, CommArgs common)
                        throws AuthException, BizException, TException {
                    new CheckupReportService.Client(protocol).generatePdfCheckup(common, reportNo);
                    return null;
                }
            });
        } catch (BizException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPdfUrl(final String checkUpNo) {
        ArrayList<CheckupFileInfo> checkupFileInfoList = null;

        try {
            // Uses another invoke overload, with a leading false and no 15000 argument. It calls
            // the same server method as GET_REPORT_IMAGES.
            checkupFileInfoList = invoke(false, URL, true, GET_PDF_URL, "getPdfUrl", new Invoker<ArrayList<CheckupFileInfo>>() {
                @Override
                public ArrayList<CheckupFileInfo> run(int method, TProtocol protocol, CommArgs common)
                        throws AuthException, BizException, TException {
                    return (ArrayList<CheckupFileInfo>) new CheckupReportService.Client(protocol).
                            getCheckupReportImagesV2(common, checkUpNo);
                }
            });
        } catch (BizException e) {
            e.printStackTrace();
        }

        // Returns the stored path of the first file in the list. A failed call or an empty list
        // gives null.
        if (checkupFileInfoList != null && !checkupFileInfoList.isEmpty()) {
            return checkupFileInfoList.get(0).getMongodbFilePath();
        }
        return null;
    }
}
