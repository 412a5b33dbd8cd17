package com.ibm.nzna.projects.qit.gui;

import java.awt.Component;

/**
 * Used To define any interface with a browser component, so the basic
 * HTML component can be changed easily.
 */

public interface Browser {

	/**
	 * @return true if can bring up previous visited page
	 */
	public boolean canGoBack();
	/**
	 * @return true if can bring up next visited page
	 */
	public boolean canGoForward();

	/**
	 * Moves the browsing to the previous visited page.
	 * Nothing will happen if there is no previous page.
	 */
	public void back();
	/**
	 * Moves the browsing to the next visited page.
	 * Nothing will happen if there is no next page.
	 */
	public void forward();
	/**
	 * Stops the browser for all operations including loading the described page from <code>loadURL()</code>
	 * and the current page.
	 */	
	public void stop();
	
	/**
	 * Cause the browser to bring up the page given by the URL. If there
	 * is a current page the current page will be replaced
	 *
	 * @param url the URL to bring up
	 */
	public void loadURL(String url);
	
	/**
	 * Loads the current page again.
	 */
	public void reload();
	/**
	 * Shows the given content as the page instead of one loaded from a URL.
	 */
	public void setPageContent(String data);
	/**
	 * Returns the source of the page currently shown.
	 */
	public String getSource();
	
	/**
	 * Add another listener to the class to be called when events occur
	 *
	 * @param l the new listener
	 */
	public void addBrowserListener(BrowserListener l);
	/**
	 * Remove the supplied listener from the class
	 *
	 * @param l the listener to remove
	 */
	public void removeBrowserListener(BrowserListener l);
	
	/**
	 * @return the GUI component of the Browser
	 */
	public Component getComponent();
}
