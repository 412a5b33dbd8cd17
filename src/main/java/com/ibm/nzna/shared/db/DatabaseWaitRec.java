package com.ibm.nzna.shared.db;

import com.ibm.nzna.shared.util.LogSystem;

/**
 * <P>The Database Wait Record<br>
 * Defines a Database Wait Record for the Database system to use.<br>
 * See DatabaseSystem for code and overview documentation.
 */
public class DatabaseWaitRec {

	private int databaseId = 0;
	private Database databaseReady = null;
	private Thread thread = null;

	protected DatabaseWaitRec(int databaseId) {
		this.databaseId = databaseId;
	}

	/**
	 * Blocks up to 60 seconds. Only an interrupt from databaseReady returns a Database; a timeout
	 * returns null. thread is recorded before registering so databaseReady always has a thread to
	 * interrupt.
	 */
	protected synchronized Database getDatabase() {
		Database database = null;
		LogSystem.log(LogSystem.LOG_INFORMATION, new StringBuffer(Thread.currentThread().getName()).append("  Waiting For database Connection").toString());
		try {
			thread = Thread.currentThread();
			DatabaseSystem.addDatabaseWaitRec(this);
			// Wait for 60 seconds before timeing out.
			// That should be enough time for a database to get free.
			Thread.sleep(60000L);
			LogSystem.log(LogSystem.LOG_SEVERE, new StringBuffer(Thread.currentThread().getName()).append("  Thread TIMED OUT!").toString());
		} catch (InterruptedException e) {
			// Any interrupt takes whatever databaseReady holds, which is null if the interrupt
			// came from elsewhere.
			database = databaseReady;
			LogSystem.log(LogSystem.LOG_INFORMATION, new StringBuffer(Thread.currentThread().getName()).append("  Thread was interrupted. Database Connection Done Waiting. Good:").append(database != null).toString());
		}
		return database;
	}

	/**
	 * The value is stored before the interrupt, so the waiting thread sees it once it detects the
	 * interrupt.
	 */
	protected void databaseReady(Database database) {
		databaseReady = database;
		if (databaseReady == null) {
			LogSystem.log(LogSystem.LOG_SEVERE, new StringBuffer(Thread.currentThread().getName()).append("  ***\n***\n*** Sent a NULL!\n***\n***\n***").toString());
		} else {
			LogSystem.log(LogSystem.LOG_INFORMATION, new StringBuffer(Thread.currentThread().getName()).append("  The database sent us a good one!").toString());
		}
		thread.interrupt();
	}

	public int getDatabaseId() { return databaseId; }
}
