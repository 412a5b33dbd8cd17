package com.ibm.appsure.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

import com.ibm.appsure.common.Util;
import com.ibm.nzna.tools.RunProgram;
import com.icegreen.greenmail.util.GreenMail;

import java.io.File;
import java.net.BindException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.hosts.HostServers;

/**
 * AppSureMonitor as its user runs it (its own JVM, AppSureMonitor.properties in its folder) against
 * the APPSURE tables of the DB2 stand-in: an application due ten minutes ago that did not start is
 * reported with failure type 2, one still running past its average run time with failure type 3;
 * Sample1's failure is mailed to its seeded contact (the SMTP stand-in runs here on a free port).
 */
public class AppSureMonitorTest {
    private Connection db;
    /** Folder and MonitorStartPortNum of the last monitor started. */
    private File monitorWork;
    private int monitorPort;

    @Before
    public void setUp() throws Exception {
        Calendar due = Calendar.getInstance();
        due.add(Calendar.MINUTE, -10);
        assumeTrue("the start time ten minutes ago is today", due.get(Calendar.DAY_OF_YEAR)
                == Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        Class.forName("COM.ibm.db2.jdbc.net.DB2Driver");
        db = DriverManager.getConnection("jdbc:db2://dbserver.example:5703/QUESTDEV", "quest", "<password>");
        Statement st = db.createStatement();
        st.executeUpdate("INSERT INTO APPSURE.APPLICATION (APPCODE, NAME, MULTIPLEINST, AVERAGERUNTIMEMIN) "
                + "VALUES ('MONTESTMISS', 'missed start', 'N', 30), ('MONTESTLONG', 'overrun', 'N', 1)");
        st.close();
        PreparedStatement ps = db.prepareStatement("INSERT INTO APPSURE.RUNTIME VALUES (9101, 'MONTESTMISS', ?, ?)");
        ps.setString(1, Util.getDay());
        ps.setTime(2, new Time(due.getTimeInMillis()));
        ps.executeUpdate();
        ps.close();
        ps = db.prepareStatement("INSERT INTO APPSURE.APPPROCESS VALUES (9101, 'MONTESTLONG', ?, NULL)");
        ps.setTimestamp(1, new Timestamp(System.currentTimeMillis() - 20 * 60000L));
        ps.executeUpdate();
        ps.close();
    }

    @After
    public void tearDown() throws Exception {
        if (db == null) {
            return;
        }
        Statement st = db.createStatement();
        st.executeUpdate("DELETE FROM APPSURE.FAILURE WHERE LOGINDEX IN "
                + "(SELECT LOGINDEX FROM APPSURE.LOGS WHERE APPCODE IN ('MONTESTMISS', 'MONTESTLONG'))");
        for (String table : new String[] {"LOGS", "RUNTIME", "APPPROCESS", "APPLICATION"}) {
            st.executeUpdate("DELETE FROM APPSURE." + table + " WHERE APPCODE IN ('MONTESTMISS', 'MONTESTLONG')");
        }
        st.close();
        db.close();
    }

    @Test
    public void reportsMissedStartAndOverrun() throws Exception {
        Process monitor = startMonitor(25);
        try {
            boolean missed = false, overrun = false;
            for (int i = 0; i < 60 && !(missed && overrun); i++) {
                Thread.sleep(1000);
                missed = failure("MONTESTMISS", 2);
                overrun = failure("MONTESTLONG", 3);
            }
            assertTrue("missed start reported", missed);
            assertTrue("overrun reported", overrun);
        } finally {
            monitor.destroy();
            monitor.waitFor();
        }
    }

    @Test
    public void mailsSample1sFailureToItsContact() throws Exception {
        closeSample1Failures();
        String out = RunProgram.run(Files.createTempDirectory("sample1").toFile(), "com.ibm.appsure.samples.sample1.Sample1");
        assertTrue(out, out.contains("Ok, Ending Application now"));
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        GreenMail smtp = HostServers.startSmtp(port, null);
        Process monitor = startMonitor(port);
        try {
            assertTrue("alert mailed", smtp.waitForIncomingEmail(60000, 1));
            MimeMessage mail = smtp.getReceivedMessages()[0];
            assertEquals("appsure-admin@mail.example", mail.getAllRecipients()[0].toString());
            assertTrue(mail.getSubject(), mail.getSubject().startsWith("SAMPLE1 Failure"));
        } finally {
            monitor.destroy();
            monitor.waitFor();
            smtp.stop();
            closeSample1Failures();
        }
    }

    /**
     * The port is the monitor's single-instance lock: it stays taken while the monitor runs, also
     * after a garbage collection in the monitor's JVM.
     */
    @Test
    public void holdsItsInstancePortAfterGarbageCollection() throws Exception {
        Process monitor = startMonitor(25);
        try {
            File log = new File(monitorWork, "appsuremonitor.log");
            for (int i = 0; i < 60 && !log.exists(); i++) {
                Thread.sleep(500);
            }
            assertTrue("monitor started", log.exists());
            Process gc = new ProcessBuilder(System.getProperty("java.home") + "/bin/jcmd", String.valueOf(monitor.pid()), "GC.run")
                    .redirectErrorStream(true).start();
            String gcOut = new String(gc.getInputStream().readAllBytes());
            assertEquals(gcOut, 0, gc.waitFor());
            Thread.sleep(1000);
            try (ServerSocket second = new ServerSocket(monitorPort)) {
                fail("port " + monitorPort + " free for a second monitor while the first runs");
            } catch (BindException expected) {
            }
        } finally {
            monitor.destroy();
            monitor.waitFor();
        }
    }

    /** An earlier open failure of SAMPLE1, once notified, would be the one the monitor picks. */
    private void closeSample1Failures() throws Exception {
        db.createStatement().executeUpdate("UPDATE APPSURE.FAILURE SET CLOSED = CURRENT TIMESTAMP WHERE CLOSED IS NULL AND "
                + "LOGINDEX IN (SELECT LOGINDEX FROM APPSURE.LOGS WHERE APPCODE = 'SAMPLE1')");
    }

    /** AppSureMonitor in its own folder with its properties, on a free MonitorStartPortNum. */
    private Process startMonitor(int smtpPort) throws Exception {
        File work = monitorWork = Files.createTempDirectory("monitor").toFile();
        Files.copy(Paths.get("src/main/resources/AppSureMonitor.properties"), new File(work, "AppSureMonitor.properties").toPath());
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = monitorPort = free.getLocalPort();
        }
        return new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"), "-Dmail.from=appsure@mail.example", "-Dmail.smtp.port=" + smtpPort,
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                "com.ibm.appsure.monitor.AppSureMonitor", "MonitorStartPortNum=" + port)
                .directory(work).redirectErrorStream(true).redirectOutput(new File(work, "monitor.out")).start();
    }

    private boolean failure(String appCode, int type) throws Exception {
        PreparedStatement ps = db.prepareStatement("SELECT COUNT(*) FROM APPSURE.FAILURE F, APPSURE.LOGS L "
                + "WHERE F.LOGINDEX = L.LOGINDEX AND L.APPCODE = ? AND F.FAILURETYPE = ?");
        ps.setString(1, appCode);
        ps.setInt(2, type);
        ResultSet rs = ps.executeQuery();
        rs.next();
        boolean found = rs.getInt(1) > 0;
        ps.close();
        return found;
    }
}
