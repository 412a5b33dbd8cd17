package com.ibm.nzna.projects.ftptest;

import static com.ibm.nzna.tools.RunProgram.start;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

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

	/** The next pass, two minutes on, leaves no more sockets open than the first one did. */
	@Test
	public void theNextPassClosesTheLastConnection() throws Exception {
		File dir = Files.createTempDirectory("ftptest").toFile();
		String name = "pass" + System.nanoTime() + ".txt";
		Files.write(new File(dir, name).toPath(), "pass".getBytes());
		Process p = start(dir, "com.ibm.nzna.projects.ftptest.ftptest", name);
		try {
			File put = new File(System.getenv().getOrDefault("QUEST_STUBS_DATA", "/tmp/quest-stubs"), "ftp/home/ftp/quest/incoming/" + name);
			for (int i = 0; i < 60 && !put.exists(); i++) {
				Thread.sleep(500);
			}
			Thread.sleep(2000);
			long first = sockets(p);
			Thread.sleep(125000);
			assertEquals(first, sockets(p));
		} finally {
			p.destroyForcibly();
		}
	}

	private static long sockets(Process p) throws Exception {
		try (Stream<Path> fds = Files.list(Paths.get("/proc/" + p.pid() + "/fd"))) {
			return fds.filter(fd -> {
				try {
					return Files.readSymbolicLink(fd).toString().startsWith("socket:");
				} catch (java.io.IOException closed) {
					return false;
				}
			}).count();
		}
	}
}
