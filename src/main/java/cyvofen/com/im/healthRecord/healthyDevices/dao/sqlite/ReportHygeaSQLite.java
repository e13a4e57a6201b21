/*
 * Stores health-check reports and their attached images in two SQLite tables and reads them back
 * for the report screens. Reports are keyed by reportMark and written through the base class's
 * insert, update and insertOrUpdate helpers. Image rows point at a report through the same
 * reportMark column and are ordered by sortOrder. Most list queries map cursor rows into
 * ReportHygeaObject by column name, then pass the list to checkImageTypeReportUploadState, which
 * reads each dataType "1" report's image rows to set its upload-finished flag and, in one mode,
 * drops unfinished reports from the list in place. The phrCode argument chooses which user's
 * database is opened; the public CREATE and ALTER strings are not executed here.
 */
package cyvofen.com.im.healthRecord.healthyDevices.dao.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cyvofen.com.im.healthRecord.healthyDevices.ImageInfoObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaRecord;
import cyvofen.com.im.healthRecord.healthyDevices.dao.ReportHygeaDao;
import cyvofen.com.im.sql.sqlSupport.XKBaseSQLiteSupport;
import cyvofen.com.im.thrift.XKBaseThriftSupport;

public class ReportHygeaSQLite extends XKBaseSQLiteSupport implements ReportHygeaDao {
	
	/**
	 * 报告表名
	 */
	private static final String HYGEA_REPORT_TABLE_NAME = "hygeaReportObjectTable";
	
	/**报告唯一标记*/
	private static final String REPORTMARK = "reportMark";
	/**
	 * Report column names. The cursor-mapping loops below read these same names as string
	 * literals, so renaming a column here also means changing those literals.
	 */
	private static final String PERSIONPHRCODE = "personPHRCode";
	private static final String CHECKUPDATE = "checkupDate";
	private static final String CHECKUPNO = "checkupNo";
	private static final String RESOURCEORCODE = "resourceOrgCode";
	private static final String RESOURCEORGNAME = "resourceOrgName";
	/**上传报告的时间*/
	private static final String OPTTIME = "optTime";
	private static final String FILETYPE = "fileType";
	private static final String FILEPATH = "filePath";
	private static final String CHECKUPTIME = "checkupTime";
	private static final String DATATYPE = "dataType";
	/**
	 * Stored as varchar and separate from reportMark, which stays the primary key.
	 */
	private static final String ID = "_id";
	/**
	 * Not in the CREATE statement; ALERT_HYGEA_REPORT_TABLE_ADD_READ_STATE_COLUMN adds it. List
	 * queries sort on it descending before checkupDate, and isHealthyHutReportHaveUnRead looks for
	 * the value 1.
	 */
	private static final String READ_STATE = "readState";
	/**
	 * Added by an ALTER statement with default '0'. The setReport overloads also write "0" when
	 * the value is empty, so filters on checkupType = '0' pick those reports up.
	 */
	private static final String CHECKUP_TYPE = "checkupType";
	
	
	 /**
	  * reportMark is the primary key, so an insertOrUpdate keyed on it replaces the existing row
	  * instead of adding a second one. Every column is declared varchar, including optTime and
	  * checkupTime, which the cursor loops read with getLong.
	  */
	 public static final String CREATE_HYGEA_REPORT_TABLE 
     = "CREATE TABLE "+HYGEA_REPORT_TABLE_NAME
     + "("
     + REPORTMARK + " varchar PRIMARY KEY,"
     + PERSIONPHRCODE + " varchar,"
     + CHECKUPDATE + " varchar,"
     + CHECKUPNO + " varchar,"
     + RESOURCEORCODE + " varchar,"
     + RESOURCEORGNAME + " varchar,"
     + OPTTIME + " varchar,"
     + FILETYPE + " varchar,"
     + FILEPATH + " varchar,"
     + CHECKUPTIME + " varchar,"
     + DATATYPE + " varchar,"
     + ID + " varchar"
     + ")";
	
	
	/**
	 * The image table has no primary key of its own. fileId is the key for saveToDraft's upsert
	 * and for the per-image deletes, and reportMark links each image to its report.
	 */
	private static final String UPLOAD_IMAGE_TABLE_NAME = "imagesTable";
	private static final String FILE_URL = "fileUrl";
	private static final String FILE_PATH = "filePath";
	private static final String FILE_TYPE = "fileType";
	private static final String SORT_ORDER = "sortOrder";
	private static final String FILE_ID = "fileId";
	private static final String OPT_TIME = "optTime";
	/**
	 * Added later by ALERT_IMAGE_TABLE_ADD_UPLOAD_STATE_COLUMN. checkImageReportIsUploadFinish
	 * treats only the states 0 and 3, or a null state, as not pending.
	 */
	private static final String IMAGE_STATE = "imageState";
	
	public static final String CREATE_UPLOAD_IMAGE_TABLE 
    = "CREATE TABLE "+UPLOAD_IMAGE_TABLE_NAME
    + "("
    + REPORTMARK + " varchar,"
    + SORT_ORDER + " INTEGER,"
    + FILE_URL + " varchar,"
    + FILE_PATH + " varchar,"
    + FILE_TYPE + " varchar,"
    + OPT_TIME + " varchar,"
    + FILE_ID + " varchar,"
    + "FOREIGN KEY (reportMark) REFERENCES " + HYGEA_REPORT_TABLE_NAME + "(" + REPORTMARK + ") ON DELETE CASCADE"
    + ")";
	/** 图片表添加上传状态列 */
	public static final String ALERT_IMAGE_TABLE_ADD_UPLOAD_STATE_COLUMN = 
			"ALTER TABLE " + UPLOAD_IMAGE_TABLE_NAME + " ADD COLUMN " + IMAGE_STATE + " INTEGER";
	/**
	 * Rows that existed before this column was added hold null in it, and SQLite sorts null below
	 * every number, so they come last under readState DESC.
	 */
	public static final String ALERT_HYGEA_REPORT_TABLE_ADD_READ_STATE_COLUMN = 
			"ALTER TABLE " + HYGEA_REPORT_TABLE_NAME + " ADD COLUMN " + READ_STATE + " INTEGER";

