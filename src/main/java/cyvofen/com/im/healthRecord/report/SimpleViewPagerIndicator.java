/*
 * Builds a row of equal-width tab titles for a pager and draws a sliding underline beneath them.
 * setTitles rebuilds the tabs and records their count, and onSizeChanged turns the view width into
 * one tab's width. scroll moves the underline by that width times a fractional page index, and
 * dispatchDraw then paints it over the children.
 */
package cyvofen.com.im.healthRecord.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvofen.com.im.R;
import cyvofen.com.im.util.CommonUtil;

/**
 * Tabs of a ViewPager: one title per page, side by side, and a line under the current page that
 * follows the swipe (scroll). Tapping a title tells the OnItemClickedListener.
 */
public class SimpleViewPagerIndicator extends LinearLayout {

	private static final int COLOR_INDICATOR = 0xff2f80ed;

	private int tabCount;
	private int tabWidth;
	private float translationX;
	private final Paint paint = new Paint();
	private OnItemClickedListener onItemClickListener;

	public interface OnItemClickedListener {
		void onItemClicked(int position);
	}

	public SimpleViewPagerIndicator(Context context) {
		this(context, null);
	}

	public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		paint.setColor(COLOR_INDICATOR);
		paint.setStrokeWidth(CommonUtil.dip2px(context, 2));
	}

	public void setOnItemClickListener(OnItemClickedListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setTitles(String[] titles) {
		tabCount = titles.length;
		// Before the first layout getWidth is 0, so tabWidth stays 0 until onSizeChanged
		// recomputes it.
		tabWidth = tabCount == 0 ? 0 : getWidth() / tabCount;
		removeAllViews();
		for (int i = 0; i < tabCount; i++) {
			TextView tv = new TextView(getContext());
			// Zero width with weight 1 gives every tab an equal share of the row.
			LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
			lp.weight = 1;
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(getResources().getColor(R.color.normal_text_color));
			tv.setText(titles[i]);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setLayoutParams(lp);
			final int position = i;
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClicked(position);
					}
				}
			});
			addView(tv);
		}
	}

	/**
	 * Moves the line to page position plus offset (0 to 1 towards the next page).
	 */
	public void scroll(int position, float offset) {
		// Example: 1080 px wide with 3 tabs gives tabWidth 360; position 1 and offset 0.5 put the
		// line's left end at 540.
		translationX = tabWidth * (position + offset);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Integer division: 1000 px over 3 tabs gives 333 each, leaving 1 px unused at the right.
		tabWidth = tabCount == 0 ? 0 : w / tabCount;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (tabCount == 0) {
			return;
		}
		// Placing the line half the stroke width up from the bottom keeps the whole stroke inside
		// the view.
		float y = getHeight() - paint.getStrokeWidth() / 2;
		canvas.drawLine(translationX, y, translationX + tabWidth, y, paint);
	}
}
