/*
 * Modal properties dialog that shows a general page and a filter page in tabs, above an OK, Apply
 * and Cancel button row. OK and Apply both save the pages in order. OK then closes the dialog only
 * if both saves succeed, while Apply leaves it open. Closing frees both pages before the window is
 * disposed. The constructor makes the dialog visible, and because the dialog is modal the
 * constructor does not return until it is closed.
 */
package com.ibm.nzna.projects.qit.avalon.editors.symptomProp;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

/**
 * Properties for a symptom, with a general page and a filter page.
 */
public class SymptomPropertyDlg
	extends JDialog
	implements ActionListener, AppConst {

	private JTabbedPane notebook = null;
	private DButton pb_OK = null,
			pb_CANCEL = null,
			pb_APPLY = null;
	private ButtonPanel buttonPanel = new ButtonPanel();
	private GeneralPage generalPage = null;
	private FilterPage filterPage = null;

	/**
	 * Initializes the dialog.
	 * @param parent a Frame
	 */
	public SymptomPropertyDlg(Frame parent) {
		super(parent, Str.getStr(STR_PROPERTIES) + "-" +
			Str.getStr(STR_SYMPTOM), true);
		setSize(400, 400);
		WinUtil.centerChildInParent(this, parent);

		notebook = new JTabbedPane();
		pb_OK = new DButton();
		pb_APPLY = new DButton();
		pb_CANCEL = new DButton();

		// The tab titles added here are replaced in setText, which finds each tab by its page
		// component.
		notebook.addTab("df.", generalPage = new GeneralPage());
		notebook.addTab("df.", filterPage = new FilterPage());

		pb_OK.addActionListener(this);
		pb_APPLY.addActionListener(this);
		pb_CANCEL.addActionListener(this);

		setText();

		getContentPane().setLayout(null);
		getContentPane().add(notebook);
		getContentPane().add(buttonPanel, "South");

		buttonPanel.add(pb_OK);
		buttonPanel.add(pb_APPLY);
		buttonPanel.add(pb_CANCEL);

		GUISystem.setPropertiesOnPanel(getContentPane());

		// On a modal dialog this call blocks until dispose, so everything the dialog needs must be
		// wired up before this point.
		setVisible(true);
	}

	/** Sets the property text on the controls */
	private void setText() {
		pb_OK.setText(Str.getStr(STR_OK));
		pb_CANCEL.setText(Str.getStr(STR_CANCEL));
		pb_APPLY.setText(Str.getStr(STR_APPLY));

		notebook.setTitleAt(notebook.indexOfComponent(generalPage),
			Str.getStr(STR_GENERAL));
		notebook.setTitleAt(notebook.indexOfComponent(filterPage),
			Str.getStr(STR_FILTERS));
	}

	/** Sizes the components on the panel */
	public void doLayout() {
		Dimension dim = getSize();
		int buttonHeight2 = GUISystem.getRowHeight() * 3;
		int  buttonHeight = GUISystem.getRowHeight();
		super.doLayout();

		// The notebook takes the full width, and its height leaves three row heights plus 10
		// pixels free. For example, with a 400x400 size and a 20-pixel row height, the notebook is
		// 330 high and the button panel sits at x=100, y=335, 295 wide and 25 high.
		notebook.setBounds(0, 0, dim.width, dim.height - buttonHeight2 - 10);
		buttonPanel.setBounds(dim.width - 300, dim.height - buttonHeight2 - 5,
			295, buttonHeight + 5);
	}

	public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == pb_OK  ||
			evt.getSource() == pb_APPLY) {
			// Because && short-circuits, the filter page is saved only if the general page saved
			// successfully. A failure on either page keeps the dialog open so the user can correct
			// it.
			if (generalPage.saveProperties() && filterPage.saveProperties() &&
				evt.getSource() == pb_OK) {
				// only close the window on the OK button.
				dispose();
			}
		} else {
			dispose();
		}
	}

	/**
    * Frees the pages before disposing the window
    */
	public void dispose() {
		// Both pages are freed before the window itself is released.
		generalPage.free();
		filterPage.free();
		super.dispose();
	}
}
