/*
 * Keeps one shared instance that, when built, makes sure a config.properties file exists in an app
 * folder on external storage (writing server=0 if absent), loads it and stores the "server" value
 * in a static index. getUrl picks the production address when that index is 0 and the test address
 * otherwise, then returns the result of cyvofen.client.AppConfig.local on it.
 */
package altato.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class Constant {
    private static Constant constant;
    public final static String APP_ID = "YOUR_APP_ID";
    public static String url = "";
    public final static String URL = "http://test.clinic-gateway.example/ehospitalentrance";
    /**
     * 当前服务器地址索引（线上/测试）
     */
    private static int serverAddressIndex;
    // 配置文件存放地址
    private final File APP_FOLDER = new File(Environment.getExternalStorageDirectory(), "/hygea/hygea.client/");
    private final Properties properties = new Properties();

    public Constant() {
        FileOutputStream fos = null;
        if (!APP_FOLDER.exists()) {
            APP_FOLDER.mkdirs();
        }
        // The file is written only when missing, so a server value edited by hand is kept on later
        // starts.
        File file = new File(APP_FOLDER.getAbsolutePath() + "/config.properties");
        if (!file.exists()) {
            try {
                fos = new FileOutputStream(APP_FOLDER.getAbsolutePath() + "/config.properties");
                // 默认 0（线上）
                fos.write("server=0".getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(APP_FOLDER.getAbsolutePath() + "/config.properties");
            // If loading fails, properties stays empty and the default "0" below is used.
            properties.load(fis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A non-integer value such as "server=abc" makes parseInt throw NumberFormatException;
        // "server=1" selects the test address in getUrl.
        serverAddressIndex = Integer.parseInt(properties.getProperty("server", "0"));
        Log.d("mmm", "serverAddressIndex = " + serverAddressIndex);
    }

    /**
     * The inner null check stops two threads that both passed the outer check from each building
     * an instance.
     */
    public static Constant getInstance() {
        if (constant == null) {
            synchronized (Constant.class) {
                if (constant == null) {
                    constant = new Constant();
                }
            }
        }
        return constant;
    }

    public String getUrl() {
        // Any index other than 0, such as 1 or -1, selects the test address.
        if (serverAddressIndex == 0)
            url = "http://www.clinic-gateway.example/ehospitalentrance";
        else url = "http://test.clinic-gateway.example/ehospitalentrance";
        return cyvofen.client.AppConfig.local(url);
    }
}
