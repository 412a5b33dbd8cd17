/*
 * Holds the connection settings for one database and keeps a JDBC URL in step with them: each call
 * to setName, setServer or setPort rebuilds url through setURL. The URL form depends on
 * useAppDriver, which setURL reads at call time, so it must be set before those setters run.
 * Subclasses read these protected fields directly when opening a connection.
 */
package com.ibm.nzna.shared.db;

/**
 * <P>The Database Definition<br>
 * Defines the database properties for the Database system to use.<br>
 * See DatabaseSystem for code and overview documentation.
 */
public class DatabaseDefinition {

	/**
	 * Used by Database to build the JNDI InitialContext when useWebSphere is true; the plain JDBC
	 * path does not use these.
	 */
	protected static final String DB_CONTEXT_FACTORY = "com.ibm.websphere.naming.WsnInitialContextFactory";
	protected static final String DB_PROVIDER_URL = "iiop:///";    

	protected String name = null;
	protected String server = null;
	protected String port = null;
	protected String url = null;
	protected String userId = null;
	protected String password = null;
	protected int databaseId = 0;
	protected boolean useAppDriver = false;//Used to decide what kind of jdbc URL to use

	protected boolean useWebSphere = false;

	public void setName(String name) {
		this.name = name;
		setURL();
	}
	public String getName() { return name;	}
	protected void setServer(String server) {
		this.server = server;
		setURL();
	}
	protected String getServer() { return server; }
	protected void setPort(String port) {
		this.port = port;
		setURL();
	}
	public String getPort() { return port; }
	protected void setURL() {
		if (useAppDriver){
			url = new StringBuffer("jdbc:db2:").append(name).toString();
		} else {
			url = new StringBuffer("jdbc:db2://").append(server).append(":").append(port).append("/").append(name).toString();
		}
	}
	protected void setUserId(String userId) { this.userId = userId; }
	public String getUserId() { return userId; }
	protected void setPassword(String password) { this.password = password;	}
	public int getDatabaseId() { return databaseId; }
	protected String getPassword() { return password; }

    public boolean isUseWebSphere() { return useWebSphere; }
    public void setUseWebSphere(boolean useWebSphere) { this.useWebSphere = useWebSphere; }
}
