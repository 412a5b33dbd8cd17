package com.ibm.nzna.tools.migration;

import static com.ibm.nzna.tools.RunProgram.run;
import static com.ibm.nzna.tools.RunProgram.sql;
import static com.ibm.nzna.tools.RunProgram.value;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/**
 * XMLDocumentMigrator <file>_de.xml stores each translated document under its published English
 * document (same document ID): title with its HTML entities decoded, body and keywords.
 */
public class XMLDocumentMigratorTest {

	@Test
	public void importsTranslation() throws Exception {
		sql("INSERT INTO TIGRIS.DOCUMENTBASE (DOCIND, DOCCLASSIND, DOCTYPEIND, ENDOFLIFE) VALUES (887001, 3, 1, 'N')",
			"INSERT INTO TIGRIS.DOCUMENTS (DOCIND, LANGUAGEIND, LNDOCID, TITLE, PUBLISH) VALUES (887001, 1, 'MIG-887001', 'Check the power supply', 'Y')");
		File dir = Files.createTempDirectory("migrator").toFile();
		Files.write(new File(dir, "tips_de.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DOCS>\n<LANG ID=\"DE\">\n"
			+ "<DOC ID=\"MIG-887001\">\n<TITLE>Netzteil pr&uuml;fen</TITLE>\n<KEYWORDS>strom</KEYWORDS>\n"
			+ "<BODY>&lt;p&gt;Stecker&lt;/p&gt;</BODY>\n</DOC>\n</LANG>\n</DOCS>\n").getBytes(StandardCharsets.UTF_8));

		run(dir, XMLDocumentMigrator.class.getName(), "tips_de.xml");

		assertEquals("Netzteil pr\u00fcfen", value("SELECT TITLE FROM TIGRIS.DOCUMENTS WHERE DOCIND = 887001 AND LANGUAGEIND = 2"));
		assertEquals("MIG-887001-DE", value("SELECT LNDOCID FROM TIGRIS.DOCUMENTS WHERE DOCIND = 887001 AND LANGUAGEIND = 2"));
		assertEquals("<p>Stecker</p>", value("SELECT BODY FROM TIGRIS.DOCBODY WHERE DOCIND = 887001 AND LANGUAGEIND = 2"));
		assertEquals("strom", value("SELECT QUERYTEXT FROM TIGRIS.DOCQUERYTEXT WHERE DOCIND = 887001 AND LANGUAGEIND = 2"));
	}

	@After
	public void tearDown() throws Exception {
		for (String table : new String[] {"DOCBODY", "DOCQUERYTEXT", "DOCPROPERTIES", "DOCUMENTS", "DOCUMENTBASE"}) {
			sql("DELETE FROM TIGRIS." + table + " WHERE DOCIND = 887001");
		}
	}
}
