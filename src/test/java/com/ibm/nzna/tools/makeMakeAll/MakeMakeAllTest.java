/*
 * Creates com/a holding a Java file and com/b holding only a text file, then runs MakeMakeAll in
 * their parent folder. It reads makeall.cmd back and checks the header lines, the absolute source
 * pattern for com/a, and that com/b gets no line.
 */
package com.ibm.nzna.tools.makeMakeAll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.tools.RunProgram;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** MakeMakeAll writes makeall.cmd with one jikes line for each folder holding Java sources. */
public class MakeMakeAllTest {

	@Test
	public void writesOneCompileLinePerSourceFolder() throws Exception {
		// The folder is made canonical so that the absolute path the tool writes matches dir in
		// the expected line.
		File dir = Files.createTempDirectory("makeall").toFile().getCanonicalFile();
		new File(dir, "com/a").mkdirs();
		new File(dir, "com/b").mkdirs();
		Files.write(new File(dir, "com/a/X.java").toPath(), new byte[0]);
		Files.write(new File(dir, "com/b/readme.txt").toPath(), new byte[0]);

		RunProgram.run(dir, MakeMakeAll.class.getName());

		String cmd = RunProgram.read(new File(dir, "makeall.cmd"));
		assertTrue(cmd, cmd.startsWith("@echo off\n@cls\n"));
		assertTrue(cmd, cmd.contains("@jikes " + dir + "/com/a/*.java\n"));
		// Splitting on the marker gives one more piece than the number of occurrences: one jikes
		// line gives two pieces, so the count is 1.
		assertEquals(cmd, 1, cmd.split("@jikes").length - 1);
	}
}
