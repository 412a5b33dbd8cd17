/*
 * Shows a modal dialog with a user entry panel and OK and Cancel buttons, and hands back the
 * chosen user record. getUserRec shows the dialog and blocks until OK or Cancel disposes it. It
 * returns the panel's record after OK, or null after Cancel. setUserId can prefill the panel, but
 * only before getUserRec, since that call blocks.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;

public class EnterUserDlg extends JDialog implements ActionListener,
		AppConst, WindowListener
{
	private UserEntryPanel ef_USERID = null;
	private DButton pb_OK = null;
	private DButton pb_CANCEL = null;
	private String descript = "";
	private UserRec userRec = null;

	public EnterUserDlg(Frame parent, String title, String descript)
	{
		super(parent, title, true);
		setSize(300, 150);
		// The close box does nothing, and windowClosing is empty, so only OK or Cancel can end the
		// dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.descript = descript;

		createControls();
		addWindowListener(this);
		WinUtil.centerChildInParent(this, parent);
	}

	public UserRec getUserRec()
	{
		setVisible(true);
		return userRec;
	} //getUserRec()

	/*
	createControls
	Create the basic controls for the dialog
	*/
	private void createControls()
	{
		getContentPane().setLayout(null);

		ef_USERID = new UserEntryPanel();

		pb_OK = new DButton(Str.getStr(STR_OK));
		pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));

		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);

		getContentPane().add(ef_USERID);
		getContentPane().add(pb_OK);
		getContentPane().add(pb_CANCEL);
	} //createControls

	/*
	doLayout
	The AWT layout method
	*/
	public void doLayout()
	{
		Dimension prntSize = getSize();
		int lineHeight = 18;
		int row = 5;

		super.doLayout();

		// The entry panel spans the dialog width less 15 pixels and is two 18 pixel lines tall, 36
		// pixels in all.
		ef_USERID.setBounds(5, row, prntSize.width - 15, lineHeight * 2);

		// The buttons sit 60 pixels above the dialog's bottom edge.
		pb_OK.setBounds(5, prntSize.height - 60, 70, 25);
		pb_CANCEL.setBounds(75, prntSize.height - 60, 85, 25);
	} //doLayout

	/*
	actionPerformed
	The interface method for the Java Action Listener
	*/
	public void actionPerformed(ActionEvent aEvent)
	{
		if (aEvent.getSource() instanceof DButton)
		{
			DButton pb_TEST = (DButton) aEvent.getSource();

			if (pb_OK == pb_TEST)
			{
				// OK closes the dialog only when the panel resolves a user record. Otherwise the
				// dialog stays open and shows no message.
				if (saveData())
					dispose();
			}

			else if (pb_CANCEL == pb_TEST)
			{
				// The record is cleared so that getUserRec reports null for Cancel.
				userRec = null;
				dispose();
			}

		} //if
	} //actionPerformed

	/*
	saveData
	Save the data entered into the screen
	*/
	private boolean saveData()
	{
		userRec = ef_USERID.getUserRec();
		if (userRec != null) {
			return true;
		}
		return false;
	}

	public void setUserId(String userId)
	{
		ef_USERID.setText(userId);
	}

	public void windowClosing(WindowEvent e)
	{

	}

	public void windowClosed(WindowEvent e)
	{

	}

	public void windowIconified(WindowEvent e)
	{

	}

	public void windowDeiconified(WindowEvent e)
	{

	}

	public void windowActivated(WindowEvent e)
	{
		// Each time the dialog is activated, focus goes to the user entry panel.
		ef_USERID.requestFocus();
	}

	public void windowDeactivated(WindowEvent e)
	{

	}

	public void windowOpened(WindowEvent e)
	{

	}

}
