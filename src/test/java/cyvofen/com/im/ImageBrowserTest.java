package cyvofen.com.im;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.com.im.imageBrowser.ImageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J29: the image browser opens on the image tapped and pages through the others. */
public class ImageBrowserTest extends AppTest {

    @Test
    public void theBrowserOpensOnTheTappedImageAndPages() {
        String base = "http://127.0.0.1:" + backend.port() + "/static/";
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(base + "patient-PHR0001.png", base + "patient-PHR0002.png"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putExtra(ImageActivity.EXTRA_IMAGE_URLS, urls)
                .putExtra(ImageActivity.EXTRA_IMAGE_POSITION, 1);
        ImageActivity browser = Robolectric.buildActivity(ImageActivity.class, open).setup().get();
        ViewPager pager = browser.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, pager.getCurrentItem());
        browser.back(null);
        assertTrue(browser.isFinishing());
    }
}
