package cyvofen.com.im.frame;

/**
 * 监听器类型
 */
public enum ListenerType {
	/**
	 * 单击事件
	 */
	ON_CLICK,
	/**
	 * 长按事件
	 */
	ON_LONG_CLICK,
	/**
	 * 条目点击事件
	 */
	ON_ITEM_CLICK,
	/**
	 * 条目长按事件
	 */
	ON_ITEM_LONG_CLICK
}
