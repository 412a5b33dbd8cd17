package com.ibm.nzna.projects.qit.product.prodedit;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.NavList;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.product.ProductConstants;
import com.ibm.nzna.projects.qit.product.ProductRec;
import com.ibm.nzna.shared.gui.DButton;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Panel where the navigation options will be shown.
 */
public class ProdEditNavPanel
extends JPanel
implements
		AppConst,
		ProductConstants,
		ActionListener,
		NavPanel
{
	/**
	 * Receives the action events of the navigation list.
	 */
	private ProdEditPanel editPanel = null;

	/**
	 * The product record were editing.
	 * If null, we aren't editing a record.
	 */
	private ProductRec prodRec = null;

	/**
	 * The navigation list itself.
	 */
	private NavList navList = null;

	/**
	 * Called when the panel is first initialised.
	 */
	public void initialize()
	{
		navList = new NavList();
		// Button presses reach the edit panel only through this listener.
		navList.addActionListener(this);
		setLayout(new BorderLayout());
		add(navList, BorderLayout.CENTER);
	}


	/**
	 * Called before the panel becomes hidden.
	 */
	public void stop()
	{
	}


	/**
	 * Called after the panel becomes visible.
	 */
	public void start()
	{
	}


	/**
	 * Returns the JComponent that corresponds to the actual panel.
	 */
	public JComponent getJComponent()
	{
		return this;
	}


	/**
	 * Returns a title to display on the panel.
	 */
	public String getTitle()
	{
		return Str.getStr(STR_FIELDS);
	}


	/**
	 * Rebuilds the list of field buttons for the record being edited.
	 * Options show a different set and order of fields than other products.
	 */
	protected void refreshFields()
	{
		// At most eight buttons are added, so the initial capacity of ten is never exceeded.
		Vector v = new Vector(10,1);

		// Options get seven buttons and never show field 3, while other products get all eight
		// fields 0 to 7 in their own order, so the button position differs from the field index.
		if (prodRec.isOption()) {
			v.addElement(new DButton(prodRec.getFieldDescription(PRODFIELD_BRAND)));
			v.addElement(new DButton(prodRec.getFieldDescription(PRODFIELD_FAMILY)));
			v.addElement(new DButton(prodRec.getFieldDescription(PRODFIELD_PRODUCTNUMBER)));
			v.addElement(new DButton(prodRec.getFieldDescription(PRODFIELD_DESCRIPTION)));
			v.addElement(new DButton(prodRec.getFieldDescription(PRODFIELD_STATUS)));
			v.addElement(new DButton(prodRec.getFieldDescription(PRODFIELD_MACHINE)));
			v.addElement(new DButton(prodRec.getFieldDescription(PRODFIELD_LOCALE)));
		} else {
			v.addElement(new DButton(prodRec.getFieldDescription(PRODFIELD_PRODUCTNUMBER)));
			v.addElement(new DButton(prodRec.getFieldDescription(PRODFIELD_DESCRIPTION)));
			v.addElement(new DButton(prodRec.getFieldDescription(PRODFIELD_STATUS)));
			v.addElement(new DButton(prodRec.getFieldDescription(PRODFIELD_MACHINE)));
			v.addElement(new DButton(prodRec.getFieldDescription(PRODFIELD_MODEL)));
			v.addElement(new DButton(prodRec.getFieldDescription(PRODFIELD_BRAND)));
			v.addElement(new DButton(prodRec.getFieldDescription(PRODFIELD_FAMILY)));
			v.addElement(new DButton(prodRec.getFieldDescription(PRODFIELD_LOCALE)));
		}

		// Clearing first keeps buttons from a previous record from piling up.
		navList.removeAll();
		navList.add(v);
	}


	/**
	 * Called when the user selects one of the NavButtons in the list.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		// Events are dropped while no edit panel is set.
		if (editPanel != null) {
			editPanel.actionPerformed(evt);
		}
	}


	/**
	 * Sets the current list of NavButtons, corresponding to those required in the
	 * record we're editing.
	 */
	protected void setEdit(ProductRec rec)
	{
		// The record must not be null and initialize must already have run, because refreshFields
		// reads both without checks.
		prodRec = rec;
		refreshFields();
		// The list contents changed after layout, so the panel is laid out again.
		revalidate();
	}


	public ProdEditNavPanel(ProdEditPanel isEditPanel)
	{
		super();

		editPanel = isEditPanel;
	}
}
