package cyvofen.com.im;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import cyvofen.XKDataBase;
import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.home.HomeTest;
import cyvofen.cdpm.jsdoctor.home.ui.HomeActivity;
import cyvofen.cdpm.jsdoctor.home.ui.MessagesListFragment;
import cyvofen.com.im.entity.Message;
import cyvofen.com.im.messageCenter.ChannelListActivity;
import cyvofen.com.im.messageCenter.MessageListActivity;
import cyvofen.com.im.util.CommonUtil;
import cyvofen.com.im.widget.TitleView;
import stand.backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J23/J24: the consult chat, from the messages tab, a sign reminder and a consultation request of
 * the message center; J27 patient marks and J28 a report card's PDF, from the chat.
 */
public class ImTest extends AppTest {

    @Before
    public void freshDatabase() {
        XKDataBase.Companion.setDb(null);
    }

    /** Opens the consult of a messages-tab row (0: 张伟's, 1: 刘芳's) as the tab does, once its messages are listed. */
    public static ImActivity chat(int row) {
        HomeActivity home = HomeTest.home();
        MessagesListFragment tab = (MessagesListFragment) HomeTest.select(home, cyvofen.cdpm.jsdoctor.R.id.hometab_messages, 1);
        await(() -> tab.getListview().getAdapter().getItemCount() == 2);
        HomeTest.row(tab.getListview(), row).performClick();
        Intent open = nextActivity();
        assertEquals(ImActivity.class.getName(), open.getComponent().getClassName());
        ImActivity im = Robolectric.buildActivity(ImActivity.class, open).setup().get();
        await(() -> messages(im).getCount() > 0);
        return im;
    }

