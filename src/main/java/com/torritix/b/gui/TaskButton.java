package com.torritix.b.gui;

import com.torritix.b.app.BSystem;
import com.torritix.b.browser.Browser;
import com.torritix.b.event.WebBrowserListener;

import javax.swing.JToggleButton;

/**
 * <p>Title: TaskButton</p>
 * <p>Description: Used to store different browsers in separate tasks.</p>
 *
 */

public class TaskButton extends JToggleButton implements WebBrowserListener {
  private Browser browser = null;

  /**
   * Title has changed, change the title of the task in the taskbar.
   *
	 * @param source Source of the event.
   * @param val Value of the title.
   */
  public void titleChange(Browser source, String val) {
    // Every browser broadcasts to every listener, so only titles from this button's own browser
    // are used.
    if (source == this.browser && val != null) {
      // The tooltip keeps the full title; the button text is shortened. A 30-character title shows
      // as 20 characters plus "...", which is 23.
      this.setToolTipText(val);
      if (val.length() > 20) {
        val = new StringBuffer().append(val.substring(0, 20)).append("...").toString();
      }
      this.setText(val);
    }
  }

  /**
   * Default constructor.
   *
   * @param url Initial URL to show.
   */
  public TaskButton(String url, Browser browser) {
    // The button shows the initial URL until the first title arrives.
    super(url);
    this.browser = browser;
    // The button registers with BSystem here, and finalize is the only place it is removed.
    BSystem.addWebBrowserListener(this);
  }

  /**
   * When the browser starts to download a url.
   *
	 * @param source Source of the event.
   * @param url URL that is being downloaded.
   */
  public void downloadStart(Browser source, String url) {

  }

  /**
   * Returns the browser associated with this task button.
   *
   * @return the browser
   */
  public Browser getBrowser() {
    return this.browser;
  }

  /**
   * Enables/disables the stop button on the toolbar for this browser.
   *
	 * @param source Source of the event.
   * @param val true if the <code>stop</code> button should be enabled,
   * otherwise false.
   */
  public void enableStop(Browser source, boolean val) {

  }

  /**
   * Enables/disables the refresh/reload button on the toolbar for this browser.
   *
	 * @param source Source of the event.
   * @param val true if the <code>refresh/reload</code> button should be enabled,
   * otherwise false.
   */
  public void enableRefresh(Browser source, boolean val) {

  }

  public void downloadStopped(Browser source, String url) {

  }

  /**
   * Enables/disables the back button on the toolbar for this browser.
   *
	 * @param source Source of the event.
   * @param val true if the <code>back</code> button should be enabled,
   * otherwise false.
   */
  public void enableBack(Browser source, boolean val) {

  }

  /**
   * Enables/disables the forward button on the toolbar for this browser.
   *
   * @param source Source of the event.
   * @param val true if the <code>forward</code> button should be enabled,
   * otherwise false.
   */
  public void enableForward(Browser source, boolean val) {

  }

  /**
   * Finalize method.
   */
  public void finalize() {
    BSystem.removeWebBrowserListener(this);
    try {
      // Any Throwable from super.finalize is swallowed.
      super.finalize();
    } catch (Throwable e) {
    }
  }
}
