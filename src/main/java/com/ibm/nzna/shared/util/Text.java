package com.ibm.nzna.shared.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.tidy.Tidy;

/**
 * Changes to text.
 */
public class Text {

	private static char[] lfChar = {'\n'};
	private static char[] crChar = {'\r'};
	private static char[] tabChar = {'\t'};

	private static String lf = new String (lfChar);
	private static String cr = new String (crChar);
	private static String tab = new String (tabChar);

	/**
	 * Return a print stack trace of the given exception
	 */
	public static String exceptionToString (Exception e) {
		StringWriter sw = new StringWriter ();
		PrintWriter pw = new PrintWriter (sw);
		String retStr = null;

		e.printStackTrace (pw);

		retStr = sw.toString ();
		sw = null;
		pw = null;
		e = null;

		return retStr;
	} // exceptionToString

	//-------------------------------------------------------------------------------------------//

	/**
	*  Searches a String for a substring and replaces the first occurrance
	* with a given value.
	*/
	public static String replaceInStr (String string, String searchStr, String replaceStr) {
		int strIndex = string.indexOf (searchStr);
		if (strIndex > -1) {
			return (string.substring (0, strIndex)+replaceStr+string.substring (strIndex+searchStr.length ()));
		} else {
			return string;
		}
	} // replaceInStr

	/**
	*  Searches a String for a substring and replaces the first occurrance
	* with a given value after a given char index.
	*/
	public static String replaceStrInStrFrom (String string, int fromPoint, String searchStr, String replaceStr) {
		String fromString = string.substring (fromPoint, string.length ());
		int strIndex = fromString.indexOf (searchStr);
		if (strIndex > -1) {
			fromString = fromString.substring (0, strIndex)+replaceStr+fromString.substring (strIndex+searchStr.length ());
			return string.substring (0, fromPoint)+fromString;
		} else {
			return string;
		}
	} // replaceStrInStrFrom

	//-------------------------------------------------------------------------------------------//

	/**
	*  Searches a String for every occurance of a substring and replaces the
	* subsrting with a replacement String.
	*/
	public static String replaceAllStrInStr (String string, String searchStr, String replaceStr) {
		String retStr = "";
		int startIndex = string.indexOf (searchStr);
		int prevStartIndex = startIndex;
		int strLen = string.length ();
		int replaceStrLen = searchStr.length ();

		boolean cont;

		if (startIndex > -1) {
			StringBuffer retBuffer = new StringBuffer ((string.substring (0, startIndex)+replaceStr));

			cont = true;

			do {
				prevStartIndex = startIndex;
				startIndex = string.indexOf (searchStr, (startIndex+replaceStrLen));
				if (startIndex > -1) {
					retBuffer.append (string.substring ((prevStartIndex+replaceStrLen), startIndex));
					retBuffer.append (replaceStr);
				} else {
					cont = false;
				} // else
			}while (cont);

			retBuffer.append (string.substring (prevStartIndex+replaceStrLen));
			retStr = retBuffer.toString ();
			retBuffer = null;
		} else {
			retStr = string;
		} // else

		return retStr;
	} // replaceAllStrInStr

	/**
	*  Searches a String for every occurance of a substring and replaces the
	* subsrting with a replacement String.
	*/
	public static String replaceAllStrInStrFrom (String string, int fromPoint, String searchStr, String replaceStr) {
		String retStr = "";
		String fromString = string.substring (fromPoint, string.length ());

		if (replaceStr.indexOf (searchStr) >= 0) {
			retStr = replaceAllStrInStr (fromString, searchStr, replaceStr);
		} else {
			retStr = replaceInStr (fromString, searchStr, replaceStr);

			while (retStr.indexOf (searchStr) >= 0) {
				retStr = replaceInStr (retStr, searchStr, replaceStr);
			} // while
		} // else

		retStr = string.substring (0, fromPoint)+retStr;

		return retStr;
	} // replaceAllStrInStrFrom

