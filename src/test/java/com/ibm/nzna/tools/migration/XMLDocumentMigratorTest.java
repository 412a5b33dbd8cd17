/*
 * Each test seeds one published English document (DOCIND 887001, language 1, LNDOCID MIG-887001)
 * in DOCUMENTBASE and DOCUMENTS. It writes translation XML whose DOC ID equals that LNDOCID and
 * runs XMLDocumentMigrator in a child JVM. It then reads back the rows stored under language index
 * 2 for DE and 4 for FR. tearDown clears that DOCIND from five tables after every test, so each
 * test can insert the same key again.
 */
package com.ibm.nzna.tools.migration;

import static com.ibm.nzna.tools.RunProgram.read;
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
		// The English row is the one that the DOC ID in the XML refers to through its LNDOCID.
		sql("INSERT INTO TIGRIS.DOCUMENTBASE (DOCIND, DOCCLASSIND, DOCTYPEIND, ENDOFLIFE) VALUES (887001, 3, 1, 'N')",
			"INSERT INTO TIGRIS.DOCUMENTS (DOCIND, LANGUAGEIND, LNDOCID, TITLE, PUBLISH) VALUES (887001, 1, 'MIG-887001', 'Check the power supply', 'Y')");
		File dir = Files.createTempDirectory("migrator").toFile();
		// The body carries its markup escaped as &lt; and &gt; and is expected back as
		// <p>Stecker</p>. The title carries &uuml; and is expected back as ü.
		Files.write(new File(dir, "tips_de.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DOCS>\n<LANG ID=\"DE\">\n"
			+ "<DOC ID=\"MIG-887001\">\n<TITLE>Netzteil pr&uuml;fen</TITLE>\n<KEYWORDS>strom</KEYWORDS>\n"
			+ "<BODY>&lt;p&gt;Stecker&lt;/p&gt;</BODY>\n</DOC>\n</LANG>\n</DOCS>\n").getBytes(StandardCharsets.UTF_8));

		run(dir, XMLDocumentMigrator.class.getName(), "tips_de.xml");

		assertEquals("Netzteil pr\u00fcfen", value("SELECT TITLE FROM TIGRIS.DOCUMENTS WHERE DOCIND = 887001 AND LANGUAGEIND = 2"));
		// The translation's LNDOCID is the English one followed by a hyphen and the LANG ID.
		assertEquals("MIG-887001-DE", value("SELECT LNDOCID FROM TIGRIS.DOCUMENTS WHERE DOCIND = 887001 AND LANGUAGEIND = 2"));
		assertEquals("<p>Stecker</p>", value("SELECT BODY FROM TIGRIS.DOCBODY WHERE DOCIND = 887001 AND LANGUAGEIND = 2"));
		// The KEYWORDS text is expected in DOCQUERYTEXT.QUERYTEXT.
		assertEquals("strom", value("SELECT QUERYTEXT FROM TIGRIS.DOCQUERYTEXT WHERE DOCIND = 887001 AND LANGUAGEIND = 2"));
	}

	/** non-ASCII text of a translation, typed or as an HTML entity, comes through unchanged when the platform charset is not the configured one */
	@Test
	public void keepsNonAsciiTextUnderAnotherPlatformCharset() throws Exception {
		sql("INSERT INTO TIGRIS.DOCUMENTBASE (DOCIND, DOCCLASSIND, DOCTYPEIND, ENDOFLIFE) VALUES (887001, 3, 1, 'N')",
			"INSERT INTO TIGRIS.DOCUMENTS (DOCIND, LANGUAGEIND, LNDOCID, TITLE, PUBLISH) VALUES (887001, 1, 'MIG-887001', 'Check the power supply', 'Y')");
		File dir = Files.createTempDirectory("migrator").toFile();
		// The title holds ü twice: once typed, stored as its two UTF-8 bytes, and once as an
		// entity, so both paths are checked in one value.
		Files.write(new File(dir, "tips_de.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DOCS>\n<LANG ID=\"DE\">\n"
			+ "<DOC ID=\"MIG-887001\">\n<TITLE>Netzteil pr\u00fcfen, Stecker pr&uuml;fen</TITLE>\n<BODY>Stecker</BODY>\n</DOC>\n</LANG>\n</DOCS>\n").getBytes(StandardCharsets.UTF_8));

		// Placed before the class name, this becomes a system property of the child JVM. It makes
		// the default charset ISO-8859-1 while the file is UTF-8, so reading the file with the
		// default charset would turn the typed ü into two characters.
		run(dir, "-Dfile.encoding=ISO-8859-1", XMLDocumentMigrator.class.getName(), "tips_de.xml");

		assertEquals("Netzteil pr\u00fcfen, Stecker pr\u00fcfen", value("SELECT TITLE FROM TIGRIS.DOCUMENTS WHERE DOCIND = 887001 AND LANGUAGEIND = 2"));
	}

	/** a folder of translations: each file's documents go in under the language its own LANG names, and
	 *  each file's rejected documents go to its own invalid-documents file */
	@Test
	public void eachFileOfAFolderKeepsItsLanguage() throws Exception {
		sql("INSERT INTO TIGRIS.DOCUMENTBASE (DOCIND, DOCCLASSIND, DOCTYPEIND, ENDOFLIFE) VALUES (887001, 3, 1, 'N')",
			"INSERT INTO TIGRIS.DOCUMENTS (DOCIND, LANGUAGEIND, LNDOCID, TITLE, PUBLISH) VALUES (887001, 1, 'MIG-887001', 'Check the power supply', 'Y')");
		File dir = Files.createTempDirectory("migrator").toFile();
		for (String lang : new String[] {"de", "fr"}) {
			// Each file holds one valid DOC and an empty DOC with ID BAD. BAD has no title or body
			// and is expected to be rejected.
			Files.write(new File(dir, "tips_" + lang + ".xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DOCS>\n<LANG ID=\""
				+ lang.toUpperCase() + "\">\n<DOC ID=\"MIG-887001\">\n<TITLE>Titre " + lang + "</TITLE>\n<BODY>texte</BODY>\n</DOC>\n<DOC ID=\"BAD\"></DOC>\n</LANG>\n</DOCS>\n")
				.getBytes(StandardCharsets.UTF_8));
		}

		// The folder path is passed instead of a file name, so both files are processed in one
		// run.
		run(dir, XMLDocumentMigrator.class.getName(), dir.getPath());

		assertEquals("Titre de", value("SELECT TITLE FROM TIGRIS.DOCUMENTS WHERE DOCIND = 887001 AND LANGUAGEIND = 2"));
		assertEquals("Titre fr", value("SELECT TITLE FROM TIGRIS.DOCUMENTS WHERE DOCIND = 887001 AND LANGUAGEIND = 4"));
		// The rejected-document files are found in dir by the _invalid_ part of their names, and
		// one is expected for each input file.
		File[] invalid = dir.listFiles((d, name) -> name.contains("_invalid_"));
		assertEquals(2, invalid.length);
		for (File f : invalid) {
			// Pieces minus one gives the number of DOC elements, so each file lists only its own
			// BAD document, not the other file's.
			assertEquals(1, read(f).split("<DOC ").length - 1);
		}
	}

	@After
	public void tearDown() throws Exception {
		// Child tables are cleared first and DOCUMENTBASE last, the reverse of the insert order.
		for (String table : new String[] {"DOCBODY", "DOCQUERYTEXT", "DOCPROPERTIES", "DOCUMENTS", "DOCUMENTBASE"}) {
			sql("DELETE FROM TIGRIS." + table + " WHERE DOCIND = 887001");
		}
	}
}
