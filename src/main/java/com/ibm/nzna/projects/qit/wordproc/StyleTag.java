package com.ibm.nzna.projects.qit.wordproc;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.StringTokenizer;

/**
 * Class for representing a style tag from the WPDocument
 */
public class StyleTag implements AppConst
{
	private String fontName		= "";
	private int size				= 0;
	private String color				= "";
	private String styleName		= "";

	private int ind				= 0;
	private int charPos			= 0;
	private int length			= 0;
	private boolean valid		= false;

	public StyleTag() {}
	/**
	 * Constructor for the style tag, and initializes the values in the object
	 *
	 * @param text - the text to interpret
	 */
	public StyleTag(String text) { setTagInfo(text); }
	public StyleTag(String text, int charPos)
	{
		this.charPos = charPos;
		setTagInfo(text);
	}
	/**
	 * Get method to determine if the values are valid
	 *
	 * @return the valid value
	 */
	public boolean isValid() { return valid; }
	/**
	 * Method to return the font name associated with the tag
	 *
	 * @return the fontname
	 */
	public String getFontName() { return fontName; }
	/**
	 * Method to return the size associated with the tag
	 *
	 * @return the size
	 */
	public int getSize() { return size; }
	/**
	 * Method to return the color associated with the tag
	 *
	 * @return the color
	 */
	public String getColor() { return color; }
	/**
	 * Method to initialize the StyleTag info
	 *
	 * @param text - the text to interpret
	 */
	public void setTagInfo(String text)
	{
		try
		{
			// Text is read as index:styleName:fontName:size:color. Extra fields are ignored, and
			// fields that are missing keep their current values. StringTokenizer merges adjacent
			// colons, so an empty field shifts the later values left.
			StringTokenizer strtok 	= new StringTokenizer(text, ":");
			int index						= 0;
			String tempStr					= null;

			while(strtok.hasMoreTokens())
			{
				tempStr = strtok.nextToken();
				switch(index)
				{
					case 0:
						// A non-numeric index or size throws and is logged. Parsing stops there,
						// and fields read before it stay set. Null text is also caught and logged.
						ind = new Integer(tempStr).intValue();
						break;
					case 1:
						styleName = tempStr;
						break;
					case 2:
						fontName = tempStr;
						break;
					case 3:
						size = new Integer(tempStr).intValue();
						break;
					case 4:
						color = tempStr;
						break;
					default:
						break;
				}
				index++;
			}
		}
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}
	/**
	 * Method to construct the font tag for the StyleTag
	 *
	 * @return The tag text
	 */
	public String getFontTag()
	{
		String retStr = null;

		try
		{
			retStr = "<font name=";

			// Helvetica becomes a font list that also names Arial.
			if(fontName.equals("Helvetica"))
					retStr += "\"Helvetica, Arial\">";
			else
					retStr += "\"" + fontName + "\">";
			retStr += "<font size=\"" + size + "\">";
			retStr += "<font color=\"" + color + "\">";

			// Three font tags are opened, plus bold for style 526. getEndTag closes them in
			// reverse order, so the two methods must change together.
			if(styleName.equals(Str.getStr(STR_TABLE_TITLE)))
				retStr = "<b>" + retStr;
		}
		catch (Exception e) { LogSystem.log(LogSystem.LOG_ALWAYS, e); }

		return retStr;
	}
	/**
	 * Method to return the index of the tag
	 *
	 * @return the index
	 */
	public int getInd() { return ind; }
	/**
	 * Method to determine if the styles are the same
	 * (does not consider charPos)
	 */
	public boolean equals(StyleTag styleTag)
	{
		boolean ret = false;
		if(styleTag != null)
		{
			// Ignores styleName and ind. This overloads Object.equals rather than overriding it,
			// so collections still compare by identity.
			ret =	size == styleTag.getSize() &&
					color.equals(styleTag.getColor()) &&
					fontName.equals(styleTag.getFontName());
		}
		return ret;
	}
	/**
	 * Method to return the text for the end tags
	 *
	 * @return the string containing the end tags
	 */
	public String getEndTag()
	{
		String retStr = "</font></font></font>";

		if(styleName.equals(Str.getStr(STR_TABLE_TITLE)))
					retStr += "</b>";

		return retStr;
	}
}
