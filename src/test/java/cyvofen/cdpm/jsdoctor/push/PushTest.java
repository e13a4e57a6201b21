/*
 * Drives the doctor app's push handling end to end on Robolectric, against a backend whose State
 * the tests read and change under its lock. Pushes enter through vendorPush, which wraps a JSON
 * envelope in a MiPushMessage intent; intents the app broadcasts to itself go back in through
 * deliverSent. chatPushOfANewMessage first stores the new message in the backend and then returns
 * the push body, so the reload that the push triggers has something new to fetch. Each step waits
 * with await until the app's background work shows in the views, the notification manager or the
 * backend.
 */
package cyvofen.cdpm.jsdoctor.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cyvofen.XKDataBase;
import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.R;
import cyvofen.cdpm.jsdoctor.home.HomeTest;
import cyvofen.cdpm.jsdoctor.home.ui.HomeActivity;
import cyvofen.cdpm.jsdoctor.home.ui.MessagesListFragment;
import cyvofen.cdpm.jsdoctor.home.ui.SettingsActivity;
import cyvofen.com.im.ImActivity;
import stand.backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in registers this device at the push server and binds the doctor to it; a
 * pushed chat message reloads the consult list; opened, it shows a notification that opens the
 * chat; sign-out unbinds the device.
 */
public class PushTest extends AppTest {

    /**
     * Runs before each test so no test starts with a database instance held over from an earlier
     * test in the same JVM.
     */
    @Before
    public void freshDatabase() {
        XKDataBase.Companion.setDb(null);
    }

    /** Hands the broadcasts the app sent with this action since the last call to its manifest receivers. */
    private static void deliverSent(String action) {
        // These are all broadcasts recorded on the application, of every action, in the order they
        // were sent.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent found = null;
        // The loop keeps the last match, so when several broadcasts share the action, the newest
        // one is delivered.
        for (Intent i : sent) if (action.equals(i.getAction())) found = i;
        // Fails with the action's name rather than a null pointer further on, so a missing
        // broadcast is easy to spot.
        if (found == null) throw new AssertionError("nothing sent with " + action);
        sent.remove(found);
        deliver(found);
    }

    private static Intent vendorPush(String action, String body) throws Exception {
        // userId D1001 is the signed-in doctor; title and summary are the notification's text, and
        // body is stored as a string holding the routing keys, not as a nested object.
        org.json.JSONObject content = new org.json.JSONObject().put("appId", "xk-hsp-m-consultant")
                .put("userId", "D1001").put("title", "新消息").put("summary", "张伟发来一条消息").put("body", body);
        MiPushMessage message = new MiPushMessage();
        message.setContent(content.toString());
        // The arrived and received actions read the message from the same extra, so this one
        // builder serves both paths.
        return new Intent(action).putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
    }

    @Test
    public void signInBindsTheDoctorAChatPushReloadsTheConsultsAndOpensTheChatSignOutUnbinds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Home has to be up first: the token broadcast handled next comes from the registration
        // that sign-in starts.
        HomeActivity home = HomeTest.home();
        // the vendor push (the Mi stand-in here) hands this install's token to the app's receiver
        deliverSent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        // The receiver keeps the token in these preferences; the assertion below needs it to equal
        // the token the backend bound.
        String token = app.getSharedPreferences("mipush_standin", 0).getString("reg_id", null);
        // The backend's request threads change pushDevices, so it is scanned under the state's
        // lock; returning null means not bound yet and keeps await polling.
        State.PushDevice device = await(() -> {
            synchronized (backend.state()) {
                for (State.PushDevice d : backend.state().pushDevices.values()) {
                    if ("D1001".equals(d.doctorCode)) return d;
                }
                return null;
            }
        });
        assertEquals(token, device.deviceToken);

        MessagesListFragment messages = (MessagesListFragment) HomeTest.select(home, R.id.hometab_messages, 1);
        RecyclerView list = messages.getListview();
        // Waiting for the two seeded consults first means the later change to row 0 can only come
        // from the push's reload.
        await(() -> list.getAdapter().getItemCount() == 2);
        String body = chatPushOfANewMessage();
        deliver(vendorPush(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, body));
        // Row 0's note shows the text stored by chatPushOfANewMessage only after the list has
        // fetched again.
        await(() -> "今天早上 140/88 了。".equals(HomeTest.text(HomeTest.row(list, 0), R.id.note)));

