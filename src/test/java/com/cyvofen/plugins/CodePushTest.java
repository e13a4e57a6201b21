/*
 * Checks how the app handles updates to its web bundle. Starting the launcher sends a check
 * request whose fields are each sealed in one RSA block. The offer that comes back fails its
 * signature check, so no zip is requested and the page root stays on the bundled assets. The other
 * tests drive the codepush `File` wrapper directly: moving, copying, downloading and deleting by
 * list. `backend`, inherited from `AppTest`, records every request as text, and the assertions
 * read that record.
 */
package com.cyvofen.plugins;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.cyvofen.plugins.IMBridge.IonicUrlConfig;
import com.cyvofen.plugins.codepush.CodePushKt;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.guide.StartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (the launcher, a Cordova host) asks the server for a newer web bundle. The offer is trusted only
 * with signatures of the private key that matches the app's public key; the stand-in lacks that key,
 * so the app refuses the offer: nothing is downloaded or installed and the pages stay the bundled ones.
 */
public class CodePushTest extends AppTest {

    @Test
    public void theStartChecksForANewBundleSealedAndRefusesAnUnsignedOffer() throws Exception {
        Robolectric.buildActivity(StartActivity.class).setup();
        // `await` polls until the lambda returns non-null, so this blocks until the launcher has
        // sent its check request.
        String check = await(() -> backend.requests().stream()
                .filter(r -> r.startsWith("POST /ehospitalapphybrid/apphybrid/api/v2/d/codepush/checkS ")).findFirst().orElse(null));
        // A recorded request reads as method, path and body separated by spaces. The search starts
        // at index 5, past "POST ", so it finds the space after the path, and the rest of the
        // string is the JSON body.
        JSONObject sealed = new JSONObject(check.substring(check.indexOf(' ', 5) + 1));
        for (String field : new String[]{"hash", "appKey", "appVersion"}) {
            // each field RSA-encrypted with the app's 1024-bit public key: one 128-byte block
            assertEquals(field, 128, Base64.decode(sealed.getString(field), Base64.DEFAULT).length);
        }

        // the offer's signatures are checked with the app's public key and fail
        await(() -> ShadowLog.getLogsForTag("CodePush").stream().anyMatch(l -> "rsa check invalid!!!".equals(l.msg)));
        // Three seconds of main-looper time lets any delayed download or install step run before
        // the test asserts that none happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(backend.requests().toString(), backend.requests().stream().anyMatch(r -> r.contains("/codepush/update.zip")));
        File codepush = new File(RuntimeEnvironment.getApplication().getFilesDir(), "codepush");
        assertFalse(new File(codepush, "currentPackage.json").exists());
        // Passes whether the versions folder was never made or is empty.
        assertFalse(new File(codepush, "deploy/versions").exists() && new File(codepush, "deploy/versions").list().length > 0);
        assertEquals("file:///android_asset/www/", IonicUrlConfig.ROOT_ROUTER);
    }

    /**
     * Each named file is written with its own name as UTF-8 content, after its parent folders are
     * created. With no names nothing is written, so the folder may not exist on disk.
     */
    private static com.cyvofen.plugins.codepush.File folder(String path, String... files) throws Exception {
        com.cyvofen.plugins.codepush.File folder = new com.cyvofen.plugins.codepush.File(RuntimeEnvironment.getApplication(), path);
        for (String name : files) {
            File file = new File(folder, name);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(name.getBytes("UTF-8"));
            }
        }
        return folder;
    }

    @Test
    public void movingABundleOntoAFolderWithOtherFilesEndsInAnErrorAndRemovesTheFolder() throws Exception {
        com.cyvofen.plugins.codepush.File bundle = folder("download/unzipped/", "www/index.html");
        com.cyvofen.plugins.codepush.File version = folder("deploy/versions/v1", "www/old.js");
        // `test()` subscribes to the returned reactive stream, waits up to 5 s and expects an
        // error. Afterwards the target version folder must be gone too.
        bundle.move(version).test().awaitDone(5, TimeUnit.SECONDS).assertError(Exception.class);
        assertFalse(version.exists());
    }

    @Test
    public void copyingABundleKeepsItsEmptyFolders() throws Exception {
        com.cyvofen.plugins.codepush.File bundle = folder("download/unzipped/", "www/index.html");
        // An empty folder inside the bundle; copying must recreate it, not just the files.
        assertTrue(new File(bundle, "www/img").mkdirs());
        com.cyvofen.plugins.codepush.File copy = folder("download/assets/");
        bundle.copywww(copy).test().assertValue(copy);
        assertTrue(new File(copy, "www/index.html").isFile());
        assertTrue(new File(copy, "www/img").isDirectory());
    }

    @Test
    public void aDownloadThatCannotBeWrittenEndsInAnError() throws Exception {
        com.cyvofen.plugins.codepush.File target = folder("download/update.zip");
        // Making the target path a directory means the downloaded zip has nowhere to be written.
        assertTrue(target.mkdirs());
        target.download("http://127.0.0.1:" + backend.port() + "/ehospitaldocmain/index?doctorCode=D1001")
                .test().awaitDone(10, TimeUnit.SECONDS).assertError(Exception.class);
    }

    @Test
    public void anUpdateWithoutItsDeletionListDeletesNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        com.cyvofen.plugins.codepush.File merged = folder("download/assets/", "www/index.html");
        // The path of the deletion list is passed with no file names, so no list exists.
        // `deleteFiles` must still emit true and leave the merged files alone.
        CodePushKt.deleteFiles(app, folder("download/unzipped/update/hotcodepush.json"), merged).test().assertValue(true);
        assertTrue(new File(merged, "www/index.html").isFile());
    }
}
