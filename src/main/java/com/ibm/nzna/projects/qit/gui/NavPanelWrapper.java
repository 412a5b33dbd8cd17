/*
 * Adapts a ready-made component to NavPanel under a fixed title; start() does nothing, so its
 * lifecycle is only adding and removing that component.
 */
package com.ibm.nzna.projects.qit.gui;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class NavPanelWrapper extends JPanel implements NavPanel {

	private String title = null;
	private JComponent component = null;

	public NavPanelWrapper(String title, JComponent component) {
		this.component = component;
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public JComponent getJComponent() {
		return component;
	}

	public void start() {
	}

	/**
	 * Must run before the panel is shown; after stop() empties it, calling this again re-adds the
	 * component.
	 */
	public void initialize() {
		setLayout(new BorderLayout());
		add(component,BorderLayout.CENTER);
	}

	public void stop() {
		removeAll();
	}


}
