package com.ibm.nzna.projects.htmlProductImport;

import com.ibm.nzna.shared.util.Text;

import java.util.StringTokenizer;

/**
 * Description:  Parses HTML tags into a list that can be individually edited and then put back together
 */
public class HTMLParse {
  private String HTMLString = null;
  private HTMLTag[] tagArray = null;

  /**
   * Gets all the tags from the HTML string and places them into a list for later processing
   */
  private void getAllTags() {
    // The array is sized by the count of non-empty pieces between '<' characters. Any text before
    // the first '<' counts as a piece, and a '<' with no later '>' adds no tag, so the last slots
    // can stay null. For "a<b>c<d>" there are three pieces and two tags, and slot 2 stays null.
    StringTokenizer st = null;
    String myStr = null;
    int strLen = 0;
    int strIdx = 0;
    int tagIdx = 0;
    int endTag = 0;

    tagArray = null;
    if (HTMLString != null) {
      st = new StringTokenizer(HTMLString, "<");
      int tagCnt = st.countTokens();

      if (tagCnt > 0) {
        strLen = HTMLString.length();
        myStr = null;
        tagArray = new HTMLTag[tagCnt];

        // scan the string for the start of each tag
        while (strIdx < strLen && tagIdx < tagCnt) {
          if (HTMLString.charAt(strIdx) == '<') {
            endTag = HTMLString.indexOf(">", strIdx);

            if (endTag >= 0) {
              myStr = HTMLString.substring(strIdx, endTag);
              // The stored text runs from '<' through '>'. The char position is the index of that
              // '<' in HTMLString, and the tag number is the array slot.
              tagArray[tagIdx] = new HTMLTag(myStr + ">", strIdx, tagIdx);
              tagIdx++;
            } // end If
          } // endIF
          strIdx++;
        } // endWhile
      } // end if
    } // end if
  }

  /**
   * Gets the the text of the tag of the specified array index number.
   * @param tagNum is the position in the array of tags
   * @return the text of the tag
   */
  public String getTag(int tagNum) {
    String tag = null;

    // Returns null when there is no array, the index is past the end, or the slot is empty.
    if (tagArray != null) {
      if (tagNum < tagArray.length) {
        if (tagArray[tagNum] != null) {
          tag = tagArray[tagNum].getTag();
        } // End If statement filtering out empty records
      } // End If statement filtering out invalid tag list references
    } // End If statement filtering out cases where no array exists

    return tag;
  }

  /**
   * Returns the tag record at the given index location, filtering out cases where the tag cannot be retrieved.
   * @param tagNum is the position in the array of tags
   * @return the HTMLTag record at the specified location
   */
  public HTMLTag getTagRec(int tagNum) {
    HTMLTag tag = null;

    if (tagArray != null) {
      if (tagNum < tagArray.length) {
        tag = tagArray[tagNum];
      } // End If statement filtering out invalid tag list references
    } // End If statement filtering out cases where no array exists

    return tag;
  }

  /**
   * Replaces tag at the specified location with another tag.<br>
   * update both the individual record AND the global string attribute.<br>
   * Also updates the char location for all subsequent tags.
   * @param tagNum is the array index of the tag to be updated
   * @param newTag is the text of the new Tag
   * @return success or failure
   */
  public boolean replaceTag(int tagNum, String newTag) {
    boolean success = false;

    String myStr0 = null;
    String myStr2 = null;

    int charLoc = 0;
    int tagLen = 0;
    int tagLenOld = 0;
    int newTagLen = 0;
    int tagDiff = 0;
    int tagCnt = 0;

    if (tagArray != null) {
      tagCnt = tagArray.length;
      if (tagNum < tagCnt) {
        charLoc = tagArray[tagNum].getCharPos();
        // tagLen is the end index (exclusive) of the old tag, not its length.
        tagLen = charLoc + (tagArray[tagNum].getTag()).length();
        tagLenOld = tagLen - charLoc;
        newTagLen = newTag.length();

        // When "<B>" at position 10 (ending at 13) becomes "<STRONG>", tagDiff is 8 - 3 = 5, and
        // every later tag moves 5 characters right.
        tagDiff = newTagLen - tagLenOld;

        myStr0 = HTMLString.substring(0, charLoc);
        myStr2 = HTMLString.substring(tagLen, HTMLString.length());
        HTMLString = myStr0 + newTag + myStr2;
        tagArray[tagNum].setTag(newTag);
        tagNum++;
        if (tagDiff != 0) { // only if the tag lenghth has changed
          // Later tags keep their slots and are shifted instead of re-parsed, so their positions
          // still point at their '<' in the rebuilt string.
          for (; tagNum < tagArray.length; tagNum++) {
            if (tagArray[tagNum] != null) { tagArray[tagNum].setCharPos(tagArray[tagNum].getCharPos() + tagDiff); }
          }
        } // end If for a changed value of the current record
        success = true;
      } // End If to make sure the specified tag is valid
    } // End If for cases where an array of tags exist
    return success;
  }

