/*
 * Background thread that keeps calling NotificationService.connect until the service reports a
 * connection, stopThread is called or the thread is interrupted.
 */
package cyvofen.cpsc;

public class ReconnectionThread extends Thread {

	private volatile boolean done = false;

	private final NotificationService xmppManager;

	private int waiting;

	public ReconnectionThread(NotificationService xmppManager) {
		this.xmppManager = xmppManager;
		this.waiting = 0;
	}

	/**
	 * done is checked again after each sleep, so a stop during the wait skips the attempt. connect
	 * only queues a login, so its result shows on a later pass.
	 */
	public void run() {
		try {
			while (!done && !xmppManager.isConnected()) {
				Thread.sleep(waiting() * 1000);
				if (done)
					break;
				xmppManager.connect();
				waiting++;
			}
		} catch (InterruptedException e) {
		}
		// Set on every exit, including an interrupt, so isDone reports that the thread has
		// finished.
		done = true;
	}

	public void stopThread() {
		this.done = true;
	}

	public boolean isDone() {
		return done;
	}

	// the computed back-off values are discarded; the delay is always 15 seconds
	private int waiting() {
		if (waiting < 1) {
			double d = Math.random();
		}
		if (waiting >= 1 && waiting < 10) {
			double d = Math.pow(2, waiting + 1);
		}
		if (waiting >= 10) {
			double d = Math.pow(2, 10);
		}
		return 15;
	}

}
