/*
 * Status bar panel with a text label on the left and a progress bar on the right, placed by hand
 * in doLayout. The constructor stores the newest instance in a static field. The static setText
 * and setProgress update that instance, so they work only after one has been built.
 */
package com.torritix.a.gui;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EtchedBorder;

public class AppStatus extends JPanel
{
  private JLabel status = null;
  private JProgressBar progress = null;
  private Dimension preferredSize = new Dimension(100,18);
  private static AppStatus instance = null;
  
  public AppStatus()
  {
    super();
    AppStatus.instance = this;
    
    status = new JLabel("");
    progress = new JProgressBar();
    
    setBorder(new EtchedBorder());
    setLayout(null);
    this.add(status);
    this.add(progress);
  }

  public static void setProgress(int value, int maximum)
  {
    AppStatus.instance.progress.setValue(value);
    AppStatus.instance.progress.setMaximum(maximum);
  }
  
  public Dimension getPreferredSize()
  {
    return preferredSize;
  }
  
  public void doLayout()
  {
    int progressWidth = 150;
    Dimension size = getSize();
    Insets insets = getInsets();

    super.doLayout();

    // The label fills what the 150-pixel progress bar leaves: a panel 500 wide with 2-pixel insets
    // gives a label 500 - 150 - 2 = 348 wide.
    status.setBounds(insets.left,insets.top,size.width - progressWidth - insets.right,
      size.height - insets.top - insets.bottom);
    progress.setBounds(size.width - progressWidth - insets.right,insets.top,progressWidth,
      size.height - insets.top - insets.bottom);
  }

  public static void setText(String text)
  {
    AppStatus.instance.status.setText(text);
  }
}
