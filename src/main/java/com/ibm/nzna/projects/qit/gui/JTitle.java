/*
 * A title panel that shows one label filling its whole area, with no layout manager, and takes its
 * preferred and minimum size from that label. The show-skin property decides whether a white
 * background is painted. It is read at creation and again on every text change, and the panel's
 * opacity is always set to the inverse of it.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *
 */
public class JTitle extends JPanel implements AppConst
{
	private JLabel st_LABEL = null;

	private boolean showSkin = false;

	/**
	 * Initialization code.
	 */
	private final void init(String labelTxt)
	{
		// Any exception is swallowed, so the remaining steps are skipped and showSkin stays false.
		try
		{
			st_LABEL = new JLabel(labelTxt);
			setLayout(null);
			this.add(st_LABEL);

			st_LABEL.setOpaque(false);

			showSkin = PropertySystem.getBool(PropertySystem.PROPERTY_SHOWSKIN);

			st_LABEL.setFont(FontSystem.largeTitleFont);
			setOpaque(!showSkin);
		}
		catch (Exception exc)
		{
		}
	}

	/**
	 *	Sets the font of the label
	 */
	public void setFont(Font newFont)
	{
		// The null check is needed because the Swing superclass constructor can call this override
		// before init has created the label.
		if (st_LABEL != null)
		{
			st_LABEL.setFont(newFont);
		}
		revalidate();
	}

	/**
	 *
	 */
	public void doLayout()
	{
		Dimension size = this.getSize();

		super.doLayout();

		// The label is one pixel short in each direction, so a 200x30 panel gives a 199x29 label.
		st_LABEL.setBounds(
			0,
			0,
			size.width-1,
			size.height-1);
	}

	/**
	 *
	 */
	public Dimension getPreferredSize()
	{
		return st_LABEL.getPreferredSize();
	}

	/**
	 *	For Grid bag
	 */
	public Dimension getMinimumSize()
	{
		// Because the minimum equals the preferred size, grid bag will not shrink the title below
		// its text.
		return st_LABEL.getPreferredSize();
	}

	/**
	 *
	 */
	public void setText(String newText)
	{
		if (st_LABEL != null)
		{
			st_LABEL.setText(newText);
		}
		revalidate();
		try
		{
			// Re-reading the property here lets a changed skin setting take effect on the next
			// text update.
			showSkin = PropertySystem.getBool(PropertySystem.PROPERTY_SHOWSKIN);
			setOpaque(!showSkin);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 *
	 */
	public void setForeground(Color newFG)
	{
		if (st_LABEL != null)
		{
			st_LABEL.setForeground(newFG);
		}
	
		revalidate();
	}

	/**
	 *	Fills the background white when no skin is shown
	 */
	public void paintComponent(Graphics g)
	{
		((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	
		if (!showSkin)
		{
			// Only the clip area is filled before the children paint.
			Rectangle rect = (Rectangle)g.getClip();
			g.setColor(Color.white);
			g.fillRect(rect.x, rect.y, rect.width, rect.height);
		}

		paintChildren(g);
	}

	/**
	 *	No-arg constructor
	 */
	public JTitle()
	{
		init("");
	}

	/**
	 *
	 */
	public JTitle(int id)
	{
		init(Str.getStr(id));
	}

	/**
	 * String based constructor
	 */
	public JTitle(String labelTxt)
	{
		init(labelTxt);
	}
}
