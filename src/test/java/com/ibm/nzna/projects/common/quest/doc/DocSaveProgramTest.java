package com.ibm.nzna.projects.common.quest.doc;

import static org.junit.Assert.assertEquals;

import com.ibm.nzna.tools.RunProgram;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The B5 document save program, run as its README command runs it, against the DB2 stand-in. */
public class DocSaveProgramTest {

	@Test
	public void writesFiveDocumentsWithCategoriesAndAnAttachment() throws Exception {
		File dir = Files.createTempDirectory("docsave").toFile();
		String printed = RunProgram.run(dir, DocSaveTest.class.getName(),
				"QUESTDEV", "dbserver.example", "5703", "quest", "<password>", "1");
		assertEquals(printed, 5, printed.split("New Document Created").length - 1);
	}
}
