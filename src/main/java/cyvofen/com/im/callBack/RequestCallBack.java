/*
 * Request lifecycle callbacks: start, typed success result, failure, plus authentication failure.
 */
package cyvofen.com.im.callBack;

/**
 * 与服务器交互请求统一回调
 *
 */
public interface RequestCallBack<T> extends AuthenticationCallBack {
    public void onStart();

    public void onSuccess(T result);

    public void onFailure();
}
