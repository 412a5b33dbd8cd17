package com.ibm.nzna.shared.util;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener that gives the focus to one component of the window when
 * the window opens (e.g. the search field of a selection dialog).
 */
public class ComponentPopFocus extends WindowAdapter {

	private Component component = null;

	public ComponentPopFocus(Component component) {
		this.component = component;
	}

	public void windowOpened(WindowEvent e) {
		if (component != null) {
			component.requestFocus();
		}
	}
}
