/*
 * Base activity that, after every setContentView overload, passes this instance,
 * XKBaseActivity.class and its serviceList to XKBaseApplication.init and installSyncListener.
 * onDestroy later passes the same list to unstallSyncListener. It also gives subclasses a shared
 * five-thread pool and a main-thread Handler.
 */
package cyvofen.com.im.frame;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cyvofen.com.im.BaseActivity;
import cyvofen.com.im.thrift.XKBaseServiceSupport;
import cyvofen.com.im.util.XKBaseApplication;

public class XKBaseActivity extends BaseActivity implements XKBaseApplication.Finder {

	/**
	 * Static, so every activity instance submits to the same five threads.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(5);
	
	/**
	 * Each instance keeps its own list and passes it to every XKBaseApplication call it makes.
	 */
	private final List<XKBaseServiceSupport> serviceList = new ArrayList<XKBaseServiceSupport>();
	
	/**
	 * Handler() binds to the looper of the thread that loads this class, which must therefore have
	 * one.
	 */
	protected static final Handler HANDLER = new Handler(); // UI Handler
	
	public XKBaseActivity() {
	}
	
	
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		XKBaseApplication.init(this, XKBaseActivity.class, serviceList);
		XKBaseApplication.installSyncListener(this, serviceList);
	}
	public void setContentView(View view,ViewGroup.LayoutParams params) {
		super.setContentView(view,params);
		XKBaseApplication.init(this, XKBaseActivity.class, serviceList);
		XKBaseApplication.installSyncListener(this, serviceList);
	}
	
	public void setContentView(View view) {
		super.setContentView(view);
		XKBaseApplication.init(this, XKBaseActivity.class, serviceList);
		XKBaseApplication.installSyncListener(this, serviceList);
	}
	
	public void setContentView(int layoutId, int actionbarLayoutId) {
		super.setContentView(layoutId);
		XKBaseApplication.init(this, XKBaseActivity.class, serviceList);
		XKBaseApplication.installSyncListener(this, serviceList);
	}
	
	@Override
	protected void onDestroy () {
		super.onDestroy();
		// Runs after the superclass teardown, with the same list used when the listener was
		// installed.
		XKBaseApplication.unstallSyncListener(this, serviceList);
	}
	public ExecutorService getExecutor() {
		return executor;
	}
	@Override
	public View findViewById(int viewId) {
		return super.findViewById(viewId);
	}
}