    /** The chat's message rows, without the question header. */
    public static android.widget.ListAdapter messages(ImActivity im) {
        ListView list = im.findViewById(R.id.messages_list);
        return list.getAdapter() == null ? new HeaderViewListAdapter(null, null, null)
                : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    public static View row(ImActivity im, int position) {
        return messages(im).getView(position, null, im.findViewById(R.id.messages_list));
    }

    /** The menu bar's button with this text, or null. */
    public static View menu(ImActivity im, String text) {
        return find(im.findViewById(R.id.menu_layout), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aConsultOfTheMessagesTabLoadsAndATextSentReachesTheStandIn() {
        ImActivity im = chat(0);
        assertEquals("张伟", text(im, R.id.title));
        await(() -> messages(im).getCount() == 4);
        assertEquals("早上 150/95，晚上 145/90。", ((Message) messages(im).getItem(3)).getContent());
        ListView list = im.findViewById(R.id.messages_list);
        View header = ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        assertEquals("最近两天血压偏高，头有点晕，需要调整降压药吗？", ((TextView) header.findViewById(R.id.content)).getText().toString());
        assertEquals("该患者有1张处方正在审核", text(im, R.id.prescription_status_text));
        View input = im.findViewById(R.id.bottom_layout);
        assertEquals(View.VISIBLE, input.getVisibility());
        await(() -> menu(im, "快捷回复") != null);

        ((EditText) input.findViewById(R.id.content)).setText("饭后再量一次血压。");
        input.findViewById(R.id.send_bt).performClick();
        State.Message sent = await(() -> {
            synchronized (backend.state()) {
                return backend.state().messages.stream().filter(m -> "饭后再量一次血压。".equals(m.content)).findFirst().orElse(null);
            }
        });
        assertEquals("PHR0001", sent.receiverId);
        assertEquals("CR-D1001-PHR0001", sent.consultRelationCode);
        await(() -> messages(im).getCount() == 5 && ((Message) messages(im).getItem(4)).getId() == sent.id);

        im.back(null);
        assertEquals(Activity.RESULT_OK, shadowOf(im).getResultCode());
        assertEquals("CR-D1001-PHR0001", shadowOf(im).getResultIntent().getStringExtra("questionId"));
    }

    @Test
    public void aSignReminderOpensTheChatOfItsConsult() {
        MessageListActivity list = MessageCenterTest.serviceChannel(MessageCenterTest.messageCenter().get());
        ListView messages = list.findViewById(R.id.list_view);
        View reminder = MessageCenterTest.rows(messages).getView(1, null, messages);
        reminder.findViewById(R.id.message_layout).performClick();
        Intent chat = nextActivity();
        assertEquals(ImActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("CR-D1001-PHR0001", chat.getStringExtra("questionId"));
        ImActivity im = Robolectric.buildActivity(ImActivity.class, chat).setup().get();
        await(() -> "张伟".equals(text(im, R.id.title)));
    }

    @Test
    public void aConsultationRequestOfTheMessageCenterLoadsItsAppointmentAndIsReceived() {
        ChannelListActivity center = MessageCenterTest.messageCenter().get();
        ListView channels = center.findViewById(R.id.channel_list);
        await(() -> channels.getAdapter().getCount() == 3);
        channels.performItemClick(channels.getAdapter().getView(2, null, channels), 2, 2);
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, nextActivity()).setup().get();
        ListView rows = list.findViewById(R.id.list_view);
        await(() -> MessageCenterTest.rows(rows).getCount() == 1);
        MessageCenterTest.rows(rows).getView(0, null, rows).findViewById(R.id.message_layout).performClick();
        Intent open = nextActivity();
        assertEquals("d2d", open.getStringExtra("viewType"));

        ImActivity im = Robolectric.buildActivity(ImActivity.class, open).setup().get();
        await(() -> "李静".equals(text(im, R.id.title)));
        TextView receive = im.findViewById(R.id.receive_question);
        assertEquals(View.VISIBLE, receive.getVisibility());
        assertEquals("接诊", receive.getText().toString());
        receive.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> im.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, receive.getVisibility());
        synchronized (backend.state()) {
            assertEquals("ANSWER", backend.state().question("AQ-D1002-D1001").status);
        }
    }

    /** J27 */
    @Test
    public void thePatientIsMarkedFromTheChat() {
        ImActivity im = chat(0);
        await(() -> menu(im, "患者标记")).performClick();
        PatientMarkActivity mark = Robolectric.buildActivity(PatientMarkActivity.class, nextActivity()).setup().get();
        TitleView bar = mark.findViewById(R.id.title_bar);
        assertEquals("患者标记", bar.getTitleView().getText().toString());
        LabelsView types = mark.findViewById(R.id.listview);
        await(() -> types.getChildCount() == 3);
        // 需复诊 was chosen before
        assertTrue(types.getChildAt(2).isSelected());
        types.getChildAt(0).performClick();
        assertEquals("血压控制不佳", ((EditText) mark.findViewById(R.id.appendix)).getText().toString());
        ((EditText) mark.findViewById(R.id.appendix)).setText("一周后复诊");
        bar.getRightButton().performClick();
        await(mark::isFinishing);
        synchronized (backend.state()) {
            State.Question q = backend.state().question("CR-D1001-PHR0001");
            assertEquals(Arrays.asList("Q1", "Q3"), q.marks);
            assertEquals("一周后复诊", q.markRemark);
        }
    }

    /** J28: the PDF is downloaded and handed to the viewer (whose native renderer this host can't load). */
    @Test
    public void aReportCardOpensItsPdf() throws Exception {
        ImActivity im = chat(1);
        assertEquals("刘芳", text(im, R.id.title));
        assertEquals("心电图报告", ((TextView) row(im, 0).findViewById(R.id.title)).getText().toString());
        row(im, 0).performClick();
        Intent open = nextActivity();
        assertEquals(PdfActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + backend.port() + "/files/RPT-0002.pdf", open.getStringExtra("url"));
        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class, open).setup().get();
        File file = new File(CommonUtil.getFilesDirectory(), "RPT-0002.pdf");
        await(() -> file.length() > 0);
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
        // the viewer got the file: its decoding ends at the missing native renderer
        await(() -> ShadowLog.getLogsForTag("PDFView").stream().anyMatch(l -> l.throwable instanceof UnsatisfiedLinkError));
        assertFalse(pdf.isFinishing());
    }
}
