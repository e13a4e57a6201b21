/*
 * Keeps one process-wide instance, built by init(context), that the rest of the app reaches
 * through getInstance(); calling getInstance() before init returns null. It tracks live activities
 * in creation order so screens can be closed from the newest back, defines the versioned SQLite
 * schema, opens per-caregiver databases, and configures the image loader once. It also drives the
 * AnyChat SDK: initAnyChatSdk fetches an app id over Retrofit and then creates the SDK,
 * startAnyChatLoginProgress connects and logs in with a 10-second retry, and the SDK callbacks
 * keep the shared started flag in step with the connection. uploadILog gathers logcat lines for
 * one tag into a CrashInfo.
 */
package cyvofen.com.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.soltetra.anychat.AnyChatBaseEvent;
import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.bussinesscenter.BussinessCenter;
import com.soltetra.util.ConfigEntity;
import com.soltetra.util.LoginVideoInfo;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cyvofen.com.im.rest.CrashInfo;
import cyvofen.com.im.rest.Rest;
import cyvofen.com.im.util.AppSettingUtil;
import cyvofen.com.im.util.CommonUtil;

public final class Initialization implements AnyChatBaseEvent{

    /**
     * Schema script: row i holds the statements that move a database from version i to i+1, and
     * the helper's version is the number of rows, currently 8. New changes go in a new row at the
     * end, because editing an existing row has no effect on databases already past it.
     */
    private static String[][] SQL;

    /**
     * One worker thread, so tasks handed out through getExecutor() run one at a time in submission
     * order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Context context;
    /**
     * Registered activities, oldest first. The list is synchronized per call, but the loops below
     * that walk it by index are not atomic as a whole.
     */
    private List<Activity> activityList;
    private static Initialization initialization;
    private  boolean downloadEncyclopedia = true;
    /**
     * Written by the SDK connect, login and link-close callbacks and read by the login retry
     * timer. It is static, so one value is shared across the process.
     */
    public static boolean started=false;
    public AnyChatCoreSDK anychat;
    private String strUserName;
    private  String userid;
    private  int timestamp;
    private  String sigstr;

    private boolean showNumber = true;

    /**
     * 保存曾经被点击人的阅读的报告id的set
     */
    public static  Set<String> reportUpdateHistory = new HashSet<String>();

    /**
     * Stays empty until the app-id request succeeds; an empty value is what makes initAnyChatSdk
     * send the request.
     */
    public String appid="";
    public boolean bNeedRelease = false;

    LinkedHashMap<String, SQLiteOpenHelper> helperLinkedHashMap = new LinkedHashMap<>();


    private Initialization(Context context) {
        this.context = context;
        this.activityList = Collections.synchronizedList(new ArrayList<Activity>());
    }

