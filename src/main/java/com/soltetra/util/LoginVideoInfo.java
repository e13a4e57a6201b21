/*
 * Exposes its only field, appId, through a getter; no setter exists.
 */
package com.soltetra.util;

/**
 * video/sdkAppId 的返回结果，appId 为视频呼叫的默认应用ID
 */
public class LoginVideoInfo {

	private String appId;

	public String getAppId() {
		return appId;
	}
}
