/*
 * Exercises the Statistics export (StatsExport) against the database for two reports: documents
 * whose body changed, and active products. Class setup logs on, loads the type list and
 * properties, starts the GUI systems and builds one AppDefaultWin that every export receives. The
 * changed-document test inserts one document across four tables under a generated DOCIND. It
 * exports that document to HTML and CSV through the export helper, then deletes the rows. The two
 * active-product tests export over a date range that covers today and check the content and the
 * cell count of each CSV row.
 */
package com.ibm.nzna.projects.qit.admin.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.ThemeSystem;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.tools.QuestLogon;

import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Admin > Statistics (job A12) against the DB2 stand-in (stubs/start-hosts.sh), as StatsPanel runs
 * it: one document changed by a user in the date range is exported to HTML and to CSV, and the
 * seeded product is listed among the active products.
 */
public class StatsExportJobTest {

	/**
	 * Shared by every test and created once in logon(); each StatsExport is constructed with it.
	 */
	private static AppDefaultWin win;

	@BeforeClass
	public static void logon() throws Exception {
		QuestLogon.logon();
		// The CSV assertions expect descriptions such as 'English', 'Public' and 'Draft' for the
		// inserted indexes, so the type list has to be loaded before any export runs.
		new TypeList().initialize(false);
		new PropertySystem();
		PropertySystem.putString(11, "QUESTDEV");
		PropertySystem.putString(12, "5703");
		PropertySystem.putString(13, "dbserver.example");
		// the export reports its progress on the window's status line
		new ImageSystem();
		new ThemeSystem();
		new FontSystem();
		win = new AppDefaultWin();
	}

	@Test
	public void changedDocumentIsExportedToHtmlAndCsv() throws Exception {
		// Gives a DOCIND from 886000 to 985999 that changes from run to run. For example, a clock
		// ending in ...12345 gives 898345 and the user "S898345", so the DBUSER filter matches
		// this run's document alone.
		int doc = 886000 + (int) (System.currentTimeMillis() % 100000);
		String user = "S" + doc;
		sql("INSERT INTO QUEST.DOCUMENTS (DOCIND, LANGUAGEIND, TEMPLATE, TITLE, STARTDATE, LNDOCID, EXISTINGDOCIND, REQUESTOR, "
				+ "WORKIND, COMMENT, CHANGEDTIME, DBUSER) VALUES (" + doc + ", 1, 'N', 'Stats title', CURRENT DATE, 'MIGR-" + doc
				+ "', " + doc + ", 'QITUSER', 2, 'BODY HAS BEEN CHANGED', CURRENT TIMESTAMP, '" + user + "')",
			"INSERT INTO QUEST.DOCUMENTBASE (DOCIND, OWNER, METRICIND, DOCTYPEIND, DOCCLASSIND, ACCESS_SUPPORT, EMAILABLE) VALUES ("
				+ doc + ", 'QITUSER', 1, 1, 3, 'N', 'Y')",
			"INSERT INTO QUEST.DOCSTATUS (DOCIND, STATUSIND, LANGUAGEIND) VALUES (" + doc + ", 1, 1)",
			"INSERT INTO QUEST.CATEGORY (DOCIND, TYPECATIND) VALUES (" + doc + ", 2)");

		// A fresh directory per test, so files from one export never mix with another's.
		File dir = Files.createTempDirectory("stats").toFile();
		String html = export(win, new File(dir, "changed.html"), StatsExport.OUTPUT_HTML, user);
		assertTrue(html, html.contains("Changed Documents for " + user));
		assertTrue(html, html.contains(">Stats title</font></td>"));
		assertTrue(html, html.contains("Default Family(All); "));
		// The HTML report closes with the count of listed documents, here the single inserted one.
		assertTrue(html, html.endsWith("Total: 1</font>\n</body></html>"));
		String csv = export(win, new File(dir, "changed.csv"), StatsExport.OUTPUT_COMMA, user);
		// Three title lines, the heading line and one data row: 3 + 1 + 1 = 5 lines.
		assertEquals(5, csv.split("\n").length);
		// Cells are quoted with single quotes and joined by commas; the row starts with the class,
		// DOCIND, LNDOCID, EXISTINGDOCIND, language and title.
		assertTrue(csv, csv.contains("\n'Public','" + doc + "','MIGR-" + doc + "','" + doc + "','English','Stats title',"));
		// the Status cell holds the description of the document's status
		assertTrue(csv, csv.contains(",'Hints and Tips','Draft','" + user + "',"));
		// the export ends by opening connection 1 again; the fixture is removed through it
		for (String table : new String[] { "CATEGORY", "DOCSTATUS", "DOCUMENTBASE", "DOCUMENTS" }) {
			// Deletes in the reverse order of the inserts, so the DOCUMENTS row goes last.
			sql("DELETE FROM QUEST." + table + " WHERE DOCIND = " + doc);
		}
	}

	@Test
	public void seededProductIsAnActiveProductInHtmlAndCsv() throws Exception {
		File dir = Files.createTempDirectory("stats").toFile();
		// One file per output type, named "active" plus the type constant, so the HTML and CSV
		// results don't overwrite each other.
		for (int type : new int[] { StatsExport.OUTPUT_HTML, StatsExport.OUTPUT_COMMA }) {
			File file = new File(dir, "active" + type);
			StatsExport export = new StatsExport(win, null, file.getPath(), type);
			export.setDate("12/01/2000");
			export.setToDate("12/31/2099");
			// The method returns the number of products written; zero would mean the seeded
			// product fell outside the range.
			assertTrue(export.exportActiveProducts() > 0);
			String out = new String(Files.readAllBytes(file.toPath()));
			assertTrue(out, out.contains("Validator model"));
		}
	}

	@Test
	public void activeProductsCsvHasAHeadingForEveryCell() throws Exception {
		File file = new File(Files.createTempDirectory("stats").toFile(), "active.csv");
		StatsExport export = new StatsExport(win, null, file.getPath(), StatsExport.OUTPUT_COMMA);
		export.setDate("12/01/2000");
		export.setToDate("12/31/2099");
		assertTrue(export.exportActiveProducts() > 0);
		// three title lines, the headings, then one line per product
		String[] lines = new String(Files.readAllBytes(file.toPath())).split("\n");
		assertTrue(lines.length > 4);
		// Splitting on "','" counts the cells, because only the separators between quoted cells
		// contain that sequence: 'a','b','c' splits into 3 pieces. Every data row from index 4
		// onward must match the heading row at index 3.
		for (int i = 4; i < lines.length; i++) {
			assertEquals(lines[i], lines[3].split("','").length, lines[i].split("','").length);
		}
	}

	/**
	 * Runs a changed-body export for one DBUSER over the wide range, requires exactly one matching
	 * document, and returns the written file as text.
	 */
	private static String export(AppDefaultWin win, File file, int type, String user) throws Exception {
		StatsExport export = new StatsExport(win, null, file.getPath(), type);
		export.setDBUser(user);
		export.setDate("12/01/2000");
		export.setToDate("12/31/2099");
		assertEquals(1, export.exportChangedBodyDocuments());
		return new String(Files.readAllBytes(file.toPath()));
	}

	private static void sql(String... statements) throws Exception {
		// Opens connection 1 and runs each statement in the order given, so parent rows exist
		// before the rows that refer to them.
		SQLMethod sql = new SQLMethod(1, "StatsExportJobTest", 5);
		Statement stmt = sql.createStatement();
		for (String s : statements) {
			stmt.executeUpdate(s);
		}
		sql.close();
	}
}
