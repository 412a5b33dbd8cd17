package com.ibm.nzna.projects.oa.export;

import static com.ibm.nzna.tools.RunProgram.read;
import static com.ibm.nzna.tools.RunProgram.run;
import static com.ibm.nzna.tools.RunProgram.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Test;

/**
 * oa.export.Export /BRAND: writes each changed symptom of the brand and the action it reaches as
 * XML files in /OUT: and puts them on each /FTP: site.
 */
public class ExportTest {

	@Test
	public void exportsSymptomAndItsAction() throws Exception {
		sql("INSERT INTO OA.SYMPTOM (SYMPTOMIND, SYMPTOMTYPEIND, ROOTNODEIND, BRANDIND, DOCCLASSIND, STATUSIND, ARCHIVED, CREATED, DBUSER, CHANGEDTIME, OPENDRAFT) "
				+ "VALUES (883001, 1, 883021, 883, 1, 14, 'N', CURRENT TIMESTAMP, 'QUEST', CURRENT TIMESTAMP, 'N')",
			"INSERT INTO OA.SYMPTOMCOUNTRY (SYMPTOMIND, COUNTRYIND, DBUSER, CHANGEDTIME) VALUES (883001, 110, 'QUEST', CURRENT TIMESTAMP)",
			"INSERT INTO OA.SYMPTOMTITLE (SYMPTOMTITLEIND, SYMPTOMIND, SORTORDER, TITLE, KEYWORDS, LANGUAGEIND, DOCCLASSIND, STATUSIND, "
				+ "INDEXABLE, LASTTRANSLATED, CREATED, DBUSER, CHANGEDTIME) VALUES (883011, 883001, 1, 'No power', 'power led', 1, 1, 14, 'Y', "
				+ "CURRENT TIMESTAMP, CURRENT TIMESTAMP, 'QUEST', CURRENT TIMESTAMP)",
			"INSERT INTO OA.SYMPTOMTITLECNTRY (SYMPTOMTITLEIND, COUNTRYIND, DBUSER, CHANGEDTIME) VALUES (883011, 110, 'QUEST', CURRENT TIMESTAMP)",
			"INSERT INTO OA.NODE (NODEIND, SYMPTOMIND, NODETYPE, ACTIONIND, QUESTIONIND, CHILDSYMPTOMIND, XPOS, YPOS, WIDTH, HEIGHT, ZORDER, DBUSER, CHANGEDTIME) "
				+ "VALUES (883021, 883001, 0, 883031, 0, 0, 10, 10, 100, 40, 0, 'QUEST', CURRENT TIMESTAMP)",
			"INSERT INTO OA.ACTION (ACTIONIND, ACTIONTYPEIND, BRANDIND, DOCCLASSIND, ARCHIVED, CREATED, DBUSER, CHANGEDTIME, OPENDRAFT) "
				+ "VALUES (883031, 1, 883, 1, 'N', CURRENT TIMESTAMP, 'QUEST', CURRENT TIMESTAMP, 'N')",
			"INSERT INTO OA.ACTIONTITLE (ACTIONTITLEIND, ACTIONIND, SORTORDER, TITLE, LANGUAGEIND, LASTTRANSLATED, DOCCLASSIND, CREATED, DBUSER, CHANGEDTIME) "
				+ "VALUES (883041, 883031, 1, 'Reseat the power cord', 1, CURRENT TIMESTAMP, 1, CURRENT TIMESTAMP, 'QUEST', CURRENT TIMESTAMP)");
		File dir = Files.createTempDirectory("oaexport").toFile();

		run(dir, "com.ibm.nzna.projects.oa.export.Export", "/D:QUESTDEV", "/S:localhost", "/P:5703", "/OUT:" + dir + "/",
			"/FTP:ftpserver.example;/home/testid/oaexport;testid;testpw", "/USER:quest", "/PASSWORD:<password>",
			"/CHANGEDTIME:2000-01-01-00.00.00.000000", "/BRAND:883");

		String symptom = read(new File(dir, "SYMPTOM_883001.XML"));
		assertTrue(symptom, symptom.contains("<TEXT>No power</TEXT>"));
		assertTrue(read(new File(dir, "ACTION_883031.XML")).contains("<TEXT>Reseat the power cord</TEXT>"));
		try (InputStream in = new URL("ftp://testid:testpw@ftpserver.example/home/testid/oaexport/SYMPTOM_883001.XML;type=a").openStream()) {
			assertEquals(symptom, new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** /GEO: exports only the changed symptoms listed for that country. */
	@Test
	public void geographyExportsOnlyItsSymptoms() throws Exception {
		sql("INSERT INTO OA.SYMPTOM (SYMPTOMIND, SYMPTOMTYPEIND, ROOTNODEIND, BRANDIND, DOCCLASSIND, STATUSIND, ARCHIVED, CREATED, DBUSER, CHANGEDTIME, OPENDRAFT) "
				+ "VALUES (883101, 1, 0, 883, 1, 14, 'N', CURRENT TIMESTAMP, 'QUEST', CURRENT TIMESTAMP, 'N'), "
				+ "(883102, 1, 0, 883, 1, 14, 'N', CURRENT TIMESTAMP, 'QUEST', CURRENT TIMESTAMP, 'N')",
			"INSERT INTO OA.SYMPTOMCOUNTRY (SYMPTOMIND, COUNTRYIND, DBUSER, CHANGEDTIME) VALUES (883101, 110, 'QUEST', CURRENT TIMESTAMP), "
				+ "(883102, 883, 'QUEST', CURRENT TIMESTAMP)");
		File dir = Files.createTempDirectory("oaexport").toFile();

		run(dir, "com.ibm.nzna.projects.oa.export.Export", "/D:QUESTDEV", "/S:localhost", "/P:5703", "/OUT:" + dir + "/",
			"/USER:quest", "/PASSWORD:<password>", "/CHANGEDTIME:2000-01-01-00.00.00.000000", "/GEO:883");

		assertTrue(new File(dir, "SYMPTOM_883102.XML").exists());
		assertFalse(new File(dir, "SYMPTOM_883101.XML").exists());
	}

	/** A title with an ampersand and angle brackets is written as well-formed XML. */
	@Test
	public void titleWithAmpersandIsWellFormedXml() throws Exception {
		sql("INSERT INTO OA.SYMPTOM (SYMPTOMIND, SYMPTOMTYPEIND, ROOTNODEIND, BRANDIND, DOCCLASSIND, STATUSIND, ARCHIVED, CREATED, DBUSER, CHANGEDTIME, OPENDRAFT) "
				+ "VALUES (883201, 1, 0, 8832, 1, 14, 'N', CURRENT TIMESTAMP, 'QUEST', CURRENT TIMESTAMP, 'N')",
			"INSERT INTO OA.SYMPTOMTITLE (SYMPTOMTITLEIND, SYMPTOMIND, SORTORDER, TITLE, KEYWORDS, LANGUAGEIND, DOCCLASSIND, STATUSIND, "
				+ "INDEXABLE, LASTTRANSLATED, CREATED, DBUSER, CHANGEDTIME) VALUES (883211, 883201, 1, 'Power & <LED> off', 'power', 1, 1, 14, 'Y', "
				+ "CURRENT TIMESTAMP, CURRENT TIMESTAMP, 'QUEST', CURRENT TIMESTAMP)",
			"INSERT INTO OA.SYMPTOMCOUNTRY (SYMPTOMIND, COUNTRYIND, DBUSER, CHANGEDTIME) VALUES (883201, 110, 'QUEST', CURRENT TIMESTAMP)",
			"INSERT INTO OA.SYMPTOMTITLECNTRY (SYMPTOMTITLEIND, COUNTRYIND, DBUSER, CHANGEDTIME) VALUES (883211, 110, 'QUEST', CURRENT TIMESTAMP)");
		File dir = Files.createTempDirectory("oaexport").toFile();

		run(dir, "com.ibm.nzna.projects.oa.export.Export", "/D:QUESTDEV", "/S:localhost", "/P:5703", "/OUT:" + dir + "/",
			"/USER:quest", "/PASSWORD:<password>", "/CHANGEDTIME:2000-01-01-00.00.00.000000", "/BRAND:8832");

		assertEquals("Power & <LED> off", DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(dir, "SYMPTOM_883201.XML")).getElementsByTagName("TEXT").item(0).getTextContent());
	}

	@After
	public void tearDown() throws Exception {
		sql("DELETE FROM OA.ACTIONTITLE WHERE ACTIONIND = 883031", "DELETE FROM OA.ACTION WHERE ACTIONIND = 883031",
			"DELETE FROM OA.NODE WHERE SYMPTOMIND = 883001", "DELETE FROM OA.SYMPTOMTITLECNTRY WHERE SYMPTOMTITLEIND = 883011",
			"DELETE FROM OA.SYMPTOMTITLE WHERE SYMPTOMIND = 883001",
			"DELETE FROM OA.SYMPTOMTITLECNTRY WHERE SYMPTOMTITLEIND = 883211", "DELETE FROM OA.SYMPTOMTITLE WHERE SYMPTOMIND = 883201",
			"DELETE FROM OA.SYMPTOMCOUNTRY WHERE SYMPTOMIND IN (883001, 883101, 883102, 883201)",
			"DELETE FROM OA.SYMPTOM WHERE SYMPTOMIND IN (883001, 883101, 883102, 883201)");
	}
}
