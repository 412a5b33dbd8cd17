/*
 * Sends a delimited batch of SQL statements to the QUEST.sqlRunner stored procedure and turns its
 * reply into a result for the caller. Both methods follow the same sequence: disable the
 * application, log the batch, pass it as bytes in parameter 1, execute, read the StoredProcRec
 * back from parameter 2, then close and re-enable. They differ only in whether an error box is
 * shown and in what they return.
 */
package com.ibm.nzna.projects.qit.storedProc.sqlRunner;

import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.CallableStatement;

public class QITSqlRunner extends SqlRunner implements AppConst
{
	/**
	 * Returns true only when sqlCode is still 0 after the call. A reply flagged as an error
	 * supplies its own sqlCode, and any caught exception forces -1, so either gives false. The
	 * application is re-enabled after the catch, so it comes back even when the call throws an
	 * Exception.
	 */
	public static boolean sqlRunner(String sqlRunnerString)
	{
		CallableStatement stmt;
		SQLMethod sql = new SQLMethod(1, "sqlRunner", 5);
		int sqlCode=0;
		
		Qit.setEnabled(false);
		try
		{
			stmt = sql.createStoredProc("QUEST.sqlRunner", 2);
			String debugString = Text.replaceAllStrInStr(sqlRunnerString, SqlRunner.END_DELIM, "\n");
			LogSystem.log(LogSystem.LOG_ALWAYS, "Starting to send statements to EXT SQLRUNNER");
			LogSystem.log(LogSystem.LOG_ALWAYS, debugString);
			
			// Parameter 1 is registered as an output and also set as input below, so it works as
			// in-out; parameter 2 carries the serialized StoredProcRec that is read back after
			// execute.
			stmt.registerOutParameter(1, java.sql.Types.LONGVARBINARY);
	    	stmt.registerOutParameter(2, java.sql.Types.LONGVARBINARY);
	    	// The batch text is turned into bytes with the platform default charset.
	    	stmt.setBytes(1, sqlRunnerString.getBytes());
	    	
	    	LogSystem.log(LogSystem.LOG_SEVERE, "Running SQLRunner:");
	    	LogSystem.log(LogSystem.LOG_SEVERE, Text.replaceAllStrInStr(sqlRunnerString, END_DELIM, "\n    "));
	    	stmt.execute();
	    	StoredProcRec retRec = (StoredProcRec)(StoredProcUtil.getObjectFromStatement(stmt, 2));
	   		// A null reply counts as success; only a record whose error flag is set changes
	   		// sqlCode and shows the error box.
	   		if ((retRec != null) && retRec.error)
			{
				LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
       			GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
       			sqlCode = retRec.sqlCode;
			}
			stmt.close();
			
		} // end try
		catch (Exception e) 
		{
			// Any failure, from creating the call through reading the reply, is rolled back and
			// reported as -1.
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
			sqlCode = -1;
		}
		sql.close();
		Qit.setEnabled(true);
		if(sqlCode==0)
			return true;
		else
			return false;
	}
	
	/**
	 * Makes the same call as sqlRunner but shows no error box and returns the raw code: 0 on
	 * success, the record's sqlCode on a reported error, or -1 when an exception was caught.
	 */
	public static int sqlRunnerCode(String sqlRunnerString)
	{
		CallableStatement stmt;
		SQLMethod sql = new SQLMethod(1, "sqlRunner", 5);
		int sqlCode=0;
		
		Qit.setEnabled(false);
		try
		{
			stmt = sql.createStoredProc("QUEST.sqlRunner", 2);
			String debugString = Text.replaceAllStrInStr(sqlRunnerString, SqlRunner.END_DELIM, "\n");
			LogSystem.log(LogSystem.LOG_ALWAYS, "Starting to send statements to EXT SQLRUNNER");
			LogSystem.log(LogSystem.LOG_ALWAYS, debugString);
			
			stmt.registerOutParameter(1, java.sql.Types.LONGVARBINARY);
	    	stmt.registerOutParameter(2, java.sql.Types.LONGVARBINARY);
	    	stmt.setBytes(1, sqlRunnerString.getBytes());
	    	
	    	LogSystem.log(LogSystem.LOG_SEVERE, "Running SQLRunner:");
	    	LogSystem.log(LogSystem.LOG_SEVERE, Text.replaceAllStrInStr(sqlRunnerString, END_DELIM, "\n    "));
	    	stmt.execute();
	    	StoredProcRec retRec = (StoredProcRec)(StoredProcUtil.getObjectFromStatement(stmt, 2));
	   		if ((retRec != null) && retRec.error)
			{
				LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
       			sqlCode = retRec.sqlCode;
			}
			stmt.close();
			
		} // end try
		catch (Exception e) 
		{
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlCode = -1;
		}
		sql.close();
		Qit.setEnabled(true);
		
		return sqlCode;
	}
}
