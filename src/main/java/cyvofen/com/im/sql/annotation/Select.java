/*
 * Runtime method annotation carrying one required string, unlike the string array in Insert.
 */
package cyvofen.com.im.sql.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Select {
    String value();
}
