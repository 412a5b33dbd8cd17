/*
 * Modal dialog that lets the user pick one or more languages from a list and returns the choice
 * through a vector owned by the caller. The constructor fills the list from vLang, sizes and
 * centres the fixed-size window, then blocks on setVisible until the dialog is disposed. Because
 * of that, the caller reads vSelection once construction returns. OK copies the selected values
 * into vSelection only when at least one is selected; Cancel disposes without touching it.
 */
package com.ibm.nzna.projects.qit.doc.docExport;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DList;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;

/**
 * Dialog for selecting languages for export.
 *
 */
public class SelectLangDlg extends JDialog implements ActionListener, AppConst, DocConst {

	private ButtonPanel buttonPanel = null;

	private DButton pb_OK = new DButton(Str.getStr(STR_OK));
	private DButton pb_Cancel = new DButton(Str.getStr(STR_CANCEL));
	private DList lang = new DList();

	private Vector vLang = null;
	/**
	 * Caller's output vector; saveData appends to it without clearing, so any entries already
	 * present stay.
	 */
	private Vector vSelection = null;

	/**
	 * Constructor.
	 *
	 * @param p The parent frame.
	 */
	public SelectLangDlg(Frame p, Vector vLang, Vector vSelection) {
		super(p, Str.getStr(STR_PLEASE_SELECT_LANGUAGE), true);
		this.vLang = vLang;
		this.vSelection = vSelection;

		createGUI();
		setResizable(false);
		setSize(200, 300);
		WinUtil.centerWindow(this);
		setVisible(true); /* This is blocking */
	}

	/**
	 * Process button presses.
	 */
	public void actionPerformed(ActionEvent e) {
		/* OK button */
		if (e.getSource() == pb_OK) {
			// When nothing is selected, saveData shows its message and the dialog stays open.
			if (saveData()) {
				dispose();
			}
		}
		/* Cancel button */
		else if (e.getSource() == pb_Cancel) {
			dispose();
		}
	}

	/**
	 * Create the GUI.
	 */
	private void createGUI() {
		Container cp = getContentPane();
		cp.setLayout(null);

		buttonPanel = new ButtonPanel();
		buttonPanel.add(pb_OK);
		buttonPanel.add(pb_Cancel);
		lang.setListData(vLang);
		cp.add(lang);
		cp.add(buttonPanel);

		/* Register for button presses */
		pb_OK.addActionListener(this);
		pb_Cancel.addActionListener(this);
		// List actions also reach actionPerformed but match neither button, so they are ignored.
		lang.addActionListener(this);

		GUISystem.setPropertiesOnPanel(cp);
	}

	/**
	 * Layout.
	 */
	public void doLayout() {
		int x = 5;
		int y = 5;

		super.doLayout();

		// Fixed bounds fit the 200 by 300 window: the list spans x 5 to 195, with the buttons
		// below it at y 243.
		lang.setBounds(x, y, 190, 230);
		buttonPanel.setBounds(20, 243, 170, 30);
	}

	/**
	 * Save data.
	 *
	 * @return True if data validated & saved.
	 */
	private boolean saveData() {
		Object[] selected = lang.getSelectedValues();
		if (selected.length == 0) {
			GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_SELECT_LANGUAGE));
			return false;
		}
		for(int i = 0; i < selected.length; i++) {
			vSelection.addElement(selected[i]);
		} //for
		return true;
	}

}
