/*
 * Fragment that loads the inspection and examination report for one registration and health record
 * code and shows it. onCreateView inflates the layout and at once enqueues the checkApply request.
 * The callback either hands the response body to MedicalReportGenerator, which fills the rootview
 * container, or shows the no-data hint.
 */
package cyvofen.com.im.healthRecord.report;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cyvofen.com.im.R;
import cyvofen.com.im.healthRecord.report.dao.EncyclopediaItem;
import cyvofen.com.im.healthRecord.report.dto.CheckapplyDto;
import cyvofen.com.im.healthRecord.report.rest.MedicalRestAPI;
import cyvofen.com.im.thrift.checkupreport.CheckupReport;

/**
 * 检验检查报告
 */
@SuppressLint("ValidFragment")
public class MedicalCheckReport extends Fragment {
    private CheckupReport checkupReport;
    private ArrayList<EncyclopediaItem> encyclopediaItems;
    private String registerId;
    private String phrCode;

    /**
     * The arguments come through the constructor rather than a Bundle. The ValidFragment lint
     * check, which flags non-default fragment constructors, is suppressed on the class.
     */
    public MedicalCheckReport(String registerId, String phrCode) {
        this.phrCode = phrCode;
        this.registerId = registerId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.medical_check_report, null);
        final LinearLayout rootView = (LinearLayout) root.findViewById(R.id.rootview);
        final View nodataView = root.findViewById(R.id.no_data);
        TextView hint = (TextView) nodataView.findViewById(R.id.hint);
        hint.setText("暂无检验检查报告");

        MedicalRestAPI.checkApply(registerId, phrCode).enqueue(new Callback<CheckapplyDto>() {
            @Override
            public void onFailure(Call<CheckapplyDto> call, Throwable t) {
                nodataView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call<CheckapplyDto> call, Response<CheckapplyDto> response) {
                // Returns early once the fragment is detached, because the generator needs the
                // activity as its context.
                if (getActivity() == null) {
                    return;
                }
                // Content is generated when the body has at least one entry in getCiDtoList or
                // getCmDtoList. A null body, or two lists that are each null or empty, shows the
                // hint instead.
                if (response != null && response.body() != null &&
                        ((response.body().getCiDtoList() != null && response.body().getCiDtoList().size() != 0) || (response.body().getCmDtoList() != null && response.body().getCmDtoList().size() != 0))) {
                    new MedicalReportGenerator(getActivity()).generate(response.body(), rootView);
                } else {
                    nodataView.setVisibility(View.VISIBLE);
                }
            }
        });
        return root;
    }
}
