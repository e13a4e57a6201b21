package cyvofen.cdpm.jsdoctor;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import cyvofen.XKDataBase;
import cyvofen.cdpm.jsdoctor.guide.LoginTest;
import cyvofen.cdpm.jsdoctor.home.ui.WorkStartFragment;
import cyvofen.cdpm.jsdoctor.home.ui.WorkToBeDoneFragment;
import stand.backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push test screen registers this device at the push server; the workstation's start and
 * to-do fragments load their pages from the stand-in.
 */
public class TestMainTest extends AppTest {

    @Test
    public void thePushTestScreenRegistersTheDeviceAndTheWorkPagesLoad() throws Exception {
        XKDataBase.Companion.setDb(null);
        TestMainActivity screen = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        // the vendor push (the Mi stand-in) hands this install's token to the app's receiver
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent register = null;
        for (Intent i : sent) if (PushMessageReceiver.ACTION_RECEIVE_MESSAGE.equals(i.getAction())) register = i;
        deliver(register);
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("mipush_standin", 0).getString("reg_id", null);
        await(() -> {
            synchronized (backend.state()) {
                for (State.PushDevice d : backend.state().pushDevices.values()) {
                    if (d.deviceToken.equals(token)) return true;
                }
                return false;
            }
        });
        // the pages are the signed-in doctor's
        LoginTest.signIn("13800000001", "doc123456");
        nextActivity();
        assertTrue(page(screen, new WorkStartFragment(), "/docmain/index?doctorCode=D1001").contains("工作台"));
        assertTrue(page(screen, new WorkToBeDoneFragment(), "/docmain/wait?doctorCode=D1001").contains("待办事项"));
    }

    /** Shows the fragment on the screen; the url its web view loads is the stand-in's, which serves the page. */
    private static String page(TestMainActivity screen, Fragment fragment, String path) throws Exception {
        screen.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        WebView web = fragment.getView().findViewById(com.cyvofen.R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + backend.port() + path, url);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }
}
