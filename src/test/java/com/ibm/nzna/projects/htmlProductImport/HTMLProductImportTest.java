package com.ibm.nzna.projects.htmlProductImport;

import static com.ibm.nzna.tools.RunProgram.run;
import static com.ibm.nzna.tools.RunProgram.sql;
import static com.ibm.nzna.tools.RunProgram.start;
import static com.ibm.nzna.tools.RunProgram.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * HTMLProductImport /INSERT, with the arguments the Product applet passes (no /P:, so the default
 * port): a row of the HTML table becomes a product with its countries, saved through ProductRec.
 */
public class HTMLProductImportTest {

	@Test
	public void insertsTheTableRow() throws Exception {
		File dir = Files.createTempDirectory("htmlpi").toFile();
		Files.write(new File(dir, "products.html").toPath(), ("<html><body><table border=1><tr><td>Default Brand</td>"
				+ "<td>Default Family</td><td></td><td>8191</td><td>T19</td><td>Imported model</td><td>03/15/2005</td>"
				+ "<td>Americas, Europe</td></tr></table></body></html>").getBytes());

		run(dir, HTMLProductImport.class.getName(), "/D:QUEST", "/S:dbserver.example", "/USER:quest",
				"/PASSWORD:PASSWORD_PLACEHOLDER", "/FILE:products.html", "/INSERT");

		assertEquals("Imported model", value("SELECT PRODDESC FROM TIGRIS.PRODUCTS WHERE PRODNUM = '8191-T19'"));
		assertEquals("2", value("SELECT COUNT(*) FROM TIGRIS.PRODGEO G, TIGRIS.PRODUCTS P "
				+ "WHERE G.PRODINT = P.PRODINT AND P.PRODNUM = '8191-T19'"));
	}

	@Test
	public void importsAFileWithTextBeforeItsFirstTag() throws Exception {
		File dir = Files.createTempDirectory("htmlpi").toFile();
		Files.write(new File(dir, "products.html").toPath(), ("Products\n<html><body><table border=1><tr>"
				+ "<td align=left>Default Brand</td><td>Default Family</td><td></td><td>8191</td><td>T20</td>"
				+ "<td>Second model</td><td>03/15/2005</td><td>Americas</td></tr></table></body></html>").getBytes());

		run(dir, HTMLProductImport.class.getName(), "/D:QUEST", "/S:dbserver.example", "/USER:quest",
				"/PASSWORD:PASSWORD_PLACEHOLDER", "/FILE:products.html", "/INSERT");

		assertEquals("Second model", value("SELECT PRODDESC FROM TIGRIS.PRODUCTS WHERE PRODNUM = '8191-T20'"));
	}

	@Test
	public void exitsWithZeroOnlyWhenTheImportRan() throws Exception {
		File dir = Files.createTempDirectory("htmlpi").toFile();
		Files.write(new File(dir, "products.html").toPath(), ("<table><tr><td>Default Brand</td><td>Default Family</td>"
				+ "<td></td><td>8191</td><td>T21</td><td>Third model</td><td>03/15/2005</td><td>Americas</td></tr></table>").getBytes());
		String[] args = { HTMLProductImport.class.getName(), "/D:QUEST", "/S:dbserver.example", "/USER:quest",
				"/PASSWORD:PASSWORD_PLACEHOLDER", "/FILE:products.html", "/INSERT" };

		Process done = start(dir, args);
		assertTrue(done.waitFor(2, TimeUnit.MINUTES));
		assertEquals(0, done.exitValue());
		// without /FILE: the run stops before it connects
		Process failed = start(dir, java.util.Arrays.copyOf(args, 5));
		assertTrue(failed.waitFor(2, TimeUnit.MINUTES));
		assertEquals(1, failed.exitValue());
	}

	@After
	public void tearDown() throws Exception {
		sql("DELETE FROM TIGRIS.PRODGEO WHERE PRODINT IN (SELECT PRODINT FROM TIGRIS.PRODUCTS WHERE MACHINE = '8191')",
			"DELETE FROM TIGRIS.PRODUCTS WHERE MACHINE = '8191'");
	}
}
