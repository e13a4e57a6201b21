/*
 * Checks the app's update flow under Robolectric, from the offer to the install. launchWithOffer
 * puts an update on the backend and runs the start screen, which has to open UpdaterActivity; each
 * test then builds that activity from the intent it got. The mandatory test confirms, looks up the
 * download id kept by XKDownloadManagerReceiver, delivers the download-complete broadcast and
 * inspects the install intent. The optional test cancels and hands that result back to
 * StartActivity. fromSettings reaches the same screen through the bridge's settings_update call
 * from a web page.
 */
package cyvofen.com.im.updater;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.cyvofen.plugins.IMBridge.IonicUrlConfig;
import com.cyvofen.plugins.WebPluginsTest;

import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.R;
import cyvofen.cdpm.jsdoctor.guide.LoginActivity;
import cyvofen.cdpm.jsdoctor.guide.StartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start offers the stand-in's update; the APK is downloaded and handed to the installer; also settings_update. */
public class UpdaterTest extends AppTest {

    /**
     * Gives back the exact intent the start screen asked to open, so every test runs the updater
     * as the app would launch it.
     */
    private static Intent launchWithOffer(boolean mandatory) {
        backend.setUpdate("9.9.9", mandatory, "修复已知问题");
        Intent next = cyvofen.cdpm.jsdoctor.guide.StartTest.launch();
        assertEquals(UpdaterActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aMandatoryUpdateIsDownloadedAndInstalled() {
        // setup() takes the activity through create, start and resume, so its views are filled
        // before the checks read them.
        UpdaterActivity updater = Robolectric.buildActivity(UpdaterActivity.class, launchWithOffer(true)).setup().get();
        assertTrue(((TextView) updater.findViewById(R.id.tv_update_version)).getText().toString().contains("9.9.9"));
        assertTrue(((TextView) updater.findViewById(R.id.tv_update_notes)).getText().toString().contains("修复已知问题"));
        // A mandatory offer hides cancel, so confirming is the only way on.
        assertEquals(View.GONE, updater.findViewById(R.id.btn_update_cancel).getVisibility());

        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // as on a device, the public folders (Download) lie in the external storage (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        dm.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/earlier"))); // real ids start at 1, the shadow's at 0
        updater.findViewById(R.id.btn_update_confirm).performClick();
        ShadowDownloadManager shadow = shadowOf(dm);
        // Two requests: the placeholder enqueued above, plus the APK download that the confirm
        // click started.
        assertEquals(2, shadow.getRequestCount());
        // Takes the first key of the receiver's map of started downloads; the test relies on that
        // map holding only the update's download here.
        long id = XKDownloadManagerReceiver.Companion.getFileDownloadKey().keySet().iterator().next();
        String url = shadowOf(shadow.getRequest(id)).getUri().toString();
        // The APK must come from the local backend's port; the url doubles as the failure message.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + backend.port() + "/") && url.endsWith(".apk"));

        // The broadcast is aimed at the app's own package and carries the id found above, so the
        // receiver can match it to the update's download.
        deliver(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Intent install = nextActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // a content uri of the app's FileProvider, which the installer is allowed to read
        assertEquals("content", install.getData().getScheme());
        // The saved file name carries the offered version, so 9.9.9 gives jsdoctor_9.9.9.apk.
        assertTrue(install.getData().getPath().endsWith("/Download/jsdoctor_9.9.9.apk"));
        // Without this flag the installer could not open the content uri.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void anOptionalUpdateCanBeDismissedAndTheStartGoesOn() {
        Intent offer = launchWithOffer(false);
        UpdaterActivity updater = Robolectric.buildActivity(UpdaterActivity.class, offer).setup().get();
        updater.findViewById(R.id.btn_update_cancel).performClick();
        assertTrue(updater.isFinishing());
        // RESULT_CANCELED is what the start screen reads as "go on without updating".
        assertEquals(Activity.RESULT_CANCELED, shadowOf(updater).getResultCode());

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Replays the updater's cancel result for the same offer intent; the start screen must
        // then move on to login.
        shadowOf(start).receiveResult(offer, Activity.RESULT_CANCELED, null);
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    /** The updater that the bridge's settings_update opens from a page. */
    private static UpdaterActivity fromSettings() throws Exception {
        // Opens a page at the service provision router, where the bridge plugin can be called.
        cyvofen.cdpm.jsdoctor.CordovaBrowser page = WebPluginsTest.browser(IonicUrlConfig.getServiceProvisionRouter());
        WebPluginsTest.call(page, "IMBridgePlugin", "settings_update", "[]");
        Intent opened = nextActivity(page);
        assertEquals(UpdaterActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(UpdaterActivity.class, opened).setup().get();
    }

    @Test
    public void fromSettingsTheUserIsToldWhenThereIsNoNewerVersion() throws Exception {
        // No update has been set on the backend at this point, so the updater must finish at once.
        UpdaterActivity newest = fromSettings();
        assertTrue(newest.isFinishing());
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // Exactly one toast, so the "already newest" message was shown once.
        assertEquals(1, ShadowToast.shownToastCount());

        // With an optional update set, the same settings path now has to keep the updater open and
        // offer it.
        backend.setUpdate("9.9.9", false, "修复已知问题");
        UpdaterActivity updater = fromSettings();
        assertFalse(updater.isFinishing());
        assertTrue(((TextView) updater.findViewById(R.id.tv_update_version)).getText().toString().contains("9.9.9"));
        assertEquals(View.VISIBLE, updater.findViewById(R.id.btn_update_confirm).getVisibility());
    }
}
