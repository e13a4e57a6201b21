/*
 * A form row built in code from XML attributes, with an optional fixed-width label on the left,
 * right-aligned content text, an optional right arrow and a 1dp divider along the bottom. The
 * constructor fixes the arrangement once. After that, callers only change the content's text,
 * gravity and color, or call updateBasicInfo, which adds a gender icon and a name left of the
 * content and turns the content into an age. Child positions rest on the ids R.id.label,
 * R.id.dropdown, R.id.content and R.id.sex given to the views.
 */
package cyvofen.com.im.healthRecord.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvofen.com.im.R;
import cyvofen.com.im.thrift.healthrecord.PersonalBasicInfo;
import cyvofen.com.im.util.CommonUtil;

public class PositionedLayout extends RelativeLayout {

	private TextView labelView;
	private TextView contentView;
	private ImageView sexView;
	private TextView nameView;
	private ImageView arrowView;

	private int dp14, dp15, dp1, dp5;
	/**
	 * Field initializers run after the super constructor and before the constructor body, so
	 * getContext() is already set. dp100 holds 80dp in pixels; it is the label width and part of
	 * the arrow-branch content margin.
	 */
	private final int dp18 = CommonUtil.dip2px(getContext(), 18.0F);
	private final int dp100 = CommonUtil.dip2px(getContext(), 80.0F);

	public PositionedLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.PositionedLayout);

		TypedValue value = new TypedValue();

		dp14 = CommonUtil.dip2px(context, 14.0F);
		dp15 = CommonUtil.dip2px(context, 15.0F);
		dp1 = CommonUtil.dip2px(context, 1.0F);
		dp5 = CommonUtil.dip2px(context, 5.0F);

		// getValue returns true only when the name attribute is set; only then is a label created,
		// otherwise labelView stays null.
		if (a.getValue(R.styleable.PositionedLayout_name, value)) {
			labelView = new TextView(context);
			labelView.setId(R.id.label);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					dp100, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.setMargins(dp14, dp18, dp14, dp18);
			labelView.setLayoutParams(params);
			labelView.setMaxEms(5);
			labelView.setTextColor(getResources().getColor(
					R.color.common_lable_darkgrey)); // 设置字体颜色
			labelView.setText(value.string);
			addView(labelView);

		}

		// Only the attribute's presence is tested, so hasArrow with any value, false included,
		// takes this branch.
		if (a.getValue(R.styleable.PositionedLayout_hasArrow, value)) {

			arrowView = new ImageView(context);
			arrowView.setId(R.id.dropdown);
			arrowView.setImageResource(R.drawable.arr_right_gray);
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params2.addRule(RelativeLayout.CENTER_VERTICAL);

			params2.setMargins(dp14, dp18, dp14, dp18);
			arrowView.setLayoutParams(params2);

			addView(arrowView);

			contentView = new TextView(context);
			RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params0.addRule(RelativeLayout.CENTER_VERTICAL);
			params0.addRule(RelativeLayout.LEFT_OF, R.id.dropdown);
			// There is no RIGHT_OF rule here, so a left margin of dp100 + dp18 (80dp plus 18dp)
			// keeps the content clear of the label's width.
			params0.setMargins(dp100 + dp18, dp18, 0, dp18);
			contentView.setId(R.id.content);
			contentView.setTextColor(getResources().getColor(R.color.common_black));
			contentView.setGravity(Gravity.RIGHT);
			contentView.setLayoutParams(params0);
			addView(contentView);

		} else {
			contentView = new TextView(context);
			RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params0.addRule(RelativeLayout.CENTER_VERTICAL);
			params0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// With both ALIGN_PARENT_RIGHT and RIGHT_OF, the content spans from the label to the
			// right edge. Right gravity pushes its text to the right, and long text ends in an
			// ellipsis.
			params0.addRule(RelativeLayout.RIGHT_OF, R.id.label);
			params0.setMargins(dp14, dp18, dp14, dp18);
			contentView.setId(R.id.content);
			contentView.setEllipsize(TextUtils.TruncateAt.END);
			contentView.setTextColor(getResources().getColor(R.color.common_black)); // 设置字体颜色为黑色
			contentView.setGravity(Gravity.RIGHT);
			contentView.setLayoutParams(params0);
			addView(contentView);
		}

		View lineView = new View(context);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, dp1);
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineView.setBackgroundResource(R.color.daily_report_line_color);
		// underLineMargin is read in pixels with a default of 0, which gives a full-width line;
		// the same inset goes on both sides.
		int px = (int) a
				.getDimension(R.styleable.PositionedLayout_underLineMargin,
						0.0F);
		params1.setMargins(px, 0, px, 0);
		lineView.setLayoutParams(params1);
		addView(lineView);

		// Recycled only after the last attribute read, since the TypedArray may not be used
		// afterwards.
		a.recycle();
	}

	public void updateContent(String text) {
		if (contentView != null && text != null) {
			contentView.setText(text);
		}
	}

	public void updateContent(String text, int gravity) {
		if (contentView != null && text != null) {
			contentView.setGravity(gravity);
			contentView.setText(text);
		}
	}

	public void updateContentColor(int resColor) {
		if (contentView != null) {
			contentView.setTextColor(getResources().getColor(resColor));
		}
	}

	/**
	 * The icon and name views are created on the first call only and reused after that; the icon
	 * sits left of the content, and the name sits between the label and the icon. A null basicInfo
	 * still adds both views but leaves them empty.
	 */
	public void updateBasicInfo(PersonalBasicInfo basicInfo) {

		if (sexView == null) {
			sexView = new ImageView(getContext());
			sexView.setId(R.id.sex);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					dp15, dp15);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.LEFT_OF, R.id.content);
			params.setMargins(dp5, 0, dp5, 0);
			sexView.setLayoutParams(params);

			addView(sexView);

		}

		if (nameView == null) {
			nameView = new TextView(getContext());
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.addRule(CENTER_VERTICAL);
			params.addRule(LEFT_OF, R.id.sex);
			params.addRule(RelativeLayout.RIGHT_OF, R.id.label);
			nameView.setLayoutParams(params);

			nameView.setGravity(Gravity.RIGHT);
			nameView.setTextColor(getResources().getColor(R.color.common_black));
			nameView.setEllipsize(TextUtils.TruncateAt.END);
			nameView.setSingleLine(true);
			addView(nameView);
		}

		if (basicInfo != null) {
			// Gender 2 picks the female icon; any other value, 0 included, shows the male one.
			sexView.setImageResource((basicInfo.getGender() == 2) ? R.drawable.g_female
					: R.drawable.g_male);
			nameView.setText(basicInfo.getPersonName());

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView
					.getLayoutParams();
			// The margins shrink to 14dp on the right only, and the RIGHT_OF anchor is cleared
			// with 0, so the content wraps to the age text beside the icon. A row with an arrow
			// never had that anchor, so only its margins change.
			params.setMargins(0, 0, dp14, 0);
			params.addRule(RelativeLayout.RIGHT_OF, 0);
			contentView.setLayoutParams(params);
			String age = CommonUtil.getAge1(basicInfo.getBirthday());
			contentView.setText(age);
		}
	}
}
