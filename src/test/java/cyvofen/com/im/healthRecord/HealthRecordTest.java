/*
 * Exercises a patient's health record under Robolectric against the fake backend. It covers the
 * daily-monitoring, checkup-report, outpatient and basic-information tabs of
 * MyHealthRecordActivity and the screens they start. record signs the seeded doctor in and opens a
 * record, and tab pages the ViewPager and waits for a fragment's view. texts, find, shown and row
 * walk view trees and list adapters, so assertions run on what is displayed. Each started screen
 * is built by the test from the intent read with nextActivity. Tests that need other data change
 * backend.state() under its lock before opening any screen, so the first fetch already sees the
 * change.
 */
package cyvofen.com.im.healthRecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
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
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaObject;
import cyvofen.com.im.healthRecord.healthyDevices.support.ReportHygeaContrastSupport;
import cyvofen.com.im.healthRecord.report.AnalysisItemsListActiviy;
import cyvofen.com.im.healthRecord.report.BasicInfomationFragment;
import cyvofen.com.im.healthRecord.report.HealthyHutReportListActivity;
import cyvofen.com.im.healthRecord.report.ReportContrastActivity;
import cyvofen.com.im.healthRecord.report.ReportDetailActivity;
import cyvofen.com.im.healthRecord.report.ReportFragment;
import cyvofen.com.im.healthRecord.report.ReportPacsActivity;
import cyvofen.com.im.healthRecord.report.SelectReportActivity;
import cyvofen.com.im.thrift.checkupreport.AnalysisItem;
import cyvofen.com.im.healthRecord.report.DailyReportFragment;
import cyvofen.com.im.healthRecord.report.MedicalCaseFragment;
import cyvofen.com.im.healthRecord.report.MyHealthRecordActivity;
import cyvofen.com.im.healthRecord.report.OutPatientActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A patient's health record, opened as the IM bridge's healthRecord action opens it. */
public class HealthRecordTest extends AppTest {

    /** Signs the seeded doctor in and opens the record of the patient phrCode. */
    public static MyHealthRecordActivity record(String phrCode, String name) {
        // Tab 0 is the daily-monitoring tab, as the first test's use of DailyReportFragment shows.
        return record(phrCode, name, 0);
    }

    /** The same, on the tab that BridgeAPI.openHealthRecords asks for. */
    public static MyHealthRecordActivity record(String phrCode, String name, int tab) {
        // Signing in starts a screen of its own; nextActivity takes that intent, so later
        // nextActivity calls return what the record starts.
        LoginTest.signIn("13800000001", "doc123456");
        nextActivity();
        // Later tests call open directly for a second patient, since calling record again would
        // sign in a second time.
        return open(phrCode, name, tab);
    }

    /** Opens the record of the patient phrCode, the doctor signed in. */
    private static MyHealthRecordActivity open(String phrCode, String name, int tab) {
        // The extras name the patient and the tab to show first; the basic-information test checks
        // that tab 3 becomes the pager's current item.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyHealthRecordActivity.class);
        intent.putExtra("phrCode", phrCode);
        intent.putExtra("personName", name);
        intent.putExtra("tab", tab);
        return Robolectric.buildActivity(MyHealthRecordActivity.class, intent).setup().get();
    }

    /** Shows the tab at index and returns its fragment once the pager has made it. */
    public static <T extends Fragment> T tab(MyHealthRecordActivity record, int index, Class<T> type) {
        ((ViewPager) record.findViewById(R.id.view_pager)).setCurrentItem(index, false);
        // Running the main looper lets the pager create the fragment for the tab just selected.
        shadowOf(Looper.getMainLooper()).idle();
        // Returning null while no matching fragment has a view lets await ask again.
        return await(() -> {
            for (Fragment f : record.getSupportFragmentManager().getFragments()) {
                // A fragment is taken only once it has a view, because callers look up lists
                // inside that view at once.
                if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            }
            return null;
        });
    }

