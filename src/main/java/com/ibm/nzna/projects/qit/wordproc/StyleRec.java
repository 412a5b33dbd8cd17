package com.ibm.nzna.projects.qit.wordproc;

import java.awt.Color;
import java.awt.Font;

/**
 * This class is a value object for the style information in the document.
 * it contains a font and color object as well as a style name and size
 */
public class StyleRec
{
	/**
	 * Plain public fields with no checks; unset members stay null or 0.
	 */
	public String styleName	= null;
	public java.awt.Font font			= null;
	public java.awt.Color color		= null;
	public int size				= 0;
	public String fontName		= null;

	public StyleRec() {}
}
