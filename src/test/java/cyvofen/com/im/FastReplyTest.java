/*
 * Opens quick replies from the chat's menu, adds a reply through the editor, then picks it. The
 * pick's activity result is handed back to the chat by hand, and the test waits until the backend
 * holds the sent text.
 */
package cyvofen.com.im;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cyvofen.XKDataBase;
import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.com.im.entity.Reply;
import cyvofen.com.im.fastreply.EditFastReplyActivity;
import cyvofen.com.im.fastreply.FastReplyActivity;
import cyvofen.com.im.widget.TitleView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's quick replies, from the chat: list, add one, pick one, which the chat sends. */
public class FastReplyTest extends AppTest {

    @Before
    public void freshDatabase() {
        XKDataBase.Companion.setDb(null);
    }

    static String title(TitleView bar) {
        return bar.getTitleView().getText().toString();
    }

    @Test
    public void theRepliesAreListedANewOneIsAddedAndAPickedOneIsSent() {
        ImActivity im = ImTest.chat(0);
        // await returns the menu button once the chat has drawn it, and the click follows.
        await(() -> ImTest.menu(im, "快捷回复")).performClick();
        Intent open = nextActivity();
        assertEquals(FastReplyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("D1001", open.getStringExtra("doctor_code"));
        ActivityController<FastReplyActivity> replies = Robolectric.buildActivity(FastReplyActivity.class, open).setup();
        assertEquals("快捷回复", title(replies.get().findViewById(R.id.title)));
        ListView list = replies.get().findViewById(R.id.rootview);
        // the header "新增回复短语" and the two seeded replies
        await(() -> list.getAdapter().getCount() == 3);
        // Position 0 is the header, so item 1 is the first seeded reply.
        assertEquals("您好，请问有什么可以帮您？", ((Reply) list.getAdapter().getItem(1)).getReplyContent());

        // Clicking the header row opens the editor for a new phrase.
        list.getAdapter().getView(0, null, list).performClick();
        Intent edit = nextActivity(replies.get());
        assertEquals(EditFastReplyActivity.class.getName(), edit.getComponent().getClassName());
        EditFastReplyActivity editor = Robolectric.buildActivity(EditFastReplyActivity.class, edit).setup().get();
        assertEquals("编辑回复短语", title(editor.getTitleView()));
        editor.getEdittext().setText("明天上午来门诊复查。");
        // Saving writes to the backend and finishes the editor; the new reply is third, after the
        // two seeded ones.
        editor.commitSave();
        await(editor::isFinishing);
        synchronized (backend.state()) {
            assertEquals("明天上午来门诊复查。", backend.state().replies.get(2).replyContent);
        }

        // Pausing and resuming the list makes it fetch again, which brings in the new reply as
        // position 3.
        replies.pause().resume();
        await(() -> list.getAdapter().getCount() == 4);
        // Passing the new row as the clicked view makes the list return this reply and finish.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertTrue(replies.get().isFinishing());
        // The result has to be replayed on the chat with the intent that opened the list, because
        // Robolectric does not pass results between activities.
        shadowOf(im).receiveResult(open, shadowOf(replies.get()).getResultCode(), shadowOf(replies.get()).getResultIntent());
        await(() -> {
            synchronized (backend.state()) {
                // The chat sends the picked text to the patient, PHR0001.
                return backend.state().messages.stream().anyMatch(m -> "明天上午来门诊复查。".equals(m.content) && "PHR0001".equals(m.receiverId));
            }
        });
    }
}
