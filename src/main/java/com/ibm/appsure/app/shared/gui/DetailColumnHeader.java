/*
 * Lays out a row of DetailColumnComponent headings by hand and reports each column's geometry back
 * to the owning DetailList. The Vector holds the headings in the order they were added, and that
 * index is each heading's column number. The preferred width is the sum of the column widths, and
 * the last column is stretched to the panel's right edge.
 */
package com.ibm.appsure.app.shared.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class	DetailColumnHeader extends JPanel	{

	private	DetailList		detailList = null;
	private Vector			columns = new Vector(10,1);
	private	boolean			showing = true;
	private int				padding = 0;

public void addColumn(Object name)	{

	DetailColumnComponent	dc = null;

	// columns.size() before the add is the new column's index.
	add(dc = new DetailColumnComponent(columns.size(),detailList,name));
	columns.addElement(dc);

	}

public void removeAll()	{

	int	i = 0, count = this.getComponentCount();

	while (count > i)	{
		// Removes children from last to first, so the remaining indices stay valid.
		remove(getComponent(--count));
		}

	columns.removeAllElements();

	}

public Dimension getPreferredSize()	{
	
	int	width = 0, size = columns.size();

	for (int i=0;i<size;i++) width+=((Component)columns.elementAt(i)).getPreferredSize().width;

	// Height is 18 when showing and 0 when hidden, which collapses the header.
	if (showing) 
		return(new Dimension(width,18));
	else
		return(new Dimension(width,0));

	}

public void doLayout()	{

	super.doLayout();

	if (columns != null)	{

		Component 	component = null;
		Dimension	dim = getSize(), columnDim =  null;
		// Columns start after the left padding; DetailJTree sets it to 35.
		int	size = columns.size(), x = padding;

		for (int i=0;i<size;i++)	{
			if ((component = (Component)columns.elementAt(i))!=null)	{
				columnDim = component.getPreferredSize();
				// The last column stretches to fill the remaining width
				if (i==size-1)	{
					// With panel width 400, padding 35 and two 100-pixel columns before it, the
					// last column starts at 235 and gets width 163, leaving a 2-pixel right
					// margin.
					component.setBounds(x,1,(int)dim.getWidth() - x-2,(int)dim.getHeight()-2);
					}
				else	{
					component.setBounds(x,1,(int)columnDim.getWidth(),(int)dim.getHeight()-2);
					}
				x+=(int)columnDim.getWidth();
				}
			}
		}

	}

public void paintComponent(Graphics graphics)	{

	Dimension	dim = getSize();

	dim.width--; dim.height--;

	super.paintComponent(graphics);	
	graphics.setColor(Color.white);
	graphics.drawLine(0,0,(int)dim.getWidth(),0);
	graphics.drawLine(0,0,0,dim.height);
	graphics.setColor(Color.black);
	graphics.drawLine(dim.width,0,dim.width,(int)dim.getHeight());
	graphics.drawLine(1,dim.height,dim.width,(int)dim.getHeight());
	
	}

public void setPadding(int padding)	{

	this.padding = padding;

	}

/**
 * An index at or past the column count gives 0 instead of throwing.
 */
public int getColumnX(int column)	{

	return ((column < columns.size()) ? ((DetailColumnComponent)(columns.elementAt(column))).getX() : 0);
	}

public int getColumnY(int column)	{

	return ((column < columns.size()) ? ((DetailColumnComponent)(columns.elementAt(column))).getY() : 0);
	}

public int getColumnWidth(int column)	{

	return ((column < columns.size()) ? ((DetailColumnComponent)(columns.elementAt(column))).getWidth() : 0);
	}

public int getColumnHeight(int column)	{

	return ((column < columns.size()) ? ((DetailColumnComponent)(columns.elementAt(column))).getHeight() : 0);
	}

protected void setColumnWidth(int column, int newWidth)	{

	// Any exception, such as one from an out-of-range index, is ignored, and the widths stay
	// unchanged.
	try	{
		((DetailColumnComponent)(columns.elementAt(column))).setWidth(newWidth);
		}
	catch (Exception e)	{
		}
	
	}

public int getColumnCount()	{

	return(columns.size());

	}

protected void setShowing(boolean showing)	{

	this.showing = showing;
	// Invalidates so the next layout picks up the new preferred height.
	invalidate();

	}

// Sets the border for just the column headings.

public void setColumnHeadingBorder(Border border)	{
	
	if (columns!=null && columns.size()>0)	{
		int	sz = columns.size();
		for (int i=0;i<sz;i++) ((JComponent)columns.elementAt(i)).setBorder(border);
		}
	} 

public DetailColumnHeader(DetailList detailList)	{

	this.detailList = detailList;

	// There is no layout manager; doLayout positions the columns.
	setLayout(null);

	}

}
