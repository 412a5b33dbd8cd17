package com.ibm.appsure.samples.sample1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Sample1 as its user runs it, against the APPSURE tables of the DB2 stand-in ("quest" is an alias
 * of QUESTDEV there): its run is registered and closed, and its severity 1 failure is logged.
 */
public class Sample1Test {

    @Test
    public void registersItsRunAndLogsItsFailure() throws Exception {
        Class.forName("COM.ibm.db2.jdbc.net.DB2Driver");
        Connection db = DriverManager.getConnection("jdbc:db2://dbserver.example:5703/QUESTDEV", "quest", "<password>");
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"),
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                "com.ibm.appsure.samples.sample1.Sample1").redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(1, TimeUnit.MINUTES));
        assertTrue(out, out.contains("Ok, Ending Application now"));

        Statement st = db.createStatement();
        ResultSet rs = st.executeQuery("SELECT STOPTIME FROM APPSURE.APPPROCESS WHERE APPCODE = 'SAMPLE1' "
                + "AND STARTTIME = (SELECT MAX(STARTTIME) FROM APPSURE.APPPROCESS WHERE APPCODE = 'SAMPLE1')");
        assertTrue(rs.next());
        assertTrue("run closed", rs.getString(1) != null);
        rs = st.executeQuery("SELECT F.FAILURETYPE FROM APPSURE.FAILURE F, APPSURE.LOGS L WHERE F.LOGINDEX = L.LOGINDEX "
                + "AND L.APPCODE = 'SAMPLE1' AND L.LOGINDEX = (SELECT MAX(LOGINDEX) FROM APPSURE.LOGS WHERE APPCODE = 'SAMPLE1')");
        assertTrue(rs.next());
        assertEquals(1, rs.getInt(1));
        st.close();
        db.close();
    }
}
