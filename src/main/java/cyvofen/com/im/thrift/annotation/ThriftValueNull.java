/*
 * Placed on the enum type itself, not on its constants, and kept at runtime for lookup by
 * reflection.
 */
package cyvofen.com.im.thrift.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 枚举字段为 null 时发给 Thrift 的常量名
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ThriftValueNull {

	String value();
}
