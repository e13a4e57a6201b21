/*
 * Exposes the hybrid and health API base addresses, both read from the shared AppConfig instance.
 */
package cyvofen.com.im.healthRecord;

import cyvofen.client.AppConfig;

/**
 * 地址
 */
public class RestBase {
	public static String getBaseUrl() {
		return AppConfig.INSTANCE.getHybridAddresses();
	}

	public static String getHealthWebUrl() {
		return AppConfig.INSTANCE.getHealthAPIAddress();
	}
}