	/** 报告表添加检查检验类型列 */
	public static final String ALERT_HYGEA_REPORT_TABLE_ADD_CHECKUP_TYPE_COLUMN = 
			"ALTER TABLE " + HYGEA_REPORT_TABLE_NAME + " ADD COLUMN " + CHECKUP_TYPE + " VARCHAR DEFAULT 0";

	/**
	 * Upserts each report by reportMark, in list order. Unlike setReport, this method leaves
	 * checkupType exactly as each object carries it.
	 */
	@Override
	public void setReportList(String phrCode, List<ReportHygeaObject> reportObjectList) {
		for (ReportHygeaObject reportObject : reportObjectList) {
			insertOrUpdate(phrCode, HYGEA_REPORT_TABLE_NAME, reportObject, REPORTMARK);
		}
	}
	
	/**
	 * TextUtils.isEmpty is true for both null and "", so either one becomes "0" on the caller's
	 * own object before the upsert. This lets the report match the checkupType = '0' filters used
	 * by the list queries.
	 */
	@Override
	public void setReport(String phrCode,ReportHygeaObject reportObject) {
		if(TextUtils.isEmpty(reportObject.getCheckupType())){
			reportObject.setCheckupType("0");
		}
		insertOrUpdate(phrCode, HYGEA_REPORT_TABLE_NAME, reportObject, REPORTMARK);
	}
	/**
	 * Same defaulting and upsert as the overload above, for a ReportHygeaRecord.
	 */
	@Override
	public void  setReport(String phrCode,ReportHygeaRecord reportObject) {
		if(TextUtils.isEmpty(reportObject.getCheckupType())){
			reportObject.setCheckupType("0");
		}
		insertOrUpdate(phrCode, HYGEA_REPORT_TABLE_NAME, reportObject, REPORTMARK);
	}
	/**
	 * Because reportMark is the primary key, at most one row matches. The method returns that row,
	 * or null when there is none or when select returns null.
	 */
	@Override
	public ReportHygeaObject getReportByMark(String phrCode, String reportMark) {
		List<ReportHygeaObject> arr = select(phrCode, ReportHygeaObject.class, HYGEA_REPORT_TABLE_NAME,
				null, REPORTMARK + " = ?", new String[] { reportMark }, CHECKUPDATE + " desc", null);
		if (arr == null || arr.isEmpty()) {
			return null;
		} else {
			return arr.get(0);
		}
	}

	/**
	 * Gets every report whose personPHRCode equals phrCode, ordered by readState then checkupDate,
	 * both descending. It then sets the upload flag on image-type reports without removing any of
	 * them.
	 */
	@Override
	public List<ReportHygeaObject> getReportListByPhrCode(String phrCode) {
		List<ReportHygeaObject> arr = select(phrCode, ReportHygeaObject.class, HYGEA_REPORT_TABLE_NAME,
				null, PERSIONPHRCODE + " = ?", new String[] { phrCode }, READ_STATE + " desc, " + CHECKUPDATE + " desc", null);
		checkImageTypeReportUploadState(phrCode, (ArrayList<ReportHygeaObject>) arr, true);
		// An empty result comes back as null rather than an empty list, so callers must check for
		// null.
		if (arr.isEmpty()) {
			return null;
		}
		return arr;
	}
		
	/**
	 * Writes the object back over the row whose reportMark matches the object's own mark, without
	 * inserting a new row.
	 */
	@Override
	public void updateNewMark(String phrCode,ReportHygeaObject reportObject){
		update(phrCode, HYGEA_REPORT_TABLE_NAME, reportObject, REPORTMARK);

	}

	/**
	 * The argument is compared with the image rows' reportMark column, not with fileId, and
	 * results follow sortOrder.
	 */
	@Override
	public List<ImageInfoObject> getImageInfoObjectList(String phrCode, String fileId) {
		List<ImageInfoObject> arr = select(phrCode, ImageInfoObject.class, UPLOAD_IMAGE_TABLE_NAME,
				null, REPORTMARK + " = ?", new String[] { fileId }, SORT_ORDER, null);
		for (ImageInfoObject imageInfoObject : arr) {
			// Marks each image as stored, which is the same flag that setImageInfoObjectListToDb
			// and saveToDraft set after a write.
			imageInfoObject.setInDb(true);
		}
		return arr;
	}

	/**
	 * The image's inDb flag turns true only when insert returns a positive row id. A failed insert
	 * leaves the flag as it was.
	 */
	@Override
	public void setImageInfoObjectListToDb(String phrCode,ImageInfoObject imageInfoObject) {
		long result = insert(phrCode, UPLOAD_IMAGE_TABLE_NAME, imageInfoObject);
		if(result > 0) {
			imageInfoObject.setInDb(true);
		}
	}
	
	/**
	 * Deletes the image rows first and then the report row. Removing the images explicitly means
	 * they go even when SQLite's foreign-key enforcement, which is off by default, has not been
	 * switched on for the declared cascade.
	 */
	@Override
	public void deleteCheckupReport(String phrCode, ReportHygeaObject report){
		deleteObject(phrCode, UPLOAD_IMAGE_TABLE_NAME, REPORTMARK + " = ?", report.getReportMark());
		deleteObject(phrCode, HYGEA_REPORT_TABLE_NAME, REPORTMARK + " = ?", report.getReportMark());
	}

	@Override
	public void deleteCheckupImage(String phrCode, List<String> fileIds) {
		// Null or empty ids are skipped. Each remaining id runs its own delete, so the whole list
		// is not applied as one statement.
		for (String fileId : fileIds) {
			if (!TextUtils.isEmpty(fileId)) {
				deleteObject(phrCode, UPLOAD_IMAGE_TABLE_NAME, FILE_ID + " = ?", fileId);
				
			}
		}
	}
	
