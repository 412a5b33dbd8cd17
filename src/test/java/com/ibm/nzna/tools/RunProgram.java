package com.ibm.nzna.tools;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test support for the command-line programs: starts a program's main in its own JVM and folder,
 * as its user runs it (the stand-in hosts through stubs/hosts), and runs SQL on the DB2 stand-in
 * (stubs/start-hosts.sh).
 */
public class RunProgram {

	/** Starts main class and args in dir; the program's console goes to out. */
	public static Process start(File dir, File out, String... mainAndArgs) throws Exception {
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"),
				"-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"))));
		cmd.addAll(Arrays.asList(mainAndArgs));
		return new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true)
				.redirectOutput(out).start();
	}

	/** Starts main class and args in dir; the program's console goes to dir/run.out. */
	public static Process start(File dir, String... mainAndArgs) throws Exception {
		return start(dir, new File(dir, "run.out"), mainAndArgs);
	}

	/** Runs the program to its end (at most two minutes) and returns what it printed. */
	public static String run(File dir, String... mainAndArgs) throws Exception {
		File out = File.createTempFile("run", ".out");
		Process p = start(dir, out, mainAndArgs);
		if (!p.waitFor(2, TimeUnit.MINUTES)) {
			p.destroyForcibly();
			throw new AssertionError(mainAndArgs[0] + " did not finish");
		}
		return read(out);
	}

	public static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	public static Connection db() throws Exception {
		Class.forName("COM.ibm.db2.jdbc.net.DB2Driver");
		return DriverManager.getConnection("jdbc:db2://dbserver.example:5703/QUESTDEV", "quest", "<password>");
	}

	/** Runs the statements on QUESTDEV. */
	public static void sql(String... statements) throws Exception {
		try (Connection c = db(); Statement st = c.createStatement()) {
			for (String s : statements) {
				st.executeUpdate(s);
			}
		}
	}

	/** The first column of the first row. */
	public static String value(String query) throws Exception {
		try (Connection c = db(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(query)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
