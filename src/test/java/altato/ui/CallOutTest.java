/*
 * Places outgoing video calls from the doctor's side to three patients, once the app has signed in
 * over both its login screen and its socket. Each call builds CallOutActivity from the same kind
 * of intent, and each waits for a different result: a logged meeting start with the screen
 * finishing, a recorded push followed by an offline dialog whose button closes the screen, or a
 * toast. Each controller is torn down before the next call, so all three share one signed-in
 * session but never a live screen.
 */
package altato.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import com.cyvofen.xksocket.AltaToServLib;

import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.guide.LoginTest;
import cyvofen.cdpm.jsdoctor.guide.StartTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor asks a patient's device for video. 张伟's device accepts (the seed's devices), 陈明's
 * is offline, 刘芳 has none.
 */
public class CallOutTest extends AppTest {

    /** CallOutActivity as its intent is built, for a patient of doctor D1001. */
    private static ActivityController<CallOutActivity> callOut(String patientCode, String name) {
        // The patient code travels as senderId and the doctor code as receiverId, the same D1001
        // that the meeting log line and the push key below expect.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallOutActivity.class)
                .putExtra("senderId", patientCode).putExtra("receiverId", "D1001")
                .putExtra("head", "").putExtra("name", name);
        // setup() takes the activity through create, start and resume, so the screen's own call
        // work has begun before the controller is returned.
        return Robolectric.buildActivity(CallOutActivity.class, intent).setup();
    }

    @Test
    public void anOnlineDeviceStartsTheMeetingAnOfflineOneGetsAPushAndNoDeviceIsSaid() throws Exception {
        StartTest.launch(); // the socket sign-in
        LoginTest.signIn("13800000001", "doc123456");
        nextActivity();
        // Polling for BRAND_INFO means the login response has been stored before any call is
        // placed.
        await(() -> RuntimeEnvironment.getApplication().getSharedPreferences("COMMOND_DATA_FILE", 0).getString("BRAND_INFO", null));
        // loginSign is private, so it is read by reflection; once it is non-null the socket
        // sign-in has completed.
        Field sign = AltaToServLib.class.getDeclaredField("loginSign");
        sign.setAccessible(true);
        await(() -> {
            try {
                return sign.get(AltaToServLib.getInstance()) != null;
            } catch (IllegalAccessException e) {
                // The lambda cannot throw a checked exception, so an access failure is rethrown as
                // an assertion failure.
                throw new AssertionError(e);
            }
        });

        ActivityController<CallOutActivity> online = callOut("PHR0001", "张伟");
        // The accepting device lets the screen finish on its own; only after that is the meeting
        // log line checked.
        await(() -> online.get().isFinishing());
        assertTrue(ShadowLog.getLogsForTag("VideoController").stream().anyMatch(
                l -> l.msg.equals("meeting started: hospital H320100, doctor D1001, members [PHR0001]")));
        // Destroying this screen leaves the next CallOutActivity as the only live one.
        online.pause().stop().destroy();

        ActivityController<CallOutActivity> offline = callOut("PHR0003", "陈明");
        // The push key is written sender->receiver, here doctor D1001 to patient PHR0003.
        await(() -> backend.state().videoPushes.contains("D1001->PHR0003"));
        AlertDialog dialog = await(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("对方设备不在线", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling 100 ms runs the main-looper work queued by the click, after which the screen must
        // be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(offline.get().isFinishing());
        offline.pause().stop().destroy();

        ActivityController<CallOutActivity> none = callOut("PHR0002", "刘芳");
        await(() -> "患者未绑定设备".equals(ShadowToast.getTextOfLatestToast()));
        none.pause().stop().destroy();
    }
}
