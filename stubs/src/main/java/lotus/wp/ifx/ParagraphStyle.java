// Stand-in for the Lotus word processor bean (lotus.wp.ifx.ParagraphStyle): a named paragraph style (list leader, number format, spacing, font). Not the real bean.
package lotus.wp.ifx;

public interface ParagraphStyle extends WPBaseObject
{
	/** "none", "bullet" or "numeric" */
	public String getLeaderType();

	public void setLeaderType(String leaderType);

	public void setNumberFormat(String numberFormat);

	public void setBulletCharacter(char bullet);

	public void setSpaceAfter(int spaceAfter);

	public String getFontName();

	public void setFontName(String fontName);

	public void setFontSize(int fontSize);
}
