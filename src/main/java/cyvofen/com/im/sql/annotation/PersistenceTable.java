package cyvofen.com.im.sql.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注{@link cyvofen.com.im.sql.vo.XKBaseEntity}子类为数据库的一张表
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PersistenceTable {

    /**
     * 数据库中表的名称
     */
    String value() default "";
}
