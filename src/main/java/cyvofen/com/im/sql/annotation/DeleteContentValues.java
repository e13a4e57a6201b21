/*
 * Runtime method annotation holding an optional string array that defaults to empty, so it may be
 * written bare.
 */
package cyvofen.com.im.sql.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DeleteContentValues {
    String[] value() default {};
}