    public static void init(Context context) {
        // Double-checked creation under the class lock, so concurrent first calls build only one
        // instance. Later calls do nothing, even with a different context.
        if (initialization == null) {
            synchronized(Initialization.class) {
                if (initialization == null) {
                    SQL = new String[][]{{
                            "CREATE TABLE IF NOT EXISTS message " +
                                    "(question_id varchar NOT NULL," +
                                    "local_id integer,server_id integer," +
                                    "content varchar,send_status integer,category " +
                                    "varchar,visibility integer,sender_id varchar,is_read " +
                                    "integer,is_read_detail integer," +
                                    "receiver_id varchar,message_type varchar,message_format varchar," +
                                    "message_level varchar,media_duration integer," +
                                    "push_target_category integer,send_time integer,opt_time integer)"
                            },{
                            "CREATE TABLE bloodPressure (bpmId varchar PRIMARY KEY," +
                                    "personCode varchar," +
                                    "sourceType varchar," +
                                    "testTime integer," +
                                    "highPressureValue integer," +
                                    "lowPressureValue integer," +
                                    "pulseRateValue integer," +
                                    "equCode varchar," +
                                    "isUpload integer" +
                                    ")"
                            ,
                            "CREATE TABLE bloodGlucose (bsmId varchar PRIMARY KEY," +
                                    "personCode varchar," +
                                    "sourceType varchar," +
                                    "testTime integer," +
                                    "bloodSugarvalue integer," +
                                    "sugarEventTypeCode varchar," +
                                    "sugarTypeCode varchar," +
                                    "equCode varchar," +
                                    "isUpload integer" +
                                    ")",
                            "CREATE TABLE hygeaReportObjectTable(reportMark varchar PRIMARY KEY," +
                                    "personPHRCode varchar," +
                                    "checkupDate varchar," +
                                    "checkupNo varchar," +
                                    "resourceOrgCode varchar," +
                                    "resourceOrgName varchar," +
                                    "optTime varchar," +
                                    "fileType varchar," +
                                    "filePath varchar," +
                                    "checkupTime varchar," +
                                    "dataType varchar," +
                                    "_id varchar" +
                                    ")",
                            "CREATE TABLE imagesTable(reportMark varchar," +
                                    "sortOrder INTEGER," +
                                    "fileUrl varchar," +
                                    "filePath varchar," +
                                    "fileType varchar," +
                                    "optTime varchar," +
                                    "fileId varchar," +
                                    "FOREIGN KEY (reportMark) REFERENCES hygeaReportObjectTable(reportMark) ON DELETE CASCADE" +
                                    ")",
                            "ALTER TABLE hygeaReportObjectTable ADD COLUMN checkupType VARCHAR DEFAULT 0",
                            "ALTER TABLE hygeaReportObjectTable ADD COLUMN readState INTEGER",
                            "ALTER TABLE imagesTable ADD COLUMN imageState INTEGER"
                    },{
                            "CREATE TABLE IF NOT EXISTS channel_message " +
                                    "(id integer NOT NULL," +
                                    "channel_code varchar," +
                                    "title varchar," +
                                    "sub_title varchar," +
                                    "content varchar," +
                                    "action_type varchar," +
                                    "is_read varchar," +
                                    "receiver_phrcode varchar," +
                                    "send_time varchar," +
                                    "sender_header_url varchar," +
                                    "sender_person_name varchar," +
                                    "sender_phrcode varchar," +
                                    "templet_type varchar," +
                                    "content_json varchar)"
                    },{
                            "ALTER TABLE message ADD COLUMN img_url VARCHAR DEFAULT 0"
                    },{
                            "ALTER TABLE message ADD localPath varchar"
                    },{
                            "ALTER TABLE message ADD COLUMN isDel integer DEFAULT 0"
                    },{
                            "ALTER TABLE message ADD COLUMN chat_code varchar DEFAULT 0"
                    },{
                            "ALTER TABLE message ADD COLUMN photo_url varchar",
                            "ALTER TABLE message ADD COLUMN description varchar",
                            "ALTER TABLE message ADD COLUMN outpatient_caregiver_code varchar",
                            "ALTER TABLE message ADD COLUMN valid_num integer",
                            "ALTER TABLE message ADD COLUMN full_path_content_url varchar",
                    }};

                    // SQL is filled before the instance is assigned, so any helper built from
                    // getSQLiteOpenHelper finds the schema script in place.
                    initialization = new Initialization(context);

                    // Image loader for the whole app: three threads at lowered priority, newest
                    // requests first (LIFO), one cached size per image in memory, and an unlimited
                    // disk cache in the app image directory with MD5-hashed file names.
                    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                            .threadPoolSize(3)
                            .threadPriority(Thread.NORM_PRIORITY - 2)
                            .tasksProcessingOrder(QueueProcessingType.LIFO)
                            .denyCacheImageMultipleSizesInMemory()
                            .diskCache(new UnlimitedDiskCache(new File(CommonUtil.getImageDirectory()), null, new Md5FileNameGenerator()))
                            .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                            .build();
                    // Runs only inside the once-only block, so the loader is configured a single
                    // time.
                    ImageLoader.getInstance().init(config);
                }
            }
        }
    }

