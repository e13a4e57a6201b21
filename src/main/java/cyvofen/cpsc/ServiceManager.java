/*
 * Lazily created process-wide singleton that starts and stops NotificationService through an
 * intent restricted to the caller's package.
 */
package cyvofen.cpsc;

import android.content.Context;
import android.content.Intent;

public final class ServiceManager {
	private static ServiceManager serviceManager;

	private Context context;

	public static ServiceManager getInstance(Context context) {

		// The first context passed is kept; later calls ignore their argument.
		if (serviceManager == null) {
			serviceManager = new ServiceManager(context);
		}

		return serviceManager;
	}

	ServiceManager(Context context) {
		this.context = context;
		// Registers itself as the singleton, so a direct construction replaces the instance
		// getInstance returns.
		serviceManager = this;
	}

	/**
	 * The start runs on a new thread, so IS_CPS_SERVICE_RUN becomes true only after this method
	 * has returned.
	 */
	public void startService() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Intent intent = NotificationService.getIntent();
				intent.setPackage(context.getPackageName());
				context.startService(intent);
				NotificationConstants.IS_CPS_SERVICE_RUN = true;
			}
		}).start();
	}

	public void stopService() {
		Intent intent = NotificationService.getIntent();
		// 必须声明 Service 的 package
		intent.setPackage(context.getPackageName());
		context.stopService(intent);
		NotificationConstants.IS_CPS_SERVICE_RUN = false;
	}
}
