/*
 * Holds the event id and labels for the healthFiles analytics event: three keys, each followed by
 * the values that can be paired with it in UmengEvent.onEvent(cx, eventID, key, value). The
 * roman-numeral suffix of each value names the key it goes with.
 */
package cyvofen.com.im.statics;

/**
 * 我的档案事件!
 * @EventId  healthFiles<br />
 */
public class StaticHealthFiles {
	/**event id*/
	public static final String EVENT_ID_CLICK_HEAALTH_FILES = "healthFiles";
	/** 入口点击*/
	public static final String KEY_I = "入口点击";
	/**
	 * Values sent under KEY_I, one per entry point.
	 */
	public static final String VALUE_I_I = "体检报告";
	public static final String VALUE_I_II = "就诊病例";
	public static final String VALUE_I_III = "基础信息";
	public static final String VALUE_I_IV = "日常检测";

	/** 日常监测*/
	public static final String KEY_II = "日常监测";
	/**
	 * Values sent under KEY_II, one per kind of daily monitoring.
	 */
	public static final String VALUE_II_I = "血压管理";
	public static final String VALUE_II_II = "血糖管理";
	public static final String VALUE_II_III = "体重管理";
	public static final String VALUE_II_IV = "心电管理";
	public static final String VALUE_II_V = "血氧管理";

	/** 查看报告*/
	public static final String KEY_III = "查看报告";
	/**
	 * Values sent under KEY_III.
	 */
	public static final String VALUE_III_I = "查看体检报告";
	public static final String VALUE_III_II = "查看门诊病历";

}