  /**
   * Returns the HTML String with all it's tags.
   *
   * @return A string consisting of the entire HTML code given to teh constructor or set via SetHTMLString
   */
  public String getHTMLString() {
    return HTMLString;
  }

  /**
   * Replaces the entire HTML code for this object and re-parses the tags
   *
   * @param NewString a string consisting of the entire new HTML to be given to teh constructor or set via SetHTMLString
   */
  public void setHTMLString(String NewString) {
    HTMLString = NewString;
    // Every change to the whole string re-parses it. HTMLTag objects and indexes held from before
    // then no longer match the array.
    getAllTags();
  }

  /**
   * Returns the current tag array
   *
   * @return a reference to the array of HTMLTag
   */
  public HTMLTag[] getTags() {
    return tagArray;
  }

  /**
   * Returns a reference to the first HTMLTag that contains the text value
   * given from the tag list in this object.
   *
   * @return HTMLTag
   */
  public HTMLTag findTag(String value) {
    HTMLTag myTag = null;
    int strLen = 0;

    if (tagArray != null) {
      strLen = tagArray.length;
      // Matching is a case-insensitive substring search on the tag text, so value must not be
      // null.
      value = value.toUpperCase();
      for (int i = 0; i < strLen && myTag == null; i++) {
        if ((tagArray[i] != null) && (tagArray[i]).getTagUpperCase().indexOf(value) >= 0) {
          myTag = tagArray[i];
        }
      } // End For
    } // End If
    return myTag;
  }

  /**
   * Returns a reference to the first HTMLTag that contains the text value
   * given from the tag list in this object, starting from the given starting position.
   *
   * @return HTMLTag
   */
  public HTMLTag findNextTag(int i, String value) {
    HTMLTag myTag = null;
    int strLen = 0;

    if (tagArray != null) {
      if (i < tagArray.length) {
        strLen = tagArray.length;
        value = value.toUpperCase();
        // The search includes the starting index itself.
        for (; i < strLen && myTag == null; i++) {
          if ((tagArray[i] != null) && (tagArray[i]).getTagUpperCase().indexOf(value) >= 0) {
            myTag = tagArray[i];
          }
        }
      } // End if
    } // End If
    return myTag;
  }

  /**
   * Replaces the first occurence of the original text with the replacement text
   * in the tag given.  Recreates the entire tag array when complete.
   * @param origTag
   * @param replacementText
   */
  public void findAndReplaceTag(HTMLTag origTag, String replacementText) {
    String myStr = HTMLString;
    int charLoc = origTag.getCharPos();
    String origText = origTag.getTag();
    // The search starts one character before the tag's '<'. The whole tag list is rebuilt
    // afterwards.
    myStr = Text.replaceStrInStrFrom(myStr, charLoc - 1, origText, replacementText);
    setHTMLString(myStr);
  }

  /**
   * Replaces ALL occurences of the original text with the replacement text in the entire
   * HTML string.  Recreates the entire tag array when complete.
   * @param origText
   * @param replacementText
   */
  public void globalFindAndReplaceTag(String origText, String replacementText) {
    String myStr = HTMLString;
    myStr = Text.replaceAllStrInStr(myStr, origText, replacementText);
    setHTMLString(myStr);
  }

