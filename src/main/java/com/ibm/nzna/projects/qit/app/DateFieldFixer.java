package com.ibm.nzna.projects.qit.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
 * A class to fix the date fields we have everywhere.
 */
class DateFieldFixer implements FocusListener, ActionListener {
	
	/**
	 * Nothing to do until the field is left.
	 */
	public void focusGained(FocusEvent lEvt) {	
	}
	
	/**
	 * Fixes the date in the text field when it loses focus.
	 */
	public void focusLost(FocusEvent lEvt) {
		// Leaving the field and pressing Enter both run the same fixer. Sources that are not text
		// fields are ignored.
		if (lEvt.getSource() instanceof JTextField) {
			EntrySystem.fixDateField((JTextField)lEvt.getSource());
		}		
	}

	/**
	 * ActionPerformed goes through the date fixer code also
	 */
	public void actionPerformed(ActionEvent lEvt) {
		if (lEvt.getSource() instanceof JTextField) {
			EntrySystem.fixDateField((JTextField)lEvt.getSource());
		}
	}
}
