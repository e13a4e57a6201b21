package cyvofen.com.im.healthRecord;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.guide.LoginTest;
import cyvofen.com.im.R;
import cyvofen.com.im.healthRecord.healthyDevices.BrowserActivity;
import cyvofen.com.im.healthRecord.report.BasicInfomationFragment;
import cyvofen.com.im.healthRecord.report.DailyReportFragment;
import cyvofen.com.im.healthRecord.report.MyHealthRecordActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J35-J40: a patient's health record, opened as the IM bridge's healthRecord action opens it. */
public class HealthRecordTest extends AppTest {

    /** Signs the seeded doctor in and opens the record of the patient phrCode. */
    public static MyHealthRecordActivity record(String phrCode, String name) {
        LoginTest.signIn("13800000001", "doc123456");
        nextActivity();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyHealthRecordActivity.class);
        intent.putExtra("phrCode", phrCode);
        intent.putExtra("personName", name);
        return Robolectric.buildActivity(MyHealthRecordActivity.class, intent).setup().get();
    }

    /** Shows the tab at index and returns its fragment once the pager has made it. */
    public static <T extends Fragment> T tab(MyHealthRecordActivity record, int index, Class<T> type) {
        ((ViewPager) record.findViewById(R.id.view_pager)).setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        return await(() -> {
            for (Fragment f : record.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            }
            return null;
        });
    }

    /** Every text under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> all = new ArrayList<String>();
        if (view instanceof TextView) all.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void dailyMonitoringShowsTheLatestMeasurementsAndOpensTheBloodPressurePage() {
        MyHealthRecordActivity record = record("PHR0001", "张伟");
        assertEquals("张伟", ((TextView) record.findViewById(R.id.name)).getText().toString());
        DailyReportFragment daily = tab(record, 0, DailyReportFragment.class);
        ListView list = (ListView) daily.getView().findViewById(R.id.list_view);
        // blood pressure: the later of the two measurements, fetched by Thrift into SQLite
        await(() -> texts(row(list, 0)).contains("138"));
        List<String> pressure = texts(row(list, 0));
        assertTrue(pressure.toString(), pressure.contains("88") && pressure.contains("72"));
        List<String> sugar = texts(row(list, 1));
        assertTrue(sugar.toString(), sugar.contains("9.6") && sugar.contains("6.8"));
        // weight and blood oxygen come by REST
        await(() -> texts(row(list, 4)).contains("97"));
        assertTrue(texts(row(list, 2)).toString(), texts(row(list, 2)).contains("72"));
        assertTrue(backend.requests().toString(), backend.requests().toString().contains("/rpc/thrift/blood-sugar-service.copa"));

        row(list, 0).performClick();
        Intent page = nextActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/hygea/mobile/bloodPress.html"));
        assertEquals("PHR0001", page.getStringExtra("phrCode"));
        assertFalse(Robolectric.buildActivity(BrowserActivity.class, page).setup().get().isFinishing());
    }

    @Test
    public void basicInformationShowsTheRecordFromTheServer() {
        MyHealthRecordActivity record = record("PHR0001", "张伟");
        BasicInfomationFragment basic = tab(record, 3, BasicInfomationFragment.class);
        await(() -> texts(basic.getView()).contains("170cm"));
        List<String> shown = texts(basic.getView());
        for (String s : new String[]{"72.5kg", "已婚", "高血压", "2型糖尿病", "阑尾切除术", "青霉素", "花生", "硝苯地平缓释片",
                "过去吸烟已戒烟", "从不", "轻体力劳动", "熬夜"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
    }
}
