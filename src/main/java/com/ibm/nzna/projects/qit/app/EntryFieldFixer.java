package com.ibm.nzna.projects.qit.app;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
 * a simple listener that fixes up date fields
 * when they gain focus
 */
class EntryFieldFixer implements FocusListener
{

                
        /**
         * called when the component loses focus (Does nothing here.)
         */
        public void focusLost(FocusEvent e) {
        }

        /**
         * Fixes the field when it gains focus, where DateFieldFixer does it when focus is lost.
         */
        public void focusGained(FocusEvent e) {
		//fix the date field
		if (e.getSource() instanceof JTextField) {
			// Sources other than a JTextField are ignored.
			EntrySystem.fixDateField((JTextField)e.getSource());
		}
        }

	/**
	 * fixes the date field on an action event
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof JTextField) {
			EntrySystem.fixDateField((JTextField)e.getSource());
		}
	}
}