    public static Initialization getInstance() {
        return initialization;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 创建数据库
     */
    public synchronized SQLiteOpenHelper getSQLiteOpenHelper() {
        // Databases are per caregiver: with a caregiver code such as C01 the file is C01.db, and
        // without a code hygea.db is used.
        String dbname = "hygea.db";
        String caregiveCode = AppSettingUtil.getCaregiverCode(context);
        if (caregiveCode != null) {
            dbname = caregiveCode+".db";
            // Before opening, a file of the same name under /sdcard/hygea/log is moved into the
            // app database directory when the app has no such database yet.
            moveDatabase(new File("/sdcard/hygea/log/"+dbname), context.getDatabasePath(dbname));
        }
        // A new helper object is returned on each call. Its version is SQL.length, so appending a
        // row to SQL triggers onUpgrade on the next open of an existing database.
        return new SQLiteOpenHelper(context, dbname, null, SQL.length) {
            // A fresh database is built by replaying every row of SQL from version 0, so new
            // installs and upgraded databases end with the same schema.
            @Override
            public void onCreate(SQLiteDatabase db) {
                //升级数据库，升级默认创建第一个版本库
                onUpgrade(db,0,SQL.length);
            }
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                Log.e("SQLiteOpenHelper", "oldVersion:" + oldVersion + " newVersion:" + newVersion);
                // Applies rows oldVersion through newVersion-1 in order. For example, a version 3
                // database opened at version 8 runs rows 3 to 7, adding img_url, localPath, isDel,
                // chat_code and the five columns of the last row to message.
                int version = oldVersion;
                while (version < newVersion) {
                    String[] strings = SQL[version];
                    for (String s: strings) {
                        db.execSQL(s);
                    }
                    version++;
                }
            }
        };
    }
    /**
     * Moves the database only when the source exists and the target main file does not, so an
     * existing app database file is left alone.
     */
    private static void moveDatabase(File from, File to) {
        if (!from.exists() || to.exists()) {
            return;
        }
        File dir = to.getParentFile();
        // Creates the target directory if it is missing. If it cannot be created, the move is
        // dropped and the source stays where it is.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        // The main file is copied last, so if copying stops midway the target main file is still
        // missing and the next call retries the move.
        String[] suffixes = {"-journal", "-wal", "-shm", ""};
        try {
            for (String suffix : suffixes) {
                File source = new File(from.getPath() + suffix);
                if (source.exists()) {
                    copyFile(source, new File(to.getPath() + suffix));
                }
            }
            // Sources are deleted only after every copy has succeeded; the results of the deletes
            // are not checked.
            for (String suffix : suffixes) {
                new File(from.getPath() + suffix).delete();
            }
        } catch (IOException e) {
            // On a failed copy the partial targets are removed and the source files are kept, so a
            // later call can try again.
            for (String suffix : suffixes) {
                new File(to.getPath() + suffix).delete();
            }
            e.printStackTrace();
        }
    }

