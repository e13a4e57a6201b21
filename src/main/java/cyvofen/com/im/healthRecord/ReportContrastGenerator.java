/*
 * Builds the check-report comparison page. For each category it adds a colored, tagged header,
 * then turns the category's reports into a table with one row per sub-item name and one column per
 * report. Each report becomes a column titled by its check date plus its position. Each sub-item
 * name becomes a row map from column title to a ReportItemInfo cell. Columns are sorted newest
 * first before the rows are rendered. generateReportDetailPage drives the other methods, and the
 * only state kept across calls is the static categoryIndex, which picks header colors.
 */
package cyvofen.com.im.healthRecord;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyvofen.com.im.R;
import cyvofen.com.im.healthRecord.report.ReportDialog;
import cyvofen.com.im.thrift.checkupreport.CategoryContrast;
import cyvofen.com.im.thrift.checkupreport.ItemContrast;
import cyvofen.com.im.thrift.checkupreport.ItemInfo;
import cyvofen.com.im.util.DateTimeHelper;

public class ReportContrastGenerator {
	public static final String DEPARTMENT_VIEW = "DepartmentViewFlg";
	public static final String CATEGORY_VIEW = "CategoryViewFlg";
	public static final String SYS_TYPE_LIS = "lis";
	/**
	 * Counts every header built since the class was loaded and is never reset, so the color
	 * sequence carries on across pages instead of restarting at the first color.
	 */
	private static int categoryIndex = 0;
	/**
	 * Key of the row used for reports without sub-items; that row is rendered without a name
	 * header and is discarded once any report in the category has sub-items.
	 */
	private final static String DEFULT_ITEM_NAME = "DEFULT_ITEM_NAME";
	private static Handler handler = new Handler();
	
