/*
 * Draws one sortable, resizable column heading for a DetailList and turns mouse input on it into
 * sort and width changes. A click flips the list's sort direction and selects this column.
 * Pressing near the right edge and dragging moves the list's divider, and releasing sets the
 * column width. setBounds caches the geometry and builds the arrows that paintComponent draws, so
 * it must run before the first paint.
 */
package com.ibm.appsure.app.shared.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.border.BevelBorder;

public class DetailColumnComponent extends JComponent implements MouseListener, MouseMotionListener {

	private Object				title;
	private	BevelBorder			bevelBorder = new BevelBorder(BevelBorder.RAISED);
	/**
	 * Cached by setBounds; getX, getY and getHeight return these rather than the superclass
	 * values.
	 */
	private int x = 0, y = 0, width = 0, height = 0;
	private Dimension 			prefSize = new Dimension(100,17);
	/**
	 * Set by mouseMoved when the pointer is in the resize zone; decides whether a press and drag
	 * resizes the column or sorts it.
	 */
	private	boolean				cursorSizing = false;
	private	boolean				mouseDown = false;
	
	private	DetailList			detailList = null;
	private int columnNum = 0;
	private boolean bevelDown = false;
	private Polygon	ascendingPoly = null, descendingPoly = null;

	public void paintComponent(Graphics graphics)	{
		
		// Shrinks by one so the bevel lines land on the last pixel; restored at the end of the
		// method.
		width--;
		height--;

		super.paintComponent(graphics);

		if (detailList.getSortColumn()==columnNum)	{
			Polygon	poly = (detailList.getSortType()== DetailList.SORT_ASCENDING) ? ascendingPoly : descendingPoly;
			graphics.setColor(Color.darkGray);
			graphics.fillPolygon(poly);
			}

		graphics.setColor((bevelDown) ? Color.darkGray : Color.white);
		graphics.drawLine(0,0,width,0);
		graphics.drawLine(0,0,0,height);
		graphics.setColor((bevelDown) ? Color.white    : Color.darkGray);
		graphics.drawLine(width,0,width,height);
		graphics.drawLine(1,height,width,height);
		graphics.setColor(Color.black);
		if (title instanceof String)	{
			if (bevelDown) graphics.drawString((String)title,5,14);
			else graphics.drawString((String)title,3,12);
			}
		
		width++;
		height++;

		}
		
public void setBounds(int x, int y, int width, int height)	{

	// The arrows sit 10 pixels in from the right edge, in local coordinates: with width 100 and
	// height 17, x1 is 90, and the points span x 90 to 98 and y 3 to 14.
	int	xPoints[] = new int[3], yPoints[] = new int[3], x1 = width - 10;

	this.width = width;
	this.height = height;
	this.x = x;
	this.y = y;

	super.setBounds(x, y, width, height);
	xPoints[0] = x1;
	yPoints[0] = this.height - 3;
	xPoints[1] = x1+4;
	yPoints[1] = 3;
	xPoints[2] = x1+8;
	yPoints[2] = this.height - 3;

	ascendingPoly = new Polygon(xPoints,yPoints,3);
	xPoints[0] = x1;
	yPoints[0] = 3;
	xPoints[1] = x1+8;
	yPoints[1] = 3;
	xPoints[2] = x1+4;
	yPoints[2] = this.height - 3;
	descendingPoly = new Polygon(xPoints,yPoints,3);

	}

public Dimension getPreferredSize()	{

	return(prefSize);

	}

public Dimension getMinimumSize()	{

	return(prefSize);

	}

public int getX()	{

	return(x);

	}

public int getY()	{

	return(y);

	}

public int getHeight()	{

	return(this.height);

	}

/**
 * Returns the preferred width, not the laid-out width, which differs for the stretched last
 * column.
 */
public int getWidth()	{

	return(prefSize.width);

	}

protected void setWidth(int width)	{

	prefSize.width = width;
	invalidate();

	}

protected void setHeight(int height)	{

	prefSize.height = height;

	}

public void mouseClicked(MouseEvent event)	{

	bevelDown = false;
	// The direction flips before the column is set, so clicking a different column also reverses
	// the order.
	detailList.switchSortType();
	detailList.setSortColumn(columnNum);
	repaintAll();
	
	}

public void mouseEntered(MouseEvent event)	{

	if (cursorSizing == false) setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	}

public void mouseExited(MouseEvent event)	{

	if (cursorSizing == false) setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	
	bevelDown = false;
	
	repaintAll();
	
	}

public void mouseDragged(MouseEvent event)	{

	// Adds this column's x so the divider position is measured from the header's origin.
	if (cursorSizing) detailList.showDivider(x+event.getX());
	
	bevelDown = false;
	
	}

public void mousePressed(MouseEvent event)	{

	mouseDown = true;
	if (cursorSizing==false)	{
		bevelDown = true;
		}
	repaintAll();
	
	}

public void mouseReleased(MouseEvent event)	{

	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	// The release x is relative to this column, so it becomes the new width: releasing at 140 sets
	// the width to 140.
	if (cursorSizing) detailList.setColumnWidth(columnNum, event.getX());
	detailList.hideDivider();
	
	mouseDown = false;
	cursorSizing = false;
	bevelDown = false;
	
	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	repaintAll();
	
	}

public void mouseMoved(MouseEvent event)	{

	// The mode only changes while no button is down, so dragging out of the zone keeps resizing.
	// With width 100, the zone is x greater than 96.
	if (mouseDown==false)	{
		if (event.getX() > prefSize.width - 4)	{
			setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
			cursorSizing = true;
			}
		else	{
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cursorSizing = false;
			}
		}
	
	}

private final void repaintAll()	{

	repaint();

	}

public DetailColumnComponent(int columnNum, DetailList detailList, Object title)	{

	this.title = title;
	this.detailList = detailList;
	this.columnNum = columnNum;

	addMouseMotionListener(this);
	addMouseListener(this);

	}

}
