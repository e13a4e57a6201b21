/*
 * Signs in as doctor D1001, then uses SettingsActivity to switch voice notices on and to sign out.
 * The switch click must reach the backend, where the doctor's settings then hold voice as 1, and
 * must be mirrored locally. Signing out must open LoginActivity, mark the backend session not
 * live, and clear the stored doctor, the push callback and the IM token.
 */
package cyvofen.cdpm.jsdoctor.home;

import android.content.Intent;
import android.widget.CheckBox;

import com.cyvofen.common.AppSettingUtil;
import com.cyvofen.xkpush.XKPushUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.R;
import cyvofen.cdpm.jsdoctor.guide.LoginActivity;
import cyvofen.cdpm.jsdoctor.guide.LoginSettingUtil;
import cyvofen.cdpm.jsdoctor.guide.LoginTest;
import cyvofen.cdpm.jsdoctor.home.ui.SettingsActivity;
import stand.backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings switches are kept on the server; signing out ends the login. */
public class SettingsTest extends AppTest {

    @Test
    public void theNotifySwitchIsSavedOnTheServerAndSigningOutEndsTheLogin() {
        LoginTest.signIn("13800000001", "doc123456");
        nextActivity();
        // The session is captured before sign-out so its live flag can be checked afterwards.
        State.Session session = backend.state().sessions.get(0);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox notify = settings.findViewById(R.id.setting_notify_message_checkbox);
        // Voice notice starts off for this doctor.
        assertFalse(notify.isChecked());

        notify.performClick();
        // Waits until the local voice-notice flag is true before checking the server's copy.
        await(() -> AppSettingUtil.getVoiceNotice(settings));
        assertEquals("1", backend.state().doctor("D1001").settings.get("voice"));
        assertTrue(notify.isChecked());

        settings.findViewById(R.id.logout).performClick();
        // Sign-out is checked through the intent the settings activity started.
        Intent login = nextActivity(settings);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(session.live);
        // Clearing the doctor and the push callback may finish after the screen changes, so both
        // are awaited together.
        await(() -> LoginSettingUtil.getDoctorInfo(RuntimeEnvironment.getApplication()) == null
                && XKPushUtil.getGCallback() == null);
        assertNull(cyvofen.com.im.util.AppSettingUtil.getToken(settings));
    }
}