	/**
	*  Searches a String for every occurance of a substring and replaces the
	* subsrting with a replacement String.
	*/
	public static String replaceAllInStrFrom (String string, int fromPoint, int toPoint, String searchStr, String replaceStr) {
		String retStr = "";
		String fromString = string.substring (fromPoint, toPoint);

		if (replaceStr.indexOf (searchStr) >= 0) {
			retStr = replaceAllStrInStr (fromString, searchStr, replaceStr);
		} else {
			retStr = replaceInStr (fromString, searchStr, replaceStr);

			while (retStr.indexOf (searchStr) >= 0) {
				retStr = replaceInStr (retStr, searchStr, replaceStr);
			} // while
		} // else

		retStr = string.substring (0, fromPoint)+retStr+string.substring (toPoint, string.length ());

		return retStr;
	} // replaceAllInStrFrom

	//-------------------------------------------------------------------------------------------//

 	/**
	 * This method removes any path information.
	 *
	 * @param filename java.lang.String
	 * @return java.lang.String The file name without any path information.
	 */
	public static String stripPath (String filename) {
		String retStr = filename;

		try {
			if (filename.indexOf (File.separator) != -1) {
				retStr =
				filename.substring ((filename.lastIndexOf (File.separator) + 1), filename.length ());
			}
		}catch (Exception e){
			e.printStackTrace ();
		}
		return retStr;
	} // stripPath

        /**
	 * This method checks if a string contains HTML tags.
	 *
	 * @param string java.lang.String
	 * @return boolean True if any HTML tags are found.
	 */
        public static boolean containsHTML (String string) {
          boolean rc=false;
          if (string != null) {
            String checkStr = string.toUpperCase ();
            rc = ( checkStr.indexOf ("<HTML")!= -1) ||
                 ( checkStr.indexOf ("</")    != -1) ||
                 ( checkStr.indexOf ("<BODY") != -1) ||
                 ( checkStr.indexOf ("<FONT") != -1) ||
                 ( checkStr.indexOf ("IMG SRC") != -1) ||
                 ( checkStr.indexOf ("<B>")   != -1) ||
                 ( checkStr.indexOf ("<I>")   != -1) ||
                 ( checkStr.indexOf ("HTML")  != -1) ||
                 ( checkStr.indexOf ("HREF")  != -1) ||
                 ( checkStr.indexOf ("<PRE")  != -1) ||
                 ( checkStr.indexOf ("<TABLE")  != -1) ||
                 ( checkStr.indexOf ("<TD")  != -1) ||
                 ( checkStr.indexOf ("<TR")  != -1) ||
                 ( checkStr.indexOf ("HELVETICA")  != -1) ||
                 ( checkStr.indexOf ("COURIER")  != -1) ||
                 ( checkStr.indexOf ("BGCOLOR")  != -1) ||
                 ( checkStr.indexOf ("APPLET")  != -1) ||
                 ( checkStr.indexOf ("FORM")  != -1) ||
                 ( checkStr.indexOf ("<HR")  != -1) ||
                 ( checkStr.indexOf ("COLOR=")  != -1) ||
                 ( checkStr.indexOf ("COLOR =")  != -1) ||
                 ( checkStr.indexOf ("<!")  != -1) ||
                 ( checkStr.indexOf ("FGCOLOR")!= -1 );
          }
          return rc;
        }

        /**
	 * This method breaks the given input string into paragraphs and each paragraph into lines
	 * no longer than the given length.
	 *
	 * @param string The given string to break.
	 * @param length The maximum characters in a line.
	 * @return A string array with one line per index.
	 */
	public static String[] formatStringLineBreaks(String string, int length){

		String[] retArray=null;

		if (string!=null){

			Vector retVec=new Vector(1,10);
			Vector stringVec=new Vector(1,10);

			StringTokenizer strtok=null;

			string=replaceAllStrInStrFrom(string, 0, "\n\n", "\n \n");

			strtok=new StringTokenizer(string, "\n");

			// if we don't have multiple paragraphs don't format as paragraphs.
			if (strtok.countTokens() <= 1){
				return formatStringLines(string, length);
			}// if

			while (strtok.hasMoreTokens()){
				retVec.addElement(formatStringLines(strtok.nextToken(), length));
			}// while

			retVec.trimToSize();

			if (retVec.size()>1){

				int vLength = 0;
				int a=0;
				String[] tempArray=null;

				vLength = retVec.size();

				for (int i=0;i<vLength;i++){

					tempArray=(String[])retVec.elementAt(i);

					if (tempArray!=null){
						for (a=0;a<tempArray.length;a++){
							stringVec.addElement(tempArray[a]);
						}// for
					}// if
				}// for

				stringVec.trimToSize();
				retArray=new String[stringVec.size()];
				stringVec.copyInto(retArray);
			}// if

			retVec=null;
			stringVec=null;

		} else {

			retArray = new String[1];
			retArray[0] = new String("");

		}// if

		return retArray;
	}// formatStringLineBreaks(String, int)

