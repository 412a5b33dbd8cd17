package com.ibm.nzna.projects.tcon;

import static com.ibm.nzna.tools.RunProgram.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * tConvert on its database TCONVERT (src/main/resources/sql/TCONVERT.sql) on the DB2 stand-in
 * (stubs/start-hosts.sh), as the README runs it: the two old brands, their families and the two
 * document categories become type categories, and the file links become TIGRIS/QUEST.DOCFILES rows;
 * the Default Brand it seeds first is in both TYPECATEGORY tables.
 */
public class tConvertTest {

	@Test
	public void convertsTheOldTypesAndFiles() throws Exception {
		File dir = Files.createTempDirectory("tcon").toFile();

		String out = run(dir, "com.ibm.nzna.projects.tcon.tConvert", "TCONVERT", "dbserver.example", "5703");

		assertTrue(out, out.contains("Created 2 Brands\nCreated 2 Families\nCreated 4 Categories.  2 Unique"));
		Class.forName("COM.ibm.db2.jdbc.net.DB2Driver");
		try (Connection c = DriverManager.getConnection("jdbc:db2://dbserver.example:5703/TCONVERT", "quest", "<password>")) {
			ResultSet rs = c.createStatement().executeQuery(
					"SELECT COUNT(*) FROM TIGRIS.DOCFILES, QUEST.DOCFILES WHERE TIGRIS.DOCFILES.FILENAME = QUEST.DOCFILES.FILENAME");
			rs.next();
			assertEquals(2, rs.getInt(1));
			rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM PRODUCT.TYPECATEGORY P, PRODRAFT.TYPECATEGORY D "
					+ "WHERE P.TYPECATIND = 0 AND D.TYPECATIND = 0");
			rs.next();
			assertEquals(1, rs.getInt(1));
		}
	}

	@Test
	public void keepsTheFileOfADocumentLinkedTwice() throws Exception {
		File dir = Files.createTempDirectory("tcon").toFile();
		Class.forName("COM.ibm.db2.jdbc.net.DB2Driver");
		try (Connection c = DriverManager.getConnection("jdbc:db2://dbserver.example:5703/TCONVERT", "quest", "<password>")) {
			c.createStatement().executeUpdate("INSERT INTO TIGRIS.DOCMEDIA (DOCIND, MULTIMEDIAIND) VALUES (100, 1)");
			try {
				run(dir, "com.ibm.nzna.projects.tcon.tConvert", "TCONVERT", "dbserver.example", "5703");

				ResultSet rs = c.createStatement().executeQuery(
						"SELECT COUNT(*) FROM TIGRIS.DOCFILES T, QUEST.DOCFILES Q WHERE T.DOCIND = 100 AND Q.DOCIND = 200 "
						+ "AND T.FILENAME = 'bios.exe' AND Q.FILENAME = 'bios.exe'");
				rs.next();
				assertEquals(1, rs.getInt(1));
			} finally {
				c.createStatement().executeUpdate("DELETE FROM TIGRIS.DOCMEDIA WHERE DOCIND = 100");
				c.createStatement().executeUpdate("INSERT INTO TIGRIS.DOCMEDIA (DOCIND, MULTIMEDIAIND) VALUES (100, 1)");
			}
		}
	}
}
