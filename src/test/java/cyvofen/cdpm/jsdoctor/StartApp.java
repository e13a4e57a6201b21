package cyvofen.cdpm.jsdoctor;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The README's start command: StartScreen starts the backend stand-in, then the app from its
 * launcher under Robolectric, and writes the screens it reaches under target/screens.
 */
public class StartApp {
    public static void main(String[] args) throws Exception {
        Result result = JUnitCore.runClasses(StartScreen.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
