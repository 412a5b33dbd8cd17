/*
 * Base browser panel whose navigation methods do nothing and whose getters report nothing enabled;
 * subclasses fill these in. Events reach web browser listeners through a thread started on this
 * object and named after an event code. run() reads that name, and fireEvent calls the matching
 * method on every listener, passing the value the getters give at that moment. Toolbar buttons
 * arrive as numeric codes and map to stop, forward, refresh and back.
 */
package com.torritix.b.browser;

import com.torritix.b.app.BSystem;
import com.torritix.b.event.StatusEventListener;
import com.torritix.b.event.ToolbarListener;
import com.torritix.b.event.WebBrowserListener;

import java.util.Vector;

import javax.swing.JPanel;

public class Browser
	extends JPanel
	implements java.lang.Runnable, ToolbarListener
{
	/**
	 * Stays null until setStatusEventListener is called. Until then, status text and progress
	 * updates are dropped.
	 */
	protected StatusEventListener status = null;
	private boolean focused = false;
	
	public final static String NAVIGATE				= "n";
	protected final static String EVENT_ENABLE_REFRESH		= "EV_EN_RE";
	protected final static String EVENT_ENABLE_BACK			= "EV_EN_BA";
	protected final static String EVENT_ENABLE_FORWARD		= "EV_EN_FO";
	protected final static String EVENT_TITLE_CHANGE		= "EV_TI_CH";
	protected final static String EVENT_DOWNLOAD_STARTED	= "EV_DO_ST";
	protected final static String EVENT_DOWNLOAD_STOPPED	= "EV_DO_SP";
	
	public boolean supportsMultipleTabs()
	{
		return true;
	}
	
	public Browser()
	{
		// Each browser registers itself for toolbar actions when it is constructed, and nothing in
		// this class removes it. Every browser built so far therefore reacts to each button press.
		BSystem.addToolbarListener(this);
	}	
	
	public void createBrowser()
	{
	}
	
	public String getTitle()
	{
		return null;
	}
	
	public String getURL()
	{
		return null;
	}
	
	public void navigate(String url)
	{
	}

	public boolean getRefreshEnabled()
	{
		return false;
	}
	
	public boolean getBackEnabled()
	{
		return false;
	}
	
	public boolean getForwardEnabled()
	{
		return false;
	}
	
	public boolean getStopEnabled()
	{
		return false;
	}
	
	public void setStatusEventListener(StatusEventListener status)
	{
		this.status = status;
	}
	
	public void StatusTextChange(String text)
	{
		if (status != null)
		{
			status.setText(text);
		}
	}
	
	public void setFocused(boolean value)
	{
		this.focused = value;
	}
	
	public boolean getFocused()
	{
		return this.focused;
	}
	
	public void refresh()
	{
	}
	
	public void back()
	{
	}
	
	public void forward()
	{
	}
	
	public void stop()
	{
	}
	
	public static void fireEvent(Browser browser, Vector vector, String command)
	{
		int size = 0;
		WebBrowserListener listener = null;
		
		if (vector != null)
		{
			size = vector.size();
					
			for (int i = 0; i < size; i++)
			{
				listener = (WebBrowserListener)vector.elementAt(i);
				
				// A command that matches no branch, such as NAVIGATE, reaches the loop but
				// notifies no listener.
				if (command.equals(Browser.EVENT_ENABLE_REFRESH))
				{
					listener.enableRefresh(browser,browser.getRefreshEnabled());
				}
				else if (command.equals(Browser.EVENT_ENABLE_BACK))
				{
					listener.enableBack(browser,browser.getBackEnabled());
				}
				else if (command.equals(Browser.EVENT_ENABLE_FORWARD))
				{
					listener.enableForward(browser,browser.getForwardEnabled());
				}
				else if (command.equals(Browser.EVENT_TITLE_CHANGE))
				{
					listener.titleChange(browser,browser.getTitle());
				}
				else if (command.equals(Browser.EVENT_DOWNLOAD_STARTED))
				{
					listener.downloadStart(browser, browser.getURL());
				}
				else if (command.equals(Browser.EVENT_DOWNLOAD_STOPPED))
				{
					listener.downloadStopped(browser, browser.getURL());
				}
			}
		}
	}
	
	public void run()
	{
		// The thread's name is the event code. For example, a thread started as new Thread(this,
		// EVENT_TITLE_CHANGE) calls titleChange on each listener with getTitle().
		Browser.fireEvent(this,BSystem.getWebBrowserListeners(),Thread.currentThread().getName());
	}

	public void toolbarActionPerformed(int buttonPressed)
	{
		// toolbar button codes: 1 stop, 2 forward, 3 refresh, 4 back
		switch (buttonPressed)
		{
			case 1:
				this.stop();
				break;
			case 2:
				this.forward();
				break;
			case 3:
				this.refresh();
				break;
			case 4:
				this.back();
				break;
		}
	}
}
