package com.ibm.nzna.projects.common.storedProc.extSqlRunner;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class ExtSqlRunner extends StoredProc {
    /**
     * Statements in the input blob are separated by character 3. The client joins them with it and
     * the server splits on it.
     */
    public static final String END_DELIM = (new Character((char)3)).toString();

    private int sqlCode     = 0;
    private Connection con  = null;
    private String strClob  = null;
    private String errorStr = null;
    private StoredProcRec   returnRec   = new StoredProcRec();
    private String lastSQL = "";
    private int statementsRun = 0;
    private int commitInterval = 0;

    public ExtSqlRunner() {
    }

    /**
     * inSql holds the delimited SQL. A commitInterval of 0 or less means a single commit at the
     * end. Status goes out as parameter 3.
     */
    public void runSQL(Blob  inSql, int  commitInterval, Blob  storedProcRetRec) throws Exception {
        String[]         sqlToRun           = null;

        con = this.getConnection();
        // Autocommit is off so statements commit in batches and a failure rolls back only the
        // uncommitted batch.
        con.setAutoCommit(false);
        this.commitInterval = commitInterval;

        try {
            parseAndRunSQL(inSql);
        } catch (SQLException sqlEx) {
            StoredProcUtil.writeException(sqlEx, returnRec);
            returnRec.errorStr += "\nLast SQL Run:"+lastSQL;;
            returnRec.sqlCode = sqlEx.getErrorCode();
            // Rollback undoes only statements since the last interval commit. Earlier batches stay
            // committed.
            con.rollback();
        } catch (Throwable t) {
            StoredProcUtil.writeException(t, returnRec);
            returnRec.errorStr += "\nLast SQL Run:"+lastSQL;;
            returnRec.sqlCode = sqlCode;
            con.rollback();
        }

        // After a rollback this commit has nothing pending.
        try {
            con.commit();
        } finally {
            con.close();
        }

        storedProcRetRec = Lob.newBlob();

        StoredProcUtil.setObjectInBlob(storedProcRetRec, returnRec);
        set(3, storedProcRetRec);
    }

    /**
     *  This is used by the server side of the stored procedure.
     *
     * @param lob
     */
    private void parseAndRunSQL(Blob lob) throws Exception {
        int WORD_CH_MIN = 0;
        int WORD_CH_MAX = 255;
        int DELIM_CH = END_DELIM.charAt(0);

        // Create a reader, tied to a tokenizer to get statements that need to be ran from the blob.
        Reader                  r = new BufferedReader(new InputStreamReader(lob.getInputStream()));
        StreamTokenizer st        = new StreamTokenizer(r);
        Statement               stmt = con.createStatement();
        int type      = 0;
        int count     = 0;

        // Every character but the delimiter is a word character, so each token is the whole text
        // between delimiters, spaces and newlines included. Consecutive delimiters yield no empty
        // token.
        st.resetSyntax();
        st.whitespaceChars(DELIM_CH, DELIM_CH);                         // read until delim char
        st.wordChars(WORD_CH_MIN, DELIM_CH - 1);                        // all lower characters until delim
        st.wordChars(DELIM_CH + 1, WORD_CH_MAX);             // all higher characters until delim until end
        while ((type = st.nextToken()) != st.TT_EOF) {
          count++;
          runSQL(st.sval, stmt);
        }

        // userError carries the statement count even on success.
        returnRec.userError = "ExtSqlRunner: processed "+count+" statements";

        stmt.close();
        con.commit();
    }

    private void runSQL(String currentSQL, Statement stmt) throws Exception {
        lastSQL = currentSQL;

        stmt.executeUpdate(currentSQL);

        statementsRun++;

        // With an interval of 2, the commit happens after the 3rd statement and the counter
        // resets, so commits come every interval + 1 statements.
        if ((statementsRun > commitInterval)&&(commitInterval > 0)) {
            con.commit();
            statementsRun = 0;
        }
    }

    /**
     *
     * @param databaseId
     * @param sqlRunnerString
     * @return 0: success
     *         otherwise the SQLCODE
     */
    public static int sqlRunnerCode(int databaseId, String sqlRunnerString) {
        SQLMethod sql = new SQLMethod(databaseId, "sqlRunner", 5);
        int sqlCode = 0;

        try {
            CallableStatement stmt = sql.createStoredProc("QUEST.ExtSqlRunner", 3);
		// Delimiters become newlines only for logging. The bytes sent keep them.
		String debugString = Text.replaceAllStrInStr(
					sqlRunnerString,
					END_DELIM,
					"\n");
            // Log the statements that will be sent to the stored procedure.
            LogSystem.log(LogSystem.LOG_ALWAYS, "Starting to send statements to EXT SQLRUNNER");
            LogSystem.log(LogSystem.LOG_ALWAYS, debugString);

            // All three are registered OUT because the procedure sets parameter 3. Parameters 1 and
            // 2 are also set as input.
            stmt.registerOutParameter(1, java.sql.Types.LONGVARBINARY);
		stmt.registerOutParameter(2, java.sql.Types.INTEGER);
            stmt.registerOutParameter(3, java.sql.Types.LONGVARBINARY);

            // Encoded with the platform default charset. The server decodes with its own default,
            // so both must match.
            stmt.setBytes(1, sqlRunnerString.getBytes());
            // A commit interval of 0 keeps the single commit at the end.
            stmt.setInt(2, 0);

            // Run the statements
            LogSystem.log(LogSystem.LOG_SEVERE, "Running SQLRunner:");
            LogSystem.log(LogSystem.LOG_SEVERE, Text.replaceAllStrInStr(
						sqlRunnerString,
						END_DELIM,
						"\n    "));
            stmt.execute();

            // Read in the return record of the called stored procedure.
            StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 3);

            // Look for a return from a stored procedure error and output.
            if ((retRec != null)&&(retRec.error)) {
                LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
                sqlCode = retRec.sqlCode;
            }
            stmt.close();
        } catch (Exception e) {
            sql.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            // A client-side failure is reported as -1.
            sqlCode = -1;
        }

        // Closed on both the success and the failure path.
        sql.close();

        return sqlCode;
    }
}
