package altato.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import com.cyvofen.xksocket.AltaToServLib;

import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.guide.LoginTest;
import cyvofen.cdpm.jsdoctor.guide.StartTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32: the doctor asks a patient's device for video; the device is offline, so a notice is pushed. */
public class CallOutTest extends AppTest {

    @Test
    public void anOfflineDeviceGetsAPushedNoticeAndTheDoctorIsTold() throws Exception {
        StartTest.launch(); // the socket sign-in
        LoginTest.signIn("13800000001", "doc123456");
        nextActivity();
        await(() -> RuntimeEnvironment.getApplication().getSharedPreferences("COMMOND_DATA_FILE", 0).getString("BRAND_INFO", null));
        Field sign = AltaToServLib.class.getDeclaredField("loginSign");
        sign.setAccessible(true);
        await(() -> {
            try {
                return sign.get(AltaToServLib.getInstance()) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallOutActivity.class)
                .putExtra("senderId", "PHR0001").putExtra("receiverId", "D1001")
                .putExtra("head", "").putExtra("name", "张伟");
        CallOutActivity callOut = Robolectric.buildActivity(CallOutActivity.class, intent).setup().get();
        await(() -> backend.state().videoPushes.contains("D1001->PHR0001"));
        AlertDialog dialog = await(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("对方设备不在线", shadowOf(dialog).getMessage().toString());
        assertTrue(backend.requests().stream().anyMatch(r -> r.contains("/api/user/deviceToken?") && r.contains("PHR0001")));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(callOut.isFinishing());
    }
}
