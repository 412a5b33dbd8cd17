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
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * This dialog will present to the user a tree view
 * from which the user can select. The underlying 
 * implementation of this class is JTree.
 *
 */
public class JTreeDlg extends JDialog implements MouseListener,ActionListener
{
  private static final String defaultTitle[] = {""};
  private DButton     pb_OK         = null;
  private DButton     pb_CANCEL     = null;
  private JTree       tree          = null;
  private JScrollPane scrollPane    = null;
  private Vector      selVec        = null;
  /**
   * initialize the data structures for this dialog
   */
  private final void initialize(DefaultTreeModel root)
  {
      pb_OK         = new DButton("Ok");
      pb_CANCEL     = new DButton("Cancel");
      tree          = new JTree();
      scrollPane    = new JScrollPane(tree);
      
      pb_OK.addActionListener(this);
      pb_CANCEL.addActionListener(this);
      tree.addMouseListener(this);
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
      // JTree uses the given model itself, so later changes to that model show in the tree.
      tree.setModel(root);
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
      // The dialog is modal, so this blocks until a button or okHit disposes it.
      this.setVisible(true);
      return selVec;
  }
  /**
   * Handles button events that occure when the user
   * clicks a button.
   */
  public void actionPerformed(ActionEvent ae)
  {
    // Both buttons close the dialog. Only OK goes through okHit first.
    if (ae.getSource() == pb_OK)
    {
        okHit();
    }
    
    super.dispose();
  }
  /**
   * when the button ok or enter has been pressed
   * close this dialog.
   */
  private final void okHit()
  {
    // Disposing ends the modal wait in getResult.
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
      super.doLayout();
      // At 300x300 the tree is 285x220 at (5,5). The buttons sit at y=240, OK at x 0 to 70 and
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
    if(e.getClickCount() > 1)
    {
        okHit();
    }
  }
  
  /**
   * Create a new JTreeDlg dialog that will be a sub-dialog
   * of parent, will display the tree of data in the tree model.
   */
  public JTreeDlg(Frame parent,String title,DefaultTreeModel data)
  {
    // true makes the dialog modal, which getResult relies on to block.
    super(parent,title,true);
    initialize(data);
  }
  /**
   * Create a new JTreeDlg dialog that will be a sub-dialog
   * of parent, will display the tree of data in the tree model.
   */
  public JTreeDlg(Dialog parent,String title,DefaultTreeModel data)
  {
    super(parent,title,true);
    initialize(data);
  }
}