	/**
	 * Formats a string to a given line length without spliting words
	 * @param string The text to work on.
	 * @param length The size each line should be.
	 * @return The given text formatted to the given line length.
	 */
	public static String formatStringLength (String string, int length) {
		return formatStringLength(string, length, true);
	}//formatStringLength(String, int)

	/**
	 * Formats a string to a given line length without spliting words
	 * @param string The text to work on.
	 * @param length The size each line should be.
	 * @param cleanString Whether or not the string should be cleaned.
	 * @return The given text formatted to the given line length.
	 */
	public static String formatStringLength (String string, int length, boolean cleanString)
	{
		boolean cont = true;

		int nextRet = length;
		int index = 0;

		String retStr = "";

		StringTokenizer token = null;
		StringBuffer buf = null;

		if (string != null) {
			if (cleanString)
				string = cleanString(string);

			if (length < string.length ()) {
				// make sure there are only single spaces.
				token = new StringTokenizer (string);
				while (token.hasMoreTokens ()) {
					retStr = retStr.concat (token.nextToken ());
					retStr = retStr.concat (" ");
				}// while

				// continue only if we have a string
				if (retStr != null) {
					// check if string length is greater than the given length
					if (retStr.length () > length)	 {
						buf = new StringBuffer (retStr);

					while (cont) {
						index = retStr.lastIndexOf (" ", nextRet);

						// the word after the last break is longer than a line, break after it
						if (index > 0 && index + length == nextRet)
							index = retStr.indexOf (" ", nextRet);

						// if index @ 0, no spaces
						if (index < 1)
							cont = false;
						else if (index < retStr.length ()) {
							buf.setCharAt (index, '\n');
							nextRet = index + length;
							// stop once the next break would be past the end of the string
							if (nextRet > retStr.length ()) {
								cont = false;
							}// if
						} else
							cont = false;
					}// while
				} else
					buf = new StringBuffer (retStr);
				}// if

			retStr = buf.toString ().trim ();
		} else {
			buf = new StringBuffer (length);
			buf.insert (0, string);

			while (buf.length () <= length) {
				buf.append (" ");
			}// while
			retStr = buf.toString ();
		}// if
		}//if

		return retStr;
	}// formatStringLength(String string, int length, boolean cleanString)

	/**
	 * Format a string into lines without any cutwords or unneeded trailing white space
	 * @param string The string to format.
	 * @param length The maximum size for each line.
	 * @return A string array with one line per index.
	 */
	public static String[] formatStringLines (String string, int length) {
            String[] retStr = null;

		if (string != null) {
		boolean cont = true;

		int nextRet = length;
		int index = 0;

		StringBuffer buf = new StringBuffer (string);

		int lastIndex = 0;
		int i=0;
		int len = 0;
		Vector vector = new Vector(30,5);
		String newStr = null;
		String nextWord = "";
		StringTokenizer token = null;

		try {
		string = cleanString(string);

		if (string != null) {
			if (string.length () >= length) {
				token = new StringTokenizer (string);

				newStr = "";

			    while (token.hasMoreTokens ()) {
					nextWord = token.nextToken ();
					if (newStr.length () > 0 && (newStr.length () +nextWord.length () + 1) > length) {
					   vector.addElement (newStr);

						newStr = new String (nextWord);
						newStr = newStr.concat (" ");
					} else {
						newStr = newStr.concat (nextWord);
						newStr = newStr.concat (" ");
					}// if
				}// while

				if (newStr.length () > 0)
				vector.addElement (newStr);

				vector.trimToSize ();

				retStr = new String[vector.size ()];

				vector.copyInto (retStr);
			} else {
				retStr = new String[1];
				retStr[0] = new String (string);
			}//if
		} else {

			retStr = null;

		}// if
		}catch (Exception e){
			e.printStackTrace ();
		}// try
		}// if

		return retStr;
	}// formatStringLines (String string, int length)

