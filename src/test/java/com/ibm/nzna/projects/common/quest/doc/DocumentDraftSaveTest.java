package com.ibm.nzna.projects.common.quest.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.db.DatabaseSystem;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Saving a new document draft against the DB2 stand-in (stubs/start-hosts.sh): the script that
 * QUEST.sqlRunner runs writes the start date as a timestamp string and the status date in the USA
 * form mm/dd/yyyy, and DB2 takes both for its DATE and TIMESTAMP columns. A document whose script
 * fails is reported as a failure, with no categories or body written.
 */
public class DocumentDraftSaveTest {

	@BeforeClass
	public static void connect() throws Exception {
		new DatabaseSystem(false, null, false);
		assertTrue(DatabaseSystem.createConnection(1, "QUESTDEV", "dbserver.example", "5703",
				"quest", "PASSWORD_PLACEHOLDER_1"));
		new TypeList().initialize(false);
	}

	@AfterClass
	public static void disconnect() {
		DatabaseSystem.shutdown();
	}

	@Test
	public void newDraftIsWritten() throws Exception {
		DocumentDraft draft = new DocumentDraft();
		LocaleRec locale = new LocaleRec();
		locale.addGeography(1);
		draft.setLocale(locale);
		draft.setTitle("Saved draft");
		draft.setOwner("QITUSER");
		draft.setRequestor("QITUSER");
		draft.setDocumentBody(new DocumentBody("body"));

		assertEquals(0, draft.writeToDatabase());

		// the return code is 0 even when the script rolled back: the rows tell
		PreparedStatement ps = DatabaseSystem.getConnection(1).prepareStatement(
				"SELECT D.STARTDATE, S.STATUSDATE FROM QUEST.DOCUMENTS D, QUEST.DOCSTATUS S "
				+ "WHERE S.DOCIND = D.DOCIND AND D.DOCIND = ?");
		ps.setInt(1, draft.getDocInd());
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		assertEquals(LocalDate.now().toString(), rs.getString(1));
		assertEquals(LocalDate.now() + " 00:00:00.000000", rs.getString(2));
		ps.close();
	}

	@Test
	public void failedDocumentWriteIsAFailureAndWritesNoCategoryOrBody() throws Exception {
		Document doc = new Document();
		Vector category = new Vector();
		category.addElement(new TypeCategoryRec(5));
		doc.setTitle("Failed document");
		doc.setLastTouchedBy("TESTUSER");
		doc.setCategory(category);
		doc.setDocumentBody(new DocumentBody("body"));
		DocumentFile file = new DocumentFile(1, "ftp://ftp.docs.example/pub/failed.pdf");
		file.setSymbolicLink("N");
		// the attachment's hidden flag is left unset, so the QUEST.sqlRunner batch fails
		doc.addFileAttachment(file);

		assertTrue(doc.writeToDatabase() != 0);

		PreparedStatement ps = DatabaseSystem.getConnection(1).prepareStatement(
				"SELECT (SELECT COUNT(*) FROM TIGRIS.CATEGORY WHERE DOCIND = ?) "
				+ "+ (SELECT COUNT(*) FROM TIGRIS.DOCBODY WHERE DOCIND = ?) FROM SYSIBM.SYSDUMMY1");
		ps.setInt(1, doc.getDocInd());
		ps.setInt(2, doc.getDocInd());
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		assertEquals(0, rs.getInt(1));
		ps.close();
	}

	@Test
	public void failedRewriteKeepsTheDocumentsCategories() throws Exception {
		Document doc = new Document();
		Vector category = new Vector();
		category.addElement(new TypeCategoryRec(5));
		doc.setTitle("Rewritten document");
		doc.setLastTouchedBy("TESTUSER");
		doc.setCategory(category);
		doc.setDocumentBody(new DocumentBody("body"));
		assertEquals(0, doc.writeToDatabase());

		doc.updateRecStatus(Document.REC_UPDATE);
		DocumentFile file = new DocumentFile(1, "ftp://ftp.docs.example/pub/rewritten.pdf");
		file.setSymbolicLink("N");
		// the attachment's hidden flag is left unset, so the QUEST.sqlRunner batch fails
		doc.addFileAttachment(file);
		assertTrue(doc.writeToDatabase() != 0);

		PreparedStatement ps = DatabaseSystem.getConnection(1).prepareStatement(
				"SELECT COUNT(*) FROM TIGRIS.CATEGORY WHERE DOCIND = ?");
		ps.setInt(1, doc.getDocInd());
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));
		ps.close();
	}

	@Test
	public void geoListWithASixInAnotherIndIsNotWorldWide() throws Exception {
		// two records, geography 4 and 16; only geography 6 means world wide
		DocLocaleRec locale = new DocLocaleRec();
		locale.setDataFromDatabase("\u0001" + "4\u0004" + "16\u0004", null);

		assertFalse(locale.isWorldWide());
		assertEquals(1, locale.geoCount());
	}

	@Test
	public void unchangedBodyIsKeptWhenTheDraftIsSavedAgain() throws Exception {
		DocumentDraft draft = new DocumentDraft();
		LocaleRec locale = new LocaleRec();
		locale.addGeography(1);
		draft.setLocale(locale);
		draft.setTitle("Saved twice");
		draft.setOwner("QITUSER");
		draft.setRequestor("QITUSER");
		draft.setDocumentBody(new DocumentBody("body"));
		assertEquals(0, draft.writeToDatabase());

		draft.getDocumentBody().updateRecStatus(DocumentBody.REC_NOCHANGE);
		draft.setTitle("Saved twice, new title");
		assertEquals(0, draft.writeToDatabase());

		PreparedStatement ps = DatabaseSystem.getConnection(1).prepareStatement(
				"SELECT COUNT(*) FROM QUEST.DOCBODY WHERE DOCIND = ?");
		ps.setInt(1, draft.getDocInd());
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));
		ps.close();
	}

	@Test
	public void releaseDateIsStoredWithDashes() throws Exception {
		DocumentDraft draft = new DocumentDraft();
		LocaleRec locale = new LocaleRec();
		locale.addGeography(1);
		draft.setLocale(locale);
		draft.setTitle("Release date");
		draft.setOwner("QITUSER");
		draft.setRequestor("QITUSER");
		draft.setDocumentBody(new DocumentBody("body"));
		draft.setReleaseDate("12/18/2026");
		assertEquals(0, draft.writeToDatabase());

		PreparedStatement ps = DatabaseSystem.getConnection(1).prepareStatement(
				"SELECT VALUE FROM QUEST.DOCPROPERTIES WHERE DOCIND = ? AND PROPERTYIND = 3");
		ps.setInt(1, draft.getDocInd());
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		assertEquals("2026-12-18", rs.getString(1));
		ps.close();
	}

	@Test
	public void undoingAnAuthorityChangeRestoresTheAuthority() {
		Document doc = new Document();
		doc.setAuthority(5);

		new DocumentUndoableEdit(Document.AUTHORITY, Integer.valueOf(2)).undo(doc);

		assertEquals(2, doc.getAuthority());
	}
}
