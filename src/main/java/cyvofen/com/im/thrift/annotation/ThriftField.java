/*
 * Read by reflection at runtime; leaving value() at its empty default covers fields named alike on
 * both sides.
 */
package cyvofen.com.im.thrift.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 参与转换的字段；value 是 Thrift 类中的字段名，空则与本字段同名
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ThriftField {

	String value() default "";
}
