package com.ibm.nzna.projects.ftptest;

import static com.ibm.nzna.tools.RunProgram.start;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** ftptest <file> puts the file on its FTP site's incoming folder (then again every two minutes). */
public class ftptestTest {

	@Test
	public void uploadsTheFile() throws Exception {
		File dir = Files.createTempDirectory("ftptest").toFile();
		String name = "ping" + System.nanoTime() + ".txt";
		Files.write(new File(dir, name).toPath(), "ping".getBytes());
		Process p = start(dir, "com.ibm.nzna.projects.ftptest.ftptest", name);
		try {
			String got = null;
			for (int i = 0; i < 60 && got == null; i++) {
				Thread.sleep(500);
				try (InputStream in = new URL("ftp://anonymous:test@ftp.host.example/home/ftp/quest/incoming/" + name).openStream()) {
					got = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				} catch (java.io.IOException notYet) {
				}
			}
			assertEquals("ping", got);
		} finally {
			p.destroyForcibly();
		}
	}
}
