package cyvofen.com.im.sql.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Delete language
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DeleteProvider {

    /**
     * Provider class which will provide SQL string.
     */
    Class<?> type() default Object.class;

    /**
     * Provider method which will provide SQL string.
     */
    String value();
}
