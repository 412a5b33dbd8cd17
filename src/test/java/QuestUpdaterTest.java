import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.InfoBoxDlg;
import com.ibm.nzna.tools.RunProgram;
import com.sun.net.httpserver.HttpServer;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * QuestUpdater <url>: Start downloads the zip to quest.zip and unpacks it into the folder it runs
 * in, then offers Run Quest. main below drives the window in that program's own JVM.
 */
public class QuestUpdaterTest {

	/** Serves a quest.zip holding lib/qit.jar ("jar"). */
	private static HttpServer serveZip() throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			out.putNextEntry(new ZipEntry("lib/qit.jar"));
			out.write("jar".getBytes());
			out.closeEntry();
		}
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/quest.zip", x -> {
			x.sendResponseHeaders(200, zip.size());
			try (OutputStream o = x.getResponseBody()) {
				o.write(zip.toByteArray());
			}
		});
		http.start();
		return http;
	}

	@Test
	public void startDownloadsAndUnpacks() throws Exception {
		HttpServer http = serveZip();
		try {
			File dir = Files.createTempDirectory("questupdater").toFile();
			String out = RunProgram.run(dir, "QuestUpdaterTest", "http://localhost:" + http.getAddress().getPort() + "/quest.zip");
			assertTrue(out, out.contains("Update Complete!"));
			assertEquals("jar", new String(Files.readAllBytes(new File(dir, "lib/qit.jar").toPath())));
		} finally {
			http.stop(0);
		}
	}

	/** On Linux, Run Quest after the update starts the program quest found on the PATH. */
	@Test
	public void runQuestStartsQuestOnLinux() throws Exception {
		HttpServer http = serveZip();
		try {
			File dir = Files.createTempDirectory("questupdater").toFile();
			File bin = new File(dir, "bin");
			bin.mkdir();
			File quest = new File(bin, "quest");
			Files.write(quest.toPath(), "#!/bin/sh\necho started > quest.started\n".getBytes());
			quest.setExecutable(true);
			ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
					"-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
					RunQuest.class.getName(), "http://localhost:" + http.getAddress().getPort() + "/quest.zip");
			pb.environment().put("PATH", bin.getPath() + File.pathSeparator + System.getenv("PATH"));
			Process p = pb.directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "run.out")).start();
			assertTrue("QuestUpdater ended", p.waitFor(2, TimeUnit.MINUTES));
			File started = new File(dir, "quest.started");
			for (int i = 0; i < 50 && !started.exists(); i++) {
				Thread.sleep(100);
			}
			assertTrue(RunProgram.read(new File(dir, "run.out")), started.exists());
		} finally {
			http.stop(0);
		}
	}

	/** Quest's own updater (qit.app.QuestUpdater) with an unreachable host: one error box, and new.zip is left as it was. */
	@Test
	public void appUpdaterUnreachableHostShowsOneBoxAndKeepsNewZip() throws Exception {
		File dir = Files.createTempDirectory("questupdater").toFile();
		File zip = new File(dir, "new.zip");
		Files.write(zip.toPath(), "old".getBytes());
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		String out = RunProgram.run(dir, AppUpdater.class.getName(), "http://localhost:" + port + "/new.zip");
		assertEquals(out, 1, out.split("BOX:", -1).length - 1);
		assertEquals("old", new String(Files.readAllBytes(zip.toPath())));
	}

	/** Runs qit.app.QuestUpdater with the URL after the strings and properties of the start; prints and closes each box. */
	public static class AppUpdater {
		public static void main(String[] args) throws Exception {
			new Str("english");
			new PropertySystem();
			Thread boxes = new Thread(() -> {
				while (true) {
					for (Window w : Window.getWindows()) {
						if (w instanceof InfoBoxDlg && w.isShowing()) {
							System.out.println("BOX: " + ((InfoBoxDlg) w).getTitle());
							w.setVisible(false);
						}
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			});
			boxes.setDaemon(true);
			boxes.start();
			new com.ibm.nzna.projects.qit.app.QuestUpdater(args[0]);
		}
	}

	/** Starts QuestUpdater with the URL, presses Start, then Run Quest once it shows. */
	public static class RunQuest {
		public static void main(String[] args) throws Exception {
			QuestUpdater.main(args);
			Frame frame = Frame.getFrames()[0];
			Button start = (Button) find(frame, "Start");
			start.dispatchEvent(new ActionEvent(start, ActionEvent.ACTION_PERFORMED, "Start"));
			Button run = (Button) find(frame, "Run Quest");
			for (int i = 0; i < 100 && !run.isVisible(); i++) {
				Thread.sleep(200);
			}
			run.dispatchEvent(new ActionEvent(run, ActionEvent.ACTION_PERFORMED, "Run Quest"));
			// Run Quest ends the program once Quest is started; it only gets here if that failed
			for (Component c : frame.getComponents()) {
				if (c instanceof Label) {
					System.out.println(((Label) c).getText());
				}
			}
			System.exit(1);
		}
	}

	/** Starts QuestUpdater with the URL, presses Start and prints the title once Run Quest shows. */
	public static void main(String[] args) throws Exception {
		QuestUpdater.main(args);
		Frame frame = Frame.getFrames()[0];
		Button start = (Button) find(frame, "Start");
		start.dispatchEvent(new ActionEvent(start, ActionEvent.ACTION_PERFORMED, "Start"));
		for (int i = 0; i < 100 && !find(frame, "Run Quest").isVisible(); i++) {
			Thread.sleep(200);
		}
		for (Component c : frame.getComponents()) {
			if (c instanceof Label) {
				System.out.println(((Label) c).getText());
			}
		}
		System.exit(0);
	}

	private static Component find(Container c, String label) {
		for (Component child : c.getComponents()) {
			if (child instanceof Button && label.equals(((Button) child).getLabel())) {
				return child;
			}
		}
		return null;
	}
}
