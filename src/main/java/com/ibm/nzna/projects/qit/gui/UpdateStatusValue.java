package com.ibm.nzna.projects.qit.gui;

/**
 * This class is used with SwingUtilities.invokeLater
 * in order to set the status value by setting the
 * progress bar through the event dispatch thread.  Use
 * this archetype when adding a runnable call through
 * the event dispatch thread so that other threads can
 * change GUI components.
 */
class UpdateStatusValue implements Runnable {

  StatusBar StatusBar = null;
  int value = 0;

  public UpdateStatusValue(StatusBar StatusBar, int value) {
    this.StatusBar = StatusBar;
    this.value = value;
  }

  public void run() {
    int newPercentage = 0, max = StatusBar.gge_STATUS.getMaximum();
    String strValue = "";

    // Zero or negative values and a non-positive maximum give 0%. For example, value 30 and
    // maximum 120 give 25%. The product uses int arithmetic and overflows for values above
    // 21,474,836.
    if (value > 0 && max > 0) {
      newPercentage = new Integer(value * 100 / (max - 0));
    }
    // Values above the maximum are capped, so value 150 and maximum 100 show 100%.
    if (newPercentage > 100) {
      newPercentage = 100;
    }
    // The bar gets the raw value and only its text gets the percentage.
    StatusBar.gge_STATUS.setValue(value);

    // Zero or negative values clear the text. The text is shown only when the theme enables it.
    if (value > 0) {
      StatusBar.gge_STATUS.setString(new StringBuffer(String.valueOf(
          newPercentage)).append("%").toString());
    }
    else {
      StatusBar.gge_STATUS.setString("");
    }

  }
}
