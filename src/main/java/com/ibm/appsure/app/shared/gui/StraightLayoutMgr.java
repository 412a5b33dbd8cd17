package com.ibm.appsure.app.shared.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.Vector;

/**
 * Simple layout manager that arranges objects horizontally from left to right
 * assuming the the maximum width is greater than the maxium height of the 
 * layed out Components.
 */
public class StraightLayoutMgr implements LayoutManager{
	/**
	 * Components are laid out in the order they were added.
	 */
	private Vector 		compVec = new Vector(10);	// Vector of all the components
	private Dimension 	minimumSize = new Dimension(10,10);	// minimum dimensions of the layed out objects
	private int			componentCount = 0;
	
	/**
	 * Add a layout component (for forcing a specific order).
	 *
	 * @param name The name of the layout.
	 * @param comp The component.
	 */
	public void addLayoutComponent(String name, Component comp) {
		// The name is ignored; only the add order matters.
		compVec.addElement(comp);//add to local list
		componentCount++;
	}

	/**
	 * Remove a layout component.
	 *
	 * @param comp The Component to remove.
	 */
	public void removeLayoutComponent(Component comp) {
		if(compVec.removeElement(comp))//remove from local list
			componentCount--;
	}

	/**
	 * Layout the components for the specified container.
	 *
	 * @param cont The container to layout components from.
	 */
	public void layoutContainer(Container cont) {
		Dimension		d;
		Component		comp;
		int				count, currX = 0;
		Dimension		dim;
		
		// synchronize and resize each component.

		synchronized(cont.getTreeLock()){
			// store number of items
			count = compVec.size();
			comp = null;
			d = null;
			dim = cont.getSize();
			
			// adjust component
			for(int i = 0;i < count; i++){
				comp = (Component)compVec.elementAt(i);
				if(comp != null && comp.isVisible()){
					d = comp.getMinimumSize();
					// Each visible component gets its minimum width, the full container height and
					// a 5-pixel gap after it. Widths 30 and 40 land at x = 0 and x = 35.
					comp.setBounds(currX, 0, d.width, dim.height);
					currX = currX + d.width + 5;
				}
			}
		}
	}

	/**
	 * Get the minimum layout size for the specified container.
	 *
	 * @param cont The container to get minimum size for.
	 * @return The minimum size.
	 */
	public Dimension minimumLayoutSize(Container cont) {
		int					count = compVec.size();
		Component			comp = null;
		// Width starts at 10 and adds width + 5 per visible component, then 5 more. Widths 30 and
		// 40 give 10 + 35 + 45 + 5 = 95.
		int					currWidth = 10;
		Dimension			d = null;
		
		// build combinated minumum size
		minimumSize.height = 10;
		
		for(int i = 0;i < count;i++){
			comp = (Component)compVec.elementAt(i);
			if(comp != null && comp.isVisible()){
				d = comp.getMinimumSize();
				currWidth = currWidth + d.width + 5;
				// The same Dimension is returned on every call, and its height is reset to 10 on
				// each call and grows to the tallest visible component.
				if(minimumSize.height < d.height)
					minimumSize.height = d.height;
			}
		}
		minimumSize.width = currWidth + 5;
		return minimumSize;
	}

	/**
	 * Get the preferred layout size for the specified container.
	 *
	 * @param cont The container to get preferred size for.
	 * @return The preferred size.
	 */
	public Dimension preferredLayoutSize(Container cont) {
		// Preferred size is always the minimum size.
		return minimumLayoutSize(cont);
	}
	public String toString() { return "StraightLayoutMgr - Jordan Example";}
	public int componentCount() { return componentCount;}
	
	public Component componentFromIndex(int index) 
	{
		// An index outside 0..size-1 makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
		return (Component)compVec.elementAt(index);
	}
}
