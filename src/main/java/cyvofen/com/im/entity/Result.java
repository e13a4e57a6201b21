package cyvofen.com.im.entity;

/**
 * Envelope of the hybrid server's answers: {"code": "...", "msg": "...", "data": ...}. Code "0"
 * means success; any other code is an error whose text is in msg. Subclasses declare data with
 * the type of their own call.
 */
public class Result {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return "0".equals(code);
    }
}