	/**
	 * 功能：生成页面
	 * @param context
	 * @param inflater
	 * @param resultMap contrast result list
	 * @return
	 */
	public static View generateReportDetailPage(Context context,
			LayoutInflater inflater, List<CategoryContrast> resultMap) {

		// A null argument yields no page, in which case ReportCategoryFragment returns a null
		// view.
		if (context == null || inflater == null ||  resultMap == null) {
			return null;
		}
		// Root panel; each category appends its header and then its section, so categories appear
		// in list order.
		ViewGroup group = (ViewGroup) inflater.inflate(
				R.layout.report_generat_view_panel,
				null);
		for(int i =0; resultMap != null && i< resultMap.size(); i++){
			final CategoryContrast  categoryContrast = resultMap.get(i);
			if(categoryContrast != null){
				generateDepView(context, inflater, group, categoryContrast );
				// One ItemContrast per report; its index fi is what makes column titles unique.
				final List<ItemContrast> resultList =  categoryContrast.getItemContrastList();
				LinearLayout header_group = new LinearLayout(context);
				header_group.setOrientation(LinearLayout.VERTICAL);
				// Maps row name to (column title to cell); itemNameList keeps the first ItemInfo
				// seen per name for the row header, and checkDateList holds column titles in
				// report order until sorted.
				final Map<String, Map<String, ReportItemInfo>> checkItemMap = new HashMap<String, Map<String,ReportItemInfo>>();
		        List<String> checkDateList = new ArrayList<String>();
		        Map<String, ItemInfo> itemNameList = new HashMap<String, ItemInfo>();
		        for(int fi =0; resultList != null && fi< resultList.size(); fi++){
		        	ItemContrast itemContrast = resultList.get(fi);
		        	if(itemContrast!=null){
			        	// Appending the index keeps two reports on the same date apart, e.g.
			        	// reports at positions 0 and 1 on one day become "<date>_0" and
			        	// "<date>_1".
			        	String column_title =  itemContrast.getCheckDate()+"_" + fi;
			        	checkDateList.add(column_title);
			        	String abnormalFlag = itemContrast.getAbnormalFlag();
			        	ReportItemInfo panelResultDetail = new ReportItemInfo();
			        	// Before this report's sub-items are read, every row already known gets a
			        	// placeholder cell for this column that carries the report's flag and no
			        	// item; rows whose sub-item appears below get it replaced. One
			        	// ReportItemInfo instance is shared by all these rows.
			        	for(Map.Entry<String, ItemInfo> entry: itemNameList.entrySet()){
			        		Map<String, ReportItemInfo> tempMap = checkItemMap.get(entry.getKey());
			        		panelResultDetail.setCheckDate(column_title);
			        		panelResultDetail.setAbnormalFlag(abnormalFlag);
			        		tempMap.put(column_title, panelResultDetail);
			        	}
			        	
			        	List<ItemInfo> checkITems = itemContrast.getItemInfoList();
			        	if(checkITems != null && checkITems.size() > 0){
				        	for(int i3 =0; checkITems != null && i3< checkITems.size(); i3++){
				        		ItemInfo checkItem = checkITems.get(i3);
				        		String name = checkItem.getItemName();
				        		Map<String, ReportItemInfo> panelResultDetailMap = new HashMap<String, ReportItemInfo>();

				        		// A name seen for the first time gets placeholder cells for the
				        		// earlier columns, each with the flag of the report at that index,
				        		// so the new row lines up with older rows.
				        		if(!itemNameList.containsKey(name)){
				        			itemNameList.put(name, checkItem);
				        			
				        			//put maybe empty date column
				        			for(int i2 =0; i2 < checkDateList.size(); i2++){
				        				// Skips the current column, which is filled just after
				        				// this loop.
				        				if(checkDateList.get(i2) == column_title){
				        					continue;
				        				}
				        				ReportItemInfo otherPanelResultDetail = new ReportItemInfo();
				        				otherPanelResultDetail.setCheckDate(checkDateList.get(i2));
				        				otherPanelResultDetail.setAbnormalFlag(resultList.get(i2).getAbnormalFlag());
				        				otherPanelResultDetail.setItem(null);
				        				panelResultDetailMap.put(checkDateList.get(i2), otherPanelResultDetail);
				        			}
				        			
				        		}else{
				        			// Known name: its existing row is reused and extended.
				        			panelResultDetailMap =  checkItemMap.get(name);
				        		}
				        		ReportItemInfo panelResultDetail2 = new ReportItemInfo();
			        			panelResultDetail2.setCheckDate(column_title);
			        			panelResultDetail2.setAbnormalFlag(abnormalFlag);
			        			panelResultDetail2.setItem(checkItem);
				        		// Stores the real cell, replacing any placeholder. Example: report
				        		// A has X, then report B has X and Y; afterwards row X holds real
				        		// cells in both columns, and row Y holds a placeholder for A and a
				        		// real cell for B.
				        		panelResultDetailMap.put(column_title, panelResultDetail2);
				        		
			        			checkItemMap.put(name, panelResultDetailMap);
				        	}
				        	
			        		// Once named rows exist, the default row is discarded.
			        		checkItemMap.remove(DEFULT_ITEM_NAME);
			        	}else{
			        		// A report without sub-items fills the default row only while no named
			        		// row exists; otherwise it appears only through the placeholders set
			        		// above.
			        		if(itemNameList.isEmpty()){
			        			Map<String, ReportItemInfo> panelResultDetailMap =  checkItemMap.get(DEFULT_ITEM_NAME);
			        			if(panelResultDetailMap == null || panelResultDetailMap.size()<=0){
			        				panelResultDetailMap = new HashMap<String, ReportItemInfo>();
			        			}
				        		ReportItemInfo panelResultDetail2 = new ReportItemInfo();
			        			panelResultDetail2.setCheckDate(column_title);
			        			panelResultDetail2.setAbnormalFlag(abnormalFlag);
			        			panelResultDetail2.setItem(null);//如果大项没有小项，则默认小项名称为大项名称，所以不设置
				        		panelResultDetailMap.put(column_title, panelResultDetail2);
					        	checkItemMap.put(DEFULT_ITEM_NAME, panelResultDetailMap);
			        		}
			        	}
			        	
		        	}
		        }

		        //按时间顺序排序
		        Collections.sort( checkDateList, new Comparator<String>(){
		        	  // Orders columns newest first by parsing the part of each title before "_".
		        	  // A date that fails to parse counts as 0 and so sorts after every date later
		        	  // than the epoch.
		        	  public int compare(String lhs, String rhs) {
		        		     long lhsDate = 0;
		        		     long rhsDate = 0;
		        		     String[] lhs_ = lhs.split("_");
		        		     String[] rhs_ = rhs.split("_");
							try {
								lhsDate = DateTimeHelper.chinese.fm(lhs_[0]).getTime();
							} catch (ParseException e) {
								e.printStackTrace();
							}
							try {
			        			rhsDate = DateTimeHelper.chinese.fm(rhs_[0]).getTime();
							} catch (ParseException e) {
								e.printStackTrace();
							}
		        		    // For descending order
		        		    return rhsDate > lhsDate ? 1 : (rhsDate == lhsDate ? 0 : -1);
		        		  }
		        		});
		        
		        //check item
		        createView2(context,inflater, header_group, checkItemMap, itemNameList, checkDateList);

		        // The inflated section row must be a ViewGroup; the category's table goes inside
		        // it, and it is added after the category header.
		        ViewGroup group_ = (ViewGroup) generateCheckItemSectionView(context, inflater, group);
				group_.addView(header_group);
		        group.addView(group_);
			}
		}
		return group;
	}
	

