/*
 * Keeps the device connected to a push server by binding to a remote ICloudPushService and driving
 * its connect, login, heartbeat, bind, unbind and receipt calls. Public methods such as connect,
 * heartbeat and bindUser wrap each remote call in a Runnable and hand it to TaskSubmitter.
 * TaskSubmitter runs everything on one single-thread executor, so remote calls never overlap and
 * run in the order they were submitted. onCreate sets up the device id, a repeating wakeup alarm
 * and the receivers, and onStartCommand binds the remote service and reconnects when it is not
 * authenticated. cloudPushConn stores the interface once bound, and stop undoes onCreate and shuts
 * the executor down.
 */
package cyvofen.cpsc;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.jivesoftware.smack.XMPPException;

import cyvofen.cpsc.aidl.ICloudPushService;
import cyvofen.cpsc.aidl.XmppManagerService;

public class NotificationService extends Service {

    /**
     * Action string that getIntent uses to build the intent ServiceManager starts and stops this
     * service with.
     */
    public static final String SERVICE_NAME = "cyvofen.cpsc.NotificationService";

    /**
     * Class name that getRunningCloudPushServicePkg compares against running services to find
     * which package already hosts the remote push service.
     */
    private static final String CP_SERVICE_NAME = XmppManagerService.class.getName();


    public static String ServiceName = "cyvofen.cpsc.aidl.XmppManagerService";

    /**
     * Funnels tasks into the owning service's executor; because that executor has one thread,
     * tasks run one at a time in submission order.
     */
    public class TaskSubmitter {

        final NotificationService notificationService;

        public TaskSubmitter(NotificationService notificationService) {
            this.notificationService = notificationService;
        }

        /**
         * Returns null and drops the task when the task is null or the executor has been shut
         * down, as after stop, so callers must tolerate a missing Future.
         */
        public Future<?> submit(Runnable task) {
            if (notificationService == null || notificationService.getExecutorService() == null || notificationService.getExecutorService().isTerminated()
                    || notificationService.getExecutorService().isShutdown() || task == null)
                return null;
            Future<?> result = notificationService.getExecutorService()
                    .submit(task);
            return result;
        }

    }

    /**
     * Returned from onBind so that in-process clients can reach this service instance directly.
     */
    public class LocalBinder extends Binder {

        public NotificationService getService() {
            return NotificationService.this;
        }

    }

    /**
     * Asks the remote service over IPC; reports false both when no interface is bound yet and when
     * the call fails.
     */
    public boolean isConnected() {
        try {
            if (cloudPushIf != null)
                return cloudPushIf.isConnected();
        } catch (RemoteException e) {
            return false;
        }
        return false;
    }

    /**
     * Submits a LoginTask, which connects first if needed and then logs in, rather than only
     * connecting.
     */
    public void connect() {
        submitLoginTask();
    }

    /**
     * The name is only logged; the connection always targets the configured host and port.
     */
    public void connect(String name) {
        taskSubmitter.submit(new StartConnect(name));
    }

    public class StartConnect implements Runnable {

        private String name;

        public StartConnect(String name) {
            this.name = name;
        }

