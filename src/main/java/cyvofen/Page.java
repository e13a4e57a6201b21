/*
 * Runtime-readable marker for a type, carrying an optional page name that defaults to an empty
 * string.
 */
package cyvofen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 应用页面标识
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Page {

    String name() default "";//页面名称
}
