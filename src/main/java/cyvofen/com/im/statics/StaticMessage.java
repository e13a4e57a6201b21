/*
 * Event id, key and values for the clickMessage analytics event, sent through UmengEvent as one
 * key/value pair.
 */
package cyvofen.com.im.statics;

/**
 * 消息列表事件！
 * @EventId  clickMessage<br />
 *
 */
public class StaticMessage {
	/**event id*/
	public static final String EVENT_ID_CLICK_MESSAGE = "clickMessage";
	/** 消息列表 */
	public static final String KEY_I = "消息列表";
	/**
	 * These values go under KEY_I, the only key in this class, even though their names carry II.
	 */
	public static final String VALUE_II_I     = "点击消息";
	public static final String VALUE_II_II   = "上拉加载更多";

}
