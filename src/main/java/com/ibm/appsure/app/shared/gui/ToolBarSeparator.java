package com.ibm.appsure.app.shared.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Similar to ToolBar.Separator but doesn't break the tool bar onto two lines.
 */

public class ToolBarSeparator extends JComponent {
	private Dimension					prefSize = new Dimension(3, 20);//preffered size

	/**
	 * Return the preferred size.
	 * @return Separator preffered size.
	 */
	public Dimension getPreferredSize() {
		// Minimum, preferred and maximum are the same, so layouts cannot stretch or shrink the
		// separator.
		return prefSize;
	}

	/**
	 * Return the maximum size.
	 * @return Separator maximum size.
	 */
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	/**
	 * Return the minimum size.
	 * @return Separator minimum size.
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * Paint the separator; grey line and white line to create shadow.
	 * @param gr Graphics context.
	 */
	public void paintComponent(Graphics gr) {
		gr.setColor(Color.gray);//first draw the grey shado line
		// Lines run to prefSize.height rather than the actual height.
		gr.drawLine(0, 0, 0, prefSize.height);

		gr.setColor(Color.white);
		gr.drawLine(1, 0, 1, prefSize.height);//white middle line
	}

	/**
	 * Create a ToolBarSeperator with a standard size.
	 */
	public ToolBarSeparator() {
		super();
	}

	/**
	 * Create a ToolBarSeperator with the specified size.
	 * @param size The size.
	 */
	public ToolBarSeparator(Dimension size) {
		super();

		// The given Dimension is stored as is, so later changes to it resize the separator.
		prefSize = size;//set the separator size
	}
}
