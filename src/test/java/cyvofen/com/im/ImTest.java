package cyvofen.com.im;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import cyvofen.XKDataBase;
import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.com.im.messageCenter.MessageListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J24: the IM chat, opened from a sign reminder of the message center. */
public class ImTest extends AppTest {

    @Before
    public void freshDatabase() {
        XKDataBase.Companion.setDb(null);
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

        assertFalse(im.isFinishing());
    }
}
