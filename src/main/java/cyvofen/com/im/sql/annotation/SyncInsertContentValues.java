/*
 * Memberless runtime method annotation, so code can only check a method for its presence.
 */
package cyvofen.com.im.sql.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SyncInsertContentValues {
}
