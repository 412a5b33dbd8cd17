package com.ibm.nzna.projects.qit.promail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentBody;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.gui.DocumentTable;
import com.ibm.nzna.projects.qit.doc.docedit.DocumentSaver;
import com.ibm.nzna.projects.qit.gui.SingleMLEDlg;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.gui.InfoBoxDlg;
import com.ibm.nzna.tools.QuestLogon;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ProMail (job A14) against the DB2 stand-in (stubs/start-hosts.sh): a published document marked
 * e-mailable today (as the panel's Send does) is in the "All" and "Tonight's e-mail" views, the
 * mail header and footer are saved to the CLIO database the applet connects to, and the panel's Send
 * and Cancel (Cancel on the "All" view's row) outlast a republish of the document from the editor.
 */
public class ProMailJobTest {

	private static final int IND = 900000 + (int) (System.nanoTime() % 90000);

	@BeforeClass
	public static void logon() throws Exception {
		QuestLogon.logon();
		Constants.refreshConstants(null);
		// the second connection ProMail.start opens
		assertTrue(DatabaseSystem.createConnection(2, Constants.getStrConst("IT_CLIODBNAME"),
				Constants.getStrConst("IT_CLIOSERVER"), Constants.getStrConst("IT_CLIOPORTNUM"),
				"esupport", "PASSWORD_PLACEHOLDER"));
		Connection con = DatabaseSystem.getConnection(1);
		Statement st = con.createStatement();
		st.executeUpdate("INSERT INTO TIGRIS.DOCUMENTS (DOCIND, TITLE, LNDOCID, PUBLISH, LANGUAGEIND, EMAILABLE, EMAILABLEDATE, OWNER, DOCCLASSIND, NAVIGABLE, ENDOFLIFE, RECOMMENDTRANS, DBUSER, CHANGEDTIME) "
				+ "VALUES (" + IND + ", 'Mailed " + IND + "', 'PM-" + IND + "', 'Y', 1, 'Y', CURRENT DATE, 'QITUSER', 1, 'N', 'N', 'N', 'QITUSER', CURRENT TIMESTAMP)");
		st.executeUpdate("INSERT INTO TIGRIS.DOCUMENTBASE (DOCIND, OWNER, DOCCLASSIND, NAVIGABLE, ENDOFLIFE, LANGUAGEIND, RECOMMENDTRANS, EMAILABLE, EMAILABLEDATE) "
				+ "VALUES (" + IND + ", 'QITUSER', 1, 'N', 'N', 1, 'N', 'Y', CURRENT DATE)");
		st.close();
		con.commit();
		DatabaseSystem.releaseConnection(DatabaseSystem.getDatabaseFromConnection(con));
	}

	private static boolean listed(Vector rows) {
		return row(rows, IND) != null;
	}

	private static DocumentRow row(Vector rows, int ind) {
		for (int i = 0; i < rows.size(); i++) {
			if (((DocumentRow) rows.elementAt(i)).getDocumentInd() == ind) {
				return (DocumentRow) rows.elementAt(i);
			}
		}
		return null;
	}

	@Test
	public void mailedDocumentIsListed() {
		assertTrue(listed(ProMailSQL.readAllProMail(null)));
		String today = new com.ibm.nzna.shared.util.CDate(2).today();
		assertTrue(listed(ProMailSQL.readProMailFromDateRange(today, today, null)));
	}

	/** A click on a row (one selection event, not adjusting) shows that row in the preview. */
	@Test(timeout = 60000)
	public void previewShowsTheClickedRow() throws Exception {
		QuestLogon.startSystems();
		if (MainWindow.getInstance() == null) {
			new MainWindow(); // the panel's status line
		}
		ProMailPanel panel = new ProMailPanel();
		panel.initialize();
		panel.start();
		DocumentTable documents = (DocumentTable) field(panel, "documents");
		Vector rows = ProMailSQL.readAllProMail(null);
		documents.setData(rows);
		int i = rows.indexOf(row(rows, IND));
		SwingUtilities.invokeAndWait(() -> documents.setSelectedIndices(new int[] {i}));
		JLabel sentOn = (JLabel) field(field(panel, "previewPane"), "stt_SENTON");
		for (int n = 0; n < 100 && "-".equals(sentOn.getText()); n++) {
			Thread.sleep(100);
		}
		assertNotEquals("-", sentOn.getText());
	}

	@Test
	public void headerAndFooterAreSaved() throws Exception {
		String header = "Header " + IND;
		String footer = "Footer's " + IND;
		assertTrue(ProMailSQL.saveHeader(header));
		assertTrue(ProMailSQL.saveFooter(footer));

		Connection con = DatabaseSystem.getConnection(2);
		Statement st = con.createStatement();
		ResultSet rs = st.executeQuery("SELECT CONTENTNUM, TEXT FROM CLIO.CONTENTQUEUE WHERE CONTENTNUM IN (1, 2) ORDER BY CONTENTNUM");
		assertTrue(rs.next());
		assertEquals(header, rs.getString(2).trim());
		assertTrue(rs.next());
		assertEquals(footer, rs.getString(2).trim());
		rs.close();
		st.close();
		DatabaseSystem.releaseConnection(DatabaseSystem.getDatabaseFromConnection(con));
	}

	/**
	 * Edit > Edit header: what the user types into the header the dialog offers goes after it,
	 * where the caret stands, and is saved so.
	 */
	@Test(timeout = 60000)
	public void headerIsExtendedByTyping() throws Exception {
		QuestLogon.startSystems();
		if (MainWindow.getInstance() == null) {
			new MainWindow(); // the panel's status line
		}
		assertTrue(UserSystem.logonUser("QITUSER", "QITPASSW")); // with the authority to edit the header
		assertTrue(ProMailSQL.saveHeader("Header " + IND));
		ProMailPanel panel = new ProMailPanel();
		panel.initialize();
		Method edit = ProMailPanel.class.getDeclaredMethod("editHeader");
		edit.setAccessible(true);
		Thread editing = new Thread(() -> {
			try {
				edit.invoke(panel);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
		editing.start();
		SingleMLEDlg dlg = (SingleMLEDlg) QuestLogon.showing(SingleMLEDlg.class);
		JTextArea entry = (JTextArea) field(dlg, "mle_ENTRY");
		for (int i = 0; i < 100 && entry.getText().length() == 0; i++) {
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(() -> {
			entry.replaceSelection(" and more"); // typed keys go in at the caret
			((AbstractButton) field(dlg, "pb_OK")).doClick();
		});
		QuestLogon.showing(InfoBoxDlg.class).dispose(); // "header saved"
		editing.join(10000);

		Connection con = DatabaseSystem.getConnection(2);
		ResultSet rs = con.createStatement().executeQuery("SELECT TEXT FROM CLIO.CONTENTQUEUE WHERE CONTENTNUM = 1");
		assertTrue(rs.next());
		assertEquals("Header " + IND + " and more", rs.getString(1).trim());
		rs.close();
		DatabaseSystem.releaseConnection(DatabaseSystem.getDatabaseFromConnection(con));
	}

	private static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The document as the editor opens it (a new draft of the published one, or the draft left
	 * open), published unchanged as the Doc applet republishes it: the e-mail flag the editor read,
	 * then DOCUMENTS' flag and whether its date is today.
	 */
	private static String republish(int ind) throws Exception {
		Document doc = new Document(ind, 1);
		assertEquals(0, doc.readFromDatabase());
		assertTrue(DocumentSaver.publishDraft(DocumentDraft.createDraft(doc).getDocumentDraft(), null));
		Connection con = DatabaseSystem.getConnection(1);
		ResultSet rs = con.createStatement().executeQuery("SELECT EMAILABLE, EMAILABLEDATE = CURRENT DATE FROM TIGRIS.DOCUMENTS WHERE DOCIND = " + ind);
		assertTrue(rs.next());
		String s = (doc.getEMailable() ? "Y " : "N ") + rs.getString(1) + " " + rs.getBoolean(2);
		rs.close();
		DatabaseSystem.releaseConnection(DatabaseSystem.getDatabaseFromConnection(con));
		return s;
	}

	@Test
	public void sendAndCancelOutlastARepublish() throws Exception {
		QuestLogon.startSystems();
		if (MainWindow.getInstance() == null) {
			new MainWindow(); // the panel's status line and status window
		}
		DocumentDraft draft = new DocumentDraft();
		draft.setLanguageInd(1);
		draft.setDocumentType(1);
		draft.setTitle("ProMail republished " + IND);
		draft.setDocumentBody(new DocumentBody("<p>body</p>"));
		draft.setOwner("QITUSER");
		draft.setEMailable(true); // e-mailed on a date the editor gave
		draft.setEMailableDate("01/02/2020");
		assertTrue(DocumentSaver.saveDraft(draft, null, false) && DocumentSaver.publishDraft(draft, null));
		DocumentRow row = new DocumentRow("" + draft.getExistingDocInd(), 1, false);
		ProMailPanel panel = new ProMailPanel();
		panel.initialize();
		Method send = ProMailPanel.class.getDeclaredMethod("sendDoc", DocumentRow.class);
		Method cancel = ProMailPanel.class.getDeclaredMethod("cancelDoc", DocumentRow.class, String.class);
		send.setAccessible(true);
		cancel.setAccessible(true);

		send.invoke(panel, row);
		assertEquals("Y Y true", republish(row.getDocumentInd()));
		// Cancel on the row as the "All" view lists it, in the language the document was written in
		DocumentRow all = row(ProMailSQL.readAllProMail(null), row.getDocumentInd());
		assertEquals(1, all.getLanguageInd());
		cancel.invoke(panel, all, "Cancelled");
		assertNull(row(ProMailSQL.readAllProMail(null), row.getDocumentInd()));
		assertEquals("N N false", republish(row.getDocumentInd()));
	}
}
