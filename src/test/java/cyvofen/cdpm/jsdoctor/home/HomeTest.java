/*
 * Checks HomeActivity and its four bottom tabs after a real sign-in against the backend. home
 * signs in and builds HomeActivity from the intent that sign-in started. tab looks fragments up by
 * the tag home_tab_ plus an index, select clicks a bottom tab and idles the main looper so the
 * fragment transaction commits, and row binds one RecyclerView row outside layout so its text can
 * be read. Tests cover the workstation red points and web pages, the message and patient lists
 * with their Room copies, the mine tab's fields and entrances, and an answer that arrives after
 * home is destroyed.
 */
package cyvofen.cdpm.jsdoctor.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cyvofen.XKDataBase;
import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.R;
import cyvofen.cdpm.jsdoctor.guide.LoginTest;
import cyvofen.cdpm.jsdoctor.h5.H5Fragment;
import cyvofen.cdpm.jsdoctor.home.ui.HomeActivity;
import cyvofen.cdpm.jsdoctor.home.ui.MessagesListFragment;
import cyvofen.cdpm.jsdoctor.home.ui.MineFragment;
import cyvofen.cdpm.jsdoctor.home.ui.PatientListFragment;
import cyvofen.cdpm.jsdoctor.home.ui.WorkStationFragment;
import cyvofen.client.rest.dto.ConsultMessageDTO;
import cyvofen.com.im.ImActivity;
import stand.backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home and its tabs, from the signed-in doctor. */
public class HomeTest extends AppTest {

    @Before
    public void freshDatabase() {
        // The Room database is a static of the process; each test has a new Application.
        XKDataBase.Companion.setDb(null);
    }

