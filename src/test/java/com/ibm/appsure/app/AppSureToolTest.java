/*
 * Drives the AppSureTool window end to end against a live database. logOn seeds three
 * applications, two of them with a logged failure and one with an over-long description. It then
 * starts the tool on a background thread, logs on through its dialog and waits until the main list
 * shows the seeded rows. Tests read private Swing fields by reflection, run each action on the
 * event thread through edt, and poll with waitFor until a window, a list row or a database value
 * appears. The connection and main window are set once in logOn, so every test relies on it having
 * passed.
 */
package com.ibm.appsure.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.appsure.app.gui.AppEditDlg;
import com.ibm.appsure.app.gui.AppSureCheckDlg;
import com.ibm.appsure.app.gui.LogonDlg;
import com.ibm.appsure.app.gui.MainWindow;
import com.ibm.appsure.common.Application;
import com.ibm.appsure.common.Person;
import com.ibm.appsure.db.AppSureSQL;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.tools.RunProgram;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * AppSureTool against the APPSURE tables of the DB2 stand-in (stubs/db-start.sh): log on, list,
 * add, edit and delete applications, and resolve a failure.
 */
public class AppSureToolTest {
    /**
     * Used both for the test's own JDBC connection and for the tool's JDBCPortNumber argument, so
     * the test and the tool reach the same database.
     */
    private static final String PORT = "5703";
    private static Connection db;
    private static MainWindow main;

    @BeforeClass
    public static void logOn() throws Throwable {
        // Loading the driver class is what lets DriverManager resolve the jdbc:db2 URL on the next
        // line.
        Class.forName("COM.ibm.db2.jdbc.net.DB2Driver");
        db = DriverManager.getConnection("jdbc:db2://dbserver.example:" + PORT + "/QUESTDEV", "<db-user>", "<db-password>");
        // Rows with these codes left by an earlier aborted run are written away before the same
        // codes are inserted again.
        removeTestApps();
        sql("INSERT INTO APPSURE.APPLICATION VALUES ('JUNITFAIL', 'Failing app', 'about', 'here', 'N', 'fails', 5)");
        // createLog's result links the failure to its log; resolveFailure finds the failure
        // through LOGS.APPCODE and expects the log text "disk full".
        AppSureSQL.createFailure(db, "JUNITFAIL", 1, AppSureSQL.createLog(db, "JUNITFAIL", "disk full"));
        sql("INSERT INTO APPSURE.APPLICATION VALUES ('JUNITWORK', 'Worked on app', 'about', 'here', 'N', 'fails', 5)");
        AppSureSQL.createFailure(db, "JUNITWORK", 1, AppSureSQL.createLog(db, "JUNITWORK", "queue stuck"));
        // The doubled quote is the SQL escape for one apostrophe; this long description is the row
        // that listPaintsADescriptionTooLongForItsColumn paints.
        sql("INSERT INTO APPSURE.APPLICATION VALUES ('JUNITLONG', 'Long app', 'about', 'here', 'N', "
                + "'Nightly clean-up of the files sent from L''Ha\u00ff-les-Roses, Vitry, Ivry and every other office of the region', 5)");

        // The tool runs on its own thread so this thread can go on to find and fill its logon
        // dialog; its log goes to the temp directory.
        new Thread(() -> AppSureTool.main(new String[] {"Database=QUESTDEV", "DatabaseServer=dbserver.example",
                "JDBCPortNumber=" + PORT, "LogFileHome=" + System.getProperty("java.io.tmpdir") + "/", "MaxLogFileSize=100000"})).start();
        LogonDlg logon = waitFor(() -> window(LogonDlg.class));
        // Both fields are filled in the same event-thread step that queues the OK click, so the
        // dialog holds both values when OK runs.
        edt(() -> {
            type(logon, "ef_USERID", "<db-user>");
            type(logon, "ef_PASSWORD", "<db-password>");
            click(logon, "pb_OK");
        });
        // The ternary yields null until the seeded row is listed, which keeps waitFor polling;
        // main is only set once the list is filled.
        main = waitFor(() -> listed(MainWindow.getInstance(), "JUNITFAIL") ? MainWindow.getInstance() : null);
    }

