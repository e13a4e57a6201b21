package com.soltetra.bussinesscenter;

/**
 * One video call between this user and one peer. The room id is 0 until the call starts;
 * BussinessCenter.onVideoCallStart sets the room the call runs in.
 */
public class SessionItem {

	public int roomId;
	private int sessionPeerUserId;
	private int sessionSelfUserId;

	public SessionItem(int roomId, int peerUserId, int selfUserId) {
		this.roomId = roomId;
		this.sessionPeerUserId = peerUserId;
		this.sessionSelfUserId = selfUserId;
	}

	/**
	 * 获取会话中的另一方：传入自己的ID返回对方ID，传入对方ID返回自己的ID
	 */
	public int getPeerUserItem(int userId) {
		if (userId == sessionPeerUserId) {
			return sessionSelfUserId;
		}
		return sessionPeerUserId;
	}
}
