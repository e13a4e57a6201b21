/*
 * Screen holding one person's health record in four tabs. It reads the record code and person name
 * from the intent and shows the name. It builds an adapter that owns both the tab strip and the
 * pager and passes both values on to every tab fragment. The tabs are registered before the
 * adapter is set, and the tab named by the "tab" extra is then selected.
 */
package cyvofen.com.im.healthRecord.report;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvofen.com.im.R;
import cyvofen.com.im.frame.XKActivity;

public class MyHealthRecordActivity extends XKActivity implements View.OnClickListener{

    /**
     * The adapter also uses both keys as the argument keys of each tab fragment.
     */
    public final static String EXTRA_PERSON_NAME="personName";
    public static final String EXTRA_PHR_CODE="phrCode";

    private ViewPager viewPager;
    private MyHealthRecordAdapter adapter;
    private String phrCode;
    private String personName;
    private TextView name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_health_record);

        phrCode = getIntent().getStringExtra(EXTRA_PHR_CODE);
        personName=getIntent().getStringExtra(EXTRA_PERSON_NAME);
        initView();
    }

    private void initView(){
        name = (TextView) findViewById(R.id.name);
        name.setText(personName);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        LinearLayout mTabLayout = (LinearLayout) findViewById(R.id.tab_layout);
        adapter = new MyHealthRecordAdapter(this,mTabLayout,viewPager,phrCode,personName);
        // Must follow the adapter's construction, since the tabs are added through it.
        showTabLayout();
    }

    private void showTabLayout(){
        adapter.addTabInfo("日常检测",DailyReportFragment.class);

        adapter.addTabInfo("体检报告",ReportFragment.class);
        adapter.addTabInfo("就诊病历",MedicalCaseFragment.class);
        adapter.addTabInfo("基础信息",BasicInfomationFragment.class);
        // Set only after all four addTabInfo calls, so the pager sees a count of 4 from the start.
        viewPager.setAdapter(adapter);
        // the tab asked for (BridgeAPI.openHealthRecords), the first by default
        viewPager.setCurrentItem(getIntent().getIntExtra("tab", 0));
    }

    @Override
    public void onClick(View v) {

    }

    public void back(View view){
        finish();
    }

}
