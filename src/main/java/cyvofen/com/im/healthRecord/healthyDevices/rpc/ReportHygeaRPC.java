package cyvofen.com.im.healthRecord.healthyDevices.rpc;

import java.nio.ByteBuffer;
import java.util.List;

import cyvofen.com.im.healthRecord.healthyDevices.ImageInfoObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaRecord;
import cyvofen.com.im.healthRecord.healthyDevices.rpc.thrift.ReportHygeaThrift;
import cyvofen.com.im.thrift.RpcThrift;
import cyvofen.com.im.thrift.checkupreport.CheckupFileInfo;
import cyvofen.com.im.thrift.checkupreport.CheckupReport;

/**
 * 检查报告接口
 */
@RpcThrift(support = ReportHygeaThrift.class)
public interface ReportHygeaRPC {

    /**
     * 上传检查图片和基本信息
     */
    CheckupFileInfo uploadCheckupImage(ReportHygeaObject reportHygeaObject, ImageInfoObject imageInfoObject, ByteBuffer byteBuffer);

    /**
     * 删除报告
     */
    boolean deleteCheckupReport(final String reportId);

    /**
     * 删除照片对象列表
     */
    boolean deleteCheckupImage(final List<String> imageList);

    /**
     * 提交图片到服务器上
     */
    boolean confirmImages(final String files);


    /**
     * Takes the same files string as confirmImages but returns nothing, while confirmImages
     * returns a boolean.
     */
    void generatePdfCheckup(final String files);

    /**
     * PDF下载 路径
     *
     * @param checkupId
     * @return PDF下载url
     */
    String getPdfUrl(String checkupId);

    /**
     * 获取病历报告单
     *
     * @param key     电子病历的标识
     * @param optTime 分页依据的最后更新时间
     * @return 电子病历集合
     */
    List<ReportHygeaRecord> getCasehistoryList(String key, long optTime);

    /**
     * 获取检查单信息
     *
     * @param checkUpCodeType 检查单编号类型
     * @param itemCode        检查单编号
     * @param userId          用户ID
     */
    CheckupReport getReportDetail(String checkUpCodeType, String itemCode, final String userId, final String type);

    /**
     * 分页获取单个用户所有检查单列表
     *
     * @param personCode phr用户唯一标识
     * @param optTime    分页时间依据，上一页最后更新时间
     */
    List<ReportHygeaObject> getReportList(String personCode, long optTime);

    /**
     * 根据用户匹配用户检查报告单
     *
     * @param userId   用户名
     * @param password 密码
     */
    boolean matchUserCheckupReport(String userId, String password);


    /**
     * Argument order is number, type, user id. matchUserCheckupReport instead puts the user id
     * first.
     */
    boolean matchUserCheckupReportWithPhrCode(final String no, final String type, final String userId);

    /**
     * 检查报告是否有更新
     */
    boolean isReportUpdate(CheckupReport checkupReport);


    /**
     * 获取健康小屋推送消息
     */
    String getHealthMessage();

    /**
     * User id comes first and report mark second, the reverse order of
     * ReportHygeaDao.getImageInfoObjectList.
     */
    List<ImageInfoObject> getImageInfoObjectList(String userId, String reportMark);
}
