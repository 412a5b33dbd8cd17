/*
 * Modal dialog that asks whether an applet should run first every time, with yes, no and never-ask
 * buttons. The constructor builds the label and buttons. getResult sizes, centres and shows the
 * dialog; because the dialog is modal, setVisible blocks until a button's actionPerformed stores
 * the choice in rc and disposes the window. The caller then gets YES, NO or NEVER, or 0 if the
 * window was closed without pressing a button.
 */
package com.ibm.nzna.projects.qit.workspace;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;

public class FirstAppletRunDlg extends JDialog implements ActionListener, AppConst {
	
	public static final int YES = 1;
	public static final int NO = 2;
	public static final int NEVER = 3;
	
	private JLabel output = null;
	private DButton pb_YES = null;
	private DButton pb_NO = null;
	private DButton pb_NEVER = null;
	private ButtonPanel buttonPanel = null;
	
	/**
	 * Stays 0, which matches none of YES, NO or NEVER, when no button is pressed.
	 */
	private int rc = 0;

	public FirstAppletRunDlg(Frame parent, String appletName) {
		super(parent, Str.getStr(STR_QUESTION), true);
		Container container = getContentPane();
		
		output = new JLabel(Str.getStr(STR_DO_YOU_WANT_TO_RUN) + " '" + appletName + "' " + Str.getStr(STR_FIRST_ALWAYS));
		pb_YES = new DButton(Str.getStr(STR_YES));	// YES
		pb_NO = new DButton(Str.getStr(STR_NO));	// NO
		pb_NEVER = new DButton(Str.getStr(STR_NEVER_ASK));
		buttonPanel = new ButtonPanel();
		
		output.setVerticalAlignment(JLabel.TOP);

		pb_YES.addActionListener(this);
		pb_NO.addActionListener(this);
		pb_NEVER.addActionListener(this);
		
		container.setLayout(new BorderLayout(5, 5));
		buttonPanel.add(pb_YES);
		buttonPanel.add(pb_NO);
		buttonPanel.add(pb_NEVER);
		
		container.add(output, BorderLayout.CENTER);
		container.add(buttonPanel, BorderLayout.SOUTH);
		
		GUISystem.setPropertiesOnPanel(this);

	}
	
	public int getResult() {
		setSize(400, 200);
		WinUtil.centerWindow(this);
		// Blocks here, because the dialog was made modal in the constructor, until the dialog is
		// disposed or hidden.
		setVisible(true);
		return rc;
	}
	
	public void actionPerformed(ActionEvent e) {
		
		if (e.getSource() == pb_YES) {
			rc = YES;
		} else if (e.getSource() == pb_NO) {
			rc = NO;
		} else if (e.getSource() == pb_NEVER) {
			rc = NEVER;
		}
		// Disposing ends the modal wait in getResult, which then returns the rc just set.
		dispose();
		
	}

}
