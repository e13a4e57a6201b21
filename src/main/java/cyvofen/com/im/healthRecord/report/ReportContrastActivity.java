/*
 * Shows a side-by-side comparison of checkup report data taken from the serialized ReportContrast
 * in the launching intent. It switches between a category list fragment, shown in the scroll
 * panel, and a conclusion fragment, shown in a separate container. init reads the extra, wires
 * both tabs, builds a department navigation menu from category codes and names, and then selects
 * the starting page. The visibility of the two containers and currentFragmentIndex together decide
 * which page is on screen. When either list is null or empty, every tab shows a
 * NoAbnormityFragment instead. Menu taps scroll the category page to the tapped department.
 */
package cyvofen.com.im.healthRecord.report;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import org.apache.commons.collections4.map.ListOrderedMap;

import cyvofen.com.im.R;
import cyvofen.com.im.frame.XKActivity;
import cyvofen.com.im.healthRecord.ReportCategoryFragment;
import cyvofen.com.im.thrift.checkupreport.CategoryContrast;
import cyvofen.com.im.thrift.checkupreport.ConclusionContrast;
import cyvofen.com.im.thrift.checkupreport.ReportContrast;
import cyvofen.com.im.util.CommonUtil;
import cyvofen.com.im.widget.HygeaScrollListener;
import cyvofen.com.im.widget.HygeaScrollView;

public class ReportContrastActivity extends XKActivity implements HygeaScrollListener,View.OnClickListener {
	/**
	 * Passed to the menu generator as the number of cells in each grid row.
	 */
	private static final int MENU_NUM_PER_ROW = 3;
	/**
	 * Created lazily by showAllItem with the category list. onClick reads department offsets from
	 * it and ignores menu taps while it is null.
	 */
	private ReportCategoryFragment categoryFragment = null;
	// 报告正常或异常项目显示fragment
	private ReportConclusionFragment conclusionFragment = null;
	// 报告全项目显示fragment
	public static final int allItemFragmentIndex = 90;
	// 报告结论显示fragment
	public static final int conclusionFragmentIndex = 91;
	// 显示idx
	private int currentFragmentIndex = 0;

	/**
	 * Holds the category and conclusion lists. When the intent has no extra, init finishes the
	 * activity before anything reads this field.
	 */
	private ReportContrast contrast = null;
	private List<CategoryContrast> categoryContrastList;
	private List<ConclusionContrast> conclusionContrastList;
	// 科室-科室名map
	private ListOrderedMap<String, String> depMap = null;

	// 导航菜单Panel
	private ViewGroup mNavigationMenuViewPanel = null;

	private HygeaScrollView mFragmentScrollView = null;

	private Handler handler = new Handler();
	// 全项目和结论选择项
	private View mAllItemFragmentTab = null;
	private View mConclusionFragmentTab = null;

