package com.ibm.nzna.projects.qit.web;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.Serializable;

import javax.swing.ImageIcon;

/**
 * This class is the QuestApplet for the Web Browser. Starting it opens the
 * Web Browser panel.
 *
 *@see		com.ibm.nzna.projects.qit.web.WebBrowserPanel
 */
public class WebBrowser implements Serializable, QuestApplet, AppConst {

	/**
	 * Stays null until initialize runs, so start must not be called before initialize.
	 */
	private WebBrowserPanel webBrowserPanel = null;

	/**
	 *  Constructor for the Web Browser class
	 */
	public WebBrowser() {
	}

	/**
	 * Return the unique name of this panel - this must be exactly the same for
	 * all instances.
	 *
	 *@return    The Name value
	 */
	public String getName() {
		// Uses the same string entry as WebBrowserPanel.getName, so the applet and its panel
		// report one name.
		return (Str.getStr(STR_WEBBROWSER));
	}

	/**
	 * Get the description of this panel/indicator
	 *
	 *@return    The Description value
	 */
	public String getDescription() {
		return (Str.getStr(STR_WEBBROWSER_DESCRIPTION));
	}

	/**
	 * returns true if this panel will support Chat
	 *
	 *@return    The CanChat value
	 *@see       com.ibm.nzna.projects.qit.app.QuestApplet#canChat
	 */
	public boolean canChat() {
		return(true);
	}

	/**
	 *  Gets the Authority attribute of the WebBrowser object
	 *
	 *@return    The Authority value
	 */
	public int getAuthority() {
		return(0);
	}

	/**
	 *  Stop the Panel
	 *
	 */
	public void stop() {
	}

	/**
	 *  Start the Panel
	 */
	public void start() {
		com.ibm.nzna.projects.qit.app.WindowSystem.createPanel(webBrowserPanel);
	}

	/**
	 * Initialise the class and objects
	 *
	 *@return    true once the panel has been created
	 */
	public boolean initialize() {
		LogSystem.log(LogSystem.LOG_WARNING, "Web Browser Initialize Started");
		// Each call builds a new panel and replaces any earlier one. The panel's own initialize is
		// not called here.
		webBrowserPanel = new WebBrowserPanel();
		LogSystem.log(LogSystem.LOG_WARNING, "Web Browser Initialized");
		return(true);
	}

	/**
	 * Gets the SmallIcon attribute of the WebBrowser object
	 *
	 *@return    The SmallIcon value
	 */
	public ImageIcon getSmallIcon() {
		// Image 18 is also used by WebBrowserPanel.getIcon. The large icon uses 19.
		return(ImageSystem.getImageIcon(this, ImageSystem.SMALL_WEBBROWSER));
	}

	/**
	 * Gets the Icon attribute of the WebBrowser object
	 *
	 *@return    The Icon value
	 */
	public ImageIcon getIcon() {
		return(ImageSystem.getImageIcon(this, ImageSystem.WEBBROWSER));
	}
}  // end class
