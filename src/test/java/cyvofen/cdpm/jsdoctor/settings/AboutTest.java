/*
 * Walks from Settings to About to the guide pages. Each screen is built from the intent the
 * previous one started, because Robolectric records started activities but does not launch them.
 */
package cyvofen.cdpm.jsdoctor.settings;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.R;
import cyvofen.cdpm.jsdoctor.home.ui.LeadActivity;
import cyvofen.cdpm.jsdoctor.home.ui.SettingsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settings open About; its welcome row shows the guide pages, whose last button goes back. */
public class AboutTest extends AppTest {

    @Test
    public void aboutOpensTheGuideAndItsLastPageReturns() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.aboutApp).performClick();
        // nextActivity returns the intent the settings screen started when the row was clicked.
        Intent about = nextActivity(settings);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        activity.findViewById(R.id.welcome_layout).performClick();
        Intent lead = nextActivity(activity);
        assertEquals(LeadActivity.class.getName(), lead.getComponent().getClassName());

        LeadActivity guide = Robolectric.buildActivity(LeadActivity.class, lead).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // The guide has three pages, so item 2 is the last one.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // The button is looked up after switching pages, so it is taken from the last page's view.
        Button back = pager.findViewById(R.id.loginBtn);
        assertEquals("返回", back.getText().toString());
        back.performClick();
        // Pressing it finishes the guide, which returns to About.
        assertTrue(guide.isFinishing());
    }
}
