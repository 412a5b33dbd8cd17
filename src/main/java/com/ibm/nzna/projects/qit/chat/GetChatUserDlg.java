/*
 * Builds a modal dialog that stacks a chat image, a status label, a scrollable user list and OK
 * and Cancel buttons vertically, sizes and centres it over the parent, then shows it from the
 * constructor.
 */
package com.ibm.nzna.projects.qit.chat;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Frame;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/** 
 * Show the users who have chat capability turned on
 * 
 */
public class GetChatUserDlg extends JDialog 
		implements AppConst {
	private JScrollPane scrollPane = null;
	private JList users = null;
	private JLabel st_STATUS = null;
	private JLabel st_IMAGE = null;

	private DButton pb_OK = null;
	private DButton pb_CANCEL = null;
	private ButtonPanel buttonPanel = null;

	/**
 	 * Constructor 
	 */
	public GetChatUserDlg(Frame parent) {
		super(parent, Str.getStr(STR_CHAT), true);
		// The dialog is modal, so setVisible(true) blocks the constructor until the dialog closes;
		// all building, sizing and centring must happen first.
		initialize();
		setVisible(true);
	}

	/**
	 * Create the display
	 */
	private void initialize() {
		Container contentPane = getContentPane();
		users = new JList();
		scrollPane = new JScrollPane(users);
		buttonPanel = new ButtonPanel();
		pb_OK = new DButton(Str.getStr(STR_OK));
		pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
		st_IMAGE = new JLabel(ImageSystem.getImageIcon(this,ImageSystem.LARGE_CHAT));
		st_STATUS = new JLabel(Str.getStr(STR_PLEASE_WAIT));

		// JDialog.setLayout forwards to the content pane, so the BoxLayout targets contentPane;
		// BoxLayout throws if it lays out any other container.
		setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));

		buttonPanel.add(pb_OK);
		buttonPanel.add(pb_CANCEL);
		// On the Y axis, add order is top-to-bottom order.
		contentPane.add(st_IMAGE);
		contentPane.add(st_STATUS);
		contentPane.add(scrollPane);
		contentPane.add(buttonPanel);
		GUISystem.setPropertiesOnPanel(contentPane);

		setSize(300, 450);
		// Centring uses the size set on the line above.
		WinUtil.centerChildInParent(this, getParent());
	}
}
