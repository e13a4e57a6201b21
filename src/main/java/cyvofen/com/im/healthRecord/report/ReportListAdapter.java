/*
 * Binds a list of ReportHygeaObject records to ListView rows built in code. getView reuses a
 * ViewHolder whose row comes from newRow, sets the title to the formatted checkup date plus the
 * name from getReportTypeName, and shows or hides the unread label. ReportListWithCheckBoxAdapter
 * builds its rows with the same newRow.
 */
package cyvofen.com.im.healthRecord.report;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import cyvofen.com.im.R;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaService;
import cyvofen.com.im.util.CommonUtil;

/**
 * Rows of reports and case histories: the checkup date and kind of record, the organisation, and
 * an unread mark (readState 1). A tap on a row goes to the OnReportItemClickListener.
 */
public class ReportListAdapter extends BaseAdapter {

	private ReportHygeaService reportService;
	private LayoutInflater inflater;
	/**
	 * May be null; getCount then reports zero rows, so getView and getItem are never asked for a
	 * position.
	 */
	private ArrayList<ReportHygeaObject> data;
	private OnReportItemClickListener onReportItemClickListener;

	public interface OnReportItemClickListener {
		void onItemClick(int position, ReportHygeaObject report);
	}

	public ReportListAdapter(ReportHygeaService reportService, LayoutInflater inflater,
			ArrayList<ReportHygeaObject> data) {
		this.reportService = reportService;
		this.inflater = inflater;
		this.data = data;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show up only after
	 * another notifyDataSetChanged.
	 */
	public void setData(ArrayList<ReportHygeaObject> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public void setOnReportItemClickListener(OnReportItemClickListener onReportItemClickListener) {
		this.onReportItemClickListener = onReportItemClickListener;
	}

	/**
	 * Same as MedicalCaseFragment.getDisplayDateStr: "yyyy-MM-dd HH:mm:ss" as "yyyy年MM月dd日".
	 */
	public static String getDisplayDateStr(String dateStr, int style) {
		return MedicalCaseFragment.getDisplayDateStr(dateStr, style);
	}

	/**
	 * 报告类型：0 体检报告，1 门诊病历，2 住院病历，3 随访报告，99 诊断处方
	 */
	static String getReportTypeName(ReportHygeaObject report) {
		// Any value not matched below, including "0", null or an unknown code such as "5", falls
		// through to the checkup-report name; equals is called on the literal, so a null type
		// cannot throw.
		String type = report.getCheckupType();
		if ("1".equals(type)) {
			return "门诊病历";
		} else if ("2".equals(type)) {
			return "住院病历";
		} else if ("3".equals(type)) {
			return "随访报告";
		} else if ("99".equals(type)) {
			return "诊断处方";
		}
		return "体检报告";
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(inflater.getContext());
			convertView = holder.row;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ReportHygeaObject report = data.get(position);
		// Two spaces separate date and type, for example the formatted date followed by "  门诊病历"
		// for type "1".
		holder.title.setText(getDisplayDateStr(report.getCheckupDate(), 0) + "  " + getReportTypeName(report));
		holder.org.setText(report.getResourceOrgName());
		// Only readState 1 shows the label; GONE also frees its width for the text column.
		holder.unread.setVisibility(report.getReadState() == 1 ? View.VISIBLE : View.GONE);
		// The listener is replaced on every bind, so a recycled row reports its current position
		// and report, not those it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onReportItemClickListener != null) {
					onReportItemClickListener.onItemClick(position, report);
				}
			}
		});
		return convertView;
	}

	/**
	 * A report row: the main line over the organisation line, with room on the right for one more view.
	 */
	static LinearLayout newRow(Context context, TextView main, TextView org) {
		// All four paddings are 14 dp, converted to pixels for the current screen density.
		int dp14 = CommonUtil.dip2px(context, 14);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(dp14, dp14, dp14, dp14);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		// Zero width with weight 1 lets the text column take all the space left over, which pushes
		// any view added later to the right edge.
		row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

		main.setTextColor(context.getResources().getColor(R.color.normal_text_color));
		main.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		texts.addView(main);

		org.setTextColor(context.getResources().getColor(R.color.assist_text_color));
		org.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		texts.addView(org);
		return row;
	}

	static class ViewHolder {
		final LinearLayout row;
		final TextView title;
		final TextView org;
		final TextView unread;

		ViewHolder(Context context) {
			title = new TextView(context);
			org = new TextView(context);
			row = newRow(context, title, org);
			row.setBackgroundColor(context.getResources().getColor(R.color.common_white));

			unread = new TextView(context);
			unread.setText("未读");
			unread.setTextColor(0xffd95d5d);
			unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			// Added after the text column, so it lands in the right-hand slot that newRow leaves
			// free.
			row.addView(unread);
		}
	}
}
