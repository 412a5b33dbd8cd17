package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Acts as a standard NavPanel class but simply displays another component.
 */


public class BlankNavPanel extends JPanel implements NavPanel, AppConst {

	/**
	 * Title of the actual panel being displayed.
	 */ 
	private String title = null;

	public BlankNavPanel(String title) {
		super();
		this.title = title;
	}

	/**
	 * Returns the title/titles of the panel. This will be displayed on
	 * the application title.
	 *
	 * @return title of the panel
	 */
	public String getTitle() {
		return title;
	}
	
	/**
	 * Gets the actual JComponent that will be added directly to the class
	 *
	 * @return this as a JComponent
	 */
	public JComponent getJComponent() {
		return this;
	}
	
	public void initialize() {
	}
	public void start() {
	}
	/**
	 * stop clears the shown content, so setJPanel must be called again before anything appears.
	 */
	public void stop() {
		removeAll();
	}
	
	/**
	 * Replaces any earlier content, so p is the only child and fills the whole panel.
	 */
	public void setJPanel(JPanel p) {
		removeAll();
		setLayout( new BorderLayout() );
		add(p, BorderLayout.CENTER);
	}
}
