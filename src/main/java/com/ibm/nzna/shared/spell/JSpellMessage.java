/*
 * Shows a modal message box with a centred label and an OK button; it is built, packed and centred
 * over the parent in the constructor. Through run, the caller can show it on a thread of its own,
 * because setVisible blocks that thread until the box closes. OK hands the box to the owner's
 * killErrorDialog when both an owner interface and a parent window are present, and otherwise
 * disposes it directly.
 */
package com.ibm.nzna.shared.spell;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A message box of the spell check ("Spelling Check Complete", ...), shown
 * on its own thread; OK hands it back to the checker to close.
 */
public class JSpellMessage extends Dialog implements Runnable, ActionListener {
  private JSpellMessageInt owner;

  public JSpellMessage(String title, String message, Frame parent, JSpellMessageInt owner) {
    super(parent, title, true);
    this.owner = owner;
    setLayout(new BorderLayout());
    add("Center", new Label(message, Label.CENTER));
    Panel buttons = new Panel(new FlowLayout());
    Button ok = new Button("Ok");
    ok.addActionListener(this);
    buttons.add(ok);
    add("South", buttons);
    // Closing the window always disposes the box directly and skips the owner.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dispose();
      }
    });
    pack();
    j_util.centerDialog(this, parent);
  }

  public void run() {
    setVisible(true);
  }

  public void actionPerformed(ActionEvent e) {
    // Without an owner interface or a parent window, the box has to close itself.
    if (owner!=null && getOwner()!=null)
      owner.killErrorDialog(this);
    else
      dispose();
  }
}
