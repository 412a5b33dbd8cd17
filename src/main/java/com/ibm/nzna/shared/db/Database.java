package com.ibm.nzna.shared.db;

import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.gui.MultiListSort;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * <P>The Database Class<br>
 * Defines a database Class for the Database system to use.<br>
 * See DatabaseSystem for code and overview documentation.
 */
public class Database extends DatabaseDefinition implements Runnable, MultiListRow {

	private Connection connection = null;
	private boolean connected = false;	// True if the Database Connetion is open
	private boolean secondaryConnection = false;	// True if this is a Secondary connection to the database.
	private boolean busy = false;	// True if thr Database is in use by an SQLMethod.

	/**
	 * Started at most once, for a primary connection with auto-disconnect on. The null check keeps
	 * reconnects from starting a second thread.
	 */
	private Thread idleThread = null;
	private boolean continueIdleThread = true;

    // websphere related items.
    private DataSource dataSource = null;
    private Context context = null;

	/**
	 * useAppDriver is set first because setName, setServer and setPort each rebuild url from it.
	 */
	public Database(int databaseId, String name, String server, String port, boolean useAppDriver) {
		this.useAppDriver = useAppDriver;	// This determines what kind of URL to use.
		this.databaseId = databaseId;
		setName(name);
		setServer(server);
		setPort(port);
	}


	/**
	 * Constructor to initialize the database properties to the database id and an existing connection
	 * @param databaseId                int id to set for this database.
	 * @param connection                Connection to set for this database.
	 */
	public Database(int databaseId, java.sql.Connection connection) {
		// Wraps a connection opened elsewhere. url stays null and connected stays false, so
		// getConnected() reports false and disconnect() does not close this connection.
		this.databaseId = databaseId;
		this.connection = connection;
	}

	/**
	 * Disconnects first, then clears the loop flag and interrupts the idle thread. This wakes
	 * run() from its sleep so it sees the flag and exits. Any Throwable is ignored.
	 */
	protected void shutdown() {
		try {
			disconnect();
			continueIdleThread = false;
			interruptIdleThread();
		} catch (Throwable t) {
			;	// ignore
		}
	}


