/*
 * Runtime field annotation that Sync.getContentValues reads to choose fields, name their columns,
 * JSON-encode values and mark id columns. GsonType lets a class supply a reflective Type for a
 * field, and NoGsonType, the default, supplies none.
 */
package cyvofen.com.im.sql.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Type;

/**
 * 标注{@link cyvofen.com.im.sql.vo.XKBaseEntity}中属性为数据库表字段<br/>
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PersistenceColumn {
    /**
     * 标识字段，用于生成where条件及记录id
     */
    boolean isId() default false;

    /**
     * 数据是否转换为json之后保存
     */
    boolean isToJson() default false;

    /**
     * 是否使用gson特定类型的解析器
     */
    Class<? extends GsonType> gsonType() default NoGsonType.class;

    /**
     * 自定义在数据库中的字段名称(如果空字符串或null，则使用javabean中的命名)
     */
    String name() default "";

    /**
     * 是否用json的方式存储数组数据
     */
    boolean array2json() default false;

    /**
     * Gson通过泛型获取
     */
    interface GsonType {
        Type getType();
    }

    class NoGsonType implements GsonType {
        public Type getType() {
            // Returning null means the default offers no Type.
            return null;
        }
    }
}