    /**
     * Copies in 8 KB chunks, creating or overwriting the target. The nested finally blocks close
     * both streams even when a read or write throws.
     */
    private static void copyFile(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Called from BaseActivity.onCreate, so the newest activity is at the end of the list.
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    //从队列末尾依次关闭Activity，直到遇到Class1，再以它启动Class2
    public void removeAndStartActivity(Class<?> class1, Class<?> class2, Intent intent){
        // Matching uses the exact class, so subclasses of class1 are finished too. For [Main, A,
        // B] with class1 Main, B and A are finished with RESULT_OK and Main launches class2. If
        // class1 is absent, every activity is finished and nothing is started.
        for (int index= activityList.size()-1;index >= 0;index--) {
            Activity activity = activityList.get(index);
            if (activity.getClass() == class1) {
                intent.setClass(activity, class2);
                activity.startActivity(intent);
                break;
            }else {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                // Removing at the current index is safe in a downward walk, because only entries
                // already visited shift. For BaseActivity subclasses, finish() has already removed
                // the entry and this call finds nothing.
                activityList.remove(activity);
            }
        }
    }

    /**
     * The membership check makes repeated removal, as from both finish and onDestroy, harmless.
     */
    public void removeActivity(Activity activity) {
        if (activityList.contains(activity)) {
            activityList.remove(activity);
        }
    }
    public void exitApp() {
        /***退出时处理相关的逻辑***/
        downloadEncyclopedia=true;
        showNumber = true;
        /***退出时处理相关的逻辑 end***/
        try {
            // Finishes activities from newest to oldest. An exception stops the walk and is
            // printed, leaving the remaining activities open.
            int index = activityList.size()-1;
            while (index >= 0) {
                Activity activity = activityList.get(index);
                if (activity != null) {
                    activity.finish();
                    removeActivity(activity);
                }
                index--;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭除第一个以外的所有activity
     */
    public void closeActivtyExpMain() {
        try {
            int index = activityList.size()-1;
            // The index stops above 0, so the oldest registered activity survives: with [Main, A,
            // B], B and A are finished and Main remains.
            while (index > 0) {
                Activity activity = activityList.get(index);
                if (activity != null) {
                    activity.finish();
                    removeActivity(activity);
                }
                index--;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the newest registered activity, or null when none are registered.
     */
    public Activity getLastActivity() {
        if(activityList.size()>0){
            return activityList.get(activityList.size() - 1);
        }else{
            return null;
        }
    }



    public void initAnyChatSdk()  {
        // Work is done only while appid is empty. Once an id is stored, this call returns at once,
        // even if anychat is still null.
        if(TextUtils.isEmpty(appid)) {
            // The request is asynchronous, so the SDK is not ready when this method returns.
            // onFailure leaves appid empty, so a later call asks again.
            Rest.getAppId().enqueue(new Callback<LoginVideoInfo>() {
                @Override
                public void onResponse(Call<LoginVideoInfo> call, final Response<LoginVideoInfo> response) {
                    if(response != null) {
                        try {
                            LoginVideoInfo config  = response.body();
                            appid = config.getAppId();
                            // The SDK object is created and set up only once. Its event listener
                            // is this instance, which is how the callbacks below come to update
                            // started.
                            if(anychat == null) {
                                //初始化AnyChat SDK对象
                                anychat = AnyChatCoreSDK.getInstance(null);
                                //注册AnyChat核心事件
                                anychat.SetBaseEvent(Initialization.this);
                                //初始化组件
                                anychat.InitSDK(android.os.Build.VERSION.SDK_INT, 0);
                                //应用视频配置
                                ApplyVideoConfig();
                                //设置需要释放SDK
                                bNeedRelease = true;
                                //设置默认视频通话请求的APPID
                                AnyChatCoreSDK.SetSDKOptionString(300, appid);
                            }
                        }catch (Exception e) {
                            // Any exception during setup, such as a missing response body, resets
                            // both values so the next call starts over.
                            appid = "";
                            anychat = null;
                        }
                    }
                }
                @Override
                public void onFailure(Call<LoginVideoInfo> call, Throwable t) { }
            });
        }

    }

    public void startAnyChatLoginProgress(final String strUserName, String userid, final int timestamp, final String sigstr){
        // Credentials are stored in fields so the retry timer can log in again with the same
        // values.
        this.strUserName=strUserName;
        this.userid=userid;
        this.timestamp=timestamp;
        this.sigstr=sigstr;
        // Without an SDK, this branch only starts the setup and makes no login, so another call is
        // needed once anychat is set.
        if(anychat==null){
            initAnyChatSdk();
        }else {
            //开始连接AnyChat video server
            anychat.Connect("cloud.anychat.cn", 8906);
            //用户登录
            anychat.LoginEx(strUserName, userid.hashCode(), "", appid, timestamp, sigstr, "{userType:\"doctor\",phrCode:\"" + userid + "\"}");
            //如果10秒后 started任然为false 就 再次登录
            final Timer timer = new Timer();
            // The login passes userid.hashCode() as the numeric id, and userid again inside the
            // extra string. The task runs once on the timer's own thread 10000 ms later. If no
            // login callback has set started by then, it logs out and calls this method again,
            // which schedules another check, so attempts repeat every 10 seconds until login
            // succeeds.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling ends this timer's thread; each retry creates a new Timer.
                    timer.cancel();
                    if (!started) {
                        //结束AnyChat服务
                        startAnyChatLogoutProgress();
                        //重新登录
                        startAnyChatLoginProgress(Initialization.getInstance().strUserName,
                                Initialization.getInstance().userid,
                                Initialization.getInstance().timestamp,
                                Initialization.getInstance().sigstr);
                    }
                }
            }, 10000);
        }
    }

    /**
     * Requires a created SDK. The retry timer calls it before logging in again, and it also clears
     * the business center data.
     */
    public void startAnyChatLogoutProgress(){
        //退出AnyChat
        anychat.Logout();
        BussinessCenter.getBussinessCenter().realseData();
    }

    public void resetSdkCallBack(){
        // Re-registers only when the SDK exists, so calling this before setup does nothing.
        if (anychat!=null) {
            //重新注册AnyChat SDK回调方法
            anychat.SetBaseEvent(this);
        }
    }


    /**
     * Copies values from a new ConfigEntity into SDK options. It runs right after InitSDK in
     * initAnyChatSdk.
     */
    private void ApplyVideoConfig()
    {
        // 应用音视频参数配置
        ConfigEntity configEntity = new ConfigEntity();
        AnyChatCoreSDK.SetSDKOptionInt(35, configEntity.configMode);  //视频参数控制（分辨率、码率等）

        AnyChatCoreSDK.SetSDKOptionInt(40,configEntity.enableP2P);  // P2P设置
        AnyChatCoreSDK.SetSDKOptionInt(92,configEntity.videoOverlay); //设置覆盖模式
        //回声消除设置（参数：0-关闭回音消除，1-打开回音消除）
        AnyChatCoreSDK.SetSDKOptionInt(3,configEntity.enableAEC);
        //硬件编码
        AnyChatCoreSDK.SetSDKOptionInt(18,configEntity.useHWCodec);
        //视频本地旋转模式
        AnyChatCoreSDK.SetSDKOptionInt(94, configEntity.videorotatemode);
        //视频采集修复颜色偏移
        AnyChatCoreSDK.SetSDKOptionInt(96, configEntity.fixcolordeviation);
        //允许GPU加速视频显示处理
        AnyChatCoreSDK.SetSDKOptionInt(84, configEntity.videoShowGPURender);
        //自动旋转
        AnyChatCoreSDK.SetSDKOptionInt(98, configEntity.videoAutoRotation);

        AnyChatCoreSDK.SetSDKOptionInt(54, 0);
    }

    @Override
    public void OnAnyChatConnectMessage(boolean bSuccess)
    {
        // A failed connect clears started, so a pending retry timer will log in again.
        if(!bSuccess){
            Initialization.started=false;
        }
    }

    @Override
    public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode)
    {
        // Code 0 records the SDK user id and loads online friends before marking started. Code 200
        // clears started, and any other code leaves it as it was.
        if(dwErrorCode==0){
            BussinessCenter.selfUserId=dwUserId;
            BussinessCenter.getBussinessCenter().getOnlineFriendDatas();
            Initialization.started=true;
        }else if(dwErrorCode==200){
            Initialization.started=false;
        }
    }

    @Override
    public void OnAnyChatLinkCloseMessage(int dwErrorCode)
    {
        // A closed link clears started whatever the error code.
        Initialization.started=false;
    }

    /**
     * Room and online-user events are not acted on; the empty bodies only satisfy the interface.
     */
    @Override
    public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode){

    }

    @Override
    public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {

    }

    @Override
    public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {

    }



    /***
     * 收集指定TAG的日志并组装成CrashInfo
     */
    public void uploadILog(String Tag,String personCode,String personName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // 先拿到Ilog的数据
            ArrayList<String> cmd = new ArrayList<>();
            cmd.add("logcat");
            cmd.add("-d");//输出日志后退出
            // The filter spec keeps the given tag at info level and above and silences every other
            // tag, and -d dumps the current buffer and exits.
            cmd.add(Tag+":I *:S");//查询指定TAG日志

            // 清除日志的命令
            ArrayList<String> cmds = new ArrayList<String>();
            cmds.add("logcat");
            cmds.add("-c"); // 清除日志

            Process process = Runtime.getRuntime().exec(cmd.toArray(new String[cmd.size()]));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String outputLine = null;
            while ((outputLine = bufferedReader.readLine()) != null) {
                // For each line read, a separate logcat -c process is launched to clear the device
                // log buffer; these processes are not waited on.
                Runtime.getRuntime().exec(cmds.toArray(new String[cmds.size()]));
                stringBuilder.append(outputLine + "\n");
            }
            bufferedReader.close();
            process.destroy();


            // The report carries the collected lines as its stack message, the tag as its
            // exception name and the current time in milliseconds. App version and device IP are
            // left blank.
            CrashInfo crashInfo = new CrashInfo();
            crashInfo.setStackMsg(stringBuilder.toString());
            crashInfo.setAppId("com.cyvofen.XFConsultant");
            crashInfo.setAppVersion("");
            crashInfo.setDeviceOSVersion(Build.VERSION.RELEASE);
            crashInfo.setDeviceIp("");
            crashInfo.setPersonCode(personCode);
            crashInfo.setPersonName(personName);
            crashInfo.setExceptionTime(System.currentTimeMillis());
            crashInfo.setExceptionName(Tag);
            crashInfo.setDeviceInfo("android");
        } catch (Exception e) {
            // Any failure, including one from starting logcat, is printed and ends the method.
            e.printStackTrace();
        }
    }
}