    @Test
    public void addEditDeleteApplication() throws Exception {
        edt(() -> click(main, "pb_NEW"));
        AppEditDlg add = waitFor(() -> window(AppEditDlg.class));
        edt(() -> {
            type(add, "ef_APPCODE", "JUNITNEW");
            type(add, "ef_NAME", "New app");
            type(add, "ef_RUNLOCATION", "server1");
            type(add, "ef_SHORT_DESCRIPT", "added by the test");
            type(add, "ef_AVERAGE_RUN_MIN", "7");
            type(add, "mle_ABOUT", "about it");
            click(add, "pb_OK");
        });
        // The insert is checked in the list first, then in the table, because the dialog writes
        // asynchronously after the queued click.
        waitFor(() -> listed(main, "JUNITNEW") ? "" : null);
        assertEquals("New app", value("SELECT NAME FROM APPSURE.APPLICATION WHERE APPCODE = 'JUNITNEW'"));

        edt(() -> { select(main, "cnr_APPS", "JUNITNEW"); click(main, "pb_EDIT"); });
        // window returns the first showing AppEditDlg, so the test polls until it finds one other
        // than the add dialog.
        AppEditDlg edit = waitFor(() -> window(AppEditDlg.class) != add ? window(AppEditDlg.class) : null);
        edt(() -> { type(edit, "ef_NAME", "Renamed app"); click(edit, "pb_OK"); });
        waitFor(() -> "Renamed app".equals(value("SELECT NAME FROM APPSURE.APPLICATION WHERE APPCODE = 'JUNITNEW'")) ? "" : null);

        edt(() -> { select(main, "cnr_APPS", "JUNITNEW"); click(main, "pb_DELETE"); });
        // The ternary is inverted here: waitFor ends once JUNITNEW is no longer listed.
        waitFor(() -> listed(main, "JUNITNEW") ? null : "");
        assertEquals(null, value("SELECT NAME FROM APPSURE.APPLICATION WHERE APPCODE = 'JUNITNEW'"));
    }

    @Test
    public void newApplicationWithoutContactsIsWritten() throws Throwable {
        Application app = new Application("JUNITAPI");
        app.updateRecStatus(Application.REC_INSERT);
        app.setName("Api app");
        app.setAbout("about");
        app.setRunLocation("here");
        app.setShortDescript("written through the API");

        // With status REC_INSERT and no contacts set, writeToDatabase is expected to return 0 and
        // insert the row.
        assertEquals(0, app.writeToDatabase(db));
        assertEquals("Api app", value("SELECT NAME FROM APPSURE.APPLICATION WHERE APPCODE = 'JUNITAPI'"));
    }

    @Test
    public void personWithoutPagerReadsBackEmpty() throws Throwable {
        Person person = new Person(9901);
        person.updateRecStatus(Person.REC_INSERT);
        person.setFirstName("Junit");
        person.setLastName("Person");
        person.setEmail("junit@mail.example");
        person.setPhone("555-0100");
        try {
            person.writeToDatabase(db);
            // The pager is never set, so an empty string, not null, is expected back; the finally
            // block removes the person because removeTestApps deletes applications only.
            assertEquals("", AppSureSQL.readPerson(db, 9901).getPager());
        } finally {
            sql("DELETE FROM APPSURE.PERSON WHERE PERSONINDEX = 9901");
        }
    }

    @Test
    public void resolveFailure() throws Exception {
        edt(() -> { select(main, "cnr_APPS", "JUNITFAIL"); click(main, "pb_CHECK"); });
        AppSureCheckDlg check = waitFor(() -> window(AppSureCheckDlg.class));
        MultiList failures = (MultiList)get(check, "cnr_FAILURES");
        waitFor(() -> failures.getData().isEmpty() ? null : "");
        // Selecting the first failure loads its log into mle_FAILURE_LOG; waiting for that text
        // makes sure the resolution is typed against the loaded failure.
        edt(() -> failures.setSelectedItem(failures.getData().get(0), true));
        JTextComponent log = (JTextComponent)get(check, "mle_FAILURE_LOG");
        waitFor(() -> log.getText().equals("disk full") ? "" : null);
        edt(() -> { type(check, "mle_RESOLUTION", "freed space"); click(check, "pb_CLOSE"); });
        // FAILURE rows are reached through LOGS, since the failure is tied to its log index rather
        // than to the application code.
        String where = " FROM APPSURE.FAILURE WHERE LOGINDEX IN (SELECT LOGINDEX FROM APPSURE.LOGS WHERE APPCODE = 'JUNITFAIL')";
        waitFor(() -> "freed space".equals(value("SELECT RESOLUTION" + where)) ? "" : null);
        // Closing must stamp CLOSED while leaving NOTIFIED null.
        assertFalse(value("SELECT CLOSED" + where) == null);
        assertEquals(null, value("SELECT NOTIFIED" + where));
    }

