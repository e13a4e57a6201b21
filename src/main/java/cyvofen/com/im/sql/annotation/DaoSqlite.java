/*
 * Runtime-visible type annotation whose required support member names a XKBaseSQLiteSupport
 * subclass, which reflection can read back from the annotated type.
 */
package cyvofen.com.im.sql.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import cyvofen.com.im.sql.sqlSupport.XKBaseSQLiteSupport;

/**
 * 在DAO接口上标识实现类
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface DaoSqlite {

    Class<? extends XKBaseSQLiteSupport> support();
}