        @Override
        public void run() {
            try {
                Log.d("NotificationService", "StartConnect: " + name);
                cloudPushIf.connect(NotificationConstants.XMPPHOST, NotificationConstants.XMPPPORT);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both this and terminatePersistentConnection queue EndConnect, so the disconnect runs after
     * any tasks already submitted.
     */
    public void disconnect() {
        taskSubmitter.submit(new EndConnect());
    }


    public void terminatePersistentConnection() {
        taskSubmitter.submit(new EndConnect());
    }

    public class EndConnect implements Runnable {
        @Override
        public void run() {
            try {
                if (cloudPushIf != null) {
                    cloudPushIf.disconnect();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void heartbeat() {
        submitHeartbeatTask();
    }

    /**
     * Runs heartbeatXmpp on the executor thread; a failure is only printed.
     */
    private static class HeartbeatTask implements Runnable {

        final NotificationService xmppManager;

        private HeartbeatTask(NotificationService xmppManager) {
            this.xmppManager = xmppManager;
        }

        public void run() {
            try {
                xmppManager.heartbeatXmpp();
            } catch (XMPPException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Connects only when the remote side reports no connection; errors from connectXmpp are
     * printed and swallowed.
     */
    private static class ConnectTask implements Runnable {

        final NotificationService xmppManager;

        private ConnectTask(NotificationService xmppManager) {
            this.xmppManager = xmppManager;
        }

        public void run() {

            if (xmppManager.isConnected())
                return;

            if (!xmppManager.isConnected()) {
                Log.d("NotificationService", "ConnectTask running... ");
                try {
                    xmppManager.connectXmpp();
                } catch (XMPPException e) {
                    e.printStackTrace();
                }
            }
            Log.d("NotificationService", "ConnectTask End... ");
        }
    }

    /**
     * Runs ConnectTask inline on the same executor thread before logging in, so connect and login
     * cannot interleave with other submitted tasks.
     */
    private static class LoginTask implements Runnable {

        final NotificationService xmppManager;

        private LoginTask(NotificationService xmppManager) {
            this.xmppManager = xmppManager;
        }

        public void run() {
            new ConnectTask(xmppManager).run();
            if (!xmppManager.isAuthenticated()) {
                try {
                    // Uses the device id resolved in onCreate as the user name.
                    xmppManager.loginXmpp(xmppManager.getDeviceId_2());
                } catch (XMPPException e) {
                    String message = e.getMessage();
                    // A message containing "401" returns at once; other XMPPException messages
                    // also end the task without logging, while exceptions of other types are
                    // logged below.
                    if (message != null && message.contains("401")) {
                        return;
                    }
                } catch (Exception e) {
                    Log.e("NotificationService", "loginXmpp", e);
                }
            }
        }
    }

    /**
     * Sends a receipt for one message id of one app; a null argument makes receiptXmpp return 1
     * without any remote call.
     */
    private static class ReceiptTask implements Runnable {

        final NotificationService xmppManager;

        final String msgid;

        final String mAppId;

        private ReceiptTask(NotificationService xmppManager, String appId, String msgid) {
            this.xmppManager = xmppManager;
            this.mAppId = appId;
            this.msgid = msgid;
        }

        public void run() {
            try {
                xmppManager.receiptXmpp(mAppId, msgid);
            } catch (XMPPException e) {
                e.printStackTrace();
            }
        }
    }

    private static class UnBindUserTask implements Runnable {

        final NotificationService xmppManager;

        final String mAppId;

        private UnBindUserTask(NotificationService xmppManager, String mAppId) {
            this.xmppManager = xmppManager;
            this.mAppId = mAppId;
        }

        public void run() {
            try {
                xmppManager.unBindUserXmpp(mAppId);
            } catch (XMPPException e) {
                e.printStackTrace();
            }
        }
    }

    private static class BindUserTask implements Runnable {

        final NotificationService xmppManager;

        final String mCasToken;

        final String mAppId;

        private BindUserTask(NotificationService xmppManager, String appId, String casToken) {
            this.xmppManager = xmppManager;
            this.mAppId = appId;
            this.mCasToken = casToken;
        }

        public void run() {
            try {
                xmppManager.bindUserXmpp(mAppId, mCasToken);
            } catch (XMPPException e) {
                e.printStackTrace();
            }
        }
    }

    private PhoneStateListener phoneStateListener;
    private ExecutorService executorService;
    private TaskSubmitter taskSubmitter;

    /**
     * Receivers, the listener and the single-thread executor are built at construction, before
     * onCreate, so onCreate and stop find them non-null.
     */
    public NotificationService() {
        Log.d("NotificationService", "NotificationService()");
        connectivityReceiver = new ConnectivityReceiver(this);
        phoneStateListener = new PhoneStateChangeListener(this);
        executorService = Executors.newSingleThreadExecutor();
        taskSubmitter = new TaskSubmitter(this);
    }

    /**
     * Assigned in onCreate; getService returns null until the first instance has been created.
     */
    static NotificationService notificationService;

    public static NotificationService getService() {
        return notificationService;
    }

    @Override
    public IBinder onBind(Intent intent) {

        return new LocalBinder();

    }

    private TelephonyManager telephonyManager;

    public TaskSubmitter getTaskSubmitter() {
        return taskSubmitter;
    }

    public String getDeviceId_2() {
        return deviceId;
    }

    private String deviceId;

    @Override
    public void onCreate() {
        Log.d("NotificationService", "onCreate()");
        notificationService = this;
        Log.d("NotificationService", "NotificationService start Heartbeat alarm.");
        // Cancelling an alarm with an equal PendingIntent before scheduling leaves only one
        // repeating alarm when onCreate runs again. With heartbeatInterval at 60000 ms, the first
        // broadcast fires one minute after now on the boot-relative clock and then once a minute,
        // waking the device.
        AlarmManager am = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setAction("cyvofen.cpsc.arui.alarm.action");
        PendingIntent sender = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
        am.cancel(sender);
        long firstime = SystemClock.elapsedRealtime();
        firstime += heartbeatInterval;
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime, heartbeatInterval, sender);
        this.deviceId = NotificationUtil.getDeviceId(this);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Falls back when the id is null, blank or only zeros, such as "000000000000000": the
        // result is "EMU" followed by a random long seeded from the clock, which may be negative.
        if (deviceId == null || deviceId.trim().length() == 0 || deviceId.matches("0+"))
            deviceId = "EMU" + new Random(System.currentTimeMillis()).nextLong();
        // Created here, so addTask and runTask must not run before onCreate.
        taskList = new ArrayList<Runnable>();
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);

        IntentFilter intent2 = new IntentFilter();
        intent2.addAction(NotificationConstants.XKCPS_HEARTBEAT_ACTION);
        // Each heartbeat broadcast queues a HeartbeatTask; stop unregisters this receiver.
        registerReceiver(heartbeatReceiver, intent2);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (cloudPushIf == null) {
            Log.d("NotificationService", "bindService 1 cloudPushConn");
            Intent intent2 = new Intent();
            // Binds to the package of an XmppManagerService already running on the device if one
            // is found, otherwise to the copy in this package.
            String pkgName = getRunningCloudPushServicePkg(this);
            if (pkgName == null)
                pkgName = getPackageName();
            Log.d("NotificationService", "cloudPushIf pkgName =" + pkgName);
            ComponentName comName = new ComponentName(pkgName, XmppManagerService.class.getName());
            intent2.setComponent(comName);
            bindService(intent2, cloudPushConn, Context.BIND_AUTO_CREATE);
        } else {
            // Rebinds when an interface is still held but the bound flag was cleared, as after an
            // exception in onServiceConnected.
            if (!isBindService) {
                Log.d("NotificationService", "bindService 2 cloudPushConn");
                Intent intent2 = new Intent();
                String pkgName = getRunningCloudPushServicePkg(this);
                if (pkgName == null)
                    pkgName = getPackageName();
                Log.d("NotificationService", "cloudPushIf pkgName =" + pkgName);
                ComponentName comName = new ComponentName(pkgName, XmppManagerService.class.getName());
                intent2.setComponent(comName);
                bindService(intent2, cloudPushConn, Context.BIND_AUTO_CREATE);
            }
        }

        // Only an interface from an earlier bind reaches this block; a bind requested above
        // completes asynchronously and reconnects from onServiceConnected instead.
        if (cloudPushIf != null) {

            if (!isAuthenticated()) {
                // reconnect at most once every 15 seconds
                long during = System.currentTimeMillis() - lastActive;
                // lastActive starts at construction time. A call 20000 ms after the last attempt
                // reconnects and resets the timer, while one 10000 ms after it waits.
                if (during >= 1000 * 15) {
                    Log.i("NotificationService", "***** 连接检测 *****: 重新建立网络连接");
                    lastActive = System.currentTimeMillis();
                    connect();
                }
            }
        }
        // A heartbeat is queued on every start; with no interface bound, heartbeatXmpp throws and
        // the task only prints the exception.
        heartbeat();
        // 1 is START_STICKY, so the system recreates the service after killing it.
        return 1;

    }

    @Override
    public void onDestroy() {

        stop();
        Log.d("NotificationService", getPackageName() + "推送服务onDestroy");
    }

    @Override
    public void onRebind(Intent intent) {
        Log.d("NotificationService", getPackageName() + "推送服务onRebind");
    }

    /**
     * HeartbeatTask ignores the return value. On an IPC failure this asks the remote side to
     * disconnect, then reports the failure by throwing.
     */
    private int heartbeatXmpp() throws XMPPException {
        if (cloudPushIf == null)
            throw new XMPPException("心跳异常");
        try {
            cloudPushIf.sendHeartbeat();
            return 0;

        } catch (RemoteException e) {
            Log.e("NotificationService", "heartbeatXmpp", e);

            try {
                cloudPushIf.disconnect();
            } catch (RemoteException e1) {
                Log.e("NotificationService", "heartbeatXmpp.disconnect", e1);
            }
            throw new XMPPException("心跳异常");
        }
    }

    /**
     * Makes sure a host is set before connecting. A non-zero result and an IPC failure both end in
     * XMPPException; the first is thrown directly and passes the RemoteException handler.
     */
    private int connectXmpp() throws XMPPException {
        try {

            initConfig();

            if (cloudPushIf.connect(NotificationConstants.XMPPHOST, NotificationConstants.XMPPPORT) != 0) {
                throw new XMPPException("连接异常");
            }
            return 0;
        } catch (RemoteException e) {
            Log.e("NotificationService", "connectXmpp", e);
        }
        throw new XMPPException("连接异常");
    }

    /**
     * Fills XMPPHOST only when it is empty: first from the XML configuration, then from the first
     * entry of XMPPHOSTS.
     */
    private void initConfig() {
        if (StringUtil.isEmpty(NotificationConstants.XMPPHOST)) {
            XmlConfigUtil.initConfig(NotificationService.this);
            if (StringUtil.isEmpty(NotificationConstants.XMPPHOST)) {
                NotificationConstants.XMPPHOST = NotificationConstants.XMPPHOSTS[0];
            }
        }
    }

    /**
     * Connects if needed. If the remote side still reports no connection after that, the login is
     * skipped and 0 is returned. The password is derived from the user name by getDeviceMD5PWD.
     */
    private int loginXmpp(String usernameStr) throws XMPPException {
        try {

            if (!isConnected())
                connectXmpp();

            if (isConnected()) {
                String md5 = NotificationUtil.getDeviceMD5PWD(usernameStr);
                if (cloudPushIf.login(usernameStr, md5, "1001,10001") != 0) {
                    throw new XMPPException("登陆异常");
                }
            }
            return 0;
        } catch (RemoteException e) {
            Log.e("NotificationService", "login", e);
        }
        throw new XMPPException("登陆异常");
    }

    /**
     * Null arguments return 1 without any IPC; a non-zero remote result or an IPC failure throws.
     */
    private int bindUserXmpp(String appId, String casToken) throws XMPPException {

        if (appId == null || casToken == null) {
            Log.d("NotificationService", "bindUserXmpp参数为空");
            return 1;
        }

        try {
            if (cloudPushIf.bindUser(appId, casToken) != 0) {
                throw new XMPPException("绑定异常");
            }

            return 0;
        } catch (RemoteException e) {
            Log.e("NotificationService", "bindUserXmpp", e);
        }
        throw new XMPPException("绑定异常");
    }

    /**
     * Same contract as bindUserXmpp: nulls give 1, and a remote failure throws.
     */
    private int receiptXmpp(String appId, String msgid) throws XMPPException {

        if (appId == null || msgid == null) {
            Log.d("NotificationService", "receiptXmpp参数为空");
            return 1;
        }

        try {
            if (cloudPushIf.receipt(appId, msgid) != 0) {
                throw new XMPPException("回执异常");
            }

            return 0;
        } catch (RemoteException e) {
            Log.e("NotificationService", "receiptXmpp", e);
        }
        throw new XMPPException("回执异常");
    }

    /**
     * Same contract as bindUserXmpp for a single argument.
     */
    private int unBindUserXmpp(String appIds) throws XMPPException {

        if (appIds == null) {
            Log.d("NotificationService", "unBindUserXmpp参数为空");
            return 1;
        }

        try {
            if (cloudPushIf.unBindUser(appIds) != 0) {
                throw new XMPPException("解绑异常");
            }
            return 0;
        } catch (RemoteException e) {
            Log.e("XmppManagerService", "unBindUserXmpp", e);
        }
        throw new XMPPException("解绑异常");
    }

    public static Intent getIntent() {
        return new Intent(NotificationService.SERVICE_NAME);
    }

    /**
     * Dropped silently unless authenticated at call time; authentication is not checked again when
     * the task runs later.
     */
    public void bindUser(String appId, String casToken) {
        if (!isAuthenticated())
            return;
        submitBindUserTask(appId, casToken);
    }

    /**
     * Unlike bindUser and unBindUser, queued without an authentication check.
     */
    public void receipt(String appId, String msgid) {
        submitReceiptTask(appId, msgid);
    }

    public void unBindUser(String appId) {
        if (!isAuthenticated())
            return;
        submitUnBindUserTask(appId);
    }

    private BroadcastReceiver connectivityReceiver;

    private BroadcastReceiver heartbeatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            heartbeat();
        }
    };

    private ICloudPushService cloudPushIf;

    /**
     * isBindService is set before the interface is read and cleared if that fails, so the next
     * onStartCommand rebinds. A fresh binding triggers a login when the remote side is not
     * authenticated.
     */
    private ServiceConnection cloudPushConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("NotificationService", "绑定Service : cloudPushConn");
            isBindService = true;
            try {
                cloudPushIf = ICloudPushService.Stub.asInterface(service);
                if (!isAuthenticated()) {
                    Log.i("NotificationService", "连接未建立，建立网络连接");
                    connect();
                }
            } catch (Exception e) {
                isBindService = false;
                Log.e("NotificationService", "绑定Service异常", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("NotificationService", "解绑Service : cloudPushConn");
            // Clearing the interface makes isConnected and isAuthenticated report false and sends
            // the next onStartCommand down the first bind path.
            isBindService = false;
            cloudPushIf = null;
        }
    };

    /**
     * Read only in onCreate, so a later change does not alter the running alarm.
     */
    private int heartbeatInterval = 1 * 60 * 1000;

    /**
     * FIFO queue used by addTask and runTask. It is guarded, together with running and futureTask,
     * by synchronizing on the list itself.
     */
    private List<Runnable> taskList;

    public List<Runnable> getTaskList() {
        return taskList;
    }

    public Future<?> getFutureTask() {
        return futureTask;
    }

    private Future<?> futureTask;

    private boolean running = false;

    private boolean isBindService = false;

    /**
     * Time of the last reconnect attempt from onStartCommand, used to limit how often it
     * reconnects.
     */
    private long lastActive = System.currentTimeMillis();

    /**
     * Submits a login directly, then starts the next queued task, if any.
     */
    public void reregisterAccount() {
        submitLoginTask();
        runTask();
    }

    /**
     * Clears running and futureTask, then removes the head of taskList and submits it; with an
     * empty list the service stays idle. The queue only advances when this method is called.
     */
    public void runTask() {
        synchronized (taskList) {
            running = false;
            futureTask = null;
            if (!taskList.isEmpty()) {
                Runnable task = taskList.get(0);
                taskList.remove(0);
                running = true;
                futureTask = taskSubmitter.submit(task);
            }
        }
    }

    public boolean isAuthenticated() {
        try {
            if (cloudPushIf != null)
                return cloudPushIf.isAuthenticated();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    private void submitReceiptTask(String appId, String msgid) {
        taskSubmitter.submit(new ReceiptTask(this, appId, msgid));
    }

    private void submitBindUserTask(String appId, String casToken) {
        taskSubmitter.submit(new BindUserTask(this, appId, casToken));
    }

    private void submitUnBindUserTask(String appId) {
        taskSubmitter.submit(new UnBindUserTask(this, appId));
    }

    private void submitHeartbeatTask() {
        taskSubmitter.submit(new HeartbeatTask(this));
    }

    private void submitLoginTask() {
        taskSubmitter.submit(new LoginTask(this));
    }

    /**
     * Submits directly only when idle with nothing queued, so queued tasks keep their order behind
     * the running one.
     */
    private void addTask(Runnable runnable) {
        synchronized (taskList) {
            if (taskList.isEmpty() && !running) {
                running = true;
                futureTask = taskSubmitter.submit(runnable);
            } else {
                taskList.add(runnable);
            }
        }
    }

    private static long interval = 1024L;
    private final static long max = 1048576L;

    /**
     * Disconnect is queued before shutdown because shutdown still runs tasks already submitted;
     * TaskSubmitter turns any later submission into null.
     */
    private void stop() {
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(heartbeatReceiver);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        disconnect();
        unbindService(cloudPushConn);
        executorService.shutdown();
    }

    /**
     * Scans up to 10000 running services and returns the package of the first one whose class name
     * equals XmppManagerService, or null when none match.
     */
    private String getRunningCloudPushServicePkg(Context mContext) {
        ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(10000);
        if (runningService.size() <= 0) {
            return null;
        }
        String pkgName = null;
        for (int i = 0; i < runningService.size(); i++) {

            if (runningService.get(i).service.getClassName().equals(CP_SERVICE_NAME)) {
                pkgName = runningService.get(i).service.getPackageName();//正在运行的CloudPush服务
                break;
            }
        }
        return pkgName;
    }

    /**
     * Creates an executor lazily when the field is null; otherwise returns the existing one even
     * if it is shut down, which TaskSubmitter checks.
     */
    public ExecutorService getExecutorService() {
        if (executorService == null)
            executorService = Executors.newSingleThreadExecutor();
        return executorService;
    }

    /**
     * Checks up to 6000 running services and keeps scanning after a match, so each matching entry
     * is logged.
     */
    public boolean isServiceRunning(Context context, String  serviceClassName){
        boolean flag=false;
        ActivityManager am=(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for(ActivityManager.RunningServiceInfo info:am.getRunningServices(6000)){
            if(info.service.getClassName().equals(serviceClassName)){
                flag=true;
                Log.d("Service进程", "" + info.service.getClassName());
            }
        }
        return flag;
    }
}
