/*
 * Tests the consult chat and the screens it opens, on Robolectric, against a backend whose State
 * is read and seeded under its lock. chat(row) goes through the home screen's messages tab; other
 * tests open the chat from the message center or from a page, and each next screen is built from
 * the intent the last one started. messages unwraps the list's header adapter so positions count
 * messages only, and sent and rows compare the backend's copy of the doctor's messages with the
 * chat's own rows. Reflection reaches private fields where a test has to act as the hardware or
 * stop a receiver.
 */
package cyvofen.com.im;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.cyvofen.plugins.IMBridge.IMBridgePlugin;
import com.cyvofen.plugins.PickersTest;

import cyvofen.XKDataBase;
import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.CordovaBrowser;
import cyvofen.cdpm.jsdoctor.home.HomeTest;
import cyvofen.cdpm.jsdoctor.home.ui.HomeActivity;
import cyvofen.cdpm.jsdoctor.home.ui.MessagesListFragment;
import cyvofen.com.im.adapter.items.RightHealthPrescriptionMessageItemView;
import cyvofen.com.im.entity.Message;
import cyvofen.com.im.messageCenter.ChannelListActivity;
import cyvofen.com.im.messageCenter.MessageListActivity;
import cyvofen.com.im.sql.MessageSql;
import cyvofen.com.im.util.CommonUtil;
import cyvofen.com.im.widget.BorderedLinearLayout;
import cyvofen.com.im.widget.TitleView;
import cyvofen.com.im.widget.VideoConsultView;
import stand.backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The consult chat, from the messages tab, a sign reminder and a consultation request of the
 * message center, its pictures and voice; its web pages; patient marks and a report card's PDF,
 * from the chat.
 */
public class ImTest extends AppTest {

    @Before
    public void freshDatabase() {
        // Drops the held database instance so local message rows from an earlier test are not
        // loaded.
        XKDataBase.Companion.setDb(null);
    }

    /** Opens the consult of a messages-tab row (0: 张伟's, 1: 刘芳's) as the tab does, once its messages are listed. */
    public static ImActivity chat(int row) {
        HomeActivity home = HomeTest.home();
        MessagesListFragment tab = (MessagesListFragment) HomeTest.select(home, cyvofen.cdpm.jsdoctor.R.id.hometab_messages, 1);
        // Both seeded consults must be listed before a row index means anything.
        await(() -> tab.getListview().getAdapter().getItemCount() == 2);
        HomeTest.row(tab.getListview(), row).performClick();
        Intent open = nextActivity();
        assertEquals(ImActivity.class.getName(), open.getComponent().getClassName());
        ImActivity im = Robolectric.buildActivity(ImActivity.class, open).setup().get();
        // Waits for at least one message; callers that need the full count wait again.
        await(() -> messages(im).getCount() > 0);
        return im;
    }

