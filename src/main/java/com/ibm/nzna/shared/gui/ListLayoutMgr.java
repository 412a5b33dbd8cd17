/*
 * Stacks the visible children of a container from the top down. Each child gets the container's
 * full width and its own minimum height, followed by a gap of padding pixels. The minimum and
 * preferred container sizes add up those same heights, so they match what layoutContainer uses.
 * Hidden and null children take no space.
 */
package com.ibm.nzna.shared.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * The layout manager used by the ListPanel - lays out every visible
 * component one after the other, each as wide as the panel and as tall
 * as its minimum height, separated by the padding.
 *
 */
public class ListLayoutMgr
        implements LayoutManager
{
        /**
         * The padding follows every visible component, the last one included, both in placement
         * and in the size sums.
         */
        private int padding = 0;

public void addLayoutComponent(String name, Component comp)
{
}

// ------------------------------------------------------------------
public void layoutContainer(Container parent)
{
    // Holds the AWT tree lock so the children cannot change while their bounds are being set.
    synchronized (parent.getTreeLock())
    {
	Component[] compArray = parent.getComponents();
        Dimension size = parent.getSize();

	Dimension prefSize = null;
	Component comp = null;

        int y = 0;

	for (int i=0; i < compArray.length; i++)
	{
		comp = compArray[i];
		if (comp != null && comp.isVisible())
		{
			// Uses each child's minimum height rather than its preferred height, and ignores the
			// child's own width.
			prefSize = comp.getMinimumSize();
			comp.setBounds(0,y,size.width,prefSize.height);
			// Children 20 and 30 high with padding 5 are placed at y=0 and y=25, and a third one
			// would go at y=60.
			y+=prefSize.height+ padding;
		}
	}
    }
}
// ------------------------------------------------------------------
public Dimension minimumLayoutSize(Container parent)
{
	// The width is copied from the parent's current size, so it is 0 before the parent has been
	// sized; with heights 20 and 30 and padding 5 the height is 20+5+30+5=60.
	Dimension minimumSize = new Dimension(parent.getSize().width, 0);

	Component[] compArray = parent.getComponents();
	Dimension size = parent.getSize();

	Dimension prefSize = null;
	Component comp = null;

	for (int i=0; i < compArray.length; i++)
	{
		comp = compArray[i];
		if (comp != null && comp.isVisible())
		{
			prefSize = comp.getMinimumSize();
			minimumSize.height += prefSize.height + padding;
		}
	}

	return minimumSize;
}

// ------------------------------------------------------------------
public Dimension preferredLayoutSize(Container parent)
{
	// The preferred size equals the minimum, so the stack never asks for extra room.
	return minimumLayoutSize(parent);
}
// ------------------------------------------------------------------
public void removeLayoutComponent(Component comp)
{
}

// ------------------------------------------------------------------
public String toString()
{
	return "ListLayoutMgr - Alex Sample";
}
// ------------------------------------------------------------------
public void setPadding(int padding)
{
        this.padding = padding;
}

}
