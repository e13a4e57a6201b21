/*
 * Starts the app the way the launcher does and follows where StartActivity sends it. launch
 * resolves the package's launch intent and checks that it targets StartActivity. It then builds
 * that activity and advances the main looper three seconds before reading the next started intent.
 * Tests vary what an earlier sign-in stored and the backend's session state, then check the target
 * screen and the requests made.
 */
package cyvofen.cdpm.jsdoctor.guide;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.home.ui.HomeActivity;
import stand.backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher checks for an update, then signs the stored doctor in again or opens sign-in. */
public class StartTest extends AppTest {

    public static Intent launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails early if the manifest's launcher entry is not StartActivity.
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(StartActivity.class, launcher).setup();
        // idleFor advances the main looper's clock by three seconds, so posts delayed by up to
        // that long run before the next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return nextActivity();
    }

    @Test
    public void withNoDoctorStoredTheSplashOpensSignIn() {
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        // The update check is already in the log when launch returns, while the socket's
        // login-sign request comes later and is only awaited.
        assertTrue(backend.requests().stream().anyMatch(r -> r.contains("/api/v2/d/setting/versionCheckImprove")));
        // the socket sign-in asks the stand-in for its login sign
        await(() -> backend.requests().stream().anyMatch(r -> r.contains("/api/user/loginSign")));
    }

    @Test
    public void aStoredDoctorIsSignedInAgainAndGoesHome() {
        // Signing in first leaves a doctor stored, so the next launch takes the sign-in-again
        // path.
        LoginTest.signIn("13800000001", "doc123456");
        assertEquals(HomeActivity.class.getName(), nextActivity().getComponent().getClassName());

        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
        assertTrue(backend.requests().stream().anyMatch(r -> r.contains("/api/v4/d/account/refresh")));
        // and the video SDK signs in with the app id the stand-in gives
        await(() -> backend.requests().stream().anyMatch(r -> r.contains("/api/v2/d/video/sdkAppId")));
    }

    @Test
    public void aStoredDoctorWhoseLoginTheServerEndedIsSentToSignIn() {
        LoginTest.signIn("13800000001", "doc123456");
        assertEquals(HomeActivity.class.getName(), nextActivity().getComponent().getClassName());
        // Every backend session is marked not live while holding the state object's lock, so the
        // account refresh made at launch finds no live login.
        synchronized (backend.state()) {
            for (State.Session s : backend.state().sessions) s.live = false;
        }

        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        assertTrue(backend.requests().stream().anyMatch(r -> r.contains("/api/v4/d/account/refresh")));
    }
}
