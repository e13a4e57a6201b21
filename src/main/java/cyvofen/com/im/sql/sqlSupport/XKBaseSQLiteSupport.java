/*
 * Maps plain Java objects to SQLite rows by reflection and serves as the base for data-access
 * classes. Subclasses read through select/selectWithMap, which run a query on a readable wrapper
 * and turn each cursor row into a record, either through a builder callback or by filling the
 * @PersistenceColumn fields of a class. They write through insert, update, delete and
 * insertOrUpdate, which flatten annotated objects into ContentValues with toContentValues. Every
 * handle comes from the application-wide helper held by Initialization and is wrapped with one
 * side of a static read-write lock. The update methods turn key columns into an AND-joined "col=?"
 * where clause, and insertOrUpdate inserts only when the update touched no rows.
 */
package cyvofen.com.im.sql.sqlSupport;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import cyvofen.com.im.Initialization;
import cyvofen.com.im.dtm.DateTimeModel;
import cyvofen.com.im.sql.annotation.PersistenceColumn;
import cyvofen.com.im.sql.annotation.PersistenceTable;

public abstract class XKBaseSQLiteSupport {

	private SQLiteWritableDatabase writableDatabase;
	/**
	 * One lock shared by every instance of every subclass: readable wrappers receive its read side
	 * and writable wrappers its write side.
	 */
	private static final ReadWriteLock READ_WRITE_LOCK = new ReentrantReadWriteLock();
	/**
	 * Per-instance lock that keeps the update-then-insert pair of insertOrUpdate together against
	 * other locked insertOrUpdate calls on the same instance; calls made through another instance
	 * are not excluded by it.
	 */
	private Lock lock = new ReentrantLock();

	/**
	 * Wraps a fresh readable handle from the shared helper on each call, paired with the shared
	 * read lock.
	 */
	protected SQLiteReadableDatabase getReadableDatabase() {
		SQLiteOpenHelper helper = getSQLiteOpenHelper(null);
		return new SQLiteReadableDatabase(helper.getReadableDatabase(), READ_WRITE_LOCK.readLock());
	}

	protected SQLiteReadableDatabase getReadableDatabase(String userId) {
		SQLiteOpenHelper helper = getSQLiteOpenHelper(userId);
		return new SQLiteReadableDatabase(helper.getReadableDatabase(), READ_WRITE_LOCK.readLock());
	}

	private ReferenceQueue<SQLiteOpenHelper> helperQueue = new ReferenceQueue<SQLiteOpenHelper>();

	// The user id is ignored; every caller shares the application-wide helper.
	private SQLiteOpenHelper getSQLiteOpenHelper(String userId) {
		SQLiteOpenHelper helper ;
		helper = Initialization.getInstance().getSQLiteOpenHelper();
		return helper ;
	}

	/**
	 * Returns the cached wrapper when the field is set; otherwise it wraps a fresh writable handle
	 * with the write lock and does not store it in the field.
	 */
	protected SQLiteWritableDatabase getWritableDatabase() {
		if (writableDatabase == null) {
			SQLiteOpenHelper helper = getSQLiteOpenHelper(null);
			return new SQLiteWritableDatabase(helper.getWritableDatabase(), READ_WRITE_LOCK.writeLock());
		} else {
			return writableDatabase;
		}
	}

	protected SQLiteWritableDatabase getWritableDatabase(String userId) {
		if (writableDatabase == null) {
			SQLiteOpenHelper helper = getSQLiteOpenHelper(userId);
			return new SQLiteWritableDatabase(helper.getWritableDatabase(), READ_WRITE_LOCK.writeLock());
		} else {
			return writableDatabase;
		}
	}

	// select
	public interface NewRecordBuilder<T> {
		/**
		 * Called once per cursor row with the id column's text and the other columns' text, in the
		 * order given by getOtherColumnNames; returning null drops that row from both the list and
		 * the map.
		 */
		public T newRecord(String id, String... columns);
        public String getIdColumnName();
        public String[] getOtherColumnNames();
	}