	/**
	 * Returns the given string unchanged.
	 * @param string The string to clean up.
	 * @return The given string.
	 */
	public static String cleanString (String string) {
		return string;
	}

	/**
	 * This method is used to clean a string being stored to DB.
	 * @param string The string to clean.
	 * @return The cleaned string.
	 */
	public static String cleanDBString (String string) {
		String retStr;

		retStr = string;

		if (retStr != null) {
			// collapse already escaped quotes, then escape every quote
			if (retStr.indexOf ("''") >= 0) {
				retStr = replaceAllStrInStr (retStr, "''", "'");
			}// if

			retStr = replaceAllStrInStr (retStr, "'", "''");
			retStr = cleanString (retStr).trim ();
		} else {
			retStr = "NULL";
		}//if

		return retStr;
	}// cleanDBString

	/**
	 * This method is used to clean a string being stored to DB.
	 * @param dirtyString The string to clean.
	 * @return The cleaned string.
	 */
	public static String cleanNullableDBString (String dirtyString) {
		if (dirtyString == null)
			return "NULL";

		if (dirtyString.indexOf("'") >= 0)
			dirtyString = replaceAllStrInStr(dirtyString, "'", "''");

		dirtyString = cleanString(dirtyString.trim());

		StringBuffer retStr = new StringBuffer ("'");
		retStr.append(dirtyString).append ("'");

		return retStr.toString ();
	}// cleanNullableDBString (String)

	/**
	 * This method is used to remove HTML from a string
	 * @param htmlString The string to process.
	 * @return The stripped string.
	 */
	public static String stripHTML (String htmlString) {
		String returnStr = htmlString;

		if (returnStr != null && returnStr.length () > 0) {

			StringTokenizer strtok = new StringTokenizer (htmlString, "<");
			String curtok = null;
			returnStr = "";
			boolean afterTag = htmlString.startsWith ("<");

			while (strtok.hasMoreTokens ()) {
				curtok = strtok.nextToken ();
				if (afterTag && curtok.indexOf (">") >= 0) {
					curtok = curtok.substring (curtok.indexOf (">") + 1, curtok.length ());

				}
                returnStr = returnStr + "" + curtok;
				afterTag = true;
			}// while

			returnStr = replaceAllStrInStr (returnStr, "&nbsp;", "");
                        returnStr = replaceAllStrInStr (returnStr, "&NBSP;", "");
                }// if

		return returnStr;
	}// stripHTML

	/**
	 * Strips all line breaks 
	 * @param string The string to strip
	 * @return The given string with all line breaks removed.
	 */
    public static String stripLineBreaks (String string) {
		string =  replaceAllStrInStr (string, cr, "");
        return replaceAllStrInStr (string, lf, "");
	}// stripLineBreaks (String)

	/**
	 * Strips all tabs
	 * @param string The string to strip
	 * @return The given string with all tabs removed
	 */
	public static String stripTabs (String string)
	{
		return replaceAllStrInStr (string, tab, "");
	}// stripTabs (String)

	/**
	 * This method retruns Y if the given value is true, or N if false.
	 * @param value The input boolean.
	 * @return Y or N
	 */
	public static String getYN (boolean value) {
		return (value? "Y": "N");
	}// getYN (boolean)
	//=============================================================================
	public static String strConversionOfBytes (String valStr) {

	double dVal = Double.parseDouble (valStr) ;	//value in bytes
	long iVal = Long.parseLong (valStr);	//value in bytes
	double sizK = (dVal)/1024	;				//value in Kb
	double sizM = (dVal)/(1048576.0);				//value in Mb
	double sizG = (dVal)/(1073741824) ;				//value in Gb
	int j = 0  ;
	String val_string = "";

		if (sizG > 0.9765625){
			if( sizG > 100 ){
				j = 3;
			} else {
				j = 4;
			};
			val_string = sizG+" ";
			val_string = val_string.substring(0,j)+" GB"	;

		} else if ( sizM > 0.9765625){
			if( sizM > 100 ){
				j = 3;
			} else {
				j = 4;
			};
			val_string = sizM+" ";
			val_string = val_string.substring(0,j)+" MB"	;

		} else if ( sizK > 1){
			if( sizK > 100 ){
				j = 3;
			} else {
				j = 4;
			};
			val_string = sizK+" ";
			val_string = val_string.substring(0,j)+" KB"	;

		} else {

			val_string = iVal+" B";
			if ( dVal == 0 ) {
				val_string = "";                            // if it is equal to zero, make it blank
			}
		};

		return val_string;
	}// strConversionOfBytes (String)

