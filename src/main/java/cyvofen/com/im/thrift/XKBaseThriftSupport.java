/*
 * Shared plumbing for subclasses that make Thrift calls over HTTP. Each call goes through the
 * private invoke, which sets ReceiveSocketTimeout and opens a THttpClientProxy to the service
 * address plus path. It then builds CommArgs from the stored settings, hands a TBinaryProtocol to
 * the Invoker, and finally closes the transport and restores the previous flag. Context and appId
 * are static and set by initBaseArgs, so calls made before that send a null appId and fall back to
 * the Initialization instance's context.
 */
package cyvofen.com.im.thrift;

import android.content.Context;
import android.util.Log;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;

import cyvofen.client.AppConfig;
import cyvofen.com.im.Initialization;
import cyvofen.com.im.thrift.message.AuthException;
import cyvofen.com.im.thrift.message.BizException;
import cyvofen.com.im.thrift.message.CommArgs;
import cyvofen.com.im.util.AppSettingUtil;

/**
 * Thrift 远程调用的基类。每次调用向 AppConfig.getThriftAddress(security) + 服务路径 POST 一个
 * TBinaryProtocol 的请求（THttpClientProxy），第一个参数是当前用户的 CommArgs。
 * 传输、认证与服务器错误都变成 BizException 抛给调用者。
 */
public abstract class XKBaseThriftSupport {

	private static final String TAG = "XKBaseThriftSupport";

	/** 未给出超时的调用：连接与读取各 10 秒 */
	private static final int DEFAULT_TIMEOUT = 10000;

	private static Context context;
	private static String appId;

	private final ThriftConvertHelper convertHelper = new ThriftConvertHelper();

	/**
	 * 一次远程调用：用给定的 protocol 建 Client 并调用
	 */
	public interface Invoker<T> {
		T run(int code, TProtocol protocol, CommArgs commArgs) throws AuthException, BizException, TException;
	}

	public XKBaseThriftSupport() {
	}

	/**
	 * 应用启动时记下 Context 和 app.id
	 */
	public static void initBaseArgs(Context context, String appId) {
		// Keeping the application context rather than the given one avoids holding an Activity
		// alive through this static field.
		XKBaseThriftSupport.context = context.getApplicationContext();
		XKBaseThriftSupport.appId = appId;
	}

	private static Context getContext() {
		if (context != null) {
			return context;
		}
		Initialization initialization = Initialization.getInstance();
		// Returns null when neither initBaseArgs nor Initialization supplied a context; callers
		// then send a null user, client and token.
		return initialization == null ? null : initialization.getContext();
	}

	/**
	 * 当前登录的用户（医生 code），未登录为 null
	 */
	public static String getUserId() {
		Context cx = getContext();
		return cx == null ? null : AppSettingUtil.getCaregiverCode(cx);
	}

	/**
	 * 登录时得到的 clientId，未登录为 null
	 */
	public static String getClientId() {
		Context cx = getContext();
		return cx == null ? null : AppSettingUtil.getClientId(cx);
	}

	private static CommArgs getCommArgs() {
		Context cx = getContext();
		return new CommArgs(appId, getUserId(), getClientId(), cx == null ? null : AppSettingUtil.getToken(cx));
	}

	public <T> T invoke(String path, boolean security, int code, String name, Invoker<T> invoker)
			throws BizException {
		return invoke(true, path, security, code, DEFAULT_TIMEOUT, name, invoker);
	}

	public <T> T invoke(String path, boolean security, int code, int timeout, String name, Invoker<T> invoker)
			throws BizException {
		return invoke(true, path, security, code, timeout, name, invoker);
	}

	/**
	 * receiveTimeout 为 false 时不限读取时间（服务器要慢慢生成结果的调用）
	 */
	public <T> T invoke(boolean receiveTimeout, String path, boolean security, int code, String name,
			Invoker<T> invoker) throws BizException {
		return invoke(receiveTimeout, path, security, code, DEFAULT_TIMEOUT, name, invoker);
	}

	/**
	 * 按 code 交给 run(int, TProtocol, CommArgs, Object...) 调用
	 */
	public Object invoke(String path, boolean security, int code, String name, final Object... values)
			throws BizException {
		return invoke(path, security, code, name, new Invoker<Object>() {
			@Override
			public Object run(int code, TProtocol protocol, CommArgs commArgs)
					throws AuthException, BizException, TException {
				// values are passed through unchanged to the subclass's run, which selects the
				// call by code.
				return XKBaseThriftSupport.this.run(code, protocol, commArgs, values);
			}
		});
	}

	/**
	 * invoke(path, security, code, name, values...) 的调用，由子类按 code 实现
	 */
	protected Object run(int code, TProtocol protocol, CommArgs commArgs, Object... values)
			throws AuthException, BizException, TException {
		// Returns null unless a subclass overrides it, so the values form of invoke yields null by
		// default.
		return null;
	}

	private <T> T invoke(boolean receiveTimeout, String path, boolean security, int code, int timeout,
			String name, Invoker<T> invoker) throws BizException {
		// The old flag is saved so that the finally block can put it back, whatever the outcome.
		boolean previous = ReceiveSocketTimeout.get();
		ReceiveSocketTimeout.set(receiveTimeout);
		THttpClientProxy transport = null;
		try {
			transport = new THttpClientProxy(AppConfig.INSTANCE.getThriftAddress(security) + path);
			transport.setConnectTimeout(timeout);
			// Without receiveTimeout only the connect timeout is set.
			if (receiveTimeout) {
				transport.setReadTimeout(timeout);
			}
			transport.open();
			return invoker.run(code, new TBinaryProtocol(transport), getCommArgs());
		} catch (BizException e) {
			// Logged with the call name and rethrown unchanged, ahead of the TException branch, so
			// it keeps its own code instead of becoming -1.
			Log.e(TAG, name + ": " + e.getMessage());
			throw e;
		} catch (AuthException e) {
			Log.e(TAG, name + ": " + e.getMessage());
			// Converted with the server's code, so callers only ever handle BizException.
			throw new BizException(e.getCode(), e.getMessage());
		} catch (TException e) {
			Log.e(TAG, name + " failed", e);
			// Transport and protocol failures get code -1 and a message prefixed with the call
			// name.
			throw new BizException(-1, name + ": " + e.getMessage());
		} finally {
			if (transport != null) {
				// Closed on every path; it is still null if building the proxy threw.
				transport.close();
			}
			ReceiveSocketTimeout.set(previous);
		}
	}

	/**
	 * Thrift 对象转成带 @ThriftObject 的本地模型
	 */
	public <T> T valueOfThrift(Class<T> clazz, Object value) throws BizException {
		try {
			return convertHelper.valueOfThrift(clazz, value);
		} catch (Exception e) {
			Log.e(TAG, "valueOfThrift " + clazz.getName(), e);
			// Any conversion failure, checked or not, becomes a BizException with code -1.
			throw new BizException(-1, "valueOfThrift: " + e);
		}
	}
}
