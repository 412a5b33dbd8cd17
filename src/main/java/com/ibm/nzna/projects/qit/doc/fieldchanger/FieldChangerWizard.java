/*
 * Runs a modal dialog that leads the user through picking a document field, entering change
 * comments and supplying the new value, then applies that change to a list of documents. getResult
 * opens the dialog at the intro step and blocks until a wizard listener hides it. nextPerformed
 * and backPerformed move between the intro, field selection, comment, value and finish steps. The
 * value step is built from the chosen field's label when the user leaves the comment step. On
 * finish, the collected values go into a DocFieldChangerPanel, which is handed to WindowSystem. A
 * language-property listener re-reads every caption and message when the language changes.
 */
package com.ibm.nzna.projects.qit.doc.fieldchanger;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.EntrySystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.StatusRec;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.gui.popup.PopUpBodyReplace;
import com.ibm.nzna.projects.qit.gui.popup.PopUpDocCategory;
import com.ibm.nzna.projects.qit.gui.popup.PopUpEntryField;
import com.ibm.nzna.projects.qit.gui.popup.PopUpList;
import com.ibm.nzna.projects.qit.gui.popup.PopUpLocale;
import com.ibm.nzna.projects.qit.gui.popup.PopUpMLE;
import com.ibm.nzna.projects.qit.gui.popup.PopUpOS;
import com.ibm.nzna.projects.qit.gui.popup.PopUpPanel;
import com.ibm.nzna.projects.qit.gui.popup.PopUpPublication;
import com.ibm.nzna.projects.qit.gui.popup.PopUpStatus;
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

/******************************************************************************
 * FieldChangerWizard: The wizard that displays the steps needed to change
 *                     the specified field.
 *
 * This is modal
 */
