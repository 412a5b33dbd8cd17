package com.ibm.nzna.projects.qit.doc.docExport;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.gui.CreateWizardWin;
import com.ibm.nzna.shared.gui.wizard.InfoStep;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardEvent;
import com.ibm.nzna.shared.gui.wizard.WizardListener;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;

import javax.swing.JDialog;

/**
 *	This class contains an introduction panel, two steps and a finish panel
 * allowing the user to export documents to XML format.
 * <br><br>
 * The two steps are the directory name step and the progress step.
 * <br>
 * Each step collects the necessary information from the user and pass
 * it along to the next step.
 * <br>
 * <li>The directory step prompts the user for the directory name
 * where all the new xml files will be located.
 * <li>The Process step performs the actual export process and displays
 * the current progress.
 * <br><br>
 * Users needs to wait for this process to complete to view the results.
 * <br>
 * <li>The introduction panel is the introduction of the export wizard.
 * <li>The finish panel signals the finishing of the wizard.
 */
public class ExportWizard
	extends JDialog
	implements DocConst, AppConst, WizardListener, PropertyListener {

	private Wizard 							wizardPanel = null;
	private boolean 							rc = false;

	private InfoStep 						welcomeStep = null;
	private InfoStep 						finishStep = null;

	private Frame 							parentFrame = null;

	private DocumentFileStep 			filenameStep = null;
	private ProcessStep 					processStep = null;

	private DocumentExportProperty 	exportProperty = null;

	public ExportWizard(DocumentExportProperty exportProperty) {
		super(new Frame(), "", false);

		this.exportProperty = exportProperty;

		initializeExportLog();
		LogSystem.log(LogSystem.LOG_ALWAYS, "Initialized Export properties");

		parentFrame = (Frame)this.getParent();
		CreateWizardWin statusWin = new CreateWizardWin(parentFrame, 5);
		WinUtil.centerWindow(statusWin);

		try {
			wizardPanel = new Wizard(ImageSystem.getImageIcon(this, new StringBuffer("skins").append(File.separator).append(PropertySystem.getString(PropertySystem.PROPERTY_SKINNAME)).append(File.separator).append("large_export.gif").toString()));
			statusWin.setValue(1);
		} catch(Exception e) {
			wizardPanel = new Wizard();
		}

		// Introduction panel
		welcomeStep = new InfoStep(" ", Str.getStr(STR_DOCUMENT_EXPORT_START_TITLE));
		welcomeStep.setMessage(Str.getStr(STR_DOCUMENT_EXPORT_START_MESSAGE));
		statusWin.setValue(2);

		// Directory collection panel
		filenameStep = new DocumentFileStep(wizardPanel, exportProperty);
		statusWin.setValue(3);

		// Processing panel
		processStep = new ProcessStep(wizardPanel, exportProperty);
		statusWin.setValue(4);

		// Finish up panel
		finishStep = new InfoStep(" ", Str.getStr(STR_DOCUMENT_EXPORT_FINISH_TITLE));
		finishStep.setMessage(Str.getStr(STR_DOCUMENT_EXPORT_FINISH_MESSAGE));
		statusWin.setValue(5);
		LogSystem.log(LogSystem.LOG_ALWAYS, "Initialized Document Export User interface");

		//Set the labels for wizard panel buttons
		setText();

		wizardPanel.addWizardListener(this);
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(wizardPanel);
		statusWin.setValue(6);

		GUISystem.setPropertiesOnPanel(this.getContentPane());
		setSize(495, 375);

		statusWin.dispose();

		WinUtil.centerWindow(this);
	}

	/**
	 *	Shows the wizard and returns the result of the wizard operation
	 */
	public boolean getResult() {
		wizardPanel.setCurrentStep(welcomeStep);
		GUISystem.setPropertiesOnPanel(this.getContentPane());
		setVisible(true);

		return rc;
	}

	public void cancelPerformed(WizardEvent e) {
		processStep.cancel();
		rc = false;
		dispose();
		parentFrame.dispose();
	}

	public void finishPerformed(WizardEvent e) {
		rc = true;
		dispose();
		parentFrame.dispose();
	}

	public void nextPerformed(WizardEvent e) {
		WizardStep step = wizardPanel.getCurrentStep();

		wizardPanel.setVisible(false);

		if(step == welcomeStep) {
			wizardPanel.setCurrentStep(filenameStep);
		} else if(step == filenameStep) {
			wizardPanel.setCurrentStep(processStep);
		}

		GUISystem.setPropertiesOnPanel(this.getContentPane());

		wizardPanel.setVisible(true);

		adjustButtons();
	}

	public void backPerformed(WizardEvent e) {
		WizardStep step = wizardPanel.getCurrentStep();

		if(step == filenameStep) {
			wizardPanel.setCurrentStep(welcomeStep);
		} else if(step == processStep) {
			wizardPanel.setCurrentStep(filenameStep);
		}

		adjustButtons();
	}

	private void adjustButtons() {
		WizardStep step = wizardPanel.getCurrentStep();

		if(step == welcomeStep) {
			wizardPanel.showButtons(true, false, true, false);
		} else if(step == finishStep) {
			wizardPanel.showButtons(false, true, false, true);
		} else if(step == processStep) {
			wizardPanel.showButtons(false, false, true, false);
		} else {
			wizardPanel.showButtons(true, true, true, false);
		}
	}

	public void propertyChanged(int property, Object value) {
		if(property == PropertySystem.PROPERTY_LANGUAGE) {
			setText();
		}
	}

	private void setText() {

		wizardPanel.setNextText(Str.getStr(STR_NEXT));
		wizardPanel.setBackText(Str.getStr(STR_BACK));
		wizardPanel.setFinishText(Str.getStr(STR_FINISH));
		wizardPanel.setCancelText(Str.getStr(STR_CANCEL));
		setTitle(Str.getStr(STR_DOCUMENT_EXPORT));
	}

	private void initializeExportLog() {
		String logFileName = new StringBuffer(String.valueOf(PropertySystem.getHomeDir())).append(File.separator).append(Str.getStr(STR_EXPORT_LOGFILE_NAME)).append(".").append(new CDate(CDate.DATE_WW_DATE).today()).toString();

		exportProperty.setLogFileName(logFileName);
		LogSystem.addAlias(logFileName);
		LogSystem.beginLogSection(LogSystem.LOG_ALWAYS, new StringBuffer("Document Export Started on: ").append(new CDate(CDate.DATE_STAMP).today()).toString());
	}
}
