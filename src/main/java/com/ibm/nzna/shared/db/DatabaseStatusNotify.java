package com.ibm.nzna.shared.db;

import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DatabaseStatusNotify implements Runnable {

	private static final ThreadPoolExecutor notifier = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
	private Vector statusListenerVec = null;
	private int statusType = 0;
	private Database database = null;

	/**
	 * <P>The Database Status Notify Class<br>
	 * This is an attempt to make the status update calls asynchronous.<br>
	 * Check the DatabaseSystem for code and overview documentation.
	 * @param statusType int type of status update to send to objects.
	 * @param database Database that is sending the status update.
	 * @param statusListenerVec Vector of DatabaseStatusListener instances.
	 *
	 */
	public DatabaseStatusNotify(int statusType, Database database, Vector statusListenerVec) {
		// Each notification is queued, in order, to one background thread, so the caller never waits on listeners.
		// Listeners run on that background thread.
		this.statusType = statusType;
		this.database = database;
		this.statusListenerVec = statusListenerVec;
		notifier.execute(this);
	}

	public void run() {
		if (statusListenerVec != null) {
			// Size is read once, and listeners are called in vector order.
			int size = statusListenerVec.size();
			for (int i = 0; i < size; i++) {
				((DatabaseStatusListener)statusListenerVec.elementAt(i)).databaseStatusChange(statusType, database);
			}
		}
	}
}
