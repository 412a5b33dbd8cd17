package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.ClipSystem;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Dialog that displays the clipboard data for the user to explore. This is heavily
 * associated with the ClipSystem and cannot really be used without it.
 */

public class ClipboardDlg extends JDialog implements AppConst, ActionListener {

	/**
	 * Label allowing user to pick clipboard
	 */
	private JLabel st_CLIPBOARD = null;
	/**
	 * List of available clipboards to choose from
	 */
	private JComboBox cb_CLIPBOARDS = null;
	private MultiList lb_DATA = null;
	private DButton pb_CANCEL = null;
	private DButton pb_HELP = null;
	private DButton pb_PASTE = null;
	private ButtonPanel buttonPanel = null;
	
	/**
	 * The data being returned by a call to getResult
	 */
	private Object returnObject = null;
	private String clipboardName = null;
	
	/**
	 * Constructor creates the dialog with the given parameters and sets
	 * up the controls and sizes the dialog accordingly
	 *
	 * @param parent The parent frame for the dialog
	 * @param clipboardName The name of the clipboard given to the dialog
	 * @see com.ibm.nzna.projects.qit.app.ClipSystem
	 */
	public ClipboardDlg(Frame parent, String clipboardName) {
		// The dialog is modal, so setVisible in getResult blocks until dispose. The title reuses
		// string 628, which is also the label text.
		super(parent, Str.getStr(STR_CLIPBOARDS), true);
		this.clipboardName = clipboardName;
		setSize(400,300);
		createControls();
		WinUtil.centerChildInParent(this, parent);
	}
	
	/**
	 * Displays the dialog until the user wants it closed
	 *
	 * @return the object the user chose from the list or null if no object
	 * was chosen
	 */
	public Object getResult() {
		// Blocks here until the dialog is disposed; returnObject is read only after that.
		setVisible(true);
		return returnObject;
	}
	
	/**
	 * All the dialog controls will be setup and have the new GUI
	 * properties applied as needed
	 */
	private void createControls() {
		Container contentPane = getContentPane();
		
		st_CLIPBOARD = new JLabel( Str.getStr(STR_CLIPBOARDS) );
		// The names are read once, when the dialog is built. A clipboard created later is listed
		// only in a new dialog.
		cb_CLIPBOARDS = new JComboBox( ClipSystem.getAllClipboardNames() );
		pb_PASTE = new DButton( Str.getStr(STR_PASTE) );
		pb_CANCEL = new DButton( Str.getStr(STR_CANCEL) );
		pb_HELP = new DButton( Str.getStr(STR_HELP) );
		lb_DATA = new MultiList(GUISystem.getFontUtil());
		buttonPanel = new ButtonPanel();

		st_CLIPBOARD.setFont(FontSystem.textFont);
		cb_CLIPBOARDS.setFont(FontSystem.listFont);
		pb_PASTE.setFont(FontSystem.buttonFont);
		pb_CANCEL.setFont(FontSystem.buttonFont);
		pb_HELP.setFont(FontSystem.buttonFont);
		lb_DATA.setFont(FontSystem.listFont);
		
		GUISystem.setPreferredButton(pb_CANCEL);
		GUISystem.setPreferredButton(pb_HELP);
		GUISystem.setPreferredButton(pb_PASTE);
		
		pb_PASTE.addActionListener(this);
		pb_HELP.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		lb_DATA.addActionListener(this);
		
		// With no layout manager, doLayout positions every child.
		contentPane.setLayout(null);
		contentPane.add(st_CLIPBOARD);
		contentPane.add(cb_CLIPBOARDS);
		contentPane.add(lb_DATA);
		contentPane.add(buttonPanel);
		buttonPanel.add(pb_PASTE);
		buttonPanel.add(pb_CANCEL);
		buttonPanel.add(pb_HELP);
	}

	/**
	 * Called when an action should occur. This included button presses and here also
	 * include the list double click.
	 *
	 * @param e the event that called the method
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == pb_CANCEL) {
			// Clearing the result makes getResult return null after a cancel.
			returnObject = null;
			dispose();
		}
	}
	
	public void doLayout() {
		Dimension size = getSize();
		int rowHeight = GUISystem.getRowHeight();
		
		super.doLayout();
		
		// At the initial 400 by 300 size, the combo fills x 150 to 395 (245 wide). The list is 220
		// high, starting at rowHeight+5. The 35 high button row starts at y 245.
		st_CLIPBOARD.setBounds(0, 0, 150, rowHeight);
		cb_CLIPBOARDS.setBounds(150, 0, size.width-155, rowHeight);
		lb_DATA.setBounds(0, rowHeight+5, size.width-10, size.height-80);
		buttonPanel.setBounds(0, size.height-55, size.width-10, 35);
	}
}
