/*
 * Lays out the visible components of a container in one row, left to right, each at its own
 * minimum width and the container's full height, with 5 pixels between them. Components keep the
 * order in which addLayoutComponent received them. The minimum and preferred sizes are the same
 * value, computed from the same row.
 */
package com.ibm.nzna.shared.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.Vector;

public class StraightLayoutMgr implements LayoutManager {
	/**
	 * Holds components in insertion order, which is also their left-to-right order on screen;
	 * componentCount follows its size.
	 */
	private Vector			compVec = new Vector(10);
	private Dimension		minimumSize = new Dimension(10, 10);
	private int				componentCount = 0;
	
	// Constructor
	public StraightLayoutMgr() {
	}
	public void addLayoutComponent(String name, Component comp) {
		compVec.addElement(comp);
		componentCount++;
	}
	public void removeLayoutComponent(Component comp) {
		// The count drops only when the component was actually present, so removing an unknown
		// component changes nothing.
		if (compVec.removeElement(comp))
			componentCount--;
	}
	public void layoutContainer(Container parent) {
		// The tree lock is held while sizes are read and bounds are set.
		synchronized (parent.getTreeLock()) {
			int len = compVec.size();
			int i, left = 0;
			Dimension	d = null, parentd = parent.getSize();
			Component	comp = null;
			
			for (i=0; i < len; i++) {
				comp = (Component)compVec.elementAt(i);
				if ((comp != null) && comp.isVisible()) {
					d = comp.getMinimumSize();
					comp.setBounds(left, 0, d.width, parentd.height);
					// For example, visible widths of 30 and 50 place the components at x=0 and
					// x=35.
					left += d.width + 5;
				}
			}
		}
	}
	public Dimension minimumLayoutSize(Container parent) {
		int len = compVec.size();
		int h = 10, addVal = 5, i;
		Dimension	d = null;
		Component	comp = null;
		
		minimumSize.height = 10;
		for (i=0; i < len; i++) {
			comp = (Component)compVec.elementAt(i);
			if ((comp != null) && comp.isVisible()) {
				d = comp.getMinimumSize();
				// Despite its name, h adds up widths: it starts at 10 and adds width plus 5 per
				// visible component. Widths 30 and 50 give 10+35+55, and then 5 more, for a total
				// of 105.
				h += (d.width + addVal);
				// The same Dimension is reused and returned on every call; its height is reset to
				// 10 on each call and grows to the tallest visible component.
				if (minimumSize.height < d.height) minimumSize.height = d.height;
			}
		}
		minimumSize.width = h + 5;
		return minimumSize;
	}
	public Dimension preferredLayoutSize(Container parent) {
		return minimumLayoutSize(parent);
	}
	public String toString() {
		return "StraightLayoutMgr - Alex Sample";
	}
	public int componentCount() {
		return componentCount;
	}
	public Component componentFromIndex(int index) {
		// An out-of-range index throws ArrayIndexOutOfBoundsException from Vector.elementAt.
		return (Component)compVec.elementAt(index);
	}
}
