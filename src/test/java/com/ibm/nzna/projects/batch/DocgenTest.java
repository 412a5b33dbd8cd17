package com.ibm.nzna.projects.batch;

import static com.ibm.nzna.tools.RunProgram.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.appsure.AppSure;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * batch.Docgen as its user runs it (its own JVM, docgen.properties), against the DB2 and FTP
 * stand-ins (stubs/start-hosts.sh): a changed document is published as HTML and XML on the FTP
 * stand-in, a run while another DocGen is registered with AppSure is refused, and a run whose upload
 * fails keeps the stored docgen time.
 */
public class DocgenTest {
    private Connection db;
    private File work;

    @Before
    public void setUp() throws Exception {
        Class.forName("COM.ibm.db2.jdbc.net.DB2Driver");
        db = DriverManager.getConnection("jdbc:db2://dbserver.example:5703/QUESTDEV", "quest", "<password>");
        Statement st = db.createStatement();
        st.executeUpdate("INSERT INTO TIGRIS.DOCUMENTBASE (DOCIND, DOCCLASSIND, DOCTYPEIND, LANGUAGEIND, OWNER, WEBABLE, "
                + "AUTHIND, METRICIND, PUBTYPE, REVIEWPERIOD, SUMMARY) VALUES (9130, 3, 1, 1, 'QUEST', 'Y', 4, 0, 1, 12, 'Docgen test')");
        st.executeUpdate("INSERT INTO TIGRIS.DOCUMENTS (DOCIND, LANGUAGEIND, LNDOCID, TITLE, DOCCLASSIND, DOCTYPEIND, WEBABLE, "
                + "SHOW, PUBLISH, FAQ, FLASHNEWS, MAINTLOCK, RECYCLED, RECOMMENDTRANS, DBUSER, CHANGEDTIME, LASTMODIFIED) VALUES "
                + "(9130, 1, 'DOCGENTEST-1', 'Docgen test page', 3, 1, 'Y', 'Y', 'Y', 'N', 'N', 'N', 'N', 'N', 'QUEST', "
                + "CURRENT TIMESTAMP, CURRENT TIMESTAMP)");
        st.executeUpdate("INSERT INTO TIGRIS.DOCBODY (DOCIND, BODY, LANGUAGEIND, RECNUM, DBUSER) VALUES (9130, '<p>Body</p>', 1, 1, 'QUEST')");
        st.close();
        work = Files.createTempDirectory("docgen").toFile();
        new File(work, "publish/esupport/html").mkdirs();
        new File(work, "publish/esupport/xml").mkdirs();
    }

    @After
    public void tearDown() throws Exception {
        Statement st = db.createStatement();
        for (String table : new String[] {"DOCUMENTBASE", "DOCUMENTS", "DOCBODY"}) {
            st.executeUpdate("DELETE FROM TIGRIS." + table + " WHERE DOCIND IN (9130, 9131)");
        }
        st.close();
        db.close();
    }

    @Test
    public void publishesChangedDocumentsAndIsRefusedWhileRegistered() throws Throwable {
        assertEquals(0, docgen());
        assertTrue(fetch("DOCGENTEST-1.html").contains("<h1>Docgen test page</h1>"));
        assertTrue(fetch("DOCGENTEST-1.xml").contains("<DOCID>DOCGENTEST-1</DOCID>"));

        AppSure running = new AppSure();
        assertTrue(running.startApp(db, "DocGen"));
        try {
            assertEquals("exit code of a run refused by AppSure", 2, docgen());
        } finally {
            running.shutDown(null, "");
        }
    }

    @Test
    public void aSiteWithoutClassRowsGetsOnlyUnclassifiedDocuments() throws Throwable {
        String confidential = "DOCGENCONF-" + System.currentTimeMillis();
        Statement st = db.createStatement();
        st.executeUpdate("INSERT INTO TIGRIS.DOCUMENTBASE (DOCIND, DOCCLASSIND, DOCTYPEIND, LANGUAGEIND, OWNER, WEBABLE, "
                + "AUTHIND, METRICIND, PUBTYPE, REVIEWPERIOD, SUMMARY) VALUES (9131, 1, 1, 1, 'QUEST', 'Y', 4, 0, 1, 12, 'Docgen test')");
        st.executeUpdate("INSERT INTO TIGRIS.DOCUMENTS (DOCIND, LANGUAGEIND, LNDOCID, TITLE, DOCCLASSIND, DOCTYPEIND, WEBABLE, "
                + "SHOW, PUBLISH, FAQ, FLASHNEWS, MAINTLOCK, RECYCLED, RECOMMENDTRANS, DBUSER, CHANGEDTIME, LASTMODIFIED) VALUES "
                + "(9131, 1, '" + confidential + "', 'Confidential page', 1, 1, 'Y', 'Y', 'Y', 'N', 'N', 'N', 'N', 'N', 'QUEST', "
                + "CURRENT TIMESTAMP, CURRENT TIMESTAMP)");
        st.executeUpdate("INSERT INTO TIGRIS.DOCBODY (DOCIND, BODY, LANGUAGEIND, RECNUM, DBUSER) VALUES (9131, '<p>Secret</p>', 1, 1, 'QUEST')");
        st.executeUpdate("DELETE FROM DOCGEN.SITEDOCCLASS WHERE SITEIND = 3");
        try {
            assertEquals(0, docgen());
            assertTrue(fetch("DOCGENTEST-1.html").contains("<h1>Docgen test page</h1>"));
            try {
                fetch(confidential + ".html");
                fail("a confidential document was published to a site without class rows");
            } catch (FileNotFoundException expected) {
            }
        } finally {
            st.executeUpdate("INSERT INTO DOCGEN.SITEDOCCLASS (SITEIND, DOCCLASSIND) VALUES (3, 3)");
            st.close();
        }
    }

    /** a run whose upload to the site fails keeps the site's stored docgen time, so the next run publishes again */
    @Test
    public void aFailedUploadKeepsTheStoredDocgenTime() throws Throwable {
        String stored = value("SELECT STRCONST FROM TIGRIS.CONSTANTS WHERE CONSTANT = 'TS_DOCGEN_ESUPPORT'");
        assertEquals(0, docgen("-esupport.ftp.password:wrong"));
        assertEquals(stored, value("SELECT STRCONST FROM TIGRIS.CONSTANTS WHERE CONSTANT = 'TS_DOCGEN_ESUPPORT'"));
    }

    private int docgen(String... args) throws Exception {
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"),
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                "com.ibm.nzna.projects.batch.Docgen", "-fullUpdate:true", "-websites:ESUPPORT"));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd)
                .directory(work).redirectErrorStream(true).redirectOutput(new File(work, "docgen.out")).start();
        assertTrue("Docgen finished", p.waitFor(3, TimeUnit.MINUTES));
        return p.exitValue();
    }

    private static String fetch(String file) throws Exception {
        try (InputStream in = new URL("ftp://quest:%3CFTP_PASSWORD%3E@ftp1.publish.example/home/quest/publish/esupport/"
                + file + ";type=a").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
