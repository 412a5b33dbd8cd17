/*
 * Shows spell-check progress in a non-modal dialog: a painted bar filling from 0 to max, and a
 * Cancel button. setProgress clamps the value and repaints the bar, and paint draws the blue part
 * in proportion to the dialog's width. Cancel only sets the checker's stopped flag; it neither
 * closes the dialog nor stops the bar updates, which are left to the checker. The dialog is shown
 * through run, so a caller can show it on another thread.
 */
package com.ibm.nzna.shared.spell;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Progress box of a spell check: a bar from 0 to the given maximum and a
 * Cancel button that stops the check.
 */
public class JSpellProgress extends Dialog implements Runnable, ActionListener {
  private JSpellProgressInt checker;
  private int max;
  private int value = 0;
  private Canvas bar;

  public JSpellProgress(Frame parent, String title, int max, int x, int y, JSpellProgressInt checker) {
    super(parent, title, false);
    this.checker = checker;
    // A max of zero or below becomes 100, so the division in paint never divides by zero.
    this.max = (max>0) ? max : 100;
    setLayout(new BorderLayout());
    bar = new Canvas() {
      public void paint(Graphics g) {
        Dimension d = getSize();
        g.setColor(Color.white);
        g.fillRect(0, 0, d.width, d.height);
        g.setColor(Color.blue);
        // The filled width is width times value divided by max, in integer arithmetic. For a
        // 200-pixel bar with value 50 and max 200, that is 200 * 50 / 200 = 50 pixels.
        g.fillRect(0, 0, d.width*value/JSpellProgress.this.max, d.height);
        g.setColor(Color.black);
        g.drawRect(0, 0, d.width-1, d.height-1);
      }
    };
    bar.setSize(200, 20);
    add("Center", bar);
    Panel buttons = new Panel(new FlowLayout());
    Button cancel = new Button("Cancel");
    cancel.addActionListener(this);
    buttons.add(cancel);
    add("South", buttons);
    pack();
    setLocation(x, y);
  }

  public void run() {
    setVisible(true);
  }

  /** Move the bar to the given value */
  public void setProgress(int value) {
    // The value is clamped to the range 0 to max, so with max 100, an input of 150 gives 100 and
    // an input of -5 gives 0.
    this.value = Math.max(0, Math.min(value, max));
    bar.repaint();
  }

  public void actionPerformed(ActionEvent e) {
    // Only the flag is set; the dialog stays open until the checker closes it.
    checker.setStopped(true);
  }
}
