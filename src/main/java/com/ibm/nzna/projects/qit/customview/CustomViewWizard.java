/*
 * Runs a modal dialog that walks the user through editing or creating a CustomView, then hands the
 * result to CustomViewSystem. Both constructors title the dialog Edit, or New when the view's
 * status is REC_INSERT, and then call initialize. initialize builds a fixed list of five steps
 * (intro text, name, team, fields, finish text) while a progress window is shown, then makes the
 * dialog visible. Next and back move through that list by the current step's index, and
 * adjustButtons changes the buttons to match. Finish adds an inserted view or updates an existing
 * one, and cancel just closes the dialog.
 */
package com.ibm.nzna.projects.qit.customview;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.CreateWizardWin;
import com.ibm.nzna.shared.gui.wizard.InfoStep;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardEvent;
import com.ibm.nzna.shared.gui.wizard.WizardListener;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import com.ibm.nzna.shared.pom.PersistentRec;

public class CustomViewWizard
	extends JDialog
	implements AppConst, WizardListener {
	/**
	 * Hosts the steps and raises the cancel, finish, next and back events that this dialog
	 * handles.
	 */
	private Wizard wizardPanel = null;
	/**
	 * Set true on finish and false on cancel.
	 */
	private boolean rc = false;
	/**
	 * The steps in display order; next, back and adjustButtons find the current step by identity
	 * in this array.
	 */
	private WizardStep[] steps = null;
	/**
	 * The view being edited; every step receives this same object, so edits go straight into it.
	 */
	private CustomView customView = null;

	/*
	 * Constructor for wizard that is a child of a JDialog
	 */
	public CustomViewWizard(JDialog parent, CustomView customView) {
		// Modal, so the setVisible call at the end of initialize blocks until the dialog is
		// disposed.
		super(parent, Str.getStr(STR_EDIT), true);
		if(customView.getRecStatus() == PersistentRec.REC_INSERT)
			this.setTitle(Str.getStr(STR_NEW));

		initialize(customView);
	}

	/*
	 * Contructor for wizard that is a child of a Frame
	 */
	public CustomViewWizard(Frame parent, CustomView customView) {
		super(parent, Str.getStr(STR_EDIT), true);
		if(customView.getRecStatus() == PersistentRec.REC_INSERT)
			this.setTitle(Str.getStr(STR_NEW));

		initialize(customView);
	}

	/**
	 * Method to initialize the steps
	 */
	private void initialize(CustomView customView) {
		///////////////////////////////////////////////////////////////////////////////
		// show a progress window while the steps are built
		CreateWizardWin statusWin = new CreateWizardWin(MainWindow.getInstance(), 9);
		int step = 0;
		statusWin.setText("Please wait ...");

		this.customView = customView;

		try {
			// Falls back to a Wizard with no image if loading the icon throws.
			wizardPanel = new Wizard(ImageSystem.getImageIcon(this, ImageSystem.CUSTOM_VIEW_WIZARD));
			statusWin.setValue(2);
		} catch (Exception e) {
			wizardPanel = new Wizard();
		}

		///////////////////////////////////////////////////////////////////////////////
		// create the steps
		steps = new WizardStep[(customView.getRecStatus() == PersistentRec.REC_INSERT ? 5 : 5)];

		///////////////////////////////////////////////////////////////////////////////
		// create the steps - READ ME Step
		steps[step] = new InfoStep(Str.getStr(STR_CUSTOM_VIEW_WIZARD_START));
		step++;
		statusWin.setValue(2);

		///////////////////////////////////////////////////////////////////////////////
		// STEP #1
		statusWin.setValue(3);
		steps[step] = new SelectViewNameStep(customView);
		step++;

		///////////////////////////////////////////////////////////////////////////////
		// STEP #2
		statusWin.setValue(4);
		steps[step] = new SelectViewTeamStep(customView);
		step++;

		///////////////////////////////////////////////////////////////////////////////
		// STEP #3
		statusWin.setValue(5);
		steps[step] = new SelectViewFieldsStep(customView);
		step++;

		///////////////////////////////////////////////////////////////////////////////
		// STEP #4
		statusWin.setValue(6);
		steps[step] = new InfoStep(Str.getStr(STR_CUSTOM_VIEW_WIZARD_FINISH));

		///////////////////////////////////////////////////////////////////////////////
		// SET PROPERTIES
		statusWin.setValue(7);
		wizardPanel.addWizardListener(this);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(wizardPanel);

		///////////////////////////////////////////////////////////////////////////////
		// START WIZARD UNDERWAY
		wizardPanel.setCurrentStep(steps[0]);
		statusWin.setValue(8);
		GUISystem.setPropertiesOnPanel(this.getContentPane());
		setSize(495, 375);
		WinUtil.centerWindow(this);
		statusWin.setValue(9);
		statusWin.dispose();
		// Because the dialog is modal, this call does not return until finish or cancel disposes
		// the dialog.
		setVisible(true);
	}

	/**
	 * Function to handle the cancel button
	 */
	public void cancelPerformed(WizardEvent e) {
		rc = false;
		this.dispose();
	}

	/**
	 * Method to call the finish button
	 */
	public void finishPerformed(WizardEvent e) {
		rc = true;
		// addView appends the view and starts a background thread that notifies listeners and
		// writes all views; updateView starts the same kind of thread without changing the list.
		if(customView.getRecStatus() == PersistentRec.REC_INSERT)
			CustomViewSystem.addView(customView);
		else
			CustomViewSystem.updateView(customView);

		this.dispose();
	}

	/**
	 * Function to handle the next button
	 */
	public void nextPerformed(WizardEvent e) {
		WizardStep      step = wizardPanel.getCurrentStep();
		int index = indexFromStep(step);

		index++;
		// Clamps at the last step, so next on the finish step (index 4) stays on index 4.
		if (index >= steps.length)
			index = steps.length - 1;

		wizardPanel.setCurrentStep(steps[index]);
		adjustButtons();
		GUISystem.setPropertiesOnPanel(this.getContentPane());
	}

	/**
	 * Function to handle the back button
	 */
	public void backPerformed(WizardEvent e) {
		WizardStep      step = wizardPanel.getCurrentStep();
		int index = indexFromStep(step);

		--index;
		// Clamps at the first step, so back on the intro step stays on index 0.
		if (index < 0)
			index = 0;

		wizardPanel.setCurrentStep(steps[index]);
		adjustButtons();
		GUISystem.setPropertiesOnPanel(this.getContentPane());
	}

	/**
	 * Method to set the buttons on the panel
	 */
	private void adjustButtons() {
		WizardStep      step = wizardPanel.getCurrentStep();

		// The first and last steps each get their own button set, and every step in between gets a
		// third.
		if (step == steps[0]) {
			wizardPanel.showButtons(true, false, true, false);
		} else if (step == steps[steps.length - 1]) {
			wizardPanel.showButtons(false, true, false, true);
		} else {
			wizardPanel.showButtons(true, true, true, false);
		}
	}

	/**
	 * Method to compute the index of a step
	 */
	private int indexFromStep(WizardStep wizardStep) {
		// Returns 0 when the step is not in the array, which sends next to step 1 and back to step
		// 0.
		int             rc = 0;

		// The loop stops at the first nonzero match; for steps[3] it returns 3.
		for (int i = 0; (rc == 0) && (i < steps.length); i++) {
			if (steps[i] == wizardStep)
				rc = i;
		}

		return rc;
	}
} // end class
