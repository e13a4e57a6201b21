/*
 * Shows one channel's messages in a pull-to-refresh list, reading pages of ten rows from a local
 * SQL cache and syncing with the server in pages of fifty. getNewMessage shows the current cache
 * page and then calls getMessages with the top cached row's id, or 0 when the page is empty, and
 * isHistory false. Load-more reads the next cache page and, when it comes up short, asks
 * getMessages for history before the last shown row. Both server paths write the reply into the
 * cache, update the shared messageItems list that the adapter draws, and report the fetched id
 * range back to the server. Clicks go to web, browser or chat screens, chosen by channel code and
 * action type.
 */
package cyvofen.com.im.messageCenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.cyvofen.plugins.IMBridge.IonicUrlConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import cyvofen.cdpm.jsdoctor.CordovaBrowser;
import cyvofen.client.AppConfig;
import cyvofen.com.im.BaseActivity;
import cyvofen.com.im.ImActivity;
import cyvofen.com.im.R;
import cyvofen.com.im.healthRecord.healthyDevices.BrowserActivity;
import cyvofen.com.im.rest.Rest;
import cyvofen.com.im.sql.ChannelMessageSql;
import cyvofen.com.im.statics.UmengEvent;
import cyvofen.com.im.transaction.WarningDialogKt;
import cyvofen.com.im.util.AppSettingUtil;

public class MessageListActivity extends BaseActivity {

