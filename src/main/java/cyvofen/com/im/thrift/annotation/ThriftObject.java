/*
 * Allowed on both types and fields and kept at runtime, so conversion can look up the Thrift class
 * from either.
 */
package cyvofen.com.im.thrift.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 本地模型（或枚举）对应的 Thrift 类，ThriftConvertHelper 按它在两者之间转换
 */
@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ThriftObject {

	Class<?> value();
}
