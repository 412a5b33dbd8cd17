import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.tools.RunProgram;
import com.sun.net.httpserver.HttpServer;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * QuestUpdater <url>: Start downloads the zip to quest.zip and unpacks it into the folder it runs
 * in, then offers Run Quest. main below drives the window in that program's own JVM.
 */
public class QuestUpdaterTest {

	@Test
	public void startDownloadsAndUnpacks() throws Exception {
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
		try {
			File dir = Files.createTempDirectory("questupdater").toFile();
			String out = RunProgram.run(dir, "QuestUpdaterTest", "http://localhost:" + http.getAddress().getPort() + "/quest.zip");
			assertTrue(out, out.contains("Update Complete!"));
			assertEquals("jar", new String(Files.readAllBytes(new File(dir, "lib/qit.jar").toPath())));
		} finally {
			http.stop(0);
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