    public static final String EXTRA_SUBTITLE = "extra_subtitle";
    /**
     * Server page size for getMessages; cache pages here hold ten rows, so one full server reply
     * fills five cache pages.
     */
    private static final int MSG_PAGE_SIZE = 50;
    private ListView listView;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private MessageListAdapter adapter;
    public static final String EXTRA_GIFT_URL = "giftUrl";
    public static final String EXTRA_TYPE_GIFT = "giveGift";
    /**
     * 当前页码，默认第一页
     */
    private int currentPage = 0;
    /**
     * The adapter holds this same list object, so each change to it must be followed by
     * notifyDataSetChanged; it is cleared only when page 0 is rebuilt.
     */
    private List<MessageItem> messageItems = new ArrayList<>();
    private BroadcastReceiver broadcastReceiver;
    /**
     * Local message cache; query takes the channel code, a page index (page 0 is the newest page
     * shown first) and a page size.
     */
    final ChannelMessageSql sql = new ChannelMessageSql();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        initView();
        // Cached rows appear at once, and the server sync starts from inside getNewMessage.
        getNewMessage();
        //监听接收消息的广播
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                currentPage = 0;
                getNewMessage();
            }
        };
        // Every refresh broadcast goes back to the first local page and reruns getNewMessage.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("actionRefreshMessageCenterRedPoint"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the receiver registered in onCreate so refresh broadcasts no longer reach a
        // destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code used when a message click opens ImActivity; on return the
        // warning dialog shows while getIMAlert is true, and setIMAlert is called after it.
        if (requestCode == 1001 && AppSettingUtil.getIMAlert(this)) {
            WarningDialogKt.showIMWarningDialog(this);
            AppSettingUtil.setIMAlert(this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.title);
        // The same EXTRA_SUBTITLE value also serves as the tab name in the analytics events below.
        title.setText(getIntent().getStringExtra(EXTRA_SUBTITLE));
        TextView subTitle = (TextView) findViewById(R.id.subtitle);
        subTitle.setText("");
        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_to_refresh_view);
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new MessageListAdapter(this);
        // The adapter gets the activity's own list, not a copy, so later edits to messageItems
        // show after notifyDataSetChanged.
        adapter.setData(this.messageItems);
        listView.setAdapter(adapter);
        adapter.setOnMessageClickListener(new MessageListAdapter.OnMessageClickListener() {
            @Override
            public void onMessageClick(MessageItem messageItem) {
                String channelCode = messageItem.getChannelCode();
                String tabName = getIntent().getStringExtra(EXTRA_SUBTITLE);
                UmengEvent.onEvent(MessageListActivity.this, "clickMessage", tabName, "点击消息");
                // For channels 10 and 30 the first matching check wins, so a DC action opens the
                // appointment page even if the item is also marked as a prescription.
                if (channelCode.equals("10") || channelCode.equals("30")) {
                    if ("DC".equals(messageItem.getContentJson().getActionType())) {
                        openPrescription("index.html#/appointmentInfoView/" + messageItem.getContentJson().getAppointmentCode() + "?isBackNative=true");
                    } else if (messageItem.getContentJson().isPrescription()) {
                        // With sender phr code P1, business id B2 and prescription code C3 this
                        // builds index.html#/prescriptionDetail/1/P1/B2?prescriptionCode=C3; with
                        // an empty prescription code the query part is left off.
                        String code = new StringBuilder()
                                .append("index.html#/prescriptionDetail/1/")
                                .append(messageItem.getSenderPhrcode())
                                .append("/")
                                .append(messageItem.getContentJson().getBusi_iD())
                                .append(TextUtils.isEmpty(messageItem.getContentJson().getPrescriptionCode()) ? "" : "?prescriptionCode=" + messageItem.getContentJson().getPrescriptionCode())
                                .toString();
                        openPrescription(code);
                        //跳转到处方详情
                    } else if (messageItem.getContentJson().isSignRemind()) {
                        Intent intent = new Intent(MessageListActivity.this, ImActivity.class);
                        intent.putExtra("questionId", messageItem.getContentJson().getBusi_iD());
                        startActivityForResult(intent, 1001);
                    } else if (messageItem.getContentJson().isSignCheck()) {
                        //打开签约审核
                        openPrescription("index.html#/family-doctor-audit?tab=0&isBackNative=true");
                    }  else {
                        //处方详情
                        Intent intent = new Intent(MessageListActivity.this, CordovaBrowser.class);
                        // The last branch passes the sender's phr code with an empty
                        // prescriptionCode parameter.
                        intent.putExtra("url", IonicUrlConfig.getPrescriptionRouter("index.html#/prescriptionDetail/1?phrCode=" + messageItem.getSenderPhrcode() + "&prescriptionCode="));
                        startActivity(intent);
                    }
                } else if (channelCode.equals("20")) {
                    Intent intent = new Intent(MessageListActivity.this, BrowserActivity.class);
                    intent.putExtra("phrCode", messageItem.getSenderPhrcode());
                    intent.putExtra("personName", messageItem.getSenderPersonName());
                    // Only BP and GLU put a url into the intent; any other action type starts
                    // BrowserActivity without one.
                    if (messageItem.getContentJson().getActionType().equals("BP")) {
                        intent.putExtra("url", AppConfig.INSTANCE.getAddress() + "/hygea/mobile/bloodPress.html");
                    } else if (messageItem.getContentJson().getActionType().equals("GLU")) {
                        intent.putExtra("url", AppConfig.INSTANCE.getAddress() + "/hygea/mobile/bloodSugar.html");
                    }
                    startActivity(intent);
                } else if (channelCode.equals("40")) {
                    // Channel 40 opens the same gift page whatever the item holds.
                    Intent intent = new Intent(MessageListActivity.this, CordovaBrowser.class);
                    intent.putExtra("url", IonicUrlConfig.getGiveGiftRouter("index.html#/mindDetail?isBackNative=true"));
                    startActivity(intent);
                } else if ("31".equals(channelCode)) {
                    // Channel 31 acts only on DC and IM actions; other action types do nothing on
                    // click.
                    if ("DC".equals(messageItem.getContentJson().getActionType())) {
                        openPrescription("index.html#/appointmentInfoView/" + messageItem.getContentJson().getAppointmentCode() + "?isBackNative=true");
                    } else if ("IM".equals(messageItem.getContentJson().getActionType())) {
                        //问诊
                        Intent intent = new Intent(MessageListActivity.this, ImActivity.class);
                        intent.putExtra("questionId", messageItem.getContentJson().getBusi_iD());
                        intent.putExtra("viewType", messageItem.getContentJson().getViewType());
                        startActivityForResult(intent, 1001);
                    }
                }
            }
        });
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-down goes back to cache page 0, which rebuilds the list and syncs with the
                // server.
                currentPage = 0;
                getNewMessage();

            }
        });

        /**
         * 上拉加载更多
         */
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                String tabName = getIntent().getStringExtra(EXTRA_SUBTITLE);
                UmengEvent.onEvent(MessageListActivity.this, "clickMessage", tabName, "上拉加载更多");
                String channelCode = getIntent().getStringExtra("channelCode");
                // The pre-increment moves to the page after the last one read; after page 0 this
                // reads rows 10 to 19.
                List<MessageItem> list = sql.query(channelCode, ++currentPage, 10);
                messageItems.addAll(list);
                adapter.notifyDataSetChanged();
                // A page shorter than ten means the cache has run out, so history before the last
                // shown row's id is requested from the server; a full page keeps load-more open
                // with more to show.
                if (list.size() < 10) {
                    MessageItem messageItem = messageItems.get(messageItems.size() - 1);
                    getMessages(messageItem.getId(), true);
                } else {
                    ptrClassicFrameLayout.refreshComplete();
                    ptrClassicFrameLayout.loadMoreComplete(true);
                }
            }
        });
    }

    private void openPrescription(String code) {
        Intent intent = new Intent(MessageListActivity.this, CordovaBrowser.class);
        intent.putExtra("url", IonicUrlConfig.getPrescriptionRouter(code));
        startActivity(intent);
    }

    private void getNewMessage() {
        String channelCode = getIntent().getStringExtra("channelCode");
        // After any reset this reads page 0, the newest cached rows.
        List<MessageItem> items = sql.query(channelCode, currentPage, 10);
        // An empty page leaves the shown list as it is, disables load-more and sends id 0;
        // otherwise the first row's id is sent.
        int id = 0;
        if (!items.isEmpty()) {
            MessageItem messageItem = items.get(0);
            id = messageItem.getId();
            messageItems.clear();
            messageItems.addAll(items);
            adapter.notifyDataSetChanged();
            ptrClassicFrameLayout.setLoadMoreEnable(true);
        } else {
            ptrClassicFrameLayout.setLoadMoreEnable(false);
        }
        // The server request runs whether or not the cache had rows.
        getMessages(id, false);
    }

    /**
     * 拉取消息
     */
    private void getMessages(int id, final boolean isHistory) {
        final String channelCode = getIntent().getStringExtra("channelCode");
        final String caregiverCode = AppSettingUtil.getCaregiverCode(this);
        Call<MessageResult> call = Rest.getMessagesByChannelCode(caregiverCode, channelCode, id, MSG_PAGE_SIZE, isHistory);
        // The waiting dialog is dismissed on every exit of both callbacks below.
        showWaitingDialog();
        call.enqueue(new retrofit2.Callback<MessageResult>() {
            public void onResponse(Call<MessageResult> call, Response<MessageResult> response) {
                MessageResult result = response.body();
                // A missing body or data stops the spinners only. The cache and the list stay as
                // they were.
                if (result == null || result.getData() == null) {
                    dismissWaitingDialog();
                    ptrClassicFrameLayout.refreshComplete();
                    if (isHistory) {
                        ptrClassicFrameLayout.loadMoreComplete(true);
                    }
                    return;
                }
                // Rows are cached before the list is rebuilt, so the page-0 query in the
                // non-history branch already includes them.
                sql.insert(result.getData());
                if (isHistory) {
                    // History rows are appended as returned, not re-read from the cache, and
                    // currentPage moves to the last cache page they fill, so the next load-more
                    // reads past them.
                    messageItems.addAll(result.getData());
                    // With 10 rows shown and 50 history rows added there are 60 items, and (60 -
                    // 1) / 10 = 5, so the next load-more reads page 6.
                    currentPage = (messageItems.size() - 1) / 10;
                    // 当历史消息返回数量小于分页大小时，认为历史消息已全部加载完毕，最顶端显示已加载全部消息文案
                    ptrClassicFrameLayout.loadMoreComplete(false);
                    // Fewer than 50 history rows ends loading; a full reply of 50 leaves more to
                    // load.
                    if (result.getData().size() < MSG_PAGE_SIZE) {
                        ptrClassicFrameLayout.setLoadMoreEnable(true);
                        ptrClassicFrameLayout.loadMoreComplete(false);
                    } else {
                        ptrClassicFrameLayout.setLoadMoreEnable(true);
                        ptrClassicFrameLayout.loadMoreComplete(true);
                    }
                } else {
                    // A non-history reply replaces everything shown with cache page 0, which drops
                    // any older pages added by load-more.
                    List<MessageItem> list = sql.query(channelCode, 0, 10);
                    messageItems.clear();
                    messageItems.addAll(list);
                    if (list.size() < 10) {
                        ptrClassicFrameLayout.setLoadMoreEnable(true);
                        ptrClassicFrameLayout.loadMoreComplete(false);
                    } else {
                        ptrClassicFrameLayout.setLoadMoreEnable(true);
                        ptrClassicFrameLayout.loadMoreComplete(true);
                    }
                }
                adapter.notifyDataSetChanged();
                ptrClassicFrameLayout.refreshComplete();
                dismissWaitingDialog();
                // Sends the last and the first id of this reply, in that order, for the fetched
                // range; the reply to this call is not used.
                if (!result.getData().isEmpty()) {
                    List<MessageItem> list = result.getData();
                    Call<ResponseBody> call1 = Rest.updateStatus(caregiverCode, channelCode, list.get(list.size() - 1).getId(),
                            list.get(0).getId());
                    call1.enqueue(new retrofit2.Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
                }
            }

            // A network failure leaves the cache and the list untouched.
            public void onFailure(Call<MessageResult> call, Throwable t) {
                toast("当前网络不可用");
                dismissWaitingDialog();
                ptrClassicFrameLayout.refreshComplete();
                // Load-more is closed with more still available only on the history path, so the
                // user can pull again.
                if (isHistory) {
                    ptrClassicFrameLayout.loadMoreComplete(true);
                }
            }

        });
    }
}
