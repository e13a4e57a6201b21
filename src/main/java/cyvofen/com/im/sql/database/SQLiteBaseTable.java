package cyvofen.com.im.sql.database;

/**
 * 数据库表读写操作基类
 */
public class SQLiteBaseTable {

    /**
     * 数据库表名称
     */
    String tableName;
}
