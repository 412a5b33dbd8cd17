package com.ibm.nzna.projects.qit.ftp_explorer;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

/*
==========================
com.ibm.nzna.projects.qit.ftp_explorer.GetTypeDlg
==========================
Functionality : This is the request type dialog.  It is
 * and ascii/binary dialog.  Use it to select ascii/binary.
Calles :
 * com.ibm.nzna.shared.gui.DButton
 * com.ibm.nzna.projects.qit.app.AppConst
 * com.ibm.nzna.projects.qit.app.Str
 * com.ibm.nzna.projects.qit.app.GUISystem
 * com.ibm.nzna.shared.util.WinUtil
==========================
*/
public class GetTypeDlg extends JDialog implements AppConst, ActionListener {
  /** This is indicates that the type has not been specified. */
  public static final int UNKNOWN = 0;
  /** This indicates that the type has been specified as ascii. */
  public static final int ASCII   = 65;
  /** This indicates that the type has been specified as binary. */
  public static final int BINARY  = 73;
  private JRadioButton rb_BINARY  = null;
  private JRadioButton rb_ASCII   = null;
  private DButton pb_OK           = null;
  private DButton pb_CANCEL       = null;
  private JLabel st_HELP          = null;
  /**
   * Stays UNKNOWN unless OK is pressed; closing the window through its frame also leaves it
   * UNKNOWN.
   */
  private int rc                  = UNKNOWN;

  /**
   * This is the default constructor, it inits everything and creates the controls.
   * @param owner This is the frame that owns this dialog.
   */
  public GetTypeDlg(Frame owner) {
    super(owner, Str.getStr(STR_SELECT_FTP_TYPE), true);
    createControls();
    setSize(300,200);
    WinUtil.centerChildInParent(this, owner);
  } //GetTypeDlg

  /**
   * This method indicates what the user has specified with the response.  UNKNOWN is returned if the user did not hit OK.
   * @return The response, UNKNOWN if the user did not select OK.
   */
  public int getResult() {
    // The dialog is modal, so this blocks until actionPerformed disposes it and then reports the
    // choice.
    setVisible(true);
    return(rc);
  } //getResult

  private void createControls() {
    Container dlgContentPane  = getContentPane();

    rb_ASCII  = new JRadioButton(Str.getStr(STR_ASCII));
    rb_BINARY = new JRadioButton(Str.getStr(STR_BINARY));
    ButtonGroup typeGroup = new ButtonGroup();
    typeGroup.add(rb_ASCII);
    typeGroup.add(rb_BINARY);
    pb_OK     = new DButton(Str.getStr(STR_OK));
    pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
    st_HELP   = new JLabel(Str.getStr(STR_SELECT_FTP_TYPE));
    pb_OK.addActionListener(this);
    pb_CANCEL.addActionListener(this);
    dlgContentPane.setLayout(null);
    dlgContentPane.add(st_HELP);
    dlgContentPane.add(rb_ASCII);
    dlgContentPane.add(rb_BINARY);
    dlgContentPane.add(pb_OK);
    dlgContentPane.add(pb_CANCEL);
  } //createControls

  /**
   * This method sets the bounds of the controls so that they will fit on the screen.
   */
  public void doLayout() {
    Dimension s = getSize();
    int y       = 5;
    int x       = 5;
    int cy      = GUISystem.getRowHeight();

    super.doLayout();
    st_HELP.setBounds(x, y, s.width - x*2, cy);
    // Doubling the step leaves one empty row between the help text and the first radio button.
    y += cy*2;
    rb_ASCII.setBounds(x, y, s.width - x*2, cy);
    y += cy;
    rb_BINARY.setBounds(x, y, s.width - x*2, cy);
    // The buttons are anchored 50 pixels above the bottom edge rather than below the radio
    // buttons, so they follow the dialog height.
    pb_OK.setBounds(x, s.height-50, 70, 25);
    pb_CANCEL.setBounds(x+75, s.height-50, 75, 25);
  } //doLayout

  /**
   * This method determines what to do on an action performed.
   * @param e The action event.
   */
  public void actionPerformed(ActionEvent e) {
    if(e.getSource() == pb_OK) {
      // Only the ASCII button is read: OK gives ASCII when it is selected and BINARY otherwise,
      // including when neither is selected.
      rc = rb_ASCII.isSelected() ? ASCII : BINARY;
    } else {
      // Any other action source, here only Cancel, gives UNKNOWN.
      rc = UNKNOWN;
    }
    dispose();
  } //actionPerformed

} //GetTypeDlg
