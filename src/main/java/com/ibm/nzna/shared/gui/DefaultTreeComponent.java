/*
 * Lightweight component that a tree renderer reuses for every row. refreshData loads the row's
 * value and state, getPreferredSize reports the size, and paint draws the row. A value that is
 * null, or whose toString is null or empty, gets a zero-height size, so the row takes no space. A
 * String[] value draws one line per element, 18 pixels apart; any other value draws its toString
 * on a single line.
 */
package com.ibm.nzna.shared.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.UIManager;

public class DefaultTreeComponent extends Component
{

private static Color selBackground =
	(Color) UIManager.getDefaults().get("Tree.selectionBackground");
private static Color selForeground =
	(Color) UIManager.getDefaults().get("Tree.selectionForeground");
private static Font font = (Font) UIManager.getDefaults().get("Tree.font");

protected Object data = null;
protected boolean selected = false;
protected boolean leaf = false;
protected boolean expanded = false;
/**
 * This one object serves every row, so refreshData must set its height again for each row.
 */
protected Dimension prefSize = new Dimension(640, 21);
private Dimension noShowDim = new Dimension(640, 0);

private boolean noShow = false;
private int rowHeight = -1;

public void refreshData(
		Object pData,
		boolean pSelected,
		boolean pExpanded,
		boolean pLeaf,
		int pRow,
		boolean pHasFocus)
{
	data = pData;
	selected = pSelected;
	expanded = pExpanded;
	leaf = pLeaf;

	noShow = (data == null);

	if (!noShow) {
		if (data.toString() == null) {
			noShow = true;
		} else if (data.toString().length() == 0) {
			noShow = true;
		}
	}

	// String arrays get 18 pixels per entry, so three entries give a height of 54. Since prefSize
	// is shared, other rows are given back the height it had before the first row was set.
	if (rowHeight < 0)
		rowHeight = prefSize.height;
	if ((!noShow) && (data instanceof String[]))
		prefSize.height = ((String[]) data).length * 18;
	else
		prefSize.height = rowHeight;
}

public Dimension getPreferredSize()
{
	return noShow ? noShowDim : prefSize;
}

public void setPreferredWidth(int p_width)
{
	prefSize.width = p_width;
	// Both sizes take the width, so hidden rows stay as wide as visible ones.
	noShowDim.width = p_width;
}

public void paint(Graphics g)
{
	// Tree cell handling
	String theTree = data.toString();
	if (theTree != null)
	{
		if (selected)
		{
			g.setColor(selBackground);
			// The fill uses prefSize, so the highlight of a String[] row covers all of its lines.
			g.fillRect(0, 0, prefSize.width, prefSize.height);
			g.setColor(selForeground);
		}
		else
		{
			g.setColor(Color.black);
		}

		g.setFont(font);
		if (data instanceof String[])
		{
			String[] lines = (String[]) data;
			for (int i = 0; i < lines.length; i++)
				if (lines[i] != null)
					g.drawString(lines[i], 3, 12 + i * 18);
		}
		else
		{
			g.drawString(theTree, 3, 12);
		}
	}
}

}
