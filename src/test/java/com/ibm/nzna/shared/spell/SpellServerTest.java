package com.ibm.nzna.shared.spell;

import static org.junit.Assert.assertEquals;

import com.ibm.nzna.tools.RunProgram;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;

/** SpellServer [port] builds its index from dict.txt in its folder and answers each word a client sends. */
public class SpellServerTest {

	@Test
	public void answersWordLookups() throws Exception {
		File dir = Files.createTempDirectory("spellserver").toFile();
		try (InputStream in = getClass().getResourceAsStream("/dict.txt")) {
			Files.copy(in, new File(dir, "dict.txt").toPath());
		}
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Process server = RunProgram.start(dir, SpellServer.class.getName(), "" + port);
		try (Socket s = connect(port)) {
			PrintWriter out = new PrintWriter(s.getOutputStream(), true);
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
			out.println("document");
			assertEquals("OK", in.readLine());
			out.println("zzqxv");
			assertEquals("NO", in.readLine().substring(0, 2));
		} finally {
			server.destroyForcibly();
		}
	}

	private static Socket connect(int port) throws Exception {
		for (int i = 0; ; i++) {
			try {
				return new Socket("localhost", port);
			} catch (java.net.ConnectException notYet) {
				if (i > 240) {
					throw notYet;
				}
				Thread.sleep(500);
			}
		}
	}
}
