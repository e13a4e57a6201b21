/*
 * Pager adapter that also drives a row of checkboxes used as tabs. Each addTabInfo call records a
 * label and fragment class and inflates one checkbox into the strip, and the page count follows
 * the number of checkboxes. Tapping a checkbox checks only that one and moves the pager. A page
 * change logs an analytics event and runs the same tap path, so the checkboxes follow swiping too.
 * Tabs must be added before the pager gets this adapter.
 */
package cyvofen.com.im.healthRecord.report;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import cyvofen.com.im.BaseActivity;
import cyvofen.com.im.R;
import cyvofen.com.im.statics.UmengEvent;

public class MyHealthRecordAdapter extends FragmentStatePagerAdapter
        implements  ViewPager.OnPageChangeListener, View.OnClickListener{

    /**
     * Label shown on a tab and the fragment class that getItem creates for it.
     */
    class TabInfo {
        public TabInfo(String name, Class clazz) {
            this.name = name;
            this.clazz = clazz;
        }
        String name;
        Class clazz;
    }

    private ArrayList<TabInfo> tabInfos;
    /**
     * Every fragment created by getItem is appended. Fragments restored from saved state do not
     * pass through getItem, so they are not listed.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CheckBox> checkBoxes;
    private LinearLayout tabLayout;
    private BaseActivity activity;
    private ViewPager viewPager;
    private LayoutInflater inflater;
    private String phrCode;
    private String personName;

    public MyHealthRecordAdapter(BaseActivity activity,LinearLayout linearLayout,ViewPager viewPager,String phrCode, String personName) {
        super(activity.getSupportFragmentManager());
        this.tabLayout = linearLayout;
        this.activity = activity;
        this.viewPager = viewPager;
        checkBoxes = new ArrayList<>();
        inflater = LayoutInflater.from(activity);
        // Replaces any earlier listener on the pager, so page changes reach onPageSelected here.
        this.viewPager.setOnPageChangeListener(this);
        this.phrCode = phrCode;
        this.personName = personName;
    }

    @Override
    public int getCount() {
        // Counts checkboxes rather than tabInfos; addTabInfo grows both lists together, so they
        // stay the same length.
        return checkBoxes == null ? 0 : checkBoxes.size();
    }

    @Override
    public Fragment getItem(int i) {
        TabInfo info = tabInfos.get(i);
        // Created by class name, so each tab fragment class needs a public no-argument
        // constructor.
        Fragment fragment = Fragment.instantiate(activity, info.clazz.getName());
        Bundle bundle = new Bundle();
        bundle.putString(MyHealthRecordActivity.EXTRA_PHR_CODE, phrCode);
        bundle.putString(MyHealthRecordActivity.EXTRA_PERSON_NAME, personName);
        fragment.setArguments(bundle);
        mFragments.add(fragment);
        return fragment;
    }

    public List<Fragment> getFragments() {
        return mFragments;
    }

    public ArrayList<TabInfo> addTabInfo(String name, Class clazz) {
        if(null == tabInfos) {
            tabInfos = new ArrayList<>();
        }

        TabInfo info = new TabInfo(name, clazz);
        tabInfos.add(info);

        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.bg_radio_button_white, null, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Equal weight 1 on every tab splits the strip's width evenly among the tabs.
        params.weight = 1;//button 宽度均分
        relativeLayout.setLayoutParams(params);
        CheckBox checkBox = (CheckBox) relativeLayout.findViewById(R.id.channel);
        checkBox.setText(name);
        checkBox.setTextSize(16);
        checkBox.setOnClickListener(this);
        tabLayout.addView(relativeLayout);

        // The first tab added starts checked, matching the pager's initial page 0.
        if(checkBoxes.isEmpty()) {
            checkBox.setChecked(true);
        }
        checkBoxes.add(checkBox);

        return tabInfos;
    }

    @Override
    public void onClick(View v) {
        // v must be one of the checkboxes; its index in checkBoxes is the page to show.
        handleCheckBoxState((CheckBox) v);

        // On a swipe, this runs from onPageSelected with the page already current, so the pager
        // dispatches no further selection and the cycle ends.
        viewPager.setCurrentItem(checkBoxes.indexOf(v), true);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        TabInfo info = tabInfos.get(position);
        // Logs the label of the tab that became current.
        UmengEvent.onEvent(activity, "healthFiles", "入口点击", info.name);
        slideAnimation(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private void handleCheckBoxState(CheckBox checkBox) {
        for(int i=0; i<checkBoxes.size(); i++) {
            checkBoxes.get(i).setChecked(false);
        }

        checkBox.setChecked(true);
    }

    /**
     * Reuses the tap path so a swipe updates the checkboxes the same way a tap does.
     */
    private void slideAnimation(int position) {
        onClick(checkBoxes.get(position));
    }
}
