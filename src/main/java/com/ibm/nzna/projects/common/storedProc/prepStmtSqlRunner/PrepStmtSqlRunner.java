/*
 * Runs one prepared statement once for each parameter set packed into a single string, where
 * END_DELIM separates sets and commas separate the string parameters within a set. runSQL(String,
 * Blob, Blob) is the DB2 stored-procedure entry: it reads the text from the input blob, runs every
 * set on one non-autocommit connection, rolls back on error and returns a StoredProcRec in output
 * parameter 3. sqlRunnerCode calls that procedure from a client, runSQLOnClient does the same work
 * on the client's own connection, and runSingleSQL executes one unparameterised statement. Each
 * static entry returns 0 on success and otherwise a nonzero code.
 */
package com.ibm.nzna.projects.common.storedProc.prepStmtSqlRunner;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Clob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.io.Reader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;

/**
 * This class is the stored proc that will run the SQL statement passed in. It
 * will run in the QUEST schema of the database.
 */

public class PrepStmtSqlRunner extends StoredProc {

	/**
	 * The character with code 3 separates parameter sets in the packed string.
	 */
	public final static String END_DELIM = new Character((char) 3).toString();

	private int sqlCode = 0;

	private Connection con = null;

	private String sqlStmt = null;

	private String strClob = null;

	private String errorStr = null;

	/**
	 * Sent back to the caller; error, sqlCode and errorStr are set only when something fails.
	 */
	private StoredProcRec returnRec = new StoredProcRec();

	/**
	 * sqlStmt is the statement text with parameter markers, and inSql holds the packed parameter
	 * sets. Autocommit is off so all sets are committed together.
	 */
	public void runSQL(String sqlStmt, Blob inSql, Blob storedProcRetRec)
			throws Exception {
		String[] sqlToRun = null;

		Connection con = getConnection();
		con.setAutoCommit(false);

		PreparedStatement stmt = con.prepareStatement(sqlStmt);
		String lastSQL = "";

		try {
			strClob = StoredProcUtil.getStringFromBlob(inSql);
			// With no text, no statement runs and the caller receives sqlCode -1 with an error
			// message.
			if (strClob != null) {
				lastSQL = runSQL(stmt, strClob);

			} else {
				sqlCode = -1; // need to return an error here
				returnRec.error = true;
				returnRec.sqlCode = sqlCode;
				returnRec.errorStr = "No SQL text was passed in.";
			}
			stmt.close();
		} catch (SQLException sqlEx) {
			StoredProcUtil.writeException(sqlEx, returnRec);
			returnRec.errorStr += "\nLast SQL Run:" + lastSQL;
			returnRec.sqlCode = sqlEx.getErrorCode();
			// Undoes the rows written by earlier sets of this call, so the commit below keeps
			// nothing from a failed batch.
			con.rollback();
		} catch (Exception e) {
			StoredProcUtil.writeException(e, returnRec);
			returnRec.errorStr += "\nLast SQL Run:" + lastSQL;
			returnRec.sqlCode = sqlCode;
			con.rollback();
		}

		// The connection is closed even if the commit throws.
		try {
			con.commit();
		} finally {
			con.close();
		}
		// Replaces the parameter with a fresh blob that holds the serialized returnRec; set(3,
		// ...) hands it back as the output parameter.
		storedProcRetRec = Lob.newBlob();

		StoredProcUtil.setObjectInBlob(storedProcRetRec, returnRec);
		set(3, storedProcRetRec);

	}

