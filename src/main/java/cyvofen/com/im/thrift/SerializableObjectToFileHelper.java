/*
 * Saves Java-serialized objects as private files in the app's internal files directory and loads
 * them back by the same file name. It can also check whether such a file exists or delete it.
 * Reading a name that was never written returns null instead of failing. getInstance keeps one
 * static instance bound to the first Context it is given.
 */
package cyvofen.com.im.thrift;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializableObjectToFileHelper {

	private Context          context;
	private static SerializableObjectToFileHelper instance;

	public SerializableObjectToFileHelper(Context context) {

		this.context = context;
	}

	/**
	 * Later calls return the existing instance and ignore their Context argument.
	 */
	public static SerializableObjectToFileHelper getInstance(Context cx) {
		if (instance == null) {
			instance = new SerializableObjectToFileHelper(cx);
		}
		return instance;
	}

	// 将对象序列到文件
	public String ObjectOutputToFile(String fileName, Object object) {
		try {
			// A null or empty name writes nothing and returns "", which is the same result as an
			// IOException, so callers cannot tell the two apart.
			if (fileName != null && !fileName.isEmpty()) {
				FileOutputStream fOut = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				try {
					ObjectOutputStream oOut = new ObjectOutputStream(fOut);
					oOut.writeObject(object);
					// The object stream is closed first; if writeObject throws, the finally still
					// closes the file stream.
					oOut.close();
				} finally {
					fOut.close();
				}
				return fileName;
			} else {
				return "";
			}
		} catch (IOException e) {
			Log.e("ObjectOutputToFile", "IOException", e);
			return "";
		}
	}

	// 从文件中反列化对象
	public Object ObjectInputFromFile(String fileName) throws IOException, ClassNotFoundException {
		// A missing file returns null. A present but unreadable file throws IOException or
		// ClassNotFoundException to the caller.
		if (IsFileExist(fileName) == false) {
			return null;
		}
		FileInputStream fIn = context.openFileInput(fileName);
		try {
			ObjectInputStream oIn = new ObjectInputStream(fIn);
			Object b = oIn.readObject();
			oIn.close();
			return b;
		} finally {
			fIn.close();
		}
	}

	// 判断文件是否存在
	public boolean IsFileExist(String fileName) {
		File f = null;
		// Builds the same path that openFileOutput writes to: the files directory plus the name.
		String path = context.getFilesDir().getAbsolutePath() + File.separator + fileName;
		f = new File(path);
		return f.exists();
	}

	// 如果文件存在删除
	public void deletExistFile(String fileName) {
		File f = null;
		String path = context.getFilesDir().getAbsolutePath() + File.separator + fileName;
		f = new File(path);
		if (f.exists()) {
			// The result of delete is ignored, so a delete that fails goes unreported.
			f.delete();
		}
	}
}
