/*
 * Makes two class folders, d1 and d2, that both hold x/Y.class, then starts CheckClasspath in a
 * child JVM whose classpath is the test classpath followed by d1, d2, a folder named none that is
 * never created, and d1 again. It then searches the child's console for the three reports. The
 * child is started with its own ProcessBuilder instead of RunProgram.start, because the entries
 * under test have to be on that JVM's own -cp.
 */
package com.ibm.nzna.tools.classpath;

import static org.junit.Assert.assertTrue;

import com.ibm.nzna.tools.RunProgram;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** CheckClasspath reports a class that an earlier classpath entry overrides, a repeated entry and a missing one. */
public class CheckClasspathTest {

	@Test
	public void reportsOverridesDuplicatesAndMissingEntries() throws Exception {
		File dir = Files.createTempDirectory("checkcp").toFile();
		for (String d : new String[] {"d1/x", "d2/x"}) {
			new File(dir, d).mkdirs();
			// The same relative path in both folders makes the d1 copy, which comes first on the
			// classpath, hide the one in d2.
			Files.write(new File(dir, d + "/Y.class").toPath(), new byte[] {1});
		}
		String tool = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
			tool + File.pathSeparator + dir + "/d1" + File.pathSeparator + dir + "/d2" + File.pathSeparator + dir + "/none"
				+ File.pathSeparator + dir + "/d1", CheckClasspath.class.getName())
			.directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "run.out")).start();
		// There is no timeout here, so the test waits until the child exits before it reads
		// run.out.
		p.waitFor();
		String out = RunProgram.read(new File(dir, "run.out"));
		// d1 is expected in canonical form, while none is matched below exactly as it was written
		// on the classpath.
		assertTrue(out, out.contains("   Overridden x/Y.class ---> " + new File(dir, "d1").getCanonicalPath()));
		assertTrue(out, out.contains("classpath:(not valid) " + dir + "/none"));
		assertTrue(out, out.contains("classpath:(duplicate) - " + new File(dir, "d1").getCanonicalPath()));
	}
}
