/*
 * Tests the Cordova hosts and the app's plugins by calling each plugin's `execute` the way
 * Cordova's `PluginManager` does. The private `appView` is reached by reflection. An `Answers`
 * callback records every result sent while it was still open, and `answer()` waits for the first
 * real one. The tests cover how the main host and the browser react to local broadcasts, and the
 * bridge's actions for the signed-in doctor, including starting the chat, updater and
 * message-centre screens. They also cover encrypted key-value storage, the APK download handed to
 * the installer, and native GET/POST through the test backend.
 */
package com.cyvofen.plugins;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvofen.plugins.IMBridge.IonicUrlConfig;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cyvofen.XKDataBase;
import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.CordovaBrowser;
import cyvofen.cdpm.jsdoctor.MainActivity;
import cyvofen.cdpm.jsdoctor.home.HomeTest;
import cyvofen.client.AppConfig;
import cyvofen.com.im.ImActivity;
import cyvofen.com.im.messageCenter.ChannelListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Cordova hosts, and the app's plugins called through a host's PluginManager as Cordova calls them. */
public class WebPluginsTest extends AppTest {

    /** What a plugin sends back to the page, in order (what Cordova drops after the callback closed is left out). */
    public static class Answers extends CallbackContext {
        /**
         * The test thread polls this list while a plugin may still be adding results, so it must
         * allow adds during iteration.
         */
        final List<PluginResult> results = new CopyOnWriteArrayList<>();

        Answers(CordovaWebView webView) {
            // `nanoTime` gives each callback a distinct id.
            super("cb" + System.nanoTime(), webView);
        }

        @Override
        public void sendPluginResult(PluginResult result) {
            // Checked before the parent call because sending a result without keep-callback
            // finishes the context, and later results must not be recorded.
            if (!isFinished()) {
                results.add(result);
            }
            super.sendPluginResult(result);
        }

        /** The first answer that is not a keep-open NO_RESULT. */
        PluginResult answer() {
            // Skips keep-open `NO_RESULT` results and waits for the first status that actually
            // answers the call.
            return await(() -> results.stream().filter(r -> r.getStatus() != PluginResult.Status.NO_RESULT.ordinal())
                    .findFirst().orElse(null));
        }

        String text() {
            PluginResult r = answer();
            // Requires an OK status and puts the message into the failure text otherwise.
            assertEquals(r.getMessage(), PluginResult.Status.OK.ordinal(), r.getStatus());
            return r.getStrMessage();
        }
    }

    static CordovaWebView appView(CordovaActivity activity) {
        try {
            // `appView` is not public on `CordovaActivity`, so it is read by reflection; any
            // failure turns into an assertion error.
            Field f = CordovaActivity.class.getDeclaredField("appView");
            f.setAccessible(true);
            return (CordovaWebView) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String lastUrl(CordovaActivity activity) {
        // Also returns `javascript:` calls, since the page is told things by loading them as urls.
        return shadowOf((WebView) appView(activity).getView()).getLastLoadedUrl();
    }

    public static Answers call(CordovaActivity host, String feature, String action, String args) throws Exception {
        CordovaPlugin plugin = appView(host).getPluginManager().getPlugin(feature);
        Answers answers = new Answers(appView(host));
        // A false return means the action is unknown, so the invalid-action answer is sent here.
        if (!plugin.execute(action, new JSONArray(args), answers)) {
            answers.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION)); // as Cordova's PluginManager does
        }
        return answers;
    }

