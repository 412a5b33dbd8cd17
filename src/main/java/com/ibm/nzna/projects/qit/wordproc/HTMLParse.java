/*
 * Scans an HTML string for every "<" that has a later ">", recording each tag's text, starting
 * offset and index in an array of HTMLTag records, then lets callers look up, search, replace or
 * remove tags by index. The string and the array are shared state that must stay in step.
 * replaceTag and removeTag edit the string in place and shift the offsets of later records.
 * setHTMLString, findAndReplaceTag and globalFindAndReplaceTag rebuild the string and reparse,
 * replacing every record. Static helpers pull a tag name or a quoted attribute value out of one
 * tag string, and getTagBlock pairs an opening tag with its matching close.
 */
package com.ibm.nzna.projects.qit.wordproc;

import com.ibm.nzna.shared.util.Text;

import java.util.StringTokenizer;

public class HTMLParse
{

    /**
     * The text being parsed; replaceTag and removeTag edit it in place, so offsets in tagArray
     * refer to its current value.
     */
    private String HTMLString = null;
    /**
     * Slot k holds the k-th tag found. The array is sized by the count of "<"-separated tokens,
     * which can exceed the tags found (text before the first "<" is a token too), so trailing
     * slots may be null.
     */
    private HTMLTag[] tagArray = null;

    public HTMLParse(String HTMLString)
    {
	setHTMLString(HTMLString);
    }

    /**
     * Walks the string one character at a time; at each "<" it takes the text up to the next ">"
     * and appends the ">", so a record spans both brackets and its charPos is the offset of the
     * "<". For "x<b>y</b>" the tokens are "x", "b>y" and "/b>", so three slots are made and two
     * are filled: "<b>" at 1 and "</b>" at 5.
     */
    private void getAllTags()
    {
	// Cleared first so that a null string leaves no records from an earlier parse.
	tagArray = null;
	if (HTMLString != null)
	{
	    StringTokenizer strtok = new StringTokenizer(HTMLString, "<");
	    int length = strtok.countTokens();
	    if (length > 0)
	    {
		int i = 0;
		int k = 0;
		int hLength = HTMLString.length();
		int endTag = 0;
		String newTag = null;
		tagArray = new HTMLTag[length];
		while (i < hLength && k < length)
		{
		    if (HTMLString.charAt(i) == '<')
		    {
			endTag = HTMLString.indexOf(">", i);
			if (endTag >= 0)
			{
			    newTag = HTMLString.substring(i, endTag);
			    tagArray[k] = new HTMLTag(newTag + ">", i, k);
			    k++;
			}
		    }
		    i++;
		}
	    }
	}
    }

    /**
     * Returns the text of record tagNum, or null when there is no array, the index is past its
     * end, or the slot is empty.
     */
    public String getTag(int tagNum)
    {
	String retStr = null;
	if (tagArray != null && tagNum < tagArray.length)
	{
	    if (tagArray[tagNum] != null)
		retStr = tagArray[tagNum].getTag();
	}
	return retStr;
    }

    /**
     * Make sure that when calling this method we are not holding a reference
     * that is no longer valid
     */
    public HTMLTag getTagRec(int tagNum)
    {
	HTMLTag tagRec = null;
	if (tagArray != null && tagNum < tagArray.length)
	{
	    tagRec = tagArray[tagNum];
	}
	return tagRec;
    }

    /**
     * Splices tag into the string in place of record tagNum and shifts every later record's
     * charPos by the change in length, without reparsing, so indexes stay as they were. Replacing
     * "<b>" (3 chars) at 10 with "<strong>" (8 chars) gives a difference of 5, so a later record
     * at 20 moves to 25.
     */
    public boolean replaceTag(int tagNum, String tag)
    {
	boolean replaced = false;
	if (tagArray != null && tagNum < tagArray.length)
	{
	    int startTagIndex = tagArray[tagNum].getCharPos();
	    int oldLength = tagArray[tagNum].getTag().length();
	    int stopTagIndex = startTagIndex + oldLength;
	    int newLength = tag.length();
	    int i = tagNum + 1;
	    int lengthDiff = newLength - oldLength;
	    String str = HTMLString;
	    str = tagArray[tagNum].getTag();
	    HTMLString =
		    HTMLString.substring(0, startTagIndex) + tag
			    + HTMLString.substring(stopTagIndex, HTMLString.length());
	    // The record keeps the new text so that its length is right for a later replace or remove.
	    tagArray[tagNum].setTag(tag);
	    if (lengthDiff != 0)
	    {
		while (i < tagArray.length)
		{
		    if (tagArray[i] != null) tagArray[i].setCharPos(tagArray[i].getCharPos() + lengthDiff);
		    i++;
		}
	    }
	    replaced = true;
	}
	return replaced;
    }

    public String getHTMLString()
    {
	return HTMLString;
    }

    /**
     * Replaces the string and reparses, so records obtained earlier no longer belong to this
     * parser's array.
     */
    public void setHTMLString(String HTMLString)
    {
	this.HTMLString = HTMLString;
	getAllTags();
    }

