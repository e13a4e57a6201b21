/*
 * Tests the message center against the test backend. The workstation red point opens the channel
 * list, and a channel row opens that channel's message list. Showing the list marks its messages
 * read at the server and clears the shared red point flag. The static helpers messageCenter,
 * serviceChannel and rows can be chained, and each waits on adapter counts before it returns. A
 * second test seeds 110 more messages into channel 10 and triggers the pull-to-refresh view's
 * load-more through reflection. It checks that paging past the cached messages shows each id once.
 */
package cyvofen.com.im;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import cyvofen.XKDataBase;
import cyvofen.cdpm.jsdoctor.AppTest;
import cyvofen.cdpm.jsdoctor.home.HomeTest;
import cyvofen.cdpm.jsdoctor.home.ui.HomeActivity;
import cyvofen.cdpm.jsdoctor.home.ui.WorkStationFragment;
import cyvofen.com.im.messageCenter.ChannelListActivity;
import cyvofen.com.im.messageCenter.MessageItem;
import cyvofen.com.im.messageCenter.MessageListActivity;
import stand.backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message center's channels, a channel's messages, their read state and the red point. */
public class MessageCenterTest extends AppTest {

    @Before
    public void freshDatabase() {
        // Clears the shared database handle so that messages cached by an earlier test cannot
        // change the counts waited for below.
        XKDataBase.Companion.setDb(null);
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the message center from the workstation's red point. */
    public static ActivityController<ChannelListActivity> messageCenter() {
        HomeActivity home = HomeTest.home();
        // home_tab_0 is the tag under which the workstation tab's fragment is looked up.
        WorkStationFragment workStation = (WorkStationFragment) home.getSupportFragmentManager().findFragmentByTag("home_tab_0");
        workStation.getRedPoint().performClick();
        Intent intent = nextActivity();
        assertEquals(ChannelListActivity.class.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume. The returned controller
        // lets a test pause and resume it later.
        return Robolectric.buildActivity(ChannelListActivity.class, intent).setup();
    }

    /** Opens the service channel (code 10) of the seeded doctor and waits for its two messages. */
    public static MessageListActivity serviceChannel(ChannelListActivity center) {
        ListView channels = center.findViewById(R.id.channel_list);
        // Three channel rows are expected before any row is clicked.
        await(() -> channels.getAdapter().getCount() == 3);
        // Position 1 is the service channel. The adapter builds a view for that row because
        // performItemClick needs one.
        channels.performItemClick(channels.getAdapter().getView(1, null, channels), 1, 1);
        Intent open = nextActivity();
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10", open.getStringExtra("channelCode"));
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
        ListView messages = list.findViewById(R.id.list_view);
        // Counts through rows(), so the load-more footer is not counted as a message.
        await(() -> rows(messages).getCount() == 2);
        return list;
    }

    /** The list's own adapter, without the load-more footer of the pull-to-refresh view. */
    static android.widget.ListAdapter rows(ListView list) {
        android.widget.ListAdapter adapter = list.getAdapter();
        // A ListView with a footer wraps its adapter in HeaderViewListAdapter, and that count
        // includes the footer. Unwrapping gives the message count alone.
        return adapter instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void theChannelsShowTheirUnreadAndReadingAChannelClearsTheRedPoint() {
        ActivityController<ChannelListActivity> center = messageCenter();
        ListView channels = center.get().findViewById(R.id.channel_list);
        await(() -> channels.getAdapter().getCount() == 3);
        View system = channels.getAdapter().getView(0, null, channels);
        assertEquals("系统消息", text(system, R.id.channel_name));
        assertEquals(View.INVISIBLE, system.findViewById(R.id.channel_unread).getVisibility());
        View service = channels.getAdapter().getView(1, null, channels);
        assertEquals("服务通知", text(service, R.id.channel_name));
        assertEquals("处方审核通过", text(service, R.id.channel_summary));
        assertEquals(View.VISIBLE, service.findViewById(R.id.channel_unread).getVisibility());
        // The shared red point flag is true while the service channel still shows an unread mark.
        assertTrue(ChannelListActivity.showMessageCenterRedPoint.getValue());

        MessageListActivity list = serviceChannel(center.get());
        ListView messages = list.findViewById(R.id.list_view);
        assertEquals("服务通知", ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertEquals("处方审核通过", text(rows(messages).getView(0, null, messages), R.id.title));
        assertEquals("新的签约申请", text(rows(messages).getView(1, null, messages), R.id.title));
        // the messages shown are read at the server, and back in the center the red point goes
        await(() -> {
            synchronized (backend.state()) {
                // Every channel-10 message must end with isRead "1". allMatch would also pass on
                // an empty stream, but serviceChannel has already seen two rows.
                return backend.state().channelMessages.stream().filter(m -> "10".equals(m.channelCode)).allMatch(m -> "1".equals(m.isRead));
            }
        });
        // The center is paused and resumed, as on returning from the message list. The red point
        // flag is then polled until it is false.
        center.pause().resume();
        await(() -> Boolean.FALSE.equals(ChannelListActivity.showMessageCenterRedPoint.getValue()));
        assertEquals(View.INVISIBLE, channels.getAdapter().getView(1, null, channels).findViewById(R.id.channel_unread).getVisibility());
    }

    /** Scrolls the list to its end once, as the user does to load more, and waits for the load to end. */
    private static void loadMore(View frame) throws ReflectiveOperationException {
        // getDeclaredMethod and getDeclaredField find these members whatever their access, and
        // setAccessible lets this class use them.
        Method load = com.chanven.lib.cptr.PtrFrameLayout.class.getDeclaredMethod("loadMore");
        load.setAccessible(true);
        Field loading = com.chanven.lib.cptr.PtrFrameLayout.class.getDeclaredField("loadingMore");
        loading.setAccessible(true);
        load.invoke(frame);
        // Waits until loadingMore is false again, so each call starts only after the previous load
        // has ended and the counts read afterwards are settled.
        await(() -> {
            try {
                return !loading.getBoolean(frame);
            } catch (IllegalAccessException e) {
                // The checked exception is rethrown unchecked, so the lambda needs no throws
                // clause.
                throw new AssertionError(e);
            }
        });
    }

    /** Loading more past the cache and then again shows each older message once. */
    @Test
    public void loadingMoreAfterOlderMessagesCameFromTheServerShowsEachOnce() throws Exception {
        // Seeded under the state lock before the center opens, so the channel's first load already
        // sees ids 1 to 110, all read and with one send time.
        synchronized (backend.state()) {
            for (int id = 1; id <= 110; id++) {
                State.ChannelMessage m = new State.ChannelMessage();
                m.id = id;
                m.doctorCode = "D1001";
                m.channelCode = "10";
                m.templetType = "10";
                m.title = "处方审核通过";
                m.subTitle = "续方已审核通过";
                m.content = "处方号 RX-" + id + "。";
                m.actionType = "PRESCRIPTION";
                m.sendTime = "2024-04-01 08:00:00";
                m.senderPersonName = "药师";
                m.senderPhrcode = "";
                m.senderHeaderUrl = "static/channel-10.png";
                m.isRead = "1";
                backend.state().channelMessages.add(m);
            }
        }
        ChannelListActivity center = messageCenter().get();
        ListView channels = center.findViewById(R.id.channel_list);
        await(() -> channels.getAdapter().getCount() == 3);
        channels.performItemClick(channels.getAdapter().getView(1, null, channels), 1, 1);
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, nextActivity()).setup().get();
        ListView messages = list.findViewById(R.id.list_view);
        // The first page shows 10 of the channel's 112 messages.
        await(() -> rows(messages).getCount() == 10);
        View frame = list.findViewById(R.id.pull_to_refresh_view);
        // the 50 newest are kept on the phone, 10 a page; the fifth load asks the server for 50 older ones
        for (int i = 0; i < 5; i++) loadMore(frame);
        // The shown count goes 10, then 20, 30, 40 and 50 from the cache, and the fifth load adds
        // the server's 50 to reach 100.
        assertEquals(100, rows(messages).getCount());
        // The sixth load brings the remaining 12 older messages.
        loadMore(frame);
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < rows(messages).getCount(); i++) {
            // Set.add returns false for an id already seen, so any message shown twice fails here.
            assertTrue(ids.add(((MessageItem) rows(messages).getItem(i)).getId()));
        }
        // 112 is the 110 seeded here plus the two messages the channel already held in
        // serviceChannel's wait.
        assertEquals(112, ids.size());
    }
}
