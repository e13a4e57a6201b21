/*
 * Searches the doctor's patients kept in the local Room database. loadPatients signs in and opens
 * home, then waits until the patients tab has stored three patients. SearchPatientActivity is then
 * built and fed keywords through its search field, and each result is read from both the presenter
 * and the list adapter. The database singleton is reset first, because it belongs to the process
 * while each test gets a new Application.
 */
package cyvofen.cdpm.jsdoctor.home;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import cyvofen.XKDataBase;
import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.R;
import cyvofen.cdpm.jsdoctor.home.presenter.PinyinUtil;
import cyvofen.cdpm.jsdoctor.home.ui.SearchPatientActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The doctor's local patients are searched by name, remark or pinyin. */
public class SearchPatientTest extends AppTest {

    @Before
    public void freshDatabase() {
        XKDataBase.Companion.setDb(null);
    }

    /**
     * No button is pressed: setting the text alone must start the search, so every call is
     * followed by a wait on the presenter's count.
     */
    static SearchPatientActivity search(SearchPatientActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.search_edit)).setText(keyword);
        return activity;
    }

    @Test
    public void patientsAreFoundByNameRemarkAndPinyin() {
        // The home screen's patients tab keeps the doctor's patients locally.
        loadPatients();
        SearchPatientActivity activity = Robolectric.buildActivity(SearchPatientActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_view);

        // Pinyin initials find exactly one patient, PHR0001.
        search(activity, "zw");
        await(() -> activity.getPresenter().getSearchPatientCount() == 1);
        assertEquals("张伟", activity.getPresenter().getPatients().get(0).getName());
        assertEquals("PHR0001", activity.getPresenter().getPatients().get(0).getPhrCode());
        assertEquals(1, list.getAdapter().getItemCount());

        // Full pinyin without spaces finds one patient.
        search(activity, "liufang");
        await(() -> activity.getPresenter().getSearchPatientCount() == 1);
        assertEquals("刘芳", activity.getPresenter().getPatients().get(0).getName());

        // A word from a patient's remark finds the one patient whose remark holds it.
        search(activity, "家属");
        await(() -> activity.getPresenter().getSearchPatientCount() == 1);
        assertEquals("陈明", activity.getPresenter().getPatients().get(0).getName());

        // A keyword matching nobody gives zero rows.
        search(activity, "xyz");
        await(() -> activity.getPresenter().getSearchPatientCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        // Idling the main looper lets the empty-result layout be shown before its visibility is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.result_empty_layout).getVisibility());
    }

    private static void loadPatients() {
        HomeTest.home();
        // The patients tab saves its list asynchronously, so this waits until the Room copy holds
        // all three seeded patients.
        await(() -> XKDataBase.Companion.getInstance("D1001").getPatientDao().selectAll().blockingGet().size() == 3);
    }
}