    public static CordovaBrowser browser(String url) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CordovaBrowser.class).putExtra("url", url);
        return Robolectric.buildActivity(CordovaBrowser.class, open).setup().get();
    }

    static void sendLocal(Intent intent) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        // Local broadcasts reach their receivers through the main looper; idling delivers them
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainHostLoadsTheLaunchPageAndPassesBroadcastsToIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("file:///android_asset/www/index.html", lastUrl(main));
        sendLocal(new Intent("actionRefreshMessage").putExtra("questionId", "Q'1"));
        // The single quote in "Q'1" is escaped as \' so it stays inside the single-quoted script
        // argument; type 2 marks a message refresh.
        assertEquals("javascript:consultPageReceiver('2','Q\\'1')", lastUrl(main));
        sendLocal(new Intent("actionRefreshHomePageRedPoint").putExtra("type", 4).putExtra("redpoint", false));
        // `redpoint` false is passed to the page as 'hidden', with the type, 4, passed through.
        assertEquals("javascript:consultPageReceiver('4','hidden')", lastUrl(main));
        sendLocal(new Intent("actionAuthenticationFailure"));
        assertEquals("javascript:broadcastReceiver('catchAuthException')", lastUrl(main));
    }

    @Test
    public void browserOpensATypedRouteAndClosesOnItsBroadcast() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CordovaBrowser.class)
                .putExtra("type", "prescription").putExtra("prescriptionUrl", "RX1");
        CordovaBrowser browser = Robolectric.buildActivity(CordovaBrowser.class, open).setup().get();
        // The prescription type builds its route from `prescriptionUrl`, so the loaded url carries
        // RX1.
        assertEquals(IonicUrlConfig.getPrescriptionRouter("RX1"), lastUrl(browser));
        assertTrue(lastUrl(browser).contains("RX1"));
        assertFalse(browser.isFinishing());
        sendLocal(new Intent(CordovaBrowser.ACTION_CLOSE_ACTIVITY));
        assertTrue(browser.isFinishing());
    }

    @Test
    public void bridgeAnswersThePageFromTheSignedInDoctor() throws Exception {
        // Clearing the cached database lets the home flow fill a fresh one, and the wait holds
        // until the doctor's three patients are stored.
        XKDataBase.Companion.setDb(null);
        HomeTest.home();
        await(() -> XKDataBase.Companion.getInstance("D1001").getPatientDao().selectAll().blockingGet().size() == 3);
        CordovaBrowser page = browser(IonicUrlConfig.getServiceProvisionRouter());
        String bridge = "IMBridgePlugin";

        assertEquals(AppConfig.INSTANCE.getServerToken(), call(page, bridge, "getConfig", "[]").text());
        assertEquals("王立群", new JSONObject(call(page, bridge, "getLoginData", "[]").text()).getString("doctorName"));
        // The search word matches exactly one stored patient.
        JSONArray found = new JSONArray(call(page, bridge, "searchLocalPatientlist", "['{\"searchByWord\":\"zw\"}']").answer().getMessage());
        assertEquals(1, found.length());
        assertEquals("张伟", found.getJSONObject(0).getString("name"));
        byte[] sealed = Base64.decode(call(page, bridge, "secEncry", "['{\"phoneNum\":\"13800000001\"}']").text(), Base64.NO_WRAP);
        // The sealed phone number is one 128-byte RSA block.
        assertEquals(128, sealed.length);
        String red = new JSONObject(call(page, bridge, "isShowMsgCenterRedPoint", "[]").answer().getMessage()).getString("isShowRedPoint");
        // Either red-point state is accepted; only the answer's form is checked.
        assertTrue(red, red.equals("show") || red.equals("hidden"));
        // Only checks that `cleanReportCache` has answered by the time `call` returns.
        assertNotNull(call(page, bridge, "cleanReportCache", "[]").results.get(0));

        call(page, bridge, "chat", "['{\"questionId\":\"CR-D1001-PHR0001\",\"viewType\":\"d2p\",\"patientCode\":\"PHR0001\"}']");
        // The chat screen is started after a short delay, so 200 ms of looper time is run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ImActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("D1001", chat.getStringExtra("receiver_id"));
        // back from the chat, the page is told its question
        ImActivity im = Robolectric.buildActivity(ImActivity.class, chat).setup().get();
        await(() -> "张伟".equals(((TextView) im.findViewById(cyvofen.com.im.R.id.title)).getText().toString()));
        im.back(null);
        // The chat's result is handed back to the page, which loads `consultPageReceiver` with
        // type '1' and the question id in double quotes.
        shadowOf(page).receiveResult(chat, shadowOf(im).getResultCode(), shadowOf(im).getResultIntent());
        assertEquals("javascript:consultPageReceiver('1',\"CR-D1001-PHR0001\")", lastUrl(page));

        // the consult chat's broadcast opens a prescription in a new browser
        sendLocal(new Intent("actionOpenPrescription").putExtra("type", "prescription").putExtra("prescriptionUrl", "RX2"));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(CordovaBrowser.class.getName(), opened.getComponent().getClassName());
        assertEquals("RX2", opened.getStringExtra("prescriptionUrl"));

        call(page, bridge, "showMessageCenter", "[]");
        assertEquals(ChannelListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        call(page, bridge, "backIm", "[]");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());

        // the actions with no answer of their own report success, not Cordova's invalid action
        backend.setUpdate("9.9.9", true, "修复已知问题");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        String picture = "['" + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "']";
        // Each of these actions must answer "OK" rather than invalid action.
        for (String[] a : new String[][]{{"launch_update", "[]"}, {"settings_update", "[]"}, {"evaluateSuccess", "[]"},
                {"openWeChat", "[]"}, {"savePictureToAlbum", picture}}) {
            assertEquals(a[0], "OK", call(page, bridge, a[0], a[1]).text());
        }
        // Two updater screens are expected among the activities the loop started.
        for (int i = 0; i < 2; i++) {
            assertEquals(cyvofen.com.im.updater.UpdaterActivity.class.getName(), nextActivity(page).getComponent().getClassName());
        }
    }

    @Test
    public void secEncryAnswersThePageOnce() throws Exception {
        Answers sealed = call(browser(IonicUrlConfig.getServiceProvisionRouter()), "IMBridgePlugin", "secEncry", "['{\"phoneNum\":\"13800000001\"}']");
        sealed.answer();
        // `secEncry` must send exactly one result.
        assertEquals(1, sealed.results.size());
    }

    @Test
    public void keyValuesAreKeptEncrypted() throws Exception {
        CordovaBrowser page = browser(IonicUrlConfig.getServiceProvisionRouter());
        String hawk = "HawkKeyValuePlugin";
        // Awaiting the put's answer orders it before the read.
        call(page, hawk, "putString", "['token','abc-123']").answer();
        assertEquals("abc-123", call(page, hawk, "getString", "['token']").text());
        Context app = RuntimeEnvironment.getApplication();
        // The store is read raw: the row for "token" exists but must not hold the plain value.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("hawk.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT value FROM hawk WHERE key = ?", new String[]{"token"})) {
            assertTrue(c.moveToFirst());
            assertFalse(c.getString(0).contains("abc-123"));
        }
        call(page, hawk, "removeByKey", "['token']").answer();
        // After removal, reading the key answers OK with a null message.
        assertEquals(null, call(page, hawk, "getString", "['token']").text());
        call(page, hawk, "putString", "['a','1']").answer();
        call(page, hawk, "removeAll", "[]").answer();
        assertEquals(null, call(page, hawk, "getString", "['a']").text());
    }

    @Test
    public void anApkIsDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/earlier"))); // real ids start at 1, the shadow's at 0
        // as on a device, the public folders (Download) lie in the external storage (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The receiver's static map is cleared, so the only key left is this download's id.
        com.plugin.download.downloader.XKDownloadManagerReceiver.fileDownloadKey.clear();
        CordovaBrowser page = browser(IonicUrlConfig.getServiceProvisionRouter());
        String url = "http://127.0.0.1:" + backend.port() + "/download/jsdoctor-9.9.9.apk";
        assertEquals("OK", call(page, "CPDownload", "download", "['" + url + "','jsdoctor']").text());

        long id = com.plugin.download.downloader.XKDownloadManagerReceiver.fileDownloadKey.keySet().iterator().next();
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        assertEquals(url, shadowOf(request).getUri().toString());
        // The second argument names the file; it is saved as jsdoctor.apk in the public Download
        // folder.
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/Download/jsdoctor.apk"));

        // Reporting the download complete makes the receiver start the installer for that id.
        deliver(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Intent install = nextActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void pagesGetAndPostThroughTheNativeHttps() throws Exception {
        CordovaBrowser page = browser(IonicUrlConfig.getServiceProvisionRouter());
        String url = "http://127.0.0.1:" + backend.port() + "/h5/doctor";
        // GET sends the query string as given, and the answer is the backend's JSON for that
        // doctor.
        String got = call(page, "CordovaHttpsPlugin", "get", "['" + url + "?doctorCode=D1001']").text();
        assertEquals("王立群", new JSONObject(got).getString("doctorName"));
        // The lenient JSON object argument is sent as a form body, which the backend records as
        // "doctorCode=D1001".
        String posted = call(page, "CordovaHttpsPlugin", "post", "['" + url + "',{doctorCode:'D1001'}]").text();
        assertEquals("D1001", new JSONObject(posted).getString("doctorCode"));
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("POST /h5/doctor doctorCode=D1001")));

        // An unknown doctor code yields an ERROR status carrying the backend's message.
        PluginResult refused = call(page, "CordovaHttpsPlugin", "post", "['" + url + "',{doctorCode:'X9'}]").answer();
        assertEquals(PluginResult.Status.ERROR.ordinal(), refused.getStatus());
        assertEquals("未找到医生：X9", refused.getStrMessage());
    }
}
