package com.torritix.b.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torritix.b.event.AppPanelEventListener;
import com.torritix.b.gui.AppPanel;
import com.torritix.b.gui.LocationBar;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The tabbed browser's page: a local page opens, a second one follows, and back and forward return
 * to each, as the control's events report them; a second tab then keeps its own page.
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
		final IEBrowser browser = new IEBrowser();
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

			// a second tab opens selected, and each tab then shows its own page
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					browser.createBrowser();	// as the New button does
				}
			});
			JTabbedPane found = null;
			for (Component c : browser.getComponents()) {
				if (c instanceof JTabbedPane) {
					found = (JTabbedPane)c;
				}
			}
			final JTabbedPane tabs = found;
			assertEquals(1, tabs.getSelectedIndex());
			browser.navigate(first);
			waitFor(browser, first, "First");
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					tabs.setSelectedIndex(0);
				}
			});
			assertEquals(second, browser.focusBrowser.getLocationURL());
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					tabs.setSelectedIndex(1);
				}
			});
			assertEquals(first, browser.focusBrowser.getLocationURL());
		} finally {
			frame.dispose();
		}
	}

	/** the history and Go buttons sit right of the location field, inside the bar */
	@Test
	public void locationBarButtonsBesideTheField() throws Exception {
		LocationBar bar = new LocationBar();
		bar.setSize(500, 18);
		bar.doLayout();
		JTextField field = null;
		int buttons = 0;
		for (Component c : bar.getComponents()) {
			if (c instanceof JTextField) {
				field = (JTextField)c;
			}
		}
		for (Component c : bar.getComponents()) {
			if (c instanceof AbstractButton) {
				assertTrue(c.getX() >= field.getX() + field.getWidth());
				assertTrue(c.getX() + c.getWidth() <= bar.getWidth());
				buttons++;
			}
		}
		assertEquals(2, buttons);
	}

	/** a panel shown before its own thread has added the browser still gets the browser laid out */
	@Test
	public void appPanelShownBeforeInitializeLaysOutBrowser() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		final JFrame frame = new JFrame();
		final AppPanel[] panel = new AppPanel[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// the tree lock keeps initialize from adding anything until the frame is laid out
				synchronized (frame.getTreeLock()) {
					panel[0] = new AppPanel(new AppPanelEventListener() {
						public void appPanelInitializeComplete(AppPanel ap) {
							done.countDown();
						}
					});
					frame.getContentPane().add(panel[0]);
					frame.setBounds(0, 0, 400, 300);
					frame.setVisible(true);
					frame.validate();
				}
			}
		});
		try {
			assertTrue(done.await(10, TimeUnit.SECONDS));
			for (int i = 0; i < 3; i++) {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
					}
				});
			}
			for (Component c : panel[0].getComponents()) {
				if (c instanceof JTabbedPane) {
					assertEquals(panel[0].getWidth(), c.getWidth());
				}
			}
		} finally {
			frame.dispose();
		}
	}
}
