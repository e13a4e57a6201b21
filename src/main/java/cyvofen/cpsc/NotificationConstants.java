/*
 * Holds the broadcast action strings, the intent extra keys that NotificationPacketListener puts
 * on each notification broadcast, and the XMPP connection settings. It also holds mutable static
 * fields that any class in the process can read and reassign, such as the current host, port,
 * heartbeat interval, run and bind flags, and the shared NotificationService instance. Nothing
 * here synchronizes access to those mutable fields.
 */
package cyvofen.cpsc;

public class NotificationConstants
{
    /**
     * 回执Action
     */
    public static final String XKCPS_RECEIPT_ACTION= "cyvofen.cpsc.ReceiptReceiver";
    
    /**
     * 启动完成Action
     */
    public static final String XKCPS_BOOT_COMPLETED_ACTION = "cyvofen.cpsc.BOOT_COMPLETED";
    
    
    
    /**
     * 心跳，用来和服务器保持连接Action
     */
    public static final String XKCPS_HEARTBEAT_ACTION = "cyvofen.cpsc.arui.alarm.action";
    
    /**
     * 组件包名
     */
    public static final String DEVICE_PACKAGENAME = "com.cyvofen.cloudpush";
    /**
     * 绑定设备Action错误通知广播消息中的Action
     */
    public static final String BIND_ERROR_NOTIFICATION = "com.cyvofen.bind.error";
    /**
     * 绑定设备Action返回结果通知广播消息中的Action
     */
    public static final String BIND_RESULT_NOTIFICATION = "com.cyvofen.bind.result";
    /**
     * 解绑设备Action错误通知广播消息中的Action
     */
    public static final String UNBIND_ERROR_NOTIFICATION = "com.cyvofen.unbind.error";
    /**
     * 解绑Action返回结果通知广播消息中的Action
     */
    public static final String UNBIND_RESULT_NOTIFICATION = "com.cyvofen.unbind.result";
    
    
    
    /**
     * 通知广播中的附加数据键
     */
    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
    /**
     * The NOTIFICATION_* keys name the intent extras that carry the parsed notification fields, so
     * senders and receivers must use the same constants.
     */
    public static final String NOTIFICATION_NO = "NOTIFICATION_NO";
    public static final String NOTIFICATION_PHRCODE = "NOTIFICATION_PHRCODE";
    public static final String NOTIFICATION_APPID = "NOTIFICATION_APPID";
    public static final String NOTIFICATION_BODY = "NOTIFICATION_BODY";
    public static final String NOTIFICATION_TIMESTAMP = "NOTIFICATION_TIMESTAMP";
    public static final String NOTIFICATION_SUMMARY = "NOTIFICATION_SUMMARY";
    public static final String SETTINGS_NOTIFICATION_ENABLED = "SETTINGS_NOTIFICATION_ENABLED";
    public static final String ACTION_APP_NOTIFICATION = "com.cyvofen.cps.app.cdpm.";
    
    
    
    
    /**
     * Unlike the neighbouring constants this field is not final, so other code can reassign the
     * active host at runtime.
     */
    public static  String XMPPHOST="";
    /**
     * Candidate server addresses, kept as a mutable array.
     */
    public static String[] XMPPHOSTS = { "push.pushvendor.example", "dlpush.pushvendor.example",
            "10.10.13.26", "10.32.144.102", "10.32.144.112",
            "10.32.144.116", "10.32.144.116" };
    public static final String KEY = "YOUR_KEY";
    public static final String TERMTYPE = "1001";
    public static final String VERSION = "10001";
    /**
     * 5222 is the standard XMPP client port, and the field is not final, so it can be changed at
     * runtime.
     */
    public static int XMPPPORT = 5222;
    /**
     * Name of the SharedPreferences file that the app reads and writes.
     */
    public static final String SHARED_PREFERENCE_NAME = "CHRONIC_DISEASES_PLATFORM_MOBILE";
    /**
     * Interval in milliseconds, so 60 * 1000 = 60000 ms, which is one minute.
     */
    public static int HEARTBEAT_INTERVAL = 60 * 1000;
    
    
    
    /**
     * cps 服务是否在运行
     */
    public static boolean IS_CPS_SERVICE_RUN = false;
    /**
     * 是否已经绑定
     */
    public static boolean isBound = false;
    
    
   
    
    /**
     * 推送网络服务
     */
    public static NotificationService xmppManager;
}
