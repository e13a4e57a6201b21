/*
 * Provides static helpers: dp-to-pixel and text trimming, an MD5 hex digest, duration, date and
 * age formatting, server-time parsing, device and app state checks, and folders and file I/O under
 * external storage. Every folder getter resolves a key through config(), which loads
 * assets/config.properties once into a static field, falls back to a built-in default, and creates
 * the directory before returning its path. The file helpers share copy() for the byte loop and
 * closeQuietly() for closing, and turn read or write errors into a null result. Both server-time
 * methods go through parseTime(), which tries patterns in order and returns 0 when none fits.
 */
package cyvofen.com.im.util;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import cyvofen.cdpm.jsdoctor.BuildConfig;
import cyvofen.client.AppConfig;
import cyvofen.com.im.Initialization;
import okhttp3.ResponseBody;

/**
 * 通用工具：尺寸、文本、时间、文件目录与文件读写、设备与应用状态。
 * <p>
 * 文件都放在外部存储的应用目录下（assets/config.properties 的 app.folder 与 app.folder.cache），
 * 目录在第一次用到时创建。
 */
public final class CommonUtil {

    /**
     * Fallbacks when config.properties lacks a folder key; both are resolved under the external
     * storage root, and the cache default lies inside the app default.
     */
    private static final String DEFAULT_APP_FOLDER = "/cyvofen/one.app/";
    private static final String DEFAULT_CACHE_FOLDER = "/cyvofen/one.app/cache";

    /**
     * Name of the preference file for showTipGuide and saveTipGuide, whose keys are caregiver
     * codes.
     */
    private static final String PREFS_TIP_GUIDE = "tip_guide";

    /**
     * Loaded lazily by config() and kept for the life of the process; guarded by that method's
     * class lock.
     */
    private static Properties config;

