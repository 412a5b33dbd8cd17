/*
 * Runs a modal wizard that walks the user through a mass change on a list of products: an intro
 * page, a field picker, a comment page, one or two data-entry pages built for the chosen field,
 * and a closing page. The Wizard panel reports button presses back through the WizardListener
 * methods, which move between step objects held in fields and then refresh the button set. On
 * Finish, the selected field's label picks one changer class, which receives the product list, the
 * data page's saved value, the chosen action type and the comment text. Labels come from Str and
 * are reset when the language property changes.
 */
package com.ibm.nzna.projects.qit.product.manager.masschange;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.popup.PopUpBrand;
import com.ibm.nzna.projects.qit.gui.popup.PopUpDates;
import com.ibm.nzna.projects.qit.gui.popup.PopUpDescReplace;
import com.ibm.nzna.projects.qit.gui.popup.PopUpEntryField;
import com.ibm.nzna.projects.qit.gui.popup.PopUpList;
import com.ibm.nzna.projects.qit.gui.popup.PopUpLocation;
import com.ibm.nzna.projects.qit.gui.popup.PopUpPanel;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.wizard.InfoStep;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardEvent;
import com.ibm.nzna.shared.gui.wizard.WizardListener;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;
import java.util.Vector;

import javax.swing.JDialog;

