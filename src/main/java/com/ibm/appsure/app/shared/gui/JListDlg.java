package com.ibm.appsure.app.shared.gui;

import com.ibm.nzna.shared.gui.DButton;
import com.ibm.appsure.app.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * This dialog class presents to the user a collection of
 * strings from which the user can choose. The selection of the
 * strings is made by highlighting the desired strings and 
 * pressing the OK button. The underlying implementation of
 * this dialog window is a JList. 
 */
public class JListDlg extends JDialog implements MouseListener,ActionListener
{
  private static final String defaultTitle[] = {""};
  private DButton     pb_OK         = null;
  private DButton     pb_CANCEL     = null;
  private JList       list          = null;
  private JScrollPane scrollPane    = null;
  /**
   * This stays null until OK or a double click records a selection, so null means the dialog
   * closed without one.
   */
  private Vector      selVec        = null;

  private final void initialize(Vector sel)
  {
      pb_OK         = new DButton("Ok");
      pb_CANCEL     = new DButton("Cancel");
      list          = new JList();
      scrollPane    = new JScrollPane(list);

      pb_OK.addActionListener(this);
      pb_CANCEL.addActionListener(this);
      
      list.addMouseListener(this);

      Container contentPane = this.getContentPane();
      // With no layout manager, doLayout places every child by hand.
      contentPane.setLayout(null);
      contentPane.add(pb_OK);
      contentPane.add(pb_CANCEL);
      contentPane.add(scrollPane);

      pb_OK.setPreferredSize(new Dimension(25,70));
      pb_CANCEL.setPreferredSize(new Dimension(25,80));
      pb_OK.setMinimumSize(new Dimension(25,70));
      pb_CANCEL.setMinimumSize(new Dimension(25,80));
      list.setListData(sel);
      setSize(300,300);
      // The dialog is centred after setSize so that centring uses the 300x300 size.
      WinUtil.centerWindow(this);
  }
  /** 
   * Shows this dialog and waits for input from the user,
   * which must be selection of button or input
   */
  public Vector getResult()
  {
      // The dialog is modal, so setVisible blocks until it is disposed, and selVec is read only
      // after the user is done.
      this.setVisible(true);
      return selVec;
  }
  /**
   * Handles button events that occure when the user
   * clicks a button.
   */
  public void actionPerformed(ActionEvent ae)
  {
    // Both buttons close the dialog. Cancel leaves selVec as it was.
    if (ae.getSource() == pb_OK)
    {
        okHit();
    }
    
    super.dispose();
  }
  /**
   * when the button ok or enter has been pressed
   * generate a vector of selected items.
   */
  private final void okHit()
  {
    // With nothing selected, JList returns an empty array, so OK gives an empty Vector rather than
    // null.
    Object objAry[] = list.getSelectedValues();
    if(objAry != null)
    {
       selVec = new Vector(objAry.length);
       for(int i = 0;i < objAry.length;i++)
       {
         selVec.addElement(objAry[i]);
       }
    }
    // Disposing ends the modal wait, so a double click closes the dialog as OK does.
    this.dispose();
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
      // The parent layout runs first so that these fixed bounds win.
      super.doLayout();
      // At 300x300 the list is 285x220 at (5,5). The buttons sit at y=240, OK at x 0 to 70 and
      // Cancel at x 75 to 155.
      scrollPane.setBounds(5,5,d.width-15,d.height-80);
      pb_OK.setBounds(0,d.height-60,70,25);
      pb_CANCEL.setBounds(70+5,d.height-60,80,25);
      
  }
  
  //**************************************************************
  // The mouseListener methods are implemented below. If the 
  // mouse is double pressed then this is the equivalent of an
  // ok button press.
  //**************************************************************
  /**
   * The mouse left the window
   */
  public void mouseExited(MouseEvent e)
  {
    
  }
  /**
   * The mouse entered the window
   */
  public void mouseEntered(MouseEvent e)
  {
    
  }
  /**
   * A mouse button has been released.
   */
  public void mouseReleased(MouseEvent e)
  {
      
  }
  /**
   * a mouse button has been pressed down.
   */
  public void mousePressed(MouseEvent e)
  {
      
  }
  /**
   * A mouse button was clicked. If the button was clicked twice
   * then ok as been pressed
   */
  public void mouseClicked(MouseEvent e)
  {
    // Any click count above one counts, so a triple click also acts as OK. Only clicks on the list
    // are heard.
    if(e.getClickCount() > 1)
    {
        okHit();
    }
  }
  
  /**
   * Create a new JListDlg dialog that will be a sub-dialog
   * of parent, will display the list of data in the vector container.
   */
  public JListDlg(Frame parent,String title,Vector data)
  {
    // true makes the dialog modal, which getResult relies on to block.
    super(parent,title,true);
    initialize(data);
  }
  /**
   * Create a new JListDlg dialog that will be a sub-dialog
   * of parent, will display the list of data in the vector container.
   */
  public JListDlg(Dialog parent,String title,Vector data)
  {
    super(parent,title,true);
    initialize(data);
  }
}
