package com.ibm.nzna.projects.qit.product.productExport;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.CreateWizardWin;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.manager.views.PMView;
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

/**
 * This wizard allows a user to export products to a CSV(Comma Separated Value) file.
 * The first step allows the user to export all viewable rows from the current view,
 * all products they currently have checked or all products listed by the current view,
 * taking into account any filter.
 */
public class ExportWizard extends JDialog implements ProductConst, AppConst, WizardListener, PropertyListener {
	private Wizard wizardPanel = null;
	private boolean rc = false;

	private InfoStep welcomeStep = null;
	private InfoStep finishStep = null;
	private Frame parentFrame = null;
	private ProductSetStep setStep = null;
	private ProductFieldsStep fieldsStep = null;
	private ProductFileStep filenameStep = null;
	private ProcessStep processStep = null;
	private ProductExportProperty exportProperty = new ProductExportProperty();

	/**
	 * Creates the export wizard
	 */
	public ExportWizard(Vector selectedProducts, Vector viewableProducts, PMView pmView) {
		// This is a non-modal dialog owned by a new, hidden Frame. That Frame is also the parent
		// of the progress window.
		super(new Frame(), "", false);
		CreateWizardWin createWin = null;
		parentFrame = (Frame) getParent();
		// The setValue calls below advance this progress window up to 6 as each part of the wizard
		// is built.
		createWin = new CreateWizardWin(parentFrame, 6);

		exportProperty.setPMView(pmView);
		exportProperty.setSelectedProducts(selectedProducts);
		exportProperty.setViewableProducts(viewableProducts);

		WinUtil.centerWindow(createWin);
		// If the skin image cannot be loaded, the wizard is built without an image instead of
		// failing.
		try {
			StringBuffer imageName = new StringBuffer();
			// The path is skins, then the value of property 21, then large_export.gif, joined with
			// the platform separator.
			imageName.append("skins").append(File.separator).append(PropertySystem.getString(PropertySystem.PROPERTY_SKINNAME)).append(File.separator)
				.append("large_export.gif");

			wizardPanel = new Wizard(ImageSystem.getImageIcon(this, imageName.toString()));
			createWin.setValue(1);
		} catch (Exception e) {
			wizardPanel = new Wizard();
		}

		welcomeStep = new InfoStep("Press Next to begin", Str.getStr(STR_EXPORT_WIZ_WELCOME));
		createWin.setValue(2);
		setStep = new ProductSetStep(wizardPanel, exportProperty);
		createWin.setValue(3);
		fieldsStep = new ProductFieldsStep(wizardPanel, exportProperty);
		createWin.setValue(3);
		filenameStep = new ProductFileStep(wizardPanel, exportProperty);
		createWin.setValue(4);
		processStep = new ProcessStep(wizardPanel, exportProperty);
		createWin.setValue(5);
		finishStep = new InfoStep("", Str.getStr(STR_EXPORT_WIZ_TITLE_COMPLETE));
		createWin.setValue(6);
		// setText uses wizardPanel, welcomeStep and finishStep, so it must run after all three
		// exist.
		setText();

		wizardPanel.addWizardListener(this);
		// Property type 1 changes reach propertyChanged, which resets all wizard text.
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(wizardPanel);
		createWin.setValue(6);
		GUISystem.setPropertiesOnPanel(getContentPane());
		setSize(495, 375);
		createWin.dispose();
		WinUtil.centerWindow(this);
	}

	/**
	 * Shows the wizard. Returns true or false depending
	 * on the finish/cancel
	 */
	public boolean getResult() {
		// Every call starts again from the welcome step.
		wizardPanel.setCurrentStep(welcomeStep);
		GUISystem.setPropertiesOnPanel(getContentPane());
		this.setVisible(true);
		return (rc);
	}

	/**
	 * Called if the user clicks the 'Cancel' button on the wizard.
	 * Dispose of the wizard.
	 */
	public void cancelPerformed(WizardEvent e) {
		// Any running export is stopped before the dialog goes away.
		processStep.cancel();
		rc = false;
		dispose();
		parentFrame.dispose();
	}

