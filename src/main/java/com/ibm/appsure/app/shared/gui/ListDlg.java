package com.ibm.appsure.app.shared.gui;

import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.appsure.app.shared.util.FontUtil;
import com.ibm.appsure.app.shared.util.WinUtil;
import com.ibm.nzna.shared.sort.QuickSort;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;

/**
 * This dialog class presents to the user a collection of
 * strings from which the user can choose. The selection of the
 * strings is made by highlighting the desired strings and 
 * pressing the OK button. The underlying implementation of
 * this dialog window is a MultiList. 
 */

public class ListDlg extends JDialog implements ActionListener
{
  private static final String defaultTitle[] = {""};
  private DButton     pb_OK         = null;
  private DButton     pb_CANCEL     = null;
  private MultiList   cnr_DATA      = null;
  private ButtonPanel buttonPanel   = null;
  private Vector      selVec        = null;
  /** 
   * Shows this dialog and waits for input from the user,
   * which must be selection of button or input
   */
  public Vector getResult()
  {
      this.setVisible(true);
      return selVec;
  }
  /**
   * Handles button events that occure when the user
   * clicks a button.
   */
  public void actionPerformed(ActionEvent ae)
  {
    // OK and Cancel both reach here; the current selection is recorded only when OK is
    // pressed.
    if (ae.getSource() == pb_OK)
      selVec = cnr_DATA.getSelection();
    else
      selVec = null;
    super.dispose();
  }
  
  /**
   * this method can be used to override ok button text
   */
  public void setOkText(String txt)
  {
     pb_OK.setText(txt);
  }
  /**
   * This method can be used to overide the cancel button text
   */
  public void setCancelText(String txt)
  {
      pb_CANCEL.setText(txt);
  }
  /**
   * This method is called whenever the scroll pane panel need to layout
   * the display.
   */
  public void doLayout()
  {
      Dimension d = getSize();
      super.doLayout();
      cnr_DATA.setBounds(5,5,d.width-15,d.height-80);
      // The button strip spans the width less 5 pixels and sits 60 pixels above the bottom edge.
      // At 300x300 that is 295x25 at y=240.
      buttonPanel.setBounds(0,d.height-60,d.width-5,25);
  }
  /**
   * this method can be used to get the ok button
   * so that it can be used to override this buttons
   * actionListener. The default ok button behavior
   * is to capture the list and then close this dialog
   */  
  public DButton getOkButton()
  {
      // The dialog is already registered on this button. Adding another listener adds to it; the
      // dialog's own handler still runs unless it is removed.
      return pb_OK;
  }
  /**
   * This method can be used to get the cancel button
   * for the purpose of overiding the actionListener
   * for this button
   */
  public DButton getCancelButton()
  {
      return pb_CANCEL;
  }
  /**
   * Create a new ListDlg dialog that will be a sub-dialog
   * of parent, will display the list of data in the vector container.
   * using the font for display purposes.
   */
  public ListDlg(Frame parent,String title,Vector data,FontUtil fontObj)
  {
    super(parent,title,true);
    pb_OK         = new DButton("Ok");
    pb_CANCEL     = new DButton("Cancel");
    cnr_DATA        = new MultiList(fontObj);
    buttonPanel   = new ButtonPanel();

    // The single empty heading gives one column, and its header is hidden.
    cnr_DATA.setColumnHeadings(defaultTitle);
    cnr_DATA.showColumnHeadings(false);
  
    pb_OK.addActionListener(this);
    pb_CANCEL.addActionListener(this);
    Container contentPane = this.getContentPane();
    // With no layout manager, the BorderLayout constraints below have no effect, and doLayout sets
    // the positions.
    contentPane.setLayout(null);
    buttonPanel.add(pb_OK);
    buttonPanel.add(pb_CANCEL);
    contentPane.add(cnr_DATA,BorderLayout.CENTER);
    contentPane.add(buttonPanel,BorderLayout.SOUTH);
   
    pb_OK.setMinimumSize(new Dimension(70,25));
    pb_CANCEL.setMinimumSize(new Dimension(80,25));
    //----
    // sort the data in the vector
    //----
    new QuickSort(data);
    // The data is added after sorting, so the list shows it in sorted order.
    cnr_DATA.add(data);
    setSize(300,300);
    // The dialog is centred after setSize so that centring uses the 300x300 size.
    WinUtil.centerWindow(this);
  }
}
