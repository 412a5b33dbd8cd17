/*
 * Modal preferences dialog with one General tab and OK and Cancel buttons. The constructor builds
 * it, sizes it to 400 by 400, centers it and shows it. Because the dialog is modal, the
 * constructor call returns only after the dialog is disposed. OK closes only when
 * GeneralPage.saveData reports success; Cancel closes without saving.
 */
package com.ibm.nzna.projects.qit.product.manager.property;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

/**
 * Offerings "Preferences" dialog.
 *
 */

public class PropertyDlg extends JDialog implements ActionListener, AppConst, ProductConst {
	private DButton pb_OK = null; // regular OK button
	private DButton pb_CANCEL = null; // regular CANCEL button
	private JTabbedPane tabbedPane = null;
	private ButtonPanel buttonPanel = null;
	/**
	 * The page is kept in a field so that actionPerformed can call its saveData when OK is
	 * pressed.
	 */
	private GeneralPage generalPage = null;

	public PropertyDlg(Frame parent){
		super(parent,Str.getStr(STR_PROPERTIES),true);
		createGUI();
		setSize(400,400);
		WinUtil.centerWindow(this);
		// This must come last: showing a modal dialog blocks here until dispose, so the GUI has to
		// be built and sized first.
		setVisible(true);
	}
	private void createGUI(){
		Container contentPane = getContentPane();
		pb_OK = new DButton(Str.getStr(STR_OK));
		pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
		tabbedPane = new JTabbedPane();
		buttonPanel = new ButtonPanel();
		tabbedPane.addTab(Str.getStr(STR_GENERAL), generalPage = new GeneralPage());
		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		buttonPanel.add(pb_OK);
		buttonPanel.add(pb_CANCEL);
		// There is no layout manager, so the tabbed pane and the button row are placed only by
		// doLayout.
		contentPane.setLayout(null);
		contentPane.add(tabbedPane);
		contentPane.add(buttonPanel);
		GUISystem.setPropertiesOnPanel(contentPane);
	}
	public void doLayout() {
		Dimension size = null;
		GUISystem.getRowHeight();

		super.doLayout();
		size = getSize();

		// In the default 400x400 dialog, the tabs sit at (5,5) and measure 380 by 335. The
		// 25-pixel button row starts at y=345 and spans the full width of 400.
		tabbedPane.setBounds(5, 5, size.width - 20, size.height - 65);

		buttonPanel.setBounds(0, size.height - 55, size.width, 25);
	}
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == pb_OK) { // validate data & save
			// When saveData returns false, the dialog stays open so the user can correct the
			// input.
			if(generalPage.saveData()){
				dispose();
			}
		} else if (e.getSource() == pb_CANCEL)
			dispose();
	}
}
