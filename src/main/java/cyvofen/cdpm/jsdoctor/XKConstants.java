/*
 * Holds keys shared by the push code: the push app id, a view type key and the questionId extra
 * key.
 */
package cyvofen.cdpm.jsdoctor;

/**
 * 配置 xkpushservice 相关参数
 */
public class XKConstants {
    /**
     * push应用的id标识
     */
    public static final String PUSH_APP_ID = "xk-hsp-m-consultant";

    public static final String VIEW_TYPE = "viewType";

    public static final String QUESTION_ID = "questionId";

}