    public HTMLTag[] getTags()
    {
	return tagArray;
    }

    /**
     * Returns the first record whose full text, brackets included, contains searchStr ignoring
     * case; "font" matches both an opening FONT tag and "</font>".
     */
    public HTMLTag findTag(String searchStr)
    {
	HTMLTag retTag = null;
	if (tagArray != null)
	{
	    int length = tagArray.length;
	    int i = 0;
	    String searchStrUpperCase = searchStr.toUpperCase();
	    while (i < length && retTag == null)
	    {
		if (tagArray[i] != null && tagArray[i].getTagUpperCase().indexOf(searchStrUpperCase) >= 0)
		    retTag = tagArray[i];
		i++;
	    }
	}
	return retTag;
    }

    /**
     * Same search starting at tagNum inclusive, so passing a found record's own tagNum returns
     * that record again; add one to move past it.
     */
    public HTMLTag findNextTag(int tagNum, String searchStr)
    {
	HTMLTag retTag = null;
	if (tagArray != null && tagNum < tagArray.length)
	{
	    int length = tagArray.length;
	    int i = tagNum;
	    String searchStrUpperCase = searchStr.toUpperCase();
	    while (i < length && retTag == null)
	    {
		if (tagArray[i] != null && tagArray[i].getTagUpperCase().indexOf(searchStrUpperCase) >= 0)
		    retTag = tagArray[i];
		i++;
	    }
	}
	return retTag;
    }

    /**
     * Hands Text.replaceStrInStrFrom a start one before the record's offset, then reparses the
     * result, which renumbers every record.
     */
    public void findAndReplaceTag(HTMLTag tag, String newTag)
    {
	int startIndex = tag.getCharPos() - 1;
	setHTMLString(Text.replaceStrInStrFrom(HTMLString, startIndex, tag.getTag(), newTag));
    }

    /**
     * Rebuilds the string through Text.replaceAllStrInStr and reparses, so all earlier records are
     * replaced.
     */
    public void globalFindAndReplaceTag(String oldTag, String newTag)
    {
	setHTMLString(Text.replaceAllStrInStr(HTMLString, oldTag, newTag));
    }

    /**
     * Cuts the record's text out of the string, keeps the record with empty text, and moves every
     * later record back by the removed length; the tag count and indexes do not change.
     */
    public void removeTag(int tagNum)
    {
	int i = tagNum + 1;
	// Any exception in here is caught and discarded, so the caller gets no sign of failure.
	try
	{
	    if (tagArray != null && tagNum < tagArray.length)
	    {
		int startTagIndex = tagArray[tagNum].getCharPos();
		int oldLength = tagArray[tagNum].getTag().length();
		int stopTagIndex = startTagIndex + oldLength;
		HTMLString =
			HTMLString.substring(0, startTagIndex)
				+ HTMLString.substring(stopTagIndex, HTMLString.length());
		tagArray[tagNum].setTag("");
		while (i < tagArray.length)
		{
		    tagArray[i].setCharPos(tagArray[i].getCharPos() - oldLength);
		    i++;
		}
	    }
	} catch (Exception e)
	{

	}

    }

    /**
     * Returns the array length, which also counts empty trailing slots and removed records.
     */
    public int tagCount()
    {
	int rc = 0;
	if (tagArray != null)
	    rc = tagArray.length;
	return rc;
    }

    /**
     * Removes records in index order; each removal shifts only later offsets, so the next record's
     * charPos is already correct when its turn comes.
     */
    public void removeAllTags()
    {
	int length = tagArray.length;
	int i = 0;
	while (i < length)
	    removeTag(i++);
    }

    /**
     * Finds the case-sensitive text "SIZE", then parses the first double-quoted value after it as
     * an integer; a SIZE="3" attribute gives 3, while a missing attribute, missing quotes or a
     * non-number give 0.
     */
    public static int getSizeFromFontTag(String fontTag)
    {
	int size = 0;
	int startIndex = 0;
	int endIndex = 0;
	String tempStr = null;

	startIndex = fontTag.indexOf("SIZE");
	if (startIndex >= 0)
	{
	    startIndex = fontTag.indexOf("\"", startIndex) + 1;
	    endIndex = fontTag.indexOf("\"", startIndex);
	    // indexOf returns -1 when no quote follows and the +1 turns that into 0, so startIndex > 0
	    // means an opening quote was found.
	    if (startIndex > 0 && endIndex >= 0)
	    {
		tempStr = fontTag.substring(startIndex, endIndex);
		try
		{
		    size = new Integer(tempStr).intValue();
		} catch (Exception e)
		{
		    size = 0;
		}
	    }

	}
	return size;
    }

    /**
     * Upper-cases "src" through Text.replaceInStr, then returns the first double-quoted value
     * after "SRC", or null when there is none or it is empty.
     */
    public static String getImageLoc(String imageTag)
    {
	String retStr = null;
	int startIndex = 0;
	int endIndex = 0;

	imageTag = Text.replaceInStr(imageTag, "src", "SRC");

	startIndex = imageTag.indexOf("SRC");
	if (startIndex >= 0)
	{
	    startIndex = imageTag.indexOf("\"", startIndex) + 1;
	    endIndex = imageTag.indexOf("\"", startIndex);
	    if (startIndex >= 0 && endIndex > startIndex)
	    {
		retStr = imageTag.substring(startIndex, endIndex);
	    }

	}
	return retStr;
    }

