/*
 * Runs a bound Android service that serves an XMPP push client over AIDL; onBind hands every
 * client the one CloudPushServiceImpl built in onCreate. Callers connect to a host and then log
 * in, which installs a listener that turns each notification IQ into a broadcast and answers it
 * with a receipt. bindUser and unBindUser send an IQ, wait for the reply with the same packet ID,
 * update shared preferences and broadcast success or error. sendHeartbeat keeps the link alive,
 * and the methods share one connection field plus lastActive and the last message id.
 */
package cyvofen.cpsc.aidl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.ProviderManager;

import cyvofen.cpsc.NotificationConstants;
import cyvofen.cpsc.NotificationIQ;
import cyvofen.cpsc.NotificationIQProvider;
import cyvofen.cpsc.ReceiptIQ;
import cyvofen.cpsc.StringUtil;
import cyvofen.cpsc.UserBinderIQ;
import cyvofen.cpsc.UserUnBinderIQ;

/**
 * 消息服务端
 */
public class XmppManagerService extends Service {
	private CloudPushServiceImpl cloudPushImpl;
	private Handler handler;// 用于处理消息的Handler
	private ConnectionListener connectionListener;
	private Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// 初始化引用
		this.context = this;
		// Built once per service instance, so every bound client shares its connection and state.
		cloudPushImpl = new CloudPushServiceImpl();
	}

	public Context getContext() {
		return this.context;
	}

	public ConnectionListener getConnectionListener() {
		return this.connectionListener;
	}

	public Handler getHandler() {
		return this.handler;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return cloudPushImpl;
	}

	private class CloudPushServiceImpl extends ICloudPushService.Stub {
		private XMPPConnection connection;
		/**
		 * Holds the bound cas token per app id under the key appId + "Bound".
		 */
		private SharedPreferences pref = getApplicationContext()
				.getSharedPreferences("CHRONIC_DISEASES_PLATFORM_MOBILE",
						MODE_PRIVATE);
		private PersistentConnectionListener connectionListener = new PersistentConnectionListener();
		/**
		 * Set before connection.connect() and cleared on both its success and failure paths.
		 */
		private boolean isConnecting = false;
		/**
		 * Time of the last outgoing request; sendHeartbeat sends nothing until HEARTBEAT_INTERVAL
		 * milliseconds have passed since this.
		 */
		private long lastActive = System.currentTimeMillis();
		private String mAppId;
		private String mCasToken;
		/**
		 * Last notification id seen; login's listener skips broadcasting a push whose id equals
		 * it, and receipt overwrites it.
		 */
		private String msgid;

		public CloudPushServiceImpl() {
		}

		/**
		 * Returns 0 when connected, including when a connection is already up, and 1 for an empty
		 * host, an attempt already in progress or an XMPPException.
		 */
		@Override
		public synchronized int connect(String host, int port)
				throws RemoteException {
			Log.d("CloudPushService", "connect... ");
			if (StringUtil.isEmpty(host)) {
				Log.d("CloudPushService", "connect XMPPHOST "
						+ host + " is empty");
				return 1;
			}
			if (isConnecting) {
				Log.d("CloudPushService", "this is connecting...");
				return 1;
			}
			if (isConnected()) {
				Log.d("CloudPushService", "connection is not stop.");
				return 0;
			}
			isConnecting = true;
			// The XMPPConnection is reused across attempts; only disconnect sets it to null, so
			// the next connect builds a fresh one with this configuration.
			if (connection == null) {
				ConnectionConfiguration config = new ConnectionConfiguration(host, port);
				config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
				config.setSASLAuthenticationEnabled(false);
				config.setCompressionEnabled(false);
				config.setDebuggerEnabled(true);
				connection = new XMPPConnection(config);
			}
			try {
				Log.d("CloudPushService", "connect running... ");
				connection.connect();
				isConnecting = false;
				// Registers the provider for the notification element in namespace
				// xkcpns:iq:notification; this happens on connect, before login installs its
				// NotificationIQ filter.
				ProviderManager.getInstance()
						.addIQProvider("notification",
								"xkcpns:iq:notification",
								new NotificationIQProvider());
				// disconnect removes this listener before dropping the connection.
				connection.addConnectionListener(connectionListener);
			} catch (XMPPException xe) {
				isConnecting = false;
				Log.e("CloudPushService", "connect error ", xe);
				return 1;
			}
			return 0;
		}

		@Override
		public synchronized void disconnect() throws RemoteException {
			// Does nothing when not connected; clearing connection makes isConnected false
			// afterwards.
			if (isConnected()) {
				connection.removeConnectionListener(connectionListener);
				connection.disconnect();
				connection = null;
			}
		}

		@Override
		public void register() throws RemoteException {
		}

		/**
		 * Sends a SET ReceiptIQ for msgId and returns 0, or 1 if sending throws; with connection
		 * null, the NullPointerException is caught here too. Refreshing lastActive also delays the
		 * next heartbeat.
		 */
		@Override
		public int receipt(String appId, String msgId) throws RemoteException {
			Log.d("CloudPushService", "receipt... ");
			lastActive = System.currentTimeMillis();
			mAppId = appId;
			msgid = msgId;
			ReceiptIQ book = new ReceiptIQ();
			book.setAppId(appId);
			book.setId(msgId);
			try {
				book.setType(IQ.Type.SET);
				connection.sendPacket(book);
			} catch (Exception e) {
				Log.e("CloudPushService", "receipt 失败", e);
				return 1;
			}
			return 0;
		}

		/**
		 * Returns 0 as soon as the request is sent; the outcome comes later as a broadcast and a
		 * change to NotificationConstants.isBound.
		 */
		@Override
		public int bindUser(String appId, String casToken)
				throws RemoteException {
			Log.d("CloudPushService", "bindUser... ");
			lastActive = System.currentTimeMillis();
			mAppId = appId;
			mCasToken = casToken;
			// Final copies let the anonymous listener use this call's values even if later calls
			// change mAppId or mCasToken.
			final String bindAppId = appId;
			final String bindCasToken = casToken;
			UserBinderIQ book = new UserBinderIQ();
			book.setAppId(appId);
			book.setCasToken(casToken);
			// 包过滤器
			PacketFilter filter = new AndFilter(new PacketIDFilter(book.getPacketID()), new PacketTypeFilter(IQ.class));
			final PacketListener listener = new PacketListener() {
				public void processPacket(Packet packet) {
					if (packet instanceof IQ) {
						if (connection != null) {
							// Removing itself on the first reply keeps this one-shot listener from
							// piling up on the connection.
							connection.removePacketListener(this);
						}
						IQ response = (IQ) packet;
						if (response.getType() == IQ.Type.ERROR) {
							Log.d("CloudPushService", "bindUser error code : " + response.getError());
							NotificationConstants.isBound = false;
							if (response.getError().toString().contains("404")) {
							} else if (response.getError().toString().contains("406")) {
							} else if (response.getError().toString().contains("500")) {
							}
							// Hyphens are stripped from the app id before the suffix is added, so
							// app id "ab-cd" gives the action "abcdcom.cyvofen.bind.error".
							Intent intentfail = new Intent(
									bindAppId.replaceAll("-", "") + "com.cyvofen.bind.error");
							getApplicationContext().sendBroadcast(intentfail);
						} else if (response.getType() == IQ.Type.RESULT) {
							SharedPreferences.Editor editor = pref.edit();
							// unBindUser removes this same key when the unbind succeeds.
							editor.putString(bindAppId + "Bound", bindCasToken);
							editor.commit();
							NotificationConstants.isBound = true;
							Intent intentsuccess = new Intent(bindAppId.replaceAll("-", "") + "com.cyvofen.bind.result");
							getApplicationContext().sendBroadcast(intentsuccess);
						}
					}
				}
			};
			try {
				// Adding the listener before sending means a fast reply can't arrive before
				// anything is listening for it.
				connection.addPacketListener(listener, filter);
				book.setType(IQ.Type.SET);
				connection.sendPacket(book);
			} catch (Exception e) {
				Log.e("CloudPushService", "bindUser 失败", e);
				return 1;
			}
			return 0;
		}

		/**
		 * Follows the same request and reply pattern as bindUser, but the listener reads the
		 * mAppId field when the reply arrives, so the stored key and the broadcast action use
		 * whatever app id was set last.
		 */
		@Override
		public int unBindUser(String appId) throws RemoteException {
			Log.d("CloudPushService", "unBindUser... ");
			lastActive = System.currentTimeMillis();
			mAppId = appId;
			UserUnBinderIQ book = new UserUnBinderIQ();
			book.setAppId(mAppId);
			// 包过滤器
			PacketFilter filter = new AndFilter(new PacketIDFilter(book.getPacketID()), new PacketTypeFilter(IQ.class));
			final PacketListener listener = new PacketListener() {
				public void processPacket(Packet packet) {
					if (packet instanceof IQ) {
						if (connection != null) {
							connection.removePacketListener(this);
						}
						IQ response = (IQ) packet;
						if (response.getType() == IQ.Type.ERROR) {
							if (response.getError().toString().contains("406")) {
							} else if (response.getError().toString().contains("500")) {
							}
							Intent intentfail = new Intent(mAppId.replaceAll("-", "") + "com.cyvofen.unbind.error");
							getApplicationContext().sendBroadcast(intentfail);
						} else if (response.getType() == IQ.Type.RESULT) {
							SharedPreferences.Editor editor = pref.edit();
							editor.remove(mAppId + "Bound");
							editor.commit();
							Intent intentsuccess = new Intent(mAppId.replaceAll("-", "") + "com.cyvofen.unbind.result");
							getApplicationContext().sendBroadcast(intentsuccess);
						}
					}
				}
			};
			book.setType(IQ.Type.SET);
			try {
				connection.addPacketListener(listener, filter);
				connection.sendPacket(book);
			} catch (Exception illegal) {
				Log.e("CloudPushService", "unBindUser 失败", illegal);
				return 1;
			}
			return 0;
		}

		/**
		 * Returns 1 if not connected, if the account is empty or if XMPP login fails, 401 when the
		 * failure message contains "401", and 0 on success.
		 */
		@Override
		public int login(String account, String password, String resource)
				throws RemoteException {
			Log.d("CloudPushService", "login... ");
			if (isConnected()) {
				try {
					if (StringUtil.isEmpty(account)) {
						Log.d("CloudPushService", "username is null .");
						return 1;
					}
					connection.login(account, password, resource);
					// Packet 过滤器
					PacketTypeFilter filter = new PacketTypeFilter(NotificationIQ.class);
					// Each successful call adds another listener to the current connection.
					connection.addPacketListener(new PacketListener() {
						@SuppressWarnings("deprecation")
						public void processPacket(Packet packet) {
							if (packet instanceof NotificationIQ) {
								NotificationIQ book = (NotificationIQ) packet;
								// Requires the notification namespace inside the child XML before
								// any fields are read.
								if (book.getChildElementXML().contains("xkcpns:iq:notification")) {
									String id = book.getId();
									String no = book.getNo();
									String phrCode = book.getPhrCode();
									String appId = book.getAppId();
									String summary = book.getSummary();
									String body = book.getBody();
									String timestamp = book.getTimestamp();
									// 构造一个Intent
									Intent intent = new Intent(appId.replaceAll("-", "") + ".XKCPSReceiver");
									// 目标 SDK 26 起隐式广播不再送到清单里的接收者：限定本应用
									intent.setPackage(getPackageName());
									intent.putExtra(
											"NOTIFICATION_ID",
											id);
									intent.putExtra(
											"NOTIFICATION_NO",
											no);
									intent.putExtra(
											"NOTIFICATION_PHRCODE",
											phrCode);
									intent.putExtra(
											"NOTIFICATION_SUMMARY",
											summary);
									intent.putExtra(
											"NOTIFICATION_APPID",
											appId);
									intent.putExtra(
											"NOTIFICATION_BODY",
											body);
									intent.putExtra(
											"NOTIFICATION_TIMESTAMP",
											timestamp);
									// A null id, or one equal to the last id seen, is not
									// broadcast, so a repeated push with the same id reaches the
									// app once.
									if (id != null && !id.equals(msgid)) {
										msgid = id;
										XmppManagerService.this.sendBroadcast(intent);
									}
									try {
										// A receipt goes out even for a repeated push, and receipt
										// also sets msgid to this id.
										receipt(appId, id);
									} catch (RemoteException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}, filter);
				} catch (XMPPException xe) {
					Log.e("CloudPushService", "login 异常", xe);
					String message = xe.getMessage();
					// Maps a failure whose message contains "401" to its own code so callers can
					// tell an authorization failure from other errors.
					if (message != null && message.contains("401")) {
						return 401;
					}
					return 1;
				}
			} else {
				return 1;
			}
			return 0;
		}

		@Override
		public boolean isConnected() throws RemoteException {
			return connection != null && connection.isConnected();
		}

		@Override
		public boolean isAuthenticated() throws RemoteException {
			// False whenever there is no live connection, without asking the connection.
			return isConnected() && connection.isAuthenticated();
		}

		@Override
		public synchronized void sendHeartbeat() throws RemoteException {
			if (System.currentTimeMillis() - lastActive >= NotificationConstants.HEARTBEAT_INTERVAL) {
				try {
					if (isConnected()) {
						// A packet whose XML is a single space, so it adds no stanza to the
						// stream.
						connection.sendPacket(new Packet() { public String toXML() { return " "; } });
						// Updated only after a successful send, so a failed heartbeat is not
						// counted as activity.
						lastActive = System.currentTimeMillis();
					}
				} catch (Exception e) {
					Log.e("CloudPushService", "sendMessage Exception", e);
					// A failed send drops the connection, so the next connect builds a fresh one.
					disconnect();
				}
			}
		}

		/**
		 * 回调
		 */
		public class PersistentConnectionListener implements ConnectionListener {
			public void connectionClosed() {
				System.out.println("connectionClosed()");
			}

			public void connectionClosedOnError(Exception e) {
				System.out.println("connectionClosedOnError()");
				// This disconnects the connection but leaves the field set, so a later connect
				// reuses the same XMPPConnection object.
				if (connection != null) {
					connection.disconnect();
				}
			}

			public void reconnectingIn(int seconds) {
			}
			public void reconnectionSuccessful() {
			}
			public void reconnectionFailed(Exception e) {
			}
		}
	}
}
