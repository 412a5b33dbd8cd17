package com.torritix.b.event;

import com.torritix.b.browser.Browser;

/**
 * WebBrowserListener listens to various events that occur on the webbrowser.
 *
 */
public interface WebBrowserListener {

  /**
   * When the brower title changes.
   *
	 * @param source Source of the event.
   * @param title Updated title of the browser.
   */
  public void titleChange(Browser source, String title);

	/**
	 * Download of a document starts.
	 * 
	 * @param source Source of the event.
	 * @param url URL of the page that the browser will download.
	 */
	public void downloadStart(Browser source, String url);

	/**
	 * Download stops.
	 * 
	 * @param source Source of the event.
	 * @param url	URL of the page that the browser downloaded.
	 */
	public void downloadStopped(Browser source, String url);

	/**
	 * Enables/disables the stop button on the toolbar for this browser.
	 * 
	 * @param source Source of the event.
	 * @param enabled true if the <code>stop</code> button should be enabled,
	 * otherwise false.
	 */
	public void enableStop(Browser source, boolean enabled);

	/**
	 * Enables/disables the refresh/reload button on the toolbar for this browser.
	 * 
	 * @param source Source of the event.
	 * @param enabled true if the <code>refresh/reload </code> button should be enabled,
	 * otherwise false.
	 */
	public void enableRefresh(Browser source, boolean enabled);

	/**
	 * Enables/disables the forward button on the toolbar for this browser.
	 *
	 * @param source Source of the event.
	 * @param enabled true if the <code>forward</code> button should be enabled, otherwise
	 * false
	 *
	 */
	public void enableForward(Browser source, boolean enabled);

	/**
	 * Enables/disables the back button on the toolbar for this browser.
	 * 
	 * @param source Source of the event.
	 * @param enabled true if the <code>back</code> button should be enabled, otherwise
	 * false
	 *
	 */
	public void enableBack(Browser source, boolean enabled);
}
