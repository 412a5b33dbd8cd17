/*
 * Modal dialog that shows an InternetPage with OK and Cancel buttons. The constructor builds the
 * controls, centers the dialog and shows it, so the caller waits until a button closes it. Both
 * buttons also dispose the hidden owner frame that was created for the dialog.
 */
package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.qit.app.appProp.InternetPage;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * InternetSettingsDlg
 *
 * Dialog for entering the internet proxy settings.
 */

public class InternetSettingsDlg extends JDialog implements ActionListener, AppConst
{
	private InternetPage ip = null;

	private DButton 	pb_OK = null;

	private DButton 	pb_CANCEL = null;


public InternetSettingsDlg()
{
	// The owner is a new Frame that is never shown, and the dialog is modal, so setVisible(true)
	// below blocks until actionPerformed hides it.
	super(new Frame(), "Enter Internet Proxy Settings", true);
	setSize(450, 300);
	// The close box does nothing, so OK and Cancel are the only ways to leave.
	setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	createControls();

	WinUtil.centerWindow(this);
	setVisible(true);

}


private void createControls()
{
	getContentPane().setLayout(null);

	ip = new InternetPage(true);
	pb_OK = new DButton(Str.getStr(STR_OK));
	pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));


	pb_OK.addActionListener(this);
	pb_CANCEL.addActionListener(this);

	getContentPane().add(ip);
	getContentPane().add(pb_OK);
	getContentPane().add(pb_CANCEL);


}


public void doLayout()
{
	Dimension sz = getSize();
	int LINE_HEIGHT = 18;

	super.doLayout();

	// Null layout, so every position is set here: the page fills ten 18-pixel lines, and Cancel
	// starts at x=75, where the 70-wide OK button ends.
	ip.setBounds(5, 5, sz.width - 5, LINE_HEIGHT * 10);
	pb_OK.setBounds(5, sz.height-60, 70, 25);
	pb_CANCEL.setBounds(75, sz.height-60, 85, 25);

}


public void actionPerformed(ActionEvent e)
{
	if (e.getSource() instanceof DButton)
	{
		DButton b = (DButton)e.getSource();

		if (pb_OK == b)
		{
			// When saveInfo returns false the dialog stays open, so the user can correct the
			// entries.
			boolean saved = ip.saveInfo();

			if (saved)
			{
				setVisible(false);
				dispose();
				Frame f = (Frame)getParent();
				f.dispose();
			}
		}
		else if (pb_CANCEL == b) {
			setVisible(false);
			dispose();
			Frame f = (Frame)getParent();
			f.dispose();
		}


	}




}


}//InternetSettingsDlg
