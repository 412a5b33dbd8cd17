/*
 * Wizard step that lets the user pick a default brand and a default family, stored as integer
 * indexes under PROPERTY_DEFAULT_BRAND and PROPERTY_DEFAULT_GROUP. On construction the brand list
 * is filled from Brands, and listRefreshed reselects the stored values. Choosing a brand reloads
 * the family list through valueChanged. Each None checkbox disables its list. saveInfo writes -1
 * for a checked box or an empty selection, and otherwise the selected record's index.
 */
package com.ibm.nzna.projects.qit.app.userProp;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeFamilyRec;
import com.ibm.nzna.projects.common.quest.type.TypeListListener;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/***********************************
 * Class Description: Select your default brand and type family.
 ***********************************/
public class BrandFamilyPage extends WizardStep implements AppConst, ActionListener, ListSelectionListener, TypeListListener {
	private JLabel		st_HELP				= null;
	private JLabel		st_BRAND			= null;
	private JLabel		st_FAMILY			= null;
	private JList		lb_BRAND			= null;
	private JList		lb_FAMILY			= null;
	private JScrollPane	scr_BRAND			= null;
	private JScrollPane	scr_FAMILY			= null;
	/**
	 * Each None checkbox stands for the stored value -1; checking it disables the matching list
	 * through enableLists.
	 */
	private JCheckBox	ck_NO_BRAND			= null;
	private JCheckBox	ck_NO_FAMILY		= null;

	/*****************************************
	 * Constructor.
	 *****************************************/
	public BrandFamilyPage() {
		super();

		initialize();
	}

	private void initialize() {
		st_HELP				= new JLabel(Str.getStr(STR_DEFAULT_BRAND_FAMILY_HELP));
		st_BRAND			= new JLabel(Str.getStr(STR_BRAND));
		st_FAMILY			= new JLabel(Str.getStr(STR_FAMILY));
		lb_BRAND			= new JList();
		lb_FAMILY			= new JList();
		scr_BRAND			= new JScrollPane(lb_BRAND);
		scr_FAMILY			= new JScrollPane(lb_FAMILY);
		ck_NO_BRAND			= new JCheckBox(Str.getStr(STR_NONE));
		ck_NO_FAMILY		= new JCheckBox(Str.getStr(STR_NONE));

		// Only the brand list gets a selection listener, so families load only from brand changes.
		// The listener is added before refreshData runs, so the reselection in listRefreshed also
		// triggers valueChanged.
		lb_BRAND.addListSelectionListener(this);
		ck_NO_BRAND.addActionListener(this);
		ck_NO_FAMILY.addActionListener(this);

		st_HELP.setVerticalAlignment(JLabel.TOP);

		// With a null layout, components keep the bounds set in doLayout and nothing else
		// positions them.
		setLayout(null);

		add(st_HELP);
		add(st_BRAND);
		add(st_FAMILY);
		add(scr_BRAND);
		add(scr_FAMILY);
		add(ck_NO_BRAND);
		add(ck_NO_FAMILY);

		refreshData();
	}

	private void refreshData() {
		// Fills the brand list, then reselects stored values through listRefreshed. Its argument
		// is not read, so 0 only serves to trigger it.
		lb_BRAND.setListData(Brands.getBrands());

		// select the stored brand and family
		listRefreshed(0);
	}

	/**
	 * Places everything by absolute pixels: a 100-pixel help area, a label row, two 150-pixel
	 * columns 200 apart, and a None row at the bottom. With height 400 and rowHeight 20 the lists
	 * start at y 125 and get height 400 - 125 - 20 - 5 = 250, ending at 375 where the checkboxes
	 * begin.
	 */
	public void doLayout() {
		int y = 5;
		int x = 25;
		Dimension size	= getSize();
		int rowHeight	= GUISystem.getRowHeight();

		super.doLayout();

		st_HELP.setBounds(x, y, size.width - x, 100);
		y += 100;

		st_BRAND.setBounds(x, y, 150, rowHeight);
		st_FAMILY.setBounds(x + 200, y, 150, rowHeight);
		y += rowHeight;

		scr_BRAND.setBounds(x, y, 150, size.height - y - rowHeight - 5);
		scr_FAMILY.setBounds(x + 200, y, 150, size.height - y - rowHeight - 5);

		ck_NO_BRAND.setBounds(x, size.height - rowHeight - 5, 150, rowHeight);
		ck_NO_FAMILY.setBounds(x + 200, size.height - rowHeight - 5, 150, rowHeight);
	}

