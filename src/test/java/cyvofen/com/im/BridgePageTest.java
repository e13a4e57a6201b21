/*
 * Loads a page in BridgeTestActivity and calls the app's bridge methods through the same
 * JavaScript interface object the page script uses, then checks which intent each call starts or
 * what value comes back to the page. js sends a call and numbers its callback with the shared
 * calls counter; answered waits until the JavaScript sent back to the page carries that latest
 * number, and unpacks its value. Activity results and new intents are replayed through the
 * ActivityController, in the lifecycle order a device would use.
 */
package cyvofen.com.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvofen.plugins.IMBridge.IonicUrlConfig;
import com.cyvofen.plugins.PickersTest;
import com.velnoza.photopicker.ui.AlbumActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.CordovaBrowser;
import cyvofen.cdpm.jsdoctor.R;
import cyvofen.com.im.healthRecord.report.MyHealthRecordActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page in the JS-bridge activity calls the app's BridgeAPI as DSBridge.js does. */
public class BridgePageTest extends AppTest {
    /**
     * Counts the callbacks requested during the whole JVM run and is never reset; answered only
     * matches the latest number.
     */
    static int calls;

    /** dsBridge.call(method, args[, callback]) of the page: {"code":0,…} once handed on. */
    static JSONObject js(WebView web, String method, String args, boolean callback) throws Exception {
        // The bridge registers its handler under this name; the shadow hands back the same object
        // a page script would call.
        Object bridge = shadowOf(web).getJavascriptInterface("_dwebview");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // The handler's class may not be public, so reflection needs this before invoke.
        call.setAccessible(true);
        // Builds the same payload a page sends, e.g. {"data":{"limit":3},"cb":"cb4"} for the
        // fourth call that wants a callback.
        String json = "{\"data\":" + args + (callback ? ",\"cb\":\"cb" + (++calls) + "\"" : "") + "}";
        JSONObject answer = new JSONObject((String) call.invoke(bridge, method, json));
        // Bridge methods post their work to the main thread; idling runs it before the test looks
        // for started activities.
        shadowOf(Looper.getMainLooper()).idle();
        // The whole answer is the failure message, so a nonzero code shows why the call was
        // refused.
        assertEquals(answer.toString(), 0, answer.getInt("code"));
        return answer;
    }