    @Test
    public void workOnWithoutTypingKeepsTheStoredResolution() throws Exception {
        edt(() -> { select(main, "cnr_APPS", "JUNITWORK"); click(main, "pb_CHECK"); });
        // The title filter tells this check dialog apart from one resolveFailure may still have
        // showing.
        AppSureCheckDlg check = waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof AppSureCheckDlg && w.isShowing() && ((AppSureCheckDlg)w).getTitle().contains("Worked on app")) {
                    return (AppSureCheckDlg)w;
                }
            }
            return null;
        });
        try {
            MultiList failures = (MultiList)get(check, "cnr_FAILURES");
            waitFor(() -> failures.getData().isEmpty() ? null : "");
            edt(() -> failures.setSelectedItem(failures.getData().get(0), true));
            JTextComponent log = (JTextComponent)get(check, "mle_FAILURE_LOG");
            waitFor(() -> log.getText().equals("queue stuck") ? "" : null);
            String where = " FROM APPSURE.FAILURE WHERE LOGINDEX IN (SELECT LOGINDEX FROM APPSURE.LOGS WHERE APPCODE = 'JUNITWORK')";
            String stored = value("SELECT RESOLUTION" + where);
            // the resolution field shows its prompt; Work On is pressed without typing a resolution
            edt(() -> click(check, "pb_WORK_ON"));
            // waitFor ends once WORKING is non-null, that is once Work On has been written.
            waitFor(() -> value("SELECT WORKING" + where));
            assertEquals(stored, value("SELECT RESOLUTION" + where));
        } finally {
            // Disposing on the event thread later keeps a failed assertion from leaving the dialog
            // open for the following tests.
            SwingUtilities.invokeLater(check::dispose);
        }
    }

    @Test
    public void listPaintsADescriptionTooLongForItsColumn() throws Exception {
        waitFor(() -> listed(main, "JUNITLONG") ? "" : null);
        MultiList list = (MultiList)get(main, "cnr_APPS");
        // The image matches the list's size; painting into it runs the list's paint code off
        // screen, and the test passes if no exception is thrown.
        BufferedImage image = new BufferedImage(list.getWidth(), list.getHeight(), BufferedImage.TYPE_INT_RGB);
        edt(() -> list.paint(image.getGraphics()));
    }

    @Test
    public void cancelOnLogonEndsTheTool() throws Exception {
        File dir = Files.createTempDirectory("appsuretool").toFile();
        Process tool = RunProgram.start(dir, PressCancel.class.getName(), "Database=QUESTDEV",
                "DatabaseServer=dbserver.example", "JDBCPortNumber=" + PORT, "LogFileHome=", "MaxLogFileSize=100000");
        // destroyForcibly runs before the assertion, so the process is ended even when the test
        // fails.
        boolean ended = tool.waitFor(1, TimeUnit.MINUTES);
        tool.destroyForcibly();
        assertTrue("the tool ended after Cancel", ended);
    }

    /** Runs the tool as its user starts it and presses Cancel on its logon dialog. */
    public static class PressCancel {
        public static void main(String[] args) throws Exception {
            new Thread(() -> AppSureTool.main(args)).start();
            LogonDlg logon = waitFor(() -> window(LogonDlg.class));
            edt(() -> click(logon, "pb_CANCEL"));
        }
    }

    @AfterClass
    public static void removeTestApps() throws Throwable {
        // Covers every code any test creates, whether or not its row exists; writeToDatabase's
        // result is not checked, so one missing row does not stop the loop.
        for (String code : new String[] {"JUNITNEW", "JUNITFAIL", "JUNITWORK", "JUNITLONG", "JUNITAPI"}) {
            Application app = new Application(code);
            app.updateRecStatus(3);
            app.writeToDatabase(db);
        }
    }

    private static void sql(String sql) throws Exception {
        try (Statement st = db.createStatement()) {
            st.executeUpdate(sql);
        }
    }

    private static String value(String sql) throws Exception {
        try (Statement st = db.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            // Gives the first column of the first row, or null when no row matches or the column
            // is SQL NULL.
            return rs.next() ? rs.getString(1) : null;
        }
    }

    private static <T> T window(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        return null;
    }

    private static boolean listed(MainWindow w, String appCode) throws Exception {
        // Before the tool has built its main window the instance is null, and false keeps the
        // caller polling.
        MultiList list = w == null ? null : (MultiList)get(w, "cnr_APPS");
        if (list == null) {
            return false;
        }
        for (Object row : list.getData()) {
            if (appCode.equals(((Application)row).getAppCode())) {
                return true;
            }
        }
        return false;
    }

    private static void select(MainWindow w, String list, String appCode) throws Exception {
        // Every row with the code is selected, not just the first.
        for (Object row : ((MultiList)get(w, list)).getData()) {
            if (appCode.equals(((Application)row).getAppCode())) {
                ((MultiList)get(w, list)).setSelectedItem(row, true);
            }
        }
    }

    private static Object get(Object o, String name) throws Exception {
        // getDeclaredField finds only fields declared by the object's own class, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void type(Object o, String field, String text) throws Exception {
        ((JTextComponent)get(o, field)).setText(text);
    }

    private static void click(Object o, String button) throws Exception {
        AbstractButton b = (AbstractButton)get(o, button);
        // later, so that a modal dialog the click opens does not block the test
        SwingUtilities.invokeLater(b::doClick);
    }

    private interface Step {
        void run() throws Exception;
    }

    /**
     * Catching inside the Runnable and rethrowing on the calling thread makes a failure in the
     * step fail the test instead of being lost on the event thread.
     */
    private static void edt(Step step) throws Exception {
        Exception[] failed = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                step.run();
            } catch (Exception e) {
                failed[0] = e;
            }
        });
        if (failed[0] != null) {
            throw failed[0];
        }
    }

    private static <T> T waitFor(Callable<T> what) throws Exception {
        // Polls up to 200 times at 100 ms, about 20 seconds; an exception from the callable ends
        // the wait at once.
        for (int i = 0; i < 200; i++) {
            T t = what.call();
            if (t != null) {
                return t;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
