package com.ibm.nzna.projects.qQuestStats;

import static com.ibm.nzna.tools.RunProgram.run;
import static com.ibm.nzna.tools.RunProgram.sql;
import static com.ibm.nzna.tools.RunProgram.value;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/**
 * QQuestStats /S: /D: /P: stores the published document and file counts in TIGRIS.CONSTANTS:
 * recycled and unpublished documents are not counted.
 */
public class QQuestStatsTest {

	@Test
	public void storesPublishedCounts() throws Exception {
		sql("INSERT INTO TIGRIS.DOCUMENTS (DOCIND, TITLE, PUBLISH, RECYCLED, CHANGEDTIME) VALUES "
				+ "(881001, 'published', 'Y', 'N', CURRENT TIMESTAMP), (881002, 'recycled', 'Y', 'Y', CURRENT TIMESTAMP), "
				+ "(881003, 'not published', 'N', 'N', CURRENT TIMESTAMP)",
			"INSERT INTO TIGRIS.DOCMEDIA (DOCIND, MULTIMEDIAIND) VALUES (881001, 881), (881001, 882), (881002, 883)");
		String docs = value("SELECT COUNT(*) FROM TIGRIS.DOCUMENTS WHERE RECYCLED = 'N' AND PUBLISH = 'Y'");
		String files = value("SELECT COUNT(*) FROM TIGRIS.DOCUMENTS A, TIGRIS.DOCMEDIA B WHERE A.DOCIND = B.DOCIND AND RECYCLED = 'N' AND PUBLISH = 'Y'");

		run(Files.createTempDirectory("qqstats").toFile(), "com.ibm.nzna.projects.qQuestStats.QQuestStats", "/S:localhost", "/D:QUESTDEV", "/P:5703");

		assertEquals(docs, value("SELECT STRCONST FROM TIGRIS.CONSTANTS WHERE CONSTANT = 'QQ_TOTAL_DOCS'").trim());
		assertEquals(files, value("SELECT STRCONST FROM TIGRIS.CONSTANTS WHERE CONSTANT = 'QQ_TOTAL_FILES'").trim());
	}

	@After
	public void tearDown() throws Exception {
		sql("DELETE FROM TIGRIS.DOCMEDIA WHERE DOCIND IN (881001, 881002)",
			"DELETE FROM TIGRIS.DOCUMENTS WHERE DOCIND BETWEEN 881001 AND 881003");
	}
}
