/*
 * Draws a toolbar divider as a gray line at x=0 beside a white line at x=1. Its minimum, preferred
 * and maximum sizes are all the same Dimension, 3 by 20 by default.
 */
package com.ibm.nzna.shared.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class ToolBarSeparator extends JComponent {
	private Dimension prefSize = new Dimension(3, 20);
public ToolBarSeparator() {
	super();
}
public ToolBarSeparator(Dimension arg) {
	super();
	prefSize = arg;
}
public Dimension getPreferredSize() {
	return prefSize;
}
public Dimension getMaximumSize() {
	return getPreferredSize();
}
public Dimension getMinimumSize() {
	return getPreferredSize();
}
public void paintComponent(Graphics g) {
	g.setColor(Color.gray);
	// Both lines run to the preferred height rather than to the component's actual height.
	g.drawLine(0, 0, 0, prefSize.height);
	g.setColor(Color.white);
	g.drawLine(1, 0, 1, prefSize.height);
}
}