	/**
	 * 检查图片类型的报告的图片是否都已上传
	 * @param reportMark 报告唯一标识
	 * @return true 已上传 false 有未上传的图片
	 */
	private boolean checkImageReportIsUploadFinish(String phrCode, String reportMark){
		boolean isFinish = true;
		// The first query only tests whether the report has any image rows at all.
		ArrayList<ImageInfoObject> allImageList = (ArrayList<ImageInfoObject>) select(phrCode, ImageInfoObject.class, UPLOAD_IMAGE_TABLE_NAME, null, REPORTMARK + " = ?",new String[]{reportMark}, SORT_ORDER, null);
		// A report with no image rows counts as finished.
		if (allImageList.size() > 0) {
			allImageList.clear();
			// An image is pending when its imageState is neither 0 nor 3. A row with a null
			// imageState fails both comparisons in SQL and so does not count as pending.
			ArrayList<ImageInfoObject> imageList = (ArrayList<ImageInfoObject>) select(phrCode, ImageInfoObject.class, UPLOAD_IMAGE_TABLE_NAME, null, REPORTMARK + " = ? and " + IMAGE_STATE + "<> 0 AND " + IMAGE_STATE + " <> 3", new String[]{reportMark}, SORT_ORDER, null);
			if (imageList.size() > 0) {
				
				isFinish = false;
			} else {
				
				isFinish = true;
			}
		} else {
			
			isFinish = true;
		}
		return isFinish;
	}	
	
	/**
	 * Upserts the report by reportMark first and then the image by fileId, so the report row
	 * exists before an image row refers to its mark.
	 */
	@Override
	public void saveToDraft(String phrCode, ReportHygeaObject reportObject, ImageInfoObject imageObject) {
		insertOrUpdate(phrCode, HYGEA_REPORT_TABLE_NAME, reportObject, REPORTMARK);
		
		insertOrUpdate(phrCode, UPLOAD_IMAGE_TABLE_NAME, imageObject, FILE_ID);//值，条件字段
		// Set whatever the upsert did, unlike setImageInfoObjectListToDb, which checks the insert
		// result.
		imageObject.setInDb(true);
	}

	/**
	 * Moves a report to a new mark. The new report row is inserted, the image rows holding the old
	 * mark reportMark are given the new mark, and only then is the old report row deleted. Images
	 * therefore always refer to an existing report row during the move.
	 */
	@Override
	public void updateReportAndImageInfo(String reportMark, ReportHygeaObject reportObject) {
		ArrayList<ImageInfoObject> arrList = (ArrayList<ImageInfoObject>) select(ImageInfoObject.class, UPLOAD_IMAGE_TABLE_NAME, null, null, null, null, null);
		// The database comes from the new report's personPHRCode, since this method takes no
		// phrCode argument.
		String phrCode = reportObject.getPersonPHRCode();
		insert(phrCode, HYGEA_REPORT_TABLE_NAME, reportObject);
		ContentValues values = new ContentValues();
		values.put(REPORTMARK, reportObject.getReportMark());
		
		ContentValues imageValues = new ContentValues();
		imageValues.put(REPORTMARK, reportMark);
		// values carries the new mark to write, and imageValues carries the old mark that selects
		// the image rows.
		update(phrCode, UPLOAD_IMAGE_TABLE_NAME, values, imageValues);
		deleteObject(phrCode, HYGEA_REPORT_TABLE_NAME, REPORTMARK + " = ?", reportMark);
		arrList.clear();
		arrList = (ArrayList<ImageInfoObject>) select(phrCode, ImageInfoObject.class, UPLOAD_IMAGE_TABLE_NAME, null, null, null, null, null);
	}

	/**
	 * Replaces an image by deleting every row with the given fileId and then inserting
	 * imageObject. The image's inDb flag follows the result of that insert.
	 */
	@Override
	public void updateImageState(String fileId, String phrCode, ImageInfoObject imageObject) {
		deleteObject(phrCode, UPLOAD_IMAGE_TABLE_NAME, FILE_ID + " = ?", fileId);//条件，条件值
		setImageInfoObjectListToDb(phrCode, imageObject);

	}
	
	@Override
	public boolean isReportCanContrast() {
		// The database is chosen from the current user id rather than from a caller's argument.
		String phrCode = XKBaseThriftSupport.getUserId();
		
		// Returns true when at least one report has fileType "0", and false when select returns
		// null or an empty list.
		String[] selectArg = {"0"};
		List<ReportHygeaObject> selectList = select(phrCode, ReportHygeaObject.class, HYGEA_REPORT_TABLE_NAME,
				null, FILETYPE + " = ?", selectArg, null, null);
		if (selectList != null && !selectList.isEmpty()) {
			
			return true;
		} else {
			
			return false;
		}
	}

	/**
	 * True exactly when a row with this reportMark exists in phrCode's database.
	 */
	@Override
	public boolean isReportExist(String phrCode, String reportMark) {
		
		List<ReportHygeaObject> selectList = select(phrCode, ReportHygeaObject.class, HYGEA_REPORT_TABLE_NAME,
				null, REPORTMARK + " = ?", new String[]{reportMark}, null, null);
		if (selectList != null && !selectList.isEmpty()) {
			
			return true;
		} else {
			
			return false;
		}
	}

	/**
	 * Loads every report with dataType "0", with no person filter, and returns how many there are.
	 * It returns 0 when select gives null.
	 */
	@Override
	public int getReportCount(String phrCode) {
		String[] arg = {"0"};
		List<ReportHygeaObject> listReports = select(phrCode, ReportHygeaObject.class, HYGEA_REPORT_TABLE_NAME, null,
				DATATYPE + " = ?",
				arg, null, null);
		
		int size = 0;
		if (listReports != null) {
			size = listReports.size();
		} 
		return size;
	}

