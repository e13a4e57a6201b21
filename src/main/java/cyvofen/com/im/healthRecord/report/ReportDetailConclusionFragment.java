/*
 * Shows a checkup report's conclusion page. ReportGenerator builds it with the all-items flag
 * false, once per fragment instance, and the view is reused across view recreations. 100 ms after
 * creating the view, it scrolls the hosting ReportDetailActivity's scroll view back to the top.
 */
package cyvofen.com.im.healthRecord.report;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import cyvofen.com.im.healthRecord.report.dao.EncyclopediaItem;
import cyvofen.com.im.thrift.checkupreport.CheckupReport;

/**
 * 结论Fragment
 */
public class ReportDetailConclusionFragment extends Fragment {
    //宣教员List
    private ArrayList<EncyclopediaItem> encyclopediaItems;

    /**
     * Keeps the report and item list for the first view build. The no-argument constructor leaves
     * them null.
     */
    @SuppressLint("ValidFragment")
    public ReportDetailConclusionFragment(CheckupReport rp,
                                          ArrayList<EncyclopediaItem> encyclopediaItems) {
        this.mCheckupReport = rp;
        this.encyclopediaItems = encyclopediaItems;
    }

    public ReportDetailConclusionFragment() {
    }

    private CheckupReport mCheckupReport = null;


    private View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view is detached from its previous parent so it can be returned for the new
        // container.
        if (rootView == null) {
            rootView = new ReportGenerator().generateReportDetailPage(getActivity(), inflater, mCheckupReport, false, encyclopediaItems);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // getActivity is read again when the runnable runs, so a fragment detached within the 100
        // ms skips the scroll.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (((ReportDetailActivity) getActivity()) != null) {
                    ((ReportDetailActivity) getActivity()).getScrollView().scrollTo(0, 0);
                }
            }
        }, 100);
        return rootView;
    }

    /**
     * Only calls through to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