    /** Signs the seeded doctor in and opens home with the intent the sign-in sends. */
    public static HomeActivity home() {
        LoginTest.signIn("13800000001", "doc123456");
        Intent intent = nextActivity();
        // Checking the target first makes a failed sign-in show up here, not as a confusing
        // failure when HomeActivity is built from the wrong intent.
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    static Fragment tab(HomeActivity home, int index) {
        // Returns null when no fragment with that tag has been added.
        return home.getSupportFragmentManager().findFragmentByTag("home_tab_" + index);
    }

    /** Binds the row at position of a list (no headers) and returns its view. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created on each call, so the returned view shows the adapter's data at
        // call time and does not follow later changes; tests call row again after data changes.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Selects a bottom tab; the fragment transaction runs on the main looper. */
    public static Fragment select(HomeActivity home, int tabId, int index) {
        home.findViewById(tabId).performClick();
        // Idling commits the pending transaction; without it the selected fragment might not be
        // attached or visible yet.
        shadowOf(Looper.getMainLooper()).idle();
        return tab(home, index);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeOpensOnTheWorkstationWithTheToDoAndMessageCenterRedPoints() {
        HomeActivity home = home();
        WorkStationFragment workStation = (WorkStationFragment) tab(home, 0);
        assertTrue(workStation.isVisible());
        // Tab 1 already exists at start, only hidden, so isVisible can be called on it.
        assertFalse(tab(home, 1).isVisible());

        // D1001 has two open to-dos and two unread message-center messages in the seed.
        await(() -> home.findViewById(R.id.hometab_workstation_red_point).getVisibility() == View.VISIBLE);
        // Index 1 of the workstation's own tab layout is the to-do tab, which its title check
        // confirms.
        TabLayout.Tab toDo = workStation.getTabLayout().getTabAt(1);
        assertEquals("待办", ((TextView) toDo.getCustomView().findViewById(R.id.tab_title)).getText().toString());
        assertEquals(View.VISIBLE, toDo.getCustomView().findViewById(R.id.red_point).getVisibility());
        await(() -> workStation.getRedPoint().getCounter().getVisibility() == View.VISIBLE);

        // The page reports a change of its to-dos: all done now, the red points go.
        for (State.Todo todo : backend.state().todos) {
            // The backend's to-dos are changed directly; nothing reaches the app until
            // refreshRedPoint asks the server again.
            todo.done = true;
        }
        home.refreshRedPoint();
        // Hidden red points use INVISIBLE, not GONE, so the exact value is compared.
        await(() -> home.findViewById(R.id.hometab_workstation_red_point).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, toDo.getCustomView().findViewById(R.id.red_point).getVisibility());
    }

    @Test
    public void theMessagesTabListsTheLatestMessageOfEachConsultAndOpeningOneMarksItRead() {
        HomeActivity home = home();
        MessagesListFragment messages = (MessagesListFragment) select(home, R.id.hometab_messages, 1);
        assertTrue(messages.isVisible());
        RecyclerView list = messages.getListview();
        // The list fills asynchronously; the seed gives two consults, one row each.
        await(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("张伟", text(first, R.id.name));
        assertEquals("早上 150/95，晚上 145/90。", text(first, R.id.note));
        assertEquals("刘芳", text(row(list, 1), R.id.name));
        assertEquals("[心电图报告]", text(row(list, 1), R.id.note));

        // A new message of 刘芳 arrives after the first load: unread, with the tab's red point.
        State.Message m = new State.Message();
        m.id = 110;
        m.consultRelationCode = "CR-D1001-PHR0002";
        m.businessCode = "FREE_CONSULT_NEW";
        m.messageCategory = "CONSULT";
        m.senderId = "PHR0002";
        m.receiverId = "D1001";
        m.messageType = "TEXT";
        m.content = "报告出来了，您帮我看看。";
        m.sendTime = "2024-05-07 08:00:00";
        backend.state().messages.add(m);
        messages.getPresenter().getLatestMessageListByMaxMessageId("D1001");
        await(() -> home.findViewById(R.id.hometab_messages_red_point).getVisibility() == View.VISIBLE);
        View newest = row(list, 0);
        assertEquals("刘芳", text(newest, R.id.name));
        assertEquals("报告出来了，您帮我看看。", text(newest, R.id.note));
        // type_layout is visible on the row holding the new, unread message.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.type_layout).getVisibility());

        // Opening the row starts the chat with the consult code as questionId, the patient as
        // sender and the doctor as receiver.
        newest.performClick();
        Intent chat = nextActivity();
        assertEquals(ImActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("CR-D1001-PHR0002", chat.getStringExtra("questionId"));
        assertEquals("PHR0002", chat.getStringExtra("sender_id"));
        assertEquals("D1001", chat.getStringExtra("receiver_id"));
        await(() -> home.findViewById(R.id.hometab_messages_red_point).getVisibility() == View.INVISIBLE);
        // Reading the row back from the doctor's Room database shows that the read flag was saved,
        // not just the red point cleared.
        ConsultMessageDTO stored = XKDataBase.Companion.getInstance("D1001").getLatestMessageDao()
                .selectByRelationCode("CR-D1001-PHR0002").blockingGet();
        assertEquals(1, stored.getIsRead());
    }

    @Test
    public void thePatientsTabListsTheDoctorsPatientsAndKeepsThemLocally() {
        HomeActivity home = home();
        PatientListFragment patients = (PatientListFragment) select(home, R.id.hometab_patients, 2);
        assertTrue(patients.isVisible());
        RecyclerView list = patients.getListview();
        // The wait accepts three or more rows, but the local copy must hold exactly three
        // patients.
        await(() -> list.getAdapter().getItemCount() >= 3);
        assertEquals("张伟", text(row(list, 0), R.id.name));
        assertEquals("高血压", text(row(list, 0), R.id.type));
        assertEquals("老病号，每月复诊", text(row(list, 0), R.id.note));
        assertEquals(3, XKDataBase.Companion.getInstance("D1001").getPatientDao().selectAll().blockingGet().size());

        patients.getView().findViewById(R.id.ll_add_patient).performClick();
        assertEquals("cyvofen.cdpm.jsdoctor.guide.AddPatientActivity", nextActivity().getComponent().getClassName());
    }

    @Test
    public void theMineTabShowsTheDoctor() {
        HomeActivity home = home();
        MineFragment mine = (MineFragment) select(home, R.id.hometab_mine, 3);
        assertTrue(mine.isVisible());
        assertEquals("王立群", mine.getDoctorNameView().getText().toString());
        assertEquals("心血管内科", mine.getDeptNameView().getText().toString());
        assertEquals("主任医师", mine.getTitleNameView().getText().toString());
        assertEquals("示范市第一人民医院", mine.getHospitalNameView().getText().toString());

        mine.getView().findViewById(R.id.settings).performClick();
        assertEquals("cyvofen.cdpm.jsdoctor.home.ui.SettingsActivity", nextActivity().getComponent().getClassName());
    }

    @Test
    public void theWorkstationLoadsTheStandInsPages() throws Exception {
        HomeActivity home = home();
        WorkStationFragment workStation = (WorkStationFragment) tab(home, 0);
        // Idling lets the child H5 fragments create their web views and start loading.
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<String> urls = new java.util.ArrayList<>();
        for (Fragment f : workStation.getChildFragmentManager().getFragments()) {
            // Fragments whose web view does not exist yet are skipped.
            if (f instanceof H5Fragment && ((H5Fragment) f).getWebview() != null) {
                urls.add(shadowOf(((H5Fragment) f).getWebview()).getLastLoadedUrl());
            }
        }
        // The assertion message lists every loaded URL, so a missing workstation page shows what
        // was loaded instead.
        assertTrue(urls.toString(), urls.contains("http://127.0.0.1:" + backend.port() + "/ehospitaldocmain/index?doctorCode=D1001"));
        // The first loaded URL is fetched over HTTP from the local backend and must render the
        // doctor's name, which ties the page to the signed-in doctor.
        try (java.io.InputStream page = new java.net.URL(urls.get(0)).openStream()) {
            assertTrue(new String(readAll(page), "UTF-8").contains("王立群"));
        }
    }

    @Test
    public void aWorkstationPageOpensItsOwnLinksAndHandsOutsideOnesToTheBrowser() {
        HomeActivity home = home();
        WorkStationFragment workStation = (WorkStationFragment) tab(home, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The first child fragment is cast to H5Fragment; a different order would throw
        // ClassCastException.
        WebView view = ((H5Fragment) workStation.getChildFragmentManager().getFragments().get(0)).getWebview();
        WebViewClient client = shadowOf(view).getWebViewClient();
        String own = "http://127.0.0.1:" + backend.port() + "/ehospitaldocmain/wait?doctorCode=D1001";
        // A link on the backend's own host is consumed and loaded in the same web view.
        assertTrue(client.shouldOverrideUrlLoading(view, own));
        assertEquals(own, shadowOf(view).getLastLoadedUrl());

        // An outside link is also consumed, but it leaves the web view's URL unchanged and starts
        // an ACTION_VIEW intent for the browser instead.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://www.example.org/news"));
        assertEquals(own, shadowOf(view).getLastLoadedUrl());
        Intent browser = nextActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://www.example.org/news"), browser.getData());
    }

    @Test
    public void theOnlineServiceCallsWithThePhonePermissionAndDialsWithoutIt() {
        HomeActivity home = home();
        MineFragment mine = (MineFragment) select(home, R.id.hometab_mine, 3);
        mine.getView().findViewById(R.id.onlineService).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent call = nextActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:4000-000-000"), call.getData());

        // With the permission denied, the same flow must fall back to ACTION_DIAL, which needs no
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        mine.getView().findViewById(R.id.onlineService).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent dial = nextActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4000-000-000"), dial.getData());
    }

    @Test
    public void leavingHomeBeforeTheRealNameEntranceAnswersDropsTheAnswer() throws Exception {
        LoginTest.signIn("13800000001", "doc123456");
        // The controller is kept so the activity can later be taken through pause, stop and
        // destroy.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, nextActivity()).setup();
        MineFragment mine = (MineFragment) select(controller.get(), R.id.hometab_mine, 3);
        java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Rx errors are collected instead of going to the default handler, so an answer delivered
        // to a destroyed screen shows up as an entry here.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            mine.getView().findViewById(R.id.realname_auth).performClick();
            // The screen is torn down right after the click, before the real-name answer can
            // arrive.
            controller.pause().stop().destroy();
            await(() -> backend.requests().stream().anyMatch(r -> r.contains("h5entrance/realName")));
            // Waits until the client's dispatcher has no running calls, then sleeps and idles the
            // main looper so any posted result is delivered.
            await(() -> cyvofen.com.im.rest.Rest.client.dispatcher().runningCallsCount() == 0);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Resetting in finally restores the default handler for later tests, even when a wait
            // fails.
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
        // Comparing as a string prints any collected errors in the failure message.
        assertEquals("[]", crashes.toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theRealNameEntranceOpensItsPage() {
        HomeActivity home = home();
        MineFragment mine = (MineFragment) select(home, R.id.hometab_mine, 3);
        mine.getView().findViewById(R.id.realname_auth).performClick();
        Intent page = nextActivity();
        assertEquals("cyvofen.com.im.BridgeTestActivity", page.getComponent().getClassName());
        // The page URL must point at the local backend.
        assertTrue(page.getStringExtra("url").startsWith("http://127.0.0.1:" + backend.port() + "/"));
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies chunks until read returns -1 at end of stream; the > 0 test also stops on a zero
        // count.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
