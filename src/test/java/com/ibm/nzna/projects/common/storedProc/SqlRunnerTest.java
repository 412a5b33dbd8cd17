package com.ibm.nzna.projects.common.storedProc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.db.DatabaseSystem;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;

import org.h2.server.TcpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import COM.ibm.db2.jdbc.CreateDatabases;

/**
 * QUEST.sqlRunner end to end: the client call SqlRunner.sqlRunnerCode sends a script through CALL to
 * the procedure, registered by CreateStoredProcs, on the DB2 stand-in (its own H2 server here).
 */
public class SqlRunnerTest {
    // a database id of its own: DatabaseSystem keeps the first definition of an id for the whole
    // run, and the other tests define id 1 for the running stand-in
    private static final int DB = 99;
    private static TcpServer server;

    @BeforeClass
    public static void startDatabase() throws Exception {
        File data = Files.createTempDirectory("sqlRunnerTest").toFile();
        // TcpServer itself, since Server.start() looks up this machine's own name, which the hosts
        // file the tests run with does not hold
        server = new TcpServer();
        server.init("-tcpPort", "0", "-ifNotExists", "-baseDir", data.getPath());
        server.start();
        new Thread(server::listen).start();
        String port = String.valueOf(server.getPort());
        CreateDatabases.create("localhost:" + port, "QUESTDEV", data, Arrays.asList("QUESTDEV quest <password>"));
        new CreateStoredProcs("quest", "<password>", "QUESTDEV", "localhost", port);
        new DatabaseSystem(false, null, false);
        assertTrue(DatabaseSystem.createConnection(DB, "QUESTDEV", "localhost", port, "quest",
                "<password>"));
        assertEquals(0, SqlRunner.sqlRunnerCode(DB,
                "CREATE SCHEMA QUEST" + SqlRunner.END_DELIM
                + "CREATE TABLE QUEST.RUNNERTEST (IND INTEGER NOT NULL, NAME VARCHAR(20))"));
    }

    @AfterClass
    public static void stopDatabase() {
        DatabaseSystem.shutdown();
        server.stop();
    }

    @Test
    public void runsEveryStatementOfTheScript() throws Exception {
        int rc = SqlRunner.sqlRunnerCode(DB,
                "INSERT INTO QUEST.RUNNERTEST VALUES (1, 'one')" + SqlRunner.END_DELIM
                + "INSERT INTO QUEST.RUNNERTEST VALUES (2, 'two')" + SqlRunner.END_DELIM
                + "UPDATE QUEST.RUNNERTEST SET NAME = 'TWO' WHERE IND = 2" + SqlRunner.END_DELIM);

        assertEquals(0, rc);
        assertEquals("1 one,2 TWO,", rows("IND < 3"));
    }

    @Test
    public void failedStatementRollsBackTheScript() throws Exception {
        int rc = SqlRunner.sqlRunnerCode(DB,
                "INSERT INTO QUEST.RUNNERTEST VALUES (3, 'three')" + SqlRunner.END_DELIM
                + "INSERT INTO QUEST.RUNNERTEST VALUES (NULL, 'four')");

        assertNotEquals(0, rc);
        assertEquals("", rows("IND >= 3"));
    }

    @Test
    public void keepsAccentedTextOfAScriptLongerThanOneChunk() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            text.append("Caf\u00e9 ");
        }
        int rc = SqlRunner.sqlRunnerCode(DB,
                "CREATE TABLE QUEST.RUNNERTEXT (TEXT VARCHAR(1000))" + SqlRunner.END_DELIM
                + "INSERT INTO QUEST.RUNNERTEXT VALUES ('" + text + "')");

        assertEquals(0, rc);
        ResultSet rs = DatabaseSystem.getConnection(DB).createStatement().executeQuery(
                "SELECT TEXT FROM QUEST.RUNNERTEXT");
        assertTrue(rs.next());
        // the script travels as the platform's default bytes
        assertEquals(new String(text.toString().getBytes()), rs.getString(1));
        rs.close();
    }

    @Test
    public void runSQLOnClientReportsAFailedStatement() throws Exception {
        int rc = SqlRunner.runSQLOnClient(DB, "INSERT INTO QUEST.RUNNERTEST VALUES (NULL, 'five')");

        assertNotEquals(0, rc);
    }

    private static String rows(String where) throws Exception {
        Connection con = DatabaseSystem.getConnection(DB);
        ResultSet rs = con.createStatement().executeQuery(
                "SELECT IND, NAME FROM QUEST.RUNNERTEST WHERE " + where + " ORDER BY IND");
        StringBuilder out = new StringBuilder();
        while (rs.next()) {
            out.append(rs.getInt(1)).append(' ').append(rs.getString(2)).append(',');
        }
        rs.close();
        return out.toString();
    }
}
