/*
 * Holds one HTML tag's text with two whole numbers, a position and a tag number, kept as given by
 * the three-argument constructor or set one at a time. free clears only the text. length and the
 * two case methods read the text, so it must be set before they are called.
 */
package com.ibm.nzna.projects.htmlProductImport;

public class HTMLTag
{
	private String		tag = null;
	private int		tagNum = 0;
	private int		charPos = 0;

	public String getTag()
	{
		return tag;
	}


	public String getTagLowerCase()
	{
		return tag.toLowerCase();
	}


	public String getTagUpperCase()
	{
		return tag.toUpperCase();
	}


	public void setTag(String newTag)
	{
		tag = newTag;
	}


	public int getCharPos()
	{
		return charPos;
	}


	public void setCharPos(int newPos)
	{
		charPos = newPos;
	}


	public int getTagNum()
	{
		return tagNum;
	}


	public void setTagNum(int newTagNum)
	{
		tagNum = newTagNum;
	}


	protected void free()
	{
		tag = null;
	}


	public int length()
	{
		return tag.length();
	}

	public HTMLTag()
	{
	}


	public HTMLTag(String newTag, int pos, int num)
	{
		tag = newTag;
		charPos = pos;
		tagNum = num;
	}
}
