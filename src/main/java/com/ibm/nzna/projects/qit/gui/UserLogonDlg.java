package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.help.HelpSystem;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * This class enables the entry of the user name and password. The userid and
 * password are checked for being non-empty before being stored in the
 * property file.
 */
public class UserLogonDlg extends JDialog implements WindowListener, AppConst, Runnable, DataLengths, KeyListener, ActionListener {
	/**
	 * This object allows entry of the user name.
	 */
	private JTextField ef_USERID = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UPPER, LENGTH_USERID), "", 0);

	/**
	 * This object allows entry of the password.
	 */
	private JPasswordField ef_PASSWORD = new JPasswordField("");

	/**
	 * This static label displays the dialog text.
	 */
	private JLabel st_HELPTEXT = new JLabel(Str.getStr(STR_LOGONHELP));

	/**
	 * This static text label displays the "Userid" label.
	 */
	private JLabel st_USERID = new JLabel(Str.getStr(STR_USERID));

	/**
	 * This static text label displays the "Password" label.
	 */
	private JLabel st_PASSWORD = new JLabel(Str.getStr(STR_PASSWORD));

	/**
	 * This static label displays the splash image.
	 */
	private JLabel st_IMAGE = new JLabel(ImageSystem.getImageIcon(this, ImageSystem.LOGON));

	/**
	 * This button represents the OK response.
	 */
	private DButton pb_OK = new DButton(Str.getStr(STR_OK));

	/**
	 * This button represents the Cancel response.
	 */
	private DButton pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));

	/**
	 * This button represents the help button.
	 */
	private DButton pb_HELP = new DButton(Str.getStr(STR_HELP));

	/**
	 * This button panel contains the buttons.
	 */
	private ButtonPanel buttonPanel = new ButtonPanel();

	/**
	 * This boolean represents the return code from this dialog.
	 */
	private boolean rc = false;

	/**
	 * The constructor for the logon dialog.
	 * @param parent The frame object which is used as the parent.
	 */
	public UserLogonDlg(Frame parent) {
		super(parent, Str.getStr(STR_LOGON), true);
		FileUtil.saveFile("closeSplash", "close");

		setResizable(false);
		addWindowListener(this);
		setSize(300, 170);

		// Center the dialog.
		WinUtil.centerWindow(this);
	}

	/**
	 * Get the response from this dialog. An OK returns true so the login will
	 * continue. Otherwise, if Cancel is pressed, return false.
	 * @returns true if the login is to continue, otherwise false.
	 */
	public boolean getResponse() {
		try {
			String userId = null, password = null;

			userId = PropertySystem.getString(PropertySystem.PROPERTY_USERID);
			password = PropertySystem.getString(PropertySystem.PROPERTY_PASSWORD);

			// This automatically attempts our request...
			if (!((userId == null) || ((userId != null) && (userId.length() <= 0))) && !((password == null) || ((password != null) && (password.length() <= 0)))) {
				dispose();

				rc = true;
			} else {
				createControls();
				setVisible(true);
			}
		} catch (Exception e) {
		}

		return rc;
	}

	/** 
	 * Create the controls that will appear on the dialog.
	 */
	public void createControls() {
		// We need the content pane from this frame.
		Container contentPane = getContentPane();

		// We don't manage the contents, but handle them ourself (too easy not to do).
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
		buttonPanel.add(pb_HELP);

		pb_OK.addKeyListener(this);
		pb_CANCEL.addKeyListener(this);

		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		ef_USERID.addActionListener(this);
		ef_PASSWORD.addActionListener(this);

		pb_HELP.addActionListener(this);

		GUISystem.setPreferredButton(pb_OK);
		GUISystem.setPreferredButton(pb_CANCEL);
		GUISystem.setPreferredButton(pb_HELP);

		// Center the text items.
		st_HELPTEXT.setHorizontalAlignment(JLabel.CENTER);
	}

	/**
	 * This method lays out the controls on the dialog. It is called when the frame is resized.
	 */
	public void doLayout () {
		int x = 10, y = 45, cx = GUISystem.getRowHeight();
		Dimension size = getSize();

		super.doLayout();

		st_IMAGE.setBounds(x, y - 4, 44, 44);
		st_HELPTEXT.setBounds(x, 0, size.width - 20, 45);
		st_USERID.setBounds(x + 50, y, 75, cx);
		ef_USERID.setBounds(x + 125, y, 100, cx);

		// Advance to the next row.
		y += cx;
		st_PASSWORD.setBounds(x + 50, y, 75, cx);
		ef_PASSWORD.setBounds(x + 125, y, 100, cx);

		// Set the button positions at the bottom.
		y = size.height - 58;
		buttonPanel.setBounds(5, y, size.width, 25);
	}

	/**
	 * If the object that fired the event is the OK button or one of the entry
	 * fields, then the logon is processed. The Cancel button closes the
	 * dialog, and the Help button shows the logon help.
	 * @param ActionEvent - The event object for this method.
	 */
	public void actionPerformed(ActionEvent e) {
		if ((e.getSource() == pb_OK) || (e.getSource() == ef_PASSWORD) || (e.getSource() == ef_USERID)) {
			processOk();
		} else if (e.getSource() == pb_CANCEL) {
			// Allow the user to cancel out.
			dispose();
		} else if (e.getSource() == pb_HELP) {
			HelpSystem.showHelp("app" + File.separator + "logon.html");
		}
	}

	/**
	 * Process the OK...
	 */
	private void processOk () {
		// If all the data is OK, then disable the dialog,
		// making the information permanent.
		if (saveData()) {
			rc = true;
			dispose();
		}
	}

	/**
	 * Save the data out to the property file. If the data is invalid, then an
	 * error message is shown. Return true if the data is valid,
	 * and false otherwise.
	 * @returns boolean true if the data is valid, and false otherwise.
	 */
	public boolean saveData() {
		boolean rc = false;
		String userId = ef_USERID.getText();
		String password = new String(ef_PASSWORD.getPassword());

		if ((userId != null) && (userId.length() != 0)) {
			// Check the password.
			if ((password != null) && (password.length() != 0)) {
				try {
					// Store the values.
					PropertySystem.putString(PropertySystem.PROPERTY_USERID, userId.toUpperCase());
					PropertySystem.putString(PropertySystem.PROPERTY_PASSWORD, password.toUpperCase());
				} catch (Exception e) {
					LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
				}

				rc = true;
			} else {
				GUISystem.printBox(this, STR_ERROR, STR_MUST_ENTER_PASSWORD);
				ef_PASSWORD.requestFocus();
			}
		} else {
			GUISystem.printBox(this, STR_ERROR, STR_MUST_ENTER_USERID);
			ef_USERID.requestFocus();
		}

		return rc;
	}

	/**
	 * Load up the default data from the property table.
	 */
	public void refreshData() {
		try {
			if (PropertySystem.getString(PropertySystem.PROPERTY_USERID) != null) {
				ef_USERID.setText(PropertySystem.getString(PropertySystem.PROPERTY_USERID));
				ef_PASSWORD.requestFocus();
			} else {
				ef_USERID.requestFocus();
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}

	/**
	 * This method is used by the key listener when a key is released.
	 * @param e The key event object.
	 */
	public void keyReleased(KeyEvent e) {
	}

	/**
	 * This method is used by the key listener when a key is typed.
	 * @param e The key event object.
	 */
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * This method is used by the key listener when a key is pressed.
	 * @param e The key event object.
	 */
	public void keyPressed(KeyEvent e) {
		switch (e.getKeyCode()) {
			case KeyEvent.VK_ENTER:
				if (e.getSource() == pb_OK) {
					processOk();
				} else if (e.getSource() == pb_CANCEL) {
					dispose();
				}

				break;
			case KeyEvent.VK_SPACE:
				if (e.getSource() == pb_OK) {
					processOk();
				} else if (e.getSource() == pb_CANCEL) {
					dispose();
				}

				break;
			default:
				break;
		}
	}

	/* (non-Javadoc)
	* @see java.lang.Runnable#run()
	*/
	// This method forces the refresh of the data.
	public void run() {
		try {
			(Thread.currentThread()).sleep(100);

			refreshData();
		} catch (Exception e) {
		}
	}

	/* (non-Javadoc)
	* @see java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
	*/
	public void windowClosed(WindowEvent e) {
	}

	/* (non-Javadoc)
	* @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
	*/
	public void windowClosing(WindowEvent e) {
	}

	/* (non-Javadoc)
	* @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
	*/
	public void windowDeactivated(WindowEvent e) {
	}

	/* (non-Javadoc)
	* @see java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
	*/
	public void windowActivated(WindowEvent e) {
	}

	/* (non-Javadoc)
	* @see java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent)
	*/
	public void windowDeiconified(WindowEvent e) {
	}

	/* (non-Javadoc)
	* @see java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
	*/
	public void windowIconified(WindowEvent e) {
	}

	/* (non-Javadoc)
	* @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
	*/
	public void windowOpened(WindowEvent e) {
		refreshData();
	}

}
