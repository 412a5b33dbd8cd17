/*
 * Shows a page title on the left of a fixed-height strip and a row of caller-supplied components
 * on the right. The panel registers itself with PropertySystem for the title font, skin visibility
 * and skin name properties. propertyChanged then applies the new font or re-reads the theme
 * colours when those properties change, and finalize unregisters the same three listeners.
 * Children are placed by hand in doLayout, because the panel uses no layout manager.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.ThemeSystem;
import com.ibm.nzna.shared.gui.ButtonPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Holds the title of the current page
 */

public class ApplicationTitlePanel extends JPanel implements AppConst, PropertyListener {

	/**
	 * Returned for both the preferred and the minimum size, so the strip asks for a height of 27
	 * pixels.
	 */
	private static final Dimension prefSize = new Dimension(100,27);
	
	/**
	 * The title of the panel
	 */ 
	private JLabel st_TITLE = null;
	
	private ButtonPanel buttonPanel = null;
	
	private boolean skinned = false;
	
	public ApplicationTitlePanel(String title) {
		initialize();
		setTitle(title);
	}
	
	public ApplicationTitlePanel() {
		initialize();
	}
	
	/**
	 * Setup the panel's GUI
	 */
	private void initialize() {
		st_TITLE = new JLabel("");
		buttonPanel = new ButtonPanel();
		
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_PANELTITLEFONT, this);
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_SHOWSKIN, this);
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_SKINNAME, this);
		// Read once here and refreshed only when PROPERTY_SHOWSKIN changes.
		skinned = PropertySystem.getBool(PropertySystem.PROPERTY_SHOWSKIN);
		
		st_TITLE.setOpaque(false);
		st_TITLE.setFont(FontSystem.panelTitleFont);
		buttonPanel.setOpaque(false);

		setBackground( ThemeSystem.getColor("TITLEPANEL_BG_COLOR") );
		st_TITLE.setForeground( ThemeSystem.getColor("TITLEPANEL_FG_COLOR") );
		
		// With a null layout, the bounds set in doLayout are the only positioning the title and
		// button panel get.
		setLayout(null);
		add(st_TITLE);
		add(buttonPanel);
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public Dimension getPreferredSize() {
		return prefSize;
	}

	public void doLayout() {
		Dimension size = getSize();
		
		super.doLayout();
		
		// The title has a fixed width of 170, inset 5 from the left. The button panel's width
		// shrinks with the panel, so a 600-pixel-wide panel gives it 600-175 = 425.
		st_TITLE.setBounds(0+5, 0, 170, size.height);
		buttonPanel.setBounds(195-0, 0, size.width-(170+5), size.height);
	}
	
	/**
	 * Update the title
	 *
	 * @param title the new text to display
	 */
	public void setTitle(String title) {
		st_TITLE.setText(title);
	}
	
	public void addComponent(JComponent c) {
		buttonPanel.add(c);
	}
	
	public void removeComponent(JComponent c) {
		buttonPanel.remove(c);
	}

	/**
	 * Clear up the resources held by the class
	 */
	public void finalize() {
		// Removes the three listeners added in initialize. Any Throwable, including one from
		// super.finalize, is ignored.
		try {
			PropertySystem.removePropertyListener(PropertySystem.PROPERTY_PANELTITLEFONT, this);
			PropertySystem.removePropertyListener(PropertySystem.PROPERTY_SHOWSKIN, this);
			PropertySystem.removePropertyListener(PropertySystem.PROPERTY_SKINNAME, this);
			super.finalize();
		}
		catch (Throwable t) {
		}
	}

	/**
	 * Called when an application property has been changed
	 *
	 * @param property the property type that has been changed
	 * @param value the new value of the property
	 */
	public void propertyChanged(int property, Object value) {
		switch (property) {
			case PropertySystem.PROPERTY_PANELTITLEFONT:
				// The new value arrives as a Font. revalidate makes the layout run again with it.
				st_TITLE.setFont( (Font)value );
				revalidate();
				break;
			case PropertySystem.PROPERTY_SKINNAME: {
				// Grab the colors from the theme
				Color bgColor = ThemeSystem.getColor("TITLEPANEL_BG_COLOR");
				Color fgColor = ThemeSystem.getColor("TITLEPANEL_FG_COLOR");
				
				// A theme without a background colour leaves the panel transparent instead of
				// filled.
				if (bgColor == null) {
					// If no color, then just draw transparent
					setOpaque(false);
				}
				else {
					setOpaque(true);
					setBackground(bgColor);
				}
				
				// If the theme has no foreground colour, the title falls back to white.
				if (fgColor == null)
					st_TITLE.setForeground(Color.white);
				else 
					st_TITLE.setForeground(fgColor);
				break;
			}
			case PropertySystem.PROPERTY_SHOWSKIN:
				// Re-reads the property from PropertySystem rather than using the passed value.
				skinned = PropertySystem.getBool(PropertySystem.PROPERTY_SHOWSKIN);
				revalidate();
				break;
			default:
				break;
		}
	}
	
	public void paintComponent(Graphics g) {
		Dimension size = getSize();
		// Fills the whole area with the background colour and then paints the children directly,
		// without calling the superclass paint.
		g.setColor( getBackground() );
		g.fillRect(0,0,size.width,size.height);
		paintChildren(g);
	}
}