	@Override
	public void setReadState(ReportHygeaObject report) {
		// Writes the whole report object, not only its readState, and takes the database from the
		// report's own personPHRCode.
		insertOrUpdate(report.getPersonPHRCode(), HYGEA_REPORT_TABLE_NAME, report, REPORTMARK);
	}
	
	
	@Override
	public ArrayList<ReportHygeaObject> getHealthyHutReportList(String phrCode) {
		// Both values are bound, so the list is limited to reports from the 'jkxwbm' resource
		// organisation for this person, sorted by readState then checkupDate, both descending.
		String[] arg = {"jkxwbm", phrCode};
		ArrayList<ReportHygeaObject> reportList = (ArrayList<ReportHygeaObject>) select(phrCode, ReportHygeaObject.class, HYGEA_REPORT_TABLE_NAME,
				null, RESOURCEORCODE + " = ? AND " + PERSIONPHRCODE + " = ?" , arg, READ_STATE + " desc, " + CHECKUPDATE + " desc", null);
		return reportList;
	}
	
	@Override
	public boolean isHealthyHutReportHaveUnRead(String phrCode) {
		Cursor cursor = null;
		boolean haveUnRead = false;
		// The condition is fixed text with no bound arguments, and it does not filter by
		// personPHRCode. Any row in this database from 'jkxwbm' with readState 1 makes the result
		// true.
		String sql = "SELECT " + REPORTMARK + " from " + HYGEA_REPORT_TABLE_NAME
				+ " WHERE " + RESOURCEORCODE + " = 'jkxwbm'" + " AND " + READ_STATE + " = 1";
		cursor = getReadableDatabase(phrCode).rawQuery(sql, null);
		
		// Only the row count is needed, so the cursor is closed before the result is worked out.
		int size = cursor.getCount();
		cursor.close();
		if (size > 0) {
			haveUnRead = true;
		} 
		return haveUnRead;
	}
	
	@Override
	public int getHealthyHutReportCount(String phrCode) {
		Cursor cursor = null;
		// Counts this person's 'jkxwbm' reports through the cursor's row count instead of SQL
		// count(*).
		String sql = "SELECT " + REPORTMARK + " from " + HYGEA_REPORT_TABLE_NAME
				+ " WHERE " + RESOURCEORCODE + " = 'jkxwbm' AND " + PERSIONPHRCODE + " = ?" ;
		cursor = getReadableDatabase(phrCode).rawQuery(sql, new String[] { phrCode });
		
		int size = cursor.getCount();
		cursor.close();
		return size;
	}
	
	/**
	 * Builds one UNION query over all people in the database. The first part is the single
	 * 'jkxwbm' report with the highest readState and then the latest checkupDate. The second part
	 * is every report from other organisations whose dataType and checkupType pair passes the
	 * filter. UNION also removes rows that appear in both parts.
	 */
	@Override
	public ArrayList<ReportHygeaObject> getAllReports(String phrCode, boolean isNormalLook, int limit) {
		
		String sql = "";
		// A limit of 0 means no cap. Only this branch also accepts dataType '0' with checkupType
		// '1', '2' or '99'.
		if (limit == 0) {
			sql = "SELECT * FROM ("
					+ "SELECT * FROM " + HYGEA_REPORT_TABLE_NAME + " WHERE " + RESOURCEORCODE + " = 'jkxwbm' "
					+ "ORDER BY " + READ_STATE + " DESC, " + CHECKUPDATE + " DESC LIMIT 1) "
					+ "UNION "
					+ "SELECT * FROM " + HYGEA_REPORT_TABLE_NAME + " WHERE " + RESOURCEORCODE + " <> 'jkxwbm' "
					+ (isNormalLook ? "" : ("AND " + CHECKUP_TYPE + " = '0'"))
					+" AND ((" + CHECKUP_TYPE + " = '0' AND " + DATATYPE + " IN ('0', '1')) " 
							+ "OR (" + DATATYPE + " = '1' AND " + CHECKUP_TYPE + " IN ('1', '2', '99')) " 
								+ "OR (" + DATATYPE + " = '0' AND " + CHECKUP_TYPE + " IN ('1', '2', '99')) "
									+ "OR (" + DATATYPE + " = '2' AND " + CHECKUP_TYPE + " IN ('3'))) "
					+ "ORDER BY " + READ_STATE + " DESC, " + CHECKUPDATE + " DESC"
					;
		} else {
			// The trailing ORDER BY and LIMIT apply to the whole UNION. With limit 5, for example,
			// at most five rows come back in total, and that count includes the 'jkxwbm' row.
			sql = "SELECT * FROM ("
					+ "SELECT * FROM " + HYGEA_REPORT_TABLE_NAME + " WHERE " + RESOURCEORCODE + " = 'jkxwbm' "
					+ "ORDER BY " + READ_STATE + " DESC, " + CHECKUPDATE + " DESC LIMIT 1) "
					+ "UNION "
					+ "SELECT * FROM " + HYGEA_REPORT_TABLE_NAME + " WHERE " + RESOURCEORCODE + " <> 'jkxwbm' "
					+ (isNormalLook ? "" : ("AND " + CHECKUP_TYPE + " = '0'"))
					+" AND ((" + CHECKUP_TYPE + " = '0' AND " + DATATYPE + " IN ('0', '1')) " 
							+ "OR (" + DATATYPE + " = '1' AND " + CHECKUP_TYPE + " IN ('1', '2', '99')) " 
									+ "OR (" + DATATYPE + " = '2' AND " + CHECKUP_TYPE + " IN ('3'))) "
					+ "ORDER BY " + READ_STATE + " DESC, " + CHECKUPDATE + " DESC LIMIT " + limit
					;
		}

		
		ArrayList<ReportHygeaObject> result = new ArrayList<ReportHygeaObject>();
		// 读库
		Cursor cursor = getReadableDatabase(phrCode).rawQuery(sql, null);
		// Resets the cursor to before the first row, so the first moveToNext lands on row 0.
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			ReportHygeaObject report = new ReportHygeaObject();
			report.setReportMark(cursor.getString(cursor.getColumnIndex("reportMark")));
			report.setPersonPHRCode(cursor.getString(cursor.getColumnIndex("personPHRCode")));
			report.setCheckupDate(cursor.getString(cursor.getColumnIndex("checkupDate")));
			report.setCheckupNo(cursor.getString(cursor.getColumnIndex("checkupNo")));
			report.setResourceOrgCode(cursor.getString(cursor.getColumnIndex("resourceOrgCode")));
			report.setResourceOrgName(cursor.getString(cursor.getColumnIndex("resourceOrgName")));
			report.setOptTime(cursor.getLong(cursor.getColumnIndex("optTime")));
			report.setFileType(cursor.getString(cursor.getColumnIndex("fileType")));
			report.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
			report.setCheckupTime(cursor.getLong(cursor.getColumnIndex("checkupTime")));
			report.setDataType(cursor.getString(cursor.getColumnIndex("dataType")));
			report.set_id(cursor.getString(cursor.getColumnIndex("_id")));
			report.setReadState(cursor.getInt(cursor.getColumnIndex("readState")));
			report.setCheckupType(cursor.getString(cursor.getColumnIndex("checkupType")));
			
			result.add(report);
		}
		cursor.close();
		
