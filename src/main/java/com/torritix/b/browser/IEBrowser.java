/*
 * Tabbed browser panel built on an embedded WebBrowser component. Each tab holds only a numbered
 * label, and a table maps that number to the WebBrowser shown above the tab strip. Selecting a tab
 * swaps which browser is shown, and navigation and toolbar actions go to that focused browser.
 * Callbacks from the component update the cached address, title and enabled flags. Each callback
 * then starts a thread named after the event, so Browser.run() informs the web browser listeners
 * away from the callback's own thread.
 */
package com.torritix.b.browser;

import com.torritix.b.event.ToolbarListener;
import com.ms.com.Variant;

import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import evrevik.WebBrowser;
import evrevik.WebBrowserEventListener;

public class IEBrowser
	extends Browser
	implements java.lang.Runnable, ChangeListener,
		ToolbarListener, WebBrowserEventListener
{
	public WebBrowser focusBrowser = null;
	/**
	 * createBrowser clears this while it adds a tab. stateChanged skips an event received while it
	 * is false and sets it back to true.
	 */
	private boolean processChangeEvent = true;
	/**
	 * Keys are tab numbers as strings, such as "1", matching the label text inside each tab.
	 */
	private Hashtable browserHash = new Hashtable();
	/**
	 * Next tab number. It starts at 1 and only ever goes up, by one per created browser.
	 */
	private int browserNumber = 1;
	private boolean refreshEnabled = false;
	private boolean backEnabled = false;
	private boolean stopEnabled = false;
	private boolean forwardEnabled = false;
	private String title = "";
	private JTabbedPane tabbedPane = null;
	String url = null;
	
	public boolean getRefreshEnabled()
	{
		return refreshEnabled;
	}
	
	public boolean getBackEnabled()
	{
		return backEnabled;
	}
	
	public boolean getForwardEnabled()
	{
		return forwardEnabled;
	}
	
	public boolean getStopEnabled()
	{
		return stopEnabled;
	}
	
	public boolean supportsMultipleTabs()
	{
		return true;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public String getURL()
	{
		return url;
	}
	
	public void navigate(String url)
	{
		this.url = url;
		
		// Loading runs on a thread named NAVIGATE, which loads the address passed here.
		final String target = url;
		new Thread(new Runnable()
		{
			public void run()
			{
				// This runs on the new thread, so the caller is not blocked by the component.
				// focusBrowser is read when that thread runs, not when navigate was called.
				focusBrowser.Navigate(target,null,null,null,null);
			}
		},Browser.NAVIGATE).start();
	}

	public void refresh()
	{
		focusBrowser.Refresh();
	}
	
	public void back()
	{
		focusBrowser.GoBack();
	}
	
	public void forward()
	{
		focusBrowser.GoForward();
	}
	
	public void stop()
	{
		focusBrowser.Stop();
	}
		
	public void createBrowser()
	{
		WebBrowser newBrowser = new WebBrowser();

		processChangeEvent = false;
		
		newBrowser.addWebBrowserEventListener(this);
		// The tab's component is a label whose text is the tab number; stateChanged reads it back
		// to find the browser.
		tabbedPane.addTab("---",null,new JLabel((new Integer(browserNumber)).toString()));
		browserHash.put((new Integer(browserNumber)).toString(),newBrowser);
		// Change events fired while the tab is added or selected are skipped, so focus is set
		// once, below, through setFocusBrowser.
		tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
		processChangeEvent = true;

		try
		{
			Thread.currentThread().sleep(500);
		}
		catch (Exception ee)
		{
		}
		
		browserNumber++;
		
		setFocusBrowser(newBrowser);
	}

	private void setFocusBrowser(WebBrowser newFocusBrowser)
	{
		// Only the focused browser is a child of this panel. The previous one is taken off the
		// panel but stays in browserHash.
		if (focusBrowser != null)
			this.remove(focusBrowser);
		
		focusBrowser = newFocusBrowser;
		
		if (focusBrowser != null)
		{
			this.add(focusBrowser);
		}
		else
		{
			System.out.println("Cannot set a null browser as focus");
		}
		
		this.revalidate();
	}

	public void stateChanged(ChangeEvent e)
	{
		if (processChangeEvent)
		{
			// The cast depends on every tab component being the label made in createBrowser.
			JLabel label = (JLabel)tabbedPane.getSelectedComponent();
			
			System.out.println("Change Event: Setting Focus to :"+label.getText());
			setFocusBrowser((WebBrowser)browserHash.get(label.getText()));
		}
		else
			processChangeEvent = true;
	}

	public IEBrowser()
	{
		super();

		tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);
		
		// With no layout manager, doLayout puts the browser at the top and the tab strip in the
		// bottom 40 pixels.
		this.setLayout(null);
		this.add(tabbedPane);
		tabbedPane.addChangeListener(this);
		
		createBrowser();
	}
	
	public void setFocused(boolean value)
	{
		if (value != this.getFocused())
		{
			super.setFocused(value);
			
			this.revalidate();
		}
	}
	
	public void doLayout()
	{
		Dimension size = this.getSize();
		// At 800 by 600, for example, the browser gets 800 by 560 and the tab strip starts at y =
		// 560 with height 40.
		focusBrowser.setBounds(0,0,size.width,size.height - 40);
		tabbedPane.setBounds(0,size.height - 40,size.width,40);
	}
	
	public void BeforeNavigate2(Object pDisp, Variant URL, Variant Flags,
		Variant TargetFrameName, Variant PostData, Variant Headers,
		boolean[] Cancel)
	{
		url = URL.toString();
					
		// Listeners are notified on a new thread rather than inside the component's callback.
		new Thread(this,Browser.EVENT_DOWNLOAD_STARTED).start();
	}
	
	public void CommandStateChange(int Command, boolean enabled)
	{		
		// command codes: 1 forward, 2 back
		switch (Command)
		{
			case 2:
				this.backEnabled = enabled;
				new Thread(this,Browser.EVENT_ENABLE_BACK).start();
				break;
			case 1:
				this.forwardEnabled = enabled;
				new Thread(this,Browser.EVENT_ENABLE_FORWARD).start();
				break;
		}
	}
	
	public void DocumentComplete(Object pDisp, Variant URL)
	{
		url = URL.toString();
		 
		new Thread(this,Browser.EVENT_DOWNLOAD_STOPPED).start();
	}
	
	public void DownloadBegin()
	{
	}
	
	public void ProgressChange(int Progress, int ProgressMax)
	{	
		if (status != null)
		{
			status.setProgress(Progress,ProgressMax);
		}
	}
	
	public void DownloadComplete()
	{		
	}
	
	public void TitleChange(String text)
	{
		this.title = text;
		
		new Thread(this,Browser.EVENT_TITLE_CHANGE).start();
	
	}
	
	public void PropertyChange(String szProperty)
	{
	}

	public void NewWindow2(Object[] ppDisp, boolean[] Cancel)
	{
		System.out.println("NewWindow2\n\nppDisp Parameter:\n"+ppDisp+"\n\nCANCEL Paramter:\n"+Cancel+"\n\n"
		+"-----------------------------------"+"\n");
	}

	public void NavigateComplete2(Object URL, Variant var)
	{		
		url = var.toString();

		new Thread(this,Browser.EVENT_DOWNLOAD_STOPPED).start();
		
		System.out.println("Document:" + focusBrowser.getDocument());
	}
								
	public void StatusTextChange(String text)
	{
		if (status != null)
		{
			status.setText(text);
		}
	}
	
	public void OnQuit()
	{
		System.out.println("OnQuit");
	}
	
	public void OnToolBar(boolean value)
	{
		System.out.println("OnToolBar:"+value);
	}
	
	public void OnVisible(boolean value)
	{
		System.out.println("OnVisible:"+value);
	}

	public void OnMenuBar(boolean value)
	{
		System.out.println("OnMenuBar:"+value);
	}
	
	public void OnStatusBar(boolean value)
	{
		System.out.println("OnStatusBar:"+value);
	}

	public void OnFullScreen(boolean value)
	{
		System.out.println("OnFullScreenBar:"+value);
	}

	public void OnTheaterMode(boolean value)
	{
		System.out.println("OnTheaterBar:"+value);
	}
}
