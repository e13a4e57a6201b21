package cyvofen.com.im.sql.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Many {@link Param}.
 * <p>Use this annotation on method which has multiple parameters.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Params {

    /**
     * Many {@link Param}.
     */
    Param[] value();
}
