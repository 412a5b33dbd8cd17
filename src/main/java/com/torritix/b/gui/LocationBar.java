package com.torritix.b.gui;

import com.torritix.b.app.BSystem;
import com.torritix.b.browser.Browser;
import com.torritix.b.event.WebBrowserListener;
import com.torritix.gui.ThreadButton;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * <p>Title: LocationBar</p>
 * <p>Description: The bar that shows the location and provide features to navigate to
 * another URL.
 *
 */
public class LocationBar extends JPanel implements ActionListener,
                                                   WebBrowserListener {
  /**
   * Events arrive from every browser and source is not checked, so the field follows whichever
   * browser reports last.
   */
  private JLabel        locationText   = new JLabel("Location");
  private JTextField    location       = new JTextField("");
  private ThreadButton  history        = new ThreadButton(".");
  private ThreadButton  go             = new ThreadButton("Go");
  private Browser       browser        = null;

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
  public LocationBar() {
    // Non-opaque children let the bar's own background show through.
    locationText.setOpaque(false);
    go.setOpaque(false);
    history.setOpaque(false);
    /**
     * Add the web browser listener.
     */
    BSystem.addWebBrowserListener(this);

    /**
     * Add the action listener.
     */
    location.addActionListener(this);
    go.addActionListener(this);
    history.addActionListener(this);
    /**
     * Add the components.
     */
    this.setLayout(null);
    this.add(locationText);
    this.add(location);
    this.add(history);
    this.add(go);
  }

  /**
	 * Start downloading a page.
	 *
	 * @param source Source of the event.
   * @param url URL of the page downloading.
   */
  public synchronized void downloadStart(Browser source, String url) {
    /**
     * Set the url value into the location.
     */
    location.setText(url);
    // The field is read-only while a page downloads, and downloadStopped makes it editable again.
    location.setEditable(false);
  }

  /**
   * Set the associated browser.
   *
   * @param action The associated browser.
   */
  public void setBrowser(Browser action) {
    this.browser = action;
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

  /**
   * Actions performed.
   *
   * @param e Event that has occured.
   */
  public void actionPerformed(ActionEvent e) {
    // Pressing Enter in the field and clicking Go both navigate. The history button is registered
    // but not handled here. Until setBrowser is called, these actions do nothing.
    if (e.getSource() == location || e.getSource() == go) {
      if (this.browser != null) {
        this.browser.navigate(location.getText());
      }
    }
  }

  /**
	 * Downloading stopped.
	 *
	 * @param source Source of the event.
   * @param url URL that has stopped downloading.
   */
  public synchronized void downloadStopped(Browser source, String url) {
    // This sets the reported URL, which replaces anything the user typed.
    location.setText(url);
    location.setEditable(true);
  }

  /**
   * Enables/disables the back button on the toolbar for this browser.
   * 
   * @param source Source of the event.
   * @param val true if the <code>back</code> button should be enabled, otherwise false
   * 
   */
  public void enableBack(Browser source, boolean val) {

  }

  /**
   * Lays out the label, the location field and the buttons.
   */
  public void doLayout() {
    Dimension size = this.getSize();
    int length = 0;
    super.doLayout();
    Dimension pref = locationText.getPreferredSize();
    locationText.setBounds(0, 0, pref.width, size.height);
    length += pref.width;
    // The field width is width minus twice the label width minus 50. For example, with a 60-pixel
    // label at width 500 the field is 330 wide, starting at x 60.
    location.setBounds(length, 0, size.width - (length * 2) - 50, size.height);
    length += size.width - (length * 2) - 50;
    // History is placed at the field's right edge, and Go sits 20 pixels to its right.
    history.setBounds(length, 0, 20, size.height);
    length += 20;
    go.setBounds(length, 0, 30, size.height);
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
