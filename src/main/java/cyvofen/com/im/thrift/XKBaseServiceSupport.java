/*
 * Base class for services that fills annotated fields during construction. The constructor walks
 * the subclass chain and handles two kinds of field. A field marked @RpcInject whose type carries
 * @RpcThrift receives an instance of that annotation's support class. A field marked @DaoInject
 * whose type carries @DaoSqlite is handled the same way with its own support class. Instances come
 * from one static map keyed by support class, so all services share one object per support class.
 * A fixed pool of five threads is also shared by all services through getExecutor.
 */
package cyvofen.com.im.thrift;

import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cyvofen.com.im.sql.annotation.DaoSqlite;
import cyvofen.com.im.thrift.annotation.DaoInject;
import cyvofen.com.im.thrift.annotation.RpcInject;

public abstract class XKBaseServiceSupport {

	private final static ExecutorService executor = Executors.newFixedThreadPool(5);

	/**
	 * Keyed by support class, shared by both injection kinds and all subclasses, and never
	 * cleared.
	 */
	private static Map<Class<?>, Object> cacheMap;

	static {
		cacheMap = new HashMap<Class<?>, Object>();
	}

	public XKBaseServiceSupport() {
		Class<?> clazz = getClass();
		// Fields declared on XKBaseServiceSupport and its superclasses are not scanned. Subclass
		// field initializers run after this constructor, so an injected field that has an
		// initializer in its declaration ends up with the initializer's value.
		while (!XKBaseServiceSupport.class.equals(clazz)) {
			for (Field field : clazz.getDeclaredFields()) {
				try {
					field.setAccessible(true);
					Annotation[] annotations = field.getAnnotations();
					for (Annotation annotation : annotations) {
						if (annotation instanceof RpcInject) {
							setRpcThriftSupport(field);
						} else if (annotation instanceof DaoInject) {
							setupDaoInject(field);
						}
					}
				} catch (Exception e) {
					// A failure on one field is logged and the scan moves on, leaving that field
					// unset.
					Log.e("XKBaseServiceSupport", e.getMessage());
				}
			}
			clazz = clazz.getSuperclass();
		}
	}

	/**
	 * 返回公共线程池
	 * @return
	 */
	public ExecutorService getExecutor() {
		return executor;
	}

	private void setRpcThriftSupport(Field field) throws IllegalAccessException, InstantiationException {
		Class<?> type = field.getType();
		// Field types without @RpcThrift are skipped silently, as are types without @DaoSqlite in
		// setupDaoInject.
		RpcThrift annotation = type.getAnnotation(RpcThrift.class);
		if (annotation == null) {
			return;
		}
		Class<? extends XKBaseThriftSupport> supportClass = annotation.support();
		Object o = cacheMap.get(supportClass);
		if (o == null) {
			// The support class needs a no-arg constructor for newInstance, and the first instance
			// created is reused from then on.
			o = annotation.support().newInstance();
			cacheMap.put(supportClass, o);
		}
		field.set(this, o);
	}

	private void setupDaoInject(Field field) throws IllegalArgumentException, IllegalAccessException, InstantiationException {
		Class<?> type = field.getType();
		DaoSqlite annotation = type.getAnnotation(DaoSqlite.class);
		if (annotation == null) {
			return;
		}
		Class<?> supportClass = annotation.support();
		Object o = cacheMap.get(supportClass);
		if (o == null) {
			o = annotation.support().newInstance();
			cacheMap.put(supportClass, o);
		}
		field.set(this, o);
	}
}
