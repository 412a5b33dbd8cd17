package com.ibm.nzna.shared.gui;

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
 * A <code>DragWindow</code> is a JWindow that can be dragged or resized in a
 * similar way to an internal frame.
 */

public class DragWindow extends JWindow implements MouseMotionListener, MouseListener {

	// resize directions
	private static final int RESIZE_SE = 1;
	/**
	 * The RESIZE_ values name the edge or corner under the pointer; a sizeDir of 0 means the
	 * pointer is in the interior and a drag moves the window.
	 */
	private static final int RESIZE_NE = 2;
	private static final int RESIZE_E = 3;
	private static final int RESIZE_SW = 4;
	private static final int RESIZE_NW = 5;
	private static final int RESIZE_W = 6;
	private static final int RESIZE_N = 7;
	private static final int RESIZE_S = 8;


	// the width position and height of this window
	protected int width = 0;
	protected int height = 0;
	protected int x = 0;
	protected int y = 0;

	// the size and location of the window before it was moved
	private int oldWidth = -1;
	private int oldHeight = -1;
	protected int oldX = -1;
	protected int oldY = -1;

	// a flag the indicates if a drag has occured or the mouse up is
	// the end of a click
	private boolean sizeDrag = false;
	private int dragX = 0;
	private int dragY = 0;

	/**
	 * the drag flag and the direction of the resize (if applicable)
	 */
	protected int sizeDir = 0;


	/**
	 * creates a <code>Draggable</code> JWindow.
	 */
	public DragWindow(Frame parent, JPanel panel, int width, int height) {
		super(parent);

		// Registers this window for its own press, release, move and drag events before the panel
		// is added.
		init();

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel, BorderLayout.CENTER);

