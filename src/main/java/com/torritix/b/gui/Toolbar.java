package com.torritix.b.gui;

import com.torritix.b.app.BSystem;
import com.torritix.b.browser.Browser;
import com.torritix.b.event.ToolbarListener;
import com.torritix.b.event.WebBrowserListener;
import com.torritix.gui.ThreadButton;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * <p>Title: Toolbar</p>
 * <p>Description: The toolbar.</p>
 *
 */

public class Toolbar extends JPanel implements WebBrowserListener,
                                               ActionListener {

  private JToolBar         toolBar        = null;
  private ThreadButton     stop           = null;
  private ThreadButton     refresh        = null;
  private ThreadButton     back           = null;
  private ThreadButton     forward        = null;

  /**
   * Title changed.
   * @param source Source of the event.
   * @param val Value of the title.
   */
  public void titleChange(Browser source, String val) {
  }

  /**
   * Default constructor.
   */
  public Toolbar() {
    stop      = new ThreadButton("Stop");
    refresh   = new ThreadButton("Refresh");
    forward   = new ThreadButton("Forward");
    back      = new ThreadButton("Back");

    toolBar = new JToolBar();

    stop.addActionListener(this);
    forward.addActionListener(this);
    back.addActionListener(this);
    refresh.addActionListener(this);

    /**
     * Add the web browser listener.
     */
    BSystem.addWebBrowserListener(this);

    // Each command is the decimal string of a ToolbarListener id. actionPerformed parses it back
    // with Integer.valueOf, so every button wired here needs a numeric command.
    stop.setActionCommand(new StringBuffer().append("").append(ToolbarListener.STOP).toString());
    refresh.setActionCommand(new StringBuffer().append("").append(ToolbarListener.REFRESH).toString());
    back.setActionCommand(new StringBuffer().append("").append(ToolbarListener.BACK).toString());
    forward.setActionCommand(new StringBuffer().append("").append(ToolbarListener.FORWARD).toString());

    // All four buttons start disabled. Passing null is fine because the enable methods ignore
    // source.
    enableStop(null, false);
    enableRefresh(null, false);
    enableBack(null, false);
    enableForward(null, false);

    // The toolbar shows back, forward, refresh, stop in this order, whatever order the buttons
    // were created in.
    toolBar.add(back);
    toolBar.add(forward);
    toolBar.add(refresh);
    toolBar.add(stop);

    this.setLayout(new BorderLayout());
    this.add(toolBar);
  }

  /**
	 * Start downloading a page.
	 *
	 * @param source Source of the event.
   * @param url URL of the page downloading.
   */
  public void downloadStart(Browser source, String url) {
    // While downloading, stop is enabled and refresh disabled, and downloadStopped reverses both.
    // Back and forward are not touched by download events. Source is not checked, so any browser's
    // events toggle these buttons.
    this.enableStop(source, true);
    this.enableRefresh(source, false);
  }

  /**
   * Enables/disables the stop button on the toolbar for this browser.
   * 
   * @param source Source of the event.
   * @param val true if the <code>stop</code> button should be enabled,
   * otherwise false.
   */
  public void enableStop(Browser source, boolean val) {
    this.stop.setEnabled(val);
  }

  /**
   * Enables/disables the refresh/reload button on the toolbar for this browser.
   * 
   * @param source Source of the event.
   * @param val true if the <code>refresh/reload</code> button should be enabled,
   * otherwise false.
   */
  public void enableRefresh(Browser source, boolean val) {
    this.refresh.setEnabled(val);
  }

  /**
   * Fire the toolbar event.
   */
  public static void fireToolbarEvent(int id, Vector listeners) {
    // Listeners are called in list order, and each entry must be a ToolbarListener or the cast
    // fails. A null list fires nothing.
    ToolbarListener handler = null;
    int count = 0;
    if (listeners != null) {
      count = listeners.size();
      for (int i = 0; i < count; i++) {
        handler = (ToolbarListener)listeners.elementAt(i);
        handler.toolbarActionPerformed(id);
      }
    }
  }

  /**
	 * Downloading stopped.
	 *
	 * @param source Source of the event.
   * @param url URL that has stopped downloading.
   */
  public void downloadStopped(Browser source, String url) {
    this.enableStop(source, false);
    this.enableRefresh(source, true);
  }

  /**
   * Action performed.
   *
   * @param e Event that has occured.
   */
  public void actionPerformed(ActionEvent e) {
    // A command that is not numeric makes Integer.valueOf throw NumberFormatException.
    if (e.getSource() instanceof AbstractButton) {
      String str = ((AbstractButton)e.getSource()).getActionCommand();
      /**
       * Fire the event.
       */
      this.fireToolbarEvent(Integer.valueOf(str).intValue(), BSystem.getToolbarListeners());
    }
  }

  /**
   * Enables/disables the back button on the toolbar for this browser.
   * 
   * @param source Source of the event.
   * @param val true if the <code>back</code> button should be enabled, otherwise false
   * 
   */
  public void enableBack(Browser source, boolean val) {
    this.back.setEnabled(val);
  }

  /**
   * Enables/disables the forward button on the toolbar for this browser.
   * 
   * @param source Source of the event.
   * @param val true if the <code>forward</code> button should be enabled,
   * otherwise false.
   */
  public void enableForward(Browser soure, boolean val) {
    this.forward.setEnabled(val);
  }
}
