package com.ibm.nzna.projects.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Collections;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import com.ibm.nzna.projects.common.quest.doc.DocumentBody;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.doc.DocumentJobsTest;
import com.ibm.nzna.projects.qit.doc.docedit.DocumentSaver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * batch.Navgen as its user runs it (its own JVM, navgen.properties, the native writeDb stand-in and
 * stubs/DbGen), against the DB2 and FTP stand-ins: the ESUPPORT gdbm file it puts on the FTP stand-in
 * holds the keys of a published document and of a product's model, also of a document published
 * through the program's DocumentSaver.
 */
public class NavgenTest {
    private Connection db;
    private File work;
    private int published;

    @Before
    public void setUp() throws Exception {
        Class.forName("COM.ibm.db2.jdbc.net.DB2Driver");
        db = DriverManager.getConnection("jdbc:db2://dbserver.example:5703/QUESTDEV", "quest", "<password>");
        Statement st = db.createStatement();
        st.executeUpdate("INSERT INTO PRODUCT.TYPECATEGORY VALUES (9101, 'Navgen Project', 2, 'project', 0, 'N', 'QUEST', 'Y', '', ''), "
                + "(9102, '9101', 9101, 'machinetype', 0, 'N', 'QUEST', 'Y', '', ''), (9103, '9101-NAV', 9102, 'model', 0, 'N', 'QUEST', 'Y', '', '')");
        st.executeUpdate("INSERT INTO PRODUCT.PRODUCT (PRODUCTIND, DESCRIPTION, PRODNUM, PUBLISH) VALUES (9101, 'Navgen test model', '9101-NAV', 'Y')");
        st.executeUpdate("INSERT INTO PRODUCT.CATEGORY VALUES (9101, 9103)");
        st.executeUpdate("INSERT INTO PRODUCT.DATES VALUES (9101, 2, 0, '2025-01-15', '2025-01-15')");
        // FAQ and FLASHNEWS left to the columns' defaults, as the program's DocumentWriter leaves them
        st.executeUpdate("INSERT INTO TIGRIS.DOCUMENTS (DOCIND, LANGUAGEIND, LNDOCID, TITLE, DOCCLASSIND, DOCTYPEIND, WEBABLE, "
                + "PUBLISH, CHANGEDTIME) VALUES (9111, 1, 'NAVGENTEST-1', 'Navgen test document', 3, 1, 'Y', 'Y', CURRENT TIMESTAMP)");
        st.executeUpdate("INSERT INTO TIGRIS.CATEGORY VALUES (9111, 3), (9111, 9103)");
        st.close();
        work = Files.createTempDirectory("navgen").toFile();
        new File(work, "publish/esupport/gdbm").mkdirs();
        new File(work, "publish/esupport/profile").mkdirs();
    }

    @After
    public void tearDown() throws Exception {
        Statement st = db.createStatement();
        st.executeUpdate("DELETE FROM PRODUCT.TYPECATEGORY WHERE TYPECATIND IN (9101, 9102, 9103)");
        st.executeUpdate("DELETE FROM PRODUCT.PRODUCT WHERE PRODUCTIND = 9101");
        st.executeUpdate("DELETE FROM PRODUCT.CATEGORY WHERE PRODUCTIND = 9101");
        st.executeUpdate("DELETE FROM PRODUCT.DATES WHERE PRODUCTIND = 9101");
        st.executeUpdate("DELETE FROM TIGRIS.DOCUMENTS WHERE DOCIND IN (9111, 9112)");
        st.executeUpdate("DELETE FROM TIGRIS.CATEGORY WHERE DOCIND IN (9111, 9112, " + published + ")");
        st.executeUpdate("DELETE FROM TIGRIS.DOCUMENTS WHERE DOCIND = " + published);
        st.close();
        db.close();
    }

