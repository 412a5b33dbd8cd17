package com.ibm.nzna.projects.common.clio;

import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;

/**
 * <p>Title: Counter</p>
 * <p>Description: Codes to handle reading the Clio counters</p>
 */
public class Counter
{

/**
 * @param LogSystem log LogSystem.
 * @param String name Counter to read
 * @return The next counter value, 0 if an error occured or the counter was not found
 */
public static int getCounter(LogSystem log, String counter)
{
	String rtnName = new StringBuffer("getCounter ( ").append(counter).append(" )").toString();
	SQLMethod sql = new SQLMethod(2, rtnName, 5);
	int rc = 0; 		// return code
	// Quotes are doubled so the name stays a single SQL literal
	String safeCounter = (counter == null) ? null : counter.replace("'", "''");

	try
    {
		Statement  st  = sql.createStatement();

		ResultSet  rs  = st.executeQuery(new StringBuffer("SELECT VALUE FROM CLIO.COUNTER WHERE counter = '").append(safeCounter).append("'").toString());

		if (rs.next())
		{
			rc = rs.getInt(1);
			rc++;
			st.executeUpdate(new StringBuffer("UPDATE CLIO.COUNTER SET VALUE = ").append(rc).append(" WHERE COUNTER = '").append(safeCounter).append("'").toString());
		}

		rs.close();
    }
    catch (Exception e)
    {
        sql.rollBack();

        if(log!=null)
        {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }
        else
        {
        	e.printStackTrace();
        }
    }

	sql.close();
    return rc;
}

}
