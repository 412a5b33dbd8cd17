/*
 * Looks up a DataSource by JNDI name through a WebSphere naming context and keeps it for callers,
 * so initialize must run before getDataSource returns anything but null.
 */
package com.ibm.nzna.shared.db;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class WebDatabaseSystem
{

	private static final String DB_CONTEXT_FACTORY = "com.ibm.websphere.naming.WsnInitialContextFactory";
	private static final String DB_PROVIDER_URL = "iiop:///";

	private DataSource dataSource = null;
	private Context context = null;
	private String databaseJNDI = null;

	public WebDatabaseSystem(String inDatabaseJNDI)
	{
		databaseJNDI = inDatabaseJNDI;
	}

	public void shutdown()
	{
	}

	public void initialize()
	{
		try
		{
			Hashtable parms = new Hashtable();
			parms.put(Context.INITIAL_CONTEXT_FACTORY,DB_CONTEXT_FACTORY);
			parms.put(Context.PROVIDER_URL,DB_PROVIDER_URL);
			// The context is needed only for the lookup, so it is closed as soon as the DataSource
			// is fetched.
			context = new InitialContext(parms);
			dataSource = (DataSource)(context.lookup(databaseJNDI));
			context.close();
		}
		catch (NamingException jndiEx)
		{
			// On a naming failure, dataSource keeps its earlier value, which is null on a first
			// call, and the context is closed if it was created.
			jndiEx.printStackTrace();
			if (context != null)
			{
				try
				{
					context.close();
				}
				catch (NamingException closeEx)
				{
					closeEx.printStackTrace();
				}
			}
		}
	}

	public DataSource getDataSource()
	{
		return dataSource;
	}

}
