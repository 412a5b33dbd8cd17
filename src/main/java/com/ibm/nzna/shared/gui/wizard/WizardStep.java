package com.ibm.nzna.shared.gui.wizard;

import javax.swing.JPanel;

/**
 * WizardStep: A step for a custom wizard
 *
 * This is a base wizard step that defines a set of steps used by the Wizard.
 * To create customer steps, extend this class, and override as many of the default
 * implementations as needed.  This information can then be passed into the wizard,
 * before the wizard is displayed.
 *
 * Implement extended classes:
 * 1) ask information question on wizard  (constructors)
 * 2) prefetch information (setWizard)
 * 3) save information and check for errors (saveInfo)
 * 4) clean up any thread info (close)
 */
public class WizardStep extends JPanel {
    
    /**
     * Each time a step is shown, the wizard calls setWizard then refreshInfo on a background
     * thread. saveInfo gates Next and Finish, and backOut runs on Back.
     */
    private String stepTitle_ = "";

    /**
     * setWizard, informs wizard steps about the wizard that it is linked to. 
     * 
     * @param wizard
     */
	public void setWizard(Wizard wizard) {
	}
	

    /**
     * saveInfo
     * Triggered when the step is left (or closed)
     *
     * @return false to stay on step, true if it can move on
     */
    public boolean saveInfo() {
        // Returning false keeps the wizard on this step and suppresses the Next or Finish
        // notification.
        return true;
    }

    /**
     * refreshInfo
     *
     * The logic used to prefill information for this step should be
     * defined here.
     *
     * @see setWizard
     */
    public void refreshInfo() {
    }

    /**
     * backOut
     *
     * This is called when the user wants to back out of the current step.
     */
    public void backOut() {
    }

    /**
     * close
     *
     * The wizard is closing, and clean-up should be performed.
	 */
    public void close() {
    }

	public int getId() {
		// Every step reports 0 unless a subclass overrides this; WizardEvent.getStepId relies on
		// it.
		return 0;
	}

    /**
     * Title to put on the wizard step
     */
    public String getTitle() {
        return stepTitle_;
    }

    public void setTitle(String pStepTitle) {
        stepTitle_ = pStepTitle;
    }
}
