/*
 * Applies the scale currently in a PrintPreview's combo box to every PagePreview in its container,
 * then lays out the container and its scroll pane again. The thread started by ScaleListener only
 * reposts itself to the Swing event thread, and the rescaling runs there because Swing components
 * must be changed on that thread.
 */
package com.ibm.nzna.projects.qit.print;

import java.awt.Component;

import javax.swing.SwingUtilities;

class ScaleThread extends Thread {
  private final ScaleListener listener;
  private final PrintPreview preview;

  public final void run() {
    // The thread hands the work to the event thread, where the scales picked are done in turn.
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(this);
      return;
    }
    // For example, "75 %" loses its % and trailing space to give 75; typed text that is not an
    // integer leaves the preview unchanged.
    String percentStr = preview.m_cbScale.getSelectedItem().toString();
    if (percentStr.endsWith("%")) {
      percentStr = percentStr.substring(0, percentStr.length()-1);
    }
    percentStr = percentStr.trim();
    int percent = 0;
    try {
      percent = Integer.parseInt(percentStr);
    } catch (NumberFormatException ex) {
      return;
    }

    // Integer arithmetic truncates, so a 601-pixel width at 25 percent gives 150.
    int w = preview.m_wPage*percent/100;
    int h = preview.m_hPage*percent/100;
    Component[] comps = preview.m_preview.getComponents();
    for (int k=0; k<comps.length; k++) {
      if (!(comps[k] instanceof PrintPreview.PagePreview)) continue;
      ((PrintPreview.PagePreview)comps[k]).setScaledSize(w, h);
    }
    // Lays out the grid for the new child size, then validates the scroll pane (the viewport's
    // parent) so its scroll bars match the new preferred size.
    preview.m_preview.doLayout();
    preview.m_preview.getParent().getParent().validate();
  }

  public ScaleThread(ScaleListener listener) {
    this.listener = listener;
    this.preview = listener.printPreview;
  }

}