	/**
	 * The table-driven selects query this table name unless the builder is a ViewRecordBuilder,
	 * whose view name then takes precedence.
	 */
	public interface RecordBuilder<T> extends NewRecordBuilder<T> {
		public String getTableName();
	}

	public interface ViewRecordBuilder<T> extends RecordBuilder<T>{
		public String getViewName();
	}
	
	/**
	 * Runs its own SQL through rawQuery with selectionArgs bound to the ? placeholders, always
	 * against the readable database fetched without a user id.
	 */
	public interface SqlRecordBuilder<T> extends NewRecordBuilder<T> {
		public String getSql();
	}

	protected <T> List<T> select(String userId, RecordBuilder<T> builder,
			String selection, String[] selectionArgs, String orderBy) {
		return selectWithMap(userId, builder, null, selection, selectionArgs, orderBy);
	}

	protected <T> List<T> select(RecordBuilder<T> builder, String selection,
			String[] selectionArgs, String orderBy) {
		return selectWithMap(null, builder, null, selection, selectionArgs, orderBy);
	}

	protected <T> List<T> selectWithMap(RecordBuilder<T> builder, Map<String, T> map,
			String selection, String[] selectionArgs, String orderBy) {
		return selectWithMap(null, builder, map, selection, selectionArgs, orderBy);
	}

	protected <T> List<T> selectWithMap(RecordBuilder<T> builder, Map<String, T> map,
			String selection, String[] selectionArgs, String orderBy, int start, int limit) {
		return selectWithMap(null, builder, map, selection, selectionArgs, orderBy, start,limit);
	}

	protected <T> List<T> selectWithMap(String userId, RecordBuilder<T> builder, Map<String, T> map,
										String selection, String[] selectionArgs, String orderBy) {
		String table;
		// The view check must come first because a ViewRecordBuilder is also a RecordBuilder and
		// so answers both getViewName and getTableName.
		if(builder instanceof ViewRecordBuilder){
			table = ((ViewRecordBuilder<T>) builder).getViewName();
		}else {
			table = builder.getTableName();
		}

		SQLiteReadableDatabase db = getReadableDatabase(userId);
		Cursor cursor = db.query(table, null, selection, selectionArgs, null, null, orderBy);
		return newRecordList(builder, map, cursor);
	}

	protected <T> List<T> selectWithMap(String userId, RecordBuilder<T> builder, Map<String, T> map,
			String selection, String[] selectionArgs, String orderBy, int start, int limit) {
		String table;
		if(builder instanceof ViewRecordBuilder){
			table = ((ViewRecordBuilder<T>) builder).getViewName();
		}else {
			table = builder.getTableName();
		}
		SQLiteReadableDatabase db = getReadableDatabase(userId);
		// Builds SQLite's "offset,count" limit form: start 20 and limit 10 give "20,10", which
		// skips 20 rows and returns up to 10, that is rows 21 to 30 of the ordered result.
		Cursor cursor = db.query(table, null, selection, selectionArgs, null, null, orderBy, start + "," + limit);
		return newRecordList(builder, map, cursor);
	}

	/**
	 * Looks up every column index once before the loop, then reads each row as text and hands it
	 * to the builder. The map is keyed by id, so a repeated id replaces the earlier map entry
	 * while the list keeps both records. The cursor is closed once the rows are consumed.
	 */
	private <T> List<T> newRecordList(NewRecordBuilder<T> builder, Map<String, T> map,
                                      Cursor cursor) {
        String idColumnName = builder.getIdColumnName();
        String[] otherColumnNames = builder.getOtherColumnNames();

        int idColumnIndex = cursor.getColumnIndex(idColumnName);
        int otherColumnIndexs[] = new int[otherColumnNames.length];
        for(int i=0;  i<otherColumnNames.length; i++){
            otherColumnIndexs[i] = cursor.getColumnIndex(otherColumnNames[i]);
        }
        List<T> st = new ArrayList<T>();
        // The same array is refilled for every row, so a builder that keeps it beyond newRecord
        // sees the values of later rows; it must copy what it keeps.
        String[] other = new String[otherColumnNames.length];
		while (cursor.moveToNext()) {
            String id = cursor.getString(idColumnIndex);
            for(int i=0; i<otherColumnIndexs.length; i++){
                other[i] = cursor.getString(otherColumnIndexs[i]);
            }
            T bean = builder.newRecord(id, other);
			if (bean == null) {
				continue;
			}
			st.add(bean);
			if (map != null) {
				map.put(id, bean);
			}
		}

		if(cursor != null && !cursor.isClosed())
			cursor.close();

		return st;
	}

