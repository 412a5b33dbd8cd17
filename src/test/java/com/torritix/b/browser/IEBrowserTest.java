package com.torritix.b.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * The tabbed browser's page: a local page opens, a second one follows, and back and forward return
 * to each, as the control's events report them.
 */
public class IEBrowserTest {

	private static String page(File dir, String name, String title) throws Exception {
		File file = new File(dir, name);
		FileWriter out = new FileWriter(file);
		out.write("<html><head><title>" + title + "</title></head><body>" + title + "</body></html>");
		out.close();
		return file.toURI().toString();
	}

	/** waits until the browser reports the page loaded */
	private static void waitFor(IEBrowser browser, String url, String title) throws Exception {
		for (int i = 0; i < 100 && !(url.equals(browser.getURL()) && title.equals(browser.getTitle())); i++) {
			Thread.sleep(50);
		}
		assertEquals(url, browser.getURL());
		assertEquals(title, browser.getTitle());
	}

	@Test
	public void navigateBackAndForward() throws Exception {
		File dir = new File(System.getProperty("java.io.tmpdir"));
		String first = page(dir, "iebrowser-first.html", "First");
		String second = page(dir, "iebrowser-second.html", "Second");
		IEBrowser browser = new IEBrowser();
		JFrame frame = new JFrame();
		frame.getContentPane().add(browser);
		frame.setBounds(0, 0, 400, 300);
		frame.setVisible(true);
		try {
			browser.navigate(first);
			waitFor(browser, first, "First");
			browser.navigate(second);
			waitFor(browser, second, "Second");
			assertTrue(browser.getBackEnabled());

			browser.back();
			waitFor(browser, first, "First");
			assertTrue(browser.getForwardEnabled());
			browser.forward();
			waitFor(browser, second, "Second");
		} finally {
			frame.dispose();
		}
	}
}
