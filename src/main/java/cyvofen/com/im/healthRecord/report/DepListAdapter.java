/*
 * Feeds a list of DepListItemObj rows into a ListView-style widget, drawing each row's name, a
 * highlight background on one selected position and an icon picked by the row's anomaly flag. Row
 * views are recycled through a ViewHolder stored in the view tag, so every visual property is
 * reset on each bind.
 */
package cyvofen.com.im.healthRecord.report;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import cyvofen.com.im.R;

public class DepListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<DepListItemObj> data;
	/**
	 * Starts at 0, so the first row is highlighted until setSelectItem is called.
	 */
	private int selectItem;
	public DepListAdapter(Context context, ArrayList<DepListItemObj> data) {
		this.context = context;
		this.data = data;
	}

	public void setSelectItem(int position) {
		this.selectItem = position;
		// Redraws all visible rows so the old highlight is removed and the new one shown.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * setBackground(Drawable) needs API level 16, which this annotation declares.
	 */
	@TargetApi(16)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.report_dep_list_item, parent, false);
			viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
			viewHolder.icon = (ImageView)convertView.findViewById(R.id.item_icon);
			viewHolder.background = (RelativeLayout) convertView.findViewById(R.id.background);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DepListItemObj item = data.get(position);
		String itemName = item.getName();
		String itemFlag = item.getAnomalyFlag();
		viewHolder.name.setText(itemName);
		if (position == selectItem) {
			viewHolder.background.setBackgroundResource(R.drawable.navigation_bg_pre);
		}else{
			// Cleared explicitly because a recycled view may still carry the highlight from
			// another position.
			viewHolder.background.setBackground(null);
		}
		// "1" shows one icon and "2" another. Any other flag, null included, hides the icon;
		// calling equals on the literal means a null flag does not throw.
		if("1".equals(itemFlag)){
			viewHolder.icon.setVisibility(View.VISIBLE);
			viewHolder.icon.setBackgroundResource(R.drawable.syi);
		}else if("2".equals(itemFlag)){
			viewHolder.icon.setVisibility(View.VISIBLE);
			viewHolder.icon.setBackgroundResource(R.drawable.warn);
		}else{
			viewHolder.icon.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	
	private static class ViewHolder{
		TextView name;
		RelativeLayout background;
		ImageView icon;
	}
}
