/*
 * Runtime method annotation whose single required member is a string array, read back through
 * reflection.
 */
package cyvofen.com.im.sql.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Insert {

    String[] value();
}
