package cyvofen.cdpm.jsdoctor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

import com.cyvofen.cp.XKCPClient;
import com.cyvofen.xkpush.XKPushUtil;

import cyvofen.com.im.Initialization;
import stand.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Android starts it (the manifest's Application), pointed at the backend stand-in by
 * the `local` setting of config.properties; one stand-in serves the whole test run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Backend backend;
    /** The web pages this test opened; Robolectric's WebView never finishes loading one. */
    private final List<org.apache.cordova.CordovaActivity> pages = new ArrayList<>();

    @Before
    public void pointAppAtBackend() throws Exception {
        if (backend == null) {
            backend = Backend.start(0);
        }
        backend.reset();
        File folder = new File(Environment.getExternalStorageDirectory(), "hygea/hygea.client");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "config.properties"))) {
            out.write(("server=0\nlocal=http://127.0.0.1:" + backend.port() + "\n").getBytes("UTF-8"));
        }
        // Initialization keeps the first Application of the JVM; each test has a new one.
        Field field = Initialization.class.getDeclaredField("initialization");
        field.setAccessible(true);
        field.set(null, null);
        Initialization.init(RuntimeEnvironment.getApplication());
        // so do the vendor push client and the app push's receiver
        forget(XKCPClient.class, "client");
        forget(XKPushUtil.class, "receiver");
        forget(cyvofen.cpsc.ServiceManager.class, "serviceManager");
        // and FileProvider's storage roots, as each test has its own storage
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // and the message center's red point, which a new process starts without
        cyvofen.com.im.messageCenter.ChannelListActivity.showMessageCenterRedPoint.setValue(null);
        // and the records already fetched in full
        Initialization.reportUpdateHistory.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) {
                if (activity instanceof org.apache.cordova.CordovaActivity) pages.add((org.apache.cordova.CordovaActivity) activity);
            }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO);
    }

    /**
     * A page's load timer would show its error dialog some 20 s on, in a later test; a device
     * clears it once the page has loaded, and a new process has none.
     */
    @After
    public void clearPageLoadTimers() throws ReflectiveOperationException {
        Field appView = org.apache.cordova.CordovaActivity.class.getDeclaredField("appView");
        appView.setAccessible(true);
        for (org.apache.cordova.CordovaActivity page : pages) {
            org.apache.cordova.CordovaWebView view = (org.apache.cordova.CordovaWebView) appView.get(page);
            if (view != null) view.stopLoading();
        }
    }

    /**
     * The records' fetches run on these pools, and the chat's requests on its client; ended here,
     * they meet no later test's app. A task just handed to a new thread counts as active only once
     * that thread runs it, and a result may start the next task, so they are done only when they
     * stay idle over a few rounds, each of which also lets AsyncTask's queue run out.
     */
    @After
    public void awaitRecordFetches() throws ReflectiveOperationException {
        Field pool = cyvofen.com.im.frame.XKBaseActivity.class.getDeclaredField("executor");
        pool.setAccessible(true);
        Object[] executors = {pool.get(null), android.os.AsyncTask.THREAD_POOL_EXECUTOR};
        long end = System.currentTimeMillis() + 15000;
        for (int quiet = 0; quiet < 3; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            CountDownLatch queued = new CountDownLatch(1);
            android.os.AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
            await(() -> queued.getCount() == 0);
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle()
                    && cyvofen.com.im.rest.Rest.client.dispatcher().runningCallsCount() == 0;
            for (Object executor : executors) {
                ThreadPoolExecutor tasks = (ThreadPoolExecutor) executor;
                idle &= tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty();
            }
            quiet = idle ? quiet + 1 : 0;
        }
    }

    private static void forget(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds (network answers come on other threads). */
    protected static <T> T await(Supplier<T> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The next activity that the app asked to start, once it has asked. */
    protected static Intent nextActivity() {
        Application app = RuntimeEnvironment.getApplication();
        return await(() -> shadowOf(app).getNextStartedActivity());
    }

    /** Hands a broadcast to the receivers the manifest declares for it, as Android does. */
    protected static void deliver(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (receivers.isEmpty()) {
            throw new AssertionError("no receiver in the manifest for " + intent);
        }
        for (ResolveInfo info : receivers) {
            try {
                ((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(app, intent);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static Intent nextActivity(Activity from) {
        return await(() -> shadowOf(from).getNextStartedActivity());
    }
}