	protected <T> List<T> select(SqlRecordBuilder<T> builder, String[] selectionArgs) {
		return selectWithMap(builder, null, selectionArgs);
	}

	protected <T> List<T> selectWithMap(SqlRecordBuilder<T> builder, Map<String, T> map,
									String[] selectionArgs) {
		// Selection, order and limit all come from the builder's SQL here; only the arguments are
		// passed in.
		String sql = builder.getSql();
		SQLiteReadableDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		return newRecordList(builder, map, cursor);
	}

	protected <T> List<T> select(Class<T> clazz, String table, String idColumn,
			String selection, String[] selectionArgs, String orderBy) {
		return selectWithMap(clazz, null, table, idColumn, selection, selectionArgs, orderBy, null);
	}
	
	protected <T> List<T> select(String userId, Class<T> clazz, String table, String idColumn,
			String selection, String[] selectionArgs, String orderBy, String limit) {
		return selectWithMap(userId, clazz, null, table, idColumn, selection, selectionArgs, orderBy, limit);
	}

	protected <T> List<T> selectWithMap(Class<T> clazz, Map<String, T> map, String table, String idColumn,
			String selection, String[] selectionArgs, String orderBy) {

		return selectWithMap(clazz, map, table, idColumn, selection, selectionArgs, orderBy,null);
	}

	protected <T> List<T> select(Class<T> clazz, String table, String idColumn,
								 String selection, String[] selectionArgs, String orderBy, String limit) {

		return selectWithMap(clazz, null, table, idColumn, selection, selectionArgs, orderBy, limit);
	}

	protected <T> List<T> selectWithMap(Class<T> clazz, Map<String, T> map, String table, String idColumn,
			String selection, String[] selectionArgs, String orderBy, String limit) {
		SQLiteReadableDatabase db = getReadableDatabase();
		Cursor cursor = db.query(table, null, selection, selectionArgs, null, null, orderBy, limit);
		return mapToObjectList(clazz, map, idColumn, cursor);
	}

	protected <T> List<T> selectWithMap(String userId, Class<T> clazz, Map<String, T> map,
										String table, String idColumn, String selection, String[] selectionArgs,
										String orderBy, String limit) {
		SQLiteReadableDatabase db = getReadableDatabase(userId);
		Cursor cursor = db.query(table, null, selection, selectionArgs, null, null, orderBy, limit);
		return mapToObjectList(clazz, map, idColumn, cursor);
	}

