/*
 * Kept at runtime and allowed only on types, so reflection can find the backing class from the
 * service interface.
 */
package cyvofen.com.im.thrift.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import cyvofen.com.im.thrift.XKBaseServiceSupport;

/**
 * 在服务接口上标识实现类，@ServiceInject 的字段由 XKBaseApplication 注入它的共享实例
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceSupport {

	Class<? extends XKBaseServiceSupport> support();
}