	/**
	 * Method Description: Called when a selection happens in the list. This will load
	 * 						the families
	 */
	public void valueChanged(ListSelectionEvent e) {
		// A cleared selection (null) leaves the current family list in place. Otherwise
		// setListData replaces the list and drops any family selection.
		TypeCategoryRec brandRec = (TypeCategoryRec) lb_BRAND.getSelectedValue();
		if (brandRec != null) {
			// child list has changed...remove all the elements to prepare for new elements
			lb_FAMILY.removeAll();

			// reload children
			lb_FAMILY.setListData(Brands.getFamilies(brandRec.getInd()));
		}
	}

	/**
	 * Method Description: Called after a refreshList request completes
	 */
	public void listRefreshed(int typeList) {
		try {
			// reselect the old Element
			int brandInd			= PropertySystem.getInt(PropertySystem.PROPERTY_DEFAULT_BRAND);
			int groupInd			= PropertySystem.getInt(PropertySystem.PROPERTY_DEFAULT_GROUP);
			TypeCategoryRec brandRec		= Brands.getBrand(brandInd);
			TypeFamilyRec	familyRec	= Brands.getFamily(groupInd);

			// When no brand record is found, the family list is left as it is and no family is
			// selected.
			if (brandRec != null) {
				lb_BRAND.setSelectedValue(brandRec, true);

				// load children
				lb_FAMILY.removeAll();
				lb_FAMILY.setListData(Brands.getFamilies(brandRec));

				if (familyRec != null) {
					lb_FAMILY.setSelectedValue(familyRec, true);
				}
			}

			// -1 means no brand / no family
			ck_NO_BRAND.setSelected(brandInd == -1);
			// enableLists must run after both checkboxes are set so each list's enabled state
			// matches its box.
			ck_NO_FAMILY.setSelected(groupInd == -1);

			enableLists();

		} catch (Exception e) {
			// Any failure while reading or selecting is logged, leaving the lists as far as they
			// got.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
	}

	private void enableLists() {
		lb_BRAND.setEnabled(!ck_NO_BRAND.isSelected());
		lb_FAMILY.setEnabled(!ck_NO_FAMILY.isSelected());
	}

	/***************************************
	 * Handle clicks on the "none" checkboxes
	 ***************************************/
	public void actionPerformed(ActionEvent e) {
		enableLists();
	}

	public boolean saveInfo() {
		boolean	rc	= true;
		TypeCategoryRec		brandRec;
		TypeCategoryRec		familyRec;

		try {
			brandRec	= (TypeCategoryRec) lb_BRAND.getSelectedValue();
			familyRec	= (TypeCategoryRec) lb_FAMILY.getSelectedValue();

			// For each list, -1 is stored when its None box is checked or nothing is selected. For
			// example, an unchecked brand box with a brand of index 7 selected stores 7.
			if (!ck_NO_BRAND.isSelected()) {
				if (brandRec == null) {
					PropertySystem.putInt(PropertySystem.PROPERTY_DEFAULT_BRAND, -1);
				} else {
					PropertySystem.putInt(PropertySystem.PROPERTY_DEFAULT_BRAND, brandRec.getInd());
				}
			} else {
				PropertySystem.putInt(PropertySystem.PROPERTY_DEFAULT_BRAND, -1);
			}

			if (!ck_NO_FAMILY.isSelected()) {
				if (familyRec == null) {
					PropertySystem.putInt(PropertySystem.PROPERTY_DEFAULT_GROUP, -1);
				} else {
					PropertySystem.putInt(PropertySystem.PROPERTY_DEFAULT_GROUP, familyRec.getInd());
				}
			} else {
				PropertySystem.putInt(PropertySystem.PROPERTY_DEFAULT_GROUP, -1);
			}

		} catch (Exception e) {
			// Errors are only logged; rc is never set false, so this method always returns true.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}

		return rc;
	}

	public String getTitle() {
		return Str.getStr(STR_DEFAULT_BRAND_FAMILY_HELP_TITLE);
	}
}
