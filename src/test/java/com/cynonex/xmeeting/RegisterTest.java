/*
 * Exercises the meeting module through its own screens and a local test server. The home helper
 * finds the launcher entry, builds the home screen and points it at the server through the domain
 * dialog. The join, leave, members and popup helpers repeat the user's taps and read results back
 * from views, the members list fragment, the latest dialog, toast or popup window. Each activity
 * that a screen starts is taken with nextActivity and built explicitly, so a test decides when
 * each screen starts. The server keeps meeting state between requests, so a leave has to be seen
 * on the server before the next join is checked.
 */
package com.cynonex.xmeeting;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cynonex.xmeeting.call.MeetingApi;
import com.cynonex.xmeeting.common.CommonUtils;
import com.cynonex.xmeeting.common.SharePreferenceUtil;
import com.cynonex.xmeeting.ui.home.HomeActivity;
import com.cynonex.xmeeting.ui.meeting.MeetingActivity;
import com.cynonex.xmeeting.ui.meeting.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cyvofen.cdpm.jsdoctor.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meeting module from its own launcher entry, its domain row pointing at the stand-in's
 * meeting server. A meeting joined by number and password shows the server's members, its
 * notification, mute and camera, and ending it returns home; the server refuses an unknown number
 * and a wrong password. The registration page's dispatch joins the meeting it names (as its
 * host), from its own server only, and offers a retry when the server can't be reached. The host
 * has the host's menus, the meeting's time runs, a user who left is no longer a member, and
 * 入会时静音 opens the meeting muted. 邀请嘉宾 invites the meeting's panelists not yet in it, a
 * co-host (by the e-mail joined with) has the host's menus, and the title menu shows the number joined.
 */
public class RegisterTest extends AppTest {

    /**
     * Used for every join except the unknown-number probe and the meeting without panelists; its
     * password in these tests is 135790.
     */
    private static final String NUMBER = "600010001";

    /** The title menu drops a tap within 500 ms of the last one; each test starts as a new process would. */
    @Before
    public void forgetTheLastTap() throws ReflectiveOperationException {
        // lastClick is a private static, so it is set by reflection; as a static it outlives a
        // single test.
        Field last = CommonUtils.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        // Any clock reading of zero or more minus -1000 gives a gap of at least 1000 ms, so the
        // first tap of a test passes the debounce.
        last.setLong(null, -1000);
    }

