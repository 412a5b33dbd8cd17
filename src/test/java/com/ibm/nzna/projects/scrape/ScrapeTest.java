package com.ibm.nzna.projects.scrape;

import static com.ibm.nzna.tools.RunProgram.read;
import static com.ibm.nzna.tools.RunProgram.run;
import static com.ibm.nzna.tools.RunProgram.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/**
 * Scrape <db> <server> <port> (scrape.properties): each published document becomes one line of
 * scrappy.txt with all its geographies and countries, and the file is put on the FTP site.
 */
public class ScrapeTest {

	@Test
	public void dumpsAndPublishesDocuments() throws Exception {
		sql("INSERT INTO TIGRIS.DOCUMENTS (DOCIND, LNDOCID, TITLE, DOCCLASSIND, WEBABLE, PUBLISH, RECYCLED) VALUES "
				+ "(882001, 'SCR-882001', 'Scraped tip', 3, 'Y', 'Y', 'N')",
			"INSERT INTO TIGRIS.DOCBRAND (DOCIND, BRANDGROUPIND) VALUES (882001, 1)",
			"INSERT INTO TIGRIS.DOCGEO (DOCIND, GEOIND) VALUES (882001, 1), (882001, 2)",
			"INSERT INTO TIGRIS.DOCCOUNTRY (DOCIND, COUNTRYCODEIND) VALUES (882001, 110), (882001, 3)");
		File dir = Files.createTempDirectory("scrape").toFile();

		run(dir, "com.ibm.nzna.projects.scrape.Scrape", "QUESTDEV", "localhost", "5703");

		String line = "SCR-882001|Scraped tip|Public|Americas;Europe|United States;United Kingdom|Default Brand|Y";
		assertTrue(read(new File(dir, "scrappy.txt")).contains(line));
		try (InputStream in = new URL("ftp://FTP_USER:FTP_PASSWORD@ftp1.publish.example/home/ftp/pub/pccbbs/incoming/scrappy/scrappy.txt").openStream()) {
			assertEquals(read(new File(dir, "scrappy.txt")), new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	@After
	public void tearDown() throws Exception {
		sql("DELETE FROM TIGRIS.DOCCOUNTRY WHERE DOCIND = 882001", "DELETE FROM TIGRIS.DOCGEO WHERE DOCIND = 882001",
			"DELETE FROM TIGRIS.DOCBRAND WHERE DOCIND = 882001", "DELETE FROM TIGRIS.DOCUMENTS WHERE DOCIND = 882001");
	}
}
