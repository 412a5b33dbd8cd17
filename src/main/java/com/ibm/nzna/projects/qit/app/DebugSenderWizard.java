package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.qit.gui.CreateWizardWin;
import com.ibm.nzna.shared.gui.wizard.InfoStep;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardEvent;
import com.ibm.nzna.shared.gui.wizard.WizardListener;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;

import javax.swing.JDialog;

/**
 * Runs a wizard to send debug information.
 */
public class DebugSenderWizard extends JDialog  implements WizardListener, AppConst {

	//the wizard panel itself
	private Wizard wizardPanel = null;

	//wizard steps
	private InfoStep welcomeStep = null;
	private DebugSenderInfoStep infoStep = null;
	private DebugSenderProcessStep processStep = null;

	/**
	 * Create and show the debug sender wizard
	 */
	public DebugSenderWizard() {
		// The dialog is modal and owned by a new, hidden Frame rather than by an application
		// window.
		super(new Frame(), "Send Debug", true);
		// The wizard and its steps must exist before sizing and showing, because showing a modal
		// dialog blocks this constructor.
		createWizard();
		setSize(495, 375);

		WinUtil.centerWindow(this);
		// The dialog is modal, so this call does not return until cancel or finish disposes it.
		setVisible(true);
		getOwner().dispose();

	}

	/**
	 * Create the wizard panel and its steps, showing progress
	 * while they are built.
	 */
	private void createWizard() {
		// The progress window has a maximum of 5, and each built part below moves it one step.
		CreateWizardWin cwWin = new CreateWizardWin(GUISystem.getParentFrame(this), 5);
		WinUtil.centerWindow(cwWin);

		// If the image cannot be loaded, the plain Wizard is used instead and progress value 1 is
		// never set.
		try {
			//create the gif panel
			StringBuffer path = new StringBuffer("skins");
			// The relative path is skins, then the directory named by property 21, then
			// debug_wizard.gif.
			path.append(File.separator).append(PropertySystem.getString(PropertySystem.PROPERTY_SKINNAME));
			path.append(File.separator).append("debug_wizard.gif");
			wizardPanel = new Wizard(ImageSystem.getImageIcon(this, path.toString()));
			cwWin.setValue(1);
		} catch(Exception e) {
			//this is likely a skin problem, so use another wizard panel w/o a visual
			wizardPanel = new Wizard();
		}
		wizardPanel.addWizardListener(this);

		//this exists regardless of skin problems
		welcomeStep = new InfoStep(Str.getStr(STR_DEBUG_WIZARD_WELCOME_HELP), Str.getStr(STR_DEBUG_WIZARD_WELCOME));
		cwWin.setValue(2);

		infoStep = new DebugSenderInfoStep();
		cwWin.setValue(3);

		// The process step is given the info step, so the info step must be created first.
		processStep = new DebugSenderProcessStep(infoStep);
		cwWin.setValue(4);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(wizardPanel);
		cwWin.setValue(5);

		//make the starting panel the welcome step
		wizardPanel.setCurrentStep(welcomeStep);
		cwWin.dispose();
	}

	/**
	 * Performed when the cancel button is hit.
	 */
	public void cancelPerformed(WizardEvent event) {
		dispose();
	}

	public void finishPerformed(WizardEvent event) {
		dispose();
	}

	/**
	 * Performed when the next button is hit. Moves to the following step.
	 */
	public void nextPerformed(WizardEvent event) {
		// The process step has no following step, so Next there only refreshes the buttons.
		WizardStep step = wizardPanel.getCurrentStep();
		if(step == welcomeStep)
			wizardPanel.setCurrentStep(infoStep);
		else if(step == infoStep)
			wizardPanel.setCurrentStep(processStep);
		adjustButtons();
	}

	/**
	 * Performed when the back button is hit. Moves to the previous step.
	 */
	public void backPerformed(WizardEvent event) {
		WizardStep step = wizardPanel.getCurrentStep();

		if(step == infoStep)
			wizardPanel.setCurrentStep(welcomeStep);
		else if(step == processStep)
			wizardPanel.setCurrentStep(infoStep);
		adjustButtons();
	}

	/**
	 * Enable or disable buttons depending on where we are in the wizard
	 */
	private void adjustButtons() {
		// This is not called when the wizard first opens, so the welcome step starts with the
		// Wizard's initial buttons.
		WizardStep step = wizardPanel.getCurrentStep();

		if(step == welcomeStep)
			wizardPanel.showButtons(true, false, true, false);
		else if(step == processStep)
			wizardPanel.showButtons(false, true, false, true);
		else
			wizardPanel.showButtons(true, true, true, false);
	}
}
