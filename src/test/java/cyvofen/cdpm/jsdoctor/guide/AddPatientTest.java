/*
 * Drives the add-patient screen through Robolectric. Each test signs in as doctor D1001, opens a
 * fresh AddPatientActivity, types an ID card number and presses query. It then checks the member
 * text, whether the add button is enabled, the toasts, and the backend's recorded state or
 * requests. query returns as soon as the click is made, so tests that depend on the lookup's
 * answer wait on the member text before asserting.
 */
package cyvofen.cdpm.jsdoctor.guide;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A patient is looked up by ID card and added to the doctor's patients. */
public class AddPatientTest extends AppTest {

    static AddPatientActivity query(String idCard) {
        // Signing in comes first so the add screen works for doctor D1001, whose patient list the
        // first test checks afterwards.
        LoginTest.signIn("13800000001", "doc123456");
        nextActivity();
        AddPatientActivity add = Robolectric.buildActivity(AddPatientActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.add_patient_id_card)).setText(idCard);
        add.findViewById(R.id.add_patient_query).performClick();
        return add;
    }

    static String member(Activity add) {
        return ((TextView) add.findViewById(R.id.add_patient_member)).getText().toString();
    }

    @Test
    public void aMemberFoundByIdCardIsAddedToTheDoctorsPatients() {
        AddPatientActivity add = query("000000199105050064");
        await(() -> member(add).contains("周敏"));
        assertTrue(add.findViewById(R.id.add_patient_add).isEnabled());
        add.findViewById(R.id.add_patient_add).performClick();
        // The add request completes asynchronously; the screen finishes with RESULT_OK only after
        // it succeeds, so the test waits for finishing first.
        await(() -> add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(backend.state().patient("D1001", "PHR0006"));
    }

    @Test
    public void aPatientAlreadyBoundCannotBeAddedAgain() {
        AddPatientActivity add = query("000000196603120017");
        await(() -> member(add).contains("已是您的患者"));
        assertTrue(member(add).contains("张伟"));
        assertFalse(add.findViewById(R.id.add_patient_add).isEnabled());
    }

    @Test
    public void anUnknownIdCardFindsNoOne() {
        AddPatientActivity add = query("000000200001010000");
        await(() -> member(add).equals("未找到该身份证号对应的用户") ? true : null);
        assertFalse(add.findViewById(R.id.add_patient_add).isEnabled());
        // A failed lookup must not leave a new person record PHR0007 in the backend.
        assertNull(backend.state().person("PHR0007"));
    }

    @Test
    public void anEmptyIdCardIsRefusedBeforeAnyCall() {
        AddPatientActivity add = query("");
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        // No wait is needed here: the empty-input check rejects on the click itself, so the toast
        // is already shown and the request log must hold no member lookup.
        assertFalse(backend.requests().stream().anyMatch(r -> r.contains("getMemberInfoByIDCard")));
        assertFalse(add.findViewById(R.id.add_patient_add).isEnabled());
    }
}
