/*
 * Runtime method annotation holding an optional string array that defaults to empty, so it can
 * appear without arguments.
 */
package cyvofen.com.im.sql.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SyncUpdateContentValues {
    String[] value() default {};
}