    /** The chat's message rows, without the question header. */
    public static android.widget.ListAdapter messages(ImActivity im) {
        ListView list = im.findViewById(R.id.messages_list);
        // Before the list has an adapter, an empty header adapter gives a count of 0, so await
        // polls keep going instead of failing. After that, getWrappedAdapter skips the question
        // header, so position 0 is the first message.
        return list.getAdapter() == null ? new HeaderViewListAdapter(null, null, null)
                : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    public static View row(ImActivity im, int position) {
        // A fresh view is built for each call, from the adapter, and its click listeners still
        // work without the list laying it out.
        return messages(im).getView(position, null, im.findViewById(R.id.messages_list));
    }

    /** The menu bar's button with this text, or null. */
    public static View menu(ImActivity im, String text) {
        return find(im.findViewById(R.id.menu_layout), text);
    }

    private static View find(View view, String text) {
        // Buttons are TextViews, so this matches them too; the search is depth first in child
        // order and returns the first match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        // null means no such button yet, which await treats as "keep waiting".
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aConsultOfTheMessagesTabLoadsAndATextSentReachesTheStandIn() {
        ImActivity im = chat(0);
        assertEquals("张伟", text(im, R.id.title));
        // The consult has four seeded messages; item 3 is the last.
        await(() -> messages(im).getCount() == 4);
        assertEquals("早上 150/95，晚上 145/90。", ((Message) messages(im).getItem(3)).getContent());
        ListView list = im.findViewById(R.id.messages_list);
        // In the full adapter, position 0 is the question header; its first child holds the
        // patient's question.
        View header = ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        assertEquals("最近两天血压偏高，头有点晕，需要调整降压药吗？", ((TextView) header.findViewById(R.id.content)).getText().toString());
        assertEquals("该患者有1张处方正在审核", text(im, R.id.prescription_status_text));
        View input = im.findViewById(R.id.bottom_layout);
        assertEquals(View.VISIBLE, input.getVisibility());
        await(() -> menu(im, "快捷回复") != null);

        ((EditText) input.findViewById(R.id.content)).setText("饭后再量一次血压。");
        input.findViewById(R.id.send_bt).performClick();
        // Polls the backend until the text arrives there.
        State.Message sent = await(() -> {
            synchronized (backend.state()) {
                return backend.state().messages.stream().filter(m -> "饭后再量一次血压。".equals(m.content)).findFirst().orElse(null);
            }
        });
        assertEquals("PHR0001", sent.receiverId);
        assertEquals("CR-D1001-PHR0001", sent.consultRelationCode);
        // The new row is fifth and carries the backend's id, so the local row was updated with the
        // id the server gave it.
        await(() -> messages(im).getCount() == 5 && ((Message) messages(im).getItem(4)).getId() == sent.id);

        im.back(null);
        // Leaving the chat returns OK with the consult's questionId.
        assertEquals(Activity.RESULT_OK, shadowOf(im).getResultCode());
        assertEquals("CR-D1001-PHR0001", shadowOf(im).getResultIntent().getStringExtra("questionId"));
    }

    @Test
    public void aSignReminderOpensTheChatOfItsConsult() {
        MessageListActivity list = MessageCenterTest.serviceChannel(MessageCenterTest.messageCenter().get());
        ListView messages = list.findViewById(R.id.list_view);
        // Row 1 of the service channel is the sign reminder.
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
        // The third channel holds the consultation requests.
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
        // Confirms receiving the consultation in the dialog that the button opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once received, the input bar shows, the button hides, and the backend has the question
        // as ANSWER.
        await(() -> im.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, receive.getVisibility());
        synchronized (backend.state()) {
            assertEquals("ANSWER", backend.state().question("AQ-D1002-D1001").status);
        }
    }

    @Test
    public void thePatientIsMarkedFromTheChat() {
        ImActivity im = chat(0);
        await(() -> menu(im, "患者标记")).performClick();
        PatientMarkActivity mark = Robolectric.buildActivity(PatientMarkActivity.class, nextActivity()).setup().get();
        TitleView bar = mark.findViewById(R.id.title_bar);
        assertEquals("患者标记", bar.getTitleView().getText().toString());
        LabelsView types = mark.findViewById(R.id.listview);
        // Three mark types load from the backend; the third comes selected from the saved marks.
        await(() -> types.getChildCount() == 3);
        // 需复诊 was chosen before
        assertTrue(types.getChildAt(2).isSelected());
        types.getChildAt(0).performClick();
        // Picking a type fills the note field with that text.
        assertEquals("血压控制不佳", ((EditText) mark.findViewById(R.id.appendix)).getText().toString());
        ((EditText) mark.findViewById(R.id.appendix)).setText("一周后复诊");
        bar.getRightButton().performClick();
        await(mark::isFinishing);
        synchronized (backend.state()) {
            State.Question q = backend.state().question("CR-D1001-PHR0001");
            // Both the earlier choice and the new one are saved, along with the edited note.
            assertEquals(Arrays.asList("Q1", "Q3"), q.marks);
            assertEquals("一周后复诊", q.markRemark);
        }
    }

    /** The PDF is downloaded and handed to the viewer (whose native renderer this host can't load). */
    @Test
    public void aReportCardOpensItsPdf() throws Exception {
        // Row 1 is the second consult; its first message is a report card.
        ImActivity im = chat(1);
        assertEquals("刘芳", text(im, R.id.title));
        assertEquals("心电图报告", ((TextView) row(im, 0).findViewById(R.id.title)).getText().toString());
        row(im, 0).performClick();
        Intent open = nextActivity();
        assertEquals(PdfActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + backend.port() + "/files/RPT-0002.pdf", open.getStringExtra("url"));
        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class, open).setup().get();
        // The download is saved under the files directory with the name taken from the URL.
        File file = new File(CommonUtil.getFilesDirectory(), "RPT-0002.pdf");
        await(() -> file.length() > 0);
        // A PDF file starts with "%PDF"; ISO-8859-1 maps each byte to one char, so the check works
        // on binary data.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
        // the viewer got the file: its decoding ends at the missing native renderer
        await(() -> ShadowLog.getLogsForTag("PDFView").stream().anyMatch(l -> l.throwable instanceof UnsatisfiedLinkError));
        assertFalse(pdf.isFinishing());
    }

    /** Two continued-prescription requests: the row reused for the second shows its medicine count. */
    @Test
    public void aReusedRequestRowShowsTheMedicineCount() {
        synchronized (backend.state()) {
            // The kinds digit also goes into the send time, so the card with 3 sorts after the
            // card with 0.
            for (String kinds : new String[] {"0", "3"}) {
                State.Message card = new State.Message();
                card.id = backend.state().nextMessageId();
                card.consultRelationCode = "CR-D1001-PHR0001";
                card.messageCategory = "CHAT";
                card.senderId = "PHR0001";
                card.receiverId = "D1001";
                card.messageType = "STRUCT_TYPE";
                card.content = "{\"type\":\"ONLINE_CONTINUE_RX\",\"title\":\"续方申请\",\"content\":\"硝苯地平控释片\",\"medKinds\":" + kinds + "}";
                card.sendTime = "2024-05-06 10:0" + kinds + ":00";
                backend.state().add(card);
            }
        }
        ImActivity im = chat(0);
        // Four seeded messages plus the two cards.
        await(() -> messages(im).getCount() == 6);
        // Passes the first card's view as the convertView for the second, so the adapter has to
        // update a view it reuses; the count has to show 3 even though that view was built for 0.
        View reused = messages(im).getView(5, row(im, 4), im.findViewById(R.id.messages_list));
        TextView count = reused.findViewById(R.id.cnt);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("续方药品种类3种", count.getText().toString());
    }

    /** 诊断/处方 asks for a missing ID number first (a paste with spaces is refused), files it, then opens the prescription. */
    @Test
    public void aPrescriptionFromTheMenuAsksForAMissingIdNumberFirst() {
        synchronized (backend.state()) {
            // An empty ID number makes the menu item ask for one first.
            backend.state().person("PHR0001").idCard = "";
        }
        ImActivity im = chat(0);
        await(() -> menu(im, "诊断/处方")).performClick();
        EditText id = await(() -> ShadowDialog.getLatestDialog() == null ? null
                : (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg));
        id.setText("1101");
        id.setText("110101 19900307 1234");
        // The spaced value is refused whole and the field keeps "1101".
        assertEquals("1101", id.getText().toString());
        id.setText("110101199003071234");
        // Saving files the number in the backend and opens the prescription page, whose URL names
        // the patient and the consult.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Intent prescription = nextActivity();
        assertEquals("index.html#/prescriptionDetail/1/PHR0001/CR-D1001-PHR0001", prescription.getStringExtra("prescriptionUrl"));
        synchronized (backend.state()) {
            assertEquals("110101199003071234", backend.state().person("PHR0001").idCard);
        }
    }

    /** The stand-in's messages of this type sent by D1001. */
    private static List<State.Message> sent(String type) {
        synchronized (backend.state()) {
            // Only D1001's messages count, so the patient's seeded pictures and voice notes are
            // left out.
            return backend.state().messages.stream().filter(m -> type.equals(m.messageType) && "D1001".equals(m.senderId))
                    .collect(Collectors.toList());
        }
    }

    /** The chat's rows of this type. */
    private static List<Message> rows(ImActivity im, String type) {
        List<Message> list = new ArrayList<>();
        // Reads the adapter's items, not views, so rows that are off screen count too.
        for (int i = 0; i < messages(im).getCount(); i++) {
            Message m = (Message) messages(im).getItem(i);
            if (type.equals(m.getMessageType())) list.add(m);
        }
        return list;
    }

    private static Object field(Class<?> type, Object o, String name) throws ReflectiveOperationException {
        // The field is looked up on the class passed in, which reaches private fields declared on
        // a superclass when that class is named.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Holds the voice button for 4 s (the recorder times it by the wall clock) while the microphone records these bytes into the recorder's file. */
    private static void record(View input, byte[] voice) throws Exception {
        View button = input.findViewById(R.id.audio_input_bt);
        // Pressing the button starts the recorder.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Two steps of reflection: the input's "recorder" field holds the app's wrapper, whose own
        // "recorder" is the platform MediaRecorder; its shadow knows the output path.
        Object recorder = field(cyvofen.com.im.util.MediaRecorder.class, field(input.getClass(), input, "recorder"), "recorder");
        // Writing the bytes into that file does the microphone's part.
        Files.write(Paths.get(shadowOf((android.media.MediaRecorder) recorder).getOutputPath()), voice);
        // The real sleep is needed because the recorder reads the wall clock; idleFor then runs
        // the UI's timed work, and 4 s shows up as "4″".
        Thread.sleep(4000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void anAlbumPictureAPhotoAndAVoiceNoteAreSentAndListedAgainButAnEmptyRecordingIsRefusedAndResent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImActivity im = chat(0);
        await(() -> menu(im, "相册")).performClick();
        Intent album = nextActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The album answers with a file URI for a new JPEG.
        shadowOf(im).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PickersTest.photo("a.jpg", Color.BLUE))));
        // Without a camera feature, the menu item would not start a capture.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        menu(im, "拍照").performClick();
        Intent camera = nextActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes its shot where the chat asked
        ByteArrayOutputStream shot = new ByteArrayOutputStream();
        PickersTest.writePhoto(shot, Color.RED);
        // Registering the stream under the EXTRA_OUTPUT URI means that when the chat reads its
        // shot there, it gets the JPEG bytes.
        shadowOf(app.getContentResolver()).registerInputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                new ByteArrayInputStream(shot.toByteArray()));
        shadowOf(im).receiveResult(camera, Activity.RESULT_OK, null);
        // Both pictures must be in the backend and both rows marked sent, with status 0.
        await(() -> sent("IMAGE").size() == 2 && rows(im, "IMAGE").stream().allMatch(m -> m.getSendStatus() == 0));
        synchronized (backend.state()) {
            // Each image message's content keys its stored bytes in the backend's media.
            for (State.Message m : sent("IMAGE")) assertTrue(backend.state().media.get(m.content).length > 0);
        }
        // the photo opens in the image browser from its row
        View photo = messages(im).getView(messages(im).getCount() - 1, null, im.findViewById(R.id.messages_list));
        photo.findViewById(R.id.image_layout).performClick();
        Intent browser = nextActivity();
        assertEquals(cyvofen.com.im.imageBrowser.ImageActivity.class.getName(), browser.getComponent().getClassName());
        // after the patient's picture of the seed
        assertEquals(3, browser.getStringArrayListExtra("extraImageUrls").size());
        assertEquals(2, browser.getIntExtra("extraImagePosition", -1));