public class FieldChangerWizard extends JDialog
			implements AppConst, WizardListener, PropertyListener, ProductConst, DataLengths
{

	private Wizard wizardPanel = null;
	/**
	 * Value handed back by getResult; Cancel sets it to false.
	 */
	private boolean rc = false;

	private InfoStep infoStep = null;
	private InfoStep finishStep = null;

	/**
	 * Created once and reused for every pass through the wizard, so the chosen field and action
	 * survive moving Back and Next.
	 */
	private SelectFieldStep selectFieldStep = new SelectFieldStep();
	/**
	 * Also reused across passes, so the typed comment is kept when the user goes back and forward.
	 */
	private CommentStep commentStep = new CommentStep();
	/**
	 * Data-entry page for the chosen field; dataStepField records which field label it was built
	 * for, so nextPerformed can reuse it while the choice is unchanged.
	 */
	private PopUpPanel dataStep = null;
	private String dataStepField = null;

	/**
	 * Second data page, used only in the brand-family path after the category page.
	 */
	private PopUpPanel dataStep1 = null;

	/**
	 * Products to change; the changers read each element as an Integer product index.
	 */
	private Vector prodList = null;

	private TypeBrandRec currentBrandRec = null;
	/**
	 * Category record saved from the first brand-family page when Next is pressed on it.
	 */
	private TypeCategoryRec currentCategoryRec = null;


	public FieldChangerWizard(Frame parent, Vector prodList)
	{
		// Modal dialog (third argument true), so setVisible(true) in getResult blocks until the
		// dialog is hidden or disposed; the empty title is replaced in setText.
		super(parent, "", true);

		this.prodList = prodList;

		// The banner image is looked up under the skins folder of the skin named in the
		// properties, joined with the platform file separator and ending in setup_wizard.gif.
		wizardPanel = new Wizard(ImageSystem.getImageIcon(this,
			"skins" + File.separator + PropertySystem.getString(PropertySystem.PROPERTY_SKINNAME) +
			File.separator + "setup_wizard.gif"));
		infoStep = new InfoStep("");
		finishStep = new InfoStep("");

		// Must come after infoStep and finishStep are created, because setText sets their
		// messages.
		setText();
		wizardPanel.addWizardListener(this);
		// Registers for language changes so propertyChanged can relabel the buttons and pages.
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(wizardPanel);

		GUISystem.setPropertiesOnPanel(getContentPane());

		setSize(510, 375);
		// The dialog is centered on the main window, not on the parent frame passed in.
		WinUtil.centerChildInParent(this, MainWindow.getInstance());
	}

	public boolean getResult()
	{
		// Always restarts at the intro page, then blocks in the modal setVisible until Cancel
		// hides or Finish disposes the dialog, and only then returns rc.
		wizardPanel.setCurrentStep(infoStep);
		setVisible(true);

		return rc;
	}

	/*************************************************************************************
	 * This is called when the Cancel button is selected on the wizard panel
	 */
	public void cancelPerformed(WizardEvent e)
	{
		rc = false;
		// Hiding the modal dialog releases the blocked getResult call.
		setVisible(false);
	}

	/*************************************************************************************
	 * This is called when the Finish button is selected on the wizard panel
	 */
	public void finishPerformed(WizardEvent e)
	{
		boolean isSuccess = false;

		// Each branch compares the chosen field with the current localized label, so matching
		// follows whatever language Str is set to; dataStep.saveData() supplies the value entered
		// on the data page.
		if(selectFieldStep.getSelectedField().equals(Str.getStr(STR_BASE_MODEL)))
		{
			isSuccess = new ProductBaseModelFieldChanger().beginProcess(
				this, prodList, dataStep.saveData(), selectFieldStep.getActionType(), commentStep.getComments());
		}
		else if(selectFieldStep.getSelectedField().equals(Str.getStr(STR_CUSTOMER)))
		{
			isSuccess = new ProductCustomerFieldChanger().beginProcess(
				this, prodList, dataStep.saveData(), selectFieldStep.getActionType(), commentStep.getComments());
		}
		else if(selectFieldStep.getSelectedField().equals(Str.getStr(STR_OFFERING)))
		{
			isSuccess = new ProductOfferingFieldChanger().beginProcess(
				this, prodList, dataStep.saveData(), selectFieldStep.getActionType(), commentStep.getComments());
		}
		else if(selectFieldStep.getSelectedField().equals(Str.getStr(STR_WARRANTY)))
		{
			isSuccess = new ProductWarrantyFieldChanger().beginProcess(
				this, prodList, dataStep.saveData(), selectFieldStep.getActionType(), commentStep.getComments());
		}
		else if(selectFieldStep.getSelectedField().equals(Str.getStr(STR_SOURCE)))
		{
			isSuccess = new ProductSourceFieldChanger().beginProcess(
				this, prodList, dataStep.saveData(), selectFieldStep.getActionType(), commentStep.getComments());
		}
		else if(selectFieldStep.getSelectedField().equals(Str.getStr(STR_END_OF_LIFE)))
		{
			isSuccess = new ProductEOLFieldChanger().beginProcess(
				this, prodList, dataStep.saveData(), selectFieldStep.getActionType(), commentStep.getComments());
		}
		else if(selectFieldStep.getSelectedField().equals(Str.getStr(STR_DESC)))
		{
			isSuccess = new ProductDescFieldChanger().beginProcess(
				this, prodList, dataStep.saveData(), selectFieldStep.getActionType(), commentStep.getComments());
		}
		else if(selectFieldStep.getSelectedField().equals(Str.getStr(STR_DATE_FIELDS)))
		{
			// For date fields, location and brand family the changer's return value is not read,
			// and the wizard treats the change as successful whatever the changer does.
			new ProductDateFieldsChanger().beginProcess(
				this, prodList, dataStep.saveData(), selectFieldStep.getActionType(), commentStep.getComments());

			isSuccess = true;
		}
		else if(selectFieldStep.getSelectedField().equals(Str.getStr(STR_LOCATION)))
		{
			new ProductLocaleFieldChanger().beginProcess(
				this, prodList, dataStep.saveData(), selectFieldStep.getActionType(), commentStep.getComments());

			isSuccess = true;
		}
		else if(selectFieldStep.getSelectedField().equals(Str.getStr(STR_BFPMS)))
		{
			new ProductBrandFamilyFieldChanger().beginProcess(
				this, prodList, dataStep.saveData(), selectFieldStep.getActionType(), commentStep.getComments());

			isSuccess = true;
		}

		// The dialog is disposed only on success, which also ends the modal wait in getResult;
		// otherwise it stays open so the user can go back or cancel.
		if(isSuccess)
		{
			dispose();
		}
	}//end of finish pressed

	/*************************************************************************************
	 * This is called when the next button is selected on the wizard panel
	 */
	public void nextPerformed(WizardEvent e)
	{
		// Next follows the page order intro → field picker → comment → data page(s) → finish page,
		// with an extra second data page for brand family.
		WizardStep step = wizardPanel.getCurrentStep();
		PopUpPanel familyDatastep = null;

		if (step == infoStep)
		{
			//move to the action list page
			wizardPanel.setCurrentStep(selectFieldStep);
		}
		else if (step == selectFieldStep)
		{
			// The wizard stays on the field page until a field is chosen.
			if(selectFieldStep.getSelectedField() != null)
			{
				wizardPanel.setCurrentStep(commentStep);
			}
		}
		else if (step == commentStep)
		{
			// Brand family always gets a freshly built first page, so earlier input on it is
			// dropped.
			if(selectFieldStep.getSelectedField().equals(Str.getStr(STR_BRAND_FAMILY)))
			{
				dataStep = getFieldStep(Str.getStr(STR_BRAND_FAMILY));
				dataStepField = Str.getStr(STR_BRAND_FAMILY);
				wizardPanel.setCurrentStep(dataStep);
			}
			else
			{
				// Other fields rebuild the data page only when none exists or the field has
				// changed since it was built; e.g. choosing Customer, going back to the comment
				// page and pressing Next again keeps the same list page and its selection.
				if(dataStep == null || !selectFieldStep.getSelectedField().equals(dataStepField))
				{
					dataStep = getFieldStep(selectFieldStep.getSelectedField());
					dataStepField = selectFieldStep.getSelectedField();
				}

				wizardPanel.setCurrentStep(dataStep);
			}
		}
		else if (step == dataStep && selectFieldStep.getSelectedField().equals(Str.getStr(STR_BRAND_FAMILY)))
		{
			// Saves the category chosen on the first page before the second page is built.
			currentCategoryRec = (TypeCategoryRec)dataStep.saveData();
			dataStep1 = getFieldStep(Str.getStr(STR_FAMILY));
			wizardPanel.setCurrentStep(dataStep1);
		}
		else if (step == dataStep1)
		{
			wizardPanel.setCurrentStep(finishStep);
		}
		else
		{
			//moving to the final screen
			wizardPanel.setCurrentStep(finishStep);
		}

		// Reapplies the shared panel properties because a new step panel may just have been
		// created and shown.
		GUISystem.setPropertiesOnPanel(getContentPane());
		adjustButtons();
	}

	/*************************************************************************************
	 * This is called when the back button is selected on the wizard panel
	 */
	public void backPerformed(WizardEvent e)
	{
		// Back mirrors the Next path: field picker → intro, comment → field picker, data page →
		// comment, second brand-family page → first, and finish → the last data page of the path
		// taken.
		WizardStep step = wizardPanel.getCurrentStep();

		if (step == selectFieldStep)
		{
			//move to the info page
			wizardPanel.setCurrentStep(infoStep);
		}
		else if (step == commentStep)
		{
			wizardPanel.setCurrentStep(selectFieldStep);
		}
		else if (step == dataStep)
		{
			wizardPanel.setCurrentStep(commentStep);
		}
		else if (step == dataStep1)
		{
			// Only the brand-family path goes back from the second page; otherwise the current
			// page stays.
			if(selectFieldStep.getSelectedField().equals(Str.getStr(STR_BRAND_FAMILY)))
			{
				wizardPanel.setCurrentStep(dataStep);
			}
		}
		else if(step == finishStep)
		{
			if(selectFieldStep.getSelectedField().equals(Str.getStr(STR_BRAND_FAMILY)))
			{
				wizardPanel.setCurrentStep(dataStep1);
			}
			else
			{
				wizardPanel.setCurrentStep(dataStep);
			}
		}
		else
		{
			// Any other page returns to the comment page.
			wizardPanel.setCurrentStep(commentStep);
		}

		GUISystem.setPropertiesOnPanel(getContentPane());
		adjustButtons();
	}

	/****************************************************************************************
	 * Builds the data entry step for the given field
	 */
	private PopUpPanel getFieldStep(String fieldName)
	{
		// Returns null for any name not matched below.
		PopUpPanel returnStep = null;

		// Compares against the localized labels, as finishPerformed does, so both must use the
		// same Str keys for a field.
		if(fieldName.equals(Str.getStr(STR_DESC)))
		{
			PopUpDescReplace bodyStep = new PopUpDescReplace(null);
			// The search-and-replace page starts from an empty record.
			DescReplaceRec replaceRec = new DescReplaceRec();

			bodyStep.refreshData(replaceRec);
			bodyStep.setTitle(Str.getStr(STR_SEARCH_REPLACE_DESCRIPTION_TITLE));

			returnStep = bodyStep;
		}
		else if(fieldName.equals(Str.getStr(STR_BASE_MODEL)))
		{
			PopUpEntryField entryStep = new PopUpEntryField(null);
			entryStep.setTitle(Str.getStr(STR_PLEASE_ENTER_BASE_MODEL));
			// Base model input is capped at 7 characters, and end-of-life input below at 1.
			entryStep.setMaximumLength(7);
			entryStep.setDescript(Str.getStr(STR_BASE_MODEL));

			returnStep = entryStep;
		}
		else if(fieldName.equals(Str.getStr(STR_END_OF_LIFE)))
		{
			PopUpEntryField entryStep = new PopUpEntryField(null);
			entryStep.setTitle(Str.getStr(STR_PLEASE_ENTER_END_OF_LIFE));
			entryStep.setMaximumLength(1);
			entryStep.setDescript(Str.getStr(STR_END_OF_LIFE));

			returnStep = entryStep;
		}
		else if(fieldName.equals(Str.getStr(STR_BFPMS)))
		{
			PopUpBrand listStep = new PopUpBrand(null);
			listStep.setTitle(Str.getStr(STR_BRANDFAMILY_TITLE));

			returnStep = listStep;
		}
		else if(fieldName.equals(Str.getStr(STR_CUSTOMER)))
		{
			PopUpList listStep = new PopUpList(null);

			// Copies the shared type list with clone (a shallow copy for Vector), so refreshing
			// the popup does not change the shared vector itself.
			Vector customers = (Vector) TypeList.getInstance().getTypeList(TypeList.TYPE_CUSTOMER).clone();
			listStep.setTitle(Str.getStr(STR_PLEASE_SELECT_CUSTOMER));
			listStep.setDescript(Str.getStr(STR_CUSTOMER));
			listStep.refreshData(customers);
			listStep.setMultiSelect(false);

			returnStep = listStep;
		}
		else if(fieldName.equals(Str.getStr(STR_OFFERING)))
		{
			PopUpList listStep = new PopUpList(null);

			Vector offerings = (Vector) TypeList.getInstance().getTypeList(TypeList.TYPE_OFFERING).clone();
			listStep.setTitle(Str.getStr(STR_PLEASE_SELECT_OFFERING));
			listStep.setDescript(Str.getStr(STR_OFFERING));
			listStep.refreshData(offerings);
			listStep.setMultiSelect(false);

			returnStep = listStep;
		}
		else if(fieldName.equals(Str.getStr(STR_WARRANTY)))
		{
			PopUpList listStep = new PopUpList(null);

			Vector warranty = (Vector)TypeList.getInstance().getTypeList(TypeList.TYPE_WARRANTY).clone();
			listStep.setTitle(Str.getStr(STR_PLEASE_SELECT_WARRANTY));
			listStep.setDescript(Str.getStr(STR_WARRANTY));
			listStep.refreshData(warranty);
			listStep.setMultiSelect(false);

			returnStep = listStep;
		}
		else if(fieldName.equals(Str.getStr(STR_DATE_FIELDS)))
		{
			PopUpDates listStep1 = new PopUpDates(null);
			listStep1.setTitle(Str.getStr(STR_DATE_FIELDS_TITLE));
			listStep1.setDescript(Str.getStr(STR_DATE_FIELDS));
			listStep1.refreshData(null);
			returnStep = listStep1;
		}
		else if(fieldName.equals(Str.getStr(STR_LOCATION)))
		{
			PopUpLocation listStep2 = new PopUpLocation(null);

			LocaleRec localeRec = new LocaleRec();

			listStep2.setTitle(Str.getStr(STR_LOCATION_TITLE));
			listStep2.refreshData(localeRec);
			returnStep = listStep2;
		}
		else if(fieldName.equals(Str.getStr(STR_SOURCE)))
		{
			PopUpList listStep = new PopUpList(null);

			// The source choices are two fixed localized strings rather than a type list.
			Vector source = new Vector();
			source.addElement(Str.getStr(STR_OPICM));
			source.addElement(Str.getStr(STR_AUTHOR));

			listStep.setTitle(Str.getStr(STR_PLEASE_SELECT_SOURCE));
			listStep.setDescript(Str.getStr(STR_SOURCE));
			listStep.refreshData(source);
			listStep.setMultiSelect(false);

			returnStep = listStep;
		}

		if(returnStep != null)
		{
			// Every page built here is marked required.
			returnStep.setRequired(true);
		}

		return returnStep;
	}

	/*************************************************************************************
	 * Adjust the buttons displayed on the wizard panel
	 */
	private void adjustButtons()
	{
	   // There are three button layouts: the intro page, the finish page, and every page in
	   // between; the meaning of each flag follows the parameter order of Wizard.showButtons.
	   WizardStep step = wizardPanel.getCurrentStep();
	   if (step == infoStep)
	   {
		   wizardPanel.showButtons(true, false, true, false);
	   }
	   else if (step == finishStep)
	   {
		   wizardPanel.showButtons(false, true, false, true);
	   }
	   else
	   {
		   wizardPanel.showButtons(true, true, true, false);
	   }
	}

	 public void propertyChanged(int property, Object value)
	 {
		 // Only language changes are handled; other properties are ignored.
		 if (property == PropertySystem.PROPERTY_LANGUAGE)
		 {
			 setText();
		 }
	 }

	/*************************************************************************************
	 * set text on the wizard panel
	 */
	private void setText()
	{
		wizardPanel.setNextText(Str.getStr(STR_NEXT));
		wizardPanel.setBackText(Str.getStr(STR_BACK));
		wizardPanel.setFinishText(Str.getStr(STR_FINISH));
		wizardPanel.setCancelText(Str.getStr(STR_CANCEL));

		// The dialog title is set here rather than in the constructor so that it also updates when
		// the language changes.
		setTitle(Str.getStr(STR_FIELD_CHANGER_WIZARD));

		infoStep.setMessage(Str.getStr(STR_PRODUCT_FIELD_CHANGER_WIZARD_INFO));

		finishStep.setMessage(Str.getStr(STR_FIELD_CHANGER_WIZARD_FINISH));
	}
}
