package com.ibm.nzna.shared.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * The panel holding all the column headings for the MultiList.
 */
public class MultiListTitlePanel extends JPanel
{
    private MultiList multiList = null;
    /**
     * Holds the headings in add order. A heading's index here is the column number it was built
     * with.
     */
    private Vector columns = new Vector(10,1);
    private boolean showing = true;

	/**
	 * Create the panel to hold the column headings.
	 * Does NOT add anything to the panel, use <code>addColumn</code> for that.
	 * @param multiList the MultiList this panel belongs to.
	 */
    public MultiListTitlePanel(MultiList multiList)
    {
        this.multiList = multiList;
        // No layout manager; doLayout places the headings.
        setLayout(null);
    }

	/**
	 * Add a column heading to this panel.
	 * @param column the title for this column.
	 */
    public void addColumn(Object column)
    {
        MultiListTitleComp newComp = null;

        // The column number is the count before adding, so headings are numbered 0, 1, 2 and so
        // on.
        add(newComp = new MultiListTitleComp(columns.size(), multiList, column));
        columns.addElement(newComp);
    }

	/**
	 * Remove all the components from this panel.
	 */
    public void removeAll()
    {
        // Children are removed from last to first so the remaining indices stay valid. Clearing
        // columns makes the next addColumn start again at 0.
        int i = getComponentCount(), length = 0;

        while(i > length)
        {
            remove(getComponent(--i));
        }

        columns.removeAllElements();
    }

	/**
	 * Get the panel's preferred size.
	 * @return the preferred size.
	 */
    public Dimension getPreferredSize()
    {
        // The width is the sum of the headings' preferred widths. The height is 18 while showing
        // and 0 when hidden.
        int i = 0, length = 0, x = 0;

        length = columns.size();
        for(i = 0; i < length; i++)
        {
            x += ((Component)columns.elementAt(i)).getPreferredSize().width;
        }

        if(showing)
        {
            return new Dimension(x, 18);
        }
        return new Dimension(x, 0);
    }

	/**
	 * Does the layout for this panel.
	 */
    public void doLayout()
    {
        int i = 0, length = 0, x = 0;
        Component comp = null;
		Dimension cSize = null;
        Dimension size = null;

        super.doLayout();
        if(columns != null)
        {
            length = columns.size();
            size = getSize();
            x = 0;
            for(i = 0; i < length; i++)
            {
                comp = (Component)columns.elementAt(i);
                if(comp != null)
                {
                    cSize = comp.getPreferredSize();
                    // The last heading stretches to fill the panel, less 2 pixels for the border.
                    // In a 300-wide panel whose earlier headings total 250, it gets 48. Every
                    // heading sits 1 pixel down and is 2 pixels shorter than the panel.
                    if(i == (length -1))
                    {
                        comp.setBounds(x, 1, size.width - x - 2, size.height - 2);
                        System.out.println("Component Bounds for last!");
                    }
                    else
                    {
                        comp.setBounds(x, 1, cSize.width, size.height - 2);
                    }
                    x += cSize.width;
                }
            }
        }
    }

	/**
	 * Paint the panel.
	 * @param g the graphics to use for painting.
	 */
    public void paintComponent(Graphics g)
    {
        Dimension size = getSize();
        size.width--;
        size.height--;

        super.paintComponent(g);

        g.setColor(Color.white);
        g.drawLine(0, 0, size.width, 0);
        g.drawLine(0, 0, 0, size.height);

        g.setColor(Color.black);
        g.drawLine(size.width, 0, size.width, size.height);
        g.drawLine(1, size.height, size.width, size.height);
    }

	/**
	 * Get the offset of the column within this panel.
	 * @param column the column to find the offset for.
	 * @return the offset in pixels.
	 */
	public int getColumnX(int column)
	{
		int x = 0;

		// A column number at or beyond the count yields 0.
		if(column < columns.size())
		{
			x = ((MultiListTitleComp)columns.elementAt(column)).getX();
		}
		return(x);
	}

	/**
	 * Get the vertical offset of the column.
	 * @param column the column to find the offset for.
	 * @return the offset in pixels.
	 */
	public int getColumnY(int column)
	{
		int y = 0;

		if(column < columns.size())
		{
			y = ((MultiListTitleComp)columns.elementAt(column)).getY();
		}
		return(y);
	}

	/**
	 * Get the width of the column within this panel.
	 * @param column the column to find the width for.
	 * @return the width in pixels.
	 */
	public int getColumnWidth(int column)
	{
		int width = 0;

		if(column < columns.size())
		{
			// This is the heading's preferred width, not its laid-out width.
			width = ((MultiListTitleComp)columns.elementAt(column)).getWidth();
		}
		return(width);
	}

	/**
	 * Find the height of a column (heading).
	 * @param column the column to find the height for.
	 */
	public int getColumnHeight(int column)
	{
		int height = 0;

		if(column < columns.size())
		{
			height = ((MultiListTitleComp)columns.elementAt(column)).getHeight();
		}
		return(height);
	}

	/**
	 * Sets the column width of a column.
	 * @param columnNum the column number to set.
	 * @param width the width to set the column to.
	 */
	protected void setColumnWidth(int columnNum, int width)
	{
		// Any exception, such as an index with no heading, is dropped and nothing changes.
		try
		{
	        ((MultiListTitleComp)columns.elementAt(columnNum)).setWidth(width);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Get the number of columns.
	 * @return the number of columns.
	 */
	public int getColumnCount()
	{
		return(columns.size());
	}

	protected void setShowing(boolean show)
	{
		showing = show;
		// invalidate lets the next layout pick up the switch between 18 and 0 pixels of height.
		invalidate();
	}

	/**
	 * Set the border for the heading of the columns.
	 * Will set the border for all headings.
	 * @param border the border to set.
	 */
	public void setColumnHeadingBorder(Border border)
	{
		if((columns != null) && (columns.size() > 0))
		{
			int i = 0, length = columns.size();

			for(i = 0; i < length; i++)
			{
				((JComponent)columns.elementAt(i)).setBorder(border);
			}
		}
	}
}
