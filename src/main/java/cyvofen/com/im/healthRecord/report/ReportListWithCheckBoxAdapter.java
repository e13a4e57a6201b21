package cyvofen.com.im.healthRecord.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import cyvofen.com.im.R;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaObject;

/**
 * Reports to choose for comparison: each row shows the checkup date and organisation, and its box
 * is ticked when map holds true for the report mark. The list's item click toggles the choice.
 */
public class ReportListWithCheckBoxAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ReportHygeaObject> list;
	private HashMap<String, Boolean> map;
	private HashMap<String, ReportHygeaObject> checkedList;

	public ReportListWithCheckBoxAdapter(Context context, ArrayList<ReportHygeaObject> list,
			HashMap<String, Boolean> map, HashMap<String, ReportHygeaObject> checkedList) {
		this.context = context;
		this.list = list;
		this.map = map;
		this.checkedList = checkedList;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(context);
			convertView = holder.row;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReportHygeaObject report = list.get(position);
		holder.date.setText(ReportListAdapter.getDisplayDateStr(report.getCheckupDate(), 0));
		holder.org.setText(report.getResourceOrgName());
		Boolean checked = map.get(report.getReportMark());
		holder.checkBox.setChecked(checked != null ? checked : checkedList.containsKey(report.getReportMark()));
		return convertView;
	}

	static class ViewHolder {
		final LinearLayout row;
		final TextView date;
		final TextView org;
		final CheckBox checkBox;

		ViewHolder(Context context) {
			date = new TextView(context);
			org = new TextView(context);
			row = ReportListAdapter.newRow(context, date, org);

			// The row, not the box, takes the tap, so the list's item click sees it.
			checkBox = new CheckBox(context);
			checkBox.setClickable(false);
			checkBox.setFocusable(false);
			row.addView(checkBox);
		}
	}
}