public class FieldChangerWizard extends JDialog
	implements	DocConst
	,			DataLengths
	,			AppConst
	,			WizardListener
	,			PropertyListener
{
	/**
	 * Hosts all steps. Its current step is what nextPerformed, backPerformed and adjustButtons
	 * branch on.
	 */
	private Wizard wizardPanel = null;
	/**
	 * Value returned by getResult. Only finishPerformed sets it true; cancelPerformed sets it
	 * false.
	 */
	private boolean rc = false;

	private InfoStep infoStep = null;
	private InfoStep finishStep = null;
	private SelectFieldStep selectFieldStep = new SelectFieldStep();
	private CommentStep commentStep = new CommentStep();
	/**
	 * Null until the user first leaves the comment step. It is then replaced by a new step each
	 * time the user moves forward from the comment step.
	 */
	private PopUpPanel dataStep = null;

	//documents to change
	private Vector docList = null;

	/**
	 * Create the wizard
	 */
	public FieldChangerWizard(Frame parent, Vector docList) {
		// The true flag makes the dialog modal, so setVisible(true) in getResult does not return
		// until a listener hides the dialog.
		super(parent, "", true);

		this.docList = docList;

		// Builds the image path as skins, then the current skin name, then setup_wizard.gif,
		// joined with the platform file separator.
		wizardPanel = new Wizard(ImageSystem.getImageIcon(
			this, "skins"+File.separator+PropertySystem.getString(PropertySystem.PROPERTY_SKINNAME)+File.separator+"setup_wizard.gif"));
		// Both messages start empty and are filled in by setText. These steps must exist before
		// setText runs, because setText calls setMessage on them.
		infoStep = new InfoStep("");
		finishStep = new InfoStep("");

		// Must come after wizardPanel, infoStep and finishStep are assigned, since setText uses
		// all three.
		setText();

		wizardPanel.addWizardListener(this);

		// Registers for language changes so that propertyChanged can call setText and refresh the
		// captions while the dialog stays open.
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);

		//put the wizard on the panel
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(wizardPanel);

		// Applies the shared GUI properties to the content pane after the wizard has been added,
		// so the wizard's components are included.
		GUISystem.setPropertiesOnPanel(getContentPane());
		// The dialog has a fixed size of 495 by 375 and is centred over the main window.
		setSize(495, 375);
		WinUtil.centerChildInParent(this, MainWindow.getInstance());
	}

	/******************************************************************************
	 * Show the wizard and get its result
	 *
	 * @return boolean: the result of the wizard
	 */
	public boolean getResult() {
		// Sets the intro step before showing the dialog, so every call to getResult starts from
		// the beginning.
		wizardPanel.setCurrentStep(infoStep);
		// Blocks here because the dialog is modal. Execution resumes once cancelPerformed or
		// finishPerformed calls setVisible(false).
		setVisible(true);
		// Holds whatever the listener stored before hiding the dialog: false after a cancel, true
		// after a finish.
		return rc;
	}

	/**
	 * Got a cancel
	 */
	public void cancelPerformed(WizardEvent e) {
		// Must be set before hiding the dialog, because hiding it lets the blocked getResult
		// return this value.
		rc = false;
		setVisible(false);
	}

	/**
	 * Got a finish
	 */
	public void finishPerformed(WizardEvent  e) {
		//finish, create the display

		DocFieldChangerPanel changerPanel = new DocFieldChangerPanel(
			docList
			, selectFieldStep.getSelectedField()
			, dataStep.saveData()
			, commentStep.getComments()
			, selectFieldStep.getUpdateOnly()
			, selectFieldStep.dateChanged()
			);

		// Set before setVisible(false), so getResult, which resumes when the dialog is hidden,
		// sees true. The panel above calls dataStep.saveData. dataStep has been built by this
		// point because finish follows the value step.
		rc = true;

		//hide me
		setVisible(false);

		//display the processing panel
		WindowSystem.createPanel(changerPanel);
	}

	/**
	 * Got a next request
	 */
	public void nextPerformed(WizardEvent e) {
		// Forward order is intro, field selection, comments, value step, finish. Any step not
		// matched above, which means the value step, leads to finish.
		WizardStep step = wizardPanel.getCurrentStep();
		if (step == infoStep) {
			wizardPanel.setCurrentStep(selectFieldStep);
		} else if (step == selectFieldStep) {
			//check if a field was selected
			if (selectFieldStep.getSelectedField() != null) {
				// Without a selected field the wizard stays on the selection step. This keeps
				// getFieldStep from receiving null.
				wizardPanel.setCurrentStep(commentStep);
			}
		} else if (step == commentStep) {
			//we need to get a step based on the field selected
			dataStep = getFieldStep(selectFieldStep.getSelectedField());
			// Rebuilds the value step from the current field label, so going back and choosing
			// another field produces a matching step. Any value entered earlier is discarded.
			wizardPanel.setCurrentStep(dataStep);
		} else {
			//finish
			wizardPanel.setCurrentStep(finishStep);
		}

		//fix up text that is set (ie. Current Language);
		GUISystem.setPropertiesOnPanel(getContentPane());
		// Runs after the step change so the visible buttons match the step now shown.
		adjustButtons();
	}

	/**
	 * Got a back request
	 */
	public void backPerformed(WizardEvent e) {
		// Backward order mirrors nextPerformed. The final else branch catches whichever value step
		// is current, since it can be any of the kinds that getFieldStep builds.
		WizardStep step = wizardPanel.getCurrentStep();
		if (step == selectFieldStep) {
			wizardPanel.setCurrentStep(infoStep);
		} else if (step == commentStep) {
			wizardPanel.setCurrentStep(selectFieldStep);
		} else if (step == finishStep) {
			// Falls back to the comment step when no value step has been built yet.
			wizardPanel.setCurrentStep((dataStep != null)?dataStep:commentStep);
		} else {
			//step == dataStep (this means the step could be one of many
			//constructed)
			wizardPanel.setCurrentStep(commentStep);
		}

		//fix up text that is set (ie. Current Language);
		GUISystem.setPropertiesOnPanel(getContentPane());
		adjustButtons();
	}

	/******************************************************************************
	 * Get the step for the field selected
	 *
	 * @param String: fieldName
	 * @return PopUpPanel a step to get the information for the given field.
	 */
	private PopUpPanel getFieldStep(String fieldName) {
		// Stays null when fieldName matches none of the labels below. In that case nothing is
		// marked required and null is returned.
		PopUpPanel returnStep = null;

		// Compares against labels looked up through Str, so fieldName must come from the same
		// lookup in the current language.
		if (fieldName.equals(Str.getStr(STR_DOCUMENT_TYPE))) {
			//doc version step
			PopUpList listStep = new PopUpList(null);
			Vector docTypes = QuestUtil.getValidDocTypes();
			//remove the excluded doc types
			docTypes.removeElement(TypeList.getInstance().objectFromInd(TypeList.DOCTYPE_SSD, TypeList.TYPE_DOC));
			docTypes.removeElement(TypeList.getInstance().objectFromInd(TypeList.DOCTYPE_SERVICE_PUB, TypeList.TYPE_DOC));
			listStep.setMultiSelect(false);
			listStep.setTitle(Str.getStr(STR_SELECT_DOCUMENT_TYPE_TITLE));
			listStep.setDescript(Str.getStr(STR_DOCUMENT_TYPE));
			listStep.refreshData(docTypes);

			returnStep = listStep;
		} else if (fieldName.equals(Str.getStr(STR_DOC_CLASS))) {
			//document type
			PopUpList listStep = new PopUpList(null);
			// Passes the popup a shallow clone of the shared class list rather than the list
			// itself. The category, OS, metric and publication branches below do the same.
			Vector docClass = (Vector) TypeList.getInstance().getTypeList(TypeList.TYPE_DOCCLASS).clone();
			listStep.setMultiSelect(false);
			listStep.setTitle(Str.getStr(STR_SELECT_DOCUMENT_CLASS_TITLE));
			listStep.setDescript(Str.getStr(STR_DOC_CLASS));
			listStep.refreshData(docClass);

			returnStep = listStep;
		} else if (fieldName.equals(Str.getStr(STR_DOCUMENT_CATEGORY))) {
			//document category
			PopUpDocCategory listStep = new PopUpDocCategory(null);
			Vector categories = (Vector) TypeList.getInstance().getTypeList(TypeList.TYPE_DOCCAT).clone();
			listStep.setTitle(Str.getStr(STR_SELECT_DOCUMENT_CATEGORY_TITLE));
			listStep.setDescript(Str.getStr(STR_DOCUMENT_CATEGORY));
			listStep.refreshData(categories);
			// Category and OS steps allow several selections. The document type, class, metric and
			// publication lists allow only one.
			listStep.setMultiSelect(true);

			returnStep = listStep;
		} else if (fieldName.equals(Str.getStr(STR_OS))) {
			//operating system
			PopUpOS listStep = new PopUpOS(null);
			Vector osCategories = (Vector) TypeList.getInstance().getTypeList(TypeList.TYPE_OPERSYSTEM).clone();
			listStep.setTitle(Str.getStr(STR_SELECT_OS));
			listStep.setDescript(Str.getStr(STR_OS));
			listStep.refreshData(osCategories);
			listStep.setMultiSelect(true);

			returnStep = listStep;
		} else if (fieldName.equals(Str.getStr(STR_STATUS))) {
			//doc status
			PopUpStatus statusStep = new PopUpStatus(null);
			StatusRec statusRec = new StatusRec();
			statusStep.setTypeStatus(1);
			statusStep.setTitle(Str.getStr(STR_SELECT_DOCUMENT_STATUS_TITLE));
			statusStep.refreshData(statusRec);

			returnStep = statusStep;
		} else if (fieldName.equals(Str.getStr(STR_BRAND_FAMILY)) ||
				   fieldName.equals(Str.getStr(STR_MACHINETYPE_MODEL))) {

			//date fields use the BFTM step
			BFTMStep step = new BFTMStep(new DocumentDraft());
			// Brand family and machine type/model share one BFTMStep, seeded with an empty
			// DocumentDraft.
			returnStep = step;
		} else if (fieldName.equals(Str.getStr(STR_LOCATION))) {
			//locale
			PopUpLocale localeStep = new PopUpLocale(null);
			LocaleRec localeRec = new LocaleRec();
			localeStep.refreshData(localeRec);
			localeStep.setTitle(Str.getStr(STR_SELECT_LOCALE_TITLE));

			returnStep = localeStep;
		} else if (fieldName.equals(Str.getStr(STR_PUBLISHING_TAGS))) {
			//publishing
			PopUpPublication pubStep = new PopUpPublication(null);
			PublishingTagsRec tagsRec = new PublishingTagsRec();
			// The new tags record starts with webable set. The step shows this record's values
			// when it opens.
			tagsRec.webable = true;
			pubStep.refreshData(tagsRec);
			pubStep.setTitle(Str.getStr(STR_SELECT_PUB_TAGS_TITLE));

			returnStep = pubStep;
		} else if (fieldName.equals(Str.getStr(STR_METRICS))) {
			PopUpList listStep = new PopUpList(null);
			listStep.setTitle(Str.getStr(STR_SELECT_DOCUMENT_METRIC_TITLE));
			listStep.setDescript(Str.getStr(STR_METRICS));
			listStep.refreshData((Vector) TypeList.getInstance().getTypeList(TypeList.TYPE_METRIC).clone());
			listStep.setMultiSelect(false);

			returnStep = listStep;
		} else if (fieldName.equals(Str.getStr(STR_BODY))) {
			//the body replace step
			PopUpBodyReplace bodyStep = new PopUpBodyReplace(null);
			// Title and body changes both use a search-and-replace step with a fresh
			// BodyReplaceRec. Only the step title differs.
			BodyReplaceRec replaceRec = new BodyReplaceRec();
			bodyStep.refreshData(replaceRec);
			bodyStep.setTitle(Str.getStr(STR_SEARCH_REPLACE_BODY_TITLE));

			returnStep = bodyStep;
		} else if (fieldName.equals(Str.getStr(STR_TITLE))) {
			//the body replace step
			PopUpBodyReplace bodyStep = new PopUpBodyReplace(null);
			BodyReplaceRec replaceRec = new BodyReplaceRec();
			bodyStep.refreshData(replaceRec);
			bodyStep.setTitle(Str.getStr(STR_SEARCH_REPLACE_TITLE_TITLE));

			returnStep = bodyStep;
		} else if (fieldName.equals(Str.getStr(STR_PUBLICATION))) {
			//access
			PopUpList listStep = new PopUpList(null);
			Vector pubs = (Vector) TypeList.getInstance().getTypeList(TypeList.TYPE_PUB).clone();
			listStep.setTitle(Str.getStr(STR_SELECT_DOCUMENT_PUBLICATION_TITLE));
			listStep.setDescript(Str.getStr(STR_PUBLICATION));
			listStep.refreshData(pubs);
			listStep.setMultiSelect(false);
			returnStep = listStep;
		} else if (fieldName.equals(Str.getStr(STR_RELEASE_DATE))) {
			PopUpEntryField entryStep = new PopUpEntryField(null);
			entryStep.setTitle(Str.getStr(STR_RELEASE_DATE_TITLE));
			// Replaces the entry field's document with a date mask from EntrySystem, which
			// constrains the release date the user can type.
			entryStep.getEntryField().setDocument(EntrySystem.getDateMask(entryStep.getEntryField()));
			entryStep.setDescript(Str.getStr(STR_RELEASE_DATE));
			returnStep = entryStep;

		} else if (fieldName.equals(Str.getStr(STR_PART_NUMBER))) {
			PopUpEntryField entryStep = new PopUpEntryField(null);
			entryStep.setTitle(Str.getStr(STR_PART_NUMBER_CHANGE_TITLE));
			// Caps the part number at LENGTH_DOCUMENT_PART_NUMBER from DataLengths.
			entryStep.setMaximumLength(LENGTH_DOCUMENT_PART_NUMBER);
			entryStep.setDescript(Str.getStr(STR_PART_NUMBER));
			returnStep = entryStep;

		} else if (fieldName.equals(Str.getStr(STR_ABSTRACT))) {
			PopUpMLE abstractStep = new PopUpMLE(null);
			abstractStep.setTitle(Str.getStr(STR_ABSTRACT_CHANGE_TITLE));
			// Caps the new abstract at 999 characters.
			abstractStep.setMaximumLength(999);
			abstractStep.setDescript(Str.getStr(STR_ABSTRACT));
			returnStep = abstractStep;
		} else if (fieldName.equals(Str.getStr(STR_NAVIGABLE))) {
			PopUpList listStep = new PopUpList(null);
			// Navigable is offered as the literal strings TRUE and FALSE in a single-select list.
			// The EOL branch below builds the same pair.
			String[] navigableOption = {
				new String("TRUE"),
				new String("FALSE")
				};
			listStep.setMultiSelect(false);
			listStep.setTitle(Str.getStr(STR_SELECT_DOCUMENT_NAVIGABLE));
			listStep.setDescript(Str.getStr(STR_NAVIGABLE));
			listStep.refreshData(navigableOption);
			returnStep = listStep;
		} else if (fieldName.equals(Str.getStr(STR_EOL))) {
			PopUpList listStep = new PopUpList(null);
			String[] eolOption = {
				new String("TRUE"),
				new String("FALSE")
				};
			listStep.setMultiSelect(false);
			listStep.setTitle(Str.getStr(STR_SELECT_DOCUMENT_EOL));
			listStep.setDescript(Str.getStr(STR_EOL));
			listStep.refreshData(eolOption);
			returnStep = listStep;
		}

		//all steps are required
		if (returnStep != null) {
			// Every value step is marked required, so the wizard treats a value as mandatory
			// whichever field was chosen.
			returnStep.setRequired(true);
		}

		return returnStep;
	}

	/****************************************************************************
	 * Adjust the button states of the wizard
	 */
	private void adjustButtons() {
		// Gives the intro step, the finish step and every other step a distinct combination of the
		// four showButtons flags. Value steps fall into the last branch.
		WizardStep step = wizardPanel.getCurrentStep();
		if (step == infoStep) {
			//intro panel
			wizardPanel.showButtons(true, false, true, false);
		} else if (step == finishStep) {
			//finish panel
			wizardPanel.showButtons(false, true, false, true);
		} else {
			//normal panel
			wizardPanel.showButtons(true, true, true, false);
		}
	}

	/****************************************************************************
	 * Property has changed, update the text on the panel.
	 */
	public void propertyChanged(int property, Object value) {
		// Other property changes are ignored. Only a language change re-reads the text.
		if (property == PropertySystem.PROPERTY_LANGUAGE) {
			setText();
		}
	}

	/**
	 * Update the text on this wizard
	 */
	private void setText() {
		// Re-reads every button caption, the dialog title and both step messages from Str in the
		// current language. It is called from the constructor and from propertyChanged.
		wizardPanel.setNextText(Str.getStr(STR_NEXT));
		wizardPanel.setBackText(Str.getStr(STR_BACK));
		wizardPanel.setFinishText(Str.getStr(STR_FINISH));
		wizardPanel.setCancelText(Str.getStr(STR_CANCEL));
		setTitle(Str.getStr(STR_FIELD_CHANGER_WIZARD));

		//fix up the intro message
		infoStep.setMessage(Str.getStr(STR_FIELD_CHANGER_WIZARD_INFO));
		//fix up the finish message
		finishStep.setMessage(Str.getStr(STR_FIELD_CHANGER_WIZARD_FINISH));
	}
}
