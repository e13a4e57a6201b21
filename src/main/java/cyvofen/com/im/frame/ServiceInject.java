/*
 * Member-less field annotation kept at run time so reflection can find the fields it marks.
 */
package cyvofen.com.im.frame;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ServiceInject {

}
