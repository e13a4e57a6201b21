/*
 * Serves as the Android Application and as an annotation-driven injector. init walks an object's
 * class chain, filling fields with string resources, views, system services and service supports,
 * and binds annotated methods to views as listeners. Each support class is created once and cached
 * in a static map, so all injected fields share it. Supports that implement XKSynchronizeService
 * can be gathered into a list so listeners can be added or removed as a group. The injection
 * helpers read the instance that onCreate stores, so injection must run after onCreate. onCreate
 * also loads config.properties; the class caches one avatar bitmap and hands out SQLite helpers
 * built from the SQLS steps.
 */
package cyvofen.com.im.util;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import cyvofen.com.im.frame.InjectSystemService;
import cyvofen.com.im.frame.ListenerInject;
import cyvofen.com.im.frame.ServiceInject;
import cyvofen.com.im.frame.SimpleListener;
import cyvofen.com.im.frame.StringInject;
import cyvofen.com.im.frame.ViewInject;
import cyvofen.com.im.sql.sqlSupport.XKSyncEntity;
import cyvofen.com.im.thrift.XKBaseServiceSupport;
import cyvofen.com.im.thrift.XKBaseThriftSupport;
import cyvofen.com.im.thrift.annotation.ServiceSupport;
import cyvofen.com.im.util.XKSynchronizeService.CommitListener;
import cyvofen.com.im.util.XKSynchronizeService.UpdateListener;

public class XKBaseApplication extends Application {

	/**
	 * Shorthand for init with no list, so the service supports it injects are not collected.
	 */
	public static void init(Finder finder, Class<?> targetClass) {
		init(finder, targetClass, null);
	}
	
	/**
	 * Adds the listener to each XKSynchronizeService in ssList, as update listener, commit
	 * listener or both when it implements both interfaces. Other entries are skipped, and a
	 * listener of neither type does nothing.
	 */
	public static void installSyncListener(Object listener, List<XKBaseServiceSupport> ssList) {
		if (listener instanceof UpdateListener) {
			UpdateListener updateListener = (UpdateListener) listener;
			for (XKBaseServiceSupport support : ssList) {
				if (!(support instanceof XKSynchronizeService)) {
					continue;
				}
				XKSynchronizeService ss = (XKSynchronizeService) support;
				ss.addUpdateListener(updateListener);
			}
		}
		if (listener instanceof CommitListener) {
			CommitListener commitListener = (CommitListener) listener;
			for (XKBaseServiceSupport support : ssList) {
				if (!(support instanceof XKSynchronizeService)) {
					continue;
				}
				XKSynchronizeService ss = (XKSynchronizeService) support;
				ss.addCommitListener(commitListener);
			}
		}
	}

	/**
	 * Mirrors installSyncListener, removing the listener from the same sync services in the given
	 * list.
	 */
	public static void unstallSyncListener(Object listener, List<XKBaseServiceSupport> ssList) {
		if (listener instanceof UpdateListener) {
			UpdateListener updateListener = (UpdateListener) listener;
			for (XKBaseServiceSupport support : ssList) {
				if (!(support instanceof XKSynchronizeService)) {
					continue;
				}
				XKSynchronizeService ss = (XKSynchronizeService) support;
				ss.removeUpdateListener(updateListener);
			}
		}
		if (listener instanceof CommitListener) {
			CommitListener commitListener = (CommitListener) listener;
			for (XKBaseServiceSupport support : ssList) {
				if (!(support instanceof XKSynchronizeService)) {
					continue;
				}
				XKSynchronizeService ss = (XKSynchronizeService) support;
				ss.removeCommitListener(commitListener);
			}
		}
	}
	
	/**
	 * Walks from finder's runtime class up through its superclasses, stopping before targetClass,
	 * so members declared in targetClass and above are not injected. targetClass must be on that
	 * chain, otherwise the walk passes Object and reaches null. In each class, fields are filled
	 * before listener methods are bound.
	 */
	public static void init(Finder finder, Class<?> targetClass, List<XKBaseServiceSupport> ssList) {
		Class<?> clazz = finder.getClass();
		while (clazz != targetClass) {
			fieldInject(finder, clazz, ssList);
			methodInject(finder, clazz);
			clazz = clazz.getSuperclass();
		}
	}

