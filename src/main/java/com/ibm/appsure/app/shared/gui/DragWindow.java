/*
 * Makes a window movable and resizable with the mouse. mouseMoved picks a resize direction from a
 * 5-pixel band along the border, and dragging either moves the window or resizes it from that
 * side. The setSize, setBounds and setLocation overrides copy each change into the x, y, width and
 * height fields, which drag uses as the base for the new bounds. For this reason, bounds should be
 * changed through these methods.
 */
package com.ibm.appsure.app.shared.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * <p>JWindow enabled for dragging and resizing.
**/

public class DragWindow extends JWindow implements MouseMotionListener, MouseListener
{
	
  protected int width = 0;
  protected int height = 0;
  protected int x = 0;
  protected int y = 0;
  private int oldWidth = -1;
  private int oldHeight = -1;
  /**
   * A value of -1 means no location has been set yet. The first setLocation stores the new
   * position here, and later calls store the previous one.
   */
  protected int oldX = -1;
  protected int oldY = -1;
  private boolean sizeDrag = false;
  private int dragX = 0;
  private int dragY = 0;
  /**
   * A value of 0 means a drag moves the window; otherwise it holds the RESIZE constant chosen by
   * mouseMoved.
   */
  protected int sizeDir = 0;
  
  private static final int RESIZE_SE = 1;
  private static final int RESIZE_NE = 2;
  private static final int RESIZE_E = 3;
  private static final int RESIZE_SW = 4;
  private static final int RESIZE_NW = 5;
  private static final int RESIZE_W = 6;
  private static final int RESIZE_N = 7;
  private static final int RESIZE_S = 8;

  private final void init()
  {
    this.addMouseListener(this);
    this.addMouseMotionListener(this);
  }
  
  public void setSize(int w, int h)
  {
    width = w;
    height = h;
	super.setSize(w, h);
  }
  
  public void setSize(Dimension d)
  {
	width = d.width;
	height = d.height;
	super.setSize(d);
  }
  
  public void setBounds(int x, int y, int w, int h)
  {
	width = w;
	height = h;
	this.x = x;
	this.y = y;
	super.setBounds(x, y, w, h);
  }
  
  public void mouseDragged(MouseEvent e)
  {
	drag(e.getX(), e.getY(), dragX, dragY);
  }
  
  /**
   * Mouse coordinates are relative to the window. A window at (100,100) grabbed at (10,5), with
   * the mouse now at (30,5), moves to (120,100).
   */
  public void drag(int x, int y, int x1, int y1) {
	// the x1&y1 positions are the relative point of the
	// original click that initiated the drag.
	// x&y are the current mouse position.
	sizeDrag = true;
	dragX = x1;
	dragY = y1;
	if (sizeDir == 0) {
	  // this will now be the 'title' bar, or draging the window around.
	  setLocation(x+this.x - x1, y+this.y - y1);
	} else {
	  switch (sizeDir) {
		// East and south edges follow the mouse with 3 pixels of slack, so a mouse at (200,150)
		// gives a 203 by 153 window.
		case RESIZE_SE: setBounds(this.x, this.y, x+3, y+3);     break;
		case RESIZE_NE: setBounds(this.x, this.y+y, x+3, height - y); break;
		case RESIZE_E: setBounds(this.x, this.y, x+3, height);     break;
		// West and north edges shift the origin by the mouse offset and change the size by the
		// opposite amount, so the far edge stays put. At x 100 with width 300, a mouse at -20
		// gives x 80 and width 320.
		case RESIZE_SW: setBounds(this.x+x, this.y, width - x, y+3);     break;
		case RESIZE_NW: setBounds(this.x+x, this.y+y, width - x, height - y);  break; 
		case RESIZE_W: setBounds(this.x+x, this.y, width - x, height); break;
		case RESIZE_N: setBounds(this.x, this.y+y, width, height - y); break;
		case RESIZE_S: setBounds(this.x, this.y, width, y+3);     break;
	  }
	}
  }
  
  public void setLocation(int x, int y) {
	if (oldX == -1) {
	  oldX = x;
	} else {
	  oldX = this.x;
	}
	
	if (oldY == -1) {
	  oldY = y;
	} else {
	  oldY = this.y;
	}
	
	this.x = x;
	this.y = y;
	super.setLocation(x, y);
  }
  
  public void setLocation(Point p) {
	if (oldX == -1) {
	  oldX = p.x;
	} else {
	  oldX = this.x;
	}
	
	if (oldY == -1) {
	  oldY = p.y;
	} else {
	  oldY = this.y;
	}
	
	this.x = p.x;
	this.y = p.y;
	super.setLocation(p);
  }
	

  public void mouseMoved(MouseEvent e) {
	// pick the resize direction (and cursor) from the position near the border
	int x = e.getX();
	int y = e.getY();
	
	// Corners are tested before single edges, so a point within 5 pixels of two edges gets the
	// diagonal cursor.
	if (x < 5 && y < 5) { 
	  setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
	  sizeDir = RESIZE_NW;
	} else if (x < 5 && y > height-5) {
	  setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
	  sizeDir = RESIZE_SW;
	} else if (x > width-5 && y < 5) {
	  setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
	  sizeDir = RESIZE_NE;
	} else if (x > width-5 && y > height-5) {
	  setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
	  sizeDir = RESIZE_SE;
    } else if (x < 5) {
      setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
      sizeDir = RESIZE_W;
	} else if (y < 5) {
	  setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
	  sizeDir = RESIZE_N;
	} else if (y > height-5) {
	  setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
	  sizeDir = RESIZE_S;
	} else if (x > width-5) {
	  setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
	  sizeDir = RESIZE_E;
    } else {
	  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	  sizeDir = 0;

	}
  }
	
public void mouseReleased(MouseEvent e) {
	sizeDrag = false;
	// Applies the bounds tracked during the drag once more.
	setBounds(x, y, width, height);
  }
  
public void mousePressed(MouseEvent e) {
	sizeDrag = true;
	// The grab point, relative to the window, becomes x1/y1 for each following drag.
	dragX = e.getX();
	dragY = e.getY();
  }
  
public void mouseClicked(MouseEvent e) {
	sizeDrag = false;
  }
  
public void mouseEntered(MouseEvent e) {
  }
  
public void mouseExited(MouseEvent e) {
  }

  /**
   * Adds this window as a MouseListener, but not as a motion listener, to c and, through
   * recursion, to each of its descendants.
   */
  public void addMouseListeners(Container c)
  {
    Component comps[] = null;
    Component comp = null;
    comps = c.getComponents();
    c.addMouseListener(this);
    
    for (int i=0;i<comps.length;i++)
    {
      comp = comps[i];
      
      if (comp instanceof Container)
      {
        addMouseListeners((Container)comp);
      }
      else
      {
        comp.addMouseListener(this);
      }
    }
  }
  
  
  public DragWindow(Frame f, JPanel p, int w, int h) {
    super(f);
	this.init();
	this.getContentPane().setLayout(new BorderLayout());
	this.getContentPane().add(p, BorderLayout.CENTER);
	// Uses the overridden setSize so that mouseMoved's edge tests know the width and height.
	this.setSize(w,h);
  }

}
