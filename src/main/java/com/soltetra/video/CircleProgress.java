/*
 * Draws a full translucent ring and, over it, a round-capped arc that starts at 12 o'clock, runs
 * clockwise and sweeps the stored percentage. setMainProgress clamps the value, recolours the arc
 * and redraws.
 */
package com.soltetra.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 通话时长圆环：底环为整段时长，弧为已用的百分比；剩余时间不多时弧变为警示色
 */
public class CircleProgress extends View {

	/**
	 * The 0x66 alpha makes the base ring translucent white.
	 */
	private static final int COLOR_BACKGROUND = 0x66FFFFFF;
	private static final int COLOR_NORMAL = Color.parseColor("#43A047");
	private static final int COLOR_WARNING = Color.parseColor("#E53935");

	private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();

	private int mMainProgress = 0;

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts 4 dp to pixels; at density 3 the stroke is 12 px.
		float strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
		mBackgroundPaint.setStyle(Paint.Style.STROKE);
		mBackgroundPaint.setStrokeWidth(strokeWidth);
		mBackgroundPaint.setColor(COLOR_BACKGROUND);
		mProgressPaint.setStyle(Paint.Style.STROKE);
		mProgressPaint.setStrokeWidth(strokeWidth);
		mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
		mProgressPaint.setColor(COLOR_NORMAL);
	}

	/**
	 * @param progress 0-100，超出范围时取边界值
	 * @param warning 为 true 时用警示色绘制
	 */
	public void setMainProgress(int progress, boolean warning) {
		// Out-of-range values are clamped: 150 draws a full ring and -5 draws none.
		if (progress < 0) {
			progress = 0;
		} else if (progress > 100) {
			progress = 100;
		}
		mMainProgress = progress;
		mProgressPaint.setColor(warning ? COLOR_WARNING : COLOR_NORMAL);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insetting by half the stroke width keeps the whole stroke inside the view.
		float half = mProgressPaint.getStrokeWidth() / 2;
		mOval.set(getPaddingLeft() + half, getPaddingTop() + half,
				getWidth() - getPaddingRight() - half,
				getHeight() - getPaddingBottom() - half);
		canvas.drawArc(mOval, 0, 360, false, mBackgroundPaint);
		// -90 starts the arc at the top. 360f avoids integer division, so 25 sweeps 90 degrees and
		// 1 sweeps 3.6.
		canvas.drawArc(mOval, -90, 360f * mMainProgress / 100, false, mProgressPaint);
	}
}