    /**
     * Formats a number to output as xxx,xxx,xxx
     */
    public static String formatNumber(int number) {
        return formatNumber("" + number);
    }// formatNumber (int)

    /**
     * Formats a number to output as xxx,xxx,xxx
     */
     public static String formatNumber(String stringNum) {

        StringBuffer returnNumber = new StringBuffer();

        int commaIndex = 0;
        for (int i = stringNum.length() - 1; i>= 0; i--){

            if(commaIndex >= 3 && stringNum.charAt(i) != '-'){
                returnNumber.insert(0, ",");
                commaIndex = 0;
            }
            returnNumber.insert(0, stringNum.charAt(i));
            commaIndex++;
        }
        return returnNumber.toString();
    }// formatNumber (String)

    /**
     * Formats a number to output as xxx,xxx,xxx
     */
    public static String formatNumber(long number) {
        return Text.formatNumber("" + number);
    }// formatNumber (long)

    /**
     ** Cleans messed up HTML using JTidy
     **/
    public static HTMLCleanResult cleanHTML (String html) throws IOException {
	HTMLCleanResult result = new HTMLCleanResult ();
	Tidy tidy = new Tidy ();

	ByteArrayOutputStream cleanHTML = new ByteArrayOutputStream ();
	ByteArrayInputStream dirtyHTML = new ByteArrayInputStream (html.getBytes ());

	PrintStream curOut = System.out;
	ByteArrayOutputStream outArray = null;
	ByteArrayOutputStream errArray = null;
	PrintStream newOut = new PrintStream (outArray = new ByteArrayOutputStream ());
	PrintStream curErr = System.err;
	PrintStream newErr = new PrintStream (errArray = new ByteArrayOutputStream ());

	StringWriter tidyErr = new StringWriter ();

	/* Vectors to hold the lists of errors and warnings. */
	Vector errors = null;
	Vector warnings = null;

	System.setOut (newOut);
	System.setErr (newErr);
	tidy.setErrout (new PrintWriter (tidyErr));

	try {
	    tidy.getConfiguration ();

	    tidy.parse (dirtyHTML, cleanHTML);

	    result.setHtml (cleanHTML.toString ());

	    cleanHTML.close ();
	    dirtyHTML.close ();
	} catch (Exception e) {
	    LogSystem.log (LogSystem.LOG_SEVERE, e);
	    e.printStackTrace ();
	} // try

	System.setOut (curOut);
	System.setErr (curErr);

	/* Split out the errors and warnings. */
	StringTokenizer strtok = new StringTokenizer (tidyErr.toString (), "\n");
	while (strtok.hasMoreElements ()) {
	    String token = (String)strtok.nextElement ();
	    if (token.indexOf ("Warning:") != -1) {
		if (warnings == null) warnings = new Vector (1);
		warnings.addElement (token);
	    } else if (token.indexOf("Error:") != -1) {
		if (errors == null) errors = new Vector (1);
		errors.addElement (token);
	    } // if
	} // while
	// Put the errors into the result object.
	result.setErrors (errors);
	result.setWarnings (warnings);

	return result;
    } // cleanHTML

    /**
     * Returns the sub string, if found, in the input string delimited by beginToken and
     * endToken.  If a sub string can not be found, null is returned.
     */
    public static String subString (String beginToken, String endToken, String input) {
	String result = null;
	int beginIndex = input.indexOf (beginToken);
	if (beginIndex > -1) {
	    int endIndex = input.indexOf (endToken, beginIndex + beginToken.length ());
	    if (endIndex > -1) {
		result = input.substring (beginIndex + beginToken.length (), endIndex);
	    }
	}

	return result;
    }

