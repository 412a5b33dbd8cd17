package com.ibm.nzna.tools.reportTypeCat;

import static com.ibm.nzna.tools.RunProgram.run;
import static com.ibm.nzna.tools.RunProgram.sql;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/** ReportTypeCat db server port typeCatInd reports the documents and products of a category and its tree. */
public class ReportTypeCatTest {

	@Test
	public void reportsCategory() throws Exception {
		sql("INSERT INTO PRODUCT.TYPECATEGORY (TYPECATIND, DESCRIPTION, PARENTCATIND, CATEGORYLEVEL, ORDERNUM, CHILDSORT, OWNER, VALID) "
				+ "VALUES (886001, 'Report brand', 0, 'brand', 0, 'N', 'QUEST', 'Y'), (886002, 'Report family', 886001, 'family', 0, 'N', 'QUEST', 'Y')",
			"INSERT INTO PRODUCT.TYPECATCHILD (PARENTCATIND, TYPECATIND) VALUES (886001, 886002)",
			"INSERT INTO TIGRIS.CATEGORY (DOCIND, TYPECATIND) VALUES (886101, 886002), (886102, 886002)");

		String out = run(Files.createTempDirectory("reporttypecat").toFile(), ReportTypeCat.class.getName(), "QUESTDEV", "localhost", "5703", "886002");

		assertTrue(out, out.contains("Report for Category 'Report family'.  Level:family"));
		assertTrue(out, out.contains("Active Documents Associated: 2"));
		assertTrue(out, out.contains("---Active Tree - (Parent to Child)\n886001: Report brand(brand)\n886002: Report family(family)"));
	}

	/**
	 * A draft family whose brand has no draft of its own (it was drafted under the published brand):
	 * the draft tree lists the draft family, and the report ends.
	 */
	@Test
	public void reportsDraftWithoutDraftParent() throws Exception {
		sql("INSERT INTO PRODUCT.TYPECATEGORY (TYPECATIND, DESCRIPTION, PARENTCATIND, CATEGORYLEVEL, ORDERNUM, CHILDSORT, OWNER, VALID) "
				+ "VALUES (886001, 'Report brand', 0, 'brand', 0, 'N', 'QUEST', 'Y'), (886002, 'Report family', 886001, 'family', 0, 'N', 'QUEST', 'Y')",
			"INSERT INTO PRODRAFT.TYPECATEGORY (TYPECATIND, DESCRIPTION, PARENTCATIND, CATEGORYLEVEL, ORDERNUM, CHILDSORT, OWNER, VALID) "
				+ "VALUES (886002, 'Report family', 886001, 'family', 0, 'N', 'QUEST', 'Y')");

		String out = run(Files.createTempDirectory("reporttypecat").toFile(), ReportTypeCat.class.getName(), "QUESTDEV", "localhost", "5703", "886002");

		assertTrue(out, out.contains("---Draft Tree - (Parent to Child)-\n886002: Report family(family)"));
	}

	/** A family drafted and not yet published, with a draft document: the report counts the document and ends. */
	@Test
	public void reportsUnpublishedCategory() throws Exception {
		sql("INSERT INTO PRODRAFT.TYPECATEGORY (TYPECATIND, DESCRIPTION, PARENTCATIND, CATEGORYLEVEL, ORDERNUM, CHILDSORT, OWNER, VALID) "
				+ "VALUES (886002, 'Report family', 0, 'family', 0, 'N', 'QUEST', 'Y')", "INSERT INTO QUEST.CATEGORY (DOCIND, TYPECATIND) VALUES (886101, 886002)");

		String out = run(Files.createTempDirectory("reporttypecat").toFile(), ReportTypeCat.class.getName(), "QUESTDEV", "localhost", "5703", "886002");
		assertTrue(out, out.contains("Draft  Documents Associated: 1"));
	}

	@After
	public void tearDown() throws Exception {
		sql("DELETE FROM TIGRIS.CATEGORY WHERE TYPECATIND = 886002", "DELETE FROM QUEST.CATEGORY WHERE TYPECATIND = 886002", "DELETE FROM PRODUCT.TYPECATCHILD WHERE PARENTCATIND = 886001",
			"DELETE FROM PRODUCT.TYPECATEGORY WHERE TYPECATIND IN (886001, 886002)", "DELETE FROM PRODRAFT.TYPECATEGORY WHERE TYPECATIND = 886002");
	}
}