		// Flags image-type reports but keeps every row, so unfinished uploads still appear.
		checkImageTypeReportUploadState(phrCode, result, true);	
		
		return result;
	}
	
	/**
	 * Same UNION shape as getAllReports, but both parts are limited to personPHRCode = phrCode.
	 */
	@Override
	public ArrayList<ReportHygeaObject> getReportList(String phrCode, boolean isNormalLook, int limit) {
		
		String sql = "";
		if (limit == 0) {
			// The two placeholders, one in each part, are both bound to phrCode.
			sql = "SELECT * FROM ("
					+ "SELECT * FROM " + HYGEA_REPORT_TABLE_NAME + " WHERE " + RESOURCEORCODE + " = 'jkxwbm' "
															     + "AND " + PERSIONPHRCODE + " = ? "
					+ "ORDER BY " + READ_STATE + " DESC, " + CHECKUPDATE + " DESC LIMIT 1) "
					+ "UNION "
					+ "SELECT * FROM " + HYGEA_REPORT_TABLE_NAME + " WHERE " + RESOURCEORCODE + " <> 'jkxwbm' "
					+ (isNormalLook ? "" : ("AND " + CHECKUP_TYPE + " = '0'"))
					+" AND ((" + CHECKUP_TYPE + " = '0' AND " + DATATYPE + " IN ('0', '1')) " 
							+ "OR (" + DATATYPE + " = '1' AND " + CHECKUP_TYPE + " IN ('1', '2', '99')) " 
								+ "OR (" + DATATYPE + " = '2' AND " + CHECKUP_TYPE + " IN ('3'))) "
					+ "AND " + PERSIONPHRCODE + " = ? "
					+ "ORDER BY " + READ_STATE + " DESC, " + CHECKUPDATE + " DESC"
					;
		} else {
			// This branch ends in "limit 0,3", which means offset 0 and at most three rows,
			// whatever the limit value is. It accepts checkupType '0', '' or null as the general
			// type, and dataType '0' or '1' with checkupType '1', '2' or '99'.
			sql = "SELECT * FROM("
					+ "SELECT * FROM " + HYGEA_REPORT_TABLE_NAME + " where " + RESOURCEORCODE + " = 'jkxwbm' "
																 + "AND " + PERSIONPHRCODE + " = ? "
					+ "ORDER BY " + READ_STATE + " DESC, " + CHECKUPDATE + " DESC LIMIT 1) "
					+ "UNION "
					+ "select * from " + HYGEA_REPORT_TABLE_NAME + " where " + RESOURCEORCODE + " <> 'jkxwbm' "
					+ "AND (((" + CHECKUP_TYPE + " IN('0','') or " + CHECKUP_TYPE + " is null) AND " + DATATYPE + " IN('0','1')) "
							+ "OR (" + DATATYPE + " IN('0','1') AND " + CHECKUP_TYPE + " IN('1','2','99')) "
								+ "OR (" + DATATYPE + " = '2' AND " + CHECKUP_TYPE + " = '3')"
								+ ") "
					+ "AND " + PERSIONPHRCODE + " = ? "
					+ "order by " + READ_STATE + " desc, " + CHECKUPDATE + " desc limit 0,3"
					;
		}
		
		ArrayList<ReportHygeaObject> result = new ArrayList<ReportHygeaObject>();
		// 读库
		String phrCodeArg = String.valueOf(phrCode);
		// One value for each of the two placeholders, in the order they appear in the SQL.
		Cursor cursor = getReadableDatabase(phrCode).rawQuery(sql, new String[] { phrCodeArg, phrCodeArg });
		cursor.moveToPosition(-1);
		while(cursor.moveToNext()) {
			ReportHygeaObject report = new ReportHygeaObject();
		
			report.setReportMark(cursor.getString(cursor.getColumnIndex("reportMark")));
			report.setPersonPHRCode(cursor.getString(cursor.getColumnIndex("personPHRCode")));
			report.setCheckupDate(cursor.getString(cursor.getColumnIndex("checkupDate")));
			report.setCheckupNo(cursor.getString(cursor.getColumnIndex("checkupNo")));
			report.setResourceOrgCode(cursor.getString(cursor.getColumnIndex("resourceOrgCode")));
			report.setResourceOrgName(cursor.getString(cursor.getColumnIndex("resourceOrgName")));
			report.setOptTime(cursor.getLong(cursor.getColumnIndex("optTime")));
			report.setFileType(cursor.getString(cursor.getColumnIndex("fileType")));
			report.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
			report.setCheckupTime(cursor.getLong(cursor.getColumnIndex("checkupTime")));
			report.setDataType(cursor.getString(cursor.getColumnIndex("dataType")));
			report.set_id(cursor.getString(cursor.getColumnIndex("_id")));
			report.setReadState(cursor.getInt(cursor.getColumnIndex("readState")));
			report.setCheckupType(cursor.getString(cursor.getColumnIndex("checkupType")));
			
			result.add(report);
		}
		cursor.close();
		
		checkImageTypeReportUploadState(phrCode, result, true);	
		
		return result;
	}
	
	/**
	 * Same two query shapes as getReportList, but the person filter is an IN list built from
	 * myRelativeStr, while phrCode only chooses the database.
	 */
	@Override
	public ArrayList<ReportHygeaObject> getRelativeReportList(String phrCode, String myRelativeStr, boolean isNormalLook, int limit) {
		
		// For example, "a, 'b'" splits into ["a", "b"], and inPlaceholders(2) gives "?,?".
		String[] relativeCodes = splitCodeList(myRelativeStr);
		String relativeIn = inPlaceholders(relativeCodes.length);
		String sql = "";
		if (limit == 0) {
			sql = "SELECT * FROM ("
					+ "SELECT * FROM " + HYGEA_REPORT_TABLE_NAME + " WHERE " + RESOURCEORCODE + " = 'jkxwbm' "
					+ "AND " + PERSIONPHRCODE + " in (" + relativeIn + ") "
					+ "ORDER BY " + READ_STATE + " DESC, " + CHECKUPDATE + " DESC LIMIT 1) "
					+ "UNION "
					+ "SELECT * FROM " + HYGEA_REPORT_TABLE_NAME + " WHERE " + RESOURCEORCODE + " <> 'jkxwbm' "
					+ (isNormalLook ? "" : ("AND " + CHECKUP_TYPE + " = '0'"))
					+" AND ((" + CHECKUP_TYPE + " = '0' AND " + DATATYPE + " IN ('0', '1')) " 
							+ "OR (" + DATATYPE + " = '1' AND " + CHECKUP_TYPE + " IN ('1', '2', '99')) " 
								+ "OR (" + DATATYPE + " = '2' AND " + CHECKUP_TYPE + " IN ('3'))) "
					+ "AND " + PERSIONPHRCODE + " in (" + relativeIn + ") "
					+ "ORDER BY " + READ_STATE + " DESC, " + CHECKUPDATE + " DESC"
					;
		} else {
			sql = "SELECT * FROM("
					+ "SELECT * FROM " + HYGEA_REPORT_TABLE_NAME + " where " + RESOURCEORCODE + " = 'jkxwbm' "
					+ "AND " + PERSIONPHRCODE + " in (" + relativeIn + ") "
					+ "ORDER BY " + READ_STATE + " DESC, " + CHECKUPDATE + " DESC LIMIT 1) "
					+ "UNION "
					+ "select * from " + HYGEA_REPORT_TABLE_NAME + " where " + RESOURCEORCODE + " <> 'jkxwbm' "
					+ "AND (((" + CHECKUP_TYPE + " IN('0','') or " + CHECKUP_TYPE + " is null) AND " + DATATYPE + " IN('0','1')) "
							+ "OR (" + DATATYPE + " IN('0','1') AND " + CHECKUP_TYPE + " IN('1','2','99')) "
								+ "OR (" + DATATYPE + " = '2' AND " + CHECKUP_TYPE + " = '3')"
								+ ") "
					+ "AND " + PERSIONPHRCODE + " in (" + relativeIn + ") "
					+ "order by " + READ_STATE + " desc, "
					+ CHECKUPDATE + " desc limit 0,3"
					;
		}
		
		// The IN list appears twice in both SQL strings, so the codes are bound twice in a row.
		// For ["a", "b"] the arguments are [a, b, a, b].
		String[] relativeArgs = new String[relativeCodes.length * 2];
		System.arraycopy(relativeCodes, 0, relativeArgs, 0, relativeCodes.length);
		System.arraycopy(relativeCodes, 0, relativeArgs, relativeCodes.length, relativeCodes.length);
		
		ArrayList<ReportHygeaObject> result = new ArrayList<ReportHygeaObject>();
		// 读库
		Cursor cursor = getReadableDatabase(phrCode).rawQuery(sql, relativeArgs);
		cursor.moveToPosition(-1);
		while(cursor.moveToNext()) {
			ReportHygeaObject report = new ReportHygeaObject();
			report.setReportMark(cursor.getString(cursor.getColumnIndex("reportMark")));
			report.setPersonPHRCode(cursor.getString(cursor.getColumnIndex("personPHRCode")));
			report.setCheckupDate(cursor.getString(cursor.getColumnIndex("checkupDate")));
			report.setCheckupNo(cursor.getString(cursor.getColumnIndex("checkupNo")));
			report.setResourceOrgCode(cursor.getString(cursor.getColumnIndex("resourceOrgCode")));
			report.setResourceOrgName(cursor.getString(cursor.getColumnIndex("resourceOrgName")));
			report.setOptTime(cursor.getLong(cursor.getColumnIndex("optTime")));
			report.setFileType(cursor.getString(cursor.getColumnIndex("fileType")));
			report.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
			report.setCheckupTime(cursor.getLong(cursor.getColumnIndex("checkupTime")));
			report.setDataType(cursor.getString(cursor.getColumnIndex("dataType")));
			report.set_id(cursor.getString(cursor.getColumnIndex("_id")));
			report.setReadState(cursor.getInt(cursor.getColumnIndex("readState")));
			report.setCheckupType(cursor.getString(cursor.getColumnIndex("checkupType")));
			
			result.add(report);
		}
		cursor.close();
		
		checkImageTypeReportUploadState(phrCode, result, true);	
		
		return result;
	}
	
	/**
	 * Gets every checkupType '0' report whose dataType is not '2', with no person filter, ordered
	 * by readState then checkupDate, both descending.
	 */
	@Override
	public ArrayList<ReportHygeaObject> getReportList(String phrCode) {
		ArrayList<ReportHygeaObject> arr = (ArrayList<ReportHygeaObject>) select(phrCode, ReportHygeaObject.class, HYGEA_REPORT_TABLE_NAME, null, 
				CHECKUP_TYPE + " = '0'" + " AND " + DATATYPE + " <> '2' ", null, READ_STATE + " DESC, " + CHECKUPDATE + " DESC", null);
		// keepFail is false, so image-type reports whose uploads are unfinished are removed from
		// the returned list.
		checkImageTypeReportUploadState(phrCode, arr, false);
		return arr;
	}
	
	/**
	 * 同步图片类型报告的上传状态，并可剔除未上传完成的图片类型报告
	 * @param phrCode 用户唯一标识
	 * @param reportList 需要过滤和同步的报告，注意，报告列表有可能在同步完成后剔除了一部分元素
	 * @param keepFail 是否要保留图片类型未上传成功的报告 true 保留所有报告 false 剔除未上传成功的报告
	 */
	private void checkImageTypeReportUploadState(String phrCode, ArrayList<ReportHygeaObject> reportList, boolean keepFail){
		if (keepFail) {
			int reportListSize = reportList == null ? 0 : reportList.size();
			for (int i = 0; i < reportListSize; i++) {
				ReportHygeaObject report = reportList.get(i);
				if ("1".equals(report.getDataType())) {
					boolean isUploadFinish = checkImageReportIsUploadFinish(phrCode, report.getReportMark());
					report.setUploadFinish(isUploadFinish);				
				}
			}
		} else {
			// Rebuilds the list into tempList, keeping every report except a dataType "1" report
			// with pending images. This mode calls reportList.size() directly, so it needs a
			// non-null list.
			ArrayList<ReportHygeaObject> tempList = new ArrayList<ReportHygeaObject>(reportList.size());
			int reportListSize = reportList.size();
			for (int i = 0; i < reportListSize; i++) {
				ReportHygeaObject report = reportList.get(i);
				if ("1".equals(report.getDataType())) {
					boolean isUploadFinish = checkImageReportIsUploadFinish(phrCode, report.getReportMark());
					report.setUploadFinish(isUploadFinish);
					if(isUploadFinish){//未上传的图片类型报告不显示在列表中
						tempList.add(report);
					}
				} else if ("0".equals(report.getDataType())) {
					tempList.add(report);
				} else{
					tempList.add(report);
				}
			}
			// Clears and refills the caller's list instead of returning a new one, so the list the
			// caller already holds shows the filtered result.
			reportList.clear();
			reportList.addAll(tempList);
		}
	}
	
	/**
	 * phrCode only chooses the database. The person filter and the later upload check both use
	 * myRelativeStr.
	 */
	@Override
	public ArrayList<ReportHygeaObject> getMedicalRecords(String phrCode, String myRelativeStr, boolean isNormalLook) {
		
		ArrayList<ReportHygeaObject> listReports = new ArrayList<ReportHygeaObject>();
		
		// With isNormalLook, dataType '0' or '1' reports with checkupType '1', '2' or '99' are
		// included, along with dataType '2' reports with checkupType '3'. Otherwise only dataType
		// '1' with checkupType '1', '2' or '99' is included. Both are ordered by newest
		// checkupDate.
		String sql = isNormalLook
				? ( "SELECT * FROM " + HYGEA_REPORT_TABLE_NAME + " a "
					+ "WHERE a." + PERSIONPHRCODE + " = ?" 
					+ " AND ((a." + DATATYPE + " IN ('0','1') "
								+ "AND a." + CHECKUP_TYPE + " IN ('1','2','99')) " 
							+ "OR (a." + DATATYPE + " IN ('2') "
								+ "AND a." + CHECKUP_TYPE + " IN ('3'))) "
					+ "ORDER BY a." + CHECKUPDATE + " DESC")
				: ("SELECT * FROM " + HYGEA_REPORT_TABLE_NAME + " a "
					+ "WHERE a." + DATATYPE + " = '1' "
					+ "AND a." + PERSIONPHRCODE + " = ? "
					+ "AND a." + CHECKUP_TYPE + " IN ('1','2','99') "
					+ "ORDER BY a." + CHECKUPDATE + " DESC")
				;
		// 读库
		Cursor cursor = getReadableDatabase(phrCode).rawQuery(sql, new String[] { String.valueOf(myRelativeStr) });
		// A newly returned cursor already sits before the first row, so no reset is needed before
		// this loop.
		while (cursor.moveToNext()) {
			ReportHygeaObject report = new ReportHygeaObject();
			report.setReportMark(cursor.getString(cursor.getColumnIndex("reportMark")));
			report.setPersonPHRCode(cursor.getString(cursor.getColumnIndex("personPHRCode")));
			report.setCheckupDate(cursor.getString(cursor.getColumnIndex("checkupDate")));
			report.setCheckupNo(cursor.getString(cursor.getColumnIndex("checkupNo")));
			report.setResourceOrgCode(cursor.getString(cursor.getColumnIndex("resourceOrgCode")));
			report.setResourceOrgName(cursor.getString(cursor.getColumnIndex("resourceOrgName")));
			report.setOptTime(cursor.getLong(cursor.getColumnIndex("optTime")));
			report.setFileType(cursor.getString(cursor.getColumnIndex("fileType")));
			report.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
			report.setCheckupTime(cursor.getLong(cursor.getColumnIndex("checkupTime")));
			report.setDataType(cursor.getString(cursor.getColumnIndex("dataType")));
			report.set_id(cursor.getString(cursor.getColumnIndex("_id")));
			report.setReadState(cursor.getInt(cursor.getColumnIndex("readState")));
			report.setCheckupType(cursor.getString(cursor.getColumnIndex("checkupType")));
			listReports.add(report);
		}
		cursor.close();
		
		// Unfinished image-type reports are dropped here, and the image lookup uses myRelativeStr
		// as its database key.
		checkImageTypeReportUploadState(myRelativeStr, listReports, false);
		
		return listReports;
	}
	
	/**
	 * Same filters as getMedicalRecords, but the person filter is an IN list of the codes parsed
	 * from relFriendStr. Each code is bound once, because the list appears once in each query.
	 */
	@Override
	public ArrayList<ReportHygeaObject> getRelativeMedicalRecords(String phrCode, String myRelativeStr, String relFriendStr, boolean isNormalLook) {
		
		ArrayList<ReportHygeaObject> listReports = new ArrayList<ReportHygeaObject>();
		
		String[] friendCodes = splitCodeList(relFriendStr);
		String friendIn = inPlaceholders(friendCodes.length);
		String sql = isNormalLook
				? ( "SELECT * FROM " + HYGEA_REPORT_TABLE_NAME + " a "
					+ "WHERE a." + PERSIONPHRCODE + " in (" + friendIn + ")" 
					+ " AND ((a." + DATATYPE + " IN ('0','1') "
								+ "AND a." + CHECKUP_TYPE + " IN ('1','2','99')) " 
							+ "OR (a." + DATATYPE + " IN ('2') "
								+ "AND a." + CHECKUP_TYPE + " IN ('3'))) "
					+ "ORDER BY a." + CHECKUPDATE + " DESC")
				: ("SELECT * FROM " + HYGEA_REPORT_TABLE_NAME + " a "
					+ "WHERE a." + DATATYPE + " = '1' "
					+ "AND a." + PERSIONPHRCODE + " in (" + friendIn + ") "
					+ "AND a." + CHECKUP_TYPE + " IN ('1','2','99') "
					+ "ORDER BY a." + CHECKUPDATE + " DESC")
				;
		// 读库
		Cursor cursor = getReadableDatabase(phrCode).rawQuery(sql, friendCodes);
		while (cursor.moveToNext()) {
			ReportHygeaObject report = new ReportHygeaObject();
			
			report.setReportMark(cursor.getString(cursor.getColumnIndex("reportMark")));
			report.setPersonPHRCode(cursor.getString(cursor.getColumnIndex("personPHRCode")));
			report.setCheckupDate(cursor.getString(cursor.getColumnIndex("checkupDate")));
			report.setCheckupNo(cursor.getString(cursor.getColumnIndex("checkupNo")));
			report.setResourceOrgCode(cursor.getString(cursor.getColumnIndex("resourceOrgCode")));
			report.setResourceOrgName(cursor.getString(cursor.getColumnIndex("resourceOrgName")));
			report.setOptTime(cursor.getLong(cursor.getColumnIndex("optTime")));
			report.setFileType(cursor.getString(cursor.getColumnIndex("fileType")));
			report.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
			report.setCheckupTime(cursor.getLong(cursor.getColumnIndex("checkupTime")));
			report.setDataType(cursor.getString(cursor.getColumnIndex("dataType")));
			report.set_id(cursor.getString(cursor.getColumnIndex("_id")));
			report.setReadState(cursor.getInt(cursor.getColumnIndex("readState")));
			report.setCheckupType(cursor.getString(cursor.getColumnIndex("checkupType")));
			listReports.add(report);
		}
		cursor.close();
		
		checkImageTypeReportUploadState(myRelativeStr, listReports, false);
		
		return listReports;
	}

	/**
	 * Counts reports across the whole table with no person filter. It accepts checkupType '0' with
	 * dataType '0' or '1', and dataType '1' with checkupType '1', '2' or '99', and it opens the
	 * database with the no-argument getReadableDatabase.
	 */
	@Override
	public int getAllReportCount(String phrCode) {
		String sql = "SELECT count(*) AS count " + "FROM " + HYGEA_REPORT_TABLE_NAME + " "
				+ "WHERE (" + "(" + CHECKUP_TYPE + " = '0' AND "
						 + DATATYPE + " IN ('0', '1')) "
				+ "OR (" + DATATYPE + " = '1' AND "
						+ CHECKUP_TYPE + " IN ('1', '2', '99')" + ")" 
				+ ")";
		int count = 0;
		Cursor cursor = getReadableDatabase().rawQuery(sql, null);
		// count(*) always yields exactly one row, which is read through its alias "count".
		if (cursor.moveToNext()) {
			count = cursor.getInt(cursor.getColumnIndex("count"));
		} 
		cursor.close();
		return count;
	}
	
	@Override
	public void deleteAllReport(String phrCode) {
		// Both tables are emptied with a null condition, and the report table is cleared first.
		getWritableDatabase(phrCode).delete(HYGEA_REPORT_TABLE_NAME, null);
		getWritableDatabase(phrCode).delete(UPLOAD_IMAGE_TABLE_NAME, null);
	}
	
	/**
	 * Splits a comma-separated code list into bare values for binding. Each part is trimmed, and
	 * empty parts are skipped. A null list gives an empty array.
	 */
	private static String[] splitCodeList(String codeList) {
		List<String> codes = new ArrayList<String>();
		if (codeList != null) {
			for (String part : codeList.split(",")) {
				String code = part.trim();
				if (code.length() == 0) {
					continue;
				}
				// A part wrapped in matching single or double quotes loses them, and doubled inner
				// quotes collapse to one. For example, 'a''b' becomes a'b.
				if (code.length() >= 2 && ((code.startsWith("'") && code.endsWith("'"))
						|| (code.startsWith("\"") && code.endsWith("\"")))) {
					char quote = code.charAt(0);
					code = code.substring(1, code.length() - 1).replace("" + quote + quote, "" + quote);
				}
				codes.add(code);
			}
		}
		return codes.toArray(new String[codes.size()]);
	}
	
	/**
	 * Gives one "?" for each value, joined by commas. A count of 3 gives "?,?,?" and a count of 0
	 * gives "".
	 */
	private static String inPlaceholders(int count) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < count; i++) {
			builder.append(i == 0 ? "?" : ",?");
		}
		return builder.toString();
	}

}