	/**
	 * Reads the CLOB in chunks of 256 characters until read returns -1, stores the text in the
	 * strClob field and returns true only if at least one character was read.
	 */
	private boolean getStringFromClob(Clob lob) throws Exception {
		Reader reader = lob.getReader();
		int max = 256;
		char[] clobData = new char[max];
		int read = 0;
		StringBuffer retStr = new StringBuffer();

		/*
		 * reader.read returns the actual amount of data read.
		 */
		while (read > -1 && reader != null) {
			/*
			 * Read will return -1 when no more data will be read
			 */
			read = reader.read(clobData);
			if (read > -1) {
				/*
				 * read is the actual amount of data that has been read into
				 * clobData. If the amount read is less than 'max', we don't
				 * want to include the stale trailing characters when we
				 * create the String below.
				 */
				retStr.append(new String(clobData).substring(0, read));
			}
		}

		if (retStr.length() > 0) {

			strClob = retStr.toString();

			return true;

		} else {
			return false;
		}

	}

	/**
	 * StringTokenizer skips empty tokens, so "a,b" + END_DELIM + END_DELIM + "c" yields ["a,b",
	 * "c"]; an empty string or one made only of delimiters yields null.
	 */
	private static String[] parseSql(String strClob) {
		StringTokenizer strtok = new StringTokenizer(strClob, END_DELIM);
		String[] array = null;
		int i = 0;
		if (strtok.countTokens() > 0) {
			array = new String[strtok.countTokens()];
			while (strtok.hasMoreTokens()) {
				array[i] = strtok.nextToken();
				array[i] = replaceInStr(array[i], END_DELIM, "");
				i++;
			}
		}
		return array;
	}

	/**
	 * Replaces only the first occurrence: source "xAyA", target "A" and replacement "-" give
	 * "x-yA".
	 */
	private static String replaceInStr(String source, String target,
			String replacement) {
		int strIndex = source.indexOf(target);

		if (strIndex > -1) {
			return source.substring(0, strIndex) + replacement
					+ source.substring(strIndex + target.length());
		} else
			return source;
	}

	// Runs a sqlRunner string on the server
	public static int sqlRunnerCode(int databaseId, String sqlStmt,
			String sqlRunnerString) {
		// Calls the QUEST.PrepStmtSqlRunner procedure through SQLMethod, passing the statement,
		// the packed parameter sets and an output slot.
		SQLMethod sql = new SQLMethod(databaseId, "PrepStmtSqlRunner", 10);
		int sqlCode = 0;

		try {
			CallableStatement stmt;

			stmt = sql.createStoredProc("QUEST.PrepStmtSqlRunner", 3);

			LogSystem.log(LogSystem.LOG_ALWAYS,
					"Starting to send statements to Prep Stmt SQLRUNNER");
			stmt.setString(1, sqlStmt);

			// getBytes uses the platform default charset, and the procedure decodes these bytes
			// from its input blob.
			stmt.setBytes(2, sqlRunnerString.getBytes());

			// -4 is java.sql.Types.LONGVARBINARY, matching the serialized StoredProcRec returned
			// in the blob.
			stmt.registerOutParameter(3, -4);

			if (LogSystem.isLogged(LogSystem.LOG_SQL_STATEMENT)) {
				LogSystem.log(LogSystem.LOG_SQL_STATEMENT, "Running PrepStmtSqlRunner:");
				LogSystem.log(LogSystem.LOG_SQL_STATEMENT, Text.replaceAllStrInStr(
						sqlRunnerString, END_DELIM, "\n    "));
			}
			sqlRunnerString = null;
			stmt.execute();

			StoredProcRec retRec = (StoredProcRec) StoredProcUtil
					.getObjectFromStatement(stmt, 3);

			// A null record or one without the error flag leaves the result at 0.
			if ((retRec != null) && (retRec.error == true)) {
				LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
				sqlCode = retRec.sqlCode;
			}

			stmt.close();

		} catch (Exception e) {
			// Any exception, including a failure to deserialize the result, rolls back and gives
			// -1.
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_SEVERE, e, false);

			sqlCode = -1;

		}
		sql.close();

