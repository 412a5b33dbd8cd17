/*
 * Fills shared static fonts from the Swing look-and-feel defaults when an instance is constructed,
 * so each field stays null until then. Label, button and list fonts are read directly, while title
 * and small fonts are derived from the label font.
 */
package com.ibm.nzna.projects.qit.app;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * This class is used to define important fonts for the application.
 */
public class FontSystem implements PropertyListener {
	public static Font defaultFont = null;
	public static Font largeTitleFont = null;
	public static Font smallTitleFont = null;
	public static Font buttonFont = null;
	public static Font listFont = null;
	public static Font textFont = null;
	public static Font smallFont = null;
	public static Font panelTitleFont = null;
	
	
	public static Font formTitleFont = null;
	public static Font formValueFont = null;
	public static Font formDescriptFont = null;
	

	/**
	 * Constructor
	 */
	public FontSystem() {
		try {
			defaultFont = (Font)UIManager.getDefaults().get("Label.font");
		
			formDescriptFont = (Font)UIManager.getDefaults().get("Label.font");
			formValueFont = (Font)UIManager.getDefaults().get("Label.font");
			
			textFont      = (Font)UIManager.getDefaults().get("Label.font");
			buttonFont    = (Font)UIManager.getDefaults().get("Button.font");
			listFont      = (Font)UIManager.getDefaults().get("List.font");

			//create larger and smaller derived fonts
			largeTitleFont = new Font(defaultFont.getFontName(), defaultFont.getStyle(), defaultFont.getSize() + 12);
			// Sizes are offsets from the label font: a 12-point label gives 24 for large titles,
			// 20 for panel and form titles, and 10 for small text.
			panelTitleFont = new Font(defaultFont.getFontName(), defaultFont.getStyle(), defaultFont.getSize() + 8);
			formTitleFont = new Font(defaultFont.getFontName(), defaultFont.getStyle(), defaultFont.getSize() + 8);
			smallTitleFont = new Font(defaultFont.getFontName(), Font.BOLD, defaultFont.getSize());
			smallFont = new Font(defaultFont.getFontName(), defaultFont.getStyle(), defaultFont.getSize() - 2);
		} catch(Exception e) {
			// If any lookup or derivation throws, six fields get plain 10-point SansSerif; the
			// panel title, form title, small, form value and form description fonts keep whatever
			// was assigned before that point.
			e.printStackTrace();
			Font tmp = new Font("SansSerif", Font.PLAIN, 10);
			listFont      = tmp;
			buttonFont    = tmp;
			textFont      = tmp;
			smallTitleFont = tmp;
			largeTitleFont = tmp;
			defaultFont = tmp;
		}

	}

	/**
	 * Called when a property changes. Currently does nothing.
	 */
	public void propertyChanged(int property, Object newValue) {
	}
}
