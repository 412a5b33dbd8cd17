// Stand-in for the Lotus word processor bean (lotus.wp.ifx.TextElement): the text at the cursor or the selection, with its character and paragraph format. Not the real bean.
package lotus.wp.ifx;

import java.awt.Color;

public interface TextElement
{
	public Position getStartPosition();

	public Position getEndPosition();

	public boolean getBold();

	public void setBold(boolean bold);

	public boolean getItalic();

	public void setItalic(boolean italic);

	public boolean getUnderline();

	public void setUnderline(boolean underline);

	public boolean getStrikethrough();

	public void setStrikethrough(boolean strikethrough);

	public String getFontName();

	public void setFontName(String fontName);

	public int getFontSize();

	public void setFontSize(int fontSize);

	public Color getTextColor();

	public void setTextColor(Color color);

	/** the paragraph's alignment: "left", "center", "right" or "justify" */
	public String getAlignment();

	public void setAlignment(String alignment);

	public ParagraphStyle getParagraphStyle();

	public void setParagraphStyle(ParagraphStyle style);

	/** replaces the element's text */
	public void setText(String text);

	/** finds the text after the element and selects it */
	public boolean gotoText(String text, SearchOptions options);
}
