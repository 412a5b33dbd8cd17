package com.torritix.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.Vector;

/**
 * This class is a Simple Layout Manager that can be used to simply arrange
 * components into paragraphs.
 */

public class ParagraphLayout implements LayoutManager {

	/**
	 Vector containing the Components to be layed-out.
	 */
	private Vector components = new Vector(10);

	/**
	 Dimension to represent the minimum size of the container.
	 */
	private Dimension minimumSize = new Dimension(10,10);

	/**
	 Overall count of components managed by this LayoutManager.
	 */
	private int componentCount = 0;

	/**
	 Amount of space to be left between rows. (in pixels)
	 */
	private int hGap = 2;

	/**
	 Amount of space to be left between components within a row. (in pixels)
	 */
	private int vGap = 2;

	/**
	 Constructor.
	 */
	public ParagraphLayout() {
	}

	/**
	 Add a Component to the layout.
	 <BR>
	 @param name Alpha-numeric text description of component. Not used.
	 @param comp Component to be laid-out.
	 */
	public void addLayoutComponent(String name, Component comp) {
		// Components are kept in insertion order, which is the order they are placed along the
		// rows. Null entries are allowed and skipped during layout.
		components.addElement(comp);
		componentCount++;
	}

	/**
	 Returns the minimum size of the container.
	 <BR>
	 @param parent Reference to container using the layout manager.
	 */
	public Dimension minimumLayoutSize(Container parent) {
		Component comp = null;
		Dimension dim = null;
		int max = components.size();
		int xpos = 10;
		minimumSize.height = 10;

		for (int i=0; i<max; i++) {
			comp = (Component)components.elementAt(i);
			if ((comp != null) && (comp.isVisible())) {
				dim = comp.getMinimumSize();

				// Add next section to minimum size.
				xpos += (dim.width + 5);

				//See if largest component.  If it is make it the max height.
				if (minimumSize.height < dim.height){
					minimumSize.height = dim.height;
				}
			}
		}
		// The width is rebuilt on each call: 10 to start, plus each visible component's minimum
		// width and 5, plus 5 at the end. Widths 30 and 40 give 10 + 35 + 45 + 5 = 95. The height
		// starts again from 10 on each call and grows to the tallest visible component.
		minimumSize.width = xpos + 5;
		// This returns the field itself, so every caller holds the same Dimension object.
		return minimumSize;
	}

	/**
	 Returns the string representation of the layout.
	 <BR>
	 @return String representing the layout.
	 */
	public String toString() {
		return "StraightLayoutMgr - Pat Example";
	}

	/**
	 Returns the number of components managed by this layout manager.
	 <BR>
	 @return Number of Components in the layout.
	 */
	public int componentCount() {
		return componentCount;
	}

	/**
	 Remove the given component.
	 <BR>
	 @param comp Component to be removed.
	 */
	public void removeLayoutComponent(Component comp) {
		if (components.removeElement(comp)) {
			componentCount--;
		}
	}

	/**
	 Set the gap between components within a row.
	 <BR>
	 @param gap Number of pixels.
	 */
	public void setVGap(int gap){
		vGap = gap;
	}

	/**
	 Get the component from it's index within the component list.
	 <BR>
	 @param index Position within the Component list.
	 @return Component at that index.
	 */
	public Component componentFromIndex(int index) {
		// An index outside the list throws ArrayIndexOutOfBoundsException.
		return (Component)components.elementAt(index);
	}

	/**
	 Returns the preferred size of the container.
	 <BR>
	 @param target Reference to container using the layout manager.
	 @return Dimension of the preferred size.
	 */
	public Dimension preferredLayoutSize(Container target){
		// Preferred size is the same single-row size as the minimum, not the wrapped height.
		return minimumLayoutSize(target);
	}

	/**
	 Gets the preferred height of the container.
	 <BR>
	 @param comp Component whose width limits the length of each row.
	 @param width Not used.
	 */
	public int getPreferredHeight(Component comp, int width){
		Component tmp = null;
		Dimension dim = null;
		Dimension contSize = null;
		int max = components.size();
		int xpos = 0;
		int ypos = 0;
		int curHeight = 0;

		// Rows wrap at the width of comp by the same rules as layoutContainer. Width 100 with two
		// components 60 wide and 20 and 30 high puts the second on a new row at 20 + 2, so the
		// result is 52.
		contSize = comp.getSize();
		for (int i=0; i<max; i++) {
			tmp = (Component)components.elementAt(i);
			if ((tmp != null) && (tmp.isVisible())) {
				dim = tmp.getMinimumSize();

				if ((xpos > 0) && ((xpos + dim.width) > contSize.width)){
					//Start at beginning of row since max width reached.
					xpos = 0;
					// hGap is the space between rows here, and vGap is the space between
					// components in a row.
					ypos += curHeight + hGap;
					curHeight = 0;
				}

				//Get max height of the components within a row.
				if (dim.height > curHeight) {
					curHeight = dim.height;
				}
				xpos += dim.width + vGap;
			}
		}
		return ypos + curHeight;
	}

	/**
	 Layout the components within the container.
	 <BR>
	 @param parent Reference to container using the layout manager.
	 */
	public void layoutContainer(Container parent) {
		Component comp = null;
		Dimension dim = null;
		Dimension contSize = null;
		int max = components.size();
		int xpos = 0;
		int ypos = 0;
		int curHeight = 0;

		// Any exception stops the layout where it was, and later components keep their old bounds.
		try {
			//Protect access to the container tree during layout.
			synchronized (parent.getTreeLock()) {
				// Components are given their minimum size and are never stretched to fill the
				// container.
				contSize = parent.getSize();
				for (int i=0; i<max; i++) {
					comp = (Component)components.elementAt(i);
					if ((comp != null) && (comp.isVisible())) {
						dim = comp.getMinimumSize();

						if ((xpos > 0) && ((xpos + dim.width) > contSize.width)){
							//Start at beginning of row since max width reached.
							xpos = 0;
							ypos += curHeight + hGap;
							curHeight = 0;
						}

						//Place the component in the correct position on the panel.
						comp.setBounds(xpos, ypos, dim.width, dim.height);

						//Get max height of the components within a row.
						if (dim.height > curHeight) {
							curHeight = dim.height;
						}
						xpos += dim.width + vGap;
					}
				}
			}
		} catch (Exception ex) {
			// Layout failures are ignored.
		}
	}

	/**
	 Set the gap between rows.
	 <BR>
	 @param gap Number of pixels.
	 */
	public void setHGrap(int gap){
		hGap = gap;
	}
}