	/**
	 * Called if the user clicks the 'Finish' button on the wizard.
	 * Dispose of the wizard.
	 */
	public void finishPerformed(WizardEvent e) {
		rc = true;
		dispose();
		parentFrame.dispose();
	}

	/**
	 * Called if the user clicks the 'Next' button on the wizard.
	 * Handle any processing required and then move to the next step.
	 */
	public void nextPerformed(WizardEvent e) {
		WizardStep curStep = wizardPanel.getCurrentStep();

		// The panel is hidden while the step changes and the panel properties are reapplied, then
		// shown again.
		wizardPanel.setVisible(false);
		if (curStep == welcomeStep) {
			wizardPanel.setCurrentStep(setStep);

		} else if (curStep == setStep) {
			wizardPanel.setCurrentStep(fieldsStep);

		} else if (curStep == fieldsStep) {
			wizardPanel.setCurrentStep(filenameStep);

		} else if (curStep == filenameStep) {
			wizardPanel.setCurrentStep(processStep);

		} else if (curStep == processStep) {
			wizardPanel.setCurrentStep(finishStep);
		}

		GUISystem.setPropertiesOnPanel(getContentPane());
		wizardPanel.setVisible(true);
		adjustButtons();
	}

	/**
	 * Called if the user clicks the 'Back' button on the wizard.
	 * Handle any processing required and then move to the 'Back' step.
	 */
	public void backPerformed(WizardEvent e) {
		WizardStep curStep = wizardPanel.getCurrentStep();

		if (curStep == setStep) {
			wizardPanel.setCurrentStep(welcomeStep);

		} else if (curStep == fieldsStep) {
			wizardPanel.setCurrentStep(setStep);

		} else if (curStep == filenameStep) {
			wizardPanel.setCurrentStep(fieldsStep);

		} else if (curStep == processStep) {
			// Back from the process step returns to the product set step, skipping the fields and
			// file name steps.
			wizardPanel.setCurrentStep(setStep);
		}

		adjustButtons();
	}

	/**
	 * Adjust the 'Back', 'Next' and 'Finish' buttons to be
	 * enabled/disabled depending on what screen we are on
	 */
	private void adjustButtons() {
		WizardStep curStep = wizardPanel.getCurrentStep();

		if (curStep == welcomeStep) {
			wizardPanel.showButtons(true, false, true, false);
		} else if (curStep == finishStep) {
			wizardPanel.showButtons(false, true, false, true);
		} else if (curStep == processStep) {
			// The process step keeps its own button set until ProcessStep.productExportComplete
			// switches to the finish-step set.
			wizardPanel.showButtons(false, false, true, false);
		} else {
			wizardPanel.showButtons(true, true, true, false);
		}
	}

	/**
	 * Called when a part of the application changes a property
	 * we must change
	 */
	public void propertyChanged(int propertyType, Object obj) {
		// Only property type 1 refreshes the text.
		if (propertyType == PropertySystem.PROPERTY_LANGUAGE)
			setText();
	}

	/**
	 * Sets the national language text throughout the wizard
	 */
	private void setText() {
		wizardPanel.setNextText(Str.getStr(STR_NEXT));
		wizardPanel.setBackText(Str.getStr(STR_BACK));
		wizardPanel.setFinishText(Str.getStr(STR_FINISH));
		wizardPanel.setCancelText(Str.getStr(STR_CANCEL));

		setTitle(Str.getStr(STR_PRODUCT_EXPORT));
		welcomeStep.setMessage("<html><body><center><font face=\"Helvetica, Arial\" size=2>"
			+ "Welcome to the Product Set Export Wizard. This wizard allows you to export products "
			+ "to a CSV(Comma Separated Value) file format. " + "Press 'Next' to begin.</font></center></body></html>");

		finishStep.setMessage("<html><body><center><font face=\"Helvetica, Arial\" size=2>The Export is complete</font></center></body></html>");
	}
}
