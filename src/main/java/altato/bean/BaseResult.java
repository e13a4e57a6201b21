/*
 * Carries a result code and message, both fixed at construction and never read back.
 */
package altato.bean;

/**
 * 接口返回结果的公共部分：结果码和说明
 */
public class BaseResult {
    private String code;
    private String message;

    public BaseResult(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