	/**
	* Extracts the sub-strings contained within an HTML element (between & 
	* including an element tag).  For example, if the input String is 
	* "<body><p>Hello</p></body>" and the parameter element is "p", 
	* "<p>Hello</p>" will be returned.  Returns null if no sub-strings exist
	* within the requested element. 
	*/
	public static String getElementContents(String element, String input, boolean includeElement) {
		  String result = null;
		  int beginIndex = 0;
		  int lastSearchBeginIndex  = -1;
		  while ((beginIndex = input.indexOf("<", lastSearchBeginIndex+1)) > -1) {
			  lastSearchBeginIndex = beginIndex;
			  if (beginIndex > -1) {
				  // Found starting element tag.
				  if (input.regionMatches(true, beginIndex+1, element, 0, element.length())) {
					  // Actually a match...search for end element tag.
					  int endIndex = 0;
					  int lastSearchEndIndex = lastSearchBeginIndex+element.length();
					  while ((endIndex = input.indexOf("</", lastSearchEndIndex+1)) > -1) {
						  lastSearchEndIndex = endIndex;
						  if (endIndex > -1) {
							  // Found a closing tag.
							  if (input.regionMatches(true, endIndex+2, element, 0, element.length())) {
								  // match
								  if (includeElement) {
									  // Get all the way to the end of the closing element tag.
									  endIndex = input.indexOf(">", endIndex)+1;
									  // Substring between these element tags & the closing element.
								  } else {
									  // Get all the way to the end of the opening element tag.
									  beginIndex = input.indexOf(">", lastSearchBeginIndex)+1;
									  // Substring between these element tags.
								  }
								  result = input.substring(beginIndex, endIndex);
							  }
						  }
					  }
				  }
			  }
		  }

		  return result;
	}// getElementContents

	/**
	 * Returns the given string substring to the first alphanumeric.
	 * @param string The string to process.
	 * @return A substring of the given string from the first alphanumeric.
	 */
	public static String stripToFirstAlphanumeric (String string) {

		int firstIndex = 0;

		if (string != null) {
			int i = 0;

			// firstIndex is one-based so that 0 means nothing was found
			if (string.length () > 0 && Character.isLetterOrDigit (string.charAt (i)))
				firstIndex = 1;

			for (; (firstIndex == 0 && i < string.length()); i++)
				if (Character.isLetterOrDigit (string.charAt (i)))
					firstIndex = i + 1;
		}

		if (firstIndex > 0)
			return string.substring (firstIndex - 1, string.length ());
		else
			return string;
	}// stripToFirstAlphanumeric (String)

	/**
	* This will strip any beginning \t \n from the string.
	**/
	public static String stripBeginningCarriageReturnTabs(String string){
		int firstIndex = 0;

		if (string != null) {
			int i = 0;

			// firstIndex is one-based so that 0 means nothing was found
			if (string.length() > 0 && string.charAt(i) != '\t' && string.charAt(i) != '\n') {
				firstIndex = 1;
			}

			for (; (firstIndex == 0 && i < string.length()); i++) {

				if ((string.charAt(i) != '\t' && string.charAt(i) != '\n')){
					firstIndex = i + 1;
				}

			}// for-loop
		}

		if (firstIndex > 0) {
			return string.substring (firstIndex - 1, string.length ());
		}else{
			return string;
		}

	}// stripBeginningCarriageReturnTabs(String)

	public static String getLists(Object tcr, String left_brace, String right_brace, String sep) {

		StringBuffer sbuff = new StringBuffer();

		if (tcr instanceof Collection) {

			int i=0;
		int size=((Collection)tcr).size();

			Iterator it=((Collection)tcr).iterator();
		int curr_len = 0;

			while (it.hasNext()) {
				sbuff.append(left_brace + it.next().toString() + right_brace);
				if (i < (size-1)) {
					sbuff.append(sep);
				}
				i++;

			}

		}
		return sbuff.toString();
	}// getLists(Object, String, String, String)

}// Text
