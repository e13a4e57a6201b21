/*
 * Runtime-retained field annotation with one required string value, found by reflection while the
 * app runs.
 */
package cyvofen.com.im.frame;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注入系统服务
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectSystemService {

	String value();

}
