package com.ibm.nzna.projects.qit.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JProgressBar;

/**
 * A progress bar component used for the main status bar.
 */
public class StatusGauge extends JProgressBar {
	public StatusGauge()	{
		super();
	}

	/**
	 * Override paintComponent so that it paints a flat box
	 * with a dark top/left edge and a white bottom/right edge.
	 */
	public void paintComponent(Graphics g) {
		Dimension size = getSize();

		// The default bar is painted first and the edges are drawn over it.
		super.paintComponent(g);

		// Shrinks by one so the edges land on the last pixel. For 70x20 they end at x=69 and y=19.
		size.width--;
		size.height--;

		g.setColor(Color.darkGray);
		g.drawLine(0, 0, size.width, 0);
		g.drawLine(0, 0, 0, size.height);

		g.setColor(Color.white);
		g.drawLine(0, size.height, size.width, size.height);
		g.drawLine(size.width, size.height, size.width, 0);
	}
}
