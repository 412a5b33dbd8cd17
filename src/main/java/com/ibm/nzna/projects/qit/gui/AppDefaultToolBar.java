/*
 * Non-floating, borderless toolbar whose paintComponent draws a grey line and a white line along
 * its bottom two pixel rows.
 */
package com.ibm.nzna.projects.qit.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JToolBar;

public class AppDefaultToolBar
	extends JToolBar
{
	
	private static final Color darkGray = new Color(128, 128, 128);

	public AppDefaultToolBar(){
		setBorder(null);
		setFloatable(false);
	}
	
	public void paintComponent(Graphics g){
		Dimension plotTown = this.getSize();
		super.paintComponent(g);
		g.setColor(darkGray);
		// The grey line is drawn at height - 2 and the white line at height - 1.
		g.drawLine(0, plotTown.height - 2, plotTown.width, plotTown.height - 2);
		g.setColor(Color.white);
		g.drawLine(0, plotTown.height - 1, plotTown.width, plotTown.height - 1);
	}

}