    @Test
    public void writesTheSiteGdbmFileAndPutsItOnTheSite() throws Exception {
        String keys = runNavgen();
        assertTrue(keys, keys.contains("NAVGENTEST-1 realpage\\0NAVGENTEST-1.html\\0"));
        assertTrue(keys, keys.contains("NAVGENTEST-1.html title\\0Navgen test document\\0"));
        assertTrue(keys, keys.contains("9101-9101-NAV realpage\\0"));
    }

    @Test
    public void takesADocumentPublishedInTheProgram() throws Exception {
        DocumentJobsTest.connect();
        DocumentDraft draft = new DocumentDraft(); // as DocMaintPanel.createNewDoc and the editor fill it in
        draft.setLanguageInd(1);
        draft.setDocumentType(1);
        draft.setDocumentClass(3);
        draft.setWebable(true);
        draft.setTitle("Published for Navgen " + System.currentTimeMillis());
        draft.setDocumentBody(new DocumentBody("<p>Body</p>"));
        draft.setOwner("QITUSER");
        draft.setCategory(new Vector(Collections.singletonList(new TypeCategoryRec(9103))));
        assertTrue(DocumentSaver.saveDraft(draft, null, false));
        assertTrue(DocumentSaver.publishDraft(draft, null));
        published = draft.getExistingDocInd();

        String keys = runNavgen();
        assertTrue(keys, keys.contains(draft.getFilename() + ".html title\\0" + draft.getTitle() + "\\0"));
    }

    @Test
    public void infotipsLeavesOutADocumentBelowItsClass() throws Exception {
        Statement st = db.createStatement();
        st.executeUpdate("INSERT INTO TIGRIS.DOCUMENTS (DOCIND, LANGUAGEIND, LNDOCID, TITLE, DOCCLASSIND, DOCTYPEIND, WEBABLE, "
                + "PUBLISH, CHANGEDTIME) VALUES (9112, 1, 'NAVGENCONF-1', 'Navgen confidential document', 1, 1, 'Y', 'Y', CURRENT TIMESTAMP)");
        st.executeUpdate("INSERT INTO TIGRIS.CATEGORY VALUES (9112, 3)");
        st.executeUpdate("UPDATE DOCGEN.SITEDOCCLASS SET DOCCLASSIND = 3 WHERE SITEIND = 4");
        try {
            String keys = runNavgen("INFOTIPS");
            assertTrue(keys, keys.contains("NAVGENTEST-1.html title\\0Navgen test document\\0"));
            assertTrue(keys, !keys.contains("NAVGENCONF-1"));
        } finally {
            st.executeUpdate("UPDATE DOCGEN.SITEDOCCLASS SET DOCCLASSIND = 1 WHERE SITEIND = 4");
            st.close();
        }
    }

    private String runNavgen() throws Exception {
        return runNavgen("ESUPPORT");
    }

    /** Runs batch.Navgen as its user does and gives the keys of the gdbm file it puts on the site. */
    private String runNavgen(String site) throws Exception {
        File classes = new File(NavgenTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"),
                "-Djava.library.path=" + new File(classes.getParentFile(), "native"),
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                "com.ibm.nzna.projects.batch.Navgen", "-websites:" + site,
                "-commandDir:" + new File(System.getProperty("user.dir"), "stubs") + "/")
                .directory(work).redirectErrorStream(true).redirectOutput(new File(work, "navgen.out")).start();
        assertTrue("Navgen finished", p.waitFor(3, TimeUnit.MINUTES));
        assertEquals(0, p.exitValue());

        File db = new File(work, "site.db");
        try (InputStream in = new URL("ftp://quest:%3CFTP_PASSWORD%3E@ftp1.publish.example/home/quest/publish/"
                + site.toLowerCase() + "/db;type=i")
                .openStream()) {
            Files.copy(in, db.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Process list = new ProcessBuilder("gdbmtool", db.getPath(), "list").redirectErrorStream(true).start();
        return new String(list.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
