/*
 * Wraps a Wizard in a modal, non-resizable 480x360 dialog offset 20 pixels right of and below the
 * parent frame, and registers itself as the wizard's listener so that Cancel or Finish disposes
 * the dialog.
 */
package com.ibm.nzna.shared.gui.wizard;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Point;

import javax.swing.JDialog;

/**		WizardDlg
 * 				This class provides dialog wrapper for the Wizard.
 */

public class WizardDlg extends JDialog implements WizardListener
{
  Wizard wizard = null;


public WizardDlg(Frame parent, String title)
{ super(parent, title, true);
  Point pt = parent.getLocation();

  wizard = new Wizard();
  wizard.addWizardListener(this);
  getContentPane().setLayout(new BorderLayout());
  getContentPane().add(wizard, BorderLayout.CENTER);
  setSize(480, 360);
  setLocation(pt.x+20, pt.y+20);
  setResizable(false);
	
}
	
/**
 * Because the dialog is modal, this call blocks until Cancel or Finish disposes it.
 */
public void processWizard()
{ setVisible(true);	
}
	

public void cancelPerformed(WizardEvent we)
{ dispose();
}

public void finishPerformed(WizardEvent we)
{ dispose();
}

public void nextPerformed(WizardEvent we){}
public void backPerformed(WizardEvent we){}

public Wizard getWizard() {
    return wizard;
}

}
