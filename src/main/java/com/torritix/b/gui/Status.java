/*
 * Status bar panel with a text label on the left and a progress bar of fixed width on the right.
 * It uses a null layout and places both by hand in doLayout; setText and setProgress update them.
 */
package com.torritix.b.gui;

import com.torritix.b.event.StatusEventListener;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * <p>Title: Status</p>
 * <p>Description: Status bar to show the messages and progress of various tasks.</p>
 *
 */

public class Status extends JPanel implements StatusEventListener {

  private JLabel status = null;
  private JProgressBar progress = null;
  /**
   * Always returned as the preferred size, whatever the label holds.
   */
  private Dimension preferredSize = new Dimension(100, 18);

  /**
   * Default constructor.
   */
  public Status() {
    status = new JLabel("");
    progress = new JProgressBar();

    this.setLayout(null);
    this.add(status);
    this.add(progress);
  }

  public void setProgress(int val, int max) {
    progress.setValue(val);
    progress.setMaximum(max);
  }

  public Dimension getPreferredSize() {
    return this.preferredSize;
  }

  public void doLayout() {
    final int progressLength = 150;
    Dimension size = this.getSize();
    super.doLayout();
    // The label gets whatever width the 150-pixel progress bar leaves. For example, a width of 400
    // gives a label 250 wide and puts the bar at x=250.
    status.setBounds(0, 0, size.width - progressLength, size.height);
    progress.setBounds(size.width - progressLength, 0, progressLength, size.height);
  }

  public void setText(String str) {
    status.setText(str);
  }

}
