package com.ibm.appsure.app.shared.gui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

/**
 * Modal box built around an InfoBoxPanel. getResult shows it and reports whether the pressed
 * button counts as yes/ok.
 */
public class InfoBoxDlg extends JDialog implements ActionListener
{
  private boolean      returnCode = false;
  private InfoBoxPanel infoBoxPanel   = null;

  /**
		getResult(boolean doDispose)
		<pre>
		show the dialog and return the user's choice
		</pre>
		@param boolean doDispose
		@return boolean(true = yes/ok, false = no/cancel);
		@end
  */
  public boolean getResult(boolean doDispose)
  {
    updateDisplay();
    // Modal, so this returns only after actionPerformed hides the dialog or the window is closed.
    this.setVisible(true);
    // Without disposal the dialog can be shown again. Closing the window without pressing a button
    // leaves returnCode at its previous value, which is false on first use.
    if(doDispose)
    {
      dispose();
    }
    return returnCode;
  }

  /**
		createControls()
		<pre>
		create controls needed/used in this dialog
		</pre>
		@param none
		@end
  */
  public void createControls()
  {
    infoBoxPanel = new InfoBoxPanel();
    getContentPane().add(infoBoxPanel);
    infoBoxPanel.addActionListener(this);
    setResizable(false);
  }
  /**
		setDescription(String theDescription)
		<pre>
		set the description text
		</pre>
		@param String theDescription
		@end
  */
  public void setDescription(String theDescription)
  {
    infoBoxPanel.setDescription(theDescription);
    updateDisplay();
  }
  /**
		setImageIcon(ImageIcon i)
		<pre>
		</pre>
		@param ImageIcon i
		@end
  */
  public void setImageIcon(ImageIcon i)
  {
    // No repack here. The size follows at the next updateDisplay, which getResult always calls.
    infoBoxPanel.setImage(i);
  }
  /**
		updateDisplay()
		<pre>
		update the display as necessary
		</pre>
		@param none
		@end
  */
  public void updateDisplay()
   {
    infoBoxPanel.updateDisplay();
    // Refits the dialog to the panel after each content change, since the user cannot resize it.
    pack();
  }

  public void doLayout()
  {
    super.doLayout();
  }

  public void setYes(String s)
  {
    infoBoxPanel.setYes(s);
  }
  /**
		setCancel()
		<pre>
		</pre>
		@param String s
		@end
  */
  public void setCancel(String s)
  {
    infoBoxPanel.setCancel(s);
  }
  public void setIconType(int i)
  {
    infoBoxPanel.setIconType(i);
  }
  /**
		setOk()
		<pre>
		</pre>
		@param String s
		@end
  */
  public void setOk(String s)
  {
    infoBoxPanel.setOk(s);
  }
  /**
		setNo(String s)
		<pre>
		</pre>
		@param String s
		@end
  */
  public void setNo(String s)
  {
    infoBoxPanel.setNo(s);
  }
  /**
		actionPerformed(ActionEvent ae)
		<pre>
		record the result of the pressed button and hide
		</pre>
		@param ActionEvent ae
		@end
  */
  public void actionPerformed(ActionEvent ae)
  {
    // Panel codes 1 and 3 both yield true. Any other code yields false.
    returnCode = (infoBoxPanel.actionEventToBoolean(ae) == 1);
    if (!returnCode)
      returnCode = (infoBoxPanel.actionEventToBoolean(ae) == 3);
    this.setVisible(false);
  }

  /**
		InfoBoxDlg(Frame f, String title, String description)
		<pre>
		constructor
		</pre>
		@extends JDialog
		@param Frame f
		@param String title
		@param String description
		@end
  */
  public InfoBoxDlg(Frame f, String title, String description)
  {
    super(f, title, true);
    // Must run before any setter, because they all forward to infoBoxPanel, which is null until
    // then.
    createControls();
    setDescription(description);
  }

  /**
		InfoBoxDlg(Dialog d, String title, String description)
		<pre>
		constructor
		</pre>
		@extends JDialog
		@param Dialog d
		@param String title
		@param String description
		@end
  */
  public InfoBoxDlg(Dialog d, String title, String description)
  {
    super(d, title, true);
    createControls();
    setDescription(description);
  }

  /**
		InfoBoxDlg(Frame f, String title, String description, ImageIcon i)
		<pre>
		constructor
		</pre>
		@extends JDialog
		@param Frame f
		@param String title
		@param String description
		@param ImageIcon i
		@end
  */
  public InfoBoxDlg(Frame f, String title, String description, ImageIcon i)
  {
    super(f, title, true);
    createControls();
    setDescription(description);
    setImageIcon(i);
  }

  /**
		InfoBoxDlg(Dialog d, String title, String description, ImageIcon i)
		<pre>
		constructor
		</pre>
		@extends JDialog
		@param Dialog d
		@param String title
		@param String description
		@param ImageIcon i
		@end
  */
  public InfoBoxDlg(Dialog d, String title, String description, ImageIcon i)
  {
    super(d, title, true);
    createControls();
    setDescription(description);
    setImageIcon(i);
  }

  /**
		InfoBoxDlg(Frame f, String title, String description, ImageIcon i, int iconType)
		<pre>
		constructor
		</pre>
		@extends JDialog
		@param Frame f
		@param String title
		@param String description
		@param ImageIcon i
		@param int iconType
		@end
  */
  public InfoBoxDlg(Frame f, String title, String description, ImageIcon i, int iconType)
  {
    super(f, title, true);
    createControls();
    setDescription(description);
    setImageIcon(i);
    setIconType(iconType);
  }

  /**
		InfoBoxDlg(Dialog d, String title, String description, ImageIcon i, int iconType)
		<pre>
		constructor
		</pre>
		@extends JDialog
		@param Dialog d
		@param String title
		@param String description
		@param ImageIcon i
		@param int iconType
		@end
  */
  public InfoBoxDlg(Dialog d, String title, String description, ImageIcon i, int iconType)
  {
    super(d, title, true);
    createControls();
    setDescription(description);
    setImageIcon(i);
    setIconType(iconType);
  }
}
