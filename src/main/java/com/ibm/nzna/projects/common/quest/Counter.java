package com.ibm.nzna.projects.common.quest;

import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * <p>Title: Counter</p>
 * <p>Description: Codes to handle reading the Quest counters</p>
 */
public class Counter
{

private static final String TYPECATIND_COUNTER = "TYPECATIND";

/**
 * Reads and increments the TYPECATIND counter, retrying until the
 * conditional update succeeds.
 */
private static int getTypecatindCounter(Statement stmt) throws SQLException
{
	int ret = 0;
	int updatedCount = 0;

	while (updatedCount == 0 && stmt != null)
	{
		if (stmt != null)
		{
            ResultSet  rs = stmt.executeQuery("SELECT VALUE FROM TIGRIS.COUNTER WHERE COUNTER = 'TYPECATIND' FOR UPDATE OF VALUE, DBUSER, CHANGEDTIME");

            if (rs.next())
            {
                ret = rs.getInt(1);
            }
            else
            {
                rs.close();
                break;
            }

            rs.close();

    		updatedCount = stmt.executeUpdate("UPDATE TIGRIS.COUNTER SET VALUE = " + (ret + 1) + " "
												+ "WHERE COUNTER = 'TYPECATIND' and VALUE=" + ret);

		}
	}

	return ret;
}


/**
 * @param LogSystem log LogSystem.
 * @param String name Counter to read
 * @return The current counter value, 0 if an error occured
 */
public static int getCounter(LogSystem log, String counter)
{
	String rtnName = "getCounter ( " + counter + " )";

	SQLMethod sql = new SQLMethod(1, rtnName, 5);
    Statement  stmt  = null;
	int ret = 0;
	int updatedCount = 0;
	// Quotes are doubled so the name stays a single SQL literal
	String safeCounter = (counter == null) ? null : counter.replace("'", "''");

	try
    {
		stmt  = sql.createStatement();

		if (TYPECATIND_COUNTER.equals(counter))
		{
			ret = getTypecatindCounter(stmt);
		}
		else if (stmt != null)
		{
            ResultSet  rs = stmt.executeQuery("SELECT VALUE FROM TIGRIS.COUNTER WHERE COUNTER = '" + safeCounter + "' " +
            											"FOR UPDATE OF VALUE, DBUSER, CHANGEDTIME");

            if (rs.next())
            {
                ret = rs.getInt(1);
            }

            rs.close();

    		updatedCount = stmt.executeUpdate("UPDATE TIGRIS.COUNTER SET VALUE = " + (ret + 1) + " "
												+ "WHERE COUNTER = '" + safeCounter + "'");
		}
    }
    catch (SQLException e)
    {
        sql.rollBack();

        if (log != null)
        {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }
        else
        {
        	e.printStackTrace();
        }
    }
    finally
    {
        try
        {
            if (stmt != null)
            {
                stmt.close();
            }
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }

        if (sql != null)
        {
        	sql.close();
	    }
    }
    return ret;
}

/**
 * @param Connection conn Connection.
 * @param String name Counter to read
 * @return The current counter value, throws SQLException if an error occured
 */
public static int getCounter(Connection conn, String counter) throws SQLException
{
    Statement  stmt  = null;
	int ret = 0;
	// Quotes are doubled so the name stays a single SQL literal
	String safeCounter = (counter == null) ? null : counter.replace("'", "''");

    try
    {
        stmt  = conn.createStatement();

        if (stmt != null)
        {
            ResultSet  rs = stmt.executeQuery("SELECT VALUE FROM TIGRIS.COUNTER WHERE COUNTER = '" + safeCounter + "' " +
		            												"FOR UPDATE OF VALUE, DBUSER, CHANGEDTIME");

            if (rs.next())
            {
                ret = rs.getInt(1);
            }

            rs.close();
            stmt.close();
            stmt = conn.createStatement();
            stmt.execute("UPDATE TIGRIS.COUNTER SET VALUE = " + (ret + 1) + " "
                + "WHERE COUNTER = '" + safeCounter + "'");
    }
    }
    finally
    {
        if (stmt != null)
        {
    	   stmt.close();
        }
    }

    return ret;
}

}
