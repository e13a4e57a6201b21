/*
 * Reports whether any network known to ConnectivityManager is in the CONNECTED state. It also
 * caches the answer in a static flag, so later callers can read the last result without a Context.
 */
package cyvofen.com.im.frame;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络是否可用工具类
 * 
 */
public final class ConnectionDetector {
	
	/**
	 * Result of the most recent isConnectingToInternet call, or false before the first call.
	 */
	public static boolean isConnecting;

	/**
	 * 判断当前网络是否可用,并记录结果
	 * 
	 * @param context
	 *            上下文
	 * @return 当前网络是否可用
	 */
	public static boolean isConnectingToInternet(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; ++i) {
					// The first connected entry ends the scan with true. A null manager, a null
					// array or no connected entry falls through to false.
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						isConnecting = true;
						return true;
					}
				}
			}
		}
		isConnecting = false;
		return false;
	}
	public static boolean isConnectingForApplication() {
		return isConnecting;
	}

}
