/*
 * Turns a list of chat messages into list rows, choosing one of many item layouts per message by
 * its view type and handing each row its message to draw. setMessages stores the caller's list and
 * marks which messages show a timestamp, and deleteMessage removes from that same list and redoes
 * the marking before refreshing. getView builds a row only when the list has none to recycle, and
 * wires the stored click, long-click, resend and portrait listeners into it at that point, so
 * those listeners must be set before rows are first built. Every row then gets showView with its
 * message, whether it is new or recycled.
 */
package cyvofen.com.im.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import cyvofen.com.im.R;
import cyvofen.com.im.adapter.items.LeftAudioMessageItemView;
import cyvofen.com.im.adapter.items.LeftDiagnosisMessageItemView;
import cyvofen.com.im.adapter.items.LeftFreeConsultMessageItemView;
import cyvofen.com.im.adapter.items.LeftImageMessageItemView;
import cyvofen.com.im.adapter.items.LeftReportMessageItemView;
import cyvofen.com.im.adapter.items.LeftRequestPillMessageItemView;
import cyvofen.com.im.adapter.items.LeftReturnVisitMessageItemView;
import cyvofen.com.im.adapter.items.LeftTextMessageItemView;
import cyvofen.com.im.adapter.items.RightAudioMessageItemView;
import cyvofen.com.im.adapter.items.RightDiagnosisMessageItemView;
import cyvofen.com.im.adapter.items.RightHealthPrescriptionMessageItemView;
import cyvofen.com.im.adapter.items.RightImageMessageItemView;
import cyvofen.com.im.adapter.items.RightTextMessageItemView;
import cyvofen.com.im.adapter.items.base.BaseMessageItemView;
import cyvofen.com.im.adapter.items.listener.OnMessageClickListener;
import cyvofen.com.im.adapter.items.listener.OnMessageLongClickListener;
import cyvofen.com.im.adapter.items.listener.OnPortraitClickListener;
import cyvofen.com.im.adapter.items.listener.OnResendClickListener;
import cyvofen.com.im.entity.Message;
import cyvofen.com.im.entity.MessageViewType;

public final class MessageAdapter extends BaseAdapter {

    /**
     * Public and static, so one map is shared by every adapter instance; constructing a new
     * adapter replaces it with an empty map and drops whatever was stored before.
     */
    public static HashMap<CharSequence, Spannable> emojiTextCache;
    private ArrayList<Message> messages;
    private LayoutInflater inflater;
    private OnMessageClickListener onMessageClickListener;
    private OnMessageLongClickListener onMessageLongClickListener;
    private OnResendClickListener onResendClickListener;
    private OnPortraitClickListener onPortraitClickListener;

