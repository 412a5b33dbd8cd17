package com.ibm.appsure.app.shared.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Title bar above MultiList component that displays headings for MultiList
 * column headings.
 */

public class MultiListTitlePanel extends JPanel {
	private MultiList				multiList = null;//owning MultiList
	private Vector					columns = new Vector(10,1);
	private boolean					showing = true;//whether or not titles are showing

	/*
	 * Add column to the panel.
	 */
	public void addColumn(Object obj) {
		Component		comp = null;			

		// The title's index is the column count at the time it is added, so titles are numbered in
		// the order they are added.
		add(comp = new MultiListTitleComp(columns.size(), multiList, obj));//put component on panel
		columns.addElement((MultiListTitleComp)comp);//add component to local list
	}

	/*
	 * Remove all components from the panel and remove them from the local list.
	 */
	public void removeAll() {
		// Removes from the highest index down so the remaining indices stay valid as the container
		// shrinks. The local list is then cleared, so getColumnCount returns 0.
		for (int i = getComponentCount() - 1; i >= 0; i--)
			remove(getComponent(i));//remove from screen

		columns.removeAllElements();
	}

	/**
	 * Return the preffered size.
	 */
	public Dimension getPreferredSize() {
		int			width = 0;
		int			count = columns.size();

		for (int i = 0; i < count; i++)//iterate through the list gathering preferred sizes
			width += ((Component)columns.elementAt(i)).getPreferredSize().width;

		// The height is fixed: 18 while titles show and 0 while hidden. The width is the sum of
		// the title widths either way, e.g. 80 + 120 gives 200.
		if (showing) //titles showing
			return new Dimension(width, 18);
		else //titles not showing
			return new Dimension(width, 0);
	}

	/**
	 * Do the layout.
	 */
	public void doLayout() {
		int				x = 0;
		Component		comp = null;
		Dimension		dim = null;
		Dimension		prefDim = null;

		super.doLayout();

		if (columns != null) {
			dim = getSize();//get total component dimension
			//iterate through local list getting preferred size and setting component bounds
			for (int i = 0, count = columns.size(); i < count; i++) {
				if ((comp = (Component)columns.elementAt(i)) != null) {
					prefDim = comp.getPreferredSize();
					// The last title takes whatever width is left, less 2 for the right edge. For
					// example, a 300-wide panel after titles of 80 and 120 gives it 300 - 200 - 2
					// = 98.
					if (i == count - 1) //last title fills the remaining width
						comp.setBounds(x, 1, dim.width - x - 2, dim.height - 2);
					else //normal, just layout
						comp.setBounds(x, 1, prefDim.width, dim.height - 2);

					// Advances by the preferred width, not the width set, so there are no gaps
					// between titles.
					x += prefDim.width;//set x for next title
				}
			}
		}
	}

	/**
	 * Paint 1 black pixel on bottom and right and 1 white pixel on top and left.
	 * @param g The graphics context.
	 */
	public void paintComponent(Graphics g) {
		Dimension		dim = getSize();//get total size

		// Line end points are inclusive, so the last pixel row and column are at size - 1.
		dim.width--;//adjust for border
		dim.height--;
		super.paintComponent(g);

		g.setColor(Color.white);//draw top and left
		g.drawLine(0, 0, dim.width, 0);
		g.drawLine(0, 0, 0, dim.height);

		g.setColor(Color.black);//draw bottom and right
		g.drawLine(dim.width, 0, dim.width, dim.height);
		// The bottom line starts at x = 1 so it keeps the white pixel in the bottom-left corner.
		g.drawLine(1, dim.height, dim.width, dim.height);
	}

	/**
	 * Returns the x location of the title for the specified column index.
	 * @param idx The column index.
	 */
	public int getColumnX(int idx) {
		int		x = 0;

		// An index at or beyond the column count yields 0 instead of throwing.
		if (idx < columns.size())//check for index
			x = ((MultiListTitleComp)columns.elementAt(idx)).getX();

		return x;
	}

	/**
	 * Returns the y location of the title for the specified column index.
	 * @param idx The column index.
	 */
	public int getColumnY(int idx) {
		int		y = 0;

		if (idx < columns.size())//check for index
			y = ((MultiListTitleComp)columns.elementAt(idx)).getY();

		return y;
	}

	/**
	 * Returns the width of the title for the specified column index.
	 * @param idx The column index.
	 */
	public int getColumnWidth(int idx) {
		int		width = 0;

		if (idx < columns.size())//check for index
			width = ((MultiListTitleComp)columns.elementAt(idx)).getWidth();

		return width;
	}

	/**
	 * Returns the height of the title for the specified column index.
	 * @param idx The column index.
	 */
	public int getColumnHeight(int idx) {
		int		height = 0;

		if (idx < columns.size())//check for index
			height = ((MultiListTitleComp)columns.elementAt(idx)).getHeight();

		return height;
	}

	/**
	 * Sets the with of the column at the specified index.
	 * @param idx The column index.
	 * @param width The new width.
	 */
	protected void setColumnWidth(int idx, int width) {
		// Any exception from the lookup or from setWidth is discarded, including an index out of
		// range.
		try {
			((MultiListTitleComp)columns.elementAt(idx)).setWidth(width);
		}
		catch(Exception e) {}
	}

	/**
	 * Returns the number of columns.
	 * @return Number of columns.
	 */
	public int getColumnCount() {
		return columns.size();
	}

	/**
	 * Sets wether the titles are showing.
	 * @param flag <code>true</code> if showing.
	 */
	protected void setShowing(boolean flag) {
		showing = flag;
		// Invalidated so the next validation picks up the new preferred height of 18 or 0.
		invalidate();
	}

	/**
	 * Set the border for column headings
	 * @param border - border to be set
	 */
	public void setColumnHeadingBorder(Border border) {
		int size;
		if(columns != null && columns.size() >0){
			size = columns.size();
			for(int idx = 0;idx < size;idx++){
				((JComponent)columns.elementAt(idx)).setBorder(border);
			}
		}
	}

	/*
	 * Create a new MultiListTitlePanel without a layout manager.
	 * @param list The owning MultiList.
	 */
	public MultiListTitlePanel(MultiList list) {
		multiList = list;//the owning list
		// With no layout manager, doLayout places each title itself.
		setLayout(null);//no layout manager
	}
}
