/*
 * Carries call details. Only userName can be read back through a getter; the other fields are set
 * from code and leave through serialization.
 */
package com.soltetra.util;

import java.io.Serializable;

/**
 * 视频呼叫携带的信息，以 JSON 随呼叫信令、通话结束信令和录像一起发送
 */
public class VideoRequestItem implements Serializable {

	/**
	 * Pinned to 1, so a copy serialized earlier still reads back while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String questionId;
	private String appointCode;
	private String portraitUrl;
	private String userName;
	private String sDevInfo;
	private long startTime;
	private long endTime;
	private int duration;

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setAppointCode(String appointCode) {
		this.appointCode = appointCode;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setsDevInfo(String sDevInfo) {
		this.sDevInfo = sDevInfo;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
