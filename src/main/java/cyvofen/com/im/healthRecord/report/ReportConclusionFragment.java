/*
 * Shows examination conclusions in a list, newest check date first. The list is sorted in place
 * each time the view is created and then wrapped in a new adapter, while the inflated root view is
 * kept across view recreation. The host must be ReportContrastActivity, whose scroll view is reset
 * to the top on every resume.
 */
package cyvofen.com.im.healthRecord.report;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cyvofen.com.im.R;
import cyvofen.com.im.thrift.checkupreport.ConclusionContrast;
import cyvofen.com.im.util.DateTimeHelper;

/**
 * The lint check for a no-argument fragment constructor is suppressed; the list arrives through
 * the list constructor. A system recreation uses the empty constructor, which shows an empty list.
 */
@SuppressLint("ValidFragment")
public class ReportConclusionFragment extends Fragment{

	/**
	 * 结论的数据存储
	 */
	private List<ConclusionContrast> conclusionContrastList = null;
	
	private View rootView = null;
	
	private ReportConclusionAdapter adapter;
	
	public ReportConclusionFragment() {
		this(Collections.<ConclusionContrast>emptyList());
	}
	
	ReportConclusionFragment(List<ConclusionContrast> ccl) {
		this.conclusionContrastList = ccl;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// A reused root may still be attached to its old container, so it is detached first; a
		// view that has a parent cannot be added to another.
		if(null == rootView) {
			rootView = inflater.inflate(R.layout.report_contrast_report_conclusion_fragment, null);
		} else if (rootView.getParent() != null) {
			((ViewGroup)rootView.getParent()).removeView(rootView);
		}
		
		//排序
		Collections.sort(conclusionContrastList, new Comparator<ConclusionContrast>() {

			@Override
			public int compare(ConclusionContrast lhs, ConclusionContrast rhs) {
				long lTime = 0;
				long rTime = 0;
				
				try {
					lTime = DateTimeHelper.chinese.fm(lhs.getCheckDate().toString()).getTime();
					rTime = DateTimeHelper.chinese.fm(rhs.getCheckDate().toString()).getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Sorts in descending order: lTime 100 and rTime 200 give 1, so the later date
				// comes first. A ParseException on lhs leaves both times 0 and the pair compares
				// equal, while one on rhs leaves only rTime 0 and puts rhs after lhs.
				return rTime>lTime?1:(rTime==lTime?0:-1);
			}
		});
		
		adapter = new ReportConclusionAdapter(inflater, conclusionContrastList);
		ListView listView = (ListView) rootView.findViewById(R.id.report_contrast_report_conclusion_listview);
		listView.setAdapter(adapter);
		
		return rootView;
	}
	
	@Override
	public void onResume() {
		// The cast below throws ClassCastException if any other activity hosts this fragment.
		super.onResume();
		
		((ReportContrastActivity)getActivity()).getScrollView().scrollTo(0, 0);
	};
	
}
