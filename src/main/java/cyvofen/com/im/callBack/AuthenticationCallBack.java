/*
 * Single callback a request reports when identity authentication fails.
 */
package cyvofen.com.im.callBack;

/**
 * 身份认证统一回调
 *
 */
public interface AuthenticationCallBack {
    public void onAuthenticationFailure();
}
