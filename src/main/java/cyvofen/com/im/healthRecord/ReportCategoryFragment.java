package cyvofen.com.im.healthRecord;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cyvofen.com.im.healthRecord.report.ReportContrastActivity;
import cyvofen.com.im.thrift.checkupreport.CategoryContrast;

/**
 * 展示报告分类对比内容的fragment
 */
@SuppressLint("ValidFragment")
public class ReportCategoryFragment extends Fragment  {

	private List<CategoryContrast> categoryContrastList = null;
	private View rootView = null;
	
	/**
	 * A system recreation uses the empty constructor; without a list no page is built.
	 */
	public ReportCategoryFragment() {
	}
	
	public ReportCategoryFragment(List<CategoryContrast> categoryContrastList) {
		super();
		this.categoryContrastList = categoryContrastList;
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group,
			Bundle savedInstanceState) {
		// The view is built once and reused; when it already exists it is detached from its old
		// parent first, because a View can have only one parent and returning it still attached
		// would make the container's addView throw.
		if(rootView==null){
			rootView = ReportContrastGenerator.generateReportDetailPage(getActivity(), inflater, categoryContrastList);
		}else{
			if(rootView.getParent() != null){
				((ViewGroup)rootView.getParent()).removeView(rootView);
			}
		}
		return rootView;
	}
	
	/**
	 * Returns the top offset of the header tagged with the category code, or 0 before the view has
	 * been created.
	 */
	public int getDepViewLocation(String categoryName){
		if(rootView != null){
			View tempView = (View)rootView.findViewWithTag(categoryName);
			return tempView.getTop();
		}
		
		return 0;
	}
	
	public void onResume(){
		super.onResume();
		((ReportContrastActivity)getActivity()).getScrollView().scrollTo(0, 0);
	}
	

}
