/*
 * Shows a wizard step where the user puts restrictions on a CustomView's fields. It lists the
 * view's fields in a three-column list (field, operator, value) that refreshInfo reloads from the
 * view. Add, or an action event from the list itself, asks the view to add a restriction to the
 * selected field, and Remove clears that field's restrictions. Test first runs saveInfo and only
 * then opens a test dialog for the view. saveInfo passes once at least one field has an operator
 * other than OPERATOR_UNKNOWN.
 */
package com.ibm.nzna.projects.qit.customview;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class SelectViewFieldsStep
	extends WizardStep
	implements AppConst, ActionListener {
	/**
	 * Built once when the class loads, so the headings use the strings that Str returns at that
	 * moment.
	 */
	private static final String[] cnrTitles = {Str.getStr(STR_FIELD), Str.getStr(STR_OPERATOR), Str.getStr(STR_VALUE)};

	private MultiList fieldList = null;
	private DButton pb_ADD = null;
	private DButton pb_REMOVE = null;
	private DButton pb_TEST = null;
	private ButtonPanel buttonPanel = null;
	private CustomView customView = null;

	/**
	 * SelectViewFieldsStep constructor
	 */
	public SelectViewFieldsStep(CustomView customView) {
		super();
		this.customView = customView;
		this.fieldList = new MultiList(GUISystem.getFontUtil());
		this.pb_ADD = new DButton(Str.getStr(STR_ADD_RESTRICTION));
		this.pb_REMOVE = new DButton(Str.getStr(STR_REMOVE_RESTRICTION));
		this.pb_TEST = new DButton(Str.getStr(STR_TEST));
		this.buttonPanel = new ButtonPanel();

		pb_ADD.addActionListener(this);
		pb_TEST.addActionListener(this);
		// Action events from the list are handled the same way as the Add button.
		fieldList.addActionListener(this);
		pb_REMOVE.addActionListener(this);

		fieldList.setColumnHeadings(cnrTitles);
		fieldList.setColumnWidth(0, 100);
		fieldList.setColumnWidth(1, 70);
		fieldList.setColumnWidth(2, 300);

		GUISystem.setPreferredButton(pb_ADD);
		GUISystem.setPreferredButton(pb_REMOVE);
		GUISystem.setPreferredButton(pb_TEST);

		this.setLayout(null);
		this.add(fieldList);
		this.add(buttonPanel);

		buttonPanel.add(pb_ADD);
		buttonPanel.add(pb_REMOVE);
		buttonPanel.add(pb_TEST);

		GUISystem.setPropertiesOnPanel(this);
	}

	/**
	 * Method to do some setting up for the panel
	 */
	public void doLayout() {
		Dimension size = this.getSize();

		super.doLayout();
		// The list starts one row height down and leaves 35 pixels at the bottom; with a height of
		// 300 and a row height of 20 it is 245 tall, ending at 265, above the buttons at 270 to
		// 295.
		fieldList.setBounds(5, GUISystem.getRowHeight(), size.width - 10, size.height - GUISystem.getRowHeight() - 35);
		buttonPanel.setBounds(5, size.height - 30, size.width - 10, 25);
	}

	/**
	 * method to return the title of the wizard step
	 */
	public String getTitle() {
		return Str.getStr(STR_SELECT_FIELD_WIZARD_HELP);
	}

	/**
	 * Method to handle all the buttons on the panel
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == pb_REMOVE) {
			CustomViewField field = (CustomViewField)fieldList.getSelectedItem();

			if (field != null) {
				// Changes the field object in place, so a repaint is enough to show it.
				field.removeRestrictions();
			}

			fieldList.repaint();
		} else if ((e.getSource() == pb_ADD) ||
			(e.getSource() == fieldList)) {
			CustomViewField field = (CustomViewField)fieldList.getSelectedItem();

			if ((field != null) &&
				(customView.addFieldRestriction(field))) {
				fieldList.repaint();
			}
		} else if (e.getSource() == pb_TEST) {
			// Testing needs at least one restricted field, otherwise saveInfo shows a message and
			// no dialog opens.
			if (saveInfo()) {
				// The test dialog is not modal and collects the view's results on its own thread.
				new CustomViewTestDlg(WinUtil.getParentDialog(this), customView);
			}
		}
	}

	/* methods required for WizardStep */

	/**
	 * method to display all the information about the customView
	 */
	public void refreshInfo() {
		fieldList.removeAll();
		// Shows the view's field objects directly, so edits made through the list change the view.
		fieldList.add(customView.getFields());

		this.revalidate();
	}

	/**
	 * method to check that at least one field has an operation set,
	 * telling the user if none has
	 */
	public boolean saveInfo() {
		Vector fields = customView.getFields();
		int size = fields.size();
		boolean rc = false;

		// Stops at the first field whose operator is set, and an empty field list leaves the
		// result false.
		for (int i = 0; (i < size) && (!rc); i++) {
			if (((CustomViewField)fields.elementAt(i)).getOperatorInd() != CustomViewField.OPERATOR_UNKNOWN) {
				rc = true;
			}
		}

		if (!rc) {
			GUISystem.printBox(WinUtil.getParentFrame(this), Str.getStr(STR_INFO),
				Str.getStr(STR_MUST_SELECT_ITEM));
		}

		return rc;
	}
}
