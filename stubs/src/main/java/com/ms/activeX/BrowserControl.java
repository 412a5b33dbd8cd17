// Part of the stand-in for the Microsoft Java VM ActiveX host (com.ms.activeX): stands in for the
// web browser ActiveX control. It shows pages in a Swing JEditorPane, keeps the back/forward
// history, follows links, and raises the browser events (BeforeNavigate2, NavigateComplete2,
// DocumentComplete, TitleChange, CommandStateChange, StatusTextChange, Download*) to the sinks.
// Not the real browser control.
package com.ms.activeX;

import com.ms.com.Variant;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

/**
 * Stands in for the web browser control by drawing pages in a Swing JEditorPane, which shows far
 * less HTML than the real control; each navigation runs on the Swing event thread, and a loaded
 * page raises its completion events together.
 */
class BrowserControl extends ControlObject implements HyperlinkListener, PropertyChangeListener
{
	/** CommandStateChange command codes */
	private static final int CSC_NAVIGATEFORWARD = 1;
	private static final int CSC_NAVIGATEBACK = 2;

	private final JEditorPane pane = new JEditorPane();
	private final JScrollPane view = new JScrollPane(pane);
	private final List history = new ArrayList();
	private int historyIndex = -1;
	private volatile boolean busy = false;
	private volatile String locationURL = "";
	private volatile String locationName = "";

	BrowserControl()
	{
		pane.setEditable(false);
		pane.setContentType("text/html");
		pane.addHyperlinkListener(this);
		pane.addPropertyChangeListener("page", this);
	}

	protected String[] getInterfaceNames()
	{
		return new String[] { "evrevik.IWebBrowser2", "evrevik.IWebBrowser" };
	}

	protected Component getView()
	{
		return view;
	}

	protected Object call(String name, Object[] args)
	{
		// Only the URL argument of Navigate and Navigate2 is read; flags, target frame, post data
		// and headers are dropped, unlike the real control, which honours them.
		if (name.equals("Navigate"))
			navigate((String)args[0], true);
		else if (name.equals("Navigate2"))
			navigate(String.valueOf(args[0]), true);
		else if (name.equals("GoBack"))
			go(-1);
		else if (name.equals("GoForward"))
			go(1);
		else if (name.equals("Refresh") || name.equals("Refresh2"))
			go(0);
		else if (name.equals("Stop"))
			stop();
		else if (name.equals("getLocationURL"))
			return locationURL;
		else if (name.equals("getLocationName"))
			return locationName;
		else if (name.equals("getBusy"))
			return Boolean.valueOf(busy);
		else if (name.equals("getDocument"))
			return pane.getDocument();
		else if (name.equals("getWidth"))
			return Integer.valueOf(view.getParent().getBounds().width);
		else if (name.equals("getHeight"))
			return Integer.valueOf(view.getParent().getBounds().height);
		return null;
	}

	private void go(final int step)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				int index = historyIndex + step;

				if (index >= 0 && index < history.size())
				{
					historyIndex = index;
					load((String)history.get(index), false);
				}
			}
		});
	}

	private void navigate(final String url, final boolean newEntry)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				load(url, newEntry);
			}
		});
	}

	/**
	 * Stop only clears busy and raises DownloadComplete, and nothing halts a load the pane has
	 * started, unlike the real control, which cancels it.
	 */
	private void stop()
	{
		if (busy)
		{
			busy = false;
			fire("DownloadComplete", new Object[0]);
		}
	}

	/**
	 * Runs on the event thread.
	 */
	private void load(String url, boolean newEntry)
	{
		boolean[] cancel = new boolean[] { false };
		Object self = getObject();

		fire("BeforeNavigate2", new Object[] { self, new Variant(url), new Variant(Integer.valueOf(0)),
			new Variant(""), null, new Variant(""), cancel });
		fire("BeforeNavigate", new Object[] { url, Integer.valueOf(0), "", null, "", cancel });
		if (cancel[0])
			return;

		if (newEntry)
		{
			while (history.size() > historyIndex + 1)
				history.remove(history.size() - 1);
			history.add(url);
			historyIndex = history.size() - 1;
		}

		busy = true;
		locationURL = url;
		fire("DownloadBegin", new Object[0]);
		fire("StatusTextChange", new Object[] { "Opening page " + url + "..." });

		// Clearing the stream property makes the pane load the page again even when it is the
		// page shown (refresh).
		pane.getDocument().putProperty(Document.StreamDescriptionProperty, null);
		try
		{
			pane.setPage(new URL(url));
		}
		catch (IOException e)
		{
			pane.setContentType("text/html");
			pane.setText("<html><body><h2>Cannot open the page</h2><p>" + url + "</p><p>" + e + "</p></body></html>");
			pageComplete();
		}
	}

	/**
	 * The pane reports a loaded page through its "page" property.
	 */
	public void propertyChange(PropertyChangeEvent e)
	{
		pageComplete();
	}

	private void pageComplete()
	{
		Object self = getObject();
		Object title = pane.getDocument().getProperty(Document.TitleProperty);

		busy = false;
		locationName = (title != null) ? title.toString() : locationURL;
		fire("CommandStateChange", new Object[] { Integer.valueOf(CSC_NAVIGATEBACK), Boolean.valueOf(historyIndex > 0) });
		fire("CommandStateChange", new Object[] { Integer.valueOf(CSC_NAVIGATEFORWARD),
			Boolean.valueOf(historyIndex < history.size() - 1) });
		fire("NavigateComplete2", new Object[] { self, new Variant(locationURL) });
		fire("NavigateComplete", new Object[] { locationURL });
		fire("TitleChange", new Object[] { locationName });
		fire("DownloadComplete", new Object[0]);
		fire("DocumentComplete", new Object[] { self, new Variant(locationURL) });
		fire("StatusTextChange", new Object[] { "Done" });
	}

	public void hyperlinkUpdate(HyperlinkEvent e)
	{
		String url = (e.getURL() != null) ? e.getURL().toString() : e.getDescription();

		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			load(url, true);
		else if (e.getEventType() == HyperlinkEvent.EventType.ENTERED)
			fire("StatusTextChange", new Object[] { url });
		else if (e.getEventType() == HyperlinkEvent.EventType.EXITED)
			fire("StatusTextChange", new Object[] { "" });
	}
}
