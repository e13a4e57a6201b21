/*
 * Runtime type annotation naming the XKBaseThriftSupport subclass that XKBaseServiceSupport
 * creates for fields of the annotated type.
 */
package cyvofen.com.im.thrift;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RpcThrift {
	
	/**
	 * The class needs a no-arg constructor, because the injector creates it with
	 * Class.newInstance.
	 */
	Class<? extends XKBaseThriftSupport> support();
}
