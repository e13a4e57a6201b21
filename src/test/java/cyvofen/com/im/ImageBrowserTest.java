/*
 * Drives the chat's first image row through to the image browser and checks each step. Clicking
 * the row's image layout must start ImageActivity with a one-item URL list on the test backend and
 * position 0, and the backend must then mark message 100 as read. The browser is then built from
 * that same intent. A long press on its photo, followed by the first dialog item, must save the
 * file under the checkup image directory as real PNG bytes.
 */
package cyvofen.com.im;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import cyvofen.XKDataBase;
import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.com.im.imageBrowser.ImageActivity;
import cyvofen.com.im.util.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An image row of the chat opens in the image browser, is read at the server, and is saved. */
public class ImageBrowserTest extends AppTest {

    @Before
    public void freshDatabase() {
        // Clears the shared database handle before each test, so no handle left by an earlier test
        // carries into this one.
        XKDataBase.Companion.setDb(null);
    }

    @Test
    public void anImageOfTheChatOpensInTheBrowserAndIsSaved() throws Exception {
        ImActivity im = ImTest.chat(0);
        // Waits for all four chat messages to load, so row 0 exists before it is clicked.
        await(() -> ImTest.messages(im).getCount() == 4);
        ImTest.row(im, 0).findViewById(R.id.image_layout).performClick();
        Intent open = nextActivity();
        assertEquals(ImageActivity.class.getName(), open.getComponent().getClassName());
        // The expected URL depends on the port the backend reports, so it is built here at run
        // time.
        String url = "http://127.0.0.1:" + backend.port() + "/static/chat-PHR0001-bp.png";
        assertEquals(Collections.singletonList(url), open.getStringArrayListExtra(ImageActivity.EXTRA_IMAGE_URLS));
        assertEquals(0, open.getIntExtra(ImageActivity.EXTRA_IMAGE_POSITION, -1));
        // Polled because the read mark on message 100 may reach the backend after the intent is
        // captured; the message list is read while holding the state object's lock.
        await(() -> {
            synchronized (backend.state()) {
                return backend.state().messages.stream().anyMatch(m -> m.id == 100 && m.isReadDetail == 1);
            }
        });

        ImageActivity browser = Robolectric.buildActivity(ImageActivity.class, open).setup().get();
        ViewPager pager = browser.findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        pager.findViewById(R.id.photo).performLongClick();
        // Item 0 of the long-press dialog is the save action. Success shows only as a toast, so
        // the test waits for the toast before it checks the file.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> "保存图片成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(CommonUtil.getCheckupImageDirectory(), "chat-PHR0001-bp.png").length() > 0);
        // a .png name is saved as a PNG, not as JPEG bytes
        byte[] saved = Files.readAllBytes(new File(CommonUtil.getCheckupImageDirectory(), "chat-PHR0001-bp.png").toPath());
        assertEquals("\u0089PNG", new String(saved, 0, 4, StandardCharsets.ISO_8859_1));
    }
}
