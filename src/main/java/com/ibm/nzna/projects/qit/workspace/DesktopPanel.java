package com.ibm.nzna.projects.qit.workspace;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * List of applets that can be started.
 */

public class DesktopPanel extends JPanel {

  private static final int ICON_WIDTH = 110;
  private static final int ICON_HEIGHT = 60;
  private Dimension prefSize = new Dimension(460, 100);

  public DesktopPanel() {
  	super();
  	setBackground(Color.white);
  	setLayout(null);

   }

  /**
   * Places icons in fixed 110x60 cells with 5 px gaps, starting at (10,10), and wraps when the
   * next cell plus the right inset would pass the width. At width 460 the cells fall at x 10, 125
   * and 240, then 355+115=470 wraps.
   */
  public void doLayout() {
    Dimension d = getSize();
    Insets ins = new Insets(5, 5, 5, 5);
    int i, count;
    Component[] comps = getComponents();
    int x = (ins.left * 2);
    int y = (ins.top * 2);
    if( comps != null) {
      for(i = 0, count  = comps.length; i < count; i++) {
    	comps[i].setBounds(x, y, ICON_WIDTH, ICON_HEIGHT);
    	x += ICON_WIDTH + 5;
    	if(x + ICON_WIDTH + ins.right > d.width) {
    	  x = ins.left * 2;
    	  y += (ICON_HEIGHT + 5);
    	}
      }
      prefSize.height = y + ICON_HEIGHT;
    }
  }

  /**
   * Height follows the same wrapping as doLayout, at the current width or the default width
   * before the panel is sized. The shared field is returned, so callers see later changes.
   */
  public Dimension getPreferredSize() {
    Dimension d = getSize();
    int i;
    Component[] comps = getComponents();
    int x = 0;
    int y = 0;
    if( comps != null) {
      int w = (d.width > 0) ? d.width : prefSize.width;
      x = 10;
      y = 10;
      for (i = 0; i < comps.length; i++) {
        x += ICON_WIDTH + 5;
        if (x + ICON_WIDTH + 5 > w) {
          x = 10;
          y += (ICON_HEIGHT + 5);
        }
      }
      prefSize.height = y + ICON_HEIGHT;
     }
    return prefSize;
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
   }
   
}
