/*
 * Feeds a list view one row per ConclusionContrast, showing its check date and conclusion text,
 * and reuses rows through a holder stored as the row's tag. The list is kept by reference, so the
 * rows appear in whatever order it has when getView runs.
 */
package cyvofen.com.im.healthRecord.report;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cyvofen.com.im.R;
import cyvofen.com.im.thrift.checkupreport.ConclusionContrast;

public class ReportConclusionAdapter  extends BaseAdapter {

	/**
	 * 结论的数据存储
	 */
	private List<ConclusionContrast> conclusionContrastList;
	
	private LayoutInflater inflater;

	public ReportConclusionAdapter(LayoutInflater inflater, List<ConclusionContrast> conclusionContrastList){
		this.inflater = inflater;
		this.conclusionContrastList = conclusionContrastList;
		
	}
	
	@Override
	public int getCount() {
		return conclusionContrastList.size();
	}

	@Override
	public Object getItem(int position) {
		return conclusionContrastList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new holder is built on every call but is replaced by the stored one when a recycled
		// row comes in.
		ViewHolder holder = new ViewHolder();
		
		if (null == convertView) {
			
			// Inflated with no parent, so layout parameters on the item layout's root are not
			// applied.
			convertView = inflater.inflate(R.layout.report_contrast_report_conclusion_listview_item, null);
			holder.date = (TextView) convertView.findViewById(R.id.report_conclusion_date);
			holder.content = (TextView) convertView.findViewById(R.id.report_conclusion_content);
			
			convertView.setTag(holder);
		
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ConclusionContrast cc = conclusionContrastList.get(position);
		
		holder.date.setText(cc.getCheckDate());
		holder.content.setText(cc.getConclusion());
		
		return convertView;
	}

	static class ViewHolder {
	
		TextView date;
		TextView content;
		
	}
	
}
