/*
 * Receives status changes for a Database; the constants 1 to 7 are the statusType values passed
 * in.
 */
package com.ibm.nzna.shared.db;

public interface DatabaseStatusListener {

	public static final int DATABASE_STATUS_CONNECTING = 1;
	public static final int DATABASE_STATUS_CONNECTED = 2;
	public static final int DATABASE_STATUS_DISCONNECTING = 3;
	public static final int DATABASE_STATUS_DISCONNECTED = 4;
	public static final int DATABASE_STATUS_BUSY = 5;
	public static final int DATABASE_STATUS_FREE = 6;
	public static final int DATABASE_STATUS_UNAVAILABLE = 7;

	/**
	 * DatabaseStatusNotify calls this on one background thread, in queued order.
	 */
	public void databaseStatusChange(int statusType, Database database);
}