        View input = im.findViewById(R.id.bottom_layout);
        input.findViewById(R.id.audio_mode_bt).performClick();
        // a recording the microphone left empty is refused: its row is marked failed, the mark on a 1080 px screen
        record(input, new byte[0]);
        await(() -> rows(im, "AUDIO").size() == 1 && rows(im, "AUDIO").get(0).getSendStatus() == 1);
        assertTrue(sent("AUDIO").isEmpty());
        ViewGroup failed = (ViewGroup) row(im, messages(im).getCount() - 1);
        // Exact width and unspecified height give the row its natural height, so the positions of
        // its children can be compared.
        failed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        failed.layout(0, 0, 1080, failed.getMeasuredHeight());
        View resend = failed.findViewById(R.id.resend);
        ViewGroup bubble = failed.findViewById(R.id.content);
        Rect mark = new Rect(0, 0, resend.getWidth(), resend.getHeight());
        failed.offsetDescendantRectToMyCoords(resend, mark);
        // Mapping the mark into the row's coordinates: left at 0 or more keeps it on screen, and
        // right no further than the bubble's left keeps it beside the bubble, not over it.
        assertTrue(mark.left >= 0 && resend.getRight() <= bubble.getLeft());
        // the bubble wraps its length and icon (or is as wide as its least width)
        assertEquals("4″", ((TextView) bubble.findViewById(R.id.duration)).getText().toString());
        assertEquals(bubble.getPaddingLeft(), bubble.findViewById(R.id.duration).getLeft());
        // Width is the larger of the bubble's minimum width and the icon's right edge plus right
        // padding.
        assertEquals(Math.max(bubble.getMinimumWidth(), bubble.findViewById(R.id.icon).getRight() + bubble.getPaddingRight()), bubble.getWidth());
        // the microphone's bytes are in its file now: the mark sends it again
        byte[] voice = "#!AMR\n voice".getBytes("UTF-8");
        // Writes the bytes into the row's own file, so resending sends them.
        Files.write(Paths.get(rows(im, "AUDIO").get(0).getLocalPath()), voice);
        resend.performClick();
        // Resending asks for confirmation first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> sent("AUDIO").size() == 1 && rows(im, "AUDIO").get(0).getSendStatus() == 0);
        synchronized (backend.state()) {
            // The backend stores exactly the bytes the row's file held.
            assertTrue(Arrays.equals(voice, backend.state().media.get(sent("AUDIO").get(0).content)));
        }

