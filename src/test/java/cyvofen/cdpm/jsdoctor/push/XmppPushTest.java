package cyvofen.cdpm.jsdoctor.push;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.cyvofen.xkpush.XKDeviceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.R;
import cyvofen.cdpm.jsdoctor.guide.LoginTest;
import cyvofen.cdpm.jsdoctor.home.ui.SettingsActivity;
import cyvofen.cpsc.NotificationConstants;
import cyvofen.cpsc.aidl.XmppManagerService;
import stand.backend.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in starts the XMPP push service, which signs this device in at the push server
 * stand-in and binds the doctor; a patient's new consult message comes as a push, goes back as a
 * receipt, and XKCPSReceiver turns it into the app's refresh; the same push again is receipted but
 * not delivered again; signing out unbinds and stops the service.
 */
public class XmppPushTest extends AppTest {

    @Before
    public void pointPushAtStandIn() {
        NotificationConstants.XMPPPORT = backend.xmppPort();
    }

    /** Android's part: creates the service the app started, from the manifest, and hands it the intent. */
    private static ServiceController<? extends Service> runStartedService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = await(() -> shadowOf(app).getNextStartedService());
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
        return Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    private static List<Intent> sent(String action) {
        List<Intent> found = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) found.add(i);
        }
        return found;
    }

    @Test
    public void signInBindsAConsultMessageComesOnceAndIsReceiptedSignOutUnbinds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        State state = backend.state();
        // Android's part too: the connection service that NotificationService binds to
        XmppManagerService connection = Robolectric.buildService(XmppManagerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, XmppManagerService.class), connection.onBind(null));
        // as on Android, unbinding at the service's end does not report the connection lost before its last tasks run
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);

        LoginTest.signIn("13800000001", "doc123456");
        ServiceController<? extends Service> service = runStartedService();
        String device = XKDeviceUtil.getDeviceId(app);
        State.PushDevice bound = await(() -> {
            synchronized (state) {
                State.PushDevice d = state.xmppDevices.get(device);
                return d != null && "D1001".equals(d.doctorCode) ? d : null;
            }
        });
        assertEquals("xk-hsp-m-consultant", bound.appId);

        // the patient writes to the doctor
        State.Message m = PushTest.patientMessage();
        State.Push push;
        synchronized (state) {
            m.id = state.nextMessageId();
            state.add(m);
            push = state.pushes.get(state.pushes.size() - 1);
        }
        Intent pushed = await(() -> sent("xkhspmconsultant.XKCPSReceiver").isEmpty() ? null : sent("xkhspmconsultant.XKCPSReceiver").get(0));
        // an app targeting SDK 26+ gets a broadcast in its manifest receivers only when it names the app
        assertEquals(app.getPackageName(), pushed.getPackage());
        assertEquals("CM" + m.id, pushed.getStringExtra(NotificationConstants.NOTIFICATION_ID));
        deliver(pushed);
        List<Intent> refresh = sent("actionRefreshMessage");
        assertEquals(1, refresh.size());
        assertEquals("CR-D1001-PHR0001", refresh.get(0).getStringExtra("questionId"));
        await(() -> {
            synchronized (state) {
                return push.receipts == 1;
            }
        });

        // the server sends the same push again: receipted again, delivered once
        synchronized (state) {
            push.sent = false;
        }
        await(() -> {
            synchronized (state) {
                return push.receipts == 2;
            }
        });
        assertEquals(1, sent("xkhspmconsultant.XKCPSReceiver").size());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.logout).performClick();
        await(() -> shadowOf(app).getNextStoppedService());
        service.destroy();
        await(() -> {
            synchronized (state) {
                return bound.doctorCode == null;
            }
        });
    }
}
