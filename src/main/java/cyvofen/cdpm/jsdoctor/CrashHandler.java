/*
 * Catches any exception that no thread handles, writes a text report of it to a file and then ends
 * the process. init stores the context, which must be the XkApplication because it is cast to it,
 * and installs this handler as the default for every thread. On a crash, saveCrashInfoToFile fills
 * a CrashInfo and the shared StringBuffer, with collectCrashDeviceInfo adding the MAC and model
 * lines first, then writes the buffer under the application's crash log path. fillIntent and
 * pullIntent copy a CrashInfo into and out of Intent extras under matching keys.
 */
package cyvofen.cdpm.jsdoctor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import cyvofen.com.im.rest.CrashInfo;
import cyvofen.com.im.thrift.XKBaseThriftSupport;

/**
 * Crash异常捕获类
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";

    /**
     * Private, so instances come only from getInstance.
     */
    private CrashHandler() {
    }

    private static final String CRASH_REPORTER_EXTENSION = ".log";
    private static final String CRASH_TIME = "crashTime";

    // CrashHandler实例
    private static CrashHandler INSTANCE;
    /**
     * Report text built up by collectCrashDeviceInfo and saveCrashInfoToFile. It is only appended
     * to, so everything written here ends up in the file.
     */
    private StringBuffer sb = new StringBuffer();
    private Context mContext;

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        // Creates the instance on the first call and returns that same one afterward.
        if (INSTANCE == null) {
            INSTANCE = new CrashHandler();
        }
        return INSTANCE;
    }

    /**
     * Must run before any crash, because mContext is used for the IP and MAC lookups and
     * application is used for the version and the crash directory.
     */
    public void init(Context ctx) {
        mContext = ctx;
        application = (XkApplication) ctx;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Failures while building the report are printed and swallowed, so the stack trace below
        // is still printed and the process is still killed.
        try {
            crashInfo = new CrashInfo();
            saveCrashInfoToFile(ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("<=================uncaughtException====================>");
        ex.printStackTrace();
        // Ending the process here means no other uncaught-exception handler runs, since the one
        // installed before init is never called.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    private CrashInfo crashInfo;

    /**
     * Writes every CrashInfo field as an extra. The keys must stay identical to those in
     * pullIntent; note that the person name travels under "name".
     */
    public static void fillIntent(Intent intent, CrashInfo info) {
        intent.putExtra("exceptionTime", info.getExceptionTime());
        intent.putExtra("exceptionName", info.getExceptionName());
        intent.putExtra("deviceType", info.getDeviceType());
        intent.putExtra("deviceOSVersion", info.getDeviceOSVersion());
        intent.putExtra("deviceInfo", info.getDeviceInfo());
        intent.putExtra("appVersion", info.getAppVersion());
        intent.putExtra("appId", info.getAppId());
        intent.putExtra("deviceIp", info.getDeviceIp());
        intent.putExtra("stackMsg", info.getStackMsg());
        intent.putExtra("personCode", info.getPersonCode());
        intent.putExtra("name", info.getPersonName());
    }


    public static void pullIntent(CrashInfo info, Intent intent) {
        // Missing extras leave the time at 0 and every string field at null.
        info.setExceptionTime(intent.getLongExtra("exceptionTime", 0));
        info.setExceptionName(intent.getStringExtra("exceptionName"));
        info.setDeviceType(intent.getStringExtra("deviceType"));
        info.setDeviceOSVersion(intent.getStringExtra("deviceOSVersion"));
        info.setDeviceInfo(intent.getStringExtra("deviceInfo"));
        info.setAppVersion(intent.getStringExtra("appVersion"));
        info.setAppId(intent.getStringExtra("appId"));
        info.setDeviceIp(intent.getStringExtra("deviceIp"));
        info.setStackMsg(intent.getStringExtra("stackMsg"));
        info.setPersonCode(intent.getStringExtra("personCode"));
        info.setPersonName(intent.getStringExtra("name"));
    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex
     * @return 返回文件名称
     */
    private String saveCrashInfoToFile(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);

        // The full trace of ex is printed first, then the trace of each cause in its chain,
        // walking until getCause returns null.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();

        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }

        String result = writer.toString();
        printWriter.close();

        // App id, person name, exception name and device info get fixed text. Only the trace,
        // version, OS release, IP, user id and time vary with the crash.
        crashInfo = new CrashInfo();
        crashInfo.setStackMsg(result);
        crashInfo.setAppId("com.cyvofen.XFConsultant");
        crashInfo.setAppVersion(getVersion());
        crashInfo.setDeviceOSVersion(Build.VERSION.RELEASE);
        crashInfo.setDeviceIp(getIpAddress());
        crashInfo.setPersonCode(XKBaseThriftSupport.getUserId());
        crashInfo.setPersonName("Nobody");
        crashInfo.setExceptionTime(System.currentTimeMillis());

        crashInfo.setExceptionName("Exception");
        crashInfo.setDeviceInfo("DeviceInfo");

        // Must come after crashInfo is set, because it writes the device type into it, and before
        // the crashTime line, so MAC and model come first in the file.
        collectCrashDeviceInfo(mContext);

        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sb.append("crashTime=").append(formatter.format(new Date())).append("\n").append("STACK_TRACE=").append(result);

        try {
            // The name carries the current time in milliseconds, so reports written in different
            // milliseconds get different files.
            String fileName = "crash-" + System.currentTimeMillis() + CRASH_REPORTER_EXTENSION;
            String baseCrashDir = application.getCrashLogBasePath();
            File reportFile = new File(baseCrashDir, fileName);

            FileOutputStream trace = new FileOutputStream(reportFile);
            trace.write(sb.toString().getBytes("utf-8"));
            trace.flush();
            trace.close();
            // Returns the file name on success. Any failure while opening or writing is logged and
            // leads to null.
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "an error occured while writing report file...", e);
        }
        return null;
    }

    private XkApplication application;


    /**
     * 获取当前设备的MAC 地址
     *
     * @return 当前设备的MAC 地址
     */
    public static String getLocalMacAddress(Context mContext) {
        // Returns whatever the Wi-Fi connection info reports. collectCrashDeviceInfo skips its
        // line when this is null.
        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * 获取Ip方法
     */
    public String getIpAddress() {
        WifiManager wifiManager = (WifiManager) mContext
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // With no connection info, the IP is an empty string.
        if (wifiInfo != null) {
            int ipAddress = wifiInfo.getIpAddress();
            String ip = intToIp(ipAddress);
            return ip;
        } else {
            return "";
        }

    }

    private String intToIp(int i) {

        // The lowest byte is printed first, so bytes 01 02 03 04 from low to high give 1.2.3.4.
        // Each & 0xFF keeps every part in 0 to 255 even when shifting a negative value brings in
        // sign bits.
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
                + "." + (i >> 24 & 0xFF);
    }

    /**
     * 收集设备参数信息
     *
     * @param ctx
     */
    public void collectCrashDeviceInfo(Context ctx) {
        String MacAddress = getLocalMacAddress(ctx);
        if (MacAddress != null) {
            sb.append("MAC=" + MacAddress + "\n");
        }
        String petName = android.os.Build.MODEL;
        if (petName != null) {
            sb.append("petname=" + petName + "\n");
        }
        // The device type is the model name as is, which may be null.
        crashInfo.setDeviceType(petName);
    }

    /**
     * 获取对应App的版本号
     *
     **/
    public String getVersion() {
        try {
            // Reads this package's versionName through application. If the package is not found,
            // it returns an empty string.
            PackageManager manager = application.getPackageManager();
            PackageInfo info = manager.getPackageInfo(application.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
