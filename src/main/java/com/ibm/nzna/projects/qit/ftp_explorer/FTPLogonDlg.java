package com.ibm.nzna.projects.qit.ftp_explorer;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/*
==========================
com.ibm.nzna.projects.qit.ftp_explorer.FTPLogonDlg
==========================
FUNCTIONALITY:
 * This object implements the logon dialog.  It is used
 * to get the userid and password to be used in transferring
 * files to the FTP server.  A checkbox allows the
 * user to use an Anonymous logon.
CALLS:
 * com.ibm.nzna.projects.qit.app.GUISystem
 * com.ibm.nzna.shared.gui.DButton
 * com.ibm.nzna.shared.gui.MaskDocument
 * com.ibm.nzna.projects.qit.app.Str
 * com.ibm.nzna.projects.qit.app.AppConst
 * com.ibm.nzna.shared.util.WinUtil
==========================
*/

public class FTPLogonDlg extends JDialog
  implements Runnable, KeyListener, ActionListener, AppConst {

  //private
  private JTextField ef_USERID  = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 32), "", 0);
  private JPasswordField ef_PASSWORD  = new JPasswordField("");
  private JLabel st_HELPTEXT    = new JLabel(Str.getStr(STR_LOGONHELP));
  private JLabel st_USERID      = new JLabel(Str.getStr(STR_USERID));
  private JLabel st_PASSWORD    = new JLabel(Str.getStr(STR_PASSWORD));
  private DButton pb_OK         = new DButton(Str.getStr(STR_OK));
  private DButton pb_CANCEL     = new DButton(Str.getStr(STR_CANCEL));
  private JCheckBox ck_ANON     = new JCheckBox(Str.getStr(STR_LOGON_AS_ANONYMOUS));
  /**
   * Stays false unless processOk accepted the input; Cancel or closing the window leave it false.
   */
  private boolean rc    = false;
  private String userId = null;
  private String password=null;

  /**
   * This is the default constructor, it does all of the initialization for this object.
   * @param owner This is the frame which owns this dialog.
   */
  public FTPLogonDlg(Frame owner) {
    // The dialog is modal, so setVisible(true) in getResponse blocks until dispose is called.
    super(owner, Str.getStr(STR_LOGON), true);
    setResizable(false);
    // The size is fixed; doLayout places every control at absolute positions inside it.
    setSize(300, 160);
    WinUtil.centerChildInParent(this, owner);
  } //FTPLogonDlg

  /**
   * This method retuns the response that the user entered.
   * @return true if the user hit ok and false otherwise.
   */
  public boolean getResponse() {
    (new Thread(this)).start();
    // The thread is started first because this modal call blocks; run then builds the controls
    // while the dialog is showing.
    setVisible(true);
    return(rc);
  } //getResponse

  /**
   * This method returns the string entered by the user for the logon (userid), or "anonymous" if Anonymous is selected.  null is returned if nothing has been saved yet.
   * @return The string that the user entered into the logon field.
   */
  public String getUserId() {
    String ret = null;

    // When Anonymous is ticked this ignores the saved userId and returns "anonymous" directly.
    if(ck_ANON.isSelected() == false) {
      ret = userId;}
    else {
      ret = "anonymous";}
    return(ret);
  } //getUserId

  /**
   * This method gets the password that the user entered.  null is returned if nothing has been saved yet.
   * @return The password that was entered by the user.
   */
  public String getPassword() {
    // For an anonymous logon this is whatever the disabled password field held when OK was
    // pressed, possibly empty.
    return(password);
  } //getPassword

  /**
   * This method returns true if Anonymous has been selected and false otherwise.
   * @return true if Anonymous has been selected and false otherwise.
   */
  public boolean getAnonymous() {
    return(ck_ANON.isSelected());
  } //getAnonymous

  /**
   * This methods adds all of the components to the frame.
   */
  public void createControls() {
    Container dlgContentPane = getContentPane();

    dlgContentPane.setLayout(null);
    dlgContentPane.add(st_HELPTEXT);
    dlgContentPane.add(st_USERID);
    dlgContentPane.add(ef_USERID);
    dlgContentPane.add(st_PASSWORD);
    dlgContentPane.add(ef_PASSWORD);
    dlgContentPane.add(ck_ANON);
    dlgContentPane.add(pb_OK);
    dlgContentPane.add(pb_CANCEL);
    pb_OK.addKeyListener(this);
    pb_CANCEL.addKeyListener(this);
    pb_OK.addActionListener(this);
    pb_CANCEL.addActionListener(this);
    ck_ANON.addActionListener(this);
    ef_USERID.addActionListener(this);
    ef_PASSWORD.addActionListener(this);
    ck_ANON.addActionListener(this);
  } //createControls

  /**
   * This method lays out all of the controls in the frame.
   */
  public void doLayout() {
    int x   = 10;
    int y   = 45;
    int cy  = GUISystem.getRowHeight();
    int cx  = cy;
    Dimension s = getSize();

    super.doLayout();
    // The help text spans the width less a 10-pixel margin on each side and is 45 high, which is
    // why y starts at 45.
    st_HELPTEXT.setBounds(x, 0, s.width - (2*10), 45);
    st_USERID.setBounds(x, y, 100, cx);
    ef_USERID.setBounds(x + 100, y, 100, cx);
    y  += cx;
    st_PASSWORD.setBounds(x, y, 100, cx);
    ef_PASSWORD.setBounds(x + 100, y, 100, cx);
    // With a row height of 20 the controls sit at y=45, 65 and 87, and the buttons at 141.
    y += cy + 2;
    ck_ANON.setBounds(x, y, 200, cy);
    y += cy + 34;
    pb_OK.setBounds(x, y, 70, 25);
    pb_CANCEL.setBounds(x + 75, y, 70, 25);
  } //doLayout

  /**
   * This method handles all actions performed on the dialog.  OK (or enter in a field) checks that the userid and password were filled in and closes the dialog if so, otherwise an error message is shown.  Cancel closes the dialog, and the Anonymous checkbox toggles the entry fields.
   * @param e The action event.
   */
  public void actionPerformed(ActionEvent e) {
    Object src    = e.getSource();

    // Enter in either text field fires an action event, so it submits the dialog just like OK.
    if((src == pb_OK) || (src == ef_PASSWORD) ||
      (src == ef_USERID)) {
      processOk();}
    else {
      if(src == pb_CANCEL) {
        dispose();}
      else if(src == ck_ANON) {
        boolean val = ck_ANON.isSelected();

        ef_PASSWORD.setEnabled(!val);
        ef_USERID.setEnabled(!val);
        // Filling in "anonymous" keeps the text field in line with getUserId; unticking clears the
        // userid but leaves the password.
        if(val == true) {
          ef_USERID.setText("anonymous");}
        else {
          ef_USERID.setText("");}
      }
    } //else
  } //actionPerformed

  private void processOk() {
    // The dialog stays open when validation fails, so the user can correct the fields.
    if(saveData() == true) {
      rc = true;
      dispose();
    }
  } //processOk

  public boolean saveData() {
    boolean ret = false;

    // Both values are saved before validation, so they are overwritten even when the input is
    // rejected.
    userId = ef_USERID.getText();
    password = new String(ef_PASSWORD.getPassword());
    // Anonymous skips both checks, which is the only way an empty password is accepted. The userid
    // is checked before the password, so only one message is shown.
    if(ck_ANON.isSelected() == false) {
      if((userId != null) && (userId.length() >= 1)) {
        if((password != null) && (password.length() >= 1)) {
          ret = true;}
        else {
          GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_ENTER_PASSWORD));}
      }
      else {
        GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_ENTER_USERID));}
    }
    else {
      ret = true;}
    return(ret);
  } //saveData

  public void refreshData() {

  } //refreshData

  public void keyReleased(KeyEvent e) {

  } //keyReleased

  public void keyTyped(KeyEvent e) {

  } //keyTyped

  /**
   * Enter or space on the OK or Cancel button acts like pressing it.
   */
  public void keyPressed(KeyEvent e) {
    // Enter and Space on a focused button act as a click on it; keys on other components are
    // ignored here.
    switch(e.getKeyCode()) {
      case KeyEvent.VK_ENTER: if(e.getSource() == pb_OK) {
        processOk();}
        else if(e.getSource() == pb_CANCEL) {
          dispose();}
      break;
      case KeyEvent.VK_SPACE: if(e.getSource() == pb_OK) {
        processOk();}
        else if(e.getSource() == pb_CANCEL) {
          dispose();}
      break;
    } //switch
  } //keyPressed

  /**
   * Creates the controls once the dialog is shown, then repaints the content pane.
   */
  public void run() {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        createControls();
      }
    });
    try {
      // The pause gives the modal dialog time to appear before the content pane is hidden and
      // shown again to repaint the new controls.
      Thread.currentThread().sleep(200);
    } catch (Exception e) {
    }
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        refreshData();
        getContentPane().setVisible(false);
        getContentPane().setVisible(true);
      }
    });
  } //run

} //FTPLogonDlg
