package cyvofen.cdpm.jsdoctor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynonex.xmeeting.SlidingBaseActivity;
import com.cynonex.xmeeting.common.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Started by StartApp (not a test): the launcher activity as Android starts it, then the screen
 * it leads to, each written as a PNG and its visible text under target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in on http://127.0.0.1:" + backend.port());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by the name in the launcher intent, so whichever activity the
        // manifest marks as launcher is the one built.
        Activity splash = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        write(splash, "1-splash");
        // Advances the main looper's clock by 3 s, running every message posted with a delay up to
        // that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Waits up to 15 s for a started intent and fails with "timed out" if none is asked for.
        Intent next = nextActivity();
        Activity reached = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        write(reached, "2-" + reached.getClass().getSimpleName());
    }

    /** The meeting module from its own launcher entry, its domain row set to the stand-in: its home, then its menu. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void meeting() throws Exception {
        System.out.println("backend stand-in on http://127.0.0.1:" + backend.port());
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.setDomain(app, "http://127.0.0.1:" + backend.port());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // If several entries match, the last one wins; if none matches, the intent keeps no
        // component and the build below throws.
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            if (info.activityInfo.name.startsWith("com.cynonex.xmeeting.")) {
                launcher.setClassName(app, info.activityInfo.name);
            }
        }
        // The cast to SlidingBaseActivity is what allows openSlidingPane to be called on the home
        // screen.
        SlidingBaseActivity home = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launcher.getComponent().getClassName()).asSubclass(SlidingBaseActivity.class), launcher).setup().get();
        write(home, "meeting-1-" + home.getClass().getSimpleName());
        home.openSlidingPane();
        // One second of looper time lets the pane finish opening before it is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        write(home, "meeting-2-menu");
    }

    private static void write(Activity activity, String name) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        // Exact specs force the decor view to 1080×1920 px to fill the bitmap; under meeting's
        // xxhdpi (3×) qualifiers, that is 360 dp × 3 = 1080 and 640 dp × 3 = 1920.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The text file starts with the activity's class name, then holds one line per visible,
        // non-empty TextView in depth-first order.
        StringBuilder text = new StringBuilder(activity.getClass().getName()).append('\n');
        collect(root, text);
        try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            out.print(text);
        }
        System.out.println("screen " + name + " -> target/screens/" + name + ".png\n" + text);
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is not VISIBLE hides its whole subtree, even children that are themselves
        // VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels are collected as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
