package com.ibm.nzna.projects.ftpsync;

import static com.ibm.nzna.tools.RunProgram.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

/**
 * FTPSync (FtpSync.properties in its folder) takes each *.hdr in the incoming folder: the file it
 * names goes to the local file area and to the FTP site under its file area, and the header moves
 * to the sent folder; FTPCleanup then deletes the incoming files FTPSync queued.
 */
public class FTPSyncTest {

	@Test
	public void sendsIncomingFilesAndCleansUp() throws Exception {
		File dir = folder();
		String name = "drv" + System.nanoTime() + ".zip";
		Files.write(new File(dir, "incoming/" + name).toPath(), "driver v2".getBytes());
		Files.write(new File(dir, "incoming/drv.hdr").toPath(),
			("Filename: " + name + "\nfilearea: /drivers\nactiontype: insert\n").getBytes());

		run(dir, "com.ibm.nzna.projects.ftpsync.FTPSync");

		assertTrue(new File(dir, "sent/drv.hdr").exists());
		assertFalse(new File(dir, "incoming/drv.hdr").exists());
		assertEquals("driver v2", new String(Files.readAllBytes(new File(dir, "filearea/drivers/" + name).toPath())));
		try (InputStream in = new URL("ftp://quest:FTP_PASSWORD_PLACEHOLDER@ftp.files.example/home/quest/ftpsync/drivers/" + name).openStream()) {
			assertEquals("driver v2", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}

		run(dir, "com.ibm.nzna.projects.ftpsync.FTPCleanup");
		assertFalse(new File(dir, "incoming/" + name).exists());
	}

	@Test
	public void headerWithoutFileAreaDoesNotStopTheOthers() throws Exception {
		File dir = folder();
		String name = "drv" + System.nanoTime() + ".zip";
		Files.write(new File(dir, "incoming/" + name).toPath(), "driver v3".getBytes());
		Files.write(new File(dir, "incoming/drv.hdr").toPath(),
			("Filename: " + name + "\nfilearea: /drivers\nactiontype: insert\n").getBytes());
		Files.write(new File(dir, "incoming/noarea.hdr").toPath(), ("Filename: " + name + "\nactiontype: insert\n").getBytes());

		run(dir, "com.ibm.nzna.projects.ftpsync.FTPSync");
		run(dir, "com.ibm.nzna.projects.ftpsync.FTPCleanup");

		assertTrue(new File(dir, "sent/drv.hdr").exists());
		assertTrue(new File(dir, "incoming/noarea.hdr").exists());
		assertFalse(new File(dir, "incoming/" + name).exists());
	}

	/** A folder for FTPSync and FTPCleanup: FtpSync.properties, and the incoming, sent, file area and logs folders. */
	private File folder() throws Exception {
		File dir = Files.createTempDirectory("ftpsync").toFile();
		try (InputStream in = getClass().getResourceAsStream("/FtpSync.properties")) {
			Files.copy(in, new File(dir, "FtpSync.properties").toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		for (String d : new String[] {"incoming", "sent", "filearea/drivers", "logs"}) {
			new File(dir, d).mkdirs();
		}
		return dir;
	}
}
