/*
 * Shows a list of quick-reply texts in a focusable popup sized to 80% × 60% of the display, placed
 * above an anchor view. The constructor builds the popup, the adapter and the listeners. The
 * builder-style calls onItemClick and data swap in the click callback and the reply list, and show
 * places the popup. An arrow image is shown while more rows lie below the visible area, checked
 * once after a short delay and again whenever scrolling stops.
 */
package cyvofen.com.im.widget;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cyvofen.com.im.R;
import cyvofen.com.im.entity.Reply;
import cyvofen.com.im.util.CommonUtil;

public class FastReplyPopupWindow {

    private PopupWindow window;
    private Point screenSize = new Point();
    private ImageView arrow;
    private BaseAdapter adapter;
    /**
     * The adapter and the click handler both read this field directly, so data() swapping the
     * reference is enough for the list to see new items.
     */
    private List<Reply> data = new ArrayList<>();


    public interface OnItemClick {
        void onClick(PopupWindow window, Reply reply);
    }

    /**
     * A no-op default lets item clicks run safely before onItemClick is called.
     */
    private OnItemClick onItemClick = new OnItemClick() {
        @Override
        public void onClick(PopupWindow window, Reply reply) {

        }
    };


    public FastReplyPopupWindow(Activity activity) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.fast_reply, null);
        activity.getWindow().getWindowManager().getDefaultDisplay().getSize(screenSize);

        // For a 1080×1920 display the popup is 864×1152 px. The height is reused in show to place
        // the popup above the anchor.
        window = new PopupWindow(rootView, (int) (screenSize.x * 0.8), (int) (screenSize.y * 0.6), true);

        window.setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        arrow = (ImageView) rootView.findViewById(R.id.arrow);


        ListView fastReplyListView = (ListView) rootView.findViewById(R.id.reply_list);
        adapter = new BaseAdapter() {
            int padding = CommonUtil.dip2px(activity, 10);
            @Override
            public int getCount() {
                // A null list counts as empty, so the empty view appears instead of rows.
                return data == null ? 0 : data.size();
            }

            @Override
            public Object getItem(int position) {
                // Rows are looked up through data.get(position), not getItem, so the null item and
                // zero id are never used.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh TextView is made for every row; convertView is not reused.
                TextView textView = new TextView(parent.getContext());
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                textView.setPadding(padding, padding, padding,padding);
                textView.setLayoutParams(layoutParams);
                textView.setText(data.get(position).getReplyContent());

                return textView;
            }
        };


        fastReplyListView.setAdapter(adapter);
        View emptyView = rootView.findViewById(R.id.empty_view);
        fastReplyListView.setEmptyView(emptyView);
        fastReplyListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state is checked, so the arrow updates after a fling or drag ends,
                // not during it.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (isListViewReachBottomEdge(view)) {
                        arrow.setVisibility(View.GONE);
                    } else {
                        arrow.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The delay gives the list time to lay out its children; at construction there are no
        // child views to measure yet.
        fastReplyListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isListViewReachBottomEdge(fastReplyListView)) {
                    arrow.setVisibility(View.GONE);
                } else {
                    arrow.setVisibility(View.VISIBLE);
                }
            }
        }, 100);

        int padding = CommonUtil.dip2px(activity, 10);
        fastReplyListView.setPadding(padding, padding, padding, padding);

        fastReplyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is passed along so the callback can dismiss it after handling the
                // reply.
                onItemClick.onClick(window, data.get(position));
            }
        });
    }

    /**
     * Returns true only when the last row is visible and its bottom fits within the list height.
     * For an empty list, the last visible position -1 equals count-1 = -1, getChildAt(-1) returns
     * null, the bottom is taken as 0, and the result is true, so the arrow is hidden.
     */
    private boolean isListViewReachBottomEdge(final AbsListView listView) {
        boolean result = false;

        if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
            final View bottomChildView = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());

            result = (listView.getHeight() >= (bottomChildView == null ? 0 : bottomChildView.getBottom()));
        }

        return result;
    }


    public FastReplyPopupWindow onItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
        return this;
    }


    /**
     * The given list is kept as-is and not copied, so later changes to it show on the next adapter
     * refresh.
     */
    public FastReplyPopupWindow data(List<Reply> data) {
        this.data = data;
        adapter.notifyDataSetChanged();
        return this;
    }

    public void show(View anchor) {
        int[] position = new int[2];
        anchor.getLocationOnScreen(position);
        // The x offset is the anchor's left plus 50 px. The y offset is the anchor's top minus the
        // popup height, so the popup's bottom edge meets the anchor's top. For example, an anchor
        // at y=1500 on a 1920-tall display gives 1500−1152 = 348.
        window.showAtLocation(anchor, Gravity.START| Gravity.TOP, position[0] + 50, position[1] - (int) (screenSize.y * 0.6));
    }
}