	/**
	 * Scans every class of finder except Object and fills only ServiceInject fields, without
	 * collecting sync services.
	 */
	public static void initService(Object finder) {
		initService(finder, Object.class, null);
	}
	
	/**
	 * Handles only ServiceInject, so finder need not be a Finder. Supports that implement
	 * XKSynchronizeService are appended to ssList when it is non-null.
	 */
	public static void initService(Object finder, Class<?> targetClass, List<XKSynchronizeService> ssList) {
		Class<?> clazz = finder.getClass();
		while (clazz != targetClass) {
			Field[] fields = clazz.getDeclaredFields();
			if (fields == null || fields.length == 0) {
				clazz = clazz.getSuperclass();
				continue;
			}
			for (Field field : fields) {
				Annotation[] annotations = field.getAnnotations();
				for (Annotation annotation : annotations) {
					if (annotation instanceof ServiceInject) {
						initSyncServiceInject(finder, field, (ServiceInject) annotation, ssList);
					}
				}
			}
			clazz = clazz.getSuperclass();
		}
	}
	
	private static void methodInject(Finder finder, Class<?> clazz) {
		Method[] methods = clazz.getDeclaredMethods();
		if (methods == null || methods.length == 0) {
			return;
		}
		for (Method method : methods) {
			ListenerInject annotation = method.getAnnotation(ListenerInject.class);
			if (annotation != null) {
				// The view is looked up by the annotated id. The two item cases cast it to
				// AdapterView, so those ids must name an AdapterView.
				View view = finder.findViewById(annotation.viewId());
				switch (annotation.listenerType()) {
				case ON_CLICK:
					view.setOnClickListener(new SimpleListener(finder, method));
					break;
				case ON_LONG_CLICK:
					view.setOnLongClickListener(new SimpleListener(finder,method));
					break;
				case ON_ITEM_CLICK:
					((AdapterView<?>) view).setOnItemClickListener(new SimpleListener(finder, method));
					break;
				case ON_ITEM_LONG_CLICK:
					((AdapterView<?>) view).setOnItemLongClickListener(new SimpleListener(finder, method));
					break;
				default:
					break;
				}
			}
		}
	}

	private static void fieldInject(Finder finder, Class<?> clazz, List<XKBaseServiceSupport> ssList) {
		Field[] fields = clazz.getDeclaredFields();
		if (fields == null || fields.length == 0) {
			return;
		}
		for (Field field : fields) {
			Annotation[] annotations = field.getAnnotations();
			for (Annotation annotation : annotations) {
				// Each known annotation goes to its own handler, and a field with none of them is
				// left unchanged.
				if (annotation instanceof StringInject) {
					initStringInject(finder, field, (StringInject) annotation);
				} else if (annotation instanceof ViewInject) {
					initViewInject(finder, field, (ViewInject) annotation);
				} else if (annotation instanceof ServiceInject) {
					initServiceInject(finder, field, (ServiceInject) annotation, ssList);
				} else if (annotation instanceof InjectSystemService) {
					initSystemService(finder, field, (InjectSystemService) annotation);
				}
			}
		}
	}

