/*
 * Shows a modal logon dialog that collects a user id and password and reports whether the user
 * confirmed them. getResponse builds the controls, starts a short helper thread that moves focus
 * to the user id field, and then blocks in setVisible until the dialog is disposed. The OK button,
 * Space or Enter on a button, and Enter in either text field all go through processOk. processOk
 * closes the dialog with rc set only when both fields are non-empty, while Cancel closes it with
 * rc still false. Callers then read the entered values through getUserId and getPassword.
 */
package com.ibm.appsure.app.gui;

import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.appsure.app.shared.gui.MaskDocument;
import com.ibm.appsure.app.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.appsure.app.shared.util.WinUtil;
import com.ibm.appsure.app.system.GUISystem;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class LogonDlg extends JDialog implements Runnable, KeyListener, ActionListener {
    private JTextField ef_USERID;
    private JPasswordField ef_PASSWORD;
    private JLabel st_HELPTEXT, st_USERID, st_PASSWORD, st_IMAGE;
    private JButton pb_OK, pb_CANCEL;
    private ButtonPanel buttonPanel;
    //boolean flag to determine whether the dialog will return a true or false
    private boolean rc;

    /**
     * Holds the hidden frame created in the constructor as the dialog's owner; getResponse
     * disposes it once the dialog closes.
     */
    private JFrame parent = null;

/**
 * Display response and return true if the use saved the data and false if the user canceled
 * @return boolean
 */
public boolean getResponse() {
    try {
        createControls();
        // The thread is started before setVisible because setVisible blocks on this modal dialog;
        // its run waits 100 ms so the dialog is already showing when focus is requested.
        new Thread(this).start();
        setVisible(true);   //will loop here until the user responds
    } catch(Exception e) {
        ;
    }
    // Runs whether or not an exception was thrown above, so the owner frame is released on every
    // path.
    parent.dispose();
    return rc;
}
/**
 * Adds the controls to the dialog and registers the listeners.
 */
public void createControls() {
    Container contentPane = getContentPane();
    // With no layout manager, every position comes from doLayout.
    contentPane.setLayout(null);
    contentPane.add(st_HELPTEXT);
    contentPane.add(st_USERID);
    contentPane.add(ef_USERID);
    contentPane.add(st_PASSWORD);
    contentPane.add(ef_PASSWORD);
    contentPane.add(buttonPanel);
    contentPane.add(st_IMAGE);
    buttonPanel.add(pb_OK);
    buttonPanel.add(pb_CANCEL);
    pb_OK.addKeyListener(this);
    pb_CANCEL.addKeyListener(this);
    pb_OK.addActionListener(this);
    pb_CANCEL.addActionListener(this);
    // Enter in either text field fires an action event, so pressing Enter submits the form just as
    // OK does.
    ef_USERID.addActionListener(this);
    ef_PASSWORD.addActionListener(this);
    // Set the size of the buttons
    GUISystem.setPreferredButton(pb_OK);
    GUISystem.setPreferredButton(pb_CANCEL);
    // Set alignment of static text
    st_HELPTEXT.setHorizontalAlignment(SwingConstants.CENTER);
}
public void doLayout() {
    // In the 300 by 170 dialog, labels start at x 60 and fields at x 135, 75 and 100 wide. The
    // second row sits one row height below top 45. The button panel is placed 58 pixels above the
    // bottom edge, at y 112, across the full width.
    int left = 10, top = 45, rowHeight = GUISystem.getRowHeight();

    Dimension size = getSize();
    super.doLayout();

    // X, Y, W, H
    st_IMAGE.setBounds(left, top-4, 44, 44);
    st_HELPTEXT.setBounds(left, 0, size.width-10-10, 45);

    st_USERID.setBounds(    (left+50), top, 75, rowHeight);
    ef_USERID.setBounds(   ((left+50)+75), top, 100, rowHeight);
    top += rowHeight;

    st_PASSWORD.setBounds( (left+50), top, 75,  rowHeight);
    ef_PASSWORD.setBounds(((left+50)+75), top, 100, rowHeight);

    buttonPanel.setBounds(   0, (size.height-25-17-16), size.width, 25);
}
/**
 * @param event java.awt.ActionEvent
 */
public void actionPerformed(ActionEvent event) {
    if(event.getSource() == pb_OK || event.getSource() == ef_PASSWORD || event.getSource() == ef_USERID) {
        processOk();
    } else if(event.getSource() == pb_CANCEL) {
        dispose();
    }
}
private final void processOk() {
    // When validation fails the dialog stays open; saveData has already shown a message and moved
    // focus to the empty field.
    if(saveData()) {
        rc = true;
        dispose();
    }
    return;
}
/*
 * @return boolean
 */
public boolean saveData() {
    // This local rc hides the field rc; only processOk sets the field.
    boolean rc = false;
    String szKey = ef_USERID.getText();
    // getPassword returns a char array, which is turned into a String only for the length test.
    String szPassword = new String(ef_PASSWORD.getPassword());
    // The user id is checked first, so with both fields empty only the user id message appears.
    // For example, id "ABC" with an empty password returns false after asking for the password.
    if(szKey == null || szKey.length() == 0) {
        GUISystem.printBox("Info", "Please enter your User Id");
        ef_USERID.requestFocus();
        return rc;
    }

    if(szPassword != null && szPassword.length() != 0) {
        rc = true;
        return rc;
    } else {
        GUISystem.printBox("Info", "Please enter your password");
        ef_PASSWORD.requestFocus();
        return rc;
    }
}
public void refreshData() {
    try {
        ef_USERID.requestFocus();
    } catch(Exception e) {
        LogSystem.log(LogSystem.LOG_ALWAYS, e);
    }
}
/**
 *
 * @param event java.awt.event.KeyEvent
 */
public void keyReleased(KeyEvent event) {
}
/**
 *
 * @param event java.awt.event.KeyEvent
 */
public void keyTyped(KeyEvent event) {
}
/**
 * @param e java.awt.event.KeyEvent
 */
public void keyPressed(KeyEvent e) {
    switch(e.getKeyCode()) {
        // Only key presses on the two buttons reach this listener; the text fields report Enter
        // through actionPerformed instead.
        case KeyEvent.VK_SPACE:
            if(e.getSource() == pb_OK) {
                processOk();
            } else if(e.getSource() == pb_CANCEL) {
                dispose();
            }
        break;
        case KeyEvent.VK_ENTER:
            if(e.getSource() == pb_OK) {
                processOk();
            } else if(e.getSource() == pb_CANCEL) {
                dispose();
            }
        break;
    }
}
public void run() {
    try {
        Thread.currentThread().sleep(100);
        refreshData();
    } catch(Exception e) {
        ;
    }
}
/**
 * Gets the userId attribute of the LogonDlg object.
 *
 * @return String
 */
public String getUserId() {
    return ef_USERID.getText();
}
/**
 * Gets the password attribute of the LogonDlg object.
 *
 * @return The password value
 */
public String getPassword() {
    return ef_PASSWORD.getText();
}
public LogonDlg() {
    // A new JFrame as owner and true for modal make setVisible(true) in getResponse block until
    // dispose is called.
    super(new JFrame(), "AppSure Login", true);

    ef_USERID = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UPPER, 50), "", 0);
    ef_PASSWORD = new JPasswordField("");
    st_HELPTEXT = new JLabel("Please enter your AppSure ID and Password");
    st_USERID = new JLabel("User Id");
    st_PASSWORD = new JLabel("Password");
    st_IMAGE = new JLabel("");
    pb_OK = new JButton("Ok");
    pb_CANCEL = new JButton("Cancel");
    buttonPanel = new ButtonPanel();
    // rc starts false, so closing the dialog in any way other than a successful processOk reports
    // false.
    rc = false;

    parent = (JFrame)this.getParent();
    FileUtil.saveFile("closeSplash", "close");

    setResizable(false);
    setSize(300, 170);
    WinUtil.centerWindow(this);
    return;
}
}
