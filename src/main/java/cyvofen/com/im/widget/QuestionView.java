/*
 * Displays one asked question: the asker's portrait, name, gender and age, the question text with
 * a collapse toggle, and an optional checkup report row. View references are looked up in
 * onFinishInflate, so showQuestion works only after XML inflation has finished. Report clicks go
 * to an OnReportClickListener, and health-record clicks go to a plain click listener.
 */
package cyvofen.com.im.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import cyvofen.com.im.R;
import cyvofen.com.im.entity.Question;
import cyvofen.com.im.util.CommonUtil;

public final class QuestionView extends BaseQuestionView {	
	/**
	 * 报告 ，受诊人
	 */
	private TextView healthRecordView;	
	
	/**
	 * 报告 ，右箭头
	 */
	private  ImageView rightArrowView;
	


	private ImageView portrait;
	private TextView name;
	private CheckBox gender;
	private TextView age;
	private TextView content;
	private CheckBox more;
	private LinearLayout reportLayout;
	private RelativeLayout reportClickLayout;
	private TextView reportName;
	private OnReportClickListener onReportClickListener;
	public void setOnReportClickListener(OnReportClickListener onReportClickListener) {
		this.onReportClickListener = onReportClickListener;
	}
	
	private View.OnClickListener onHealthRecordClickListener;	
	
	public void setOnHealthRecordClickListener(View.OnClickListener onHealthRecordClickListener) {
		this.onHealthRecordClickListener = onHealthRecordClickListener;
	}

	/**
	 * The same doctor icon stands in while loading, for an empty URI and on failure. Images are
	 * cached on disk but not in memory, decoded as RGB_565, and drawn with corner radius 90.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.icon_doctor_portrait)
		.showImageOnFail(R.drawable.icon_doctor_portrait)
		.showImageOnLoading(R.drawable.icon_doctor_portrait)
		.cacheOnDisk(true)
		.cacheInMemory(false)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(90))
 		.build();

	public QuestionView(Context context) {
		this(context, null);
	}
	
	public QuestionView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		portrait = (ImageView) findViewById(R.id.portrait);
		name = (TextView) findViewById(R.id.name);
		gender = (CheckBox) findViewById(R.id.gender);
		age = (TextView) findViewById(R.id.age);
		content = (TextView) findViewById(R.id.content);
		more = (CheckBox) findViewById(R.id.more);
		reportLayout = (LinearLayout) findViewById(R.id.report_layout);
		reportClickLayout = (RelativeLayout) findViewById(R.id.report_click_layout);
		reportName = (TextView) findViewById(R.id.report_name);
		
		healthRecordView = (TextView) findViewById(R.id.health_record);
		rightArrowView = (ImageView) findViewById(R.id.right_arrow);
		

	}
	
	public final void showQuestion(final Question question) {
		Context context = getContext();
		
		setVisibility(VISIBLE);
		
		imageLoader.displayImage(question.getAskPersonHeadProtrait(), portrait, options);
		// Passes 8 as the length limit to CommonUtil.textEllipsize.
		name.setText(CommonUtil.textEllipsize(question.getAskPersonName(), null, 8));
		gender.setChecked(question.isMale());
		age.setText(CommonUtil.getString(context, R.string.string_age, question.getAgeString()));
		// Clears the collapse state left by a previous question: full height and no toggle until
		// the line count is measured below.
		content.setMaxLines(Integer.MAX_VALUE);
		more.setVisibility(GONE);
		content.setText(question.getContent());
		
		// Posted so it runs after the new text is laid out; before layout, getLineCount can still
		// be 0.
		content.post(new Runnable() {
			@Override
			public void run() {
				// Only text longer than three lines is collapsed. Five lines are cut to three and
				// the toggle appears, while exactly three lines stay as they are.
				if (content.getLineCount() > 3) {
					content.setMaxLines(3);
					more.setVisibility(VISIBLE);
					more.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							CheckBox checkBox = (CheckBox) v;
							// Checked keeps three lines, and unchecked expands to all lines.
							if (checkBox.isChecked()) {
								content.setMaxLines(3);
							} else {
								content.setMaxLines(Integer.MAX_VALUE);
							}
						}
					});
				}
			}
		});
		
		// The report row is shown only when the checkup number is non-empty; its label combines
		// the checkup date and type.
		if (!TextUtils.isEmpty(question.getCheckupNo())) {
			reportLayout.setVisibility(VISIBLE);
			reportName.setText(CommonUtil.getString(context, R.string.string_report_name, question.getCheckupDate(), question.getCheckupType()));
			reportClickLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so one set after showQuestion still
					// receives report clicks.
					if (onReportClickListener != null) onReportClickListener.onReportClick(question.getReportType());
				}
			});
		} else {
			reportLayout.setVisibility(GONE);
		}

		// Unlike the report listener, this one is read once here, so it must be set before
		// showQuestion. The health-record text and the arrow share it.
		if(onHealthRecordClickListener != null){			
			healthRecordView.setOnClickListener(onHealthRecordClickListener);
			rightArrowView.setOnClickListener(onHealthRecordClickListener);
		}
	}
	
	public interface OnReportClickListener {
		void onReportClick(String reportType);
	}
}