		setSize(width, height);
	}








	/**
	 * initializes the window
	 */
	private void init() {
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	/**
	 * sets the size of the window
	 */
	public void setSize(int width, int height) {
		// These overrides keep width, height, x and y in step with the real bounds, because
		// mouseMoved and drag read the fields instead of asking the component.
		this.width = width;
		this.height = height;
		super.setSize(width, height);
	}

	/**
	 * sets the size of the window
	 */
	public void setSize(Dimension size) {
		this.width = size.width;
		this.height = size.height;
		super.setSize(size);
	}

	/**
	 * sets the bounds of the window
	 */
	public void setBounds(int x, int y, int cx, int cy) {
		this.width = cx;
		this.height = cy;
		this.x = x;
		this.y = y;

		super.setBounds(x, y, cx, cy);
	}






	// <<<<<<<<<<<<<<<<<<<<<<<< Mouse Listener >>>>>>>>>>>>>>>>>>>>>>>>>>>

	public void mouseClicked(MouseEvent e) {
		sizeDrag = false;
	}


	/**
	 * required for implentation. optional method
	 */
	public void mouseEntered(MouseEvent e) {}


	/**
	 * required for implentation. optional method
	 */
	public void mouseExited(MouseEvent e) {}


	public void mousePressed(MouseEvent e) {
		sizeDrag = true;
		dragX = e.getX();
		dragY = e.getY();
	}


	public void mouseReleased(MouseEvent e) {
		sizeDrag = false;
		// Reapplies the bounds held in the fields when a press ends.
		setBounds(x, y, width, height);
	}



	// <<<<<<<<<<<<<<<<<<<<<<<< Mouse Motion Listener >>>>>>>>>>>>>>>>>>>>>>>>>>>

	/**
	 * updates the cursor and the resize direction from the mouse position
	 */
	public void mouseMoved(MouseEvent e) {
		int mx = e.getX();
		int my = e.getY();

		// The grab band is 5 pixels inside each edge. Corners are tested before single edges, so a
		// point in both bands is a corner: at width 200, mx 197 and my 2 give RESIZE_NE.
		if (mx < 5 && my < 5) {
			setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
			sizeDir = RESIZE_NW;
		} else if (mx < 5 && my > height - 5) {
			setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
			sizeDir = RESIZE_SW;
		} else if (mx > width - 5 && my < 5) {
			setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
			sizeDir = RESIZE_NE;
		} else if (mx > width - 5 && my > height - 5) {
			setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
			sizeDir = RESIZE_SE;
		} else if (mx < 5) {
			setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
			sizeDir = RESIZE_W;
		} else if (my < 5) {
			setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
			sizeDir = RESIZE_N;
		} else if (my > height - 5) {
			setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
			sizeDir = RESIZE_S;
		} else if (mx > width - 5) {
			setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
			sizeDir = RESIZE_E;
		} else {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			sizeDir = 0;
		}
	}



	/**
	 * this is called when the mouse is dragged over the window
	 */
	public void mouseDragged(MouseEvent e) {
		drag(e.getX(), e.getY(), dragX, dragY);
	}


	/**
	 * Callers pass the pointer position relative to the window and the offset at which it was
	 * pressed; both offsets are stored for later drags.
	 */
	public void drag(int mx, int my, int dragX, int dragY) {
		sizeDrag = true;
		this.dragX = dragX;
		this.dragY = dragY;

		if (sizeDir == 0) {
			// Turns the window-relative pointer into a screen position. Subtracting the press
			// offset keeps the grabbed point under the pointer: x 100, dragX 10 and mx 30 give a
			// new left edge of 120.
			mx += x;
			my += y;

			setLocation(mx - dragX, my - dragY);
		} else {
			switch(sizeDir) {
				case RESIZE_NE:
					// East and south edges follow the pointer as mx + 3 or my + 3. West and north
					// moves shift the origin by mx or my and shrink the size by the same amount,
					// so the far edge stays put: x 100, width 200 and mx -20 give x 80 and width
					// 220.
					setBounds(x, y + my, mx + 3, height - my);
					break;
				case RESIZE_SE:
					setBounds(x, y, mx + 3, my + 3);
					break;
				case RESIZE_SW:
					setBounds(x + mx, y, width - mx, my + 3);
					break;
				case RESIZE_NW:
					setBounds(x + mx, y + my, width - mx, height - my);
					break;
				case RESIZE_E:
					setBounds(x, y, mx + 3, height);
					break;
				case RESIZE_W:
					setBounds(x + mx, y, width - mx, height);
					break;
				case RESIZE_N:
					setBounds(x, y + my, width, height - my);
					break;
				case RESIZE_S:
					setBounds(x, y, width, my + 3);
					break;
			}
		}
	}

	/**
	 * sets the location of this window
	 */
	public void setLocation(int x, int y) {
		// -1 means no location has been set yet. The first call records the new point as the old
		// one; later calls record the position being left.
		if (oldX == -1)
			oldX = x;
		else
			oldX = this.x;

		if (oldY == -1)
			oldY = y;
		else
			oldY = this.y;

		this.x = x;
		this.y = y;
		super.setLocation(x, y);
	}

	/**
	 * sets the location of this window
	 */
	public void setLocation(Point pt) {
		if (oldX == -1)
			oldX = pt.x;
		else
			oldX = x;

		if (oldY == -1)
			oldY = pt.y;
		else
			oldY = y;

		x = pt.x;
		y = pt.y;
		super.setLocation(pt);
	}




	/**
	 * adds this as a mouse listener to all the components within
	 * the given container.
	 */
	public void addMouseListeners(Container panel) {
		// Only a MouseListener is added to the children, so mouseMoved and mouseDragged still
		// arrive only from the window itself.
		Component c = null;
		Component[] compArray = panel.getComponents();

		// add this as a mouse listener to the panel
		panel.addMouseListener(this);

		// recursively add all components within the panel
		for (int i = 0; i < compArray.length; i++) {
			c = compArray[i];

			if (c instanceof Container)
				addMouseListeners((Container) c);
			else
				c.addMouseListener(this);
		}
	}
}
