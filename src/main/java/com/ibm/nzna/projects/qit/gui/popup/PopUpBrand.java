/*
 * Runs a cascading picker: choosing a brand fills the family list, a family fills the machine (or
 * sub-category) list, and a machine fills the project list. Each combo box below brand starts
 * disabled and is enabled once the box above it holds a record. Selections are copied into the
 * shared userObject as events arrive, and saveData reads all four boxes again before returning
 * that object. Every list starts with a prompt string, which is how an unchosen box is recognised.
 * The New link writes a draft machine or sub-category under the selected family and selects it.
 */
package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.manager.masschange.ProductBrandFPMObject;
import com.ibm.nzna.shared.gui.HotLinkLabel;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/***************************************************************
* Used for choosing Brand, Family, Machine, Project, or Sub Model<p>
************************************************************** */
public class PopUpBrand extends PopUpPanel
	implements AppConst, ActionListener, ProductConst, DataLengths {

	private JLabel 	st_BRANDS 		= new JLabel(Str.getStr(STR_BRAND) + "*");
	private JLabel 	st_FAMILY 		= new JLabel(Str.getStr(STR_FAMILY) + "*");
	private JLabel 	st_PROJECT 		= new JLabel(Str.getStr(STR_PROJECT) + "*");
	/**
	 * actionPerformed rewrites this label to the sub-category text when the option brand is
	 * chosen, and keeps the trailing asterisk.
	 */
	private JLabel 	st_MACHINE 		= new JLabel(Str.getStr(STR_MACHINE) + "*");
	
	private HotLinkLabel	pb_NEW_MACHINE	= new HotLinkLabel(Str.getStr(STR_NEW));
	private JComboBox	cb_BRAND  		= new JComboBox();
	private JComboBox	cb_FAMILY  		= new JComboBox();
	private JComboBox	cb_PROJECT  	= new JComboBox();
	private JComboBox	cb_MACHINE  	= new JComboBox();

	// the object which retains all user entered data.
	private ProductBrandFPMObject	userObject = new ProductBrandFPMObject();

	/**
	 * Read once at construction; doLayout uses it for every row height and vertical step.
	 */
	private int rowHeight = GUISystem.getRowHeight();

/******************************************************************************
 * Creates a brand pop-up instance panel.
 *
 * @param	popUpDlg	The parent pop-up dialog.
 *********************************************************************************/
	public PopUpBrand(PopUpDlg popUpDlg) {
		super(popUpDlg);

		setLayout(null);

		cb_BRAND.setModel(new DefaultComboBoxModel());
		cb_FAMILY.setModel(new DefaultComboBoxModel());
		cb_MACHINE.setModel(new DefaultComboBoxModel());
		cb_PROJECT.setModel(new DefaultComboBoxModel());

		// All four boxes and the New link share this listener, and actionPerformed tells them
		// apart by event source.
		cb_BRAND.addActionListener(this);
		cb_MACHINE.addActionListener(this);
		cb_FAMILY.addActionListener(this);
		cb_PROJECT.addActionListener(this);
		
		pb_NEW_MACHINE.addActionListener(this);

		// Only the brand list is loaded here; the lower lists are filled from actionPerformed as
		// each parent is chosen.
		WinUtil.setJComboBoxData(cb_BRAND, createDisplayVec(Brands.getBrands())); 

		// No shown code disables these boxes again, so once enabled they stay enabled even if the
		// parent goes back to the prompt.
		cb_FAMILY.setEnabled(false);
		cb_PROJECT.setEnabled(false);
		cb_MACHINE.setEnabled(false);

		add(st_BRANDS);
		add(st_FAMILY);
		add(cb_BRAND);
		add(cb_FAMILY);
		add(st_MACHINE);
		add(cb_MACHINE);
		add(pb_NEW_MACHINE);
		add(st_PROJECT);
		add(cb_PROJECT);
	}

/******************************************************************************
 * Arranges the components on the window.
 *
 *********************************************************************************/
	public void doLayout() {
		int y = 0;
		Dimension size 	= getSize();

		super.doLayout();

		// With rowHeight 18, the rows fall at y = 0 (brand label), 20, 45, 63, 83, 101 (machine
		// box and link), 121 and 139 (project box).
		st_BRANDS.setBounds(0, 0, size.width, rowHeight);
		y += rowHeight + 2;
		cb_BRAND.setBounds(0, y, 170, rowHeight);
		
		y += rowHeight + 7;
		st_FAMILY.setBounds(0, y, size.width, rowHeight);
		y += rowHeight;
		cb_FAMILY.setBounds(0, y, 170, rowHeight);
		
		y += rowHeight + 2;
		st_MACHINE.setBounds(0, y, size.width, rowHeight);
		y += rowHeight;
		cb_MACHINE.setBounds(0, y, 170,rowHeight);
		// The combo boxes are a fixed 170 wide, so the link at x 185 sits 15 pixels to the right
		// of the machine box.
		pb_NEW_MACHINE.setBounds(185, y, 40, rowHeight);
		y += rowHeight + 2;
		st_PROJECT.setBounds(0, y, size.width, rowHeight);
		y += rowHeight;
		cb_PROJECT.setBounds(0, y, 170,rowHeight);
	}

/******************************************************************************
 * Sets the description on the pop up window.<p>
 *
 * @param	descript	The description.
 *********************************************************************************/
	public void setDescript(String descript) {
	}

/******************************************************************************
 * Returns the data from this pop up panel.<p>
 *
 * @return	The ProductBrandFPMObject with the selected records, or null.
 *********************************************************************************/
	public Object saveData() {
		try {
			
			// When the shared object reports isNull, the user is asked to select an item and the
			// method falls through to return null.
			if (!userObject.isNull()) {
					// Brand, family and machine must be records. If one still shows the
					// leading prompt string, the user is told and null is returned.
					if (!comboBoxHasValidData(cb_BRAND) || !comboBoxHasValidData(cb_FAMILY) || !comboBoxHasValidData(cb_MACHINE)) {
						GUISystem.printBox("Info", "Please select Valid Brand/Family/Machine/Project");
						return null;
					}
					// The records are read again from the boxes, so the returned object matches
					// what is shown even if earlier events stored other values.
					userObject.setBrandRec((TypeCategoryRec)cb_BRAND.getSelectedItem());
					userObject.setFamilyRec((TypeCategoryRec)cb_FAMILY.getSelectedItem());
					userObject.setMachineRec((TypeCategoryRec)cb_MACHINE.getSelectedItem());
					
					// a project must be selected
					if (comboBoxHasValidData(cb_PROJECT)) {
						userObject.setProjectRec((TypeCategoryRec)cb_PROJECT.getSelectedItem());
					} else {
						GUISystem.printBox("Info", "Please select Valid Brand/Family/Machine/Project");
						return null;
					}
					            
					// The same userObject instance is returned on every successful save, not a new
					// copy.
					return userObject;
			} else {
				GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_SELECT_ITEM));
			}
		} catch (Exception e)	{
			// Any exception is logged and the method returns null.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
		
		return null;
	}

