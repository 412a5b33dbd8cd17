package com.ibm.nzna.shared.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Tree component used to draw tree nodes.  This component draws the node's data as a
 * text string.
 */
public class StringTreeComponent extends DefaultTreeComponent {
	private static final Color	blue = new Color(0, 0, 150);

public StringTreeComponent() {
	super();
	
	// Each row has a fixed preferred size of 120x18.
	prefSize = new Dimension(120, 18);
}
public void paint(Graphics g) {
	String			dataString = data.toString();
	
	if (dataString != null) {
		if (selected) {
			Dimension	d = getSize();

			g.setColor(blue);
			g.fillRect(0, 0, d.width, d.height);

			g.setColor(Color.white);
		} else g.setColor(Color.black);
		// With a baseline at y=12 and a 3px inset, the text sits inside the 18px row.
		g.drawString(dataString, 3, 12);
	}
}
}
