package cyvofen.com.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.guide.LoginTest;
import cyvofen.com.im.transaction.RefundReasonCommitActivity;
import cyvofen.com.im.transaction.WarningDialog;
import cyvofen.com.im.widget.TitleView;
import stand.backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J30: the doctor refunds a consult with a reason; the patient's service ends. */
public class RefundTest extends AppTest {

    @Test
    public void aConfirmedRefundEndsTheServiceAndHandsBackTheReason() {
        LoginTest.signIn("13800000001", "doc123456");
        nextActivity();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RefundReasonCommitActivity.class)
                .putExtra("busiId", "CR-D1001-PHR0002").putExtra("doctorCode", "D1001").putExtra("doctorName", "王立群")
                .putExtra("patientCode", "PHR0002").putExtra("patientName", "刘芳");
        RefundReasonCommitActivity refund = Robolectric.buildActivity(RefundReasonCommitActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText reason = refund.findViewById(R.id.refund_reason);
        // the built-in reason is offered first
        assertEquals("您的问题不在我的专业范畴之内，请咨询其他科室的医生！", reason.getText().toString());
        reason.setText("需要线下面诊，请到门诊就诊。");
        ((TitleView) refund.findViewById(R.id.title_bar)).getRightButton().performClick();
        ((WarningDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        await(refund::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
        assertEquals("需要线下面诊，请到门诊就诊。", shadowOf(refund).getResultIntent().getCharSequenceExtra("reason").toString());
        synchronized (backend.state()) {
            State.Refund r = backend.state().refunds.get(0);
            assertEquals("CR-D1001-PHR0002", r.busiId);
            assertEquals("需要线下面诊，请到门诊就诊。", r.reason);
            assertFalse(backend.state().patient("D1001", "PHR0002").serviceOpen);
        }
    }
}