    /**
     * Does nothing.
     * 
     * @param origBeginTag -
     *            a tag which has an end tag. example (font....) ... (/font)
     * @param origEndTag -
     *            the end tag, like (/font)
     * @param newBeginTag
     * @param newEndTag
     */
    public void replaceTagPair(String origBeginTag, String origEndTag, String newBeginTag,
	    String newEndTag)
    {
    }

    /**
     * Searches an upper-cased copy for SRC=" but cuts from the original, so the value keeps its
     * case; the 5 skips the five characters of SRC=". For <img src="a.gif"> the match is at 5 and
     * the result is "a.gif".
     */
    public static String getImageSource(String imageTag)
    {
	String retStr = null;
	if (imageTag != null)
	{
	    String upperTag = imageTag.toUpperCase();
	    int index = upperTag.indexOf("SRC=\"");
	    if (index >= 0)
	    {
		retStr = imageTag.substring(index + 5, imageTag.indexOf("\"", index + 5));
	    }
	}
	return retStr;
    }

    /**
     * Uses the same approach for NAME=", skipping its six characters before the value starts.
     */
    public String getAnchorName(String anchorTag)
    {
	String retStr = null;
	if (anchorTag != null)
	{
	    String upperTag = anchorTag.toUpperCase();
	    int index = upperTag.indexOf("NAME=\"");
	    if (index >= 0)
	    {
		retStr = anchorTag.substring(index + 6, anchorTag.indexOf("\"", index + 7));
	    }
	}
	return retStr;
    }

    /**
     * Returns the text between the end of beginTag and the start of its matching close tag. Later
     * opening tags with the same name raise a nesting count that each close lowers, so for
     * "<b>x<b>y</b>z</b>", starting from the first tag, the result is "x<b>y</b>z". The scan stops
     * at the first empty slot and returns null when no match is found.
     */
    public String getTagBlock(HTMLTag beginTag)
    {
	String retStr = null;
	if (beginTag != null)
	{
	    String tag = getHTMLTag(beginTag.getTag());
	    if (tag != null)
	    {

		int i = beginTag.getTagNum();
		int ignoreCount = 0;
		int endIndex = 0;
		int startIndex = beginTag.getCharPos() + beginTag.getTag().length();
		HTMLTag nextTag = null;

		i++;
		while (i < tagArray.length && tagArray[i] != null && endIndex == 0)
		{
		    nextTag = tagArray[i];
		    // if found a closing tag
		    if (nextTag.getTag().startsWith("</" + tag))
		    {
			// if are more tags inside of this tag
			if (ignoreCount > 0)
			    ignoreCount--;
			else
			    endIndex = nextTag.getCharPos();
		    }
		    // else if found another opening tag
		    else
		    {
			// Any later tag with the same name counts as one more level of nesting.
			if (tag.equals(getHTMLTag(nextTag.getTag())))
			    ignoreCount++;
		    }
		    i++;
		}
		if (endIndex > 0)
		    retStr = HTMLString.substring(startIndex, endIndex);
	    }
	}
	return retStr;
    }

    /**
     * Takes the text up to the first space, or up to the first ">" when there is no space, trimmed
     * and without a leading "<". An opening FONT tag gives "FONT" and "</b>" gives "/b", so a
     * close tag's name keeps its slash and never equals an opening name.
     */
    public static String getHTMLTag(String tagStr)
    {
	String retStr = null;
	if (tagStr != null)
	{
	    int endIndex = tagStr.indexOf(" ");
	    if (endIndex == -1)
		endIndex = tagStr.indexOf(">");
	    if (endIndex > -1)
	    {
		retStr = tagStr.substring(0, endIndex).trim();
		if (retStr.startsWith("<"))
		    retStr = retStr.substring(1, retStr.length());
	    }
	}
	return retStr;
    }

    /**
     * Frees each record, drops the string and the array, then requests garbage collection; the
     * parser holds nothing until setHTMLString is called again.
     */
    public void free()
    {
	int i = 0;

	HTMLString = null;
	if (tagArray != null)
	{
	    while (i < tagArray.length)
	    {
		if (tagArray[i] != null)
		    tagArray[i].free();
		tagArray[i] = null;
		i++;
	    }
	    tagArray = null;
	}
	System.gc();
    }
    
    /**
     * Returns the text from just after tag1 to the start of tag2, or an empty string if either is
     * null; tag1 must come before tag2 in the current string.
     */
    public String getTextBetweenTags(HTMLTag tag1, HTMLTag tag2)
    {
        String retStr = "";
        
        if (tag1 != null && tag2 != null)
            retStr = HTMLString.substring(tag1.getCharPos() + tag1.length(), tag2.getCharPos());
        
        return retStr;
    }

}
