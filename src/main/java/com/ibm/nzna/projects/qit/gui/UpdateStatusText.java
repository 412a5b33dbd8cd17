package com.ibm.nzna.projects.qit.gui;

/**
 * This class is used with SwingUtilities.invokeLater
 * in order to set the status message by setting the
 * status text through the event dispatch thread.  Use
 * this archetype when adding a runnable call through
 * the event dispatch thread so that other threads can
 * change GUI components.
 */
class UpdateStatusText implements Runnable {

  StatusBar StatusBar = null;
  String status = null;
  boolean showBusy = false;

  public UpdateStatusText(StatusBar StatusBar, String status,
                          boolean showBusy) {
    this.StatusBar = StatusBar;
    this.status = status;
    this.showBusy = showBusy;
  }

  /**
   * Runs on the event dispatch thread. A null status clears both text and icon, while non-null
   * status keeps the current icon.
   */
  public void run() {
    if (status != null) {
      StatusBar.st_STATUS.setText(status);
    }
    else {
      StatusBar.st_STATUS.setText("");
      StatusBar.st_STATUS.setIcon(null);
    }

  }
}