    @Test
    public void homeJoinsByNumberAndPasswordAndEndingReturnsHome() {
        HomeActivity home = home();
        EditText number = home.findViewById(R.id.home_meeting_number);
        // A number the server does not know is refused with the not-found toast, without a
        // password being asked.
        number.setText("600019999");
        home.findViewById(R.id.home_join).performClick();
        await(() -> home.getString(R.string.xm_error_meeting_not_found).equals(ShadowToast.getTextOfLatestToast()));
        number.setText(NUMBER);
        // With the right number but a wrong password, the refusal toast carries the password
        // error; the number stays in the field for the next try.
        join(home, "000000");
        await(() -> home.getString(R.string.xm_error_password).equals(ShadowToast.getTextOfLatestToast()));
        join(home, "135790");

        // A join by number and password from home carries no hostCode, so the user joins as an
        // ordinary member.
        Intent started = nextActivity(home);
        assertNull(started.getStringExtra("hostCode"));
        MeetingActivity meeting = Robolectric.buildActivity(MeetingActivity.class, started).setup().get();
        // The names come from the server's member list for this meeting, in the order the adapter
        // holds them.
        assertEquals(Arrays.asList("李敏", "赵刚", "访客1003"), members(meeting));
        // Without host rights the recording control is hidden.
        assertEquals(View.GONE, meeting.findViewById(R.id.meeting_record).getVisibility());
        // The join starts a service; building that service from its own intent and running
        // startCommand produces the foreground notification.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Notification notice = shadowOf(Robolectric.buildService(BaseService.class, service).create().startCommand(0, 1).get())
                .getLastForegroundNotification();
        // The notification text is the calling string followed directly by the meeting number.
        assertEquals(home.getString(R.string.calling) + NUMBER, notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        TextView mute = meeting.findViewById(R.id.meeting_mute);
        // The mute button shows the action it would take next: mute while the microphone is live,
        // unmute once it is muted.
        assertEquals(home.getString(R.string.xm_mute), mute.getText().toString());
        mute.performClick();
        assertEquals(home.getString(R.string.xm_unmute), mute.getText().toString());
        TextView camera = meeting.findViewById(R.id.meeting_camera);
        camera.performClick();
        // After one tap the camera button offers to turn the camera on, so the tap turned it off.
        assertEquals(home.getString(R.string.xm_camera_on), camera.getText().toString());

        // Leaving finishes only the meeting screen; home stays open beneath it.
        leave(meeting);
        assertTrue(meeting.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void theRegisterPagesDispatchJoinsTheMeetingItNames() throws Exception {
        HomeActivity home = home();
        // The register button hands on a RegisterActivity intent, taken from home and built here.
        home.findViewById(R.id.home_register).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, nextActivity(home)).setup().get();
        WebView web = register.findViewById(R.id.register_webview);
        String origin = "http://127.0.0.1:" + backend.port();
        // No user is saved yet, so the registration URL carries empty email and userName
        // parameters.
        assertEquals(origin + "/rtc/register?email=&userName=", shadowOf(web).getLastLoadedUrl());

        // the page: the meeting's host registers, and the server sends the page on to its dispatch
        String page = post(origin + "/rtc/register",
                "userName=%E7%8E%8B%E7%AB%8B%E7%BE%A4&email=wang.liqun%40clinic.example&meetingNum=" + NUMBER + "&password=135790");
        // The first href in the server's response is the dispatch link that the web view would
        // follow.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(page, link.find());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The same link with its origin replaced by another host is not handled, and the register
        // screen stays open.
        client.shouldOverrideUrlLoading(web, link.group(1).replace(origin, "https://other.example"));
        assertFalse(register.isFinishing());
        // The link from the configured server is handled: the screen finishes and a meeting screen
        // is started from home.
        client.shouldOverrideUrlLoading(web, link.group(1));
        assertTrue(register.isFinishing());

        Intent meeting = nextActivity(home);
        assertEquals(MeetingActivity.class.getName(), meeting.getComponent().getClassName());
        // This host code is returned by the server for the registered host; a plain join has none.
        assertEquals("246810", meeting.getStringExtra("hostCode"));
        // The name sent in the registration form is saved as the user name.
        assertEquals("王立群", SharePreferenceUtil.getUserName(home));

        // Port 1 on this host has no server listening, so the next join cannot reach the meeting
        // server.
        setDomain(home, "http://127.0.0.1:1");
        client.shouldOverrideUrlLoading(web, link.group(1));
        // String.valueOf turns a missing message into "null", so the comparison stays false and
        // the polling goes on until the retry dialog appears.
        await(() -> home.getString(R.string.xm_retry_join).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    public void aDispatchWithoutIsAutoAsksForThePassword() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.home_register).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, nextActivity(home)).setup().get();
        WebView web = register.findViewById(R.id.register_webview);
        String page = post("http://127.0.0.1:" + backend.port() + "/rtc/register",
                "userName=%E7%8E%8B%E7%AB%8B%E7%BE%A4&email=wang.liqun%40clinic.example&meetingNum=" + NUMBER + "&password=135790");
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(page, link.find());
        // Without isAuto the dispatch still closes the register page, but the join asks for the
        // password instead of sending the registered one.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1).replace("&isAuto=true", ""));
        assertTrue(register.isFinishing());
        // A dialog counts only while it is showing with the password hint, because dialogs shown
        // earlier are still reported as the latest.
        await(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && home.getString(R.string.xm_password_hint).equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
    }

    @Test
    public void theHostJoinedAsHostHasTheHostsMenus() {
        // the host signed in before (the home screen keeps the e-mail of a join or registration)
        SharePreferenceUtil.saveUser(RuntimeEnvironment.getApplication(), "王立群", "wang.liqun@clinic.example");
        HomeActivity home = home();
        // The saved e-mail is the one the server knows as this meeting's host, so the join grants
        // the host code and the recording control.
        MeetingActivity meeting = joinMeeting(home);
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.meeting_host_code).getVisibility());
        TextView record = meeting.findViewById(R.id.meeting_record);
        assertEquals(View.VISIBLE, record.getVisibility());
        record.performClick();
        // After one tap the record control offers to stop, so recording has started.
        assertEquals(home.getString(R.string.xm_stop_record), record.getText().toString());
        meeting.findViewById(R.id.meeting_title).performClick();
        // The host's title menu offers to end the meeting; a guest's offers to leave it (see the
        // co-host test).
        assertTrue(popupItems().contains(home.getString(R.string.xm_end_meeting)));

        // meeting_record is the context control of whichever page is showing; after the chat page
        // opens and the looper runs its transaction, the same view toggles chat.
        meeting.findViewById(R.id.meeting_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        record.performClick();
        assertEquals(home.getString(R.string.xm_enable_chat), record.getText().toString());
        // Back closes the chat page, so the participants page opens from the meeting view.
        meeting.onBackPressed();
        meeting.findViewById(R.id.meeting_participants).performClick();
        record.performClick();
        // On the participants page the same control opens a menu that includes adding a
        // participant.
        assertTrue(popupItems().contains(home.getString(R.string.xm_add_participant)));
    }

    @Test
    public void theMeetingsTimeRunsWhileTheUserIsInIt() {
        MeetingActivity meeting = joinMeeting(home());
        // Idling three seconds advances the main-looper clock, so the timer ticks three times and
        // reads 00:00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:00:03", ((TextView) meeting.findViewById(R.id.meeting_duration)).getText().toString());
    }

    @Test
    public void leavingAndJoiningAgainListsTheUserOnce() {
        HomeActivity home = home();
        // The leave is sent from the engine's thread, so the server's user list is polled until
        // member 1003 is gone.
        leave(joinMeeting(home));
        // the leave reaches the meeting server from the engine's own thread
        String users = "http://127.0.0.1:" + backend.port() + "/rtc/meeting/users";
        await(() -> {
            try {
                return !post(users, "meetingNum=" + NUMBER).contains("1003");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // A rejoin gives the same three names as the first join, so the returning user appears
        // once.
        assertEquals(Arrays.asList("李敏", "赵刚", "访客1003"), members(joinMeeting(home)));
    }

    @Test
    public void muteOnJoinOpensTheMeetingMuted() {
        HomeActivity home = home();
        ((CompoundButton) home.findViewById(R.id.home_mute_yourself)).setChecked(true);
        MeetingActivity meeting = joinMeeting(home);
        // The button offers unmute, so the user is muted from the start, and the toast confirms
        // the self-mute.
        assertEquals(home.getString(R.string.xm_unmute), ((TextView) meeting.findViewById(R.id.meeting_mute)).getText().toString());
        assertEquals(home.getString(R.string.mute_self_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHostInvitesTheMeetingsPanelistsNotYetInIt() {
        SharePreferenceUtil.saveUser(RuntimeEnvironment.getApplication(), "王立群", "wang.liqun@clinic.example");
        HomeActivity home = home();
        MeetingActivity meeting = joinMeeting(home);
        // For this meeting one panelist is not yet in it, so the tip names just that person.
        invitePanelists(meeting);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.call_ipv) + "陈静", String.valueOf(shadowOf(tip).getMessage()));
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the tip sends the invitation; MeetingApi records the invited ids, here only
        // 2001.
        assertEquals(Arrays.asList("2001"), MeetingApi.getInvited());

        // a meeting without panelists
        leave(meeting);
        ((EditText) home.findViewById(R.id.home_meeting_number)).setText("600010002");
        // Meeting 600010002 has no panelists, and it uses the same password.
        join(home, "135790");
        meeting = Robolectric.buildActivity(MeetingActivity.class, nextActivity(home)).setup().get();
        // The dialog in place before the invite is kept so the check below can tell whether any
        // new one appeared.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        invitePanelists(meeting);
        // With no panelists to invite no tip is shown, and the latest dialog is still the same
        // object.
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aCohostHasTheHostsMenusAndAGuestNot() {
        // This saved e-mail belongs to a co-host, who gets the recording control and the host's
        // title menu as the host does.
        SharePreferenceUtil.saveUser(RuntimeEnvironment.getApplication(), "孙丽", "sun.li@clinic.example");
        HomeActivity home = home();
        MeetingActivity meeting = joinMeeting(home);
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.meeting_record).getVisibility());
        meeting.findViewById(R.id.meeting_title).performClick();
        assertTrue(popupItems().contains(home.getString(R.string.xm_end_meeting)));
        leave(meeting);

        // Joining with a guest's e-mail hides the recording control.
        SharePreferenceUtil.saveUser(RuntimeEnvironment.getApplication(), "赵刚", "zhao.gang@clinic.example");
        meeting = joinMeeting(home);
        assertEquals(View.GONE, meeting.findViewById(R.id.meeting_record).getVisibility());
        // Idling one second puts the title tap beyond the debounce window after the co-host's
        // title tap in this same test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        meeting.findViewById(R.id.meeting_title).performClick();
        assertTrue(popupItems().contains(home.getString(R.string.xm_leave_meeting)));
    }

    @Test
    public void theTitleMenuShowsTheNumberJoined() {
        HomeActivity home = home();
        MeetingActivity meeting = joinMeeting(home);
        meeting.findViewById(R.id.meeting_title).performClick();
        // The first title-menu item is the meeting-number string formatted with the number joined.
        assertEquals(home.getString(R.string.xm_meeting_number, NUMBER), popupItems().get(0));
    }

    /** The module's home screen from its own launcher entry, its domain row set to the stand-in. */
    private static HomeActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        // An explicit launcher query for this app's package; the loop below ORs every match, so
        // one HomeActivity entry is enough for the check.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        boolean entry = false;
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            entry |= info.activityInfo.name.equals(HomeActivity.class.getName());
        }
        assertTrue(entry);
        // Home is built from the same launcher intent, now aimed at HomeActivity by class name.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, main.setClassName(app, HomeActivity.class.getName())).setup().get();
        // Every test's home screen talks to the local server's port set through the domain dialog.
        setDomain(home, "http://127.0.0.1:" + backend.port());
        return home;
    }

    private static void setDomain(HomeActivity home, String domain) {
        // The domain row opens a dialog whose custom view is the text field for the address.
        home.findViewById(R.id.home_demain).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(domain);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper applies what the confirm button queued, before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Joins the seeded meeting from home with its password, and opens the meeting screen. */
    private static MeetingActivity joinMeeting(HomeActivity home) {
        ((EditText) home.findViewById(R.id.home_meeting_number)).setText(NUMBER);
        join(home, "135790");
        return Robolectric.buildActivity(MeetingActivity.class, nextActivity(home)).setup().get();
    }

    private static List<Object> members(MeetingActivity meeting) {
        // The members list is read from the second fragment, in the order the fragment manager
        // returns them; this relies on that order.
        ListAdapter members = ((ListFragment) meeting.getSupportFragmentManager().getFragments().get(1)).getListAdapter();
        List<Object> names = new ArrayList<>();
        // Items are kept as the adapter's own objects, which the tests compare with name strings.
        for (int i = 0; i < members.getCount(); i++) {
            names.add(members.getItem(i));
        }
        return names;
    }

    /** Leaves the meeting from its back button. */
    private static void leave(MeetingActivity meeting) {
        // Back asks for confirmation first, and the positive button ends the stay in the meeting.
        meeting.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the leave work that the confirmation queued on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 邀请嘉宾 in the meeting control of the participants page. */
    private static void invitePanelists(MeetingActivity meeting) {
        // The participants page is shown first, because the shared control opens the invite menu
        // only on that page.
        meeting.findViewById(R.id.meeting_participants).performClick();
        meeting.findViewById(R.id.meeting_record).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // popupItems lists the menu's children in order, so the index of the invite text is also
        // the index of its child view.
        menu.getChildAt(popupItems().indexOf(meeting.getString(R.string.xm_invite_panelists))).performClick();
    }

    /** The texts of the menu that opened last. */
    private static List<String> popupItems() {
        // Every child of the latest popup window is read as a TextView; a child of any other kind
        // would fail the cast.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            items.add(((TextView) menu.getChildAt(i)).getText().toString());
        }
        return items;
    }

    /** Join, then the password that JoinService asks for. */
    private static void join(HomeActivity home, String password) {
        // The password dialog comes from the join flow, so the helper polls until one is showing
        // with the password hint and skips older dialogs.
        home.findViewById(R.id.home_join).performClick();
        AlertDialog ask = await(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && home.getString(R.string.xm_password_hint).equals(String.valueOf(shadowOf(dialog).getMessage())) ? dialog : null;
        });
        ((EditText) shadowOf(ask).getView()).setText(password);
        // The helper returns right after confirming; callers wait themselves for the toast or the
        // next activity.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Enabling output makes the connection send a POST with the form as its body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // The form is sent as UTF-8 bytes; callers pass it already URL-encoded.
            out.write(form.getBytes("UTF-8"));
        }
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        // getInputStream throws for an error status, so a refused request ends as an exception
        // rather than as an error page.
        try (InputStream in = connection.getInputStream()) {
            // The body is copied one byte at a time until read returns -1 and is then decoded as
            // UTF-8 in one step, so multi-byte characters are never split.
            for (int b; (b = in.read()) >= 0; ) {
                page.write(b);
            }
        }
        return page.toString("UTF-8");
    }
}
