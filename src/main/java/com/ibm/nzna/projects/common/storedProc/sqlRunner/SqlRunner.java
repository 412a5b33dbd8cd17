/*
 * Runs batches of SQL statements that are packed into one string and split on END_DELIM, either
 * inside DB2 as a Java stored procedure or directly from the client. The stored-procedure entry
 * runSQL(Blob, Blob) reads the batch from the first blob and runs every statement in one unit of
 * work. It reports the outcome by serializing returnRec into a new blob set as output parameter 2.
 * sqlRunnerCode is the client side of that call: it invokes QUEST.sqlRunner and reads the record
 * back. runSingleSQL and runSQLOnClient execute on a connection from SQLMethod instead, and both
 * batch paths share the private runSQL(Statement, String) and parseSql.
 */
package com.ibm.nzna.projects.common.storedProc.sqlRunner;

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
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;

public class SqlRunner extends StoredProc
{
    // Separates the individual statements of a batch
    public static final String END_DELIM = new Character((char) 3).toString();

    /**
     * Stays 0 unless the input blob yields no text, where it becomes -1; it is also copied into
     * returnRec when a non-SQL exception occurs.
     */
    private int sqlCode = 0;
    private Connection con = null;
    private String strClob = null;
    private String errorStr = null;
    /**
     * Sent back to the caller through output parameter 2; the error paths fill its error flag,
     * sqlCode and errorStr.
     */
    private StoredProcRec returnRec = new StoredProcRec();

    public void runSQL(Blob inSql, Blob storedProcRetRec) throws Exception
    {
        String[] sqlToRun = null;
        Connection con = this.getConnection();
        // With autocommit off, a failure at the third statement of a batch also rolls back the
        // first two, because the rollback in the catch blocks undoes everything since the last
        // commit.
        con.setAutoCommit(false);
        Statement stmt = con.createStatement();
        String lastSQL = "";

        try
        {
            strClob = StoredProcUtil.getStringFromBlob(inSql);
            if (strClob != null)
            {
                // lastSQL is assigned only when the call returns, so if a statement throws it is
                // still "" here and the failing statement is named only by the inner runSQL's log.
                lastSQL = runSQL(stmt, strClob);
            }
            else
            {
                // No text in the blob: the record is marked as an error with code -1 and nothing
                // is executed.
                sqlCode = -1;
                returnRec.error = true;
                returnRec.sqlCode = sqlCode;
            }

            stmt.close();
        }
        catch (java.sql.SQLException sqlEx)
        {
            StoredProcUtil.writeException(sqlEx,returnRec);
            returnRec.errorStr += "\nLast SQL Run:"+lastSQL;
            // SQL failures report the driver's error code, while other exceptions report the
            // sqlCode field, which is 0 unless the null-input branch set it.
            returnRec.sqlCode = sqlEx.getErrorCode();
            con.rollback();
        }
        catch (Exception e)
        {
            StoredProcUtil.writeException(e,returnRec);
            returnRec.errorStr += "\nLast SQL Run:"+lastSQL;
            returnRec.sqlCode = sqlCode;
            con.rollback();
        }
        try
        {
            // Reached after both the success path and the rollback paths; the finally block closes
            // the connection even if commit throws.
            con.commit();
        }
        finally
        {
            con.close();
        }
        // The incoming blob argument is replaced by a fresh blob, and the caller receives the
        // result through set(2, ...), not through the parameter reference.
        storedProcRetRec = Lob.newBlob();
        StoredProcUtil.setObjectInBlob(storedProcRetRec, returnRec);
        set(2, storedProcRetRec);
    }

    private boolean getStringFromClob(Clob lob) throws Exception
    {
        Reader reader = lob.getReader();
        final int max = 256;
        int read = 0;
        char[] clobData = new char[max];
        StringBuffer retStr = new StringBuffer();

        while (read > -1 && reader != null)
        {
            read = reader.read(clobData);
            if (read > -1)
            {
                retStr.append(new String(clobData).substring(0, read));
            }
        }

        if (retStr.length() > 0)
        {
            strClob = retStr.toString();
            return true;
        }

        return false;
    }

    /**
     * StringTokenizer skips empty tokens, so "A", END_DELIM, END_DELIM, "B" yields two statements;
     * an empty string or one made only of delimiters yields null, not an empty array.
     */
    private static String[] parseSql(String strClob)
    {
        StringTokenizer strtok = new StringTokenizer(strClob, END_DELIM);
        String[] array = null;
        int i = 0;

        if (strtok.countTokens() > 0)
        {
            array = new String[strtok.countTokens()];
            while (strtok.hasMoreTokens())
            {
                array[i] = strtok.nextToken();
                array[i] = replaceInStr(array[i], END_DELIM, "");
                i++;
            }
            return array;
        }
        return array;
    }

    /**
     * Replaces only the first occurrence of target: source "ab|cd|", target "|" and replacement ""
     * give "abcd|".
     */
    private static String replaceInStr(String source, String target, String replacement)
    {
        int strIndex = source.indexOf(target);
        if (strIndex > -1)
        {
            return source.substring(0, strIndex) + replacement + source.substring(strIndex + (target.length()));
        }

        return source;
    }

