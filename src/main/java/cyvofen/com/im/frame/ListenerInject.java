package cyvofen.com.im.frame;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注入监听器
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ListenerInject {

	/**
	 * @return 控件ID
	 */
	int viewId();

	/**
	 * @return 监听器类型
	 */
	ListenerType listenerType();
}