/******************************************************************************
 * Called to refresh the data in this pop-up panel.  Takes the object and displays
 * all the relevant data to the pop up window, allowing the user to change the
 * data.<p>
 *
 * @param	dataObj		The data to update.
 *********************************************************************************/
	public void refreshData(Object dataObj) {

		// dataObj is not used; setData has no body, so a refresh leaves the current selections and
		// lists as they are.
		setData();
	}
	
	public void setData() {
	}
	
/******************************************************************************
 * Called every time an event occurs on the component.
 *
 *********************************************************************************/
	public void actionPerformed(ActionEvent e) {
	
		if ( e.getSource() == cb_BRAND ) {
			if (comboBoxHasValidData(cb_BRAND)) {
				cb_FAMILY.setEnabled(true);
				// Choosing a brand refills only the family list; the machine and project lists
				// keep their items until a family or machine is chosen.
				userObject.setBrandRec((TypeCategoryRec)cb_BRAND.getSelectedItem());
				WinUtil.setJComboBoxData(cb_FAMILY, createDisplayVec(Brands.getFamilies((TypeCategoryRec)cb_BRAND.getSelectedItem())));
				// Whether the brand is the option brand decides both the label here and the
				// category level used when the family list fills the next box.
				if (isOption()) {
					st_MACHINE.setText(Str.getStr(STR_SUB_CATEGORY) + "*");
				} else {
					st_MACHINE.setText(Str.getStr(STR_MACHINE) + "*");
				}
			}
		}
		
		if (e.getSource() == cb_FAMILY) {
			if (comboBoxHasValidData(cb_FAMILY)) {
				cb_MACHINE.setEnabled(true);
				if (isOption()) {
					TypeCategoryRec ca = (TypeCategoryRec)cb_FAMILY.getSelectedItem();
					userObject.setFamilyRec(ca);
					// The family's index is the parent key; option brands load the "subcategory"
					// level and all other brands load the "machine" level.
					WinUtil.setJComboBoxData(cb_MACHINE, createDisplayVec(TypeCategory.readDraftCategoriesFromDatabase(ca.getInd(), "subcategory")));
				} else {
					TypeCategoryRec ca = (TypeCategoryRec)cb_FAMILY.getSelectedItem();
					userObject.setFamilyRec(ca);
					WinUtil.setJComboBoxData(cb_MACHINE, createDisplayVec(TypeCategory.readDraftCategoriesFromDatabase(ca.getInd(), "machine")));
				}
			}
		}

		if ( e.getSource()  == cb_MACHINE ) {
			if (comboBoxHasValidData(cb_MACHINE)) {
				cb_PROJECT.setEnabled(true);
				TypeCategoryRec ca = (TypeCategoryRec)cb_MACHINE.getSelectedItem();
				userObject.setMachineRec(ca);
				// Projects are looked up under the stored family's index, not the machine's, using
				// the distinct-projects query.
				WinUtil.setJComboBoxData(cb_PROJECT, createDisplayVec(TypeCategory.readDistinctDraftProjectsFromDatabase(userObject.getFamilyRec().getInd(), "project")));
			}
		}
		
		if ( e.getSource() == cb_PROJECT ) {
			if (comboBoxHasValidData(cb_PROJECT)) {
				TypeCategoryRec ca = (TypeCategoryRec)cb_PROJECT.getSelectedItem();
				userObject.setProjectRec(ca);
			}
		} else if (e.getSource() == pb_NEW_MACHINE) {
			// A null selection or the prompt String means no family is chosen, so no new entry can
			// be made.
			if ( (cb_FAMILY.getSelectedItem() != null) && !(cb_FAMILY.getSelectedItem() instanceof String) ) {
				TypeCategoryRec fam = (TypeCategoryRec)cb_FAMILY.getSelectedItem();
				String smachine = null;
				// The mask caps the typed name at 25 characters for a sub-category or 4 for a
				// machine.
				int fieldLength = isOption() ? 25 : 4;
				String descript = isOption() ? Str.getStr(STR_SUB_CATEGORY) : Str.getStr(STR_MACHINE);
				String level = isOption() ? "subcategory" : "machine";
				smachine = new SingleEntryDlg(GUISystem.getParentDefWin(this), Str.getStr(STR_NEW),
					descript, "", new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, fieldLength)).getResult();
				
				// A null result from the entry dialog is ignored without a message; only a blank
				// or all-space name is reported.
				if ( (smachine != null) && (smachine.trim().length() > 0) ) {
					// check it's unique
					if (!duplicateMachine(smachine, fam)) {
						// The new draft category is parented to the family's index at the level
						// chosen above and records the current user's id.
						TypeCategoryRec newMachine = TypeCategory.createDraftTypeCategory(
							fam.getInd(), smachine, level, "", "", 0, "N", UserSystem.getUserId());
						newMachine.writeToDatabase();
						cb_MACHINE.addItem(newMachine); // add to combo box
						// Selecting the new item fires an action event, so the machine branch
						// above stores it in userObject and loads the project list.
						cb_MACHINE.setSelectedItem(newMachine); // select entry
					} else {
						// Duplicate name entered.
						GUISystem.printBox("Info", "That machine already exists under the family " +
										   fam.toString());
					}
				} else if ((smachine != null) && (smachine.trim().length() == 0) ) {
					// A blank name was entered.
					GUISystem.printBox("Info", "The machine/subcategory you entered should not be blank");
				}
			} else {
    			// A Family must be selected.
				GUISystem.printBox(STR_INFO, STR_PLEASE_SELECT_FAMILY);
			}
		}
	}
	
	public void setReadOnly(boolean value) {
	}
	
	public void setDefaults() {
		
	}
	
	/**
	 * The given vector itself is changed: a prompt is inserted at index 0, so [A, B] becomes
	 * [prompt, A, B], and null becomes a one-element list holding only the prompt.
	 */
	private Vector createDisplayVec(Vector data) {
		if (data == null)
			data = new Vector(1);
			
		data.insertElementAt(Str.getStr(STR_SELECT_ITEM), 0);
		
		return data;
		
	}
	
	private boolean comboBoxHasValidData(JComboBox comboBox) {
		// Real entries are TypeCategoryRec objects, so any String selected is the prompt inserted
		// by createDisplayVec.
		if (comboBox.getSelectedItem() == null || comboBox.getSelectedItem() instanceof String)
			return false;
		return true;
	}
	
	
	private boolean duplicateProject(String p, TypeCategoryRec mac) {
		if (TypeCategory.getCategoryFromDescription(p, "project", mac.getInd()) == null) {
			return false;
		} else {
			return true;
		}
	}
	
	private boolean duplicateMachine(String p, TypeCategoryRec mac) {
		// A name counts as a duplicate if it exists under the family index at either the machine
		// or the subcategory level, whichever kind of brand is selected.
		if (TypeCategory.getCategoryFromDescription(p, "machine", mac.getInd()) == null
			&& TypeCategory.getCategoryFromDescription(p, "subcategory", mac.getInd()) == null) {
			return false;
		} else {
			return true;
		}
	}
	
	private boolean isOption() {
		// Returns true only when a brand record is selected and its description equals the option
		// brand's; the prompt or null gives false.
		if (comboBoxHasValidData(cb_BRAND)) {
			if (((TypeCategoryRec)cb_BRAND.getSelectedItem()).getDescript().equals(
				Brands.getOptionBrand().getDescript())) {
					return true;
				}
		} else {
			return false;
		}
		return false;
	}
	
}
