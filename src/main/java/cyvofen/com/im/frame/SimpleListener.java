/*
 * Adapts one reflected method to four Android click and list listener interfaces. Every callback
 * forwards its own arguments to that method, invoked on the Finder object, so the method's
 * parameter list must match the callback it is bound to.
 */
package cyvofen.com.im.frame;

import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Method;

import cyvofen.com.im.util.XKBaseApplication;

/**
 * 简单的监听器封装
 * 
 */
public class SimpleListener implements View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	
	private final Method method;
	private final XKBaseApplication.Finder finder;
	
	public SimpleListener(XKBaseApplication.Finder finder, Method method) {
		this.method = method;
		this.finder = finder;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return invokeAsBoolean(parent, view, position, id);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		invoke(parent, view, position, id);
	}

	@Override
	public boolean onLongClick(View v) {
		return invokeAsBoolean(v);
	}

	@Override
	public void onClick(View v) {
		invoke(v);
	}

	private boolean invokeAsBoolean(Object... args) {
		// A Boolean result keeps its value. Any other result, including the null from a failed
		// call, parses to false, so the long click is then not consumed.
		return Boolean.parseBoolean(String.valueOf(invoke(args)));
	}

	private Object invoke(Object... args) {
		try {
			method.setAccessible(true);
			// setAccessible allows private handler methods to be called. Any reflection or handler
			// exception is printed and turns into null.
			return method.invoke(finder, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