  /**
   * Removes the specified tag and updates both the individual AND the global
   * string attribute.  Also updates the char location for all subsequent tags.
   *
   * @param tagNum is the position in the array of tags
   */
  public void removeTag(int tagNum) {
    int tagDiff = 0;
    int i = tagNum + 1;
    int charLoc = 0;
    int tagLen = 0;
    String myStr0 = null;
    String myStr2 = null;

    try {
      if (tagArray != null) {
        if (tagNum < tagArray.length) {

          charLoc = tagArray[tagNum].getCharPos();
          tagLen = charLoc + (tagArray[tagNum].getTag()).length();
          tagDiff = tagLen - charLoc;

          myStr0 = HTMLString.substring(0, charLoc);
          myStr2 = HTMLString.substring(tagLen, HTMLString.length());
          HTMLString = myStr0 + myStr2;

          // The slot is kept with empty text so later tags keep their indexes. Removing "<BR>"
          // moves every later tag back 4 characters.
          tagArray[tagNum].setTag("");
          for (; i < tagArray.length; i++) {
            tagArray[i].setCharPos(tagArray[i].getCharPos() - tagDiff);
          }
        } // End If to make sure the specified tag is   valid
      } // End If for cases where an array of tags exist
    } catch (Exception e) {
      if (tagArray[tagNum] != null) {
        System.out.println("Could not remove tag:" + tagArray[tagNum].getTag());
      } else {
        System.out.println("Coult not remove tag#" + tagNum);
      }
    }
  }

  /**
   * Gets the number of tags.
   *
   * @return The number of tags, or 0 if there are none.
   */
  public int tagCount() {
    // Counts array slots, including emptied or never-filled ones.
    if (tagArray != null) {
      return tagArray.length;
    }

    return 0;
  }

  /**
   * Removes all tags from the string attribute
   */
  public void removeAllTags() {
    int tagCount = tagArray.length;

    // Tags are removed in array order. Each removal shifts the later positions, so the next tag is
    // still found where its position says.
    for (int i = 0; i < tagCount; i++) {
      removeTag(i);
    }
  }

  /**
   * Gets the size of a the HTML tag <FONT ...> which gives font size information.
   * @param fontTag - the text that begins as <FONT contains an tag that specifies the size of the text.  E.g., <FONT SIZE="7">
   * @return The value of the property.  If size not determinable then returns 0.
   */
  public static int getSizeFromFontTag(String fontTag) {
    int fontSize = 0;
    String fontSizeStr = "";
    int sizeTagIdx = 0;
    int startIdx = 0;
    int endIdx = 0;

    // "SIZE" is matched case-sensitively and the value must be in double quotes. SIZE="7" gives 7,
    // while SIZE=7 or a non-numeric value gives 0.
    sizeTagIdx = fontTag.indexOf("SIZE");
    if (sizeTagIdx >= 0) {
      startIdx = fontTag.indexOf("\"", sizeTagIdx) + 1;
      endIdx = fontTag.indexOf("\"", startIdx);
      if ((startIdx > 0) && (endIdx > startIdx)) {
        fontSizeStr = fontTag.substring(startIdx, endIdx);
        try {
          fontSize = (new Integer(fontSizeStr)).intValue();
        } catch (Exception e) {
          fontSize = 0;
        }
      }
    }
    return fontSize;
  }

  /**
   * Gets the the source location if an image
   * @return theLoc - relative URL
   */
  public static String getImageLoc(String tagStr) {
    String theLoc = null;
    int idx1 = 0;
    int idx2 = 0;
    // Only lowercase "src" is folded to "SRC". The value is taken between the first two quotes
    // after it, so <IMG src="a.gif"> gives a.gif.
    String uTag = Text.replaceInStr(tagStr, "src", "SRC");

    idx1 = uTag.indexOf("SRC");
    if (idx1 >= 0) {
      idx2 = uTag.indexOf("\"", idx1) + 1;
      idx1 = uTag.indexOf("\"", idx2);
      if ((idx2 >= 0) && (idx1 > idx2)) {
        theLoc = uTag.substring(idx2, idx1);
      }
    }
    return theLoc;
  }

  /**
   * Currently performs no replacement.
   */
  public void replaceTagPair(String origTag1, String origTag2, String replacementTag1, String replacementTag2) {
  }

  // given an image tag, returns the URL associated with it
  public static String getImageSource(String imageTag) {
    String retnStr = null;
    if (imageTag != null) {
      String upperTag = imageTag.toUpperCase();
      int idxA = upperTag.indexOf("SRC=\"");
      if (idxA >= 0) {
        int idxZ = upperTag.indexOf("\"", idxA + 5);
        // The offset of 5 skips SRC=" and the value keeps its original case.
        retnStr = imageTag.substring(idxA + 5, idxZ);
      }
    }
    return retnStr;
  }

