/*
 * Seeds a DOCBODY row with key 885001 and body 'old', then writes a two-line HTML file. It runs
 * LVUpdate in that file's folder with an UPDATE holding one parameter marker and expects the
 * column to read back as exactly the file's text.
 */
package com.ibm.nzna.tools.lvUpdate;

import static com.ibm.nzna.tools.RunProgram.run;
import static com.ibm.nzna.tools.RunProgram.sql;
import static com.ibm.nzna.tools.RunProgram.value;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/** LVUpdate db server port file sql user pw puts the whole file into the ? of the SQL. */
public class LVUpdateTest {

	@Test
	public void storesFileInLongColumn() throws Exception {
		sql("INSERT INTO TIGRIS.DOCBODY (DOCIND, BODY, LANGUAGEIND, RECNUM) VALUES (885001, 'old', 1, 1)");
		File dir = Files.createTempDirectory("lvupdate").toFile();
		String body = "<p>line 1</p>\n<p>line 2</p>\n";
		// The text is plain ASCII, so getBytes with the platform charset gives the same bytes that
		// the comparison expects.
		Files.write(new File(dir, "body.html").toPath(), body.getBytes());

		// The relative name body.html resolves against dir, which is the child's working folder.
		run(dir, LVUpdate.class.getName(), "QUESTDEV", "localhost", "5703", "body.html",
			"UPDATE TIGRIS.DOCBODY SET BODY = ? WHERE DOCIND = 885001", "quest", "<password>");

		assertEquals(body, value("SELECT BODY FROM TIGRIS.DOCBODY WHERE DOCIND = 885001"));
	}

	@After
	public void tearDown() throws Exception {
		// This runs after every test, failed or not, so the fixed key 885001 is free for the next
		// INSERT.
		sql("DELETE FROM TIGRIS.DOCBODY WHERE DOCIND = 885001");
	}
}
