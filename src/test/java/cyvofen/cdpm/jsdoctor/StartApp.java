package cyvofen.cdpm.jsdoctor;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;

/**
 * The README's start commands: StartScreen starts the backend stand-in, then the app from its
 * launcher (argument "start") or the meeting module from its own (argument "meeting") under
 * Robolectric, and writes the screens it reaches under target/screens.
 */
public class StartApp {
    public static void main(String[] args) throws Exception {
        Result result = new JUnitCore().run(Request.method(StartScreen.class, args.length > 0 ? args[0] : "start"));
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
