package cyvofen.com.im.frame;

/**
 * A null type makes addActionMenuButton add only a divider and return null.
 */
public enum ActionButtonType {
	
	//只有图标
	ICON,
	//只有字符串
	STRING,
	//图标和字符串
	ICON_STRING,
	
}