    // ---------------------------------------------------------------- 尺寸与文本

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // plus 0.5 gives 28 rather than 27.
        return (int) (dpValue * scale + 0.5f);
    }

    public static boolean isEmptyWithTrim(String str) {
        // Whitespace-only text counts as empty, unlike TextUtils.isEmpty.
        return str == null || str.trim().length() == 0;
    }

    public static String getString(Context context, int resId, Object... formatArgs) {
        return context.getResources().getString(resId, formatArgs);
    }

    /**
     * Removes every copy of suffix from the end of str: ("a\n\n", "\n") gives "a".
     */
    public static String trimEnd(String str, String suffix) {
        // An empty suffix returns early because every string ends with "", so the loop would never
        // stop.
        if (str == null || TextUtils.isEmpty(suffix)) {
            return str;
        }
        while (str.endsWith(suffix)) {
            str = str.substring(0, str.length() - suffix.length());
        }
        return str;
    }

    /**
     * Cuts text longer than maxLength to maxLength characters followed by ellipsis ("…" when
     * ellipsis is null).
     */
    public static String textEllipsize(String text, String ellipsis, int maxLength) {
        // Text exactly maxLength long is kept whole; ("abcdef", null, 3) gives "abc…", so the
        // result is maxLength plus the ellipsis length.
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + (ellipsis == null ? "…" : ellipsis);
    }

    public static String getMD5(String info) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes, so the digest does not depend on the device's default
            // charset; the result is 32 lowercase hex characters.
            byte[] digest = md.digest(info.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF turns the signed byte into 0..255, so -1 gives "ff" rather
                // than "ffffffff".
                String hex = Integer.toHexString(0xFF & b);
                // Single-digit values get a leading zero so each byte takes two characters: 0x0a
                // becomes "0a", not "a".
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            // Either failure yields an empty string instead of an exception.
            return "";
        }
    }

    /**
     * The name the image loader's disk cache gives to the image at this url.
     */
    public static String getImageMD5Name(String url) {
        return new Md5FileNameGenerator().generate(url);
    }

    // ---------------------------------------------------------------- 时间

    /**
     * A duration in seconds as text: 3725 gives "1小时2分5秒", 65 gives "1分5秒", 5 gives "5秒".
     */
    public static String formatDateTime(int seconds) {
        // Negative input is clamped, so -5 gives "0秒".
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        // Minutes are what is left after whole hours: 3725 % 3600 = 125, 125 / 60 = 2, and 3725 %
        // 60 = 5 seconds.
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        // Minutes appear whenever hours do, even as zero: 3605 gives "1小时0分5秒".
        if (hours > 0 || minutes > 0) {
            sb.append(minutes).append("分");
        }
        sb.append(secs).append("秒");
        return sb.toString();
    }

    /**
     * A moment (milliseconds) as "yyyy-MM-dd HH:mm".
     */
    public static String formatDateTime1(long millis) {
        // Formats in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * The time of a message: today "HH:mm", yesterday "昨天 HH:mm", earlier this year
     * "M月d日 HH:mm", other years "yyyy年M月d日 HH:mm".
     */
    public static String formatMessageDate(Context context, long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add also rolls the year back, so on the first day of a year yesterday is the
        // last day of the year before.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String hourMinute = new SimpleDateFormat("HH:mm", Locale.CHINA).format(time.getTime());
        if (isSameDay(now, time)) {
            return hourMinute;
        }
        if (isSameDay(yesterday, time)) {
            return "昨天 " + hourMinute;
        }
        // Future times that are not today fall through to these year-based branches as well.
        if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(time.getTime());
        }
        return new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA).format(time.getTime());
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        // Year plus day of year, both in the default time zone, decides whether two instants share
        // one calendar day.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" shown as "yyyy年MM月dd日" (style 0). Null or empty gives
     * ""; text that is not such a date is returned as it is.
     */
    public static String getDisplayDateStr(String dateStr, int style) {
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        try {
            // DateTimeHelper.minus reads the text and DateTimeHelper.chinese writes the date back
            // out.
            Date date = DateTimeHelper.minus.fdt(dateStr);
            return DateTimeHelper.chinese.fd(date);
        } catch (ParseException e) {
            return dateStr;
        }
    }

    /**
     * Age in whole years from a birthday "yyyy-MM-dd...", as "35岁". Empty or unreadable gives "".
     */
    public static String getAge1(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        Date birth;
        try {
            birth = DateTimeHelper.minus.fm(birthday);
        } catch (ParseException e) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        // Starts from the difference in years, then takes one off if this year's birthday is still
        // ahead by month, or in the same month by day: a year difference of 35 with the birthday
        // one day away gives 34.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative count, which is shown as "0岁".
        return Math.max(age, 0) + "岁";
    }

    /**
     * A server time with its time zone ("2018-05-06T09:20:00.000+08:00", also "...Z", "+0800" or
     * milliseconds) as milliseconds; 0 when it can't be read.
     */
    public static long timeZoneStringToMillis(String time) {
        // Zone-aware patterns first: XXX reads "+08:00" and "Z", Z reads "+0800"; the .SSS
        // patterns need the dot, so text with and without milliseconds each finds its own pattern.
        long millis = parseTime(time, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ");
        // A result of 0 means no zone pattern fitted, so the local patterns are tried, read in the
        // device time zone; all-digit text reaches this only when its value is 0.
        return millis > 0 ? millis : parseTime(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
    }

    /**
     * A server time in local time ("2018-05-06 09:20:00", or milliseconds) as milliseconds; 0 when
     * it can't be read.
     */
    public static long timeZoneStringToMillisV2(String time) {
        // Local patterns come first here, so a zone-less time is read in the device time zone;
        // only when they fail is the zone-aware path used, which then retries the same local
        // patterns.
        long millis = parseTime(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        return millis > 0 ? millis : timeZoneStringToMillis(time);
    }

    private static long parseTime(String time, String... patterns) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String text = time.trim();
        // All-digit text is taken as epoch milliseconds unchanged.
        if (text.matches("\\d+")) {
            return Long.parseLong(text);
        }
        // DateFormat.parse(String) may stop before the end of the text, so longer patterns come
        // first: with "yyyy-MM-dd HH:mm" first, a time with seconds would parse and silently lose
        // them.
        for (String pattern : patterns) {
            // A new formatter per pattern and call, so no SimpleDateFormat is shared between
            // threads.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year.
            format.setLenient(false);
            try {
                return format.parse(text).getTime();
            } catch (ParseException e) {
                // next pattern
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- 应用与设备

    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none, so null becomes an empty string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isDebug(Context context) {
        // A debuggable install counts even when BuildConfig.DEBUG is false; a null context skips
        // that check.
        if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return true;
        }
        return BuildConfig.DEBUG;
    }

    /**
     * True when the app is signed in to a test server (AppConfig server 1 测试 or 2 开发) rather
     * than the production one.
     */
    public static boolean isTestLogin(Context context) {
        return AppConfig.INSTANCE.getServerAddressIndex() != 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            // No connectivity service is treated as offline.
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, and a network still
        // connecting does not count.
        return info != null && info.isConnected();
    }

    public static boolean checkCameraHardware(Context context) {
        PackageManager pm = context.getPackageManager();
        // FEATURE_CAMERA_ANY covers devices with only a front or external camera; FEATURE_CAMERA
        // is the back-facing one.
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        List<?> list = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list != null && !list.isEmpty();
    }

    /**
     * True when no activity of this app is in the foreground.
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            // Missing system information is treated as background.
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named like the package, the main process, is checked; other
            // processes of the app are ignored.
            if (context.getPackageName().equals(process.processName)) {
                // Any importance other than IMPORTANCE_FOREGROUND, visible included, counts as
                // background.
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /**
     * True when the top activity of this app's task is of the given class.
     */
    @SuppressWarnings("deprecation")
    public static boolean isTopActivity(Context context, Class<?> activityClass) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Only the most recent task is asked for; on newer platform versions getRunningTasks
        // reports just the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        // The class name must match exactly, so a subclass of activityClass on top gives false.
        return activityClass.getName().equals(tasks.get(0).topActivity.getClassName());
    }

    /**
     * Unselects every view inside the group, at any depth.
     */
    public static void clearChirdSelectedStatus(ViewGroup group) {
        if (group == null) {
            return;
        }
        // The group keeps its own state; only its descendants change, depth first.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setSelected(false);
            if (child instanceof ViewGroup) {
                clearChirdSelectedStatus((ViewGroup) child);
            }
        }
    }

    /**
     * 快捷回复提示是否还要显示给这位医生（未显示过）
     */
    public static boolean showTipGuide(Context context, String caregiverCode) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_TIP_GUIDE, Context.MODE_PRIVATE);
        // String.valueOf turns a null code into the key "null", so all callers without a code
        // share one flag.
        return !prefs.getBoolean(String.valueOf(caregiverCode), false);
    }

    public static void saveTipGuide(Context context, String caregiverCode) {
        // Once stored, showTipGuide returns false for this code.
        context.getSharedPreferences(PREFS_TIP_GUIDE, Context.MODE_PRIVATE).edit()
                .putBoolean(String.valueOf(caregiverCode), true).apply();
    }

    // ---------------------------------------------------------------- 目录

    private static Context appContext() {
        Initialization initialization = Initialization.getInstance();
        // Prefers the context held by Initialization and falls back to XKBaseApplication's
        // instance when Initialization or its context is missing.
        if (initialization != null && initialization.getContext() != null) {
            return initialization.getContext();
        }
        return XKBaseApplication.getInstance();
    }

    /**
     * assets/config.properties, read once a context is there; null before.
     */
    private static synchronized Properties config(Context context) {
        // A null context before the first load returns null without caching, so folder() uses the
        // defaults and a later call can still load the file.
        if (config == null && context != null) {
            Properties properties = new Properties();
            try {
                InputStream is = context.getAssets().open("config.properties");
                try {
                    properties.load(is);
                } finally {
                    // The stream is closed even when load throws.
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Stored even after an IOException, so a missing file leaves an empty set: defaults
            // apply from then on and loading is not retried.
            config = properties;
        }
        return config;
    }

    private static String folder(Context context, String key, String defaultFolder) {
        Properties properties = config(context);
        String folder = properties == null ? null : properties.getProperty(key);
        // An absent key and an empty value both fall back to the default.
        if (TextUtils.isEmpty(folder)) {
            folder = defaultFolder;
        }
        // new File(parent, child) joins child under parent even when it starts with '/', so such
        // values still land under external storage.
        return new File(Environment.getExternalStorageDirectory(), folder).getAbsolutePath();
    }

    private static String appFolder(Context context) {
        return folder(context, "app.folder", DEFAULT_APP_FOLDER);
    }

    private static String cacheFolder(Context context) {
        return folder(context, "app.folder.cache", DEFAULT_CACHE_FOLDER);
    }

    private static String directory(String parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            // mkdirs also makes missing parents, so the first call for any subfolder creates the
            // whole chain.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 图片缓存目录（图片加载器的磁盘缓存）
     */
    public static String getImageDirectory() {
        // Unlike the other folders this one sits under the cache folder, not the app folder.
        return directory(cacheFolder(appContext()), "image");
    }

    /**
     * The image loader's disk cache, where images are stored under {@link #getImageMD5Name}.
     */
    public static String getImageCachePath() {
        return getImageDirectory();
    }

    /**
     * 下载的文件（报告 PDF 等）
     */
    public static String getFileDirectory() {
        return directory(appFolder(appContext()), "file");
    }

    /**
     * The same folder as {@link #getFileDirectory()}, where downloads are written.
     */
    public static String getFilesDirectory() {
        return getFileDirectory();
    }

    /**
     * 保存到相册的影像报告图片
     */
    public static String getPacsImageDirectory() {
        return directory(appFolder(appContext()), "pacs");
    }

    /**
     * 保存到相册的体检报告图片
     */
    public static String getCheckupImageDirectory() {
        return directory(appFolder(appContext()), "checkup");
    }

    /**
     * The folder of a question's voice messages, ending with a separator.
     */
    public static String getAudioFilePath(Context context, String questionId) {
        // Takes the caller's context rather than appContext(); a question id adds one more level,
        // giving .../audio/<questionId>/, while an empty id gives .../audio/.
        String audio = directory(appFolder(context), "audio");
        if (!TextUtils.isEmpty(questionId)) {
            audio = directory(audio, questionId);
        }
        return audio + File.separator;
    }

    // ---------------------------------------------------------------- 文件

    /**
     * The file at path, or null when there is no such file.
     */
    public static File isFileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // isFile is false for directories as well as missing paths, so both give null.
        return file.isFile() ? file : null;
    }

    /**
     * The last part of the url's path, without query or fragment: ".../a/b.pdf?x=1" gives "b.pdf".
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        int end = path.length();
        // The cut is at whichever of '?' and '#' comes first: in "x/b.pdf#p?q" the '#' wins,
        // giving "b.pdf".
        int query = path.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = path.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        path = path.substring(0, end);
        // With no '/' lastIndexOf gives -1, so the whole string comes back; a path ending in '/'
        // gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The extension of a file name or path without the dot ("a/b.jpg" gives "jpg"); "" when
     * there is none.
     */
    public static String getFileSuffix(String path) {
        if (path == null) {
            return "";
        }
        // Only the last path segment is searched, so a dot in a folder name is ignored: "a.b/c"
        // gives "" and "x.tar.gz" gives "gz".
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Saves a download in {@link #getFileDirectory()}.
     */
    public static File writeResponseBodyToDisk(ResponseBody body, String fileName) {
        return writeResponseBodyToDisk(body, getFileDirectory(), fileName);
    }

    /**
     * Saves a download as dir/fileName and returns the file; null when there is no body or the
     * write fails.
     */
    public static File writeResponseBodyToDisk(ResponseBody body, String dir, String fileName) {
        if (body == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = body.byteStream();
            out = new FileOutputStream(file);
            copy(in, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy removes the partly written file so no truncated download is left
            // behind.
            file.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            // The body is closed on every path past the null check, success or failure.
            body.close();
        }
    }

    /**
     * The file behind a picked or captured image: the file itself for file:// and media entries
     * with a path, otherwise a copy in the app's cache.
     */
    public static File getFromMediaUri(Context context, ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Asks the provider for the DATA column; a path is used only if it names a file
                // that is really there.
                cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    String path = index < 0 ? null : cursor.getString(index);
                    if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                        return new File(path);
                    }
                }
            } catch (RuntimeException e) {
                // no readable path column; copied below
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        InputStream in = null;
        OutputStream out = null;
        // Other schemes, and content entries without a usable path, are copied into the cache
        // folder under a time-stamped name; the .jpg suffix is used whatever the content is.
        File file = new File(context.getCacheDir(), "image_" + System.currentTimeMillis() + ".jpg");
        try {
            in = resolver.openInputStream(uri);
            // A null stream from the resolver gives a null result.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            copy(in, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * The file's bytes as Base64 text (for a message's media data); null when it can't be read.
     */
    public static String fileToBinaryData(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The whole file is held in memory before encoding.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // NO_WRAP keeps the Base64 text on one line, with no line breaks inserted.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * The image at path, scaled down for upload and turned upright, re-encoded (PNG stays PNG,
     * anything else JPEG) as Base64 text; null when it can't be decoded.
     */
    public static String imageToBinaryData(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Math.max keeps the sample size at least 1; a size of 2 decodes half the width and
        // height, a quarter of the pixels.
        options.inSampleSize = Math.max(1, ImageUtil.getUploadImageOptionSampleSize(path));
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degree = ImageUtil.readPictureDegree(path);
        // The bitmap is turned only when ImageUtil reports a non-zero angle for the file.
        if (degree != 0) {
            bitmap = ImageUtil.rotaingImageView(degree, bitmap);
        }
        // The suffix check ignores case, so "A.PNG" stays PNG; every other suffix, none included,
        // becomes JPEG at quality 90, a value PNG ignores.
        Bitmap.CompressFormat format = "png".equalsIgnoreCase(getFileSuffix(path))
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 90, out);
        // Recycled once encoded to free its pixel memory; the bitmap must not be used after this.
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            // Only count bytes are written, since a read may fill the buffer only in part.
            out.write(buffer, 0, count);
        }
    }

    /**
     * Close failures are dropped so they cannot replace the result or an exception already thrown.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }
}
