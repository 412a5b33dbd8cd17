package com.ibm.nzna.projects.qit.gui;

/**
 * Receives the events of a Browser component.
 */

public interface BrowserListener {

	/**
	 * Called when the current page clears or gets stopped.
	 */
	public void pageStopped();
	/**
	 * Called as a page begins loading, with the URL being loaded.
	 */
	public void pageStarted(String url);
	public void mouseOverLink(String url);
	public void mouseLinkExit();
	/**
	 * The returned boolean reports whether the listener handled the click.
	 */
	public boolean linkClicked(String url);
	
	/**
	 * Called when status change in the browser
	 *
	 * @param status current engine status
	 * @param min current progress engine
	 * @param max maximum value of engine
	 */
	public void statusChange(String status, int min, int max);
}
