/*
 * Header cell for one column of a DetailList, drawn as a bevel with its title when the title is a
 * String. A click switches the list's sort type and sorts on this column. Pressing away from the
 * right edge draws the bevel sunken, with the title shifted down and right. Moving within 4 pixels
 * of the right edge arms resizing. Dragging then asks the list to show a divider at the pointer.
 * Releasing past x 18 sets the column width to the pointer's x and hides the divider.
 */
package com.ibm.nzna.shared.gui;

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

private Object title=null;
private BevelBorder bevelBorder=new BevelBorder(BevelBorder.RAISED);

private int width=0;
private int height=0;
private int x=0;
private int y=0;

private Dimension prefSize=new Dimension(100, 17);

private boolean cursorSizing=false;
private boolean mouseDown=false;

private DetailList detailList=null;
private int columnNum=0;

private boolean bevelDown=false;

private Polygon ascendingPoly=null;
private Polygon descendingPoly=null;


public DetailColumnComponent(int p_columnNum, DetailList p_detailList, Object p_title) {
	super();
	title=p_title;

	detailList=p_detailList;
	columnNum=p_columnNum;

	addMouseMotionListener(this);
	addMouseListener(this);
}

public void paintComponent(Graphics pG) {
	Dimension size = getSize();

	// One is subtracted so the bottom and right edges land on the last pixel row and column
	// instead of just outside the component.
	size.width--;
	size.height--;

	Color mainColor = Color.white;
	Color shadowColor = Color.darkGray;

	super.paintComponent(pG);

	// When raised, the top and left edges are light and the bottom and right dark; the colours
	// swap when pressed.
	pG.setColor(bevelDown ? shadowColor : mainColor);
	pG.drawLine(0, 0, size.width, 0);
	pG.drawLine(0, 0, 0, size.height);

	pG.setColor(bevelDown ? mainColor : shadowColor);
	pG.drawLine(size.width, 0, size.width, size.height);
	pG.drawLine(1, size.height, size.width, size.height);

	pG.setColor(Color.black);

	if (title instanceof String) {
		if (bevelDown)
			pG.drawString((String)title, 5, 14);
		else
			pG.drawString((String)title, 3, 12);
	}

	size.width++;
	size.height++;
}

public void setBounds(int pX, int pY, int pCx, int pCy) {
	int[] polyX = new int[3];
	int[] polyY = new int[3];

	int polyCenterX = pCx-10;

	width = pCx;
	height = pCy;

	x = pX;
	y = pY;

	super.setBounds(pX,pY,pCx,pCy);
}

public Dimension getPreferredSize() {
	return prefSize;
}

public Dimension getMinimumSize() {
	return prefSize;
}

public int getX() {
	return x;
}

public int getY() {
	return y;
}

public int getHeight() {
	return height;
}

/**
 * This returns the preferred width, not the laid-out width, so the header's layout and column
 * positions follow whatever setWidth stored.
 */
public int getWidth() {
	return prefSize.width;
}

protected void setWidth(int p_pixels) {
	prefSize.width=p_pixels;
	// invalidate lets the header lay the columns out again with the new width.
	invalidate();
}

protected void setHeight(int p_pixels) {
	prefSize.height=p_pixels;
}

public void mouseClicked(MouseEvent e) {
	bevelDown = false;
	// Every click switches the sort type before the column is set, including a click on a column
	// other than the current sort column.
	detailList.switchSortType();
	detailList.setSortColumn(columnNum);
	repaintAll();
}

public void mouseEntered(MouseEvent e) {
	if (! cursorSizing)
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
}

public void mouseExited(MouseEvent e) {
	if (! cursorSizing)
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	bevelDown = false;
	repaintAll();
}

public void mouseDragged(MouseEvent e) {
	// Here x is this column's left edge in the header, so the divider is placed in header
	// coordinates: a column at 120 dragged to pointer x 45 puts the divider at 165.
	if (cursorSizing)
		detailList.showDivider(x+e.getX());

	bevelDown = false;
}

public void mousePressed(MouseEvent e) {
	mouseDown = true;

	if (! cursorSizing)
		bevelDown = true;

	repaintAll();
}

public void mouseReleased(MouseEvent e) {
	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	// Widths of 18 or less are ignored, so releasing at x 10 leaves the column unchanged while the
	// divider is still hidden.
	if(cursorSizing && e.getX() > 18)
	{
	detailList.setColumnWidth(columnNum, e.getX());
	}

	detailList.hideDivider();
	mouseDown = cursorSizing = bevelDown = false;
	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	repaintAll();
}

public void mouseMoved(MouseEvent e) {
	// While a button is held the cursor mode is frozen, so a drag that leaves the edge zone keeps
	// resizing.
	if (! mouseDown) {
		// With a preferred width of 100, x values of 97 and above switch to resize mode.
		if (e.getX() > prefSize.width-4) {
			setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
			cursorSizing = true;
		} else {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cursorSizing = false;
		}
	}
}

private void repaintAll() {
	repaint();
}

}
