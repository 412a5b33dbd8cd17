/*
 * Holds one tag's text, its character offset in the parser's string and its index in the parser's
 * array; the text and offset can be changed so that edits elsewhere in the string can shift or
 * blank a record without rebuilding it.
 */
package com.ibm.nzna.projects.qit.wordproc;

public class HTMLTag
{
    private String tag = null;
    private int tagNum = 0;
    /**
     * Offset of the tag's "<" in the string; the parser moves it when earlier text changes length.
     */
    private int charPos = 0;

    public HTMLTag()
    {
    }

    public HTMLTag(String tag, int charPos, int tagNum)
    {
	this.tag = tag;
	this.charPos = charPos;
	this.tagNum = tagNum;
    }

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
    

    public void setTag(String tag)
    {
	this.tag = tag;
    }

    public int getCharPos()
    {
	return charPos;
    }

    public void setCharPos(int charPos)
    {
	this.charPos = charPos;
    }

    public int getTagNum()
    {
	return tagNum;
    }

    public void setTagNum(int tagNum)
    {
	this.tagNum = tagNum;
    }
    
    protected void free()
    {
        tag = null;
    }
    
    public int length()
    {
        return tag.length();
    }
}
