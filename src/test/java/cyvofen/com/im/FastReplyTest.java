package cyvofen.com.im;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.guide.LoginTest;
import cyvofen.com.im.entity.Reply;
import cyvofen.com.im.fastreply.EditFastReplyActivity;
import cyvofen.com.im.fastreply.FastReplyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26: the doctor's quick replies: list, add one, pick one. */
public class FastReplyTest extends AppTest {

    @Test
    public void theRepliesAreListedANewOneIsAddedAndATapPicksOne() {
        LoginTest.signIn("13800000001", "doc123456");
        nextActivity();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FastReplyActivity.class).putExtra("doctor_code", "D1001");
        ActivityController<FastReplyActivity> replies = Robolectric.buildActivity(FastReplyActivity.class, open).setup();
        ListView list = replies.get().findViewById(R.id.rootview);
        // the header "新增回复短语" and the two seeded replies
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("您好，请问有什么可以帮您？", ((Reply) list.getAdapter().getItem(1)).getReplyContent());

        list.getAdapter().getView(0, null, list).performClick();
        Intent edit = nextActivity(replies.get());
        assertEquals(EditFastReplyActivity.class.getName(), edit.getComponent().getClassName());
        EditFastReplyActivity editor = Robolectric.buildActivity(EditFastReplyActivity.class, edit).setup().get();
        editor.getEdittext().setText("明天上午来门诊复查。");
        editor.commitSave();
        await(editor::isFinishing);
        synchronized (backend.state()) {
            assertEquals("明天上午来门诊复查。", backend.state().replies.get(2).replyContent);
        }

        replies.pause().resume();
        await(() -> list.getAdapter().getCount() == 4);
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertTrue(replies.get().isFinishing());
        Reply picked = shadowOf(replies.get()).getResultIntent().getParcelableExtra("reply");
        assertEquals("明天上午来门诊复查。", picked.getReplyContent());
    }
}
