/*
 * Makes a toolbar button whose text, icon and tool tip are shown or hidden according to
 * PropertySystem settings. The overridden setters keep the requested value in a field and pass it
 * to the superclass only when the matching setting allows it. This lets setProperties re-apply all
 * three later from the stored values, along with text orientation, the rollover border and zero
 * margins. Every property lookup is wrapped in a try block whose exceptions are dropped, leaving
 * the button as it was at that point.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.shared.gui.DButton;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

public class ToolBarButton
    extends DButton {

  /**
   * One zero-inset object is shared by every button as its margin.
   */
  private static Insets insets = new Insets(0, 0, 0, 0);
  private String labelText = "";
  private String toolTipText = "";
  private ImageIcon icon = null;
  private int iconIndex = 0;

  public ToolBarButton(String label, ImageIcon icon, String toolTip) {

    super(label, icon);
    // Stores the label and tooltip again after the DButton constructor, then applies the current
    // toolbar settings.
    try {
      this.labelText = label;
      this.toolTipText = toolTip;
      setIcon(icon);
      setProperties();
    }
    catch (Exception e) {
    }

  }

  /**
   * Set the text label.
   * @param l the text to be used.
   */
  public void setText(String l) {
    labelText = l;
    try {
      if (PropertySystem.getString(PropertySystem.PROPERTY_TOOLBAR_SHOW_ICON_TEXT).
          indexOf("TEXT") >= 0)
        super.setText(l);
    }
    catch (Exception e) {
    }
  }

  /**
   * Set the tool-tip text.
   * @param t the text to be used.
   */
  public void setToolTipText(String t) {
    toolTipText = t;
    try {
      if (PropertySystem.getBool(PropertySystem.PROPERTY_TOOLBAR_HELP))
        super.setToolTipText(t);
    }
    catch (Exception e) {
    }
  }

  /**
   * Set how the Button is to look.
   */
  public void setProperties() {

    try {
      String orient = PropertySystem.getString(PropertySystem.PROPERTY_TOOLBAR_TEXT_ORIENT),
          show = PropertySystem.getString(PropertySystem.PROPERTY_TOOLBAR_SHOW_ICON_TEXT);

      // A positive iconIndex reloads the icon from ImageSystem before visibility is applied.
      if (iconIndex > 0) {
        setIcon(ImageSystem.getImageIcon(this, iconIndex));
      }
      setBorderRollover(true);
      setMargin(insets);
      setFocusPainted(false);

      // The show setting is matched by substring, so a single value containing both TEXT and ICON
      // shows both.
      if (show.indexOf("TEXT") >= 0) {
        super.setText(labelText);
      }
      else {
        super.setText("");
      }

      if (show.indexOf("ICON") >= 0) {
        super.setIcon(icon);
      }
      else {
        super.setIcon(null);
      }

      // An orientation matching none of the four names leaves the text positions as they were.
      // LEFT also fixes the preferred height at 20 and keeps the current preferred width.
      if (orient.equals("LEFT")) { // left justified text/icon
        setHorizontalTextPosition(SwingConstants.LEFT);
        setVerticalTextPosition(SwingConstants.CENTER);
        setVerticalAlignment(SwingConstants.CENTER);
        setPreferredSize(new Dimension(getPreferredSize().width, 20));
      }
      else if (orient.equals("RIGHT")) { // right justified text/icon (left icon)
        setHorizontalTextPosition(SwingConstants.RIGHT);
        setVerticalTextPosition(SwingConstants.CENTER);
        setVerticalAlignment(SwingConstants.CENTER);
      }
      else if (orient.equals("BOTTOM")) { // bottom justified text/icon (centered)
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setVerticalAlignment(SwingConstants.TOP);
        setHorizontalTextPosition(SwingConstants.CENTER);
      }
      else if (orient.equals("TOP")) { // top justified text/icon (centered)
        setVerticalTextPosition(SwingConstants.TOP);
        setVerticalAlignment(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
      }
      setOpaque(false);

      // With toolbar help off, the shown tooltip is set to empty, while the stored text is kept
      // for later.
      if (PropertySystem.getBool(PropertySystem.PROPERTY_TOOLBAR_HELP)
          ) {
        super.setToolTipText(toolTipText);

      }
      else {
        super.setToolTipText("");
      }
    }
    catch (Exception e) {

    }
  }

  /**
   * @param i - the icon image to be used.
   */
  public void setIcon(ImageIcon i) {
    icon = i;
    try {
      if (PropertySystem.getString(PropertySystem.PROPERTY_TOOLBAR_SHOW_ICON_TEXT).
          indexOf("ICON") >= 0)
        super.setIcon(i);
    }
    catch (Exception e) {
    }
  }
}
