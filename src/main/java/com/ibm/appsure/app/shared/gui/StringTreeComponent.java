package com.ibm.appsure.app.shared.gui;

import com.ibm.nzna.shared.gui.DefaultTreeComponent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A highly optimized renderer for displaying tree entrys.
 */

public class StringTreeComponent extends DefaultTreeComponent {

	private static final Color		c_SELECTED = new Color(0, 0, 150);

	/**
	 * Paint this component.
	 * @param gr graphics object to paint on.
	 */
	public void paint(Graphics gr) {
		String				val;//text

		val = data.toString();//get the text

		// A null string draws nothing, not even the selection background.
		if (val != null) {
			if (selected) {//if it's selected, get the width and draw the background selection area
				Dimension		dim = getSize();//the actual size of the item

				gr.setColor(c_SELECTED);//blue
				gr.fillRect(0, 0, dim.width, dim.height);

				gr.setColor(Color.white);//white on blue
			}
			else//not selected, just use black
				gr.setColor(Color.black);

			// Text is inset 3 pixels, with its baseline at 12 inside the 18-pixel row.
			gr.drawString(val, 3, 12);//draw text
		}

	}

	/**
	 * Constuct a new StringTreeComponent.
	 */
	public StringTreeComponent() {
		super();

		// The 120x18 default is the row size used by the tree.
		prefSize = new Dimension(120, 18);//set pref size
	}
}
