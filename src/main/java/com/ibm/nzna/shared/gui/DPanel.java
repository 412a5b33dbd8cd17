/*
 * Panel that copies its position and size into public fields and caps its size at an optional
 * fixed size. Each setBounds and setSize call first clamps width and height to prefSize wherever
 * that dimension is not -1. It then records the result in width, height and rect before handing it
 * to Swing. When a background image is set, painting passes rect and the image to
 * WinUtil.wallPaper in place of the normal panel painting. The preferred, minimum and maximum size
 * getters all report the fixed dimensions.
 */
package com.ibm.nzna.shared.gui;

import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPanel;

public class DPanel extends JPanel
{

public int x = 0;
public int y = 0;
public int width = 0;
public int height = 0;

/**
 * Only the size is kept here; the origin stays 0,0, giving the panel's own coordinate space for
 * painting.
 */
public Rectangle rect = new Rectangle(0,0,0,0);

public Image backImage = null;

/**
 * A value of -1 in either dimension means that dimension is neither capped nor overridden.
 * setPreferredSize stores the caller's object itself, so later setPreferredHeight or
 * setPreferredWidth calls change that same Dimension.
 */
private Dimension prefSize = new Dimension(-1,-1);

public void setBounds(int p_x, int p_y, int p_cx, int p_cy) {
	// Requests larger than a fixed width are cut back: with a fixed width of 200, a request of 300
	// becomes 200, while 150 stays 150.
	if (p_cx > prefSize.width && prefSize.width != -1)
		p_cx = prefSize.width;

	if (p_cy > prefSize.height && prefSize.height != -1)
		p_cy = prefSize.height;

	x = p_x;
	y = p_y;
	width = p_cx;
	height = p_cy;
	rect.width = width;
	rect.height = height;

	super.setBounds(x, y, width, height);
}

public void setLocation(int p_x2, int p_y2) {
	x = p_x2;
	y = p_y2;
	super.setLocation(p_x2, p_y2);
}

public void setLocation(Point p_pt) {
	x = p_pt.x;
	y = p_pt.y;
	super.setLocation(p_pt);
}

public void setSize(int p_width, int p_height) {
	if (p_width > prefSize.width && prefSize.width != -1)
		p_width = prefSize.width;

	if (p_height > prefSize.height && prefSize.height != -1)
		p_height = prefSize.height;

	width = p_width;
	height = p_height;

	rect.width = width;
	rect.height = height;

	super.setSize(p_width, p_height);
}

public void setSize(Dimension p_dim) {
	// The caller's Dimension is clamped in place, so the object passed in ends up holding the
	// capped values.
	if (p_dim.width > prefSize.width && prefSize.width != -1)
		p_dim.width = prefSize.width;

	if (p_dim.height > prefSize.height && prefSize.height != -1)
		p_dim.height = prefSize.height;

	width = p_dim.width;
	height = p_dim.height;

	rect.width = width;
	rect.height = height;

	super.setSize(p_dim);
}

public void setBackground(Image pImage) {
	backImage = pImage;
}

public void paintComponent(Graphics pG) {
	if (backImage != null) {
		WinUtil.wallPaper(rect, this, pG, backImage);

		paintChildren(pG);

	} else
		super.paintComponent(pG);

}

public void setPreferredSize(Dimension p_dim) {
	prefSize = p_dim;
}

public Dimension getPreferredSize() {
	Dimension size = new Dimension(1,1);

	// If the superclass call throws, the 1x1 default is returned.
	try {
		size = super.getPreferredSize();

		if (prefSize.width != -1)
			size.width = prefSize.width;

		if (prefSize.height != -1)
			size.height = prefSize.height;
	} catch (Exception ex) { }

	return size;
}

public Dimension getMinimumSize() {
	Dimension size = new Dimension(1,1);

	try {
		// Fixed dimensions also override the minimum and maximum, so a layout manager gets the
		// same value for all three sizes in that dimension.
		size = super.getMinimumSize();

		if (prefSize.width != -1)
			size.width = prefSize.width;

		if (prefSize.height != -1)
			size.height = prefSize.height;
	} catch (Exception ex) { }

	return size;
}

public Dimension getMaximumSize() {
	Dimension size = new Dimension(1,1);

	try {
		size = super.getMaximumSize();

		if (prefSize.width != -1)
			size.width = prefSize.width;

		if (prefSize.height != -1)
			size.height = prefSize.height;
	} catch (Exception ex) { }

	return size;
}

public void setPreferredHeight(int p_height) {
	prefSize.height = p_height;
}

public void setPreferredWidth(int p_width) {
	prefSize.width = p_width;
}

}
