/*
 * Shows one outpatient visit: a title from the intent, a header of basic visit data, and a pager
 * of three tabs for case detail, prescriptions and lab or exam results. The indicator follows
 * pager scrolling, and tapping an indicator title moves the pager. The prescription and result
 * fragments receive the registration number and record code directly. The case detail fragment and
 * the header are filled only when the detail request answers. A wait dialog covers that request
 * until it responds or fails.
 */
package cyvofen.com.im.healthRecord.report;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cyvofen.com.im.R;
import cyvofen.com.im.frame.XKActivity;
import cyvofen.com.im.healthRecord.report.dto.CasehistoryDetailDto;
import cyvofen.com.im.healthRecord.report.rest.MedicalRestAPI;

public class OutPatientActivity extends XKActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outpatient);


        TextView titleName = (TextView) findViewById(R.id.title_name);
        // Comes from the "title" extra; a missing extra leaves the title empty.
        String title = getIntent().getStringExtra("title");
        titleName.setText(title);

        final OutPatientTopView topView = (OutPatientTopView) findViewById(R.id.id_stickynavlayout_topview);
        final SimpleViewPagerIndicator indicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        String[] stringArray = new String[]{"病历详情", "处方", "检验检查"};
        indicator.setTitles(stringArray);

        String phrCode = getIntent().getStringExtra("phrCode");
        String registerNo = getIntent().getStringExtra("registerNo");
        // The fragments array is shared by the adapter and the request callback. instantiateItem
        // replaces its entries, so the callback updates the fragment actually shown.
        final Fragment[] fragments = new Fragment[]{new MedicalCaseDetailFragment(), new MedicalPrescriptionFragment(registerNo,phrCode),new MedicalCheckReport(registerNo,phrCode)};
        final ViewPager viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Passes the page index and offset so the indicator tracks a swipe while it is in
                // progress.
                indicator.scroll(i, v);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A limit of 2 keeps all three pages alive. instantiateItem stores the fragment actually
        // shown, so fragments[] also points at pages the fragment manager restored.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Called only when the fragment manager has no fragment for that position yet.
                return fragments[i];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                fragments[position] = (Fragment) item;
                return item;
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        indicator.setOnItemClickListener(new SimpleViewPagerIndicator.OnItemClickedListener() {

            @Override
            public void onItemClicked(int position) {
                // Animated move to the tapped page; the scroll listener then moves the indicator
                // along.
                viewPager.setCurrentItem(position, true);
            }
        });
        // Dismissed in both callbacks, whichever one runs.
        showWaitDialog();
        MedicalRestAPI.getDetail(registerNo, phrCode).enqueue(new Callback<CasehistoryDetailDto>() {
            @Override
            public void onResponse(Call<CasehistoryDetailDto> call, Response<CasehistoryDetailDto> response) {
                dismissDialog();
                // A null response or a null body returns after the dialog is dismissed, leaving
                // header and tabs unfilled. Retrofit gives a null body for an unsuccessful status.
                if (response == null) {
                    return;
                }
                CasehistoryDetailDto dto = response.body();
                if (dto == null) {
                    return;
                }

                // The header ignores a null base dto. The cast below relies on position 0 holding
                // the case detail fragment.
                topView.updateBasicInfo(dto.getBaseDto());
                ((MedicalCaseDetailFragment) fragments[0]).update(dto);
            }

            @Override
            public void onFailure(Call<CasehistoryDetailDto> call, Throwable t) {
                if(call.isCanceled()){
                }
                dismissDialog();
            }
        });
    }

    public void back(View view){
        finish();
    }
}
