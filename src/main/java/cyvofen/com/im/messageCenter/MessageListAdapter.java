/*
 * Turns the caller's message list into ListView rows, picking one of two layouts by each item's
 * template type. getView inflates a layout only when no recycled view is given, and keeps its
 * child views in a ViewHolder tagged on the row. It fills time, title and body, and for the first
 * layout also a subtitle and a rounded sender avatar. The ListView rows themselves are disabled;
 * taps on each row's card go to the listener that the activity sets in initView.
 */
package cyvofen.com.im.messageCenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

import cyvofen.com.im.R;
import cyvofen.com.im.util.CommonUtil;

public class MessageListAdapter extends BaseAdapter {

    /**
     * getViewTypeCount returns this count, so the ListView hands each row a recycled view of its
     * own type only.
     */
    private static final int TYPE_COUNT = 2;
    private static final int TYPE_ONE = 0;
    private static final int TYPE_TWO = 1;

    private List<MessageItem> data;

    private Context context;

    private LayoutInflater inflater;

    private ImageLoader imageLoader;

    private DisplayImageOptions options;

    private OnMessageClickListener onMessageClickListener;

    public interface OnMessageClickListener {

        void onMessageClick(MessageItem messageItem);
    }

    public void setOnMessageClickListener(OnMessageClickListener onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
    }

    public MessageListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        // The portrait drawable shows while loading, on failure and for an empty url; images are
        // cached in memory and on disk, decoded as RGB_565 and drawn with a corner radius of 90.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_doctor_portrait)
                .showImageOnFail(R.drawable.icon_doctor_portrait)
                .showImageOnLoading(R.drawable.icon_doctor_portrait)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(90))
                .build();
    }

    public void setData(List<MessageItem> messageItems) {
        // Keeps the caller's list by reference, so the caller's later edits show after
        // notifyDataSetChanged.
        data = messageItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public MessageItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        MessageItem messageItem = getItem(position);
        String templetType = messageItem.getTempletType();
        // Template 10 takes the first layout and 20 the second; any other value falls back to
        // BaseAdapter's default type 0, which is also the first layout.
        if ("10".equals(templetType)) {
            return TYPE_ONE;
        } else if ("20".equals(templetType)) {
            return TYPE_TWO;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position keeps the ListView from taking row clicks; taps are
        // handled by the card's own listener in getView.
        return false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int itemType = getItemViewType(position);
        View resultView = convertView;
        // A recycled view already has a holder in its tag and a layout of the matching type, so it
        // is only refilled.
        if (convertView == null) {
            holder = new ViewHolder();
            if (itemType == TYPE_ONE) {
                resultView = inflater.inflate(R.layout.item_message_list_one, parent, false);
                holder.time = (TextView) resultView.findViewById(R.id.time);
                holder.messageLayout = (CardView) resultView.findViewById(R.id.message_layout);
                holder.image = (ImageView) resultView.findViewById(R.id.image);
                holder.title = (TextView) resultView.findViewById(R.id.title);
                holder.subtitle = (TextView) resultView.findViewById(R.id.subtitle);
                holder.contentLayout = (LinearLayout) resultView.findViewById(R.id.content_layout);
                holder.content = (TextView) resultView.findViewById(R.id.content);
            } else if (TYPE_TWO == itemType) {

                resultView = inflater.inflate(R.layout.item_message_list_two, parent, false);
                holder.time = (TextView) resultView.findViewById(R.id.time);
                holder.messageLayout = (CardView) resultView.findViewById(R.id.message_layout);
                holder.title = (TextView) resultView.findViewById(R.id.title);
                holder.content = (TextView) resultView.findViewById(R.id.content);
            } else {
                return null;
            }
            resultView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MessageItem messageItem = data.get(position);
        // The send time is parsed with Long.valueOf before formatting.
        String date = CommonUtil.formatMessageDate(context, Long.valueOf(messageItem.getSendTime()));
        holder.time.setText(date);
        String content = messageItem.getContentJson().getContent();
        holder.title.setText(messageItem.getContentJson().getTitle());
        if (itemType == TYPE_ONE) {
            holder.subtitle.setText(messageItem.getContentJson().getSubtitle());
            // Visibility depends on the content JSON's text, while the text shown comes from
            // messageItem.getContent().
            if (!TextUtils.isEmpty(content)) {
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.content.setText(messageItem.getContent());
            } else {
                holder.contentLayout.setVisibility(View.GONE);
            }
            imageLoader.displayImage(messageItem.getSenderHeaderUrl(), holder.image, options);
        } else if (TYPE_TWO == itemType) {
            holder.content.setText(messageItem.getContent());
        }
        // A new listener is set on every bind, so a recycled card reports the item now at its
        // position.
        holder.messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMessageClickListener.onMessageClick(messageItem);
            }
        });
        return resultView;
    }

    static class ViewHolder {

        TextView time;
        CardView messageLayout;
        ImageView image;
        TextView title;
        TextView subtitle;
        LinearLayout contentLayout;
        TextView content;
    }
}
