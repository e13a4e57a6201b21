/*
 * Event id and two keys for the showIm analytics event, passed to UmengEvent.onEvent as key/value
 * pairs. Each VALUE_I_* goes with KEY_I, and each VALUE_II_* goes with KEY_II.
 */
package cyvofen.com.im.statics;

/**
 * 点击im事件！
 * @EventId showIm<br />
 */
public class StaticShowIm {
	/**event id*/
	public static final String EVENT_ID_CLICK_SHOW_IM = "showIm";
	/**
	 * This key has no doc comment of its own. It covers actions in the chat screen itself, and its
	 * values follow.
	 */
	public static final String KEY_I        = "im模块";
	public static final String VALUE_I_I    = "点击用户信息";
	public static final String VALUE_I_II   = "点击健康档案";
	public static final String VALUE_I_III  = "长按消息";
	public static final String VALUE_I_IV   = "删除消息";
	public static final String VALUE_I_V    = "复制文本消息";
	public static final String VALUE_I_VI   = "下拉刷新";
	public static final String VALUE_I_VII   = "视频呼叫";

	/**输入操作*/
	public static final String KEY_II       = "输入操作";
	/**
	 * Values sent under KEY_II, one per input-bar action.
	 */
	public static final String VALUE_II_I   = "点击语音";
	public static final String VALUE_II_II  = "点击表情";
	public static final String VALUE_II_III = "点击加号";
	public static final String VALUE_II_IV  = "点击拍照";
	public static final String VALUE_II_V   = "点击相册";
	public static final String VALUE_II_VI   = "点击诊断/处方";
	public static final String VALUE_II_VII   = "点击结束问诊";
	public static final String VALUE_II_VIII   = "点击随访计划";
	public static final String VALUE_II_IX   = "点击结束问诊并评价";

}
