/*
 * Declares the local store for checkup reports and their images. Most methods are keyed by a phr
 * code. It covers report lists and counts with ordering and limits, existence and read-state
 * checks, relative reports and medical records, image info per report key, draft saving, new-mark
 * updates, combined report-and-image updates, and batch deletion of reports and images.
 */
package cyvofen.com.im.healthRecord.healthyDevices.dao;

import java.util.ArrayList;
import java.util.List;

import cyvofen.com.im.healthRecord.healthyDevices.ImageInfoObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaRecord;
import cyvofen.com.im.healthRecord.healthyDevices.dao.sqlite.ReportHygeaSQLite;
import cyvofen.com.im.sql.annotation.DaoSqlite;

/**
 * The annotation names ReportHygeaSQLite as the support class for this interface.
 */
@DaoSqlite(support = ReportHygeaSQLite.class)
public interface ReportHygeaDao {
    /**
     * 检查报告单
     */
    void deleteAllReport(String phrCode);

    /**
     * This overload takes no ordering or count; the getReportList overload below takes both as
     * arguments.
     */
    ArrayList<ReportHygeaObject> getReportList(String phrCode);

    List<ReportHygeaObject> getReportListByPhrCode(String phrCode);

    int getAllReportCount(String phrCode);

    ArrayList<ReportHygeaObject> getAllReports(String phrCode, boolean isAscOrder, int count);

    int getReportCount(String phrCode);

    boolean isReportExist(String phrCode, String reportKey);

    ArrayList<ReportHygeaObject> getReportList(String phrCode, boolean isAsc, int count);

    ArrayList<ReportHygeaObject> getRelativeReportList(String phrCode, String mainReportKey, boolean isDesc, int count);

    /**
     * Takes a userId rather than the phr code that most methods here use.
     */
    void setReportList(String userId, List<ReportHygeaObject> list);

    void setReport(String phrCode, ReportHygeaObject reportHygeaObject);

    /**
     * 检查报告图片
     */
    void setImageInfoObjectListToDb(String reportKey, ImageInfoObject imageInfoObject);

    List<ImageInfoObject> getImageInfoObjectList(String reportKey, String userId);

    void updateImageState(String phrCode, String imageId, ImageInfoObject imageInfoObject);

    /**
     * A second setReport overload that takes a ReportHygeaRecord instead of a ReportHygeaObject,
     * so the argument type picks which one is called.
     */
    void setReport(String phrCode, ReportHygeaRecord report);

    void setReadState(ReportHygeaObject reportHygeaObject);

    boolean isHealthyHutReportHaveUnRead(String phrCode);

    int getHealthyHutReportCount(String phrCode);

    ArrayList<ReportHygeaObject> getHealthyHutReportList(String phrCode);

    ArrayList<ReportHygeaObject> getRelativeMedicalRecords(String phrCode, String reportKey, String reportUkey, boolean isAsc);

    /**
     * 更新新标签
     */
    void updateNewMark(String phrCode, ReportHygeaObject reportHygeaObject);

    /**
     * 检查报告 加载病例
     */
    ArrayList<ReportHygeaObject> getMedicalRecords(String phrCode, String number, boolean isAsc);

    /**
     * 批量删除图片
     */
    void deleteCheckupImage(String phrCode, List<String> reportKey);

    /**
     * 删除报告
     */
    void deleteCheckupReport(String phrCode, ReportHygeaObject reportHygeaObject);

    /**
     * 保存报告和图片数据
     */
    void saveToDraft(String phrCode, ReportHygeaObject reportHygeaObject, ImageInfoObject imageInfoObject);

    /**
     * 更新报告及其图片信息
     *
     * @param reportHygeaObject 报告
     */
    void updateReportAndImageInfo(String phrCode, ReportHygeaObject reportHygeaObject);

    /**
     * 根据phrCode 和 reportKey 获取报告
     */
    ReportHygeaObject getReportByMark(String phrCode, String reportKey);

    /**
     * 查询报告是否可以对比
     */
    boolean isReportCanContrast();
}
