/*
 * Drives a consult refund under Robolectric, from a chat to the reason screen, its confirmation
 * dialog and the fake backend's recorded state. The chat is opened either through ImTest.chat or
 * from a push notification's intent. Each test builds RefundReasonCommitActivity itself from the
 * intent the chat started. It then passes that screen's result code and intent back with
 * receiveResult, so the chat handles the outcome as it would a delivered result. Backend state is
 * read only inside a lock on it.
 */
package cyvofen.com.im;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.cyvofen.xkpush.XKPushMessage;

import cyvofen.XKDataBase;
import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.home.HomeTest;
import cyvofen.cdpm.jsdoctor.push.NotificationHandler;
import cyvofen.com.im.entity.Message;
import cyvofen.com.im.transaction.RefundReasonCommitActivity;
import cyvofen.com.im.transaction.WarningDialog;
import cyvofen.com.im.widget.TitleView;
import stand.backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the chat, the doctor refunds a consult with a reason (not without one); the patient's service ends. */
public class RefundTest extends AppTest {

    @Before
    public void freshDatabase() {
        // Sets the database held on XKDataBase.Companion to null before each test, so no test
        // starts with an instance an earlier one set.
        XKDataBase.Companion.setDb(null);
    }

    @Test
    public void aConsultIsRefundedFromTheChatWithAReasonButNotWithout() {
        // The extras asserted below show that chat 0 is the consult CR-D1001-PHR0001 between
        // doctor D1001 and patient PHR0001.
        ImActivity im = ImTest.chat(0);
        // The refund entry is only there once the chat's menu is built, so await keeps asking
        // ImTest.menu until it returns the entry.
        await(() -> ImTest.menu(im, "退单")).performClick();
        Intent open = nextActivity();
        assertEquals(RefundReasonCommitActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("CR-D1001-PHR0001", open.getStringExtra("busiId"));
        assertEquals("张伟", open.getStringExtra("patientName"));
        // The reason screen is built from the exact intent the chat started, so it gets the busiId
        // and patientName extras checked above.
        RefundReasonCommitActivity refund = Robolectric.buildActivity(RefundReasonCommitActivity.class, open).setup().get();
        // Runs the queued main-looper work, so the built-in reason is in the field before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        EditText reason = refund.findViewById(R.id.refund_reason);
        // the built-in reason is offered first
        assertEquals("您的问题不在我的专业范畴之内，请咨询其他科室的医生！", reason.getText().toString());
        TitleView bar = refund.findViewById(R.id.title_bar);
        // An emptied field must be refused with a toast; only then does the filled case below
        // count as the one that commits.
        reason.setText("");
        bar.getRightButton().performClick();
        assertEquals("请填写您的退单理由", ShadowToast.getTextOfLatestToast());

        reason.setText("需要线下面诊，请到门诊就诊。");
        // With a reason, the title bar's right button opens a WarningDialog, and only its positive
        // button goes on to commit.
        bar.getRightButton().performClick();
        ((WarningDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        // The screen finishes after the commit, so waiting on isFinishing puts the backend checks
        // after the call that records the refund.
        await(refund::isFinishing);
        synchronized (backend.state()) {
            State.Refund r = backend.state().refunds.get(0);
            assertEquals("CR-D1001-PHR0001", r.busiId);
            assertEquals("需要线下面诊，请到门诊就诊。", r.reason);
            // The refund also closes the service between doctor D1001 and patient PHR0001.
            assertFalse(backend.state().patient("D1001", "PHR0001").serviceOpen);
        }
        shadowOf(im).receiveResult(open, shadowOf(refund).getResultCode(), shadowOf(refund).getResultIntent());
        assertEquals("退单成功", ShadowToast.getTextOfLatestToast());
        // The refund note is expected as the last item of the chat's message list.
        Message note = (Message) ImTest.messages(im).getItem(ImTest.messages(im).getCount() - 1);
        assertEquals("REFUND", note.getMessageType());
        assertTrue(note.getContent().endsWith("退单理由：需要线下面诊，请到门诊就诊。"));
    }

    /** Android cancels a result asked for with NEW_TASK at once: the chat of a notification drops its flags. */
    @Test
    public void aRefundFromAChatOpenedByANotificationStartsWithoutNewTaskAndItsResultComesBack() throws Exception {
        // Starts from the home screen, as when a notification is tapped while the app runs.
        HomeTest.home();
        // The push names the same consult as the first test, with the patient as sender and the
        // doctor as receiver.
        String body = new JSONObject().put("messageCategory", "CHAT").put("questionId", "CR-D1001-PHR0001")
                .put("senderId", "PHR0001").put("receiverId", "D1001").put("senderName", "张伟").toString();
        // The intent the notification would open carries NEW_TASK, which the assertion below
        // requires as the starting point.
        Intent push = new NotificationHandler(RuntimeEnvironment.getApplication()).intercept(new XKPushMessage(body)).getIntent();
        assertTrue((push.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ImActivity im = Robolectric.buildActivity(ImActivity.class, push).setup().get();
        await(() -> ImTest.menu(im, "退单")).performClick();
        // Unlike nextActivity, this keeps the request code, so both the code and the flags of the
        // start can be checked.
        ShadowActivity.IntentForResult open = await(() -> shadowOf(im).getNextStartedActivityForResult());
        assertEquals(RefundReasonCommitActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(ImActivity.REQUEST_CODE_REFUND, open.requestCode);
        // Masking with both flags gives 0 only when neither NEW_TASK nor SINGLE_TOP reaches the
        // started reason screen.
        assertEquals(0, open.intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));

        // No reason is typed here, so the built-in reason is the one committed.
        RefundReasonCommitActivity refund = Robolectric.buildActivity(RefundReasonCommitActivity.class, open.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((TitleView) refund.findViewById(R.id.title_bar)).getRightButton().performClick();
        ((WarningDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        await(refund::isFinishing);
        shadowOf(im).receiveResult(open.intent, shadowOf(refund).getResultCode(), shadowOf(refund).getResultIntent());
        assertEquals("退单成功", ShadowToast.getTextOfLatestToast());
    }
}