	/**
	 * Renders one vertical block per row in HashMap iteration order, so row order is not fixed.
	 * Each block has a name header (except the default row) and one cell per sorted column; a
	 * column missing from the row map gives null, which generateCheckItemView2 skips.
	 */
	private static void createView2(Context context, LayoutInflater inflater, 
			LinearLayout header_group, Map<String, Map<String, ReportItemInfo>> checkItemMap,
			Map<String, ItemInfo> itemNameList,List<String> checkDateList){
			for(String key: checkItemMap.keySet()){
				LinearLayout group = new LinearLayout(context);
				group.setOrientation(LinearLayout.VERTICAL);
				if(DEFULT_ITEM_NAME != key){
					generateCheckItemNameView2(context, inflater, group, itemNameList.get(key));
				}
				Map<String, ReportItemInfo> column_value_map = checkItemMap.get(key);
				for(int i =0; i< checkDateList.size(); i++){
					generateCheckItemView2(context, inflater, group, column_value_map.get(checkDateList.get(i)));
				}
				header_group.addView(group);
			}
	}
	
	/**
	 * 科室
	 * @param context
	 * @param inflater
	 * @param group
	 * @param categoryContrast 科室
	 * @return
	 */
	private static View generateDepView(Context context, LayoutInflater inflater, ViewGroup group, final CategoryContrast categoryContrast ){
		if(context == null || inflater == null || group == null  || categoryContrast==null){
			return null;
		}
		
		final View depView = inflater.inflate(
				R.layout.report_dep_row2,
				null);
		// The tag is the category code, which ReportCategoryFragment.getDepViewLocation looks up
		// with findViewWithTag to find this header's position.
		depView.setTag(categoryContrast.getCategoryCode());
		TextView label = (TextView) depView
				.findViewById(R.id.category_name);
		label.setText(categoryContrast.categoryName);
		// The color is chosen before categoryIndex is incremented below, so this header uses the
		// index value current on entry.
		label.setBackgroundResource(getCategoryColor());
		final Context cxt = context;
		// Only names longer than seven characters get a tap handler, which opens a ReportDialog
		// showing the name.
		if(categoryContrast.categoryName.length()>7){
			label.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new ReportDialog(cxt, categoryContrast.categoryName).show();
				}
			});
		}
		categoryIndex++;
		group.addView(depView);
		return depView;
	}
	
	private static View generateCheckItemNameView2(Context context,
			LayoutInflater inflater, LinearLayout group, ItemInfo itemInfo) {
		if (context == null || inflater == null || group == null ) {
			return null;
		}
		View view = inflater.inflate(
				R.layout.report_contrast_item_name,
				null);
		TextView item_name = (TextView) view
				.findViewById(R.id.report_contrast_item_name);
		ImageView image = (ImageView) view
				.findViewById(R.id.report_contrast_image);
		// itemInfo comes from itemNameList, the first ItemInfo seen under this name.
		item_name.setText(itemInfo.getItemName());
		group.addView(view);
		group.addView(getSplitLine(inflater));
		// Returns the group passed in rather than the inflated view; the shown callers ignore the
		// result.
		return group;
	}
	
	/**
	 * 一条体检项目
	 * @param context
	 * @param inflater
	 * @param group
	 * @param item 项目信息
	 * @return
	 */
	private static View generateCheckItemView2(Context context,
			LayoutInflater inflater, LinearLayout group, ReportItemInfo item) {
		// A null cell adds nothing, leaving no row for that column.
		if (context == null || inflater == null || group == null || item == null ) {
			return null;
		}
		View row = inflater.inflate(R.layout.report_contrast_conclusion_row, null);
		TextView check_date = (TextView) row
				.findViewById(R.id.report_contrast_conclusion_row_check_date);
		TextView check_value = (TextView) row
				.findViewById(R.id.report_contrast_conclusion_row_value);
		TextView check_range = (TextView) row
				.findViewById(R.id.report_contrast_conclusion_row_range);
		TextView check_unit = (TextView) row
				.findViewById(R.id.report_contrast_conclusion_row_unit);
		ImageView check_status = (ImageView) row
				.findViewById(R.id.report_contrast_conclusion_row_syi);
		
		// Shows only the date before "_", dropping the column index.
		check_date.setText(item.getCheckDate().split("_")[0]);
		// Reset before the flag check; a flag other than "0", "1" or "2" leaves value and unit
		// empty and the range hidden.
		check_value.setText("");
		check_unit.setText("");
		check_range.setVisibility(View.GONE);
		
		// With report flag "0", only the normal label is shown, even if the cell holds a sub-item.
		if("0".equals(item.getAbnormalFlag())){
			//正常主项
			check_value.setText("正常");
		}else if ("1".equals(item.getAbnormalFlag())){
			
			//异常主项
				ItemInfo checkItem = item.getItem();
				// Placeholder cells have no item, so an abnormal report lacking this sub-item
				// shows only its date.
				if(checkItem != null){
					check_value.setText(checkItem.getItemValue());
					check_unit.setText(checkItem.getItemUnit());
					// The range line is shown only when a normal range is present.
					if(!TextUtils.isEmpty(checkItem.getNormalRange())){
						check_range.setVisibility(View.VISIBLE);
						check_range.setText("正常值范围 :" + checkItem.getNormalRange() );
					}
					// The status icon follows the sub-item's own flag, separate from the
					// report-level flag checked above.
					if("1".equals(item.getItem().getAbnormalFlag())){
						check_status.setVisibility(View.VISIBLE);
					}
				}
			
		}else if ("2".equals(item.getAbnormalFlag())){
			
			//未查
			check_value.setText("未检");
			
		}
		group.addView(row);
		group.addView(getSplitLine(inflater));
		return group;
	}

	
	/**
	 * 体检项目的总标题
	 * @param context
	 * @param inflater
	 * @param group
	 * @return
	 */
	private static View generateCheckItemSectionView(Context context,LayoutInflater inflater, ViewGroup group){
		if (context == null || inflater == null || group == null ) {
			return null;
		}
		// Inflated without a parent and not attached here; the caller adds it to the group.
		View view = inflater.inflate(R.layout.report_section_row, null);
		return view;
	}

	/**
	 * A divider follows each name header and each cell.
	 */
	private static View getSplitLine(LayoutInflater inflater){
		return inflater.inflate(R.layout.report_item_split_line, null);
	}
	
	private static int getCategoryColor(){
		int result = 0;
		// Cycles through seven colors by header count, e.g. categoryIndex 9 gives 9 % 7 = 2 and so
		// category_color3.
		switch(categoryIndex%7){
			case 0:result = R.color.category_color1;break;
			case 1:result = R.color.category_color2;break;
			case 2:result = R.color.category_color3;break;
			case 3:result = R.color.category_color4;break;
			case 4:result = R.color.category_color5;break;
			case 5:result = R.color.category_color6;break;
			case 6:result = R.color.category_color7;break;
		}
		return result;
	}
}
