/*
 * Navigation panel contract: lifecycle hooks initialize, start and stop, plus title and component.
 */
package com.ibm.nzna.projects.qit.gui;

import javax.swing.JComponent;

public interface NavPanel {
	public abstract void initialize();
	public abstract void start();
	public abstract void stop();

	public String getTitle();
	public JComponent getJComponent();
}
