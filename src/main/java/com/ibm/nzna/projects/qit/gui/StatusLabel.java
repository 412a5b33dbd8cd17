package com.ibm.nzna.projects.qit.gui;

import javax.swing.JLabel;

/**
 * A JLabel used for status information.
 */
public class StatusLabel extends JLabel {
	/**
	 * Behaves exactly like a plain JLabel.
	 */
	public StatusLabel()	{
		super();
	}
}