	// 全项目选择项显示内容TextView
	private TextView mAllItemFragmentTitle = null;
	// 全项目选择项显示科室名称内容TextView
	private TextView allItemDisplayTitle = null;
	//是否选择全项目页面
	private boolean isSelectedAllItemPage=false;
	private LinearLayout layout_2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_contrast_activity);
		try {
			init();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts true and becomes false in init when either list is null or empty. A false value makes
	 * every tab replace the conclusion container with naf.
	 */
	private boolean isNull=true;
	/**
	 * Created only in the same branch that sets isNull to false, so it is non-null whenever a tab
	 * uses it.
	 */
	private NoAbnormityFragment naf;
	private void init() {
		setActionBarTitle("报告对比");
		contrast = (ReportContrast) getIntent().getSerializableExtra("contrast");
		if(contrast == null){
			finish();
			return;
		}
		mFragmentScrollView = (HygeaScrollView) findViewById(R.id.report_fragment_panel);
		layout_2 = (LinearLayout) findViewById(R.id.report_conclusion_fragment);
		mFragmentScrollView = (HygeaScrollView) findViewById(R.id.report_fragment_panel);
		// 全项目选择页
		mAllItemFragmentTab = findViewById(R.id.btn_all_item);
		// Selects this tab, closes the menu and shows the conclusion container. It then shows
		// either the no-abnormity page or the conclusion fragment.
		mAllItemFragmentTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selecteRightTab();
				hideNavigationMenu();
				layout_2.setVisibility(View.VISIBLE);
				FragmentTransaction transcation = getSupportFragmentManager().beginTransaction();
				//数据为空时显示无异常页面
				if(!isNull){
					transcation.replace(R.id.report_conclusion_fragment, naf);
					transcation.commit();
				}else{
					showConclusion(conclusionContrastList);
				}
			}
		});
		// 结论选择页
		mConclusionFragmentTab = findViewById(R.id.btn_conclusion);
		// Runs the same steps as selectConclusionClick, so a repeated tap here toggles the
		// navigation menu through selectLeftTab.
		mConclusionFragmentTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectLeftTab();
				FragmentTransaction transcation = getSupportFragmentManager().beginTransaction();
				//数据为空时显示无异常页面
				if(!isNull){
					transcation.replace(R.id.report_conclusion_fragment, naf);
					transcation.commit();
				}else{
					showAllItem(categoryContrastList);
				}
			}
		});
		mAllItemFragmentTitle = (TextView) findViewById(R.id.btn_text);

		// Points at the same btn_text view as mAllItemFragmentTitle, so both fields update one
		// TextView.
		allItemDisplayTitle = (TextView) findViewById(R.id.btn_text);

		categoryContrastList = contrast.getCategoryContrastList();
		conclusionContrastList = contrast.getConclusionContrastList();

		// Example: 3 category entries with an empty conclusion list still sets isNull to false, so
		// both tabs show only the no-abnormity page.
		if (categoryContrastList == null || categoryContrastList.isEmpty() || conclusionContrastList == null || conclusionContrastList.isEmpty()) {
			isNull=false;
			 naf = new NoAbnormityFragment();
		}

		// 科室导航菜单栏
		depMap = getDepartmentNames(categoryContrastList);

		// 注册scroll监听
		mFragmentScrollView.setScrollListener(this);

		// 绘制导航菜单
		mNavigationMenuViewPanel = (LinearLayout) findViewById(R.id.navigation_menu_panel);
		// The menu starts hidden. A repeat tap on the tab that shows the category list toggles it;
		// scroll-panel touches and the other tab hide it.
		mNavigationMenuViewPanel.setVisibility(View.GONE);
		// When depMap is null because there are no categories, generateNavigationMenu returns null
		// and the panel stays empty.
		ReportContrastNavigationMenuGenerator navigationMenuGenerator = new ReportContrastNavigationMenuGenerator(ReportContrastActivity.this, depMap);
		navigationMenuGenerator.setItemNumPerRow(MENU_NUM_PER_ROW);
		navigationMenuGenerator.setOnMenuItemClickListener(ReportContrastActivity.this);
		View menuView = navigationMenuGenerator.generateNavigationMenu();
		if (menuView != null) {
			mNavigationMenuViewPanel.addView(menuView);
		}

		// While the menu is open, the first touch on the scroll panel only closes it and is
		// consumed, so that touch does not scroll.
		mFragmentScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mNavigationMenuViewPanel != null && mNavigationMenuViewPanel.getVisibility() == View.VISIBLE) {
					mNavigationMenuViewPanel.setVisibility(View.GONE);
					return true;
				}
				return false;
			}
		});

		// 默认选中结论页签
		selectConclusionClick(null);
	}

	// 结论选择
	public void selectConclusionClick(View view) {
		// Repeats the tab listener's steps. init calls it with null to choose the starting page.
		selectLeftTab();
		FragmentTransaction transcation = getSupportFragmentManager().beginTransaction();
		//数据为空时显示无异常页面
		if(!isNull){
			transcation.replace(R.id.report_conclusion_fragment, naf);
			transcation.commit();
		}else{
			showAllItem(categoryContrastList);
		}
		
	}


	/**
	 * Works only when this page is not already current and the list is non-null. The fragment is
	 * added to report_fragment_panel once, and later calls only switch container visibility.
	 * Example: a second call right after the first sees index 90 and returns without doing
	 * anything.
	 */
	private void showAllItem(List<CategoryContrast> allItemList) {
		if (currentFragmentIndex != allItemFragmentIndex && allItemList != null) {
			if (categoryFragment == null) {
				categoryFragment = new ReportCategoryFragment(allItemList);
				FragmentTransaction transcation = getSupportFragmentManager().beginTransaction();
				transcation.replace(R.id.report_fragment_panel, categoryFragment);
				transcation.commit();
			}
			mFragmentScrollView.setVisibility(View.VISIBLE);
			layout_2.setVisibility(View.GONE);
			currentFragmentIndex = allItemFragmentIndex;
		}
	}

	/**
	 * Mirrors showAllItem for the conclusion container and index 91. The fragment is committed
	 * once and reused.
	 */
	private void showConclusion(List<ConclusionContrast> conclusionList) {
		if (currentFragmentIndex != conclusionFragmentIndex && conclusionList != null) {
			if (conclusionFragment == null) {
				conclusionFragment = new ReportConclusionFragment(conclusionList);
				FragmentTransaction transcation = getSupportFragmentManager().beginTransaction();
				transcation.replace(R.id.report_conclusion_fragment, conclusionFragment);
				transcation.commit();
			}
			mFragmentScrollView.setVisibility(View.GONE);
			layout_2.setVisibility(View.VISIBLE);
			currentFragmentIndex = conclusionFragmentIndex;
		}
	}


	/**
	 * Marks mConclusionFragmentTab selected. After the first call the flag is true, so each
	 * further call flips the menu between visible and hidden.
	 */
	private void selectLeftTab() {
		mAllItemFragmentTab.setSelected(false);
		mConclusionFragmentTab.setSelected(true);
		// The flag is read before it is set, so the first call never toggles the menu.
		if (isSelectedAllItemPage && mNavigationMenuViewPanel.getVisibility() == View.VISIBLE) {
			hideNavigationMenu();
		} else if (isSelectedAllItemPage) {
			mNavigationMenuViewPanel.setVisibility(View.VISIBLE);
		}
		isSelectedAllItemPage = true;
	}

	/**
	 * Clearing the flag means the next selectLeftTab only selects its tab and does not open the
	 * menu. The title text is reset and its tag is emptied.
	 */
	private void selecteRightTab() {
		isSelectedAllItemPage = false;
		mAllItemFragmentTab.setSelected(true);
		mConclusionFragmentTab.setSelected(false);
		mAllItemFragmentTitle.setText("检验项目");
		mAllItemFragmentTitle.setTag("");
	}

	/**
	 * The scroll listener is registered in init but ignores every scroll position.
	 */
	@Override
	public void onScrollChanged(HygeaScrollView scrollView, int Left, int top, int oldLeft, int oldTop) {
	}


	/***
	 * 获取导航菜单显示
	 * 
	 * @param detailList
	 *            关联的荐类list
	 * @return 获取所有检验科室的map, 有序
	 */
	private ListOrderedMap<String, String> getDepartmentNames(List<CategoryContrast> detailList) {

		// Returns the existing field once it has been built. The local map declared below shadows
		// this field.
		if (depMap != null) {
			return depMap;
		}

		// A null result leaves the navigation panel without a menu.
		if (detailList == null || detailList.isEmpty()) {
			return null;
		}

		ListOrderedMap<String, String> depMap = new ListOrderedMap<String, String>();
		for (int i = 0; i < detailList.size(); i++) {
			CategoryContrast categoryDetail = detailList.get(i);
			if (categoryDetail != null) {
				// ListOrderedMap keeps insertion order, so the menu follows list order. A repeated
				// category code keeps its first position and takes the later name.
				depMap.put(categoryDetail.getCategoryCode(), categoryDetail.getCategoryName());
			}
		}
		return depMap;
	}

	// 隐藏导航菜单
	private void hideNavigationMenu() {
		if (mNavigationMenuViewPanel != null) {
			mNavigationMenuViewPanel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (categoryFragment == null) {
			return;
		}
		// Clears the selected state on the menu's children so that only the tapped cell stays
		// selected.
		CommonUtil.clearChirdSelectedStatus(mNavigationMenuViewPanel);
		v.setSelected(true);
		// The tag is the category code set by the menu generator. It keys both the name lookup and
		// the offset lookup.
		String cat_name = v.getTag().toString();
		mAllItemFragmentTitle.setText(depMap.get(cat_name));
		mAllItemFragmentTitle.setTag(cat_name);
		// The offset is read now, and the scroll to that offset plus one pixel is posted to run
		// 100 ms later.
		final int locationY = categoryFragment.getDepViewLocation(cat_name);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					mFragmentScrollView.scrollTo(0, locationY + 1);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}, 100);

		hideNavigationMenu();
	}


	/**
	 * Exposes the scroll panel typed as a plain ScrollView.
	 */
	public ScrollView getScrollView() {
		return mFragmentScrollView;
	}

	//无异常结论
	public static class NoAbnormityFragment extends Fragment {
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}
		
		/**
		 * Inflates only the no_abnormity_fragment layout, which the tabs place in
		 * report_conclusion_fragment when a list is empty.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return inflater.inflate(R.layout.no_abnormity_fragment, null);
		}
	}
}
