/*
 * Shows one checkup report on two pages inside a single scroll view: a conclusion page (or a
 * health card) and an all-items page with a department navigation menu. The report comes from the
 * intent; when it is missing, it is fetched on the executor and init() is posted back to the UI
 * thread. getDepartmentNames builds the ordered department map once, along with the anomaly and
 * warning code lists, and these feed the menu generator. The scroll view can slide right by 150 dp
 * to reveal a category list, with mFragmentScrollViewState recording which side it is on. Every
 * slide-back path goes through mFragmentScrollViewIn before its follow-up action runs.
 */
package cyvofen.com.im.healthRecord.report;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.map.ListOrderedMap;

import cyvofen.com.im.R;
import cyvofen.com.im.frame.XKActivity;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaService;
import cyvofen.com.im.healthRecord.healthyDevices.support.ReportHygeaSupport;
import cyvofen.com.im.healthRecord.report.dao.EncyclopediaItem;
import cyvofen.com.im.thrift.XKBaseThriftSupport;
import cyvofen.com.im.thrift.checkupreport.CheckupReport;
import cyvofen.com.im.thrift.checkupreport.DepOrder;
import cyvofen.com.im.thrift.checkupreport.ReportCategory;
import cyvofen.com.im.thrift.checkupreport.ReportPacs;
import cyvofen.com.im.thrift.checkupreport.ReportResult;
import cyvofen.com.im.util.CommonUtil;
import cyvofen.com.im.widget.HygeaScrollListener;
import cyvofen.com.im.widget.HygeaScrollView;

/**
 * The activity is its own listener for three things: navigation menu taps (onClick), scroll
 * changes of the page container, and taps in the category list.
 */
public class ReportDetailActivity extends XKActivity implements View.OnClickListener, HygeaScrollListener, AdapterView.OnItemClickListener {
	/**
	 * REPORT_CONTRACT is the options-menu item id added in onCreateOptionsMenu and matched in
	 * onOptionsItemSelected.
	 */
	private static final int REPORT_CONTRACT = 0, ASK_EXPERTS = 1;
	private static final int MENU_NUM_PER_ROW = 3;
	
	// 报告详情-综合印象页
	public final static int allItemFragmentIndex = 90;
	// 报告详情-图文页
	public final static int conclusionFragmentIndex = 91;
	
	// 综合印象页Fragment和当前页的索引
	private ReportDetailAllItemFragment allItemFragment = null;
	/**
	 * Stays 0 until the first page is shown. After that it holds allItemFragmentIndex or
	 * conclusionFragmentIndex, and the show and tab methods compare against it so they don't
	 * rebuild the page already on screen.
	 */
	private int currentFragmentIndex = 0;

	/**
	 * Either comes from the intent or is filled in by the background fetch in onCreate; init()
	 * treats null as "no report".
	 */
	private CheckupReport mCheckupReport = null;
	// 科室code和科室名的映射
	private ListOrderedMap<String, String> depMap = null;
	// 导航菜单浮层
	private ViewGroup mNavigationMenuViewPanel = null;
	// 综合印象页和图文页的ScrollView
	private HygeaScrollView mFragmentScrollView = null;
	// UI主线程处理类
	private Handler handler = new Handler();
	// 综合印象页的Tab
	private View mAllItemFragmentTab = null;
	// 图文页的Tab
	private View mConclusionFragmentTab = null;
	// 综合印象页的标题
	private TextView mAllItemFragmentTitle = null;
	// 是否选择的是综合印象页的标题
	private boolean isSelectedAllItemPage = false;
	/**
	 * Handles read state, server fetch, the update check and the stored health message text used
	 * by showConclusion.
	 */
	private ReportHygeaService hygeaService = new ReportHygeaSupport();
	// 复查提醒模块是否显示的标签
	private boolean reviewRemindViewFlag = true;
	// 异常科室的key
	private List<String> anomalyDepList = null;
	// 警戒科室的key
	private List<String> warnDepList = null;
	// 科室对应的View的Y坐标
	private int[] mDepViewY = null;
	// 科室的code集合
	private String[] mDepCodes = null;
	// 科室的名称集合
	private String[] mDepDisplayNames = null;
	// 显示/隐藏复查提醒模块的接口
	private OnReviewRemindViewHideListener onReviewRemindViewHideListener;
	private ImageButton navigationBarBt;
	
