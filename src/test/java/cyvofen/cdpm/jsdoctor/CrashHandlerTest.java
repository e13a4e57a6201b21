/*
 * Throws an exception with a cause on a plain worker thread and checks that exactly one
 * crash-<digits>.log under the Application's crash folder holds the crash time and both exception
 * lines.
 */
package cyvofen.cdpm.jsdoctor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A crash on any thread leaves its log under the Application's crash folder. */
public class CrashHandlerTest extends AppTest {

    @Test
    public void anUncaughtExceptionIsWrittenToTheCrashFolder() throws Exception {
        XkApplication app = (XkApplication) RuntimeEnvironment.getApplication();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("处方保存失败", new NullPointerException("patient"));
        });
        worker.start();
        // join returns after the thread has died, and the uncaught-exception handler runs on that
        // thread before it ends, so the log exists by now.
        worker.join();

        File[] logs = new File(app.getCrashLogBasePath()).listFiles((dir, name) -> name.matches("crash-\\d+\\.log"));
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("crashTime="));
        assertTrue(log, log.contains("java.lang.IllegalStateException: 处方保存失败"));
        // The cause must appear as well, so the log holds the whole exception chain, not just the
        // top exception.
        assertTrue(log, log.contains("java.lang.NullPointerException: patient"));
    }
}
