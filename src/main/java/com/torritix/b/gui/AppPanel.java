package com.torritix.b.gui;

import com.torritix.b.app.BSystem;
import com.torritix.b.browser.Browser;
import com.torritix.b.event.AppPanelEventListener;
import com.torritix.b.event.StatusEventListener;
import com.torritix.b.event.WebBrowserListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * <p>Title: AppPanel</p>
 * <p>Description: The main panel of the browser.</p>
 *
 */
public class AppPanel extends JPanel implements ActionListener,
                                                WebBrowserListener,
                                                Runnable,
                                                AppPanelConstants {
  /**
   * These stay null until initialize runs on its own thread, so doLayout checks each one before
   * use.
   */
  private LocationBar  location       = null;
  private JTabbedPane  tabbedPane     = null;
  private Vector       listeners      = null;
  private JPanel       browserHoldPanel = null;
  private StatusEventListener statusListener = null;
  private Browser      browser        = null;
  JButton              newButton      = null;

  /**
   * Title has changed; the title is shortened but not shown anywhere.
   *
	 * @param source Source of the event.
   * @param val Value of the title.
   */
  public void titleChange(Browser source, String val) {
    if (val != null) {
      if (val.length() > 20) {
        // Titles over 20 characters are cut to 20 plus "...", so a 30-character title becomes 23
        // characters.
        val = new StringBuffer().append(val.substring(0, 20)).append("...").toString();
      }
    }
  }

  /**
   * Initialize the application panel.
   */
  private void initialize() {
    location = new LocationBar();
    browserHoldPanel = new JPanel();

    tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);

    browserHoldPanel.setLayout(new BorderLayout());

    // With a null layout, children get their positions only from doLayout.
    this.setLayout(null);
    this.add(location);
    this.add(browserHoldPanel);
    this.add(tabbedPane);
    // The browser is set here before the New button exists, so actionPerformed always has a
    // browser to call.
    browser = BSystem.createBrowser();
    browserHoldPanel.add(browser);
    location.setBrowser(browser);
    newButton = new JButton("New");
    newButton.addActionListener(this);
    this.add(newButton);
    // The panel may already be shown and laid out without these, so lay it out again.
    this.revalidate();

    // The completion event runs on a second thread whose name is the event id. run() dispatches on
    // that name, so it must equal EVENT_INITIALIZE_COMPLETE.
    new Thread(this, EVENT_INITIALIZE_COMPLETE).start();
  }

  /**
   * Fire/propogate the event.
   *
   * @param id Event category that has occured.
   */
  private void fireEvent(String id) {
    AppPanelEventListener handler = null;
    int count = 0;
    // With no listener ever added, nothing is fired.
    if (listeners != null) {
      count = listeners.size();
      for (int i = 0; i < count; i++) {
        handler = (AppPanelEventListener)listeners.elementAt(i);
        // Only EVENT_INITIALIZE_COMPLETE reaches listeners; any other id loops without calling
        // anyone.
        if (id.equals(EVENT_INITIALIZE_COMPLETE)) {
          handler.appPanelInitializeComplete(this);
        }
      }
    }
  }

  /**
   * Default constructor.
   */
  public AppPanel() {
    /**
     * Initialize the app panel in a different thread.
     */
    new Thread(this, INITIALIZE).start();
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
   * Constructor.
   *
   * @param listener The <code>AppPanelEventListener</code> that listens to the
   * event of initialization complete.
   */
  public AppPanel(AppPanelEventListener listener) {
    /**
     * Add the listener to the list of listeners.
     */
    this.addAppPanelEventListener(listener);
    /**
     * Initialize the app panel in a different thread.
     */
    new Thread(this, INITIALIZE).start();
  }

  /**
   * Set the status event listener.
   */
  public void setStatusEventListener(StatusEventListener listener) {
    this.statusListener = listener;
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
   * Returns the browser associated with this application panel.
   * 
   * @return the browser 
   */
  public Browser getBrowser() {
    return this.browser;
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

  /**
   * Action performed.
   *
   * @param e Action that occured.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == newButton) {
      this.browser.createBrowser();
    }
  }

  public void downloadStopped(Browser source, String url) {

  }

  /**
   * Removes the <code>AppPanelEventListener</code> from the list of listeners.
   *
   * @param listener Event listener to be removed.
   */
  public void removeAppPanelEventListener(AppPanelEventListener listener) {
    if (listeners != null) {
      // removeElement drops only the first matching entry, so a listener added twice stays
      // registered once.
      listeners.removeElement(listener);
    }
  }

  public void enableBack(Browser source, boolean val) {

  }

  /**
   * Adds an <code>AppPanelEventListener</code> to the list of listeners.
   *
   * @param listener Event listener to be added.
   */
  public void addAppPanelEventListener(AppPanelEventListener listener) {
    // The list is created on first add. Duplicates are kept, so a listener added twice is notified
    // twice.
    if (listeners == null) {
      listeners = new Vector(1);
    }
    listeners.addElement(listener);
  }

  /**
   * Thread method.
   */
  public void run() {
    // The thread name selects the work. INITIALIZE builds the panel, and any other name is passed
    // to fireEvent as the event id.
    String id = Thread.currentThread().getName();
    if (id.equals(INITIALIZE)) {
      this.initialize();
    } else {
      this.fireEvent(id);
    }
  }

  /**
   * Lays out the location bar, the new button, the browser and the tabs.
   */
  public void doLayout() {
    // For example, at 500x400 the location bar spans x 0 to 480 and the New button is 18 wide at x
    // 480. The browser holder spans y 20 to 358, and the tabs are 40 high at y 340.
    Dimension size = this.getSize();
    super.doLayout();
    if (location != null) {
      location.setBounds(0, 0, size.width - 20, 18);
    }
    if(newButton != null) {
      newButton.setBounds(size.width - 20, 0, 18, 18);
    }
    // The browser holder and the tabs are positioned only after initialize has created the
    // browser.
    if (browser != null) {
      if (browserHoldPanel != null) {
        browserHoldPanel.setBounds(0, 20, size.width, size.height - 62);
      }
      if (tabbedPane != null) {
        tabbedPane.setBounds(0, size.height - 60, size.width, 40);
      }
    }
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
}
