/*
 * Builds a department navigation menu as a vertical LinearLayout whose horizontal rows hold
 * bordered text cells, one cell per map key. convertSet2Array lays the keys into a rows-by-columns
 * grid in iteration order and leaves unused cells null. Each filled cell shows the key's mapped
 * name, carries the key as its tag and passes clicks through this generator to the listener given
 * by setOnMenuItemClickListener. Bits in a border mask choose which extra edges a cell draws.
 */
package cyvofen.com.im.healthRecord.report;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import cyvofen.com.im.R;
import cyvofen.com.im.widget.BorderedTextView;

public class ReportContrastNavigationMenuGenerator implements View.OnClickListener{
	/**
	 * The base mask for every filled cell. Bit 4 adds a right border and bit 8 adds a bottom
	 * border.
	 */
	private static final int DEFAULT_DRAW_TEXT_LINES_MASK = 3;

	private Context mContext = null;
	/**
	 * The order in which this map iterates its keys sets the cell order, row by row.
	 */
	private Map<String, String> mMenuMap = null;
	
	// 默认每一行Item数
	private int mItemNumPerRow = 3;
	
	private View.OnClickListener mOnClickListener = null;
	
	public ReportContrastNavigationMenuGenerator(Context context, Map<String, String> menuMap) {
		mContext = context;
		mMenuMap = menuMap;
	}
	
	/**
	 * Must be positive before generateNavigationMenu runs, because convertSet2Array divides by it.
	 */
	public void setItemNumPerRow(int itemNum) {
		mItemNumPerRow = itemNum;
	}
	
	/**
	 * Returns null for a null or empty map, and the caller then adds nothing.
	 */
	public View generateNavigationMenu() {
		if (mMenuMap == null || mMenuMap.isEmpty()) {
			return null;
		}
		
		LinearLayout.LayoutParams layoutParams = null;
		
		// 整个导航菜单panel
		LinearLayout navigationMenuLayout = new LinearLayout(mContext);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		navigationMenuLayout.setLayoutParams(layoutParams);
		navigationMenuLayout.setOrientation(LinearLayout.VERTICAL);
		navigationMenuLayout.setBackgroundColor(mContext.getResources().getColor(R.color.common_white));
		
		// 将Map的key-Set转换为Array
		Set<String> keysSet = mMenuMap.keySet();
		if (keysSet == null || keysSet.isEmpty()) {
			return null;
		}
		
		// 转换为二维数组, 以便填充TextView
		String textContentArray[][] = this.convertSet2Array(keysSet);
		if (textContentArray == null || textContentArray.length <= 0) {
			return null;
		}
		
		LinearLayout.LayoutParams textViewLayoutParams = null;
		LinearLayout innerLayout = null;
		
		int lines = textContentArray.length; // 总行数
		for (int i = 0; i < lines; i++) {
			int colums = textContentArray[i].length; // 一行总列数
			if (colums <= 0) {
				continue;
			}
				
			// 每一行是一排LinearLayout.HORIZONTAL
			innerLayout = new LinearLayout(mContext);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			innerLayout.setLayoutParams(layoutParams);
			innerLayout.setOrientation(LinearLayout.HORIZONTAL);
				
			String textContent = null;
			for (int j = 0; j < colums; j++) {
				textContent = textContentArray[i][j];
				BorderedTextView textView = new BorderedTextView(mContext);
				textViewLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
				textView.setLayoutParams(textViewLayoutParams);
				textView.setGravity(Gravity.CENTER);
				textView.setHeight(mContext.getResources().getDimensionPixelSize(
						R.dimen.report_detail_navigation_menu_text_height));
				textView.setBorderLineWidth(mContext.getResources().getDimensionPixelSize(R.dimen.report_navigation_menu_border_width));
				textView.setBorderLineColor(mContext.getResources().getColor(R.color.report_navigation_menu_border_color));
		
				// Null cells are padding in the last row. They get mask 2 only and have no text,
				// tag or click listener.
				if (textContent == null) {
					textView.setDrawLines(2);
					innerLayout.addView(textView);
				} else {
					textView.setText(mMenuMap.get(textContent));
					textView.setTag(textContent); // 将key设置到tag中
					int drawLineMask = DEFAULT_DRAW_TEXT_LINES_MASK;
					// 行末项额外绘制右边框
					if ( (j + 1) >= colums || textContentArray[i][j + 1] == null ) {
						drawLineMask |= 4;
					}
						
					// 最后一行额外绘制下边框
					if (i + 1 == lines) {
						drawLineMask |= 8;
					}
						
					textView.setDrawLines(drawLineMask);
					textView.setOnClickListener(this);
					textView.setTextColor(mContext.getResources().getColorStateList(R.color.report_detail_navigation_menu_text_selector));
					textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.report_detail_navigation_menu_bg_selector));
					innerLayout.addView(textView);
				}
			}
				
			navigationMenuLayout.addView(innerLayout);
		}
		
		return navigationMenuLayout;
	}
	
	private String[][] convertSet2Array(Set<String> keysSet) {
		if ( keysSet == null || keysSet.isEmpty() ) {
			return null;
		}
		
		// Rounds up. For example, 7 keys at 3 per row gives 2 rows plus 1, so 3 rows.
		int lines = keysSet.size() / mItemNumPerRow; // 计算行数
		if (keysSet.size() % mItemNumPerRow > 0) {
			lines ++;
		}
		
		int colums = mItemNumPerRow;
		
		String textContentArray[][] = new String[lines][colums];
		Iterator<String> iterator = keysSet.iterator();
		
		int i = 0, j = 0;
		while ( iterator != null && iterator.hasNext() ) {
			textContentArray[i][j] = iterator.next();
			j++;
			// After each full row, j wraps to 0 and i moves to the next row.
			if (j % mItemNumPerRow == 0) {
				j = 0;
				i++;
			}
		}
		
		return textContentArray;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, cell clicks are dropped.
		if (mOnClickListener != null) {
			mOnClickListener.onClick(v);
		}
	}
	
	public void setOnMenuItemClickListener(View.OnClickListener clickListener) {
		mOnClickListener = clickListener;
	}

}
