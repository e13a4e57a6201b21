/*
 * Opens message settings from the settings screen, then drives the three switches of
 * MsgSettingActivity. Each switch is checked against the value AppSettingUtil reads back.
 * MsgSettingActivity is built directly, because the intent from the settings click is only
 * inspected, never launched.
 */
package cyvofen.cdpm.jsdoctor.home;

import android.widget.CompoundButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.R;
import cyvofen.cdpm.jsdoctor.home.ui.MsgSettingActivity;
import cyvofen.cdpm.jsdoctor.home.ui.SettingsActivity;

import com.cyvofen.common.AppSettingUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new-message, sound and vibration switches are kept in the app's settings. */
public class MsgSettingTest extends AppTest {

    @Test
    public void settingsOpenMessageSettingsAndTurningNewMessagesOffTurnsAllOff() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.messageSetting).performClick();
        assertEquals(MsgSettingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        MsgSettingActivity activity = Robolectric.buildActivity(MsgSettingActivity.class).setup().get();
        CompoundButton newMsg = activity.findViewById(R.id.msg_setting_new_msg);
        CompoundButton sound = activity.findViewById(R.id.msg_setting_sound);
        CompoundButton vibration = activity.findViewById(R.id.msg_setting_vibration);
        // The switches start from the stored values, whatever earlier state left them.
        assertEquals(AppSettingUtil.isNotificationEnable(activity), newMsg.isChecked());
        assertEquals(AppSettingUtil.isNotificationSoundEnable(activity), sound.isChecked());

        // Turning new messages on first, when needed, makes the next click always an on-to-off
        // change, so the test does not depend on the starting value.
        if (!newMsg.isChecked()) {
            newMsg.performClick();
        }
        newMsg.performClick();
        // Switching new messages off also turns sound and vibration off, both in storage and on
        // their switches.
        assertFalse(AppSettingUtil.isNotificationEnable(activity));
        assertFalse(AppSettingUtil.isNotificationSoundEnable(activity));
        assertFalse(AppSettingUtil.isNotificationVibrationEnable(activity));
        assertFalse(sound.isChecked());
        assertFalse(vibration.isChecked());

        // Turning new messages back on turns sound and vibration on again; clicking sound then
        // turns only sound off and leaves vibration on.
        newMsg.performClick();
        sound.performClick();
        assertTrue(AppSettingUtil.isNotificationEnable(activity));
        assertFalse(AppSettingUtil.isNotificationSoundEnable(activity));
        assertTrue(AppSettingUtil.isNotificationVibrationEnable(activity));
    }
}
