package com.ibm.nzna.shared.gui.wizard;

import java.util.EventObject;

/**
  	WizardEvent
  			This is the event that needs to be notified off. 
  			
 * @see com.ibm.nzna.shared.gui.wizard.Wizard
 * @see com.ibm.nzna.shared.gui.wizard.WizardStep
 * @see java.util.EventObject
 */

public class WizardEvent extends EventObject {
    
    private WizardStep wizardStep = null;
    
	/**
	 *  WizardEvent Contructor.
	 */
	public WizardEvent(WizardStep wizardStep, Wizard wizard) {
		// The wizard is the event source, which getWizard casts back.
		super(wizard);
		this.wizardStep = wizardStep;
	}
	

    /**
	 * Get id of a step.
	 * @return the step id
	 */
	public int getStepId() {
	    // Throws NullPointerException when the event carries no step, as when Next is pressed
	    // before any step is shown.
	    return wizardStep.getId();
	}
	
    /**
	 * Get current wizard step.
	 * @return the wizard step
	 */
	public WizardStep getWizardStep() {
	    return wizardStep;
	}
	
    /**
     * Get actual wizard panel.
     * @return the wizard
     */
    public Wizard getWizard() {
        return (Wizard) getSource();
    }
}