	/**
	 * Reads only fields declared on clazz itself, not on its superclasses, and needs an accessible
	 * no-argument constructor. A column name is the annotation's name, or the field name when that
	 * is empty. A column the cursor lacks gives index -1 and is skipped in every row. Unannotated
	 * fields keep index 0 but are skipped by the annotation check.
	 */
	private <T> List<T> mapToObjectList(Class<T> clazz, Map<String, T> map,
                                        String idColumn, Cursor cursor) {
        Field[] fields = clazz.getDeclaredFields();
        int idColumnIndex = -1;
        if (idColumn != null) {
            idColumnIndex = cursor.getColumnIndex(idColumn);
        }
        int[] columnIndexes = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            fields[i].setAccessible(true);
            PersistenceColumn annotation = fields[i].getAnnotation(PersistenceColumn.class);
            if (annotation != null) {
                String columnName = annotation.name();
                if (columnName.isEmpty()) {
                    columnName = fields[i].getName();
                }
                columnIndexes[i] = cursor.getColumnIndex(columnName);
            }
        }
        List<T> st = new ArrayList<T>();
        T bean;
        Gson gson = new Gson();
        while (cursor.moveToNext()) {
            String id = null;
            if (idColumnIndex >= 0) {
                id = cursor.getString(idColumnIndex);
            }
            bean = null;
            try {
                bean = clazz.newInstance();
                for (int i = 0; i < fields.length; i++) {
                    if (columnIndexes[i] < 0) {
                        continue;
                    }
                    PersistenceColumn annotation = fields[i].getAnnotation(PersistenceColumn.class);
                    if (annotation == null) {
                        continue;
                    }
                    Class<?> fieldClass = fields[i].getType();
                    Object value = null;
                    // The order of checks matters: an explicit GsonType wins over isToJson, which
                    // wins over the plain type cases. toContentValues uses the same order, so a
                    // field is read back in the form it was written.
                    Class<? extends PersistenceColumn.GsonType> classs = annotation.gsonType();
                    if (classs != PersistenceColumn.NoGsonType.class) {
                        Type type = ((PersistenceColumn.GsonType)classs.newInstance()).getType();
                        value = gson.fromJson(cursor.getString(columnIndexes[i]), type);
                    } else if ( annotation.isToJson()) {
                        value = gson.fromJson(cursor.getString(columnIndexes[i]), fieldClass);
                    } else if (DateTimeModel.class.equals(fieldClass.getSuperclass())) {

                        String text = cursor.getString(columnIndexes[i]);
                        if (text == null || text.trim().isEmpty()) {
                            continue;
                        }
                        value = fieldClass.getConstructor(String.class).newInstance(text);
                    } else if (int.class.equals(fieldClass) || Integer.class.equals(fieldClass)) {
                        value = cursor.getInt(columnIndexes[i]);
                    } else if (double.class.equals(fieldClass) || Double.class.equals(fieldClass)) {
                        value = cursor.getDouble(columnIndexes[i]);
                    } else if (float.class.equals(fieldClass) || Float.class.equals(fieldClass)) {
                        value = cursor.getFloat(columnIndexes[i]);
                    } else if (long.class.equals(fieldClass) || Long.class.equals(fieldClass)) {
                        value = cursor.getLong(columnIndexes[i]);
                    } else if (short.class.equals(fieldClass) || Short.class.equals(fieldClass)) {
                        value = cursor.getShort(columnIndexes[i]);
                    } else if (boolean.class.equals(fieldClass) || Boolean.class.equals(fieldClass)) {
                        // Booleans are stored as the text "true" or "false". Boolean.valueOf gives
                        // true only for "true" in any case, so a null, "1" or "yes" reads back as
                        // false.
                        value = Boolean.valueOf(cursor.getString(columnIndexes[i]));
                    } else if (String.class.equals(fieldClass)) {
                        value = cursor.getString(columnIndexes[i]);
                    } else if (fieldClass.isEnum()) {
                        // A null column leaves the field at its default instead of calling valueOf
                        // with null.
                        String text = cursor.getString(columnIndexes[i]);
                        if (text == null) {
                            continue;
                        }
                        // Enums are stored by name(). A name that no longer exists makes valueOf
                        // throw, which stops filling the rest of this row's fields.
                        Method valueOf = fieldClass.getMethod("valueOf", String.class);
                        value = valueOf.invoke(null, text);
                    } else if (byte[].class.equals(fieldClass)) {
                        value = cursor.getBlob(columnIndexes[i]);
                    } else {
                        // A field of any other type keeps the value set by the constructor.
                        continue;
                    }
                    fields[i].set(bean, value);
                }
            } catch (Exception e) {
                // A partly filled record is still returned; only a failed instantiation skips the row.
                Log.e("selectWithMap", e.getMessage(), e);
            }
            if (bean == null) {
                continue;
            }
            st.add(bean);
            if (map != null) {
                // id stays null when no id column was given or the cursor lacks it, so all such
                // rows go into the map under the same null key.
                map.put(id, bean);
            }
        }
        if(cursor != null && !cursor.isClosed()){
            cursor.close();
        }
        return st;
    }

	protected long insert(String table, ContentValues values){
		return insert(null, table, values);
	}

	/**
	 * Returns whatever the writable wrapper's insert returns for the flattened row.
	 */
	protected long insert(String userId, String table, ContentValues values){
		SQLiteWritableDatabase db = getWritableDatabase(userId);
		return db.insert(table, null, values);
	}

	protected long insert(String table, Object object) {
		return insert(table, toContentValues(object));
	}

	protected long insert(String userId, String tableName, Object object) {
		return insert(userId, tableName, toContentValues(object));
	}

	protected long insert(Object object){
		String tableName = getTableName(object);
		if (tableName == null) {
			return -1;
		}
		return insert(tableName, toContentValues(object));
	}

	protected long insertObject(String userId, Object object) {
		String tableName = getTableName(object);
		if (tableName == null) {
			return -1;
		}
		return insert(userId, tableName, toContentValues(object));
	}

	private ContentValues toContentValues(Object object) {
		ContentValues values = new ContentValues();
		Field[] fields = object.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			fields[i].setAccessible(true);

			Class<?> fieldClass = fields[i].getType();
			PersistenceColumn annotation = fields[i].getAnnotation(PersistenceColumn.class);
			if (annotation == null) {
				continue;
			}
			String columnName;
			if(annotation.name().trim().isEmpty()){
				columnName = fields[i].getName();
			}else{
				columnName = annotation.name();
			}
			try {
				Class<? extends PersistenceColumn.GsonType> classs = annotation.gsonType();
				if (classs != PersistenceColumn.NoGsonType.class) {
					Type type = ((PersistenceColumn.GsonType) classs.newInstance()).getType();
					String value = new Gson().toJson(fields[i].get(object), type);
					values.put(columnName, value);
				} else if (annotation.isToJson()) {
					String value = new Gson().toJson(fields[i].get(object));
					values.put(columnName, value);
				} else if (DateTimeModel.class.equals(fieldClass.getSuperclass())) {
					DateTimeModel value = (DateTimeModel) fields[i].get(object);
					if (value == null) {
						// A null date is put explicitly as SQL NULL, so an update clears the
						// stored date instead of keeping it.
						values.put(columnName, (String) null);
					} else {
						values.put(columnName, value.minusFormat());
					}
				} else if (int.class.equals(fieldClass) || Integer.class.equals(fieldClass)) {
					values.put(columnName, (Integer) fields[i].get(object));
				} else if (double.class.equals(fieldClass) || Double.class.equals(fieldClass)) {
					values.put(columnName, (Double) fields[i].get(object));
				} else if (float.class.equals(fieldClass) || Float.class.equals(fieldClass)) {
					values.put(columnName, (Float) fields[i].get(object));
				} else if (long.class.equals(fieldClass) || Long.class.equals(fieldClass)) {
					values.put(columnName, (Long) fields[i].get(object));
				} else if (short.class.equals(fieldClass) || Short.class.equals(fieldClass)) {
					values.put(columnName, (Short) fields[i].get(object));
				} else if (String.class.equals(fieldClass)) {
					String value = (String) fields[i].get(object);
					// A null String id gets a fresh 32-character id that is written back into the
					// object, so the caller learns the key that was stored.
					if (annotation.isId() && value == null) {
						value = randomUUID();
						fields[i].set(object, value);
					}
					values.put(columnName, value);
				} else if (boolean.class.equals(fieldClass) || Boolean.class.equals(fieldClass)) {
					// A null Boolean wrapper throws here; the exception is caught and logged, and
					// the column is left out.
					values.put(columnName, fields[i].get(object).toString());
				} else if (fieldClass.isEnum()) {
					Object field = fields[i].get(object);
					// A null enum leaves the column out of the values, so an update keeps the
					// stored value, unlike a null date.
					if (field != null) {
						Method name = fieldClass.getMethod("name");
						String value = (String) name.invoke(field);
						values.put(columnName, value);
					}
				} else if (byte[].class.equals(fieldClass)) {
					values.put(columnName, (byte[]) fields[i].get(object));
				}
			} catch (Exception e) {
				Log.e("toContentValues", e.getMessage(), e);
			}
		}
		return values;
	}
	
	protected int delete(String tableName, String whereClause, String... whereArgs){
		SQLiteWritableDatabase db = getWritableDatabase();
		return db.delete(tableName, whereClause, whereArgs);
	}

	protected int deleteObject(String userId, String tableName, String whereClause, String... whereArgs){
		SQLiteWritableDatabase db = getWritableDatabase(userId);
		return db.delete(tableName, whereClause, whereArgs);
	}

	protected int update(
			String table,
			ContentValues values,
			String... columns
	){
		return update(null, table, values, columns);
	}

	/**
	 * Each key column's value is moved from values into the where arguments as text, so the keys
	 * act as the filter and are not rewritten. For example, columns {"id","type"} give "id=? AND
	 * type=?" with their two values as arguments.
	 */
	protected int update(
			String userId,
			String table,
			ContentValues values,
			String... columns
	){
		StringBuilder whereClause = new StringBuilder();
		String[] whereArgs = new String[columns.length];

		for(int i=0; i<columns.length; i++){
			if(i > 0){
				whereClause.append(" AND ");
			}
			whereClause.append(columns[i]).append("=?");
			whereArgs[i] = values.getAsString(columns[i]);
			values.remove(columns[i]);
		}

		SQLiteWritableDatabase db = getWritableDatabase(userId);
		int l =db.update(table, values, whereClause.toString(), whereArgs);
		// The key columns are put back as strings after the update, so the same values still hold
		// the keys when insertOrUpdate goes on to insert them.
		for(int i=0; i<columns.length; i++){
			values.put(columns[i], whereArgs[i]);
		}
		return l;
	}

	/**
	 * Every value in columns must be a String or the cast throws. Unlike the String... variant,
	 * values is left as it is, so key columns it contains are also written in the SET part.
	 */
	protected int update(
			String userId,
			String table,
			ContentValues values,
			ContentValues columns
	){
		StringBuilder whereClause = new StringBuilder();
		Set<Map.Entry<String, Object>> set =  columns.valueSet();

		Iterator<Map.Entry<String, Object>> iterator = set.iterator();
		String[] whereArgs = new String[set.size()];
		String value;
		int i=0;
		while(iterator.hasNext()){
			Map.Entry<String, Object> entry = iterator.next();
			String key = entry.getKey();
			value = (String) entry.getValue();

			if(i > 0){
				whereClause.append(" AND ");
			}

			whereClause.append(key).append("=?");
			whereArgs[i] = value;
			i++;
		}

		SQLiteWritableDatabase db = getWritableDatabase(userId);

		return db.update(table, values, whereClause.toString(), whereArgs);
	}

	protected int update(
			String table,
			ContentValues values,
			ContentValues columns
	){
		StringBuilder whereClause = new StringBuilder();
		Set<Map.Entry<String, Object>> set =  columns.valueSet();

		Iterator<Map.Entry<String, Object>> iterator = set.iterator();
		String[] whereArgs = new String[set.size()];
		String value;
		int i=0;
		while(iterator.hasNext()){
			Map.Entry<String, Object> entry = iterator.next();
			String key = entry.getKey();
			value = (String) entry.getValue();

			if(i > 0){
				whereClause.append(" AND ");
			}

			whereClause.append(key).append("=?");
			whereArgs[i] = value;
			i++;
		}

		SQLiteWritableDatabase db = getWritableDatabase();
		return db.update(table, values, whereClause.toString(), whereArgs);
	}

	protected int update(String table, Object model, String... columns) {
		return update(table, toContentValues(model), columns);
	}

	protected int update(String userId, String tableName , Object model, String... columns) {
		return update(userId, tableName, toContentValues(model), columns);
	}

	protected int update(Object model, String... columns) {
		String tableName = getTableName(model);
		if (tableName == null) {
			return -1;
		}
		return update(tableName, toContentValues(model), columns);
	}

	/**
	 * Where arguments come from values by position, so values needs at least columns.length
	 * entries. The key columns are removed from the object's flattened values so the update does
	 * not overwrite them.
	 */
	protected int update(Object model, String[] values, String... columns){
		String tableName = getTableName(model);
		if (tableName == null) {
			return -1;
		}
		StringBuilder whereClause = new StringBuilder();
		ContentValues cValues = null;
		String[] whereArgs = new String[columns.length];

		cValues = toContentValues(model);

		for(int i=0; i<columns.length; i++){
			if(i > 0){
				whereClause.append(" AND ");
			}
			whereClause.append(columns[i]).append("=?");
			whereArgs[i] = values[i];
			cValues.remove(columns[i]);
		}
		SQLiteWritableDatabase db = getWritableDatabase();
		int l = db.update(tableName, cValues, whereClause.toString(), whereArgs);
		for(int i=0; i<columns.length; i++){
			cValues.put(columns[i], whereArgs[i]);
		}
		return l;
	}

	protected int updateObject(String userId, Object model, String... columns) {
		String tableName = getTableName(model);
		if (tableName == null) {
			return -1;
		}
		return update(userId, tableName, toContentValues(model), columns);
	}

	protected void insertOrUpdate(String table, ContentValues values, String... columns) {
		insertOrUpdate(null, table, values, columns);
	}

	/**
	 * Updates first, and inserts the same values only when no row matched; the insert still
	 * carries the key columns because update restores them.
	 */
	protected void insertOrUpdate(String userId, String table, ContentValues values, String... columns) {
		try {
			lock.lock();
			int count = update(userId, table, values, columns);
			if (count == 0) {
				insert(userId, table, values);
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Returns the number of rows updated, or 0 when the row was inserted instead, whatever the
	 * insert returned.
	 */
	protected int insertOrUpdate(String table, Object object, String... columns) {
		try {
			lock.lock();
			int count = update(table, object, columns);
			if (count != 0) {
				return count;
			}
			insert(table, object);
		} finally {
			lock.unlock();
		}
		return 0;
	}

	protected int insertOrUpdate(String userId, String tableName, Object object, String... columns) {
		try {
			lock.lock();
			int count = update(userId, tableName, object, columns);
			if (count != 0) {
				return count;
			}
			insert(userId, tableName, object);
		} finally {
			lock.unlock();
		}
		return 0;
	}

	protected void insertOrUpdateObject(String userId, Object object, String... columns) {
		try {
			lock.lock();
			int count = updateObject(userId, object, columns);
			if (count == 0) {
				insertObject(userId, object);
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Unlike the other insertOrUpdate variants, this one runs without taking the instance lock.
	 */
	protected void insertOrUpdate(Object object, String... columns) {
		int count = update(object, columns);
		if (count == 0) {
			insert(object);
		}
	}

	protected String getTableName(Object object) {
		Class<?> clazz = object.getClass();
		PersistenceTable table = clazz.getAnnotation(PersistenceTable.class);
		if (table == null) {
			return null;
		}
		String tableName = table.value();
		if (tableName.isEmpty()) {
			tableName = clazz.getSimpleName();
		}
		return tableName;
	}

	/**
	 * setTransactionSuccessful is reached only if the runnable returns normally. An exception is
	 * logged and rethrown once the transaction has rolled back, so the caller learns that the work
	 * failed. The handle is closed once the transaction ends.
	 */
	protected void runInTransaction(Runnable runnable) {
		SQLiteWritableDatabase database = getWritableDatabase();
		try {
			database.beginTransaction();
			runnable.run();
			database.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("XKBaseSQLiteSupport", "runInTransaction", e);
			throw e;
		} finally {
			database.endTransaction();
			database.close();
		}
	}

	protected enum DatabaseCategory {
		COMMON, USER
	}

	/**
	 * UUID.randomUUID gives 36 characters including 4 hyphens, so removing them leaves a
	 * 32-character hex string.
	 */
	protected String randomUUID() {
		return UUID.randomUUID().toString().replaceAll("\\-", "");
	}
}