    /** Every text under view, in layout order. */
    public static List<String> texts(View view) {
        // The walk is depth-first, with a view's own text before its children's. A group holding
        // text views "138" then "88" gives ["138", "88"]. A view with no text views under it gives
        // an empty list, and buttons and edit texts count because they are text views.
        List<String> all = new ArrayList<String>();
        if (view instanceof TextView) all.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    /** The first text view under view that shows text. */
    private static TextView find(View view, String text) {
        // Only a whole-text match counts. The walk is depth-first and stops at the first hit, and
        // null means no view under view shows exactly text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View row(ListView list, int position) {
        // The row is inflated anew with no view to reuse, so any position can be read whether or
        // not the list has laid it out. A performClick on it reaches only listeners the adapter
        // set on that view, not the list's item listener.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void dailyMonitoringShowsTheLatestMeasurementsAndOpensTheBloodPressurePage() {
        // The name view above the tabs shows the personName extra.
        MyHealthRecordActivity record = record("PHR0001", "张伟");
        assertEquals("张伟", ((TextView) record.findViewById(R.id.name)).getText().toString());
        DailyReportFragment daily = tab(record, 0, DailyReportFragment.class);
        ListView list = (ListView) daily.getView().findViewById(R.id.list_view);
        // blood pressure: the later of the two measurements, fetched by Thrift into SQLite
        await(() -> texts(row(list, 0)).contains("138"));
        List<String> pressure = texts(row(list, 0));
        // Each assertion message is the row's texts, so a failure shows what the row did display.
        assertTrue(pressure.toString(), pressure.contains("88") && pressure.contains("72"));
        List<String> sugar = texts(row(list, 1));
        assertTrue(sugar.toString(), sugar.contains("9.6") && sugar.contains("6.8"));
        // weight and blood oxygen come by REST
        await(() -> texts(row(list, 4)).contains("97"));
        assertTrue(texts(row(list, 2)).toString(), texts(row(list, 2)).contains("72"));
        // The backend's request log proves the blood-sugar values were fetched through its Thrift
        // service.
        assertTrue(backend.requests().toString(), backend.requests().toString().contains("/rpc/thrift/blood-sugar-service.copa"));

        // Tapping the blood-pressure row opens BrowserActivity on the blood-pressure page, with
        // the patient's code as an extra.
        row(list, 0).performClick();
        Intent page = nextActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/hygea/mobile/bloodPress.html"));
        assertEquals("PHR0001", page.getStringExtra("phrCode"));
        // A built browser that does not finish itself shows that these extras are enough for it to
        // start.
        assertFalse(Robolectric.buildActivity(BrowserActivity.class, page).setup().get().isFinishing());
    }

    @Test
    public void basicInformationShowsTheRecordFromTheServer() {
        MyHealthRecordActivity record = record("PHR0001", "张伟", 3);
        // Checked before tab() moves the pager, so the assertion sees only the effect of the tab
        // extra.
        assertEquals(3, ((ViewPager) record.findViewById(R.id.view_pager)).getCurrentItem());
        BasicInfomationFragment basic = tab(record, 3, BasicInfomationFragment.class);
        // The height appears only once the server's record has arrived, so it marks the load as
        // done.
        await(() -> texts(basic.getView()).contains("170cm"));
        // the first row: the name, with room of its own, beside the sex icon and the age
        shadowOf(Looper.getMainLooper()).idle();
        // After a layout pass, a width above zero shows the name view got room in its row, not
        // squeezed out by the icon and age beside it.
        assertTrue(find(basic.getView(), "张伟").getWidth() > 0);
        List<String> shown = texts(basic.getView());
        for (String s : new String[]{"72.5kg", "已婚", "高血压", "2型糖尿病", "阑尾切除术", "青霉素", "花生", "硝苯地平缓释片",
                "过去吸烟已戒烟", "从不", "轻体力劳动", "熬夜"}) {
            // Each value must be the whole text of some view, not part of a longer one.
            assertTrue(s + " in " + shown, shown.contains(s));
        }
    }

    /** Opens the checkup-report tab of PHR0001 and the report TJ2024001 from its list. */
    private static Intent openReport(MyHealthRecordActivity record) {
        // The list holds two reports in no assumed order, so each row is tapped until the started
        // intent names TJ2024001. Every tap's intent is taken by nextActivity, so none is left
        // over, and an AssertionError follows if neither matches.
        ReportFragment reports = tab(record, 1, ReportFragment.class);
        ListView list = (ListView) reports.getView().findViewById(R.id.messages_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            row(list, i).performClick();
            Intent detail = nextActivity();
            if ("TJ2024001".equals(((ReportHygeaObject) detail.getSerializableExtra("report")).getCheckupNo())) return detail;
        }
        throw new AssertionError("no report TJ2024001 in the list");
    }

    @Test
    public void aCheckupReportOpensWithItsAnomaliesAndAdvice() {
        MyHealthRecordActivity record = record("PHR0001", "张伟");
        Intent detail = openReport(record);
        assertEquals(ReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        ReportDetailActivity activity = Robolectric.buildActivity(ReportDetailActivity.class, detail).setup().get();
        View content = activity.getWindow().getDecorView();
        // Matching on the joined texts finds the phrase inside a longer text, where contains on
        // the list would need a whole-text match.
        await(() -> texts(content).toString().contains("空腹血糖升高"));
        assertTrue(texts(content).toString(), texts(content).contains("低盐低脂饮食，规律服药，三个月后复查血糖。"));
        // the value, then its unit once
        List<String> shown = texts(content);
        // The text right after the value must be its unit, with its leading space. If the value is
        // missing, indexOf gives -1 and get(0) is compared instead, so the assertion still fails
        // with the texts in its message.
        assertEquals(shown.toString(), " mmol/L", shown.get(shown.indexOf("7.2") + 1));
        assertFalse(activity.isFinishing());
        // all items, where the CT's images open in the image pager
        activity.findViewById(R.id.btn_all_item).performClick();
        // The image view exists before the all-items list is shown, so shown keeps only a copy
        // that is on screen.
        View pacs = await(() -> shown(content, R.id.pacs_image));
        pacs.performClick();
        Intent images = nextActivity();
        assertEquals(ReportPacsActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(2, images.getStringArrayListExtra("imgUris").size());
        assertTrue(images.getStringArrayListExtra("imgUris").get(0).endsWith("/static/pacs-TJ2024001-1.png"));
        ReportPacsActivity pager = Robolectric.buildActivity(ReportPacsActivity.class, images).setup().get();
        // The image pager starts on the first of the two images.
        assertEquals("1/2", ((TextView) pager.findViewById(R.id.page_count)).getText().toString());
    }

    /** The first view with id under view that is shown, or null. */
    private static View shown(View view, int id) {
        // Depth-first and first match only. isShown also needs every ancestor visible, so hidden
        // copies of the same id are skipped, and null means none is on screen.
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The action bar of a screen, once laid out, with its content below it. */
    private static Toolbar actionBar(Activity activity) {
        // The bar must be visible and laid out with a height, and the content must begin at or
        // below its bottom edge. For example, a bar at y 24 with height 56 needs the content at y
        // 80 or lower.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar bar = (Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        assertTrue(bar.isShown());
        int[] bottom = new int[2], content = new int[2];
        // The array named bottom receives the bar's top-left corner; adding the bar's height gives
        // the bottom edge compared below.
        bar.getLocationInWindow(bottom);
        activity.findViewById(android.R.id.content).getLocationInWindow(content);
        assertTrue(content[1] + " below " + bottom[1] + "+" + bar.getHeight(), bar.getHeight() > 0 && content[1] >= bottom[1] + bar.getHeight());
        return bar;
    }

    /** Taps the action bar's item titled title: its button, or else its row in the bar's overflow menu. */
    private static void tap(Activity activity, String title) {
        Toolbar bar = actionBar(activity);
        // An item shown as a button in the bar is tapped directly; otherwise it sits in the
        // overflow menu.
        TextView button = find(bar, title);
        if (button != null) {
            button.performClick();
            return;
        }
        ArrayList<View> more = new ArrayList<View>();
        // The overflow button is found by the appcompat content description, read through
        // getString so it matches the current locale.
        bar.findViewsWithText(more, activity.getString(android.support.v7.appcompat.R.string.abc_action_menu_overflow_description),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // If the bar has no overflow button, get(0) throws here before the final AssertionError is
        // reached.
        more.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The overflow menu is read as the ListView content of the latest popup window, with its
        // rows built through row.
        ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (texts(row(rows, i)).contains(title)) {
                // performItemClick, not a click on the row view, runs the menu's item listener,
                // and idling lets what the item starts run.
                rows.performItemClick(row(rows, i), i, rows.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + title + " in the action bar");
    }

    /** The choice of reports to compare, opened from the action bar of the report TJ2024001, one title bar on each. */
    private static SelectReportActivity select() {
        MyHealthRecordActivity record = record("PHR0001", "张伟");
        ReportDetailActivity report = Robolectric.buildActivity(ReportDetailActivity.class, openReport(record)).setup().get();
        // the date title comes once the report is loaded
        await(() -> "2024年04月20日体检报告".equals(actionBar(report).getTitle().toString()));
        // No separate back text may appear in the report, so the action bar is its only title bar.
        assertFalse(texts(report.getWindow().getDecorView()).toString(), texts(report.getWindow().getDecorView()).contains("返回"));
        tap(report, "报告对比");
        // nextActivity(report) reads what the report screen itself started with the tap.
        Intent intent = nextActivity(report);
        assertEquals(SelectReportActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("PHR0001", intent.getStringExtra("phrCode"));
        SelectReportActivity select = Robolectric.buildActivity(SelectReportActivity.class, intent).setup().get();
        assertEquals("报告选择", actionBar(select).getTitle().toString());
        // Both reports of PHR0001 are offered for comparison.
        assertEquals(2, ((ListView) select.findViewById(R.id.report_contrast_report_list)).getAdapter().getCount());
        return select;
    }

    @Test
    public void twoCheckupReportsAreComparedCategoryByCategory() {
        SelectReportActivity select = select();
        // the action bar's button asks for the comparison of the checked reports (both)
        tap(select, "开始对比");
        Intent contrast = nextActivity(select);
        assertEquals(ReportContrastActivity.class.getName(), contrast.getComponent().getClassName());
        // The comparison is fetched before ReportContrastActivity starts. The last test shows it
        // arrives as the contrast extra.
        assertTrue(backend.requests().toString().contains("/rpc/thrift/report-contrast-service.copa"));
        ReportContrastActivity activity = Robolectric.buildActivity(ReportContrastActivity.class, contrast).setup().get();
        assertEquals("报告对比", actionBar(activity).getTitle().toString());
        View content = activity.getWindow().getDecorView();
        await(() -> texts(content).contains("血糖"));
        // The date sits inside a longer text, so the joined texts are searched.
        assertTrue(texts(content).toString(), texts(content).toString().contains("2024年04月20日"));
        assertTrue(texts(content).toString(), texts(content).contains("血脂"));
    }

    @Test
    public void aCategoryOfTheComparisonMenuJumpsToItsSection() {
        SelectReportActivity select = select();
        tap(select, "开始对比");
        ReportContrastActivity activity = Robolectric.buildActivity(ReportContrastActivity.class, nextActivity(select)).setup().get();
        await(() -> texts(activity.getWindow().getDecorView()).contains("血脂"));
        // The panel's category entries are found by tag; tapping the entry tagged LIP must change
        // the button text to that category's name.
        activity.findViewById(R.id.navigation_menu_panel).findViewWithTag("LIP").performClick();
        assertEquals("血脂", ((TextView) activity.findViewById(R.id.btn_text)).getText().toString());
    }

    @Test
    public void aComparisonIsRecreatedOnEitherTab() {
        SelectReportActivity select = select();
        tap(select, "开始对比");
        // The controller is kept so recreate can rebuild the activity. Each lookup goes through
        // controller.get(), which returns the rebuilt instance, not the one made first.
        org.robolectric.android.controller.ActivityController<ReportContrastActivity> controller =
                Robolectric.buildActivity(ReportContrastActivity.class, nextActivity(select)).setup();
        await(() -> texts(controller.get().getWindow().getDecorView()).contains("血糖"));
        // turned with the categories shown, then with the conclusions
        controller.recreate();
        // After the first recreate, the categories must load again.
        await(() -> texts(controller.get().getWindow().getDecorView()).contains("血糖"));
        // Switching to the conclusions before the second recreate checks that this state survives
        // rebuilding too.
        controller.get().findViewById(R.id.btn_all_item).performClick();
        await(() -> texts(controller.get().getWindow().getDecorView()).contains("空腹血糖升高，请随诊"));
        controller.recreate();
        // After the second recreate, the conclusions button is tapped again, so only reloading and
        // staying open are required, not the restored tab.
        controller.get().findViewById(R.id.btn_all_item).performClick();
        await(() -> texts(controller.get().getWindow().getDecorView()).contains("空腹血糖升高，请随诊"));
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void oneCheckedReportIsNotCompared() {
        SelectReportActivity select = select();
        ListView list = (ListView) select.findViewById(R.id.report_contrast_report_list);
        // Both reports start checked, so tapping row 0 leaves only one.
        list.performItemClick(row(list, 0), 0, list.getItemIdAtPosition(0));
        tap(select, "开始对比");
        TextView warning = (TextView) select.findViewById(R.id.report_contrast_warning);
        // With one report checked, only the warning text changes: nothing is started and the
        // comparison service is never called.
        await(() -> "至少选择2份体检报告".equals(warning.getText().toString()));
        assertEquals(null, shadowOf(select).getNextStartedActivity());
        assertFalse(backend.requests().toString().contains("/rpc/thrift/report-contrast-service.copa"));
    }

    @Test
    public void theTrendAnalysisItemsAreFetchedAndKept() {
        LoginTest.signIn("13800000001", "doc123456");
        // Takes the intent the sign-in started, as record does.
        nextActivity();
        AnalysisItemsListActiviy activity = Robolectric.buildActivity(AnalysisItemsListActiviy.class).setup().get();
        // The items are read back from the file the screen keeps them in, so this checks both the
        // fetch and the saving.
        List<AnalysisItem> items = await(() -> new ReportHygeaContrastSupport().getAnalysisItemsFromFile());
        assertEquals(3, items.size());
        assertEquals("空腹血糖", items.get(0).getItemName());
        // and shown by name
        ListView list = (ListView) activity.findViewById(R.id.analysis_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // The item name is the first text of its row.
        assertEquals("空腹血糖", texts(row(list, 0)).get(0));
        assertEquals("健康趋势分析", actionBar(activity).getTitle().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theTrendAnalysisStopsWaitingWhenTheServerHasNoItems() {
        synchronized (backend.state()) {
            // The empty list is set before sign-in, so the screen's first fetch already gets no
            // items.
            backend.state().healthAnalysisItems = new com.google.gson.JsonArray();
        }
        LoginTest.signIn("13800000001", "doc123456");
        nextActivity();
        // nothing kept from an earlier fetch
        new ReportHygeaContrastSupport().getSerializableObjectToFileHelper().deletExistFile(AnalysisItem.class.getSimpleName());
        AnalysisItemsListActiviy activity = Robolectric.buildActivity(AnalysisItemsListActiviy.class).setup().get();
        // The latest dialog right after setup is the one the screen shows while it waits. Once it
        // closes, the list must still have no adapter.
        android.app.Dialog wait = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        await(() -> !wait.isShowing());
        assertEquals(null, ((ListView) activity.findViewById(R.id.analysis_list)).getAdapter());
    }

    /** Opens the hut's row, the only one, of a record tab's list and returns what it starts. */
    private static Intent hutRow(ListView list) {
        // The tab's list must settle at exactly one row before that row is tapped.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        row(list, 0).performClick();
        return nextActivity();
    }

    @Test
    public void eachPatientsHealthHutReportsOpenAsTheRecordsTabsOpenThem() {
        // 陈明 has one report of the hut, 刘芳 a visit there too
        synchronized (backend.state()) {
            // Adds patient PHR0003 with one report of resourceOrgCode jkxwbm and its detail. Its
            // department is named as the hut, and its conclusion text is what the end of the test
            // waits for.
            backend.state().healthRecords.put("PHR0003", com.google.gson.JsonParser.parseString("{\"reports\": [{\"_id\": \"RHUT2024003\", "
                    + "\"personPHRCode\": \"PHR0003\", \"checkupNo\": \"HUT2024003\", \"checkupDate\": \"2024-05-10 10:00:00\", \"checkupType\": \"0\", "
                    + "\"resourceOrgCode\": \"jkxwbm\", \"dataType\": \"0\", \"optTime\": 1715306400000}], \"reportDetails\": {\"HUT2024003\": "
                    + "{\"checkupNo\": \"HUT2024003\", \"checkupType\": \"0\", \"personPHRCode\": \"PHR0003\", \"checkupDate\": \"2024-05-10 10:00:00\", "
                    + "\"resourceOrgCode\": \"jkxwbm\", \"reportResult\": {\"docConclusion\": \"血压偏低\"}, \"depOrderList\": [{\"depCode\": \"HUT\", "
                    + "\"ueDepName\": \"健康小屋\", \"depOrder\": 1, \"reportCategoryList\": [{\"categoryCode\": \"BP\", \"categoryName\": \"血压\", "
                    + "\"itemlist\": [{\"itemCode\": \"SBP\", \"itemName\": \"收缩压\", \"itemValue\": \"88\", \"order\": \"1\"}]}]}]}}}").getAsJsonObject());
            // Adds to PHR0002 an outpatient visit with checkupType 1 and the same resourceOrgCode,
            // which her outpatient tab lists as a visit to the hut.
            backend.state().healthRecords.get("PHR0002").add("caseHistories", com.google.gson.JsonParser.parseString("[{\"_id\": \"CHUT2024\", "
                    + "\"personPHRCode\": \"PHR0002\", \"checkupNo\": \"MZHUT2024\", \"checkupDate\": \"2024-03-20 10:00:00\", \"checkupType\": \"1\", "
                    + "\"resourceOrgCode\": \"jkxwbm\", \"dataType\": \"0\", \"optTime\": 1710900000000}]"));
        }
        // 刘芳's visit to the hut, from her outpatient records, opens the list of her three reports of the hut
        Intent intent = hutRow((ListView) tab(record("PHR0002", "刘芳", 2), 2, MedicalCaseFragment.class).getView().findViewById(R.id.list_view));
        assertEquals(HealthyHutReportListActivity.class.getName(), intent.getComponent().getClassName());
        // Resolving through the package manager shows the started screen is declared in the
        // manifest.
        assertTrue(intent.toString(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) != null);
        HealthyHutReportListActivity hut = Robolectric.buildActivity(HealthyHutReportListActivity.class, intent).setup().get();
        // The hut list has no id, so it is taken as the first child of the content view.
        ListView three = (ListView) ((ViewGroup) hut.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> three.getAdapter() != null && three.getAdapter().getCount() == 3);
        // the visit opens as an outpatient record, a checkup as its detail, whose department tab names the hut
        row(three, rowOf(three, "MZHUT2024")).performClick();
        Intent visit = nextActivity(hut);
        assertEquals(OutPatientActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals("MZHUT2024", visit.getStringExtra("registerNo"));
        // The visit's title extra is built from its checkupDate and the outpatient label.
        assertEquals("2024年03月20日 门诊病历", visit.getStringExtra("title"));
        row(three, rowOf(three, "HUT2024001")).performClick();
        Intent detail = nextActivity(hut);
        assertEquals(ReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        ReportDetailActivity activity = Robolectric.buildActivity(ReportDetailActivity.class, detail).setup().get();
        await(() -> texts(activity.getWindow().getDecorView()).toString().contains("血压正常"));
        activity.findViewById(R.id.btn_all_item).performClick();
        // Only the department tab that is on screen counts, hence shown and not findViewById.
        assertEquals("健康小屋", await(() -> (TextView) shown(activity.getWindow().getDecorView(), R.id.dep_name)).getText().toString());

        // 陈明's one report opens its detail
        Intent his = hutRow((ListView) tab(open("PHR0003", "陈明", 1), 1, ReportFragment.class).getView().findViewById(R.id.messages_list));
        assertEquals(ReportDetailActivity.class.getName(), his.getComponent().getClassName());
        ReportDetailActivity report = Robolectric.buildActivity(ReportDetailActivity.class, his).setup().get();
        await(() -> texts(report.getWindow().getDecorView()).toString().contains("血压偏低"));

        // 刘芳's reports of the hut stand as one row, its latest, which opens the list of hers alone
        Intent list = hutRow((ListView) tab(open("PHR0002", "刘芳", 1), 1, ReportFragment.class).getView().findViewById(R.id.messages_list));
        HealthyHutReportListActivity hers = Robolectric.buildActivity(HealthyHutReportListActivity.class, list).setup().get();
        // The title comes from the latest of her hut reports, the one row that stands for them
        // all.
        assertEquals("2024年04月06日 健康小屋报告", actionBar(hers).getTitle().toString());
        ListView again = (ListView) ((ViewGroup) hers.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> again.getAdapter());
        // rowOf throws when a report is missing, so these calls assert that both hut checkups are
        // listed.
        rowOf(again, "HUT2024001");
        rowOf(again, "HUT2024002");
        // Every row must belong to PHR0002, so PHR0003's added hut report is not mixed into her
        // list.
        for (int i = 0; i < again.getAdapter().getCount(); i++) {
            assertEquals("PHR0002", ((ReportHygeaObject) again.getAdapter().getItem(i)).getPersonPHRCode());
        }
    }

    /** The position of the report checkupNo in a list of reports. */
    private static int rowOf(ListView list, String checkupNo) {
        // An AssertionError, not -1, when no row carries that checkupNo, so a missing report fails
        // with its number.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (checkupNo.equals(((ReportHygeaObject) list.getAdapter().getItem(i)).getCheckupNo())) return i;
        }
        throw new AssertionError("no " + checkupNo + " in the list");
    }

    @Test
    public void anOutpatientRecordOpensWithItsPrescriptionsAndExamsAndAnElectronicRecordDownloadsAsPdf() throws Exception {
        MyHealthRecordActivity record = record("PHR0001", "张伟");
        MedicalCaseFragment cases = tab(record, 2, MedicalCaseFragment.class);
        ListView list = (ListView) cases.getView().findViewById(R.id.list_view);
        // The outpatient tab lists two entries for PHR0001, and the waits below count on that
        // order.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // newest first: the outpatient visit, then the electronic record (a PDF)
        row(list, 0).performClick();
        Intent visit = nextActivity();
        assertEquals(OutPatientActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals("MZ20240501", visit.getStringExtra("registerNo"));
        OutPatientActivity outpatient = Robolectric.buildActivity(OutPatientActivity.class, visit).setup().get();
        View content = outpatient.getWindow().getDecorView();
        // The complaint, a prescription and an exam result come from separate parts of the visit,
        // so all three are awaited before anything is checked.
        await(() -> texts(content).contains("头晕乏力一周") && texts(content).toString().contains("硝苯地平缓释片")
                && texts(content).toString().contains("白细胞计数"));
        assertTrue(texts(content).toString(), texts(content).toString().contains("原发性高血压"));

        // a PDF viewer on the device
        android.content.ComponentName viewer = new android.content.ComponentName("pdf.viewer", "pdf.viewer.View");
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/pdf");
        shadowOf(record.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(record.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        // Tapping the electronic record downloads it and starts the viewer intent checked below.
        row(list, 1).performClick();
        Intent pdf = nextActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        // a content uri of the app's FileProvider, which the viewer is allowed to read
        assertEquals("content", pdf.getData().getScheme());
        assertTrue((pdf.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The bytes are read through the app's content resolver from the uri handed to the viewer.
        // ISO-8859-1 maps each byte to one char, so binary PDF content cannot break the string.
        byte[] bytes = record.getContentResolver().openInputStream(pdf.getData()).readAllBytes();
        assertTrue(new String(bytes, "ISO-8859-1").startsWith("%PDF-") && new String(bytes, "ISO-8859-1").contains("BL20231102"));
    }

    @Test
    public void anOutpatientLabGroupCountsItsResultsOutOfRange() {
        // 张伟's blood count has one result above its range
        synchronized (backend.state()) {
            // Adds a result of 180 with the range 130-175 to the first lab group of visit
            // MZ20240501, so the group has one value above its range.
            backend.state().healthRecords.get("PHR0001").getAsJsonObject("outpatient").getAsJsonObject("MZ20240501").getAsJsonObject("checkapply")
                    .getAsJsonArray("cmDtoList").get(0).getAsJsonObject().getAsJsonArray("cmidList").add(com.google.gson.JsonParser.parseString(
                    "{\"name\": \"血红蛋白\", \"value\": \"180\", \"itemUnit\": \"g/L\", \"normalValue\": \"130-175\", \"examResultCode\": \"3\"}"));
        }
        MedicalCaseFragment cases = tab(record("PHR0001", "张伟", 2), 2, MedicalCaseFragment.class);
        ListView list = (ListView) cases.getView().findViewById(R.id.list_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        row(list, 0).performClick();
        OutPatientActivity outpatient = Robolectric.buildActivity(OutPatientActivity.class, nextActivity()).setup().get();
        View content = outpatient.getWindow().getDecorView();
        await(() -> texts(content).contains("血红蛋白"));
        // The anomaly count of the shown group must be 1, the result added above.
        assertEquals("1", ((TextView) await(() -> shown(content, R.id.anomaly_num))).getText().toString());
    }

    @Test
    public void aReportOfTheUnsupportedHospitalIn2012IsLeftOutOfTheComparisonOpenedFromIt() {
        synchronized (backend.state()) {
            // Adds a third report to PHR0001 from resourceOrgCode 1, the unsupported hospital the
            // test name means.
            backend.state().healthRecords.get("PHR0001").getAsJsonArray("reports").add(com.google.gson.JsonParser.parseString(
                    "{\"_id\": \"R2012\", \"personPHRCode\": \"PHR0001\", \"checkupNo\": \"TJ2012001\", \"checkupDate\": \"2012-05-10 08:30:00\", "
                    + "\"checkupType\": \"0\", \"resourceOrgCode\": \"1\", \"resourceOrgName\": \"奉天医院\", \"dataType\": \"0\", \"optTime\": 1336609800000}"));
        }
        MyHealthRecordActivity record = record("PHR0001", "张伟");
        ListView list = (ListView) tab(record, 1, ReportFragment.class).getView().findViewById(R.id.messages_list);
        // Three reports now, the seeded two and the added one.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // opened as the report's own detail opens it, that report given
        Intent intent = new Intent(record, SelectReportActivity.class);
        intent.putExtra("phrCode", "PHR0001");
        intent.putExtra("report", (ReportHygeaObject) list.getAdapter().getItem(rowOf(list, "TJ2012001")));
        SelectReportActivity select = Robolectric.buildActivity(SelectReportActivity.class, intent).setup().get();
        tap(select, "开始对比");
        // the other two are compared, without the 2012 one
        Intent contrast = nextActivity(select);
        // Only two conclusion comparisons, one for each supported report, show that the added
        // report was left out, though the selection screen was opened from it.
        assertEquals(2, ((cyvofen.com.im.thrift.checkupreport.ReportContrast) contrast.getSerializableExtra("contrast"))
                .getConclusionContrastList().size());
    }
}
