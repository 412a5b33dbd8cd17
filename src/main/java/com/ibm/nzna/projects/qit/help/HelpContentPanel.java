package com.ibm.nzna.projects.qit.help;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.ApplicationTitlePanel;
import com.ibm.nzna.projects.qit.gui.Browser;
import com.ibm.nzna.projects.qit.gui.BrowserListener;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * HelpSystem content panel
 */
public class HelpContentPanel
extends JPanel
	implements	BrowserListener, ActionListener, AppConst, QuestPanel {
	
	private Browser browser = null;
	private HelpNavPanel navPanel = null;
	private boolean enabled = true;
	private HelpPage helpPage = null;

	//Buttons
	private ActionButton pb_CLOSE = null;
	private ActionButton pb_INDEX = null;
	private ActionButton pb_HELP = null;

	// Parent HelpSystem window
	private HelpWindow helpWin = null;

	//Application Title Panel (for setting title)
	private ApplicationTitlePanel titlePanel = null;
	
	private String helpUrl = null;
	
	/**
	 * The argument is not stored, so helpUrl stays null until setPageContent is called, and
	 * start() then shows the default title.
	 */
	public HelpContentPanel(String helpURL) {
	}
	
	/**
	 * Method to initialize the object. In general this is used to
	 * pre-process the passed details and create all the object needed.
	 * <P>
	 * @param none
	 * @return boolean whether the initialization was successful.
	 */
	public boolean initialize() {
		// The browser is created here, so initialize must run before start, stop, setPageContent
		// or any browser callback.
		browser = GUISystem.createBrowser();
		// helpPage is still null at this point, so the nav panel starts with no groups until
		// pageStopped hands it a parsed page.
		navPanel = new HelpNavPanel(this, helpPage);

		//////////////////////////// create the Buttons /////////////////////////
		pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE),
		ImageSystem.getImageIcon(this, ImageSystem.CLOSE), Str.getStr(STR_HELP_ON_CLOSE));
		pb_INDEX = new ActionButton(Str.getStr(STR_INDEX),
		ImageSystem.getImageIcon(this, ImageSystem.INDEX), Str.getStr(STR_HELP_ON_INDEX));
		pb_HELP = new ActionButton(Str.getStr(STR_HELP),
		ImageSystem.getImageIcon(this, ImageSystem.SMALL_HELP), Str.getStr(STR_HELP_ON_HELP));

		//add ourselves as the browser listener
		browser.addBrowserListener(this);

		//add ourselves as the listener for each button
		pb_CLOSE.addActionListener(this);
		pb_INDEX.addActionListener(this);
		pb_HELP.addActionListener(this);

		setLayout(new BorderLayout());
		// With no constraint given, BorderLayout places the browser component in the center.
		add(browser.getComponent());

		return true;
	} 

	/**
	 * Method to start the object running. This allows an object to initialize
	 * items such as threads and other running items without creating them
	 * in the initialize.
	 * <P>
	 * @param none
	 * @return none
	 */
	public void start() {
		// The default title is set only when no page has been requested; otherwise pageStarted and
		// pageStopped set the title.
		if(helpUrl == null) {
			setTitle(Str.getStr(STR_HELP));
		}

		// A window supplied through setHelpWin takes precedence over the one HelpSystem returns.
		if(helpWin == null) {
			helpWin = HelpSystem.getHelpWindow();
		}
		helpWin.addActionComponent(pb_CLOSE);
		helpWin.addActionComponent(pb_INDEX);
		helpWin.addActionComponent(pb_HELP);

		System.out.println("Started!");
		invalidate();
	} 

	/**
	 * Method to stop the object from running. In the normal context this is
	 * used to stop any threads in the object and set running items to an
	 * idel state if the object is idle for longer periods of time.
	 * <P>
	 * @param none
	 * @return boolean whether the stopping of this object was successful.
	 */
	public boolean stop() {
		// After stop, browser is null, so setPageContent only records the URL and loads nothing.
		remove(browser.getComponent());
		browser = null;
		return true;
	}

	/**
	 * Method to close down the object. In the normal context this should force
	 * the finalisation of the object and any cleanup work that needs to be
	 * done.
	 * <P>
	 * @param none
	 * @return boolean whether the shutdowning was successful.
	 */
	public boolean shutdown() {
		return true;
	}

	/**
	 * Method to return to the navigation panel that this obejct requires.
	 * <P>
	 * @param none
	 * @return NavPanel the navigation panel.
	 */
	public NavPanel getDefaultNavPanel() {
		return navPanel;
	}

	protected void searchAll(boolean all) {
	}

	/**
	 * This method will return itself as a component.
	 *
	 * @return	JComponent
	 */
	public JComponent getJComponent() {
		return this;
	}

	/**
	 * enable/disable all input components in the content panel
	 * by default all of them are enabled
	 *
	 * @param	b boolean Whether to enable or disable
	 */
	public void enableInput(boolean b) {
	}

	/**
	 * @return	ImageIcon associated with the class
	 */
	public ImageIcon getIcon() {
		return (ImageSystem.getImageIcon(this, ImageSystem.HELP));
	}

	/**
	 * Set the page to be viewed.
	 *
	 * @param	url String
	 */
	public void setPageContent(String url) {
		// The previous page is dropped until pageStopped parses the newly loaded source.
		helpUrl = url;
		helpPage = null;
		if(browser != null) {
			browser.loadURL(url);
		}
	}

	/**
	 * @param	event ActionEvent
	 */
	public void actionPerformed(ActionEvent event) {
		// Buttons are matched by identity, so only the three instances created in initialize are
		// handled.
		if(event.getSource() == pb_CLOSE) {
			// Close disposes the whole enclosing dialog, not just this panel.
			WinUtil.getParentJDialog(this).dispose();
		} else if(event.getSource() == pb_INDEX) {
			HelpSystem.showHelp("app/index.html");
		} else if(event.getSource() == pb_HELP) {
			HelpSystem.showHelp("app/helponhelp.html");
		}
	}

	/**
	 * cut
	 * Not implemented
	 */
	public boolean cutText() { return false; }

	/**
	 * paste
	 * Not implemented
	 */
	public boolean pasteText() { return false; }

	/**
	 * copy
	 * Not implemented
	 */
	public boolean copyText() { return false; }

	public void refresh() {
	}

	public void panelSelected() {
	}

	public void panelDeselected() {
	}

	/**
	 * @return String
	 */
	public String getName() {
		return Str.getStr(STR_HELP);
	}

	/**
	 * Sets the HelpSystem window
	 */
	public void setHelpWin(HelpWindow hw) {
		helpWin = hw;
	}

	/**
	 * Bookmarking is not supported here.
	 *
	 * @return false
	 */
	public boolean bookmark() {
		return false;
	}

	/**
	 * Sets the application title panel
	 * <p>
	 * @param	ApplicationTitlePanel
	 */
	public void setTitlePanel(ApplicationTitlePanel tp) {
		titlePanel = tp;
	}

	////BrowserListener////

	/**
	 * Called when a link is about to be loaded.
	 * <P>
	 * @param String the linkText.
	 * @return boolean whether the change was successful
	 */
	public boolean linkClicked(String linkText) {
		return (true);
	}

	/**
	 * Called after a window load has completed.
	 * If the page did not load OK then allow printing a meaningful message using the value of variable: helpUrl
	 * <P>
	 * @param none
	 * @return none
	 */
	public void pageStopped() {
		// A title containing "404" is treated as a missing help file. In that case the nav list is
		// not refreshed, so it keeps the previous page's entries.
		helpPage = new HelpPage(browser.getSource());
		if(helpPage.getTitle().indexOf("404") >= 0) {
			// The message text from Str 1288 is expected to open the font, body and html tags that
			// this suffix closes.
			browser.setPageContent(Str.getStr(STR_HELP_NOT_FOUND) + "</font></body></html>");
			LogSystem.log(LogSystem.LOG_SEVERE, "Could not find help file:" + helpUrl);
			setTitle(Str.getStr(STR_HELP_NOT_FOUND_TITLE));
		} else {
			if(navPanel != null) {
				navPanel.setHelpPage(helpPage);
				navPanel.refreshNavList();
			}
			setTitle(helpPage.getTitle());
		}
	}

	/**
	 * Called when the mouse leaves a link. Does nothing.
	 * <P>
	 * @return none
	 */
	public void mouseLinkExit() {
	}

	/**
	 * Called when a link is moused over by the user. Does nothing.
	 * @param String the linkText.
	 * @return none
	 */
	public void mouseOverLink(String linkText) {
	}

	public void pageStarted( String url) {
		setTitle("Loading...");
	}

	/**
	 * Called at irregular intervals of the progress of a load. If the
	 * object supports it then update any end user indicators to show the
	 * status of a load.
	 * <P>
	 * @param String the status message.
	 * @param int the value of the progress. (-1) == not applicable
	 * @param int the max value of the progress. (-1) == not applicable
	 * @return none
	 */
	public void statusChange( String statusText, int progVal, int maxProgVal) {
	}

	/**
	 * Titles are silently dropped until setTitlePanel has been called.
	 */
	private void setTitle(String text ) {
		if(titlePanel != null) {
			titlePanel.setTitle(text);
		}
	}
}
