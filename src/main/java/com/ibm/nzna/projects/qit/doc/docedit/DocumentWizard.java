/*
 * Runs a modal dialog that walks a user through editing a DocRec one field at a time. The
 * constructor keeps the record and calls createWizard, which fills two parallel arrays: steps
 * holds an introduction page followed by one panel per editable item, and fields holds the field
 * id each panel edits. The wizard panel reports button presses to the *Performed methods, which
 * move stepIndex through both arrays together. Next and Finish call saveData to write the panel on
 * screen into the record before moving on or closing, while Back and Cancel write nothing.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.EntrySystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.StatusRec;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.DocRec;
import com.ibm.nzna.projects.qit.doc.ProdDocRec;
import com.ibm.nzna.projects.qit.gui.CreateWizardWin;
import com.ibm.nzna.projects.qit.gui.GlassItem;
import com.ibm.nzna.projects.qit.gui.popup.PopUpBrandFamilyMachineModel;
import com.ibm.nzna.projects.qit.gui.popup.PopUpEmail;
import com.ibm.nzna.projects.qit.gui.popup.PopUpEntryField;
import com.ibm.nzna.projects.qit.gui.popup.PopUpFileList;
import com.ibm.nzna.projects.qit.gui.popup.PopUpLocale;
import com.ibm.nzna.projects.qit.gui.popup.PopUpMLE;
import com.ibm.nzna.projects.qit.gui.popup.PopUpPanel;
import com.ibm.nzna.projects.qit.gui.popup.PopUpPublication;
import com.ibm.nzna.projects.qit.gui.popup.PopUpSplitTypeList;
import com.ibm.nzna.projects.qit.gui.popup.PopUpStatus;
import com.ibm.nzna.projects.qit.gui.popup.PopUpTypeList;
import com.ibm.nzna.shared.gui.wizard.InfoStep;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardEvent;
import com.ibm.nzna.shared.gui.wizard.WizardListener;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JDialog;

public class DocumentWizard extends JDialog implements WizardListener, DocConst, AppConst {
	//--- top level panels
	private Wizard wizardPanel = null;
	/**
	 * One page per slot, with the introduction in slot 0; slots the build loop leaves unfilled
	 * stay null, and nextPerformed treats a null slot as the end.
	 */
	private WizardStep[] steps = null;
	/**
	 * Current page, used as an index into both steps and fields; it starts at the introduction.
	 */
	private int stepIndex = 0;
	/**
	 * Field id edited by the page at the same index in steps, or -1 for the introduction so that
	 * saveData skips it.
	 */
	private int[] fields = null;

	/**
	 * Record used to preload each page and written by saveData; values written by earlier Next
	 * presses stay in it even if the user cancels later.
	 */
	private DocRec docRec = null;


	/**
	 * Method to create the panels so the user can process the items in the wizard
	 */
	private void createWizard() {
		// Top value of the progress window, set once the build finishes.
		int finalVal = 5;
		CreateWizardWin win = new CreateWizardWin(GUISystem.getParentFrame(this), finalVal);
		Vector editFieldVec = docRec.getEditFieldVec();
		int stepNum = 1;

		WinUtil.centerWindow(win);

		try {
			// If loading the icon throws, the wizard is built without an image and the progress
			// window skips the value 1.
			wizardPanel = new Wizard(ImageSystem.getImageIcon(this, 42));
			win.setValue(1);
		} catch (Exception ex) {
			wizardPanel = new Wizard();
		}
		// Registers this dialog so the wizard's buttons reach the four *Performed methods.
		wizardPanel.addWizardListener(this);

		// Both arrays have two fewer slots than there are edit items, and slot 0 is taken by the
		// introduction.
		steps = new WizardStep[editFieldVec.size() - 2];
		fields = new int[editFieldVec.size() - 2];

		steps[0] = new InfoStep(Str.getStr(1591), Str.getStr(1592));
		fields[0] = -1;

		win.setValue(2);

		// group and header items get no step of their own
		for (int i = 0; i < editFieldVec.size(); i++) { 
			// Skipped items take no slot, so stepNum falls behind i; for example, if items 0 and 1
			// are skipped, item 2 lands in slot 1.
			if (((GlassItem)editFieldVec.elementAt(i)).getId() != 16 && ((GlassItem)editFieldVec.elementAt(i)).getId() != 29 && ((GlassItem)editFieldVec.elementAt(i)).getId() != 23 && ((GlassItem)editFieldVec.elementAt(i)).getId() != 14) {
				steps[stepNum] = createFieldStep((GlassItem)editFieldVec.elementAt(i));
				fields[stepNum] = ((GlassItem)editFieldVec.elementAt(i)).getId();

				stepNum++;
			}
			// Progress goes up by one per item; with three items it reads 2, 3 and 4 before
			// jumping to finalVal.
			win.setValue(2 + i);
		}

		getContentPane().setLayout(new BorderLayout());

		getContentPane().add(wizardPanel);

		win.setValue(finalVal);

		// Shows the introduction first, which matches stepIndex starting at 0.
		wizardPanel.setCurrentStep(steps[0]);

		win.dispose();
	}

	/**
	 * Method to indicate that the cancel button was pressed
	 */
	public void cancelPerformed(WizardEvent event) {
		this.dispose();
	}

	/**
	 * Method to indicate that the finish button was pressed
	 */
	public void finishPerformed(WizardEvent event) {
		// Finish saves the step on screen before closing, as Next does for the steps it leaves.
		saveData();
		this.dispose();
	}

	/**
	 * Method to indicate that the next button was pressed
	 */
	public void nextPerformed(WizardEvent event) {
		// Saves before incrementing, so the data goes to the field of the page being left.
		saveData();

		stepIndex++;

		// An empty slot ends the wizard, and it holds whatever the earlier pages already saved.
		if (steps[stepIndex] == null) {
			this.dispose();
		} else {
			wizardPanel.setCurrentStep(steps[stepIndex]);
			adjustButtons();
		}
	}

	/**
	 * Method to indicate that the back button was pressed
	 */
	public void backPerformed(WizardEvent event) {
		// Back does not save the page it leaves, so edits made on that page are not written by
		// this move.
		stepIndex--;
		wizardPanel.setCurrentStep(steps[stepIndex]);
		adjustButtons();
	}

	/**
	 * Method to set which buttons are shown depending on the step
	 */
	private void adjustButtons() {
		// There are three button sets: one for the introduction, one for the last slot, and one
		// for every page between them.
		if (stepIndex == 0) {
			wizardPanel.showButtons(true, false, true, false);
		} else if (stepIndex == steps.length - 1) {
			wizardPanel.showButtons(false, true, false, true);
		} else {
			wizardPanel.showButtons(true, true, true, false);
		}
	}

	/**
	 * Method to create the step panel depending on the field
	 */
	private WizardStep createFieldStep(GlassItem item) {
		WizardStep step = null;
		String s = null;

		// Each case builds the panel for one field id, sets its length limit or mask, and preloads
		// the record's current value. Ids with no case return null, which leaves a null slot.
		switch (item.getId()) {
			case 2:
				step = new PopUpEntryField(null);
				((PopUpEntryField)step).setMaximumLength(200);
				((PopUpEntryField)step).refreshData((String)docRec.getFieldData(2));
				break;
			case 7:
				step = new PopUpEntryField(null);
				((PopUpEntryField)step).setMaximumLength(99);
				((PopUpEntryField)step).refreshData((String)docRec.getFieldData(7));
				break;
			case 13:
				step = new PopUpPublication(null);
				((PopUpPublication)step).refreshData(docRec.getFieldData(13));
				break;
			case 15:
				step = new PopUpTypeList(null);
				((PopUpTypeList)step).refreshData(new Integer(5));
				((PopUpTypeList)step).setSelection(docRec.getFieldData(15));
				break;
			case 17:
				// The split list gets two elements in order: the full type list first and the
				// record's current value second.
				Vector typeVec = new Vector(2);
				typeVec.addElement(TypeList.getInstance().getTypeList(10));
				typeVec.addElement(docRec.getFieldData(17));
				step = new PopUpSplitTypeList(null);
				((PopUpSplitTypeList)step).refreshData(typeVec);
				break;
			case 22:
				step = new PopUpBrandFamilyMachineModel(null);
				((PopUpBrandFamilyMachineModel)step).refreshData((ProdDocRec)docRec.getFieldData(22));
				break;
			case 24:
				step = new PopUpLocale(null);
				((PopUpLocale)step).refreshData(docRec.getFieldData(24));
				break;
			case 25:
				step = new PopUpStatus(null);
				((PopUpStatus)step).setTypeStatus(1);
				// The status panel is fed a StatusRec built from the document's current status
				// rather than from the field data.
				StatusRec statusRec = new StatusRec(docRec.getCurrentDocStatusRec());
				((PopUpStatus)step).refreshData(statusRec);
				break;
			case 26:
				step = new PopUpMLE(null);
				((PopUpMLE)step).setMaximumLength(1000);
				// This value is converted with toString, so a null value is skipped and the panel
				// is left unfilled.
				if (docRec.getFieldData(26) != null) {
					((PopUpMLE)step).refreshData(docRec.getFieldData(26).toString());
				}
				break;
			case 27:
				step = new PopUpEntryField(null);
				((PopUpEntryField)step).setMaximumLength(254);
				if (docRec.getFieldData(27) != null) {
					((PopUpEntryField)step).refreshData(docRec.getFieldData(27).toString());
				}
				break;
			case 28:
				// A date field uses the application's date mask instead of a length limit.
				step = new PopUpEntryField(null);
				s = EntrySystem.getStringDateMask();
				((PopUpEntryField)step).setMask(s);
				if (docRec.getFieldData(28) != null) {
					((PopUpEntryField)step).refreshData(docRec.getFieldData(28).toString());
				}
				break;
			case 31:
				step = new PopUpTypeList(null);
				((PopUpTypeList)step).refreshData(new Integer(11));
				((PopUpTypeList)step).setSelection(docRec.getFieldData(31));
				break;
			case 32:
				step = new PopUpMLE(null);
				((PopUpMLE)step).refreshData((String)docRec.getFieldData(32));
				break;
			case 33:
				step = new PopUpEntryField(null);
				((PopUpEntryField)step).setMaximumLength(50);
				if (docRec.getFieldData(33) != null) {
					((PopUpEntryField)step).refreshData(docRec.getFieldData(33).toString());
				}
				break;
			case 34:
				step = new PopUpEntryField(null);
				((PopUpEntryField)step).setMaximumLength(50);
				if (docRec.getFieldData(34) != null) {
					((PopUpEntryField)step).refreshData(docRec.getFieldData(34).toString());
				}
				break;
			case 41:
				step = new PopUpFileList(null);
				((PopUpFileList)step).refreshData(docRec.getFieldData(41));
				break;
			case 55:
				// Only a new record gets an editable field here. An existing record gets a
				// read-only info page, which saveData skips, so this value cannot be changed
				// through the wizard.
				if (docRec.getNewRecord()) {
					s = null;
					s = (String)docRec.getFieldData(55);
					step = new PopUpEntryField(null);
					((PopUpEntryField)step).setMask("VVVV-VVVVVV");
					((PopUpEntryField)step).refreshData((String)docRec.getFieldData(55));
				} else {
					s = "<html><body><font size=2>" + Str.getStr(878) + "</font></body></html>";
					step = new InfoStep(s, Str.getStr(7));
				}
				break;
			case 57:
				step = new PopUpEmail(null);
				((PopUpEmail)step).refreshData(docRec.getFieldData(57));
				break;
			case 68:
				step = new PopUpMLE(null);
				((PopUpMLE)step).setMaximumLength(1024);
				((PopUpMLE)step).refreshData(docRec.getFieldData(68));
				break;
		}
		// The title comes from the record's description of the field, not from the edit item.
		if (step != null) {
			step.setTitle(docRec.getFieldDescription(item.getId()));
		}
		return(step);
	}

	/**
	 * Method to save the data to the record
	 */
	public void saveData() {
		int field = fields[stepIndex];
		// The -1 at the introduction stops a save there.
		if (field >= 0) {
			// Info pages have nothing to save. Every other page is cast to PopUpPanel, and its
			// saveData result replaces the field's value.
			if (!(steps[stepIndex] instanceof InfoStep)) {
				docRec.setFieldData(field, ((PopUpPanel)steps[stepIndex]).saveData());
			}
		}
	}

	public DocumentWizard(Frame parent, DocRec rec) {
		// The true argument makes the dialog modal, and the title joins two strings with a space.
		super(parent, Str.getStr(204) + " " + Str.getStr(689), true);

		docRec = rec;

		createWizard();

		setSize(495, 375);
		WinUtil.centerWindow(this);
		// Because the dialog is modal, this call blocks until one of the *Performed methods
		// disposes the dialog.
		setVisible(true);
	}
}