        /**
         * Initial Connection to the database
         * @param  secondaryConnection - is it a secondary connection
         * @return success or failure
         * @throws Exception - throws any exception as necessary
         */
	protected boolean connect(boolean secondaryConnection) throws Exception {
        // With useWebSphere set, the connection comes from a DataSource looked up by this
        // database's name, and url is not used. Otherwise DriverManager opens url. The return
        // value is the connected flag.
        if (isUseWebSphere()) {

            try {
                Hashtable parms = new Hashtable();
                parms.put(Context.INITIAL_CONTEXT_FACTORY, DB_CONTEXT_FACTORY);
                parms.put(Context.PROVIDER_URL, DB_PROVIDER_URL);
                if (context != null) {
                    try {
                        context.close();
                    } catch (NamingException closeException) {
                        ;	// ignore
                    }
                }
                context = new InitialContext(parms);
                // lookup the criteria specified for the datasource in WAS
                dataSource = (DataSource)context.lookup(this.getName());

                // dataSource.getConnection is now the equivalent of what used to be done before as
                // DriverManager.getConnection(url, userId, password);
                Connection conn = dataSource.getConnection();
               
                connection = conn;
                connected = true;

                if (connected && DatabaseSystem.getAutoDisconnect() && !secondaryConnection && idleThread == null) {
						idleThread = new Thread(this);
						idleThread.setPriority(Thread.MIN_PRIORITY);
						idleThread.start();
                }
            } catch(NamingException ne) {
                // Naming failures are logged, not thrown.
                if (LogSystem.getInstance() != null) {
                        LogSystem.log(LogSystem.LOG_SEVERE, ne, false);
                }
            } finally {
				// Any failed attempt clears busy so this Database is not left marked as in use.
				if (connected != true) {
					setBusy(false);
				}
			}

        } else {

            // With no url nothing is attempted and the current connected value is returned.
            if (url != null) {
                this.secondaryConnection = secondaryConnection;
                if (LogSystem.getInstance() != null) {
                        // Only the password length is logged, never the password itself.
                        LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("Connecting to ").append(url).append("\n")
                            .append("   User ").append(userId).append("\n")
                            .append("   Password is ").append(password.length())
                            .append(" characters long.\n")
                            .append("   Secondary Connection:").append(secondaryConnection)
                            .toString());
                }
                try {
                        // Reset before the attempt, so a thrown getConnection leaves connected
                        // false and the finally block clears busy.
                        connected = false;
                        connection = DriverManager.getConnection(url, userId, password);
                        connected = (connection != null);

                        // Secondary connections never get an idle thread, so only the primary is
                        // auto-disconnected.
                        if (connected && DatabaseSystem.getAutoDisconnect() && !secondaryConnection && idleThread == null) {
                                idleThread = new Thread(this);
                                idleThread.setPriority(Thread.MIN_PRIORITY);
                                idleThread.start();
                        }
                } catch (Exception e) {
                        e.toString();
                        if (LogSystem.getInstance() != null) {
                                LogSystem.log(LogSystem.LOG_SEVERE, e, false);
                        }
                } finally {
							if (connected != true) {
									setBusy(false);
							}
					   }
				}
		}
		return connected;
	}
	
	/**
	 * With no connection yet this is a full connect(). Otherwise a new connection always comes
	 * from DriverManager and url, even when useWebSphere is set. Unlike connect(), failures are
	 * rethrown here.
	 */
	public void reconnect() throws Exception {
		if (connection == null) {
			connect(getSecondaryConnection());
		} else {
			if (LogSystem.getInstance() != null) {
				LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("Connecting to ").append(url).append("\n")
					.append("   User ").append(userId).append("\n")
					.append("   Password is ").append(password.length())
					.append(" characters long.\n")
					.append("   Secondary Connection:").append(secondaryConnection)
					.toString());
			}
			try {
				connection = DriverManager.getConnection(url, userId, password);
				connected = (connection != null);

				if (connected && DatabaseSystem.getAutoDisconnect() && !secondaryConnection && idleThread == null) {
						idleThread = new Thread(this);
						idleThread.setPriority(Thread.MIN_PRIORITY);
						idleThread.start();
				}
			} catch (Exception e) {
				e.toString();
				if (LogSystem.getInstance() != null) {
					LogSystem.log(LogSystem.LOG_SEVERE, e, false);
				}
				throw e;
			} finally {
				if (connected != true) {
					setBusy(false);
				}
			}
		}
	}
	
    /**
     * Release JDBC system resources.
     */
    protected void disconnect() {
        // Closes only when connected. A failed close is logged, and connected and busy are still
        // reset.
        if (getConnected()) {
            try {
                if (LogSystem.getInstance() != null) {
                    LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("Disconnecting From Database ").append(name).append("  on server ").append(server).toString());
                }
                connection.close();
            } catch (Exception e) {
                if (LogSystem.getInstance() != null) {
                    LogSystem.log(LogSystem.LOG_SEVERE, e, false);
                }
            }
            connected = false;
            setBusy(false);
        }
    }

	public boolean getConnected() { return connected; }
	public boolean getSecondaryConnection() { return secondaryConnection; }
	protected void setSecondaryConnection(boolean secondaryConnection) { this.secondaryConnection = secondaryConnection; }
	protected void setBusy(boolean busy) { this.busy = busy; }
	public boolean getBusy() { return busy; }


	/**
	 * Implementation of the MultiListRow interface.
	 * Gets the column data for a specified column to display
	 * @param column
	 * @return           Object containing the data found in the specified column
	 */
	public Object getColumnData(int column) {
		Object retObj = null;
		switch (column) {	// This index is 0 based, so set it to 0 for the first column (at least).
			case 0:
				retObj = connected ? "Connected" : "Disconnected";
				break;
			case 1:
				retObj = name;
				break;
			case 2:
				retObj = server;
				break;
			case 3:
				retObj = port;
				break;
			case 4:
				// busy is shown as "true" or "false".
				retObj = new StringBuffer("").append(busy).toString();
				break;
			case 5:
				retObj = new StringBuffer("").append(secondaryConnection).toString();
				break;
		}
		return retObj;
	}
	/**
	 * Every column compares the other row to this one: boolean columns count true as greater, and
	 * text columns give the reverse of name.compareTo(other.name). A row that is not a Database
	 * compares as 0.
	 */
	public int compareTo(MultiListSort object, int column) {
		int rc = 0;
		if (object instanceof Database) {
			Database database = (Database)object;
			switch (column) {
				case 0:
					rc = (database.connected ? 1 : 0) - (connected ? 1 : 0);
					break;
				case 1:
					rc = database.name.compareTo(name);
					break;
				case 2:
					rc = database.server.compareTo(server);
					break;
				case 3:
					rc = database.port.compareTo(port);
					break;
				case 4:
					rc = (database.busy ? 1 : 0) - (busy ? 1 : 0);
					break;
				case 5:
					rc = (database.secondaryConnection ? 1 : 0) - (secondaryConnection ? 1 : 0);
					break;
			}
		}
		return rc;
	}

	protected Connection getConnection() { return connection; }

	/**
	 * Equal on databaseId and the secondary flag only, so a primary and a secondary connection to
	 * the same id are distinct.
	 */
	public boolean equals(Object compareObject) {
		boolean rc = false;
		if (compareObject instanceof Database) {
			Database database = (Database)compareObject;
			if (database.databaseId == databaseId && database.secondaryConnection == secondaryConnection) {
				rc = true;
			}
		}
		return rc;
	}


	/**
	 * A failed commit is thrown on to the caller, SQLMethod.close, which logs it.
	 */
	protected void commit() throws Exception {
		connection.commit();
	}

	/**
	 * Disconnects itself when it is not being used
	 */
	public void run() {
		// The loop ends when shutdown clears continueIdleThread or when auto-disconnect is turned
		// off.
		while (continueIdleThread && DatabaseSystem.getAutoDisconnect()) {
			try {
				Thread.sleep(300000L);
				// Sleep for 5 minutes, then check for activity.
				if (DatabaseSystem.getAutoDisconnect() && connected && !busy) {
					// An interrupt ends the sleep early. The exception is ignored and the loop
					// conditions are checked again.
					DatabaseSystem.disconnect(this);
				}
			} catch (Exception e) {}
		}
	}

	protected void interruptIdleThread() {
		if (idleThread != null) {
			idleThread.interrupt();
		}
	}

	public boolean isSecondaryConnection(){
		return secondaryConnection;
	}
}
