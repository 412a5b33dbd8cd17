/*
 * A Wizard calls one method per button, passing an event with its current step.
 */
package com.ibm.nzna.shared.gui.wizard;

public interface WizardListener {
	public void nextPerformed(WizardEvent we);
	public void cancelPerformed(WizardEvent we);
	public void finishPerformed(WizardEvent we);
	public void backPerformed(WizardEvent we);
}
