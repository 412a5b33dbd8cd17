package com.ibm.nzna.projects.common.quest.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.db.DatabaseSystem;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Saving a new document draft against the DB2 stand-in (stubs/start-hosts.sh): the script that
 * QUEST.sqlRunner runs writes the start date as a timestamp string and the status date in the USA
 * form mm/dd/yyyy, and DB2 takes both for its DATE and TIMESTAMP columns.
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
}
