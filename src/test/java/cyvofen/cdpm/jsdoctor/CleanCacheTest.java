/*
 * Plants four kinds of cached state for patient PHR0001, then clicks the settings screen's
 * clean-cache button and checks that all four are gone. The four are a report row in the SQLite
 * store, a detail file named by the report's mark, a shared-preferences fetch time and an entry in
 * Initialization.reportUpdateHistory. The checks run only once the success toast appears, which
 * await waits for by repeatedly idling the main looper.
 */
package cyvofen.cdpm.jsdoctor;

import android.content.Context;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cyvofen.cdpm.jsdoctor.home.ui.SettingsActivity;
import cyvofen.com.im.Initialization;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaObject;
import cyvofen.com.im.healthRecord.healthyDevices.dao.sqlite.ReportHygeaSQLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Clean cache in settings deletes the cached report files, rows and fetch times. */
public class CleanCacheTest extends AppTest {

    @Test
    public void cleanCacheInSettingsDeletesTheCachedReports() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A report fetched earlier for PHR0001: its row, its detail file and its fetch time.
        ReportHygeaObject report = new ReportHygeaObject();
        // The mark joins phrcode, org code and checkup number with underscores, and the same
        // string names the detail file written below.
        report.setReportMark("PHR0001_ORG01_C001");
        report.setPersonPHRCode("PHR0001");
        report.setResourceOrgCode("ORG01");
        report.setCheckupNo("C001");
        report.setCheckupDate("2024-05-01 08:00:00");
        report.setDataType("0");
        new ReportHygeaSQLite().setReport("PHR0001", report);
        // openFileOutput writes into the activity's private files folder, the same folder that
        // getFilesDir checks after the click.
        try (FileOutputStream out = settings.openFileOutput(report.getReportMark(), Context.MODE_PRIVATE)) {
            out.write("{}".getBytes("UTF-8"));
        }
        // The preferences file and its key share one name; commit writes at once, so the time is
        // stored before the click.
        settings.getSharedPreferences("PHR0001_GET_REPORT_LIST_OPT_TIME", 0).edit()
                .putLong("PHR0001_GET_REPORT_LIST_OPT_TIME", 1714550400000L).commit();
        Initialization.reportUpdateHistory.add("PHR0001");
        // Exactly one row exists first, so an empty list afterwards shows a deletion rather than a
        // store that never held the report.
        assertEquals(1, new ReportHygeaSQLite().getReportList("PHR0001", false, 0).size());

        settings.findViewById(R.id.cleanCache).performClick();
        await(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(settings.getFilesDir(), report.getReportMark()).exists());
        assertTrue(new ReportHygeaSQLite().getReportList("PHR0001", false, 0).isEmpty());
        assertFalse(settings.getSharedPreferences("PHR0001_GET_REPORT_LIST_OPT_TIME", 0)
                .contains("PHR0001_GET_REPORT_LIST_OPT_TIME"));
        assertTrue(Initialization.reportUpdateHistory.isEmpty());
    }
}
