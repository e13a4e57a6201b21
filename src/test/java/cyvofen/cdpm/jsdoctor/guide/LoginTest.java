/*
 * Exercises LoginActivity against the backend. signIn fills the account and password fields and
 * clicks login, returning the activity without waiting for the answer. Tests here and in the home
 * package reuse it to get a signed-in doctor. The tests then check the next started intent, the
 * doctor and caregiver code stored in the application's settings, the toasts, and the backend's
 * request log.
 */
package cyvofen.cdpm.jsdoctor.guide;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.R;
import cyvofen.cdpm.jsdoctor.home.ui.HomeActivity;
import cyvofen.com.im.util.AppSettingUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Account and password go to account/login; the doctor and tokens are stored; home opens. */
public class LoginTest extends AppTest {

    public static LoginActivity signIn(String account, String password) {
        // Each call builds its own activity through create, start and resume, so several calls in
        // one test each work on a separate screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void theRightPasswordStoresTheDoctorAndOpensHome() {
        signIn("13800000001", "doc123456");
        // A successful login is seen as the intent to HomeActivity; the doctor name and caregiver
        // code are then read back from the application's stored settings.
        assertEquals(HomeActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertEquals("王立群", LoginSettingUtil.getDoctorInfo(RuntimeEnvironment.getApplication()).getDoctorName());
        assertEquals("D1001", AppSettingUtil.getCaregiverCode(RuntimeEnvironment.getApplication()));
        // the hospital's brand info is fetched for the video call-out
        await(() -> RuntimeEnvironment.getApplication().getSharedPreferences("COMMOND_DATA_FILE", 0).getString("BRAND_INFO", null));
    }

    @Test
    public void theAgreementLinkOpensTheAgreementPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_agreement).performClick();
        android.content.Intent page = nextActivity();
        assertEquals(cyvofen.cdpm.jsdoctor.CordovaBrowser.class.getName(), page.getComponent().getClassName());
        // The page to show travels in the url extra and must equal the configured
        // service-provision route.
        assertEquals(com.cyvofen.plugins.IMBridge.IonicUrlConfig.getServiceProvisionRouter(), page.getStringExtra("url"));
        // Starting CordovaBrowser with that same intent must not make it finish at once.
        assertFalse(Robolectric.buildActivity(cyvofen.cdpm.jsdoctor.CordovaBrowser.class, page).setup().get().isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheRefusalAndStays() {
        LoginActivity login = signIn("13800000001", "wrong");
        // The refusal comes from the server's answer, so the test waits for a toast before
        // comparing its text.
        await(() -> ShadowToast.getTextOfLatestToast());
        assertEquals("账号或密码错误！", ShadowToast.getTextOfLatestToast());
        // A refused login starts no activity and leaves no doctor stored.
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
        assertNull(LoginSettingUtil.getDoctorInfo(login));
    }

    @Test
    public void anEmptyAccountIsRefusedBeforeAnyCall() {
        signIn("", "doc123456");
        // The empty-account check runs on the click, so the toast is already there and no login
        // request may appear in the log.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.requests().stream().anyMatch(r -> r.contains("account/login")));
    }
}