        // The same body on the received action takes the notification path: the app rebroadcasts
        // it to its own receiver action, which deliverSent then feeds back.
        deliver(vendorPush(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, body));
        deliverSent("xkhspmconsultant.XKCPReceiver");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("张伟:发来一条消息", shadowOf(shown.get(0)).getContentText().toString());
        // The notification's PendingIntent keeps the intent it will start; that intent is what
        // opening the notification would launch.
        Intent chat = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(ImActivity.class.getName(), chat.getComponent().getClassName());
        // The routing keys are swapped for the chat: sender_id is the doctor (the push's
        // receiverId D1001) and receiver_id is the patient (its senderId PHR0001).
        assertEquals("CR-D1001-PHR0001", chat.getStringExtra("questionId"));
        assertEquals("D1001", chat.getStringExtra("sender_id"));
        assertEquals("PHR0001", chat.getStringExtra("receiver_id"));
        ImActivity im = Robolectric.buildActivity(ImActivity.class, chat).setup().get();
        await(() -> "张伟".equals(((TextView) im.findViewById(cyvofen.com.im.R.id.title)).getText().toString()));

        // the message settings: with sound off the notification vibrates only, with new messages off none shows
        com.cyvofen.common.AppSettingUtil.setNotificationSound(app, false);
        // Cleared so that the next notification is the only one, and get(0) below reads its
        // channel.
        nm.cancelAll();
        deliver(vendorPush(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, body));
        deliverSent("xkhspmconsultant.XKCPReceiver");
        // Sound and vibration are checked on the channel, because from Android 8 on they are
        // channel settings, not settings of the notification.
        NotificationChannel channel = nm.getNotificationChannel(shadowOf(nm).getAllNotifications().get(0).getChannelId());
        assertEquals(null, channel.getSound());
        assertTrue(channel.shouldVibrate());
        com.cyvofen.common.AppSettingUtil.setNotification(app, false);
        nm.cancelAll();
        deliver(vendorPush(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, body));
        deliverSent("xkhspmconsultant.XKCPReceiver");
        // With new messages switched off, the full push path runs but no notification is posted.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.logout).performClick();
        await(() -> {
            synchronized (backend.state()) {
                // device is the object found earlier; sign-out has to clear doctorCode on that
                // same record, so it is read under the lock.
                return device.doctorCode == null;
            }
        });
        // Besides the cleared binding, the request log must hold the unbind call itself.
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("DELETE /client/api/userDeviceToken")));
    }

    @Test
    public void aPushWithoutRoutingKeysLeavesLaterChatPushesReloadingTheConsults() throws Exception {
        // Sets up the same messages tab and waits for its two rows, as in the first test.
        HomeActivity home = HomeTest.home();
        MessagesListFragment messages = (MessagesListFragment) HomeTest.select(home, R.id.hometab_messages, 1);
        RecyclerView list = messages.getListview();
        await(() -> list.getAdapter().getItemCount() == 2);
        // This body has a questionId but no messageCategory, sender or receiver keys, and it is
        // delivered first; the test passes only if the receiver still handles the proper chat push
        // that follows.
        deliver(vendorPush(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, new org.json.JSONObject().put("questionId", "CR-D1001-PHR0001").toString()));

        String body = chatPushOfANewMessage();
        deliver(vendorPush(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, body));
        // The reload triggered by the second push shows that the first push did not stop later
        // ones from working.
        await(() -> "今天早上 140/88 了。".equals(HomeTest.text(HomeTest.row(list, 0), R.id.note)));
    }

    /** 张伟 sends D1001 a new text in their consult; the body of the chat push that tells of it. */
    private static String chatPushOfANewMessage() throws Exception {
        State.Message m = patientMessage();
        m.id = 120;
        // The message goes in under the lock because the backend's server threads read the same
        // list.
        synchronized (backend.state()) {
            backend.state().messages.add(m);
        }
        return new org.json.JSONObject().put("messageCategory", "CHAT").put("questionId", "CR-D1001-PHR0001")
                .put("senderId", "PHR0001").put("receiverId", "D1001").put("senderName", "张伟")
                .put("pushTargetCategory", 1).toString();
    }

    /** A text of 张伟's (PHR0001) to D1001 in their consult, as a patient sends it. */
    static State.Message patientMessage() {
        // The fields place the message in consult CR-D1001-PHR0001 from PHR0001 to D1001;
        // XmppPushTest reuses it and sets its own id.
        State.Message m = new State.Message();
        m.consultRelationCode = "CR-D1001-PHR0001";
        m.businessCode = "IMAGE_TEXT_CONSULT";
        m.messageCategory = "CONSULT";
        m.senderId = "PHR0001";
        m.receiverId = "D1001";
        m.messageType = "TEXT";
        m.content = "今天早上 140/88 了。";
        m.sendTime = "2024-05-07 07:30:00";
        return m;
    }
}