    /**
     * The inflater comes from the activity, so inflated rows use its context and theme, and
     * building the adapter also starts a fresh emoji text cache.
     */
    public MessageAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        emojiTextCache = new HashMap<>();
    }

    /**
     * Marks a message to show its time when it is at least five minutes after the last message
     * whose time was shown, not after the message just before it. For times T, T+3, T+6 and T+7
     * minutes with a real epoch time T: T is shown because lastTime starts at 0, T+3 is not (3
     * after T), T+6 is shown (6 after T), and T+7 is not (1 after T+6). Each message's flag is
     * written on every pass, so no stale flag survives a removal.
     */
    private void calculateMessageTime(ArrayList<Message> messages){
        long lastTime = 0;
        for (Message msg : messages){
            long time = msg.getSendTimeMillis();
            if ( time - lastTime >= 300000){//300000为5分钟
                msg.setShowTime(true);
                lastTime = time;
            }else {
                msg.setShowTime(false);
            }
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the showTime flags are written onto
     * the caller's Message objects. Changes the caller makes to the list later show only after
     * another notify, and they do not recompute the flags.
     */
    public void setMessages(ArrayList<Message> messages) {
        this.messages = messages;
        calculateMessageTime(this.messages);
        notifyDataSetChanged();
    }

    /**
     * setMessages must have been called first. Removal uses Message equality and drops only the
     * first match. The flags are recomputed because the removed message may have been the one
     * whose shown time hid the times of the messages after it.
     */
    public void deleteMessage(Message message) {
        messages.remove(message);
        calculateMessageTime(messages);
        notifyDataSetChanged();
    }

    public void setOnMessageClickListener(OnMessageClickListener onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
    }

    public void setOnMessageLongClickListener(OnMessageLongClickListener onMessageLongClickListener) {
        this.onMessageLongClickListener = onMessageLongClickListener;
    }

    public void setOnResendClickListener(OnResendClickListener onResendClickListener) {
        this.onResendClickListener = onResendClickListener;
    }

    public void setOnPortraitClickListener(OnPortraitClickListener onPortraitClickListener) {
        this.onPortraitClickListener = onPortraitClickListener;
    }

    /**
     * Returning false here and from isEnabled makes every row non-selectable and non-clickable as
     * a list item. Interaction happens only through the listeners attached to each item view in
     * getView.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which also keeps the list from calling getItem before
        // setMessages.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable: after a delete, the messages below it get
        // new ids.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The list recycles a row only into a position with the same value here, which is what
        // lets getView reuse convertView without checking its class.
        return getItem(position).getViewType().ordinal();
    }

    @Override
    public int getViewTypeCount() {
        // There is one type per enum constant, so every ordinal from getItemViewType lies in 0 to
        // count minus 1 as the list requires. Adding a constant raises the count automatically.
        return MessageViewType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Message message = getItem(position);
        View view = convertView;

        // Only a fresh row gets its layout and listeners. A recycled convertView already came from
        // the same view type, so it keeps the listeners captured when it was built, even if a
        // setter has changed them since. Every layout inflated below must have a
        // BaseMessageItemView as its root, because the row is cast to that type before showView.
        if (view == null) {
            MessageViewType viewType = message.getViewType();
            switch (viewType) {
                case MESSAGE_VIEW_TYPE_TEXT_LEFT:
                    view = inflater.inflate(R.layout.item_message_left_text, parent, false);
                    LeftTextMessageItemView leftTextView = (LeftTextMessageItemView) view;
                    leftTextView.setOnMessageLongClickListener(onMessageLongClickListener);
                    leftTextView.setOnPortraitClickListener(onPortraitClickListener);
                    break;
                case MESSAGE_VIEW_TYPE_IMAGE_LEFT:
                    view = inflater.inflate(R.layout.item_message_left_image, parent, false);
                    LeftImageMessageItemView leftImageView = (LeftImageMessageItemView) view;
                    leftImageView.setOnMessageClickListener(onMessageClickListener);
                    leftImageView.setOnMessageLongClickListener(onMessageLongClickListener);

                    leftImageView.setOnPortraitClickListener(onPortraitClickListener);
                    break;
                case MESSAGE_VIEW_TYPE_AUDIO_LEFT:
                    view = inflater.inflate(R.layout.item_message_left_audio, parent, false);
                    LeftAudioMessageItemView leftAudioView = (LeftAudioMessageItemView) view;
                    leftAudioView.setOnMessageClickListener(onMessageClickListener);
                    leftAudioView.setOnMessageLongClickListener(onMessageLongClickListener);

                    leftAudioView.setOnPortraitClickListener(onPortraitClickListener);
                    break;

                case MESSAGE_VIEW_TYPE_TEXT_RIGHT:
                    view = inflater.inflate(R.layout.item_message_right_text, parent, false);
                    RightTextMessageItemView rightTextMessageItemView = (RightTextMessageItemView) view;
                    rightTextMessageItemView.setOnMessageLongClickListener(onMessageLongClickListener);
                    rightTextMessageItemView.setOnResendClickListener(onResendClickListener);
                    break;

                case MESSAGE_VIEW_TYPE_DIAGNOSIS_RIGHT:
                    view = inflater.inflate(R.layout.item_message_right_diagnosis, parent, false);
                    RightDiagnosisMessageItemView rightDiagnosisMessageItemView = (RightDiagnosisMessageItemView) view;
                    rightDiagnosisMessageItemView.setOnMessageClickListener(onMessageClickListener);
                    rightDiagnosisMessageItemView.setOnMessageLongClickListener(onMessageLongClickListener);
                    rightDiagnosisMessageItemView.setOnResendClickListener(onResendClickListener);
                    break;

                case MESSAGE_VIEW_TYPE_DIAGNOSIS_LEFT:
                    view = inflater.inflate(R.layout.item_message_left_diagnosis, parent, false);
                    LeftDiagnosisMessageItemView leftDiagnosisMessageItemView = (LeftDiagnosisMessageItemView) view;
                    leftDiagnosisMessageItemView.setOnMessageClickListener(onMessageClickListener);
                    leftDiagnosisMessageItemView.setOnMessageLongClickListener(onMessageLongClickListener);
                    leftDiagnosisMessageItemView.setOnResendClickListener(onResendClickListener);
                    break;

                case MESSAGE_VIEW_TYPE_HEALTH_PRESCRIPTION:
                    view = inflater.inflate(R.layout.item_message_left_health_prescription, parent, false);
                    RightHealthPrescriptionMessageItemView healthPrescriptionMessageItemView = (RightHealthPrescriptionMessageItemView) view;
                    healthPrescriptionMessageItemView.setOnResendClickListener(onResendClickListener);
                    break;

                case MESSAGE_VIEW_TYPE_IMAGE_RIGHT:
                    view = inflater.inflate(R.layout.item_message_right_image, parent, false);
                    RightImageMessageItemView rightImageView = (RightImageMessageItemView) view;
                    rightImageView.setOnMessageClickListener(onMessageClickListener);
                    rightImageView.setOnMessageLongClickListener(onMessageLongClickListener);
                    rightImageView.setOnResendClickListener(onResendClickListener);
                    break;

                case MESSAGE_VIEW_TYPE_AUDIO_RIGHT:
                    view = inflater.inflate(R.layout.item_message_right_audio, parent, false);
                    RightAudioMessageItemView rightAudioView = (RightAudioMessageItemView) view;
                    rightAudioView.setOnMessageClickListener(onMessageClickListener);
                    rightAudioView.setOnMessageLongClickListener(onMessageLongClickListener);
                    rightAudioView.setOnResendClickListener(onResendClickListener);
                    break;

                case MESSAGE_VIEW_TYPE_VISIT_LEFT:
                    view = inflater.inflate(R.layout.item_message_left_visit,parent,false);
                    break;

                case MESSAGE_VIEW_TYPE_VISIT_RIGHT:
                    view = inflater.inflate(R.layout.item_message_right_visit,parent,false);
                    break;

                case MESSAGE_VIEW_TYPE_COMMENT:
                    view = inflater.inflate(R.layout.item_message_rank,parent,false);
                    break;

                case MESSAGE_VIEW_TYPE_REPORT:
                    view = inflater.inflate(R.layout.item_message_report,parent,false);
                    LeftReportMessageItemView reportMessageItemView = (LeftReportMessageItemView)view;
                    break;

                case MESSAGE_VIEW_TYPE_REQUEST_PILL:
                    view = inflater.inflate(R.layout.item_message_request_pill,parent,false);
                    LeftRequestPillMessageItemView pillMessageItemView = (LeftRequestPillMessageItemView)view;
                    pillMessageItemView.setOnClickListener(onMessageClickListener);
                    break;

                case MESSAGE_VIEW_TYPE_LEAVE_MESSAGE:
                    view = inflater.inflate(R.layout.item_message_return_visit,parent,false);
                    LeftReturnVisitMessageItemView returnVisitMessageItemView = (LeftReturnVisitMessageItemView) view;
                    returnVisitMessageItemView.setOnClickListener(onMessageClickListener);
                    break;

                case MESSAGE_VIEW_TYPE_FREE_CONSULT:
                    view = inflater.inflate(R.layout.item_message_free_consult,parent,false);
                    LeftFreeConsultMessageItemView leftFreeConsultMessageItemView = (LeftFreeConsultMessageItemView)view;
                    leftFreeConsultMessageItemView.setOnClickListener(onMessageClickListener);
                    break;
                // This case and the other free-consult-layout cases inflate the same layout with
                // the same click wiring. As separate view types they are still recycled in
                // separate pools.
                case MESSAGE_VIEW_TYPE_FREE_CONSULT_NEW:
                    view = inflater.inflate(R.layout.item_message_free_consult,parent,false);
                    LeftFreeConsultMessageItemView newLeftFreeConsultMessageItemView = (LeftFreeConsultMessageItemView)view;
                    newLeftFreeConsultMessageItemView.setOnClickListener(onMessageClickListener);
                    break;
                case MESSAGE_IMAGE_TEXT:
                    view = inflater.inflate(R.layout.item_message_free_consult,parent,false);
                    LeftFreeConsultMessageItemView image_text = (LeftFreeConsultMessageItemView)view;
                    image_text.setOnClickListener(onMessageClickListener);
                    break;
                case MESSAGE_VIDEO_CONSULT:
                    view =  inflater.inflate(R.layout.item_message_free_consult,parent,false);
                    LeftFreeConsultMessageItemView video = (LeftFreeConsultMessageItemView)view;
                    video.setOnClickListener(onMessageClickListener);
                    break;

                // Any view type without its own case, including a newly added enum constant, falls
                // back to the system message layout.
                default:
                    view = inflater.inflate(R.layout.item_message_system, parent, false);
                    break;
            }
        }

        ((BaseMessageItemView) view).showView(message);
        return view;
    }
}