        // on a phone with none of the chat's rows, the chat lists them again from the stand-in
        Initialization.getInstance().getSQLiteOpenHelper().getWritableDatabase().delete(MessageSql.MESSAGE_TABLE_NAME, null, null);
        ImActivity again = chat(0);
        // Seven rows: four seeded, two pictures and one voice note.
        await(() -> messages(again).getCount() == 7);
        // The seeded picture is PNG; the two sent ones are JPG.
        assertEquals(Arrays.asList("PNG", "JPG", "JPG"), rows(again, "IMAGE").stream().map(Message::getMessageFormat).collect(Collectors.toList()));
        View note = row(again, 6);
        assertEquals("4″", ((TextView) note.findViewById(R.id.duration)).getText().toString());
        // A voice note listed from the backend shows its 4″ length again.
        assertEquals(View.VISIBLE, note.findViewById(R.id.duration).getVisibility());
    }

    @Test
    public void aPictureRefusedWhileTheConsultIsClosedIsResentFromItsMark() throws Exception {
        ImActivity im = chat(0);
        synchronized (backend.state()) {
            // With the consult closed, the backend refuses the picture.
            backend.state().question("CR-D1001-PHR0001").status = "CLOSED";
        }
        await(() -> menu(im, "相册")).performClick();
        shadowOf(im).receiveResult(nextActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PickersTest.photo("b.jpg", Color.GREEN))));
        // The refused picture stays as a row with status 1, and the test keeps that Message object
        // to check its status later.
        Message picture = await(() -> rows(im, "IMAGE").stream().filter(m -> m.getSendStatus() == 1).findFirst().orElse(null));
        assertTrue(sent("IMAGE").isEmpty());
        synchronized (backend.state()) {
            // Reopening the consult lets the resend go through.
            backend.state().question("CR-D1001-PHR0001").status = "ANSWER";
        }
        int position = messages(im).getCount() - 1;
        row(im, position).findViewById(R.id.resend).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> sent("IMAGE").size() == 1 && picture.getSendStatus() == 0);
        synchronized (backend.state()) {
            // The backend's bytes must equal the local file's image data, which CommonUtil gives
            // as Base64.
            assertTrue(Arrays.equals(android.util.Base64.decode(CommonUtil.imageToBinaryData(picture.getLocalPath()), 0),
                    backend.state().media.get(sent("IMAGE").get(0).content)));
        }
        // After a successful resend the mark hides.
        assertEquals(View.GONE, row(im, position).findViewById(R.id.resend).getVisibility());
    }

    /** A card of the structured content the doctor sent, as it comes into the consult's chat. */
    private static void doctorsCard(String content) {
        synchronized (backend.state()) {
            State.Message card = new State.Message();
            // Ids come from the backend's counter so the card sorts after the seeded messages.
            card.id = backend.state().nextMessageId();
            card.consultRelationCode = "CR-D1001-PHR0001";
            card.messageCategory = "CHAT";
            card.senderId = "D1001";
            card.receiverId = "PHR0001";
            card.messageType = "STRUCT_TYPE";
            card.content = content;
            card.sendTime = "2024-05-06 10:00:00";
            backend.state().add(card);
        }
    }

    /** With no page behind the chat it opens CordovaBrowser itself; with one, the page opens it, once. */
    @Test
    public void baseInformationAndAPrescriptionCardOpenOneBrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a prescription the doctor wrote, as its card comes into the chat
        doctorsCard("{\"type\":\"prescription\",\"title\":\"处方\",\"content\":\"硝苯地平控释片\"}");
        ImActivity im = chat(0);
        // the sign-in page finishes once its page has loaded, which this host never does: its bridge leaves
        LocalBroadcastManager local = LocalBroadcastManager.getInstance(app);
        // The keys are copied to an array first, so unregistering doesn't change the map while it
        // is walked; the name prefix also catches the plugin's nested and anonymous receiver
        // classes.
        for (Object receiver : ((Map<?, ?>) field(LocalBroadcastManager.class, local, "mReceivers")).keySet().toArray()) {
            if (receiver.getClass().getName().startsWith(IMBridgePlugin.class.getName())) local.unregisterReceiver((BroadcastReceiver) receiver);
        }
        await(() -> messages(im).getCount() == 5);
        im.findViewById(R.id.base_information).performClick();
        Intent info = nextActivity();
        assertEquals(CordovaBrowser.class.getName(), info.getComponent().getClassName());
        assertEquals("baseInformation", info.getStringExtra("type"));
        assertEquals("PHR0001", info.getStringExtra("phrCode"));
        // Row 4 is the doctor's prescription card.
        row(im, 4).findViewById(R.id.diagnosis_layout).performClick();
        Intent prescription = nextActivity();
        assertEquals(CordovaBrowser.class.getName(), prescription.getComponent().getClassName());
        assertEquals("index.html#/prescriptionDetail/1/PHR0001/CR-D1001-PHR0001", prescription.getStringExtra("prescriptionUrl"));
        // Each tap started exactly one activity; there is nothing left after the two read.
        assertNull(shadowOf(app).getNextStartedActivity());

        // a page's chat action: the page behind the chat opens the browser, the chat does not
        CordovaBrowser page = Robolectric.buildActivity(CordovaBrowser.class, info).setup().get();
        // appView is private in CordovaActivity, so it is read through the class that declares it.
        CordovaWebView view = (CordovaWebView) field(CordovaActivity.class, page, "appView");
        // The plugin takes its argument as one JSON string inside the array.
        view.getPluginManager().getPlugin("IMBridgePlugin").execute("chat",
                new JSONArray("['{\"questionId\":\"CR-D1001-PHR0001\",\"viewType\":\"d2p\",\"patientCode\":\"PHR0001\"}']"),
                new CallbackContext("chat", view));
        // Advances the main looper 200 ms so delayed work from the plugin runs and the chat is
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ImActivity fromPage = Robolectric.buildActivity(ImActivity.class, nextActivity()).setup().get();
        await(() -> "张伟".equals(text(fromPage, R.id.title)));
        fromPage.findViewById(R.id.base_information).performClick();
        // From the chat the page opened, the tap starts the browser once; after idling, nothing
        // more has been started.
        assertEquals("baseInformation", nextActivity().getStringExtra("type"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A health prescription card the doctor sent reports a tap on it with its message. */
    @Test
    public void aHealthPrescriptionCardReportsATapOnIt() {
        doctorsCard("{\"type\":\"healthPrescription\",\"title\":\"健康处方\",\"advice\":\"低盐饮食，每天步行半小时。\",\"businessCode\":\"HP-0001\"}");
        ImActivity im = chat(0);
        await(() -> messages(im).getCount() == 5);
        // The doctor's card is drawn by this item view; its listener is set directly so the test
        // can capture the callback.
        RightHealthPrescriptionMessageItemView row = (RightHealthPrescriptionMessageItemView) row(im, 4);
        List<Message> tapped = new ArrayList<>();
        row.setOnMessageClickListener(tapped::add);
        row.findViewById(R.id.diagnosis_layout).performClick();
        // One tap gives exactly one callback, with the adapter's own item, which carries the
        // card's businessCode as its prescription code.
        assertEquals(Arrays.asList(messages(im).getItem(4)), tapped);
        assertEquals("HP-0001", tapped.get(0).getPrescriptionCode());
    }

    /** The video button of a consult shut before and open now shows its launcher again. */
    @Test
    public void theVideoButtonShowsItsLauncherOnceTheConsultOpens() {
        VideoConsultView video = new VideoConsultView(RuntimeEnvironment.getApplication());
        // Calls setTime twice with the same future time: the first with CLOSED, then with "10";
        // after the second the launcher must show.
        video.setTime(System.currentTimeMillis() + 60000, "CLOSED");
        video.setTime(System.currentTimeMillis() + 60000, "10");
        assertEquals(View.VISIBLE, video.findViewById(R.id.launcher).getVisibility());
    }

    /** A bordered layout made in code, with no background, draws the edges it was given. */
    @Test
    public void aBorderedLayoutDrawsItsEdges() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        BorderedLinearLayout bordered = new BorderedLinearLayout(RuntimeEnvironment.getApplication());
        bordered.setBorderLineWidth(2);
        bordered.setBorderLineColor(Color.GRAY);
        // Only the top and bottom flags are set, so drawing has to draw exactly two lines.
        bordered.setDrawLines(BorderedLinearLayout.DRAW_TOP_LINE | BorderedLinearLayout.DRAW_BOTTOM_LINE);
        parent.addView(bordered, new FrameLayout.LayoutParams(100, 40));
        parent.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 100, 40);
        // The canvas is backed by a bitmap of the layout's size; the shadow counts each line drawn
        // on it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888));
        parent.draw(canvas);
        assertEquals(2, shadowOf(canvas).getLinePaintHistoryCount());
    }
}
