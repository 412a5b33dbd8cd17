/*
 * Shows a machine model tree as a multi-column detail tree inside a panel and resets the view
 * whenever the model reports a change. The constructor builds the model, wraps it in the view and
 * registers the panel as the model's listener. Column layout is read from the property system at
 * startup, and dispose writes it back.
 */
package com.ibm.nzna.projects.qit.dbgui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DetailJTree;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/*
 * THIS PANEL ASSUMES THAT THE PARENT WINDOW WILL CALL
 * DISPOSE WHEN IT IS CLOSED, DURING WHICH PROPERTIES
 * ARE STORED FOR THIS PANEL.
 */
public class DetailMachineModelTree extends JPanel
									implements ModelListener, AppConst {

	/**
	 * Headings are looked up once, when the class loads, and are shared by every instance.
	 */
	private static String[] titles = { Str.getStr(STR_PRODUCT_NUMBER), Str.getStr(STR_DESCRIPTION), Str.getStr(STR_STATUS), Str.getStr(STR_STATUS_DATE) };

	//components.
	private DetailJTree				detailTree			= null;

	//transient.
	private MachineModelTree 	machineModelTree= null;

	private void initialize() {

		machineModelTree = new MachineModelTree();
		detailTree = new DetailJTree(machineModelTree);

		this.setLayout(new BorderLayout());
		this.add(detailTree);

		// Registering here routes model changes to modelChanged, which resets the view.
		machineModelTree.addModelListener(this);

		//set over-all looks.
		detailTree.setColumnHeadings(titles);
		detailTree.setWordWrap(true);

		// A false result means no saved layout was applied, so fixed default widths are used for
		// the four columns.
		if (!PropertySystem.getDetailList(PropertySystem.PROPERTY_MACHINEMODELTREE, detailTree)) {

			detailTree.setColumnWidth(0, 125);
			detailTree.setColumnWidth(1, 300);
			detailTree.setColumnWidth(2, 125);
			detailTree.setColumnWidth(3, 150);
		}
	}

	/**
	 * Must run before the panel is discarded, or column layout changes are lost.
	 */
	public void dispose() {
		//store properties
		PropertySystem.putDetailList(PropertySystem.PROPERTY_MACHINEMODELTREE, detailTree);
	}

	public MachineModelTree getMachineModelTree() {
		return machineModelTree;
	}

	public void modelChanged() {
		detailTree.reset();
	}

	public void refreshModels() {
		machineModelTree.refreshModels();
	}

	public DetailMachineModelTree() {
		initialize();
	}
}
