package com.ibm.nzna.shared.db;

/**
 * Register with addDatabaseSystemListener and remove with removeDatabaseSystemListener.
 * DatabaseDlg keeps its lists current from these calls.
 */
public interface DatabaseSystemListener {

	/**
	 * <P>To recieve any of the DatabaseSystemListener notifications, the
	 * application must <pre>addDatabaseSystemListener(DatabaseSystemListener listener)</pre>
	 * followed by <pre>removeDatabaseSystemListener(DatabaseSystemListener listener)</pre>
	 * when the DatabaseSystemListener is no longer needed to be updated.
	 */

/********** new Database methods (Connect / disconnect) **********/
	public void databaseAdded(Database database);
	public void databaseRemoved(Database database);

/********** new SQLMethod methods (Execute / finish) **********/
	public void methodAdded(Database database, SQLMethod method);
	/**
	 * database is the connection the method ran on.
	 */
	public void methodRemoved(Database database, SQLMethod method);

}
