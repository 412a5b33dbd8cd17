/*
 * Shows a wizard page with a prompt and a scrolling list of the brand records that TypeList holds.
 * getBrand returns the chosen brand, or null when nothing is selected.
 */
package com.ibm.nzna.projects.qit.admin.keyword;

import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.wizard.WizardStep;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Select a brand for the family
 */
public class FamilyBrandStep extends WizardStep implements AppConst {

	private JList lb_BRANDS = null;
	private JScrollPane scr_BRANDS = null;
	private JLabel st_SELECT = null;

	private NewFamilyWizard wizard = null;

	/**
	 * Layout the items using the width/height to determine sizes
	 */
	public void doLayout() {
		Dimension d = getSize();
		int lm = 5;
		int tm = 5;
		int rh = GUISystem.getRowHeight();

		super.doLayout();

		st_SELECT.setBounds(lm, tm, d.width - 2 * lm, rh);

		tm += rh * 2;
		// The list is inset 10 pixels beyond the margin on both sides and starts two rows down.
		// Because its height subtracts tm twice, with rh = 20 it starts at y 45 and ends 45 pixels
		// above the bottom of the step.
		scr_BRANDS.setBounds(lm + 10, tm, d.width - (lm + 10) * 2, d.height - tm * 2);
	}

	/**
	 * @return	TypeBrandRec - the brand selected
	 */
	public TypeBrandRec getBrand() {
		return (TypeBrandRec)lb_BRANDS.getSelectedValue();
	}

	/**
	 * Constructor to make the GUI controls
	 *
	 * @param	NewFamilyWizard wiz
	 */
	public FamilyBrandStep(NewFamilyWizard wiz) {
		super();

		wizard = wiz;

		st_SELECT = new JLabel(Str.getStr(STR_SELECT_FAMILY_BRAND));

		// The list contents come from TypeList's brand list when the step is constructed. doLayout
		// sizes the list later.
		lb_BRANDS = new JList(TypeList.getInstance().getTypeList(TypeList.TYPE_BRAND));

		scr_BRANDS = new JScrollPane(lb_BRANDS);

		add(st_SELECT);
		add(scr_BRANDS);
	}
}
