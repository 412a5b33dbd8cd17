/*
 * Builds a small tree in a temporary folder: a source, a compiled class and an image under
 * src/pkg, plus a properties file and a stray file at the top. It runs CleanCodeDir there and
 * checks which files are left.
 */
package com.ibm.nzna.tools.cleanCodeDir;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.tools.RunProgram;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** CleanCodeDir deletes every file under the folder it runs in except sources and resources. */
public class CleanCodeDirTest {

	@Test
	public void keepsOnlySourcesAndResources() throws Exception {
		File dir = Files.createTempDirectory("cleancode").toFile();
		new File(dir, "src/pkg").mkdirs();
		for (String f : new String[] {"src/pkg/A.java", "src/pkg/A.class", "src/pkg/logo.gif", "app.properties", "build.tmp"}) {
			// The files are empty, because the test checks only which names remain.
			Files.write(new File(dir, f).toPath(), new byte[0]);
		}

		// RunProgram.run makes dir the child's working folder, which is the folder the tool
		// cleans. Its console output is not used.
		RunProgram.run(dir, CleanCodeDir.class.getName());

		assertFalse(new File(dir, "src/pkg/A.class").exists());
		assertFalse(new File(dir, "build.tmp").exists());
		assertTrue(new File(dir, "src/pkg/A.java").exists());
		assertTrue(new File(dir, "src/pkg/logo.gif").exists());
		assertTrue(new File(dir, "app.properties").exists());
	}
}