		return sqlCode;
	}

	/**
	 * Executes the text as a single statement without parameters. It returns 0 on success or the
	 * vendor error code of a SQLException; other exceptions are not caught here.
	 */
	public static int runSingleSQL(int databaseId, String sqlRunnerString) {
		SQLMethod sql = new SQLMethod(databaseId, "runSingleSQL", 5);
		int sqlCode = 0;

		try {
			Statement stmt;

			stmt = sql.createStatement();

			LogSystem.log(LogSystem.LOG_SQL_STATEMENT, "Running Single SQL:");
			LogSystem.log(LogSystem.LOG_SQL_STATEMENT, sqlRunnerString);

			stmt.executeUpdate(sqlRunnerString);

			stmt.close();

		} catch (SQLException e) {
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_SEVERE, e, false);
			sqlCode = e.getErrorCode();
		}
		sql.close();

		return sqlCode;
	}

	/**
	 * Same packed-set format as the stored procedure, run on this client's connection. A
	 * SQLException rolls back and returns its vendor error code.
	 */
	public static int runSQLOnClient(int databaseId, String sqlStmt, String sql) {
		SQLMethod sqlMethod = new SQLMethod(databaseId, "runSQLOnClient", 5);
		int rc = 0;
		String lastSQL = null;
		try {
			PreparedStatement stmt = sqlMethod.createPreparedStatement(sqlStmt);
			if (LogSystem.isLogged(LogSystem.LOG_SQL_STATEMENT)) {
				LogSystem.log(LogSystem.LOG_SQL_STATEMENT, "Running PrepStmtSqlRunner:");
				LogSystem.log(LogSystem.LOG_SQL_STATEMENT, Text.replaceAllStrInStr(sql,
						END_DELIM, "\n    "));
			}

			lastSQL = runSQL(stmt, sql);
			stmt.close();

		} catch (SQLException e) {
			sqlMethod.rollBack();
			rc = e.getErrorCode();
		}
		sqlMethod.close();

		return rc;

	}

	/**
	 * Binds and executes the statement once for each set, in order. The first failure stops the
	 * loop, and sets that already ran stay in the transaction for the caller to commit or roll
	 * back.
	 */
	private static String runSQL(PreparedStatement stmt, String sqlString)
			throws SQLException {
		String[] sqlToRun = parseSql(sqlString);
		String lastSQL = null;
		try {
			if (sqlToRun != null && sqlToRun.length > 0) {

				for (int i = 0; i < sqlToRun.length; i++) {
					// Each text before a comma becomes the next parameter from index 1, and the
					// remainder becomes the last: "A,B,C" binds 1=A, 2=B, 3=C. Because the loop
					// needs commaLoc > 0, a comma at position 0 stops splitting, so "a,,b" binds
					// 1=a, 2=",b". A value therefore cannot contain a comma.
					int commaLoc = sqlToRun[i].indexOf(",");
					int parmCount = 1;
					String parm = "";

					while (commaLoc > 0) {
						parm = sqlToRun[i].substring(0, commaLoc);
						stmt.setString(parmCount, parm);
						sqlToRun[i] = sqlToRun[i].substring(commaLoc + 1);
						commaLoc = sqlToRun[i].indexOf(",");
						parmCount++;
					}

					parm = sqlToRun[i];
					stmt.setString(parmCount, parm);
					// Set before executeUpdate, so on failure the log shows the final parameter of
					// the failing set, not the whole set.
					lastSQL = sqlToRun[i];
					stmt.executeUpdate();

				}
			}
		} catch (SQLException e) {
			// Logs only when a LogSystem instance exists; the exception is rethrown either way.
			if (LogSystem.getInstance() != null) {
				LogSystem.log(LogSystem.LOG_SEVERE,
						"PrepStmtSqlRunner failed. Last SQL Statement:");
				LogSystem.log(LogSystem.LOG_SEVERE, lastSQL);
				LogSystem.log(LogSystem.LOG_SEVERE, "------- Exception as follows --------");
				LogSystem.log(LogSystem.LOG_SEVERE, e);
			}
			// Rethrown so each caller can roll back and report the error code.
			throw e;
		}
		return lastSQL;
	}
}
