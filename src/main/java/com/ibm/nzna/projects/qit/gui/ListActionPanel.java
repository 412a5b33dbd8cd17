/*
 * Styles a button panel with a gray border, light gray background and left and right arrow images,
 * and fixes its preferred and minimum size to 100 by 18. Separators are one pixel wide and one row
 * high.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.ToolBarSeparator;

import java.awt.Color;
import java.awt.Dimension;

/**
 *
 * By default the ListActionPanel has a light gray background
 *
 */
public class ListActionPanel extends ButtonPanel implements AppConst
{
	/**
	 * One shared instance is returned by both size getters, so changing it would resize every
	 * panel.
	 */
	private static final Dimension minSize = new Dimension(100, 18);

	public ListActionPanel()
	{
		setBorder(GUISystem.grayBorder);
		setBackground(new Color(230, 230, 230));
		setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
			ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));
	}

	public void addSeparator()
	{
		add(new ToolBarSeparator(new Dimension(1, GUISystem.getRowHeight())));
	}

	public Dimension getPreferredSize()
	{
		return(getMinimumSize());
	}

	public Dimension getMinimumSize()
	{
		return(minSize);
	}
}
