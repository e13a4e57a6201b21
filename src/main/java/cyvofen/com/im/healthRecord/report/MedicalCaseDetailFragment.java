/*
 * Shows the details of one medical case in a vertical stack of cards. onCreateView keeps its root
 * view behind a weak reference so that a later call can reuse it, and it looks up the no-data view
 * and the card container. update, or updateView, then appends cards built from a
 * CasehistoryDetailDto, each through a MedicalCaseViewHolder on a list-item layout. The cards
 * cover diagnosis, complaint and history, advice, and attention matters. update relies on both
 * looked-up fields, so it must run after onCreateView.
 */
package cyvofen.com.im.healthRecord.report;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import cyvofen.com.im.R;
import cyvofen.com.im.healthRecord.report.dto.CasehistoryDetailDto;

public class MedicalCaseDetailFragment extends Fragment {
    /**
     * Held weakly so the cached root can be collected when nothing else holds it; when get returns
     * null, onCreateView inflates a fresh one.
     */
    protected WeakReference<View> mRootView;
    private View nodataView;
    private LinearLayout medicalCaseRootView;
    public void update(CasehistoryDetailDto dto){
        updateView(dto);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View root = mRootView != null ? mRootView.get() : null;
        if (root != null) {
            // A reused root may still be attached to the container it was last given to, so it is
            // detached first; a view with a parent cannot be added to another one.
            ViewGroup parent = (ViewGroup) root.getParent();
            if (parent != null) {
                parent.removeView(root);
            }
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            root = inflater.inflate(R.layout.medical_case_detail, container, false);
            mRootView = new WeakReference<>(root);
        }
        // Looked up on every call, whether the root was reused or freshly inflated, so both fields
        // always point into the tree that is returned.
        nodataView = root.findViewById(R.id.no_data);
        medicalCaseRootView = (LinearLayout)root.findViewById(R.id.mediacal_case_root_view);
        return root;
    }

    public void updateView(CasehistoryDetailDto dto){
        // A null dto only reveals the no-data view and adds no cards.
        if(dto == null) {
            //没有内容
            nodataView.setVisibility(View.VISIBLE);
            return;
        }
        //门诊基本信息
        if(dto != null && dto.getBaseDto() != null ){
            // The diagnosis card is added only when the name is non-empty; otherwise this section
            // is left out entirely rather than hidden.
            if(dto.getBaseDto().getDiagnosisName() != null && !dto.getBaseDto().getDiagnosisName().isEmpty()){
                View medicalCaseItem = getActivity().getLayoutInflater().inflate(R.layout.medical_case_list_item, null);
                MedicalCaseViewHolder itemViewHolder = new MedicalCaseViewHolder(medicalCaseItem);
                // The count given to inflate matches the rows filled below: 1 here with row 0, and
                // 6 in the history card with rows 0 to 5.
                itemViewHolder.inflate(getActivity().getLayoutInflater(), 1);
                itemViewHolder.update("诊断");
                itemViewHolder.updateIcon(R.drawable.diagnosis);
                itemViewHolder.updateItem(0, dto.getBaseDto().getDiagnosisName(), Color.parseColor("#666666"));
                medicalCaseRootView.addView(medicalCaseItem);
            }
        }

        //病例
        if(dto != null ){
            // The complaint and history card is added for any non-null dto, even when all six of
            // its fields are empty.
            View medicalCaseItem = getActivity().getLayoutInflater().inflate(R.layout.medical_case_list_item, null);
            MedicalCaseViewHolder itemViewHolder = new MedicalCaseViewHolder(medicalCaseItem);
            itemViewHolder.inflate(getActivity().getLayoutInflater(), 6);
            itemViewHolder.update("主诉疾病及病史");
            itemViewHolder.updateIcon(R.drawable.disease);
            itemViewHolder.updateItem(0, "主诉", dto.getComplained());
            itemViewHolder.updateItem(1, "现病史", dto.getPresentHistory());
            itemViewHolder.updateItem(2, "个人既往史", dto.getPastHistory());
            itemViewHolder.updateItem(3, "既往个人家族史", dto.getPersonalHistory());
            itemViewHolder.updateItem(4, "药物过敏史", dto.getAllergyHistory());
            itemViewHolder.updateItem(5, "体格检查", dto.getPhysicalExamination());
            medicalCaseRootView.addView(medicalCaseItem);
        }

        //检查建议，注意事项
        if(dto != null){
            View medicalCaseItem = getActivity().getLayoutInflater().inflate(R.layout.medical_case_list_item, null);
            // Unlike the diagnosis card, the advice card is still built, filled and added, but it
            // is set to GONE so it takes no space.
            if(dto.getAdvice() == null || dto.getAdvice().isEmpty()){
                medicalCaseItem.setVisibility(View.GONE);
            }
            MedicalCaseViewHolder itemViewHolder = new MedicalCaseViewHolder(medicalCaseItem);
            itemViewHolder.inflate(getActivity().getLayoutInflater(), 1);
            itemViewHolder.update("检查建议");
            itemViewHolder.updateIcon(R.drawable.suggest);
            itemViewHolder.updateItem(0, dto.getAdvice(), Color.parseColor("#666666"));
            medicalCaseRootView.addView(medicalCaseItem);

            // Attention matters follow the same pattern as the advice card: always added, and gone
            // when the text is null or empty.
            View medicalCaseAttentionItem = getActivity().getLayoutInflater().inflate(R.layout.medical_case_list_item, null);
            if(dto.getAttentionMatters() == null || dto.getAttentionMatters().isEmpty()){
                medicalCaseAttentionItem.setVisibility(View.GONE);
            }
            MedicalCaseViewHolder itemAttentionViewHolder = new MedicalCaseViewHolder(medicalCaseAttentionItem);
            itemAttentionViewHolder.inflate(getActivity().getLayoutInflater(), 1);
            itemAttentionViewHolder.update("注意事项");
            itemAttentionViewHolder.updateIcon(R.drawable.notice);
            itemAttentionViewHolder.updateItem(0, dto.getAttentionMatters(), Color.parseColor("#666666"));
            medicalCaseRootView.addView(medicalCaseAttentionItem);
        }

    }
}
