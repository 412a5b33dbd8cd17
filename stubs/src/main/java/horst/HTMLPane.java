// Stand-in for the horst HTML pane library (horst.HTMLPane): hands the rendering to Swing's
// JEditorPane and adds what the project's code calls: a back/forward history, link and status
// listeners, and the page source written to a file. Not the real library.
package horst;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

public class HTMLPane extends JEditorPane implements HyperlinkListener, PropertyChangeListener
{
	private final Vector linkListeners = new Vector();
	private final Vector statusListeners = new Vector();
	private final List history = new ArrayList();
	private int historyIndex = -1;

	public HTMLPane()
	{
		setEditable(false);
		setContentType("text/html");
		addHyperlinkListener(this);
		addPropertyChangeListener("page", this);
	}

	public void addLinkListener(LinkListener listener)
	{
		linkListeners.addElement(listener);
	}

	public void addStatusListener(HTMLPaneStatusListener listener)
	{
		statusListeners.addElement(listener);
	}

	/**
	 * Shows the page and makes it the newest in the history. Throws when the page cannot be opened.
	 */
	public void openPage(URL url) throws IOException
	{
		show(url);
		synchronized (history)
		{
			if (historyIndex < 0 || !history.get(historyIndex).toString().equals(url.toString()))
			{
				while (history.size() > historyIndex + 1)
					history.remove(history.size() - 1);
				history.add(url);
				historyIndex = history.size() - 1;
			}
		}
	}

	public boolean canMoveBack()
	{
		synchronized (history)
		{
			return historyIndex > 0;
		}
	}

	public boolean canMoveForward()
	{
		synchronized (history)
		{
			return historyIndex < history.size() - 1;
		}
	}

	public void back()
	{
		move(-1);
	}

	public void forward()
	{
		move(1);
	}

	private void move(int step)
	{
		URL url;

		synchronized (history)
		{
			int index = historyIndex + step;
			if (index < 0 || index >= history.size())
				return;
			historyIndex = index;
			url = (URL)history.get(index);
		}
		try
		{
			show(url);
		}
		catch (IOException e)
		{
			fireStatus(HTMLPaneStatusEvent.DONE);
		}
	}

	/**
	 * The pane shows each page as soon as it is read; there is no load left to cancel.
	 */
	public void stop()
	{
	}

	/**
	 * Writes the HTML source of the page shown to the file.
	 */
	public void getSourceFile(String filename) throws IOException
	{
		URL page = getPage();
		OutputStream out = new FileOutputStream(filename);

		try
		{
			if (page == null)
			{
				out.write(getText().getBytes());
				return;
			}
			InputStream in = page.openStream();
			try
			{
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) > 0)
					out.write(buffer, 0, read);
			}
			finally
			{
				in.close();
			}
		}
		finally
		{
			out.close();
		}
	}

	private void show(final URL url) throws IOException
	{
		final IOException[] failure = new IOException[1];
		Runnable load = new Runnable()
		{
			public void run()
			{
				// Clearing the stream property makes the pane read the page again even when it is
				// the page shown (reload).
				getDocument().putProperty(Document.StreamDescriptionProperty, null);
				try
				{
					setPage(url);
				}
				catch (IOException e)
				{
					failure[0] = e;
				}
			}
		};

		fireStatus(HTMLPaneStatusEvent.LOADING);
		if (SwingUtilities.isEventDispatchThread())
			load.run();
		else
		{
			try
			{
				SwingUtilities.invokeAndWait(load);
			}
			catch (InterruptedException e)
			{
				throw new IOException(e.toString());
			}
			catch (InvocationTargetException e)
			{
				throw new IOException(e.getCause().toString());
			}
		}
		if (failure[0] != null)
			throw failure[0];
	}

	/**
	 * The pane reports a page read through its "page" property.
	 */
	public void propertyChange(PropertyChangeEvent e)
	{
		fireStatus(HTMLPaneStatusEvent.DONE);
	}

	private void fireStatus(int id)
	{
		Object[] listeners = statusListeners.toArray();
		HTMLPaneStatusEvent event = new HTMLPaneStatusEvent(this, id);

		for (int i = 0; i < listeners.length; i++)
			((HTMLPaneStatusListener)listeners[i]).statusChanged(event);
	}

	public void hyperlinkUpdate(HyperlinkEvent e)
	{
		String link = (e.getURL() != null) ? e.getURL().toString() : e.getDescription();
		LinkEvent event = new LinkEvent(this, link);
		Object[] listeners = linkListeners.toArray();

		if (e.getEventType() == HyperlinkEvent.EventType.ENTERED)
		{
			for (int i = 0; i < listeners.length; i++)
				((LinkListener)listeners[i]).mouseOverLink(event);
		}
		else if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
		{
			boolean follow = true;

			for (int i = 0; i < listeners.length; i++)
				follow &= ((LinkListener)listeners[i]).mousePressedOverLink(event);
			if (follow && e.getURL() != null)
			{
				try
				{
					openPage(e.getURL());
				}
				catch (IOException ex)
				{
					fireStatus(HTMLPaneStatusEvent.DONE);
				}
			}
		}
	}
}
