/*
 * Renders one row of a daily health report: a type title, three value/label/unit rows (upper,
 * middle, lower), a level text, a last-measurement text, a chart image and a rotatable indicator.
 * The child views are looked up in onFinishInflate, so every update method needs inflation to have
 * finished first, or the fields are still null. Composite methods such as updateBloodPressure,
 * updateBloodSugar, updateOxygen and updateBodyFat set title, labels, values, units and time in
 * one call. The WhenNull variants show "--" placeholders in black. Level numbers are mapped to
 * text and colour resources by switch methods shared between the measurement types.
 */
package cyvofen.com.im.healthRecord.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvofen.com.im.R;
import cyvofen.com.im.healthRecord.healthyDevices.BloodGlucoseObject;
import cyvofen.com.im.healthRecord.healthyDevices.bloodpressure.BloodPressureUtil;
import cyvofen.com.im.healthRecord.healthyDevices.bloodsugar.BloodGlucoseUtil;
import cyvofen.com.im.util.CommonUtil;

public class DailyReportListItem extends RelativeLayout {

	private TextView type;
	private TextView valueUpper;
	private TextView valueMiddle;
	private TextView valueLower;
	private TextView unitUpper;
	private TextView unitMiddle;
	private TextView unitLower;
	private TextView labelUpper;
	private TextView labelMiddle;
	private TextView labelLower;
	private TextView lastMeasurement;
	private ImageView indicator;
	private ImageView chart;
	private TextView levelView;
	/**
	 * Kept only to format the measurement time in updateBloodSugar.
	 */
	private Context context;

	
	/**
	 * The two-argument constructor is the one the layout inflater calls when this view is declared
	 * in XML.
	 */
	public DailyReportListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Runs after the XML children are attached, so findViewById can resolve them here and not in
	 * the constructor.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		type = (TextView) findViewById(R.id.type);
		valueUpper = (TextView) findViewById(R.id.value_upper);
		valueMiddle = (TextView) findViewById(R.id.value_middle);
		valueLower = (TextView) findViewById(R.id.value_lower);
		unitUpper = (TextView) findViewById(R.id.unit_upper);
		unitMiddle = (TextView) findViewById(R.id.unit_middle);
		unitLower = (TextView) findViewById(R.id.unit_lower);
		labelUpper = (TextView) findViewById(R.id.label_upper);
		labelMiddle = (TextView) findViewById(R.id.label_middle);
		labelLower = (TextView) findViewById(R.id.label_lower);
		lastMeasurement = (TextView) findViewById(R.id.last_measurement_number);
		indicator = (ImageView) findViewById(R.id.indicator);
		chart = (ImageView) findViewById(R.id.chart);
		levelView = (TextView) findViewById(R.id.level);
	}
	/**
	 * 血压Label
	 */
	public void updateBloodPressureLabel()
	{
		labelUpper.setText("高压");
		labelMiddle.setText("低压");
		labelLower.setText("心率");
	}
	
	/**
	 * 更新血糖label
	 */
	public void updateBloodGlucoseLabel()
	{
		labelUpper.setText("餐后");
		// Only the middle label is null-checked, so a layout without label_middle is tolerated,
		// but label_upper and label_lower must exist.
		if (null != labelMiddle) {
			labelMiddle.setText("  ");
		}
		labelLower.setText("空腹");
	}
	
	/**
	 * 更新血压数值
	 * @param upperValue
	 * @param middleValue
	 * @param lowerValue
	 */
	public void updateBloodPressureValue(int upperValue, int middleValue, int lowerValue)
	{
		// Zero or negative counts as "no reading", so a rate of 0 shows "--" and not "0".
		if (upperValue >0) {
			valueUpper.setText(String.valueOf(upperValue));
		}else {
			valueUpper.setText("--");
		}
		if (middleValue >0) {
			valueMiddle.setText(String.valueOf(middleValue));
		}else {
			valueMiddle.setText("--");
		}
		if (lowerValue >0) {
			valueLower.setText(String.valueOf(lowerValue));
		}else {
			valueLower.setText("--");
		}

	}
	/**
	 * 更新血糖数值
	 * @param lowerValue，空腹血糖
	 * @param upperValue,餐后血糖
	 */
	public void updateBloodGlucoseValue(double lowerValue, double upperValue)
	{
		// String.valueOf(double) always prints a decimal part, so 7 shows as "7.0" and 5.6 as
		// "5.6". The middle value is left as it was.
		if (upperValue > 0) {
			valueUpper.setText(String.valueOf(upperValue));
		}else {
			valueUpper.setText("--");
		}
		
		if (lowerValue > 0) {
			valueLower.setText(String.valueOf(lowerValue));
		}else {
			valueLower.setText("--");
		}
	}
	/**
	 * 更新血压的单位
	 */
	@SuppressLint("SetTextI18n")
	public void updateBloodPressureUnit()
	{
		unitUpper.setText("mmHg");
		unitMiddle.setText("mmHg");
		unitLower.setText("bpm");
	}
	/**
	 * 更新血糖单位
	 */
	@SuppressLint("SetTextI18n")
	public void updateBloodGlucoseUnit()
	{
		// The middle unit is not touched and keeps whatever text it had before.
		unitUpper.setText("mmol/L");
		unitLower.setText("mmol/L");
	}
	/**
	 * 更新类型
	 * @param typeContent
	 */
	public void updateType(String typeContent)
	{
		type.setText(typeContent);
	}
	/**
	 * 更新最后测量时间
	 * @param time
	 */
	public void updateLastMeasurement(String time)
	{
		lastMeasurement.setText(time);
	}
	/**
	 * 更新血压显示
	 * @param high
	 * @param low
	 * @param rate
	 * @param time
	 */
	public void updateBloodPressure(int high,int low,int rate,String time)
	{
		this.updateType("血压");
		// The helper takes the low value first and then the high value. Both pressure values share
		// the colour of that level, while the heart rate is always black.
		int bloodPressureLevel = BloodPressureUtil.getLevelByBloodPressure(low,high);
		valueUpper.setTextColor(getBloodPressureColorByLevel(bloodPressureLevel));
		valueMiddle.setTextColor(getBloodPressureColorByLevel(bloodPressureLevel));
		valueLower.setTextColor(this.getContext().getResources().getColor(R.color.color_black));
		updateBloodPressureLabel();
		updateBloodPressureValue(high, low, rate);
		updateBloodPressureUnit();
		updateLastMeasurement(time);
	}

	/**
	 * Levels 0, 1 and 2 give the level text and the same colour to the level view and both glucose
	 * values; any other level gives "--" in black. The pointer then turns one value back to black.
	 * For example, level 2 with pointer 1 leaves the level view and the fasting (lower) value in
	 * the high colour and makes the after-meal (upper) value black. Any pointer other than 1 or 2
	 * changes nothing.
	 */
	public void updateBloodSugarLevelInfo(int level,int pointer){
		switch (level) {
		case 0:
			levelView.setText("偏低");
			int lowColor = this.getContext().getResources().getColor(R.color.bg_coupon_orange);
			levelView.setTextColor(lowColor);
			valueUpper.setTextColor(lowColor);
			valueLower.setTextColor(lowColor);
			break;
		case 1:
			levelView.setText("正常");
			int normalColor = this.getContext().getResources().getColor(R.color.normal_glucose);
			levelView.setTextColor(normalColor);
			valueUpper.setTextColor(normalColor);
			valueLower.setTextColor(normalColor);
			break;
		case 2:
			levelView.setText("偏高");
			int highColor = this.getContext().getResources().getColor(R.color.high_glucose);
			levelView.setTextColor(highColor);
			valueUpper.setTextColor(highColor);
			valueLower.setTextColor(highColor);
			break;
		default:
			levelView.setText("--");
			int color = this.getContext().getResources().getColor(R.color.color_black);
			levelView.setTextColor(color);
			valueUpper.setTextColor(color);
			valueLower.setTextColor(color);
			break;
		}
		// pointer为1时餐后数值恢复黑色，为2时空腹数值恢复黑色
		int color = this.getContext().getResources().getColor(R.color.color_black);
		if(pointer == 1){
			valueUpper.setTextColor(color);
		}else if(pointer == 2){
			valueLower.setTextColor(color);
		}
	}
	/**
	 * 获得颜色
	 * @param level
	 * @return
	 */
	public int getBloodPressureColorByLevel(int level)
	{
		// Levels 0 to 5 each map to their own colour resource. Any other level, such as the 6 used
		// by the empty-data methods, falls through to black.
		switch (level) {
		case 0:
			return getResources().getColor(R.color.ideal_blood_pressure);
		case 1:
			return getResources().getColor(R.color.normal_blood_pressure);
		case 2:
			return getResources().getColor(R.color.hypertension);
		case 3:
			return getResources().getColor(R.color.mild_hypertension);
		case 4:
			return getResources().getColor(R.color.moderate_hypertension);
		case 5:
			return getResources().getColor(R.color.severe_hypertensive);
		}
		return getResources().getColor(R.color.color_black);
	}
	
	public void updateWeight(int weight)
	{
		labelMiddle.setText("体重");
		// Uses only the middle row. A weight of zero or less shows "--".
		if (weight <=0) {
			valueMiddle.setText("--");
		}
		else
		{
			valueMiddle.setText(""+weight);
		}
	}
	
	public void updateBloodPressureLevelInfo(int level)
	{
		switch (level) {
		case 0:
			levelView.setText("理想");
			break;
		case 1:
			levelView.setText("正常");
			break;
		case 2:
			levelView.setText("偏高");
			break;
		case 3:
			levelView.setText("轻度");
			break;
		case 4:
			levelView.setText("中度");
			break;
		case 5:
			levelView.setText("重度");
			break;

		default:
			levelView.setText("--");
			break;
		}
		// The colour is set after the text with the same level, so an unknown level gives "--" in
		// black.
		levelView.setTextColor(getBloodPressureColorByLevel(level));
	}
	/**
	 * 当血压为空时的情况
	 */
	public void updateBloodPressureWhenNullObject()
	{
		updateType("血压");
		updateBloodPressureLabel();
		updateBloodPressureValue(0, 0, 0);
		updateBloodPressureUnit();
		// 6 is outside 0 to 5, so the level shows "--" in black.
		updateBloodPressureLevelInfo(6);
		valueUpper.setTextColor(this.getContext().getResources().getColor(R.color.color_black));
		valueMiddle.setTextColor(this.getContext().getResources().getColor(R.color.color_black));
		valueLower.setTextColor(this.getContext().getResources().getColor(R.color.color_black));
	}
	/**
	 * 当血糖为空的情况
	 */
	public void updateBloodGlucoseWhenNullObject(){
		this.updateType("血糖");
		this.updateBloodGlucoseLabel();
		this.updateBloodGlucoseValue(0, 0);
		this.updateBloodGlucoseUnit();
		// Level 3 reaches the default branch ("--", black). Pointer 0 matches neither reset
		// branch.
		this.updateBloodSugarLevelInfo(3,0);
		valueUpper.setTextColor(this.getContext().getResources().getColor(R.color.color_black));
		valueLower.setTextColor(this.getContext().getResources().getColor(R.color.color_black));
	}
	/**
	 * 隐藏中间一行
	 */
	public void hideMiddle(){
		//隐藏中间部分的数据
		ViewGroup.LayoutParams params = valueMiddle.getLayoutParams();
		// Hides the row by giving it zero height; setLayoutParams is what asks for a new layout
		// pass, so changing the params object alone would not redraw.
		params.height = 0;
		valueMiddle.setLayoutParams(params);
		//隐藏中间部分的标签
		params = labelMiddle.getLayoutParams();
		params.height = 0;
		labelMiddle.setLayoutParams(params);
		//隐藏中间部分的数据的单位
		params = unitMiddle.getLayoutParams();
		params.height = 0;
		unitMiddle.setLayoutParams(params);
	}
	
	/**
	 * 更新血糖的显示
	 * @param fasting 空腹血糖
	 * @param afterMeal 餐后血糖
	 */
	public void updateBloodSugar(BloodGlucoseObject fasting,BloodGlucoseObject afterMeal){
		this.updateType("血糖");
		this.updateBloodGlucoseLabel();
		// The fasting reading goes to the lower row and the after-meal reading to the upper row. A
		// missing object becomes 0 and so shows "--".
		this.updateBloodGlucoseValue(fasting == null ? 0 : fasting.getBloodSugarvalue(), 
				afterMeal == null ? 0 : afterMeal.getBloodSugarvalue());
		this.updateBloodGlucoseUnit();
		double fastingValue = fasting == null ? 0 : fasting.getBloodSugarvalue();
		if(fastingValue>0)
			BloodGlucoseUtil.getLevelByType(0, fastingValue);
		
		double afterMealValue = afterMeal == null ? 0 : afterMeal.getBloodSugarvalue();
		if(afterMealValue>0)
			BloodGlucoseUtil.getLevelByType(1, afterMealValue);
		
		// The time is taken from the fasting reading when it exists, otherwise from the after-meal
		// reading, and is 0 when both are null.
		long updateTime = fasting==null ? (afterMeal==null ? 0 : afterMeal.getTestTime()) : fasting.getTestTime();
		this.updateLastMeasurement(CommonUtil.formatMessageDate(context, updateTime));
	}
	/**
	 * 获得血糖值的颜色
	 * @param level
	 * @return
	 */
	private int getBloodSugarColorByLevel(int level)
	{
		if (level == 0) {
			return getContext().getResources().getColor(R.color.low_glucose);
		}
		else if (level == 2) {
			return getContext().getResources().getColor(R.color.high_glucose);
		}
		else if (level == 1) {
			return getContext().getResources().getColor(R.color.normal_glucose);
		}
		else
		{
			 return getContext().getResources().getColor(R.color.color_black);
		}
	}
	
	/**
	 * 更新体重体脂的显示
	 * @param weight
	 * @param bmi
	 * @param bf
	 * @param time
	 */
	@SuppressLint("SetTextI18n")
	public void updateBodyFat(int weight,int bmi,int bf,String time){
		// Writes all three rows directly with no "--" check, so a weight of 0 shows "0". A null
		// time becomes an empty string.
		this.type.setText("体重体脂");
		this.labelUpper.setText("体重");
		this.valueUpper.setText(String.valueOf(weight));
		this.unitUpper.setText("KG");

		this.labelMiddle.setText("BMI");
		this.valueMiddle.setText(String.valueOf(bmi));
		this.unitMiddle.setText("");

		this.labelLower.setText("体脂");
		this.valueLower.setText(String.valueOf(bf));
		this.unitLower.setText("%");

		lastMeasurement.setText(time==null ? "" : time);
	}
	/**
	 * 更新血压的图标
	 */
	public void updateBloodPressureChart()
	{
		chart.setImageResource(R.drawable.slight);
	}
	/**
	 * 更新血糖的图标
	 */
	public void updateBloodGlucoseChart()
	{
		chart.setImageResource(R.drawable.over);
	}
	
	public void rotate(float angle) {
		// Turns the indicator around its own centre from 0 to the given angle in degrees over 1000
		// ms. Because the start is always 0, each call starts from the unrotated position and not
		// from the last angle.
		RotateAnimation rotateAnimation = new RotateAnimation(0, angle,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(1000);
		// Keeps the indicator at the final angle after the animation ends, instead of snapping
		// back.
		rotateAnimation.setFillAfter(true);
		indicator.startAnimation(rotateAnimation);
		rotateAnimation.startNow();
	}
	/**
	 * 当血氧为空时的情况
	 */
	public void updateOxygenWhenNullObject()
	{
		updateType("血氧");
		updateOxygenLabel();
		updateOxygenValue(0);
		updateOxygenUnit();
		// Uses the blood pressure level method with 6 to get a "--" level text in black.
		updateBloodPressureLevelInfo(6);
		valueMiddle.setTextColor(this.getContext().getResources().getColor(R.color.common_black));
	}
	/**
	 * 血氧Label
	 */
	public void updateOxygenLabel()
	{
		labelUpper.setText("");
		labelMiddle.setText("血氧饱和度");
		labelLower.setText("");
	}
	
	/**
	 * 更新血氧数值
	 * @param middleValue
	 */
	public void updateOxygenValue(int middleValue)
	{
		// Oxygen uses only the middle row, so the upper and lower values are cleared.
		valueUpper.setText("");
		if (middleValue >0) {
			valueMiddle.setText(String.valueOf(middleValue));
		}else {
			valueMiddle.setText("--");
		}
		// The colour comes from the status code that BloodPressureUtil returns for this value,
		// mapped by getBloodOxygenColorByLevel. It is applied even when the value shows "--".
		valueMiddle.setTextColor(this.getBloodOxygenColorByLevel(BloodPressureUtil.getBloodOxygenStatus(middleValue)));
		valueLower.setText("");

	}
	
	/**
	 * 更新血氧的单位
	 */
	public void updateOxygenUnit()
	{
		unitUpper.setText("");
		unitMiddle.setText("%");
		unitLower.setText("");
	}
	/**
	 * 更新血氧显示
	 * @param oxygen
	 */
	public void updateOxygen(int oxygen)
	{
		// Neither the level text nor the last-measurement time is set here; updateOxygenLevelInfo
		// sets the level on its own.
		this.updateType("血氧");
		updateOxygenLabel();
		updateOxygenValue(oxygen);
		updateOxygenUnit();

	}
	public void updateOxygenLevelInfo(int level)
	{
		// Levels 0 to 2 have their own text and any other level shows "--". The colour uses the
		// oxygen colour map, where unknown levels give black.
		switch (level) {
		case 0:
			levelView.setText("供氧不足");
			break;
		case 1:
			levelView.setText("标准值");
			break;
		case 2:
			levelView.setText("低氧血症");
			break;
		default:
			levelView.setText("--");
			break;
		}
		levelView.setTextColor(getBloodOxygenColorByLevel(level));
	}
	/**
	 * Levels 0, 1 and 2 reuse colour resources from the pressure and glucose sets. Any other level
	 * returns common_black.
	 */
	public int getBloodOxygenColorByLevel(int level)
	{
		switch (level) {
		case 0:
			return getResources().getColor(R.color.mild_hypertension);//供氧不足
		case 1:
			return getResources().getColor(R.color.normal_glucose);//正常
		case 2:
			return getResources().getColor(R.color.severe_hypertensive);//低氧血症
		}
		return getResources().getColor(R.color.common_black);
	}
	public void updateWeightWhenNull()
	{
		// Leaves the value colour and the middle unit unchanged.
		labelMiddle.setText("体重");
		valueMiddle.setText("--");
	}
}