	private static void initStringInject(Finder finder, Field field, StringInject annotation) {
		// Only String fields are filled. The annotation value is a string resource id read through
		// the application instance, which onCreate must already have set.
		if (String.class.equals(field.getType())) {
			String str = getInstance().getResources().getString( annotation.value());
			try {
				field.setAccessible(true);
				field.set(finder, str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static void initSystemService(Finder finder, Field field, InjectSystemService annotation) {
		String name = annotation.value();
		// An empty name falls back to the field name, so a field named audio requests
		// getSystemService("audio").
		if (name.equals(""))
			name = field.getName();
		try {
			field.setAccessible(true);
			Object systemService = getInstance().getSystemService(name);
			field.set(finder, systemService);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void initViewInject(Finder finder, Field field,
			ViewInject annotation) {
		int id = annotation.value();
		// -1 means no id was given. The id is then looked up by field name among the app's "id"
		// resources, and getIdentifier yields 0 when no such name exists.
		if (id == -1) {
			String name = field.getName();
			id = xkApplication.getResources().getIdentifier(name, "id", xkApplication.getPackageName());
		}

		try {
			field.setAccessible(true);
			field.set(finder, finder.findViewById(id));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void initSyncServiceInject(Object finder, Field field, ServiceInject annotation, List<XKSynchronizeService> ssList) { 
		// Injects with a null list, then adds the support to ssList only when the list is given
		// and the support implements XKSynchronizeService.
		XKBaseServiceSupport support = initServiceInject(finder, field, annotation, null);
		if (ssList == null) {
			return;
		}
		if (!(support instanceof XKSynchronizeService)) {
			return;
		}
		XKSynchronizeService ss = (XKSynchronizeService) support;
		ssList.add(ss);
	}
	
	private static XKBaseServiceSupport initServiceInject(Object finder, Field field, ServiceInject annotation, List<XKBaseServiceSupport> ssList) {
		Class<?> fieldType = field.getType();
		// The field's declared type must carry ServiceSupport, otherwise the field is left
		// unchanged and null is returned.
		ServiceSupport si = fieldType.getAnnotation(ServiceSupport.class);
		if (si == null) {
			return null;
		}
		try {
			field.setAccessible(true);
			// The support comes from the shared cache, so every field whose type names the same
			// support class gets the same instance. The contains check keeps that instance from
			// appearing twice in ssList.
			XKBaseServiceSupport support = XKBaseApplication.getSupport(si);
			if (ssList != null) {
				if (!ssList.contains(support)) {
					ssList.add(support);
				}
			}
			field.set(finder, support);
			return support;
		} catch (Exception e) {
			// Any failure while creating or assigning is logged, and the method returns null.
			Log.e("initServiceInject", e.getMessage());
		}
		return null;
	}

	private static XKBaseServiceSupport getSupport(ServiceSupport ss) throws InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// Lazily creates one support per class, keyed by class name; newInstance needs an
		// accessible no-argument constructor.
		String key = ss.support().getName();
		XKBaseServiceSupport support = supportMap.get(key);
		if (support == null) {
			support = (XKBaseServiceSupport) ss.support().newInstance();
			supportMap.put(key, support);
		}
		return support;
	}
	
	/**
	 * Anything that can resolve a view id, so init can inject views and bind listeners into it.
	 */
	public static interface Finder {

		public abstract View findViewById(int id);
	}

	/**
	 * 缓存 用户头像的数据
	 */
	private static String userAvatarBitmapUrl;
	private static Bitmap userAvatarBitmap;
	
	/**
	 * 清空缓存
	 */
	public static void emptyCacheAvatar() {
		userAvatarBitmap = null;
		userAvatarBitmapUrl = null;
	}
	
	/**
	 * 缓存的头像
	 */
	public static void setCacheAvatar(Bitmap bitmap, String avatarUrl) {
		// TextUtils.equals also treats two nulls as equal. So after emptyCacheAvatar a call with a
		// null URL stores nothing, and a new bitmap for the already cached URL is ignored too.
		if (TextUtils.equals(avatarUrl, userAvatarBitmapUrl)) {
			Log.e("XKBaseApplication", "setCacheAvatar error 地址相同");
			return;
		}
		
		userAvatarBitmap = bitmap;
		userAvatarBitmapUrl = avatarUrl;
	}
	
	/**
	 * Helpers cached per key by getSQLiteOpenHelper, held per application instance.
	 */
	protected Map<String, SQLiteOpenHelper> sqliteOpenHelperMap = new HashMap<String, SQLiteOpenHelper>();
	
	/**
	 * 修改数据库，注销APK开发者请在这里加sql语句,每次加一个数组。每记录一次sql语句更新一次本地版本号
	 */
	protected static String[][] SQLS = { { "CREATE TABLE IF NOT EXISTS cloud_sync_operation(tableName varchar,recordId varchar,operationType varchar,opeartionTime varchar)"
		, "CREATE TABLE XKConsultantTable(doctorId varchar," + "doctorName varchar," + "figureUrl varchar,"
			+ "hospitalId varchar," + "hospitalName varchar," + "departmentId varchar," + "departmentName varchar," + "jobTitle varchar,"
			+ "expertiseArea varchar," + "introduction varchar," + "mobileNum varchar," + "phoneNum varchar," + "caregiverType varchar)" }
			
		, {"ALTER TABLE XKConsultantTable ADD COLUMN sex varchar(16)"} };

	/**
	 * Returns null until onCreate has run.
	 */
	public static XKBaseApplication getInstance() {
		return xkApplication;
	}

	@Override
	public void onCreate() {
		// Set first so XKSyncEntity.init and any later injection can reach the instance.
		xkApplication = this;
		XKSyncEntity.init(this);
		String folder;
		String folderCache;
		try {
			InputStream is = getResources().getAssets().open("config.properties"); //$NON-NLS-1$
			try {
				CONFIG_PROPERTIES.load(is);
			} finally {
				is.close();
			}

			folder = CONFIG_PROPERTIES.getProperty("app.folder"); //$NON-NLS-1$
			folderCache = CONFIG_PROPERTIES.getProperty("app.folder.cache"); //$NON-NLS-1$
			CONFIG_PROPERTIES
					.getProperty("app.name.apk.update"); //$NON-NLS-1$
			CONFIG_PROPERTIES.getProperty("app.id"); //$NON-NLS-1$
		} catch (IOException e) {
			e.printStackTrace();
			// Used only when config.properties can't be read; CONFIG_PROPERTIES then stays empty,
			// so app.id below is null.
			folder = "/cyvofen/one.app/"; //$NON-NLS-1$
			folderCache = "/cyvofen/one.app/cache"; //$NON-NLS-1$
		}
		new File(Environment.getExternalStorageDirectory(), folder).getAbsolutePath();
		new File(Environment.getExternalStorageDirectory(), folderCache).getAbsolutePath();

		XKBaseThriftSupport.initBaseArgs(this, CONFIG_PROPERTIES.getProperty("app.id"));

		super.onCreate();
	}
	
	public AlertDialog getAlertDialog(Context context) {
		// Returns null here, so callers get a dialog only if a subclass overrides these getters.
		return null;
	}

	public AlertDialog.Builder getAlertDialogBuilder(Context context) {
		return null;
	}

	public ProgressDialog getProgressDialog(Context context) {
		return null;
	}

	/**
	 * Keeps one helper per key, created under the lock so concurrent callers share it. A null key
	 * opens the database named by the db.name property, and that helper is cached under the null
	 * key.
	 */
	public synchronized SQLiteOpenHelper getSQLiteOpenHelper(String tableName) {
		SQLiteOpenHelper instance = sqliteOpenHelperMap.get(tableName);
		if (instance != null) {
			return instance;
		}
		String dbName = tableName;
		if (dbName == null) {
			dbName = CONFIG_PROPERTIES.getProperty("db.name");
		}
		// The schema version equals the number of SQLS steps, currently 2.
		instance = new SQLiteOpenHelper(this, dbName, null, SQLS.length) {

			@Override
			public void onCreate(SQLiteDatabase db) {
				// A new database runs every step, starting from 0.
				onUpgrade(db, 0, SQLS.length);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
					int newVersion) {
				// Step i runs all statements in SQLS[i]. For example, upgrading from 1 to 2 runs
				// only the ALTER TABLE that adds sex, while a fresh install runs both steps.
				for (int i = oldVersion; i < newVersion; i++) {
					String[] smallVersion = SQLS[i];
					for (String sql : smallVersion) {
						db.execSQL(sql);
					}
				}
			}
		};
		sqliteOpenHelperMap.put(tableName, instance);
		return instance;
	}
	
	private static XKBaseApplication xkApplication;
	private static final Properties CONFIG_PROPERTIES = new Properties();
	
	/**
	 * Shared by all injection calls, and entries are never removed.
	 */
	private static Map<String, XKBaseServiceSupport> supportMap = new HashMap<String, XKBaseServiceSupport>();

	//---------------------------------内部调整-----------------------------------
	static {
		/**
		 * 将URL规则改为忽略大小写并重新编译
		 */
		Pattern p = Patterns.WEB_URL;
		try {
			// The pattern's flags are overwritten to exactly CASE_INSENSITIVE before its private
			// compile method is invoked. Any failure only prints the stack trace.
			Field f = Pattern.class.getDeclaredField("flags");
			f.setAccessible(true);
			f.set(p, Pattern.CASE_INSENSITIVE);
			
			Method c = Pattern.class.getDeclaredMethod("compile");
			c.setAccessible(true);
			c.invoke(p);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
