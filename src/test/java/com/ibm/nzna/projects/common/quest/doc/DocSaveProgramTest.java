package com.ibm.nzna.projects.common.quest.doc;

import static org.junit.Assert.assertEquals;

import com.ibm.nzna.tools.RunProgram;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The B5 document save program, run as its README command runs it, against the DB2 stand-in. */
public class DocSaveProgramTest {

	@Test
	public void writesFiveDocumentsWithCategoriesAndAnAttachment() throws Exception {
		File dir = Files.createTempDirectory("docsave").toFile();
		String printed = RunProgram.run(dir, DocSaveTest.class.getName(),
				"QUESTDEV", "dbserver.example", "5703", "quest", "<password>", "1");
		Matcher created = Pattern.compile("New Document Created. DocInd\\((\\d+)\\)").matcher(printed);
		int documents = 0;
		// each printed document is published with its four categories, geography 4 and its attachment
		try (Connection c = RunProgram.db(); PreparedStatement ps = c.prepareStatement(
				"SELECT COUNT(*) FROM TIGRIS.DOCUMENTS D, TIGRIS.DOCUMENTBASE B, TIGRIS.DOCGEO G, "
				+ "TIGRIS.DOCFILES F, TIGRIS.CATEGORY C WHERE D.DOCIND = ? AND B.DOCIND = D.DOCIND "
				+ "AND G.DOCIND = D.DOCIND AND G.GEOIND = 4 AND F.DOCIND = D.DOCIND "
				+ "AND F.FILENAME = '123.pdf' AND C.DOCIND = D.DOCIND")) {
			for (; created.find(); documents++) {
				ps.setInt(1, Integer.parseInt(created.group(1)));
				ResultSet rs = ps.executeQuery();
				rs.next();
				assertEquals(printed, 4, rs.getInt(1));
			}
		}
		assertEquals(printed, 5, documents);
	}
}
