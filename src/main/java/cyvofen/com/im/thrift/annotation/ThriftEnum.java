/*
 * Kept at runtime on fields, which include enum constants, so reflection can read each constant's
 * Thrift name.
 */
package cyvofen.com.im.thrift.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 枚举常量对应的 Thrift 枚举常量名
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ThriftEnum {

	String value();
}