	private SharedPreferences preferences;
	
	private LinearLayout depListLayout;
	
	private DepListAdapter adapter;
	private ArrayList<DepListItemObj> depListItemObjs;
	private ArrayList<EncyclopediaItem> encyclopediaItems;
	/**
	 * Read from the intent extra "mReportRecord" and dereferenced right away in onCreate, so that
	 * extra must be present.
	 */
	private ReportHygeaObject hygeaObject;

	/**
	 * True while the page container is slid right with the category list showing. It is set at the
	 * end of mFragmentScrollViewOut and cleared by mFragmentScrollViewIn and
	 * setFragmentScrollViewRightPosition.
	 */
	private boolean mFragmentScrollViewState;
	/**
	 * Screen size in pixels, read in init() before the default page is shown. The manual layout()
	 * calls after each slide animation and in the position reset use it.
	 */
	private int width, height;
	private long loadTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_detail);
		loadTime = System.currentTimeMillis();
		// The report itself is optional in the intent; the list record below is not.
		mCheckupReport = (CheckupReport) getIntent().getSerializableExtra("CheckupReport");
		hygeaObject = (ReportHygeaObject) getIntent().getSerializableExtra("mReportRecord");
		// Read state 0 is set on the record and handed to the service before any branching, so it
		// happens whether or not the report must be fetched.
		hygeaObject.setReadState(0);
		hygeaService.setReadState(hygeaObject);
		// No report was passed: show a wait dialog and fetch on the executor. init() touches
		// views, so it is posted to the UI thread through handler. If the fetch returns null,
		// init() reaches its finish() call.
		if (mCheckupReport == null) {
			showWaitDialog();
			getExecutor().execute(new Runnable() {

				@Override
				public void run() {
					mCheckupReport = hygeaService.getReportDetailFromServer(ReportDetailActivity.this, hygeaObject);
					if (mCheckupReport != null) {
						// Copies the checkup number from the list record onto the fetched report.
						mCheckupReport.setCheckupNo(hygeaObject.getCheckupNo());
					}
					handler.post(new Runnable() {

						@Override
						public void run() {
							init();
							dismissDialog();
						}
					});
				}
			});
		} else {
			// Report already present: the update check runs in the background while init() runs at
			// once. Any throwable here is only printed, and the activity stays open.
			try {
				getExecutor().execute(new Runnable() {

					@Override
					public void run() {
						hygeaService.isReportUpdate(hygeaObject, mCheckupReport);
					}
				});
				init();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	private void init() {
		if (mCheckupReport == null) {
			finish();
		}
		// Must run before the menu generator is built, because it also fills anomalyDepList and
		// warnDepList, which the generator receives.
		depMap = getDepartmentNames(mCheckupReport);
		if (mCheckupReport != null) {
			ActionBar bar = getSupportActionBar();
			if (bar != null) {
				String displayDate = ReportListAdapter.getDisplayDateStr(hygeaObject.getCheckupDate(), 0);
				bar.setTitle(displayDate + getString(R.string.reportStr));
			}
		}
		// 综合印象页面和图文页面的容器
		mFragmentScrollView = (HygeaScrollView) findViewById(R.id.report_fragment_panel);
		// 综合印象页面的Tab
		mAllItemFragmentTab = findViewById(R.id.btn_all_item);
		// Slides the container back first if it is out, then selects the all-items tab and shows
		// that page. The -150 dp x-translation reverses the slide in mFragmentScrollViewOut.
		mAllItemFragmentTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mFragmentScrollViewIn(new OnAnimationFinishListener() {

					@Override
					public void onAnimationFinish() {
						selectRightTab();
						showAllItem(mCheckupReport);
					}
				}, new TranslateAnimation(0, -CommonUtil.dip2px(ReportDetailActivity.this, 150), 0, 0));
			}
		});
		// 图文页面的Tab
		mConclusionFragmentTab = findViewById(R.id.btn_conclusion);
		mConclusionFragmentTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching to the conclusion page snaps the container back without animation and
				// hides the menu.
				if (currentFragmentIndex != conclusionFragmentIndex) {
					setFragmentScrollViewRightPosition();
					selectLeftTab();
					hideNavigationMenu();
					showConclusion(mCheckupReport);
				}
			}
		});
		// 综合印象页面的标题
		mAllItemFragmentTitle = (TextView) findViewById(R.id.btn_text);
		// Scroll changes are delivered to onScrollChanged for the department title tracking.
		mFragmentScrollView.setScrollListener(this);
		// 导航容器
		mNavigationMenuViewPanel = (LinearLayout) findViewById(R.id.navigation_menu_panel);
		// The menu starts hidden; selectRightTab toggles it afterwards.
		mNavigationMenuViewPanel.setVisibility(View.GONE);
		// The generator registers this activity as the item listener, so menu taps arrive in
		// onClick.
		ReportNavigationMenuGenerator navigationMenuGenerator = new ReportNavigationMenuGenerator(this, depMap, anomalyDepList, warnDepList);
		// 生成导航菜单
		navigationMenuGenerator.setItemNumPerRow(MENU_NUM_PER_ROW);
		navigationMenuGenerator.setOnMenuItemClickListener(this);
		View navigationMenu = navigationMenuGenerator.generateNavigationMenu();
		if (navigationMenu != null) {
			// 导航菜单不为空，添加到容器中
			mNavigationMenuViewPanel.addView(navigationMenu);
		}
		// 在综合印象页点击一下的事件
		mFragmentScrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the page slides it back if it is out, then hides the menu once the
				// slide ends.
				mFragmentScrollViewIn(new OnAnimationFinishListener() {
					
					@Override
					public void onAnimationFinish() {
						if (mNavigationMenuViewPanel != null && mNavigationMenuViewPanel.getVisibility() == View.VISIBLE) {
							mNavigationMenuViewPanel.setVisibility(View.GONE);
						}
					}
				}, new TranslateAnimation(0, -CommonUtil.dip2px(ReportDetailActivity.this, 150), 0,0));
				// Returning false leaves the touch unconsumed, so the scroll view still scrolls.
				return false;
			}
		});
		
		depListLayout = (LinearLayout) findViewById(R.id.dep_list_layout);
		ListView list = (ListView) findViewById(R.id.dep_list);
		// Builds the category rows only when there are none yet, so an existing list is reused.
		if(depListItemObjs == null || depListItemObjs.isEmpty()){
			depListItemObjs = getReportCategory();
		}
		adapter = new DepListAdapter(this, depListItemObjs);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		
		navigationBarBt = (ImageButton) findViewById(R.id.navigation_bar_bt);
		navigationBarBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles the category list: slides back when it is out, otherwise slides out.
				hideNavigationMenu();
				if(mFragmentScrollViewState){
					mFragmentScrollViewIn(null,new TranslateAnimation(0, -CommonUtil.dip2px(ReportDetailActivity.this, 150),0, 0));
				}else{
					mFragmentScrollViewOut(null);
				}
			}
		});
		// Preferences file name is per user id.
		preferences = getSharedPreferences("reviewRemind" + XKBaseThriftSupport.getUserId(), Context.MODE_PRIVATE);
		
		// width and height must be read before selectConclusionClick, because
		// setFragmentScrollViewRightPosition lays the container out with them.
		DisplayMetrics dm = new DisplayMetrics();   
        getWindowManager().getDefaultDisplay().getMetrics(dm);   
        width = dm.widthPixels;         // 屏幕宽度（像素）   
        height = dm.heightPixels;         // 屏幕高度（像素）   
		// 默认显示图文页面
		selectConclusionClick(null);
	}

	// 退出
	public void back(View v) {
		finish();
	}
	
	// 图文点击
	public void selectConclusionClick(View v) {
		// currentFragmentIndex starts at 0, so the first call from init() always shows the
		// conclusion page.
		if (currentFragmentIndex != conclusionFragmentIndex) {
			// 不是当前图文页
			setFragmentScrollViewRightPosition();
			selectLeftTab();
			hideNavigationMenu();
			showConclusion(mCheckupReport);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, REPORT_CONTRACT, Menu.NONE, "报告对比");
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case REPORT_CONTRACT:
			// the comparison of this person's reports, this one checked
			Intent intent = new Intent(this, SelectReportActivity.class);
			// Passes the person code and the current record, so the comparison screen knows which
			// person's reports to offer and which one is already checked.
			intent.putExtra("phrCode", hygeaObject.getPersonPHRCode());
			intent.putExtra("report", hygeaObject);
			startActivity(intent);
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 显示综合印象页
	 */
	private void showAllItem(CheckupReport mCheckupReport) {
		// Does nothing if the page is already showing or there is no report. The fragment is
		// created once and reused, so later getDepViewLocation calls refer to this same instance.
		if (currentFragmentIndex == allItemFragmentIndex || mCheckupReport == null) {
			return;
		}
		if (allItemFragment == null) {
			allItemFragment = new ReportDetailAllItemFragment(mCheckupReport, encyclopediaItems);
		}
		// A ScrollView accepts only one direct child, so the old content is removed before the
		// replace adds the new page.
		mFragmentScrollView.removeAllViews();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.report_fragment_panel, allItemFragment);
		ft.commit();
		// Recorded right after commit, without waiting for the fragment to attach.
		currentFragmentIndex = allItemFragmentIndex;
	}

	/**
	 * 显示图文页
	 */
	private void showConclusion(CheckupReport mCheckupReport) {
		if (mCheckupReport == null) {
			return;
		}
		try {
			// A fresh conclusion fragment is built on every call, unlike the cached all-items
			// fragment.
			ReportDetailConclusionFragment reportDetailConclusionFragment = new ReportDetailConclusionFragment(mCheckupReport, encyclopediaItems);
			String healthy_detection_addhealth = hygeaService.getHealthMessageFromFile();
			ReportResult reportResult = mCheckupReport.getReportResult();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			mFragmentScrollView.removeAllViews();
			// 建议
			String docAdvice = "";
			// 检查小结(医生点睛、印象)
			String docConclusion = "";
			// Null or empty advice and conclusion fields both become "", so the checks below only
			// need trim().
			if (reportResult != null) {
				if (TextUtils.isEmpty(reportResult.getDocAdvice())) {
					docAdvice = "";
				} else {
					docAdvice = reportResult.getDocAdvice();
				}
				if (TextUtils.isEmpty(reportResult.getDocConclusion())) {
					docConclusion = "";
				} else {
					docConclusion = reportResult.getDocConclusion();
				}
			}
			// 满足任一条件时不显示健康卡：
			// 1.有异常提示的科室；
			// 2.建议或检查小结的内容不为空。
			if ((anomalyDepList != null && !anomalyDepList.isEmpty())
					|| (!TextUtils.isEmpty(docAdvice) && !TextUtils.isEmpty(docAdvice.trim()))
					|| (!TextUtils.isEmpty(docConclusion.trim()))) {
				// 显示图文页
				transaction.replace(R.id.report_fragment_panel, reportDetailConclusionFragment);
			} else {
				// Reached when no department is anomalous and both advice and conclusion are
				// blank. The health card's "all items" callback switches tabs and shows the
				// all-items page.
				HealthFragment healthFragment = new HealthFragment(new HealthFragment.OnAllItemClickListener() {

					@Override
					public void onAllItemClick() {
						selectRightTab();
						// Uses the field, because the parameter of the same name shadows it inside
						// this method.
						showAllItem(ReportDetailActivity.this.mCheckupReport);
					}
				});
				if (!TextUtils.isEmpty(docConclusion)) {
					docConclusion = docConclusion + reportResult.getDocConclusion();
				}
				// 小结为空时显示健康卡；小结不为空时，只有健康提示文本包含小结内容才显示健康卡
				if (reportResult == null || TextUtils.isEmpty(docConclusion.trim())) {
					transaction.replace(R.id.report_fragment_panel, healthFragment);
				} else {
					if (healthy_detection_addhealth.contains(docConclusion.trim())) {
						transaction.replace(R.id.report_fragment_panel, healthFragment);
					}
				}
			}
			transaction.commit();
			currentFragmentIndex = conclusionFragmentIndex;
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	// 显示综合印象页Tab
	private void selectRightTab() {
		mAllItemFragmentTab.setSelected(true);
		mConclusionFragmentTab.setSelected(false);
		isSelectedAllItemPage = true;
		// Selecting the all-items tab toggles the menu: hide it if visible, otherwise show it.
		if (mNavigationMenuViewPanel.getVisibility() == View.VISIBLE) {
			hideNavigationMenu();
		} else {
			showNavigationMenu();
		}
	}

	// 显示图文Tab
	private void selectLeftTab() {
		isSelectedAllItemPage = false;
		mAllItemFragmentTab.setSelected(false);
		mConclusionFragmentTab.setSelected(true);
		mAllItemFragmentTitle.setText("报告详情");
		// An empty tag means "no current department"; showNavigationMenu then falls back to the
		// first department.
		mAllItemFragmentTitle.setTag("");
		navigationBarBt.setVisibility(View.GONE);
		depListLayout.setVisibility(View.GONE);
	}

	/**
	 * 获取各科室的名称
	 * 
	 * @param mCheckupReport 体检报告
	 */
	private ListOrderedMap<String, String> getDepartmentNames(CheckupReport mCheckupReport) {
		// Returns the cached map, so the anomaly and warning lists are only filled on the first
		// build.
		if (depMap != null) {
			return depMap;
		}
		if (mCheckupReport == null) {
			return null;
		}
		List<DepOrder> depOrderList = mCheckupReport.getDepOrderList();
		if (depOrderList == null || depOrderList.isEmpty()) {
			return null;
		}
		DepOrder depOrder = null;
		ListOrderedMap<String, String> map = new ListOrderedMap<String, String>();
		for (int i = 0; i < depOrderList.size(); i++) {
			depOrder = depOrderList.get(i);
			if (depOrder != null) {
				// Appending "" makes the comparison work whatever type the flag has. Flag 1 puts
				// the code in anomalyDepList, flag 2 in warnDepList, and any other value in
				// neither.
				if ("1".equals(depOrder.getAnomalyFlag() + "")) {
					if (anomalyDepList == null) {
						anomalyDepList = new ArrayList<String>();
					}
					anomalyDepList.add(depOrder.getDepCode());
				}
				if ("2".equals(depOrder.getAnomalyFlag() + "")) {
					if (warnDepList == null) {
						warnDepList = new ArrayList<String>();
					}
					warnDepList.add(depOrder.getDepCode());

				}
				// Keeps the order of depOrderList. If a department code repeats, its name is
				// replaced but it keeps its first position.
				map.put(depOrder.getDepCode(), depOrder.getUeDepName());
			}
		}
		// 拼接影像的tips到depmap中
		List<ReportPacs> pacslist = mCheckupReport.getPacslist();
		if (pacslist != null && !pacslist.isEmpty()) {
			// All imaging results share one pseudo-department, keyed by a string-resource code and
			// placed after every real department.
			map.put(getString(R.string.reportPacsCode), getString(R.string.reportPacs));
			for (int i = 0; i < pacslist.size(); i++) {
				// Each warning-flagged imaging item adds the imaging code again, so warnDepList
				// can contain duplicates.
				if (pacslist.get(i) != null && "2".equals(pacslist.get(i).getAnomalyFlag() + "")) {
					if (warnDepList == null) {
						warnDepList = new ArrayList<String>();
					}
					warnDepList.add(getString(R.string.reportPacsCode));
				}
				if (pacslist.get(i) != null && "1".equals(pacslist.get(i).getAnomalyFlag())) {
					if (anomalyDepList == null) {
						anomalyDepList = new ArrayList<String>();
					}
					anomalyDepList.add(getString(R.string.reportPacsCode));
					// Stops at the first anomalous imaging item, so items after it are not
					// checked.
					break;
				}
			}
		}
		return map;
	}

	// 显示导航菜单
	private void showNavigationMenu() {
		if (mNavigationMenuViewPanel == null) {
			return;
		}
		mNavigationMenuViewPanel.setVisibility(View.VISIBLE);
		// Clears earlier selections before marking the current department's item.
		CommonUtil.clearChirdSelectedStatus(mNavigationMenuViewPanel);
		View view = null;
		// 显示当前导航菜单
		String departmentCode = (String) mAllItemFragmentTitle.getTag();
		if (!TextUtils.isEmpty(departmentCode)) {
			view = mNavigationMenuViewPanel.findViewWithTag(departmentCode);
			if (view != null) {
				view.setSelected(true);
			}
		} else if (this.depMap != null) {
			// With an int argument, ListOrderedMap.get(int) returns the key at that index, so this
			// selects the first department code. Example: map {A→"Internal", B→"Surgery"} gives
			// "A".
			view = mNavigationMenuViewPanel.findViewWithTag(this.depMap.get(0));
			if (view != null) {
				view.setSelected(true);
			}
		}
	}

	// 隐藏导航菜单
	private void hideNavigationMenu() {
		if (mNavigationMenuViewPanel != null) {
			mNavigationMenuViewPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * 点击事件处理:导航菜单的点击事件
	 */
	@Override
	public void onClick(final View v) {
		// Menu taps do nothing until the all-items page has been created.
		if (allItemFragment == null) {
			return;
		}
		mFragmentScrollViewIn(new OnAnimationFinishListener() {
			
			@Override
			public void onAnimationFinish() {
				// 当前导航
				CommonUtil.clearChirdSelectedStatus(mNavigationMenuViewPanel);
				v.setSelected(true);
				
				// Menu item views are tagged with department codes, which are also the depMap
				// keys.
				String depCode = v.getTag().toString();
				mAllItemFragmentTitle.setText(depMap.get(depCode));
				mAllItemFragmentTitle.setTag(depCode);
				// The target offset is read before the delayed scroll; the scroll then runs 100 ms
				// later, one pixel past that offset.
				final int locationY = allItemFragment.getDepViewLocation(depCode);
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
				// 隐藏导航
				hideNavigationMenu();
			}
		}, new TranslateAnimation(0, -CommonUtil.dip2px(this, 150),0, 0));
	}

	@Override
	public void onScrollChanged(HygeaScrollView scrollView, int param1, int y, int param3, int oldy) {
		// Title tracking applies only on the all-items page.
		if (isSelectedAllItemPage) {
			getDepViewY();
			showCurrentDepName(y);
		}
	}

	/**
	 * The three arrays are sized once from depMap's key count and refreshed on every scroll. Index
	 * i always matches the i-th key, because index advances even when no view carries that tag;
	 * such slots keep 0 and null.
	 */
	private void getDepViewY() {
		if (depMap == null) {
			return;
		}
		Set<String> keySet = depMap.keySet();
		if (mDepViewY == null) {
			mDepViewY = new int[keySet.size()];
		}
		if (mDepDisplayNames == null) {
			mDepDisplayNames = new String[keySet.size()];
		}
		if (mDepCodes == null) {
			mDepCodes = new String[keySet.size()];
		}
		int index = 0;
		for (String depCode : keySet) {
			if (mFragmentScrollView.findViewWithTag(depCode) != null) {
				mDepViewY[index] = mFragmentScrollView.findViewWithTag(depCode).getTop();
				mDepDisplayNames[index] = depMap.get(depCode);
				mDepCodes[index] = depCode;
			}
			index++;
		}
	}

	/**
	 * Picks the last department whose top is at or above scrollY. Example: tops [0, 400, 900] with
	 * scrollY 500 gives index 1. This relies on the tops rising in key order.
	 */
	private void showCurrentDepName(int scrollY) {
		if (scrollY <= 0) {
			// scrollview还在最顶上
			mAllItemFragmentTitle.setText("报告详情");
			mAllItemFragmentTitle.setTag("");
			return;
		}
		// If every top is 0 (views not laid out or not found), no department is chosen and the
		// default title is used.
		boolean allViewY0 = true;
		int selectedIndex = -1;
		for (int i = 0; mDepViewY != null && i < mDepViewY.length; i++) {
			int viewY = mDepViewY[i];
			if (viewY > 0) {
				allViewY0 = false;
				break;
			}
		}
		for (int i = 0; mDepViewY != null && i < mDepViewY.length; i++) {
			int viewY = mDepViewY[i];
			if (!allViewY0) {
				// 科室View至少有一个不为0
				if (scrollY >= viewY) {
					selectedIndex = i;
				}
			} else {
				// 全部科室都为0
				break;
			}
		}
		if (selectedIndex < 0) {
			mAllItemFragmentTitle.setText("报告详情");
			mAllItemFragmentTitle.setTag("");
		} else {
			// A slot whose view was never found has a null name, which shows the default title.
			String depDisplayName = mDepDisplayNames[selectedIndex];
			mAllItemFragmentTitle.setText(TextUtils.isEmpty(depDisplayName) ? "报告详情" : depDisplayName);
			mAllItemFragmentTitle.setTag(mDepCodes[selectedIndex]);
		}
	}

	/**
	 * Package-visible accessor for the page container.
	 */
	ScrollView getScrollView(){
		return mFragmentScrollView;
	}

	/**
	 * 是否显示复查提醒入口
	 */
	private boolean canShowReviewRemindView() {
		// True only when the doctor's advice mentions re-examination, a follow-up visit or further
		// examination.
		if (mCheckupReport == null) {
			return false;
		}
		ReportResult reportResult = mCheckupReport.getReportResult();
		if (reportResult != null) {
			String docAdvice = reportResult.getDocAdvice();
			if (!TextUtils.isEmpty(docAdvice)
					&& (docAdvice.contains("复查") || docAdvice.contains("复诊") || docAdvice.contains("进一步检查"))) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Screen height in pixels, as read in init().
	 */
	public int getHeight() {
		return height;
	}

	public ImageButton getNavigationBarBt() {
		return navigationBarBt;
	}

	public boolean isSelectedAllItemPage() {
		return isSelectedAllItemPage;
	}

	public void setOnReviewRemindViewHideListener(OnReviewRemindViewHideListener onReviewRemindViewHideListener) {
		this.onReviewRemindViewHideListener = onReviewRemindViewHideListener;
	}

	/**
	 * 显示/隐藏提醒复查View的接口
	 * 
	 */
	interface OnReviewRemindViewHideListener {
		public void onReviewRemindViewHide();
	}

	/**
	 * Flattens the report into list rows: every named, coded category of every department first,
	 * then every named, coded imaging item. Rows missing a name or code are dropped.
	 */
	private ArrayList<DepListItemObj> getReportCategory(){
		ArrayList<DepListItemObj> depListItemObjsTem = new ArrayList<DepListItemObj>();
		if(mCheckupReport != null){
			ArrayList<DepOrder> depOrders = (ArrayList<DepOrder>)mCheckupReport.getDepOrderList();
			if(depOrders != null){
				for (DepOrder depOrder : depOrders) {
					if(depOrder != null){
						ArrayList<ReportCategory> reportCategorys = (ArrayList<ReportCategory>)depOrder.getReportCategoryList();
						if(reportCategorys != null){
							for (ReportCategory reportCategory : reportCategorys) {
								String code = reportCategory.getCategoryCode();
								String name = reportCategory.getCategoryName();
								if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(code)){
									DepListItemObj depListItemObj = new DepListItemObj();
									depListItemObj.setCode(code);
									depListItemObj.setName(name);
									// Category flags are turned into strings; imaging flags below
									// are passed through unchanged.
									depListItemObj.setAnomalyFlag(reportCategory.getAnomalyFlag() + "");
									depListItemObjsTem.add(depListItemObj);
								}
							}
						}
					}
				}
			}
			ArrayList<ReportPacs> reportPacss = (ArrayList<ReportPacs>) mCheckupReport.getPacslist();
			if(reportPacss != null){
				for (ReportPacs pacs : reportPacss) {
					String code = pacs.getItemCode();
					String name = pacs.getItemName();
					if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(code)){
						DepListItemObj depListItemObj = new DepListItemObj();
						depListItemObj.setCode(code);
						depListItemObj.setName(name);
						depListItemObj.setAnomalyFlag(pacs.getAnomalyFlag());
						depListItemObjsTem.add(depListItemObj);
					}
				}
			}
		}
		return depListItemObjsTem;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes depListItemObjs, the same list given to the adapter.
		final String code = depListItemObjs.get(position).getCode();
		final int locationY = allItemFragment.getDepViewLocation(code);
		// The row is highlighted before the slide back; the scroll to the department follows 100
		// ms after the slide ends.
		adapter.setSelectItem(position);
		mFragmentScrollViewIn(new OnAnimationFinishListener() {
			
			@Override
			public void onAnimationFinish() {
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
			}
		}, new TranslateAnimation(0, -CommonUtil.dip2px(this, 150), 0, 0));
	}
	
	/**
	 * 让科室列表出现的方法
	 * @param animationFinishListener2 动画结束后将要做的事情
	 */
	private void mFragmentScrollViewOut(final OnAnimationFinishListener animationFinishListener2) {
		// Already slid out: run the follow-up at once without animating.
		if(mFragmentScrollViewState){
			if(animationFinishListener2 != null){
				animationFinishListener2.onAnimationFinish();
			}
			return;
		}
		TranslateAnimation animation = null;
		// The list is made visible first so the slide reveals it.
		depListLayout.setVisibility(View.VISIBLE);
		animation = new TranslateAnimation ( 0,CommonUtil.dip2px(this, 150),0,0);
		// fillAfter keeps the view drawn at its shifted place until onAnimationEnd moves its real
		// bounds.
		animation.setFillAfter(true); 
		animation.setFillEnabled(true);
		animation.setDuration(200);
		// 线性，匀速效果
		animation.setInterpolator(new LinearInterpolator());
		mFragmentScrollView.setAnimation(animation);
		mFragmentScrollView.startAnimation(animation);
		
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Moves the real bounds right by 150 dp; at density 2 that is layout(300, 0, width
				// + 300, height). clearAnimation then keeps the fill offset from being added a
				// second time.
				mFragmentScrollView.layout(CommonUtil.dip2px(ReportDetailActivity.this, 150), 0, width + CommonUtil.dip2px(ReportDetailActivity.this, 150), height);
				mFragmentScrollView.clearAnimation();
				mFragmentScrollViewState = true;
				if(animationFinishListener2 != null){
					animationFinishListener2.onAnimationFinish();
				}
			}
		});
	}
	
	/**
	 * 让科室列表消失的方法
	 * @param paramTranslateAnimation 滑动动画
	 * @param listener 动画结束后将要做的事情
	 */
	private void mFragmentScrollViewIn(final OnAnimationFinishListener listener, TranslateAnimation paramTranslateAnimation) {
		// Already in place: run the follow-up at once. Every caller passes an x-translation of
		// -150 dp, undoing the slide out.
		if(!mFragmentScrollViewState){
			if(listener != null){
				listener.onAnimationFinish();
			}
			return;
		}
		TranslateAnimation translateAnimation = paramTranslateAnimation;
		translateAnimation.setFillAfter(true); 
		translateAnimation.setFillEnabled(true);
		translateAnimation.setDuration(200);
		// 线性，匀速效果
		translateAnimation.setInterpolator(new LinearInterpolator());
		mFragmentScrollView.setAnimation(translateAnimation);
		mFragmentScrollView.startAnimation(translateAnimation);
		
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Back to full-screen bounds, and the list is hidden only after the slide has
				// finished.
				mFragmentScrollView.layout(0, 0, width, height);
				mFragmentScrollView.clearAnimation();
				depListLayout.setVisibility(View.GONE);
				mFragmentScrollViewState = false;
				if(listener != null){
					listener.onAnimationFinish();
				}
			}
		});
	}
	
	/**
	 * 初始化mFragmentScrollView的位置
	 */
	private void setFragmentScrollViewRightPosition(){
		// Instant reset with no animation, used when switching to the conclusion page.
		mFragmentScrollView.layout(0, 0, width, height);
		mFragmentScrollViewState = false;
		depListLayout.setVisibility(View.GONE);
	}
	
	/**
	 * The follow-up may run synchronously, when no slide is needed, or later from onAnimationEnd,
	 * so implementations can't assume either timing.
	 */
	interface OnAnimationFinishListener{
		void onAnimationFinish();
	}
}
