package com.ibm.nzna.shared.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.ServerSocket;

import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.nzna.shared.ftp.FTP.Ftp;

import stubs.hosts.HostServers;

/**
 * The start-up version check over FTP (as PCDInitializeThread does it), against the stand-in FTP
 * server with its stubs/ftp set-up, started here on a free port.
 */
public class FtpTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FtpServer server;
	private int port;

	@Before
	public void startServer() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		server = HostServers.startFtp(port, new File("stubs/ftp"), tmp.newFolder("root"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private Ftp versionServer(String password) {
		Ftp ftp = new Ftp();
		ftp.setPort(port);
		ftp.setHost("versions.example");
		ftp.setUser("quest");
		ftp.setPassword(password);
		return ftp;
	}

	@Test
	public void versionCheckFetchesQuestver() throws Exception {
		File local = new File(tmp.getRoot(), "quest.ver");
		Ftp ftp = versionServer("PASSWORD_PLACEHOLDER_1");
		ftp.connect();
		ftp.login();
		ftp.cd("/home/quest/questver");
		ftp.setType('A');
		ftp.get("dbserver.example.QUESTDEV.questver", local.getPath());
		ftp.disconnect();

		BufferedReader in = new BufferedReader(new FileReader(local));
		assertEquals(162, Integer.parseInt(in.readLine().trim()));
		assertTrue(in.readLine().startsWith("http://"));
		in.close();
	}

	/** a put that the server refuses leaves no handle open on the local file */
	@Test
	public void refusedPutReleasesTheLocalFile() throws Exception {
		File local = tmp.newFile("up.txt");
		Ftp ftp = versionServer("test");
		ftp.setUser("anonymous"); // who may not write
		ftp.connect();
		ftp.login();
		try {
			ftp.put(local.getPath(), "up.txt", false);
			fail("put by anonymous accepted");
		} catch (FtpError e) {
		} finally {
			ftp.disconnect();
		}
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertNotEquals(local.getCanonicalPath(), fd.getCanonicalPath());
		}
	}

	@Test
	public void wrongPasswordFailsLogin() throws Exception {
		Ftp ftp = versionServer("wrong");
		ftp.connect();
		try {
			ftp.login();
			fail("login accepted a wrong password");
		} catch (FtpError e) {
			assertEquals(530, e.getReplyCode());
		} finally {
			ftp.disconnect();
		}
	}
}
