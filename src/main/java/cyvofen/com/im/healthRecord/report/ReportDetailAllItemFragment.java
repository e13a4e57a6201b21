/*
 * Shows a checkup report's full item page. ReportGenerator builds it with the all-items flag true,
 * once per fragment instance, and the view is reused whenever the view is recreated. The fragment
 * casts its host to ReportDetailActivity. It resets the host's scroll view to the top 100 ms after
 * creating the view. On resume, it checks the host 200 ms later to decide whether to show the
 * navigation button. getDepViewLocation gives the top offset of the view tagged with a department
 * code.
 */
package cyvofen.com.im.healthRecord.report;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;

import cyvofen.com.im.healthRecord.report.dao.EncyclopediaItem;
import cyvofen.com.im.thrift.checkupreport.CheckupReport;

/**
 * 检验名单
 */
public class ReportDetailAllItemFragment extends Fragment {
    //宣教员List
    private ArrayList<EncyclopediaItem> encyclopediaItems;
    private ReportDetailActivity activity;
    /**
     * Stores the report and item list used when the view is first built. The no-argument
     * constructor leaves both null.
     */
    @SuppressLint("ValidFragment")
    ReportDetailAllItemFragment(CheckupReport rp, ArrayList<EncyclopediaItem> encyclopediaItems) {
        this.mCheckupReport = rp;
        this.encyclopediaItems = encyclopediaItems;
    }

    public ReportDetailAllItemFragment() {
    }

    private CheckupReport mCheckupReport = null;

    private View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (ReportDetailActivity) getActivity();
        // A view that still has a parent cannot be added to a new container, so the cached view is
        // detached from its old parent first.
        if (rootView == null) {
            rootView = new ReportGenerator().generateReportDetailPage(activity, inflater, mCheckupReport, true, encyclopediaItems);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // The scroll reset runs 100 ms later on the main thread, after the view has been returned,
        // and is skipped when no host was found.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                	ScrollView scrollView = activity.getScrollView();
                	if (scrollView != null) {
                		scrollView.scrollTo(0, 0);
                	}
                }
            }
        },100);
        return rootView;
    }

    /**
     * 获取科室显示位置
     *
     * @param dep 科室code
     * @return y
     */
    public int getDepViewLocation(String dep) {
        if (rootView != null) {
            // findViewWithTag searches rootView and its descendants for the department code. The
            // method returns 0 before any view exists.
            View view = rootView.findViewWithTag(dep);
            return view.getTop();
        }

        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //在“全项目”页面且内容高度超过页面高度时显示导航按钮
                if (activity.isSelectedAllItemPage()) {
                    if (activity.getScrollView().getChildAt(0).getHeight() > activity.getHeight())
                        activity.getNavigationBarBt().setVisibility(View.VISIBLE);
                }
            }
        }, 200);
    }

}
