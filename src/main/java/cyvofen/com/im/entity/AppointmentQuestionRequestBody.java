/*
 * Request body holding a single business id string, with plain accessors.
 */
package cyvofen.com.im.entity;

/**
 * 查询源问题的详情接口(请求)
 *
 */
public class AppointmentQuestionRequestBody {
    private String busiId;

    public String getBusiId() {
        return busiId;
    }

    public void setBusiId(String busiId) {
        this.busiId = busiId;
    }
}
