/*
 * Starts a new ScaleThread on each scale combo action, so every pick or typed entry rescales the
 * given PrintPreview.
 */
package com.ibm.nzna.projects.qit.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScaleListener implements ActionListener {
  final PrintPreview printPreview;

    public final void actionPerformed(ActionEvent e) {
      new ScaleThread(this).start();
    }

    public ScaleListener(final PrintPreview printPreview) {
      super();
      this.printPreview = printPreview;
    }

}
