/*
 * Implements the application's Browser interface over an HTMLPane held in an HTMLWindow. URL loads
 * run on a new thread that reports start and stop to a single BrowserListener, and raw HTML is
 * saved to a numbered temp file and loaded through a file: URL. Pane status events and link hovers
 * update the status bar of the parent default window, and link presses are passed to the listener
 * to decide.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;

import horst.HTMLPane;
import horst.HTMLPaneStatusEvent;
import horst.HTMLPaneStatusListener;
import horst.HTMLWindow;
import horst.LinkEvent;
import horst.LinkListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import javax.swing.JComponent;

public class HTMLPaneBrowser extends JComponent implements
	Browser, HTMLPaneStatusListener, LinkListener, ActionListener, AppConst, Runnable
{
	private static URL dummyURL = null;
	/**
	 * Static, so all instances share it; it numbers temp files for both setPageContent and
	 * getSource.
	 */
	private static int nextFileNum = 1;

	private static final String VIEWPORT_NAME = "QUEST";

	private HTMLWindow pnl_BROWSER = null;
	private HTMLPane htmlPane = null;
	private AppDefaultWin appDefaultWin = null;
	private BrowserListener listener = null;
	private String currentURL = null;
	private ButtonPanel buttonPanel = null;
	private int zoom = 3;
	private boolean firstZoomSet = false;
	private boolean showZoom = true;

	public HTMLPaneBrowser()
	{
		try
		{
			if(dummyURL == null)
			{
				dummyURL = new URL("http://localhost/");
			}
		}
		catch(Exception e){}


		try
		{
			zoom = 3;
			buttonPanel = new ButtonPanel();
			initializeHTMLPaneBrowser();
		}
		catch(Exception e)
		{
		}

		buttonPanel.setBackground(Color.white);
		buttonPanel.setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
			ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));

		htmlPane.addLinkListener(this);
		htmlPane.addStatusListener(this);
		setLayout(new BorderLayout());
		add(pnl_BROWSER, BorderLayout.CENTER);
	}

	private void initializeHTMLPaneBrowser()
	{
		pnl_BROWSER = new HTMLWindow();
		htmlPane = new HTMLPane();
		pnl_BROWSER.setHTMLPane(htmlPane);
	}

	public void back()
	{
		htmlPane.back();
	}

	public void forward()
	{
		htmlPane.forward();
	}

	public void stop()
	{
		htmlPane.stop();
		if(listener != null)
		{
			listener.pageStopped();
		}
	}

	/** Loads the page on a separate thread */
	public void loadURL(String url)
	{
		currentURL = url;
		// The thread reads currentURL when it runs, so reload reopens whichever URL was set last.
		new Thread(this).start();
	}

	/** Run the loadURL through a thread */
	public void run()
	{
		try
		{
			if(listener != null)
			{
				listener.pageStarted(currentURL);
			}
			// On any failure the listener gets pageStopped, then an error box shows the URL.
			htmlPane.openPage(new URL(currentURL));
		}
		catch(Exception e)
		{
			if(listener != null)
			{
				listener.pageStopped();
			}
			GUISystem.printBox(Str.getStr(STR_ERROR),
				new StringBuffer(String.valueOf(Str.getStr(STR_CANNOT_LOAD_URL))).append(" ")
				.append(currentURL).toString());
		}
	}

	public void reload()
	{
		new Thread(this).start();
	}

	public boolean copy()
	{
		return(false);
	}

	public void addBrowserListener(BrowserListener listener)
	{
		// Holds only one listener: adding replaces the previous one, and removing clears it
		// whatever the argument.
		this.listener = listener;
	}

	public void removeBrowserListener(BrowserListener listener)
	{
		this.listener = null;
	}

	public void setPageContent(String content)
	{
		try
		{
			// Builds e.g. <temp dir>/3_<millis>_temp.html; the counter keeps names apart when two
			// calls share a millisecond.
			String filename = new StringBuffer(String.valueOf(PropertySystem.getString(
				PropertySystem.PROPERTY_TEMP_DIR))).append(File.separator).append((nextFileNum++))
				.append("_").append(System.currentTimeMillis()).append("_temp.html").toString();
			FileUtil.saveFile(filename, content );
			loadURL( new StringBuffer("file:").append(filename).toString() );
		}
		catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
	}

	public void actionPerformed(ActionEvent e)
	{
	}

	public void showZoom(boolean showZoom)
	{
		showZoom = false;
		buttonPanel.setVisible(showZoom);
		revalidate();
	}

	public boolean canGoBack()
	{
		return(htmlPane.canMoveBack());
	}

	public boolean canGoForward()
	{
		return(htmlPane.canMoveForward());
	}

	public void mouseOverLink(LinkEvent e)
	{
		setStatus(e.getLink());
	}

	/**
	 * Returns the listener's decision on the link press, or true when no listener is set.
	 */
	public boolean mousePressedOverLink(LinkEvent e)
	{
		boolean rc = true;
		if(listener != null)
		{
			rc = listener.linkClicked(e.getLink());
		}
		return(rc);
	}

	private void setStatus(String status)
	{
		if(appDefaultWin == null)
		{
			appDefaultWin = GUISystem.getParentDefWin(this);
		}
		if(appDefaultWin != null)
		{
			appDefaultWin.setStatus(status, false);
		}
	}

	/**
	 * ID 0 shows the connecting text and 4 the loading text; 5 sends pageStopped and clears the
	 * status; the IDs listed before 4 leave it unchanged; any other ID clears it. True is returned
	 * in every case.
	 */
	public boolean statusChanged(HTMLPaneStatusEvent e)
	{
		switch(e.getID())
		{
		case 0:
			setStatus(Str.getStr(STR_CONNECTING_TO));
			break;
		case 1:
		case 2:
		case 3:
		case 6:
		case 7:
		case 8:
		case 9:
			break;
		case 4:
			setStatus(Str.getStr(STR_LOADING));
			break;
		case 5:
			if(listener != null)
			{
				listener.pageStopped();
			}
			setStatus(null);
			break;
		default:
			setStatus(null);
		}
		return(true);
	}

	/**
	 * The pane writes its source to a numbered temp file, which is read back; the counter advances
	 * only if both steps succeed, and any failure returns null.
	 */
	public String getSource()
	{
		String source = null;
		try
		{
			String tempFilename = new StringBuffer(String.valueOf(PropertySystem.getString(
				PropertySystem.PROPERTY_TEMP_DIR))).append(File.separator).append("temp_sf").append(nextFileNum).toString();

			htmlPane.getSourceFile(tempFilename);
			source = FileUtil.readFile(tempFilename);
			nextFileNum++;
		}
		catch(Exception e){}
		return(source);
	}

	public Component getComponent()
	{
		return(this);
	}
}
