/*
 * Builds the column values for one row, either from explicit putValue calls or by reflecting over
 * an object's PersistenceColumn fields. Reflection runs only inside getContentValues, which also
 * fills tableName and idTable, so getTableName and getRecordId return null until it has run on an
 * object. Every annotated field passes through forPersistenceColumn, which subclasses override to
 * route columns elsewhere, as Editable does for id columns. Setters return S so that calls chain.
 */
package cyvofen.com.im.sql.database;

import android.content.ContentValues;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.TreeMap;

import cyvofen.com.im.sql.annotation.PersistenceColumn;
import cyvofen.com.im.sql.annotation.PersistenceTable;

/**
 * Sync fields integration data processing operations
 */
public class Sync<S extends Sync<S>> {

    /**
     * One shared Gson instance turns isToJson field values into JSON text.
     */
    private static final Gson GSON = new Gson();

    /**
     * Created lazily by ensureValues; stays null until a value is put or withSyncOperation is
     * called.
     */
    private ContentValues values;
    private boolean withSyncOperation;
    private Object object;
    /**
     * Maps each id column name to its id text, sorted by column name so that getRecordId joins ids
     * in a stable order.
     */
    private TreeMap<String, String> idTable;
    private String syncKey;
    private String tableName;

    /**
     * Package-private, so only subclasses and this package create instances.
     */
    Sync() {
    }

    public boolean isWithSyncOperation() {
        return withSyncOperation;
    }

    public Object getObject() {
        return object;
    }

    /**
     * If an object is set, its annotated fields are read by reflection, walking up the class hierarchy
     */
    public ContentValues getContentValues() {
        // With no object, the explicitly put values are returned as they are, which may be null.
        if (null == object) {
            return values;
        }
        Class cls = object.getClass();
        // Walks from the runtime class up to Object, excluding Object itself, so inherited
        // annotated fields are read too.
        while (!Object.class.equals(cls)) {
            PersistenceTable table = (PersistenceTable) cls.getAnnotation(PersistenceTable.class);
            // Only the first, most derived annotated class sets the name, and an empty value falls
            // back to the simple class name, so @PersistenceTable on class Msg gives Msg.
            if (null == tableName && null != table) {
                String name = table.value();
                if (name == null || name.isEmpty()) {
                    name = cls.getSimpleName();
                }
                tableName = name;
            }
            Field[] fields = cls.getDeclaredFields();
            for (Field field : fields) {
                // Needed so that private fields can be read.
                field.setAccessible(true);
                PersistenceColumn column = field.getAnnotation(PersistenceColumn.class);
                if (null == column) {
                    continue;
                }
                String columnName = column.name();
                if (columnName == null || columnName.isEmpty()) {
                    columnName = field.getName();
                }
                try {
                    Object value = field.get(object);
                    // JSON conversion runs before the id check, so a field that is both an id and
                    // isToJson is recorded as its JSON text.
                    if (null != value && column.isToJson()) {
                        value = GSON.toJson(value);
                    }
                    // Null ids are not recorded and take no part in getRecordId.
                    if (null != value && column.isId()) {
                        if (null == idTable) {
                            idTable = new TreeMap<String, String>(
                                    new Comparator<String>() {
                                        public int compare(String object1,
                                                           String object2) {
                                            // Sorts a null key before all others, and treats two
                                            // nulls as equal.
                                            if (object1 == null)
                                                return (object2 == null) ? 0 : -1;
                                            return object1.compareTo(object2);
                                        }
                                    });
                        }
                        idTable.put(columnName, value.toString());
                    }
                    // Also called for null values, so the overriding method decides what null
                    // means.
                    forPersistenceColumn(column, columnName, value);
                } catch (Exception e) {
                    // A failure on one field is printed and skipped, and the remaining fields are
                    // still processed.
                    e.printStackTrace();
                }
            }
            // Continue with the super class
            cls = cls.getSuperclass();
        }
        return values;
    }

    public String getSyncKey() {
        return syncKey;
    }

    public String getTableName() {
        return tableName;
    }

    public String getRecordId() {
        if (null == idTable) {
            return null;
        }
        // A single id is returned as is; several ids are joined with | in column-name order, so
        // cid=3 and uid=7 give 3|7.
        if (idTable.size() == 1) {
            return idTable.firstEntry().getValue();
        }
        StringBuilder builder = new StringBuilder();
        for (String value : idTable.values()) {
            if (builder.length() > 0) {
                builder.append('|');
            }
            builder.append(value);
        }
        return builder.toString();
    }

    /**
     * Processes one field annotated with PersistenceColumn,
     * by default writing it as a String value.
     * Override this method to change the default behavior.
     */
    protected void forPersistenceColumn(PersistenceColumn column, String name, Object value) {
        // A null value adds no column at all.
        if (value == null) {
            return;
        }
        // Every value is stored in its string form, so an Integer 5 becomes "5".
        putValue(name, value.toString());
    }

    /**
     * Each putValue overload creates values if needed, stores the value under name with the
     * matching ContentValues type, and returns this.
     */
    public S putValue(String name, Boolean value) {
        ensureValues();
        values.put(name, value);
        // Unchecked cast that is correct only when the subclass passes itself as S, as Insert,
        // Update and Delete do.
        return (S) this;
    }

    public S putValue(String name, Byte value) {
        ensureValues();
        values.put(name, value);
        return (S) this;
    }

    /**
     * Byte arrays are stored as blob values.
     */
    public S putValue(String name, byte[] value) {
        ensureValues();
        values.put(name, value);
        return (S) this;
    }

    public S putValue(String name, Double value) {
        ensureValues();
        values.put(name, value);
        return (S) this;
    }

    public S putValue(String name, Float value) {
        ensureValues();
        values.put(name, value);
        return (S) this;
    }

    public S putValue(String name, Integer value) {
        ensureValues();
        values.put(name, value);
        return (S) this;
    }

    public S putValue(String name, Long value) {
        ensureValues();
        values.put(name, value);
        return (S) this;
    }

    public S putValue(String name, Short value) {
        ensureValues();
        values.put(name, value);
        return (S) this;
    }

    public S putValue(String name, String value) {
        ensureValues();
        values.put(name, value);
        return (S) this;
    }

    public S withSyncOperation(boolean withSyncOperation) {
        // Also creates values, so a builder that only sets this flag returns empty values rather
        // than null.
        ensureValues();
        this.withSyncOperation = withSyncOperation;
        return (S) this;
    }

    private void ensureValues() {
        if (null == values) {
            values = new ContentValues();
        }
    }

    /**
     * Only the reference is kept; the fields are read later, when getContentValues runs.
     */
    public S object(Object object) {
        this.object = object;
        return (S) this;
    }

    /**
     * Stored as given and returned by getSyncKey.
     */
    public S syncKey(String syncKey) {
        this.syncKey = syncKey;
        return (S) this;
    }

}