    /** Clicks an item of the last dialog titled title (an earlier test's late dialog may be shown after it). */
    static void chooseIn(String title, int item) {
        // Keeps the last dialog with this title, because a dialog left from an earlier test can
        // also be in the shown list.
        AlertDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) found = (AlertDialog) d;
        }
        shadowOf(found).clickOnItem(item);
    }

    /** The value the page's callback got. */
    static Object answered(WebView web) {
        // Polls until the last evaluated script is the callback for the current calls number, so
        // an older callback is never read by mistake.
        String script = await(() -> {
            String s = shadowOf(web).getLastEvaluatedJavascript();
            return s != null && s.startsWith("window.__dwebviewCallback(\"cb" + calls + "\",") ? s : null;
        });
        try {
            // Drops everything up to the first comma, which follows the callback id, and the
            // closing parenthesis; e.g. window.__dwebviewCallback("cb5",{"v":[…]}) leaves
            // {"v":[…]}.
            return new JSONObject(script.substring(script.indexOf(',') + 1, script.length() - 1)).get("v");
        } catch (Exception e) {
            throw new AssertionError(script, e);
        }
    }

    @Test
    public void thePageOpensScreensMapsAndPicksImagesThroughTheBridge() throws Exception {
        PickersTest.streamsOnly();
        String url = "http://127.0.0.1:" + backend.port() + "/h5/realName";
        ActivityController<BridgeTestActivity> controller = Robolectric.buildActivity(BridgeTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BridgeTestActivity.class).putExtra("url", url)).setup();
        BridgeTestActivity page = controller.get();
        WebView web = page.findViewById(R.id.webview);
        // The activity loads the URL from its "url" extra.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        js(web, "openWebview", "{\"url\":\"" + url + "?next=1\"}", true);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(BridgeTestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url + "?next=1", next.getStringExtra("url"));
        // back from that screen the page reloads
        controller.pause().stop().restart().resume();
        assertEquals(1, shadowOf(web).getReloadInvocations());

        js(web, "goD2PChat", "{\"senderId\":\"D1001\",\"recieverId\":\"PHR0001\",\"questionId\":\"CR-D1001-PHR0001\"}", true);
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ImActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("CR-D1001-PHR0001", chat.getStringExtra("questionId"));
        // The bridge reads the patient from recieverId and passes it on as receiver_id.
        assertEquals("PHR0001", chat.getStringExtra("receiver_id"));

        js(web, "openHealthRecords", "{\"personCode\":\"PHR0001\",\"personName\":\"张伟\",\"tab\":2}", true);
        Intent record = shadowOf(page).getNextStartedActivity();
        assertEquals(MyHealthRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("PHR0001", record.getStringExtra("phrCode"));
        assertEquals(2, record.getIntExtra("tab", 0));

        js(web, "openReicpe", "{}", true);
        assertEquals(IonicUrlConfig.getPatientListRouter(), shadowOf(page).getNextStartedActivity().getStringExtra("url"));

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing a package with this name makes it the one map app the bridge detects.
        shadowOf(page.getPackageManager()).installPackage(amap);
        js(web, "getInstalledMapApps", "{}", true);
        JSONArray maps = (JSONArray) answered(web);
        assertEquals(1, maps.length());
        // The app's display name comes from that package name, since the installed package
        // declares no label.
        assertEquals("高德地图", maps.getJSONObject(0).getString("name"));
        js(web, "openMapTo", "{\"mapId\":\"gaode\",\"lat\":31.2,\"lon\":121.5,\"address\":\"人民广场\"}", true);
        String route = shadowOf(page).getNextStartedActivity().getData().toString();
        // Only the prefix is checked: the destination coordinates and the address go into the
        // route in this order.
        assertTrue(route, route.startsWith("androidamap://route?sourceApplication=amap&dlat=31.2&dlon=121.5&dname=人民广场"));

        js(web, "selectImage", "{\"limit\":3}", true);
        // Item 1 of the chooser is the album; item 0, used below, is the camera.
        chooseIn("选择添加方式", 1);
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(3, album.getIntExtra("limit", 0));
        // The picker gets the activity class to return to in "result".
        assertEquals(BridgeTestActivity.class, album.getSerializableExtra("result"));
        // the photo picker comes back with the chosen paths, to the page as it was
        controller.pause().stop();
        String photo = PickersTest.photo("bridge.jpg", Color.YELLOW).getPath();
        // The picker returns by a new intent to the existing activity, carrying the chosen paths
        // in "images", not through an activity result.
        controller.restart().newIntent(new Intent(page, BridgeTestActivity.class)
                .putStringArrayListExtra("images", new ArrayList<>(Collections.singletonList(photo)))).resume();
        JSONArray images = (JSONArray) answered(web);
        assertEquals(1, images.length());
        // The page receives the picked photo as JPEG data.
        PickersTest.assertJpeg(images.get(0));

        // or the camera (external-path "external" = the storage's root, where the public folders lie on a device)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        js(web, "selectImage", "{}", true);
        chooseIn("选择添加方式", 0);
        Intent camera = shadowOf(page).getNextStartedActivity();
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        controller.pause().stop();
        // substring(10) cuts the leading "/external/" (ten characters) from the URI's path, which
        // leaves a path relative to the storage root.
        PickersTest.writePhoto(new FileOutputStream(new File(Environment.getExternalStorageDirectory(), shot.getPath().substring(10))), Color.RED);
        controller.restart();
        // The result arrives between restart and resume, as Android delivers it.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        controller.resume();
        PickersTest.assertJpeg(((JSONArray) answered(web)).get(0));
        // Still one reload: coming back from the picker or the camera does not reload the page,
        // only coming back from an opened page does.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // a later result of another screen is no camera shot and sends the page nothing
        String last = shadowOf(web).getLastEvaluatedJavascript();
        // A result for the album request with an empty intent must not run any script in the page.
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(last, shadowOf(web).getLastEvaluatedJavascript());

        // a link of the page to its own host loads here, one to another site opens in the browser
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A link to the page's own host stays in the view: it returns true and the view loads it.
        assertTrue(client.shouldOverrideUrlLoading(web, url + "?step=2"));
        assertEquals(url + "?step=2", shadowOf(web).getLastLoadedUrl());
        // A link to another host also returns true, but the view's URL stays as it was and a VIEW
        // intent hands the link to a browser.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.example.org/news"));
        assertEquals(url + "?step=2", shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://www.example.org/news"), browser.getData());

        // No callback is requested, so the calls counter does not change.
        js(web, "closeWebview", "{}", false);
        assertTrue(page.isFinishing());
    }
}
