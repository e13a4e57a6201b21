/*
 * Fragment that fetches the prescription list for a registration and health record code and shows
 * it as stacked collapsible cards. onCreateView reuses a weakly held root view and enqueues
 * getRecipeList. The callback passes the body, or null on failure, to update. update builds an
 * optional diagnosis card and one card per recipe through MedicalCaseViewHolder, and keeps them in
 * cardViews so the next call can remove them first.
 */
package cyvofen.com.im.healthRecord.report;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cyvofen.com.im.R;
import cyvofen.com.im.healthRecord.report.dto.RecipeBaseDto;
import cyvofen.com.im.healthRecord.report.dto.RecipeDto;
import cyvofen.com.im.healthRecord.report.dto.RecipeItemDto;
import cyvofen.com.im.healthRecord.report.rest.MedicalRestAPI;

/**
 * 处方
 */
@SuppressLint("ValidFragment")
public class MedicalPrescriptionFragment extends Fragment {
    private LinearLayout medicalCaseRootView;
    private BaseAdapter adapter;
    private RecipeDto dto;
    /**
     * Held weakly, so the inflated root can be reused across onCreateView calls without this
     * reference alone keeping it alive.
     */
    protected WeakReference<View> mRootView;
    private List<RecipeBaseDto> recipeList;
    /**
     * Cards added by the last update call, in display order.
     */
    private final List<View> cardViews = new ArrayList<View>();
    private View nodataView;
    private String phrCode;
    private String registeredId;

    public MedicalPrescriptionFragment(String registeredId, String phrCode) {
        this.registeredId = registeredId;
        this.phrCode = phrCode;
    }

    /**
     * The no-data hint shows when dto or its recipe list is null. An empty recipe list hides the
     * hint and adds no cards. The diagnosis card comes first, and only when the diagnosis name is
     * non-empty. Then comes one card per recipe. Each call first removes the cards that an earlier
     * call added.
     */
    public void update(RecipeDto dto) {
        this.dto = dto;
        for (View card : cardViews) {
            medicalCaseRootView.removeView(card);
        }
        cardViews.clear();

        if (dto != null) {
            if (dto != null && dto.getRecipeBaseDtoList() != null) {
                nodataView.setVisibility(View.GONE);
                if (dto.getBaseDto() != null && dto.getBaseDto().getDiagnosisName() != null && !dto.getBaseDto().getDiagnosisName().isEmpty()) {
                    cardViews.add(create1stView(dto));
                    medicalCaseRootView.addView(cardViews.get(cardViews.size() - 1));
                }
                int number = dto.getRecipeBaseDtoList().size();
                for (int i = 0; i < number; i++) {
                    cardViews.add(create2ndView(i, dto));
                    medicalCaseRootView.addView(cardViews.get(cardViews.size() - 1));
                }
            } else {
                nodataView.setVisibility(View.VISIBLE);
            }
        } else {
            nodataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused root may still be attached to its previous container. It is detached first
        // because a view that has a parent can't be added to another one.
        if (mRootView == null || mRootView.get() == null) {
            mRootView = new WeakReference<View>(inflater.inflate(R.layout.medical_case_detail, container, false));
        } else {
            ViewGroup parent = (ViewGroup) mRootView.get().getParent();

            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        }
        medicalCaseRootView = (LinearLayout) mRootView.get().findViewById(R.id.mediacal_case_root_view);
        nodataView = mRootView.get().findViewById(R.id.no_data);
        TextView hint = (TextView) nodataView.findViewById(R.id.hint);
        hint.setText("暂无处方信息");

        // A request goes out on every onCreateView, even when the root is reused. update clears
        // the old cards, so a repeated response doesn't duplicate them.
        MedicalRestAPI.getRecipeList(registeredId, phrCode).enqueue(new Callback<RecipeDto>() {
            @Override
            public void onResponse(Call<RecipeDto> call, Response<RecipeDto> response) {
                // Skips the update once the fragment is detached, because building cards calls
                // getActivity. A null body, as Retrofit returns for an error status, reaches
                // update and shows the hint.
                if (getActivity() == null) {
                    return;
                }
                update(response.body());
            }

            @Override
            public void onFailure(Call<RecipeDto> call, Throwable t) {
                // A network or conversion failure clears any earlier cards and shows the no-data
                // hint.
                update(null);
            }
        });


        return mRootView.get();
    }

    /**
     * Builds the one-row diagnosis card. The row title is the diagnosis name in a fixed gray, and
     * the row shows no tags or names.
     */
    private View create1stView(RecipeDto dto) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.medical_case_list_item, null, false);
        MedicalCaseViewHolder viewHolder = new MedicalCaseViewHolder(view);
        viewHolder.inflate(getActivity().getLayoutInflater(), 1);
        viewHolder.updateIcon(R.drawable.diagnosis);

        viewHolder.update("诊断");
        viewHolder.updateItem(0, dto.getBaseDto().getDiagnosisName(), Color.parseColor("#666666"));
        return view;
    }

    /**
     * Builds card j, titled with its 1-based position; for example, j = 0 gives "处方  (1)". The
     * card has one row per entry in that recipe's ridList, so the row indexes used below stay
     * within the inflated count.
     */
    private View create2ndView(int j, RecipeDto dto) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.medical_case_list_item, null, false);
        MedicalCaseViewHolder viewHolder = new MedicalCaseViewHolder(view);
        viewHolder.inflate(getActivity().getLayoutInflater(), dto.getRecipeBaseDtoList().get(j).getRidList().size());

        RecipeBaseDto rtdl = dto.getRecipeBaseDtoList().get(j);


        viewHolder.update("处方  (" + (j + 1) + ")");
        viewHolder.updateIcon(R.drawable.prescription);

        List<RecipeItemDto> ridl = rtdl.getRidList();
        int num = ridl.size();
        for (int i = 0; i < num; i++) {
            RecipeItemDto ridt = ridl.get(i);
            // Every row shows its quantity. getQuantity must be non-null, because updateNumber
            // splits it.
            viewHolder.updateNumber(i, ridt.getQuantity(), ridt.getQuantityUnit());

            String keyOne = "";
            String valueOne = "";
            String keyTwo = "";
            String valuetwo = "";
            String keyThree = "";
            String valueThree = "";

            // Each label is set only when its value is non-empty, so the row hides the whole pair
            // instead of showing a bare label.
            if (ridt.getSpecs() != null && !ridt.getSpecs().isEmpty()) {
                valueOne = ridt.getSpecs();
                keyOne = "规　　格：";
            }

            if (ridt.getUsageName() != null && !ridt.getUsageName().isEmpty()) {
                valuetwo = ridt.getUsageName();
                keyTwo = "用　　法：";
            }

            if (ridt.getEntrust() != null && !ridt.getEntrust().isEmpty()) {
                valueThree = ridt.getEntrust();
                keyThree = "用药嘱托：";
            }


            // The item name becomes the row title. The color resource applies to the labels and
            // values, not to the title.
            viewHolder.updateItem(i, ridt.getItemName(), keyOne, valueOne, keyTwo, valuetwo, keyThree, valueThree);
            viewHolder.updateColor(i, R.color.assist_text_color);
        }
        return view;
    }
}
