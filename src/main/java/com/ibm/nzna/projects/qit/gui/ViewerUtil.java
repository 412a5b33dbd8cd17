/*
 * Provides static drawing routines for viewer panels: a title strip with a background image, a
 * filled content area, columns of text lines, and description/value pairs, plus a localized yes/no
 * string. Each routine draws straight onto the caller's Graphics and leaves the colour and font it
 * set in place for later drawing.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

/**
 * <p>Overview: Static painting helpers for the viewer panels.
 * </p>
 */
public class ViewerUtil implements AppConst{
	
	/**
	 * Default first baseline, used by the overload that takes no y.
	 */
	private static final		int		infoY = 34;
	

	public static int paintMultiLine(Graphics g, Dimension dim, int height, String[] details) {
		return(paintMultiLine(infoY, g, dim, height, details));	
	}

	/**
	 * Draws each entry at x 8 on successive baselines, leaves a blank row for a null entry, and
	 * returns the height used. For example, three entries at height 12 from y 34 draw at 34, 46
	 * and 58 and return 36. A null array draws nothing and returns 0.
	 */
	public static int paintMultiLine(int y, Graphics g, Dimension dim, int height, String[] details) {
		int				x = 8;
		int				origY = y;
			
		try {
			if (details != null) {
				for (int i = 0; i <= details.length; i++) {
					if (details[i] != null) {
						g.drawString(details[i], x, y);
					}
					y += height;
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) { }
		
		return(y - origY);
	}	
	

	/**
	 * Same as the overload above, but with a caller-chosen x.
	 */
	public static int paintMultiLine(int x, int y, Graphics g, Dimension dim, int height, String[] details) {
		int				origY = y;
			
		try {
			if (details != null) {
				for (int i = 0; i <= details.length; i++) {
					if (details[i] != null) {
						g.drawString(details[i], x, y);
					}
					y += height;
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) { }
		
		return(y - origY);
	}	


	/**
	 * Leaves g set to black and the small title font.
	 */
	public static void paintTitle(Graphics g, Dimension dim, String title) {
		g.setColor(Color.black);
		g.setFont(FontSystem.smallTitleFont);
		g.drawImage(ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.SMALL_BACK_TITLE).getImage(), 0, 0, MainWindow.getInstance());
		g.drawString(title, 5, 13);
	}
	

	public static void paintBackground(Graphics g, Dimension dim) {
		// Fills with whatever colour g currently holds, leaving margins of 5 pixels at each side,
		// 20 at the top and 2 at the bottom.
		g.fillRect(5, 20, dim.width - 10, dim.height - 22);
	}

	
	public static void drawDescriptValuePair(Graphics g, String descript, Object value, int descriptWidth, int x, int y, Font valueFont, Color valueColor) {
		// draw the description
		g.setColor(Color.black);
		g.setFont(FontSystem.smallTitleFont);
		g.drawString(descript, x, y);
				
		// draw the value
		g.setFont(valueFont);
		g.setColor(valueColor);
		// A null value, or one whose toString is null, is shown as "-"; the value starts
		// descriptWidth pixels to the right of the description.
		if (value != null && value.toString() != null) {
			g.drawString(value.toString(), x + descriptWidth, y);
		} else {
			g.drawString("-", x + descriptWidth, y );
		}
	}
	
	public static String yesNoFromBool(boolean val) {
		return(val ? Str.getStr(STR_YES) : Str.getStr(STR_NO));
	}

}
