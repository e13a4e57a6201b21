package cyvofen.cdpm.jsdoctor;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import stand.backend.Backend;

/**
 * The README's start command: the backend stand-in, then the app from its launcher under
 * Robolectric (StartScreen), which writes the screens it reaches under target/screens.
 */
public class StartApp {
    public static void main(String[] args) throws Exception {
        Backend backend = Backend.start(0);
        System.setProperty("backend.port", String.valueOf(backend.port()));
        System.out.println("backend stand-in on http://127.0.0.1:" + backend.port());
        Result result = JUnitCore.runClasses(StartScreen.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