    /**
     * Returns 0 on success, the procedure's sqlCode when the returned record has error set, or -1
     * if anything in the call throws.
     */
    public static int sqlRunnerCode( int databaseId, String sqlRunnerString)
    {
        SQLMethod sql = new SQLMethod( databaseId, "sqlRunner", 5);
        int sqlCode = 0;
        
        try
        {
            CallableStatement stmt = sql.createStoredProc( "QUEST.sqlRunner", 2);
            LogSystem.log( LogSystem.LOG_ALWAYS, "Starting to send statements to EXT SQLRUNNER");
            // Parameter 1 is also set with the batch bytes, so it is passed in and registered as
            // output; parameter 2 carries the serialized StoredProcRec back.
            stmt.registerOutParameter( 1, java.sql.Types.LONGVARBINARY);
            stmt.registerOutParameter( 2, java.sql.Types.LONGVARBINARY);
            // String.getBytes() uses the platform default charset, so the procedure must decode
            // the blob with a matching one.
            stmt.setBytes( 1, sqlRunnerString.getBytes());
            if( LogSystem.isLogged( LogSystem.LOG_SQL_STATEMENT))
            {
                LogSystem.log( LogSystem.LOG_SQL_STATEMENT, "Running SQLRunner:");
                // Each delimiter is replaced with a newline and indent, so the logged batch shows
                // one statement per line.
                LogSystem.log( LogSystem.LOG_SQL_STATEMENT, Text.replaceAllStrInStr( sqlRunnerString, END_DELIM, "\n    "));
            }
            sqlRunnerString = null;
            stmt.execute();
            // Reads output parameter 2 and casts it to StoredProcRec; a null result is treated as
            // success.
            StoredProcRec retRec = (StoredProcRec) StoredProcUtil.getObjectFromStatement( stmt, 2);
            if( retRec != null && retRec.error)
            {
                LogSystem.log( LogSystem.LOG_SEVERE, retRec.errorStr);
                sqlCode = retRec.sqlCode;
            }
            stmt.close();
        }
        catch (Exception e)
        {
            // Any exception rolls back through SQLMethod, is logged as severe and makes the result
            // -1.
            sql.rollBack();
            LogSystem.log( LogSystem.LOG_SEVERE, e, false);
            sqlCode = -1;
        }
        
        sql.close();
        
        return sqlCode;            
    }
    
    /**
     * Sends the whole string as one statement with no splitting on END_DELIM; it returns 0 or the
     * driver error code, and only SQLException is caught.
     */
    public static int runSingleSQL( int databaseId, String sqlRunnerString)
    {
        SQLMethod sql = new SQLMethod( databaseId, "runSingleSQL", 5);
        int sqlCode = 0;
        
        try
        {
            Statement stmt = sql.createStatement();
            LogSystem.log( LogSystem.LOG_SQL_STATEMENT, "Running Single SQL:");
            LogSystem.log( LogSystem.LOG_SQL_STATEMENT, sqlRunnerString);
            stmt.executeUpdate( sqlRunnerString);
            stmt.close();
        }
        catch (java.sql.SQLException e)
        {
            sql.rollBack();
            LogSystem.log( LogSystem.LOG_SEVERE, e, false);
            sqlCode = e.getErrorCode();
        }
        
        sql.close();
        
        return sqlCode;  
    }

    
    /**
     * Runs a delimited batch with the same splitting as the stored procedure, but on the client's
     * own connection; it returns 0 or the error code of the failing statement after rolling back.
     */
    public static int runSQLOnClient(int databaseId, String sql) 
    {
        SQLMethod sqlMethod = new SQLMethod( databaseId, "runSQLOnClient", 5);
        int rc = 0;
        String lastSQL = null;
        try
        {
            Statement stmt = sqlMethod.createStatement();
            lastSQL = runSQL(stmt, sql);
            stmt.close();
        }
        catch (java.sql.SQLException e)
        {
            sqlMethod.rollBack();
            rc = e.getErrorCode();
        }
        sqlMethod.close();
        return rc;
    }
    
    /**
     * Executes the parsed statements in order and returns the last one run, or null when parsing
     * yields nothing; an SQLException is logged and rethrown to the caller.
     */
    private static String runSQL( Statement stmt, String sqlString) throws java.sql.SQLException
    {
        String[] sqlToRun = parseSql( sqlString);
        String lastSQL = null;
       try
        {
            if (sqlToRun != null && sqlToRun.length > 0)
            {
                for (int i = 0; i < sqlToRun.length; i++)
                {
                    // Set before execution, so when executeUpdate throws, lastSQL names the
                    // statement that failed.
                    lastSQL = sqlToRun[i];
                    stmt.executeUpdate(sqlToRun[i]);
                }
            }
            else
            {
                return lastSQL;
            }
        }
        catch (java.sql.SQLException e)
        {
            // Logging is skipped when no LogSystem instance exists, but the exception is rethrown
            // either way.
            if (LogSystem.getInstance() != null)
            {
                LogSystem.log(LogSystem.LOG_SEVERE, "SqlRunner failed. Last SQL Statement:");
                LogSystem.log(LogSystem.LOG_SEVERE, lastSQL);
                LogSystem.log(LogSystem.LOG_SEVERE, "------- Exception as follows --------");
                LogSystem.log(LogSystem.LOG_SEVERE, e);
            }
            throw e;
        }
        return lastSQL;
    }
}