  // given an anchor tag, returns the name associated with it.  A tag like
  // <A NAME="ABCD">ABCD Name</A> would return ABCD
  public String getAnchorName(String anchorTag) {
    String retnStr = null;
    if (anchorTag != null) {
      String upperTag = anchorTag.toUpperCase();
      int idxA = upperTag.indexOf("NAME=\"");
      if (idxA >= 0) {
        int idxZ = upperTag.indexOf("\"", idxA + 6);
        // The offset of 6 skips NAME=" and the value keeps its original case.
        retnStr = anchorTag.substring(idxA + 6, idxZ);
      }
    }
    return retnStr;
  }

  /**
   * returns the text in between the given tag and the tag that matches the start tag,
   * i.e. an end tag in the case of <TAG>.  This will not work for any tag that does not
   * have an ending tag.
   * If it is impossible to find a corresponding tag then it returns null.
   * @param startTag is the starting point for text and is a tag object
   * @return the text between the start tag and the end tag (but before the end tag)
   */
  public String getTagBlock(HTMLTag startTag) {
    String mainStr = null;
    String htmlTag = null;
    HTMLTag tempTag = null;
    int tagNum = 0;
    int strIdxA = 0;
    int strIdxZ = 0;
    int inRecurse = 0;

    if (startTag != null) {
      // The bare tag name is used for matching, so "<TD WIDTH=5>" is matched as "TD".
      htmlTag = getHTMLTag(startTag.getTag());
      if (htmlTag != null) {
        tagNum = startTag.getTagNum();
        // The block starts right after the start tag's '>'.
        strIdxA = startTag.getCharPos() + startTag.getTag().length();
        tagNum++;

        // to trap for nested blocks, there is a variable called inRecurse.  When this variable
        // is greater than zero, then the routine is in a nest and the next end tag found
        // belongs to the nested block rather than to the start tag.
        while ((tagNum < tagArray.length) && (strIdxZ == 0)) {
          tempTag = tagArray[tagNum];

          if ((tempTag != null) && tempTag.getTag().startsWith("</" + htmlTag) == true) { // begin end tag
            if (inRecurse > 0) {
              inRecurse--;
            } else {
              strIdxZ = tempTag.getCharPos();
            }
          } else { // not an end tag
            // Any later non-closing tag with the same name opens a nested level, and the
            // next matching end tag closes that level instead.
            if ((tempTag != null) && htmlTag.equals(getHTMLTag(tempTag.getTag()))) { // this is a nested deal, i.e. a second pair of tags
              inRecurse++;
            } // end if in nest mode
          } // end if else check if this is an end tag
          tagNum++;
        }

        // A value of zero means no matching end tag was found, so null is returned.
        if (strIdxZ > 0) {
          mainStr = HTMLString.substring(strIdxA, strIdxZ);
        }
      }
    }
    return mainStr;
  }

  public static String getHTMLTag(String inTag) {
    String retStr = null;
    int idx2 = 0;

    if (inTag != null) {
      // The name ends at the first space, or at '>' if there is none, and a leading '<' is
      // removed. "<FONT SIZE="7">" gives "FONT" and "</TD>" gives "/TD".
      idx2 = inTag.indexOf(" ");
      if (idx2 == -1) {
        idx2 = inTag.indexOf(">");
      }
      if (idx2 > -1) {
        retStr = inTag.substring(0, idx2).trim();
        if (retStr.startsWith("<")) { retStr = retStr.substring(1, retStr.length()); }
      }
    }
    return retStr;
  }

  /**
   * After this, the object holds no string or tags until setHTMLString() is called again.
   */
  public void free() {
    HTMLString = null;
    if (tagArray != null) {
      for (int i = 0; i < tagArray.length; i++) {
        if (tagArray[i] != null) { tagArray[i].free(); }
        tagArray[i] = null;
      }
      tagArray = null;
    }
    System.gc();
  }

  /**
   * returns the text between two tags, i.e. starts with the end of tag1 (not including it) and
   * ends at the start of tag2 (not including it)
   */
  public String getTextBetweenTags(HTMLTag tag1, HTMLTag tag2) {
    String tempStr = "";
    if ((tag1 != null) && (tag2 != null)) {
      // The text starts just past tag1 and stops at tag2's '<', so tag1 must come before tag2 in
      // the string.
      tempStr = HTMLString.substring(tag1.getCharPos() + (tag1.length()), tag2.getCharPos());
    }
    return tempStr;
  }

  /**
   * Creates a html parse object
   *
   * @param InputString the HTML code to be parsed
   */
  public HTMLParse(String InputString) {
    // The string is parsed into tags immediately.
    setHTMLString(InputString);
  }
}
