package com.ibm.nzna.projects.OASearchExport;

import static com.ibm.nzna.tools.RunProgram.read;
import static com.ibm.nzna.tools.RunProgram.run;
import static com.ibm.nzna.tools.RunProgram.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/**
 * OASearchExport run in a folder holding its OASearchExport.property: the released, not archived
 * symptom titles of each document class go to that class's import file, one line a title country,
 * and country 19 is exported under geo 202.
 */
public class OASearchExportTest {

	@Test
	public void exportsReleasedTitlesByDocumentClass() throws Exception {
		sql("INSERT INTO TIGRIS.GEOCOUNTRY (GEOIND, COUNTRYCODEIND) VALUES (880, 19)",
			"INSERT INTO OA.SYMPTOM (SYMPTOMIND, BRANDIND, DOCCLASSIND, STATUSIND, ARCHIVED) VALUES (880001, 7, 3, 14, 'N'), (880002, 7, 3, 14, 'Y')",
			"INSERT INTO OA.SYMPTOMTITLE (SYMPTOMTITLEIND, SYMPTOMIND, TITLE, KEYWORDS, LANGUAGEIND, DOCCLASSIND, STATUSIND) VALUES "
				+ "(880011, 880001, 'Beeps at start', 'beep post', 1, 3, 14), (880012, 880001, 'Draft title', 'x', 1, 3, 10), "
				+ "(880013, 880002, 'Archived title', 'x', 1, 3, 14)",
			"INSERT INTO OA.SYMPTOMTITLECNTRY (SYMPTOMTITLEIND, COUNTRYIND) VALUES (880011, 19), (880012, 19), (880013, 19)");
		File dir = Files.createTempDirectory("oasearch").toFile();
		Files.write(new File(dir, "OASearchExport.property").toPath(), "DATABASENAME=QUESTDEV\nDATABASESERVER=localhost\n".getBytes());

		run(dir, "com.ibm.nzna.projects.OASearchExport.OASearchExport");

		String unclassified = read(new File(dir, "unclassified.import"));
		assertTrue(unclassified, unclassified.contains("880001   202      7        3        Beeps at start beep post\n"));
		assertEquals(unclassified, -1, unclassified.indexOf("title"));
		assertTrue(new File(dir, "confidential.import").exists());
		assertTrue(new File(dir, "dealer.import").exists());
	}

	/** a released title without keywords is exported, and the classes after its class still get their files */
	@Test
	public void exportsATitleWithoutKeywords() throws Exception {
		sql("INSERT INTO TIGRIS.GEOCOUNTRY (GEOIND, COUNTRYCODEIND) VALUES (880, 19)",
			"INSERT INTO OA.SYMPTOM (SYMPTOMIND, BRANDIND, DOCCLASSIND, STATUSIND, ARCHIVED) VALUES (880001, 7, 2, 14, 'N')",
			"INSERT INTO OA.SYMPTOMTITLE (SYMPTOMTITLEIND, SYMPTOMIND, TITLE, LANGUAGEIND, DOCCLASSIND, STATUSIND) VALUES (880011, 880001, 'Fan noise', 1, 2, 14)",
			"INSERT INTO OA.SYMPTOMTITLECNTRY (SYMPTOMTITLEIND, COUNTRYIND) VALUES (880011, 19)");
		File dir = Files.createTempDirectory("oasearch").toFile();
		Files.write(new File(dir, "OASearchExport.property").toPath(), "DATABASENAME=QUESTDEV\nDATABASESERVER=localhost\n".getBytes());

		run(dir, "com.ibm.nzna.projects.OASearchExport.OASearchExport");

		String dealer = read(new File(dir, "dealer.import"));
		assertTrue(dealer, dealer.contains("880001   202      7        2        Fan noise \n"));
		assertTrue(new File(dir, "unclassified.import").exists());
	}

	@After
	public void tearDown() throws Exception {
		sql("DELETE FROM OA.SYMPTOMTITLECNTRY WHERE SYMPTOMTITLEIND BETWEEN 880011 AND 880013",
			"DELETE FROM OA.SYMPTOMTITLE WHERE SYMPTOMIND IN (880001, 880002)",
			"DELETE FROM OA.SYMPTOM WHERE SYMPTOMIND IN (880001, 880002)",
			"DELETE FROM TIGRIS.GEOCOUNTRY WHERE GEOIND = 880");
	}
}
