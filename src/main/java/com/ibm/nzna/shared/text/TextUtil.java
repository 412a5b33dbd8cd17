package com.ibm.nzna.shared.text;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/******************************************************************************
 * This util class provides static methods for replacing, stripping and
 * formatting strings.
 */
public class TextUtil {

	private static char[] lfChar = { '\n' },
						crChar = { '\r' },
						tabChar= { '\t' };

	private static String lf = new String( lfChar ),
							cr = new String( crChar ),
							tab =new String( tabChar );

	/**************************************************************************
	 * This method will convert a full exception stack trace into a string and
	 * return that string from the method.  This method is useful for returning
	 * the exception information to the user interface or to a log handler.
	 *
	 * @param   Exception
	 * @return  String
	 */
	public static String exceptionToString( Exception e ) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter ( sw );
		String retStr = null;

		// The text is what printStackTrace writes, including any "Caused by" sections.
		e.printStackTrace( pw );
		retStr = sw.toString();

		sw = null;
		pw = null;
		e = null;

		return retStr;
	}

	/**************************************************************************
	 * This method will return the contents of the string parameter with the
	 * string replaceStr in place of searchStr.  Only the first occurence of
	 * searchStr is replaced.  The method returns the parameter value if no
	 * replacements are made.
	 *
	 * @param   String string is the search string.
	 * @param   String searchStr is the string to be replaced.
	 * @param   String replaceStr is the replacement string.
	 * @return  String (this is a new object).
	 */
	public static String replaceInStr( String string, String searchStr, String replaceStr ) {
		// An empty searchStr is found at 0, so replaceStr is prepended.
		int strIndex = string.indexOf( searchStr );

		if(strIndex > -1) {
			return  new StringBuffer(string.substring(0, strIndex)).append(replaceStr).append(string.substring(strIndex+searchStr.length(), string.length())).toString();
		}

		return string;
	}

	/**************************************************************************
	 * This method will return the contents of the string parameter with the
	 * string replaceStr in place of searchStr.  Only the first occurence of
	 * searchStr is replaced.  The method returns the parameter value if no
	 * replacements are made.  In this case, the first occurence could be
	 * anywhere in the string, but a new string will be created from the
	 * the beginning of the string to the first occurence.
	 *
	 * @param   String string is the search string.
	 * @param   int starting point to look for the search string.
	 * @param   String searchStr is the string to be replaced.
	 * @param   String replaceStr is the replacement string.
	 * @return  String
	 */
	public static String replaceStrInStrFrom( String string, int fromPoint, String searchStr, String replaceStr ) {
		String fromString = string.substring( fromPoint, string.length() );
		// strIndex is relative to fromPoint; the untouched prefix is put back in front when the
		// result is built.
		int strIndex = fromString.indexOf( searchStr );

		if(strIndex > -1) {
			fromString = new StringBuffer(fromString.substring(0, strIndex)).append(replaceStr).append(fromString.substring(strIndex+searchStr.length(), fromString.length())).toString();
			return new StringBuffer(string.substring(0, fromPoint)).append(fromString).toString();
		}

		return string;
	}

	/**************************************************************************
	 * This method will return the contents of the string parameter with the
	 * string replaceStr in place of searchStr.  The method will replace all
	 * occurences in the search string.  The method returns the parameter
	 * value if no replacements are made.
	 *
	 * @param   String string is the search string.
	 * @param   String searchStr is the string to be replaced.
	 * @param   String replaceStr is the replacement string.
	 * @return  String
	 */
	public static String replaceAllStrInStr( String string, String searchStr, String replaceStr ) {
		String retStr = "";
		int startIndex = string.indexOf( searchStr );
		int prevStartIndex = startIndex, strLen = string.length();
		int replaceStrLen = searchStr.length();

		if(startIndex > -1) {
			StringBuffer retBuffer = new StringBuffer( new StringBuffer(string.substring(0, startIndex)).append(replaceStr).toString() );
			boolean cont = true;

			while(startIndex > -1) {
				prevStartIndex = startIndex;

				// Searching resumes after the end of the previous match, so matches never overlap
				// and replaced text is never searched again: "aaa" with "aa" replaced by "b" gives
				// "ba".
				startIndex = string.indexOf( searchStr, startIndex + replaceStrLen );
				if(startIndex > -1) {
					retBuffer.append(string.substring(prevStartIndex + replaceStrLen, startIndex));
					retBuffer.append( replaceStr );
				}
			}

			// Whatever follows the last match is copied unchanged.
			retBuffer.append(string.substring(prevStartIndex + replaceStrLen));

			retStr=retBuffer.toString();
			retBuffer=null;
		}
		else {
			retStr = string;
		}

		return retStr;
	}

	/**************************************************************************
	 * This method will return the contents of the string parameter with the
	 * string replaceStr in place of searchStr which starts from fromPoint location.
	 * The method will replace all
	 * occurences in the search string.  The method returns the parameter
	 * value if no replacements are made.
	 *	This method must return a new string with the old properly inserted.
	 *
	 * @param   String string is the search string.
	 * @param   int starting location point.
	 * @param   String searchStr is the string to be replaced.
	 * @param   String replaceStr is the replacement string.
	 * @return  String
	 */
	public static String replaceAllStrInStrFrom( String string, int fromPoint, String searchStr, String replaceStr ) {
		String retStr = "";
		String fromString = string.substring( fromPoint, string.length() );

		if (replaceStr.indexOf( searchStr ) >= 0) {
			retStr = replaceAllStrInStr( fromString, searchStr, replaceStr );
		} else {
			retStr = replaceInStr( fromString, searchStr, replaceStr );

			// Here replaceStr does not contain searchStr. Each pass rescans the whole result, so text
			// produced by a replacement can be replaced again: "aaaa" with "aa" replaced by "a" ends
			// as "a", where replaceAllStrInStr gives "aa".
			while(retStr.indexOf( searchStr ) >= 0) {
				retStr = replaceInStr( retStr, searchStr, replaceStr );
			}
		}

		// Text before fromPoint is reattached unchanged; fromPoint must lie between 0 and the
		// string length.
		retStr = new StringBuffer(string.substring(0, fromPoint)).append(retStr).toString();

		return retStr;
	}

	/**************************************************************************
	 * This method will return the contents of the string parameter with the
	 * string replaceStr in place of searchStr which starts from fromPoint location
	 * and ends at toPoint.
	 * The method will replace all
	 * occurences in the search string.  The method returns the parameter
	 * value if no replacements are made.
	 *
	 * @param   String string is the search string.
	 * @param   int starting location point.
	 * @param   int ending location point.
	 * @param   String searchStr is the string to be replaced.
	 * @param   String replaceStr is the replacement string.
	 * @return  String
	 */
	public static String replaceAllInStrFrom( String string, int fromPoint, int toPoint, String searchStr, String replaceStr ) {
		String retStr = "";
		// Only the region from fromPoint up to, not including, toPoint is searched; 0 <= fromPoint
		// <= toPoint <= length is required.
		String fromString = string.substring( fromPoint, toPoint );

		if (replaceStr.indexOf( searchStr ) >= 0) {
			retStr = replaceAllStrInStr( fromString, searchStr, replaceStr );
		} else {
			retStr = replaceInStr( fromString, searchStr, replaceStr );

			while(retStr.indexOf( searchStr ) >= 0) {
				retStr = replaceInStr( retStr, searchStr, replaceStr );
			}
		}

		// Text on both sides of the region is copied unchanged, so a match spanning a region edge
		// is left alone.
		retStr = new StringBuffer(string.substring(0, fromPoint)).append(retStr).append(string.substring(toPoint, string.length())).toString();

		return retStr;
	}

	/**************************************************************************
	 * This method will strip off the beginnning pathname if the given file
	 * contains one.  If the string contains what looks like a file separator,
	 * all information preceding the separator is stripped.  The file separator
	 * is system dependent.  If the filename is null, it is returned as is.
	 *
	 * @param   String filename
	 * @return  String
	 */
	public static String stripPath( String filename ) {
		String retStr = filename;

		try {
			// A null filename throws inside the try, the trace is printed and null is returned;
			// "dir/a.txt" on a system using "/" gives "a.txt".
			if(filename.indexOf( File.separator ) != -1) {
				retStr = filename.substring( filename.lastIndexOf( File.separator )+1, filename.length());
			}
		}
		catch( Exception e ) {
			e.printStackTrace();
		}

		return retStr;
	}

	/**************************************************************************
	 * This method will attept to detect if the string contains HTML format
	 * or special markup tag characters or codes.
	 *
	 * @param   String string is the string to search.
	 * @return  boolean; true if a potential HTML string.
	 */
	public static boolean containsHTML( String string ) {
		boolean rc = false;

		// A null string returns false.
		if(string != null) {
			String checkStr = string.toUpperCase();
			// The input is upper-cased so the checks ignore case; the plain words in the list
			// match ordinary text too, e.g. "information" contains "FORM" and returns true.
			rc = ((checkStr.indexOf( "<HTML" ) != -1 ) ||
					(checkStr.indexOf( "</" ) != -1 ) ||
					(checkStr.indexOf( "<BODY" ) != -1 ) ||
					(checkStr.indexOf( "<FONT" ) != -1 ) ||
					(checkStr.indexOf( "IMG SRC" ) != -1 ) ||
					(checkStr.indexOf( "<B>" ) != -1 ) ||
					(checkStr.indexOf( "<I>" ) != -1 ) ||
					(checkStr.indexOf( "HTML" ) != -1 ) ||
					(checkStr.indexOf( "HREF" ) != -1) ||
					(checkStr.indexOf( "<PRE" ) != -1 ) ||
					(checkStr.indexOf( "<TABLE" ) != -1) ||
					(checkStr.indexOf( "<TD" ) != -1) ||
					(checkStr.indexOf( "<TR" ) != -1 ) ||
					(checkStr.indexOf( "HELVETICA" ) != -1) ||
					(checkStr.indexOf( "COURIER" ) != -1 ) ||
					(checkStr.indexOf( "BGCOLOR" ) != -1 ) ||
					(checkStr.indexOf( "APPLET" ) != -1 ) ||
					(checkStr.indexOf( "FORM" ) != -1) ||
					(checkStr.indexOf( "<HR" ) != -1) ||
					(checkStr.indexOf( "COLOR=" ) != -1) ||
					(checkStr.indexOf( "COLOR =" ) != -1) ||
					(checkStr.indexOf( "<!" ) != -1 ) ||
					(checkStr.indexOf( "FGCOLOR" ) != -1 ) );
		}

		return rc;
	}

	/**************************************************************************
	 * This method splits the input string at its line breaks and formats each
	 * line into pieces of at most the given length.
	 *
	 * @param   int length.
	 * @return  String[] of the formatted lines.
	 */
	public static String[] formatStringLineBreaks(String string, int length) {
		String[] retArray = (String[])null;

		if(string != null) {
			Vector retVec = new Vector(1,10);
			Vector stringVec = new Vector(1,10);
			StringTokenizer strtok = (StringTokenizer)null;
			// StringTokenizer skips empty tokens, so each blank line is turned into a line holding
			// one space to keep it in the output.
			string = replaceAllStrInStrFrom(string, 0, "\n\n", "\n \n");
			strtok = new StringTokenizer(string, "\n");

			// With no line break the whole string is wrapped directly and the per-line loop is
			// skipped.
			if(strtok.countTokens() <= 1) {
				retArray = formatStringLines(string, length);
				return retArray;
			}

			while(strtok.hasMoreTokens()) {
				String[] tempArray = formatStringLines(strtok.nextToken(), length);
				retVec.addElement(tempArray);
			}//end while strtok

			retVec.trimToSize();

			// More than one token means at least two arrays were added, so this always holds here;
			// the per-line arrays are flattened in order into one array.
			if(retVec.size() > 1) {
				int vLength = retVec.size(), arrayIndex = 0;
				String[] tempArray = (String[])null;

				for(int i = 0; i < vLength; i++) {
					tempArray = (String[]) retVec.elementAt(i);
					if(tempArray != null) {
						for(arrayIndex = 0; arrayIndex < tempArray.length; arrayIndex++) {
							stringVec.addElement(tempArray[arrayIndex]);
						}
					}
				}

				stringVec.trimToSize();
				retArray = new String[stringVec.size()];
				stringVec.copyInto(retArray);

			}

			retVec = null;
			stringVec = null;
		}
		else {
			// A null string yields a one-element array holding "", whereas formatStringLines
			// returns null for null.
			retArray = new String[1];
			retArray[0] = new String("");
		}
		return retArray;
	}

	/**************************************************************************
	 *	This method will take the string and return a string with either \n's
	 *  at the length boundary or tokenize the string and check the length of
	 *	sum of the tokens. Multiple spaces between each token will create delimter.
	 * @param   int length.
	 * @return  String
	 */
	public static String formatStringLength(String string, int length) {
		return formatStringLength(string, length, true);
	}

	/**************************************************************************
	 *	This method will take the string and return a string with either \n's
	 *  at the length boundary or tokenize the string and check the length of
	 *	sum of the tokens. Multiple spaces between each token will create delimter.
	 *	Strings shorter than the length are padded with spaces.
	 *
	 * @param   int length.
	 * @return  String
	 */
	public static String formatStringLength(String string, int length, boolean cleanString) {
		boolean cont = true;
		int nextRet = length, index=0;
		String retStr = "";
		StringTokenizer token = (StringTokenizer)null;
		StringBuffer buf = (StringBuffer)null;

		// A null string returns "" without wrapping or padding.
		if(string != null) {
			if(cleanString) {
				string = cleanString(string);
			}

			// Only strings longer than length are wrapped; a string of exactly length characters
			// goes to the padding branch.
			if(length < string.length()) {
				// Tokenizing on whitespace and rejoining with single spaces collapses runs of
				// spaces, tabs and line breaks, and leaves one trailing space.
				token = new StringTokenizer(string);
				while(token.hasMoreTokens()) {
					retStr = retStr.concat(token.nextToken());
					retStr = retStr.concat(" ");
				}

				if(retStr != null) {
					if(retStr.length() > length) {
						buf = new StringBuffer( retStr );

						while(cont) {
							// Breaks go at the last space at or before nextRet; retStr is searched
							// while buf is edited, so earlier breaks do not move later ones. For
							// "aaa bbb ccc" and length 5, spaces 3, 7 and 11 become line breaks
							// and trim drops the last, giving "aaa\nbbb\nccc".
							index = retStr.lastIndexOf(" ", nextRet);
							// the word after the last break is longer than a line, break after it
							if(index > 0 && index + length == nextRet)
								index = retStr.indexOf(" ", nextRet);
							if(index < 1) {
								cont = false;
							}
							else if(index < retStr.length()) {
								buf.setCharAt(index, '\n');
								nextRet = index + length;
								if(nextRet > retStr.length()) {
									cont = false;
								}
							}
							else {
								cont = false;
							}
						}
					}
					else {
						buf = new StringBuffer( retStr );
					}
				}

				retStr = buf.toString().trim();
			}
			else {
				buf = new StringBuffer( length );

				buf.insert(0,string);

				// Padding runs while the buffer is at most length long, so the result is length +
				// 1 characters: "ab" with length 4 gives "ab" plus three spaces.
				while(buf.length() <= length) {
					buf.append(" ");
				}
				retStr = buf.toString();
			}
		}

		return retStr;
	}

	/**************************************************************************
	 *	This method will take the string and return a string array with <=
	 *	length for each index element. Multiple spaces between each token will create delimter.
	 *
	 * @param   int length.
	 * @return  String[] with <= length column size.
	 */
	public static String[] formatStringLines(String string, int length) {
	  	final int sizeStart = 30;
	  	final int sizeIncrement = 5;
		String[] retStr = (String[]) null;

		if(string != null) {
			boolean cont = true;
			int nextRet = length, index=0;
			StringBuffer buf = new StringBuffer( string );
			int lastIndex = 0, i = 0;
			int len = 0;
			Vector vector = new Vector(sizeStart, sizeIncrement);
			String newStr = (String)null,
					nextWord = "";
			StringTokenizer token = (StringTokenizer)null;
			try {
				string = cleanString(string);
				if(string != null) {
					// A string shorter than length is returned as a single element unchanged; one
					// of exactly length characters is still split into words.
					if(string.length() >= length) {
						token = new StringTokenizer(string);
						newStr = "";
						while(token.hasMoreTokens()) {
							nextWord =  token.nextToken();
							// Greedy packing: the +1 counts the space every word carries, so a
							// line is at most length characters including its trailing space
							// unless one word alone is longer. "aa bb cc" with length 6 gives "aa
							// bb " and "cc ".
							if(newStr.length() > 0 && (newStr.length() + nextWord.length() + 1) > length) {
								//Possible End Of String
									vector.addElement(newStr);
									newStr = new String(nextWord);
									newStr = newStr.concat(" ");
							}
							else { //Continue Concatenating
								newStr = newStr.concat(nextWord);
								newStr = newStr.concat(" ");
							} //end else while newStr.length + next < length
						} //end while token has more tokens

						//This will catch the extra additions for the last string
						if(newStr.length() > 0) {
							vector.addElement(newStr);
						} //end if
						vector.trimToSize();
						retStr = new String[vector.size()];
						vector.copyInto(retStr);
					}
					else {
						retStr = new String[1];
						retStr[0] = new String(string);
					}
				}
			}
			catch(Exception e) {
				// Exceptions are printed and swallowed; a null string, or a failure before the
				// array is built, returns null.
				e.printStackTrace();
			}
		}
	return retStr;
	}

	/**************************************************************************
	 * This method currently returns the given string unchanged.
	 *
	 * @param   String string
	 * @return  String
	 */
	public static String cleanString( String string ) {
		return string;
	}

	/**************************************************************************
	 * This method will take in a String, and replace all ' (single quotes)
	 * with '' (2) to make it acceptable for entering in a database.
	 *
	 * @param   String string.
	 * @return  String.
	 */
	public static String cleanDBString( String string ) {
		String retStr = string;

		if(retStr != null) {
			// Existing doubled quotes are collapsed first so already escaped text is not doubled
			// twice: "O''Brien" and "O'Brien" both become "O''Brien".
			if(retStr.indexOf( "''" ) >= 0) {
				retStr = replaceAllStrInStr( retStr, "''", "'" );
			}

			retStr = replaceAllStrInStr( retStr, "'", "''" );

			// Trimming happens after escaping, and the result is not wrapped in quotes.
			retStr = cleanString(retStr).trim();
		}
		else {
			// A null string becomes the bare word NULL.
			retStr = "NULL";
		}

		return retStr;
	}

	/**************************************************************************
	 *    This method doubles all single quotes in the trimmed string and wraps
	 *    it in single quotes for use in a database statement.  NULL is
	 *    returned for a null string.
	 *
	 *    @param    String dirtyString - the string to be parsed.
	 *    @return   String - the clean string.
	 **************************************************************************/
	public static String cleanNullableDBString(String dirtyString) {
		String cleanString;

		// Null becomes the unquoted word NULL; every other value is wrapped in quotes, so "it's "
		// gives "'it''s'". Existing doubled quotes are not collapsed here, so "O''Brien" gives
		// "'O''''Brien'".
		if (dirtyString == null)
			{ return "NULL"; }

		// Check for the most simple bad case
		if (dirtyString.indexOf("'") >= 0)
			{ dirtyString = TextUtil.replaceAllStrInStr(dirtyString, "'", "''"); }

        // Clean whitespace and return
		cleanString = TextUtil.cleanString(dirtyString.trim());
		return new StringBuffer("'").append(cleanString).append("'").toString();

	}

	/**************************************************************************
	 * This method will take a given html string with out any <.*> tagging.
	 *
	 * @param   String string
	 * @return  String
	 */
	public static String stripHTML( String htmlString ) {
		String returnStr = htmlString;
		// Null or empty input is returned as is.
		if(returnStr != null && returnStr.length() > 0) {
			// Tokens are split at "<" and each one after a "<" loses everything up to its first ">",
			// so "<b>Hi</b> there" becomes "Hi there".
			StringTokenizer strtok = new StringTokenizer(htmlString, "<");

			String curtok = (String)null;

			returnStr = "";
			boolean afterTag = htmlString.startsWith("<");

			while(strtok.hasMoreTokens()) {
				curtok = strtok.nextToken();

				if(afterTag && curtok.indexOf(">") >= 0) {
					curtok = curtok.substring(curtok.indexOf(">") + 1, curtok.length());
				}

				returnStr = new StringBuffer(returnStr).append("").append(curtok).toString();
				afterTag = true;

			}
			// Only these two casings of &nbsp; are removed, and they are dropped rather than
			// turned into spaces.
			returnStr = replaceAllStrInStr(returnStr, "&nbsp;", "");
			returnStr = replaceAllStrInStr(returnStr, "&NBSP;", "");
		}
		return returnStr;
	}

	/**************************************************************************
	 * This method will strip all new lines and return the new String.
	 *
	 * @param   String
	 * @return  String
	 */
	public static String stripLineBreaks( String string ) {
		// Carriage returns and line feeds are removed separately, so CRLF pairs and lone CR or LF
		// all disappear.
		string = TextUtil.replaceAllStrInStr( string, cr, "" );
		return TextUtil.replaceAllStrInStr( string, lf, "" );
	}

	/**************************************************************************
	 * This method will strip all tabs and return the new String.
	 *
	 * @param   String
	 * @return  String
	 */
	public static String stripTabs( String string ) {
		return TextUtil.replaceAllStrInStr( string, tab, "" );
	}

	/**************************************************************************
	 * This method will get the Y or N from the boolean flag.
	 *
	 * @param   boolean
	 * @return  String
	 */
	public static String getYN( boolean value ) {
		return (value ? "Y" : "N");
	}

	/**************************************************************************
	 * This method will take a string of bytes and convert
	 * them into a string in terms of either kB, MB, or GB.
	 *
	 * @param   bytes
	 * @return  String
	 */
	public static String strConversionOfBytes( String valStr ) {
		// The same text is parsed both as a double and as a long, so it must be a whole number;
		// anything else throws NumberFormatException.
		double dVal = Double.parseDouble( valStr );
		long iVal = Long.parseLong( valStr );
		// 0.9765625 is 1000/1024, so the GB and MB branches take over once a value reaches 1000 of
		// the next smaller unit; the kB branch instead starts above 1024 bytes.
		double sizK = dVal/1024, sizM = dVal/1048576, sizG = dVal/1073741824;
		int j = 0;
		String val_string = "";

		if(sizG > 0.9765625) {
			if(sizG > 100) {
				j = 3;
			}
			else {
				j = 4;
			}
			// The trailing space keeps substring(0, j) in range when the double prints shorter
			// than j, e.g. "2.0" becomes "2.0 " and then "2.0  GB".
			val_string = new StringBuffer(String.valueOf( sizG ) ).append(" ").toString();
			// Digits are cut, not rounded: 1536000 bytes gives sizM 1.46484375, j is 4, and the
			// result is "1.46 MB"; above 100 only three characters stay, so 123.9 shows as "123".
			val_string = new StringBuffer(val_string.substring(0, j)).append(" GB").toString();
		}
		else if (sizM > 0.9765625) {
			if(sizM > 100) {
				j = 3;
			}
			else {
				j = 4;
			}
			val_string = new StringBuffer(String.valueOf( sizM ) ).append(" ").toString();
			val_string = new StringBuffer(val_string.substring(0, j)).append(" MB").toString();
		}
		else if (sizK > 1) {
			if(sizK > 100) {
				j = 3;
			}
			else {
				j = 4;
			}
			val_string = new StringBuffer(String.valueOf( sizK ) ).append(" ").toString();
			val_string = new StringBuffer(val_string.substring(0, j)).append(" kB").toString();
		}
		else {
			val_string =  new StringBuffer(String.valueOf( iVal )).append(" B").toString();
		}

		// Zero bytes yield an empty string rather than "0 B".
		if(dVal == 0) {
			val_string = "";
		}

		return val_string;

	}

	/**************************************************************************
	 * This method will take a number and insert commas
	 * every three digits.
	 *
	 * @param   number (int)
	 * @return  String
	 */
	public static String formatNumber( int number) {
		return formatNumber(new StringBuffer("").append(number).toString());
	}

	/**************************************************************************
	 * This method will take a number and insert commas
	 * every three digits.
	 *
	 * @param   number (String)
	 * @return  String
	 */
	public static String formatNumber( String stringNum) {
		StringBuffer returnNumber = new StringBuffer();
		int commaIndex = 0;
		for(int i = stringNum.length()-1;  i >= 0; i--) {
			// no comma in front of a leading sign
			if(commaIndex >= 3 && Character.isDigit(stringNum.charAt(i))) {
				returnNumber.insert(0,",");
				commaIndex = 0;
			}
			returnNumber.insert(0,stringNum.charAt(i));
			commaIndex++;
		}
		return returnNumber.toString();
	}

	/**************************************************************************
	 * This method will take a number and insert commas
	 * every three digits.
	 *
	 * @param   number (long)
	 * @return  String
	 */
	public static String formatNumber(long number) {
		return formatNumber(new StringBuffer("").append(number).toString());
	}

	/**************************************************************************
	 *	This method will return a substring of the input given in between the
	 *	beginToken and endToken string tokens. null is returned if the tokens
	 *	cannot be matched.
	 *
	 * @param   String beginToken
	 * @param   String endToken
	 * @param   String input
	 *
	 * @return  String
	 **************************************************************************/
	public static String subString(String beginToken, String endToken, String input) {
		String result = null;
		int beginIndex = input.indexOf(beginToken);
		if(beginIndex > -1) {
			// The end token is searched only after the begin token ends, so the two never overlap:
			// subString("[", "]", "a[bc]d") gives "bc".
			int endIndex = input.indexOf(endToken, beginIndex+beginToken.length());
			if(endIndex > -1) {
				result = input.substring(beginIndex+beginToken.length(), endIndex);
			}
		}
		return result;
	}

	/**************************************************************************
	 *	This method will return the beginning and ending of a HTML
	 *	element from the beginning <Element> to the Ending </Element>.
	 *	null is returned if the input has no tags matching Element.
	 *
	 * @param   String element
	 * @param   String input
	 * @param   boolean includeElement is true, the <X> and </X> are included else they are excluded
	 *
	 * @return  String
	 **************************************************************************/
	public static String getElementContents(String element, String input, boolean includeElement) {
		String result =null;
		int beginIndex = 0;
		int endIndex = 0;
		int lastSearchBeginIndex = -1;
		int lastSearchEndIndex = 0;

		// Scanning does not stop at the first pair; each later matching opening and closing tag
		// assigns result again, and null means no matching closing tag was found.
		while((beginIndex = input.indexOf("<", lastSearchBeginIndex+1))>-1) {
			lastSearchBeginIndex = beginIndex;
			if(beginIndex > -1) {
				// The name after "<" is matched case-insensitively as a prefix, so element "b"
				// also matches "<body" and "<br".
				if(input.regionMatches(true,beginIndex+1, element, 0, element.length())) {
					lastSearchEndIndex = lastSearchBeginIndex+element.length();
					while((endIndex = input.indexOf("</", lastSearchEndIndex+1))>-1) {
						lastSearchEndIndex = endIndex;
						if(endIndex > -1) {
							//Found the match
							if(input.regionMatches(true,endIndex+2, element, 0, element.length())) {
								if(includeElement) {
									endIndex=input.indexOf(">", endIndex)+1;
								}
								else {
									beginIndex=input.indexOf(">", lastSearchBeginIndex)+1;
								}
								result = input.substring(beginIndex, endIndex);
							}
						}
					}
				}
			}
		}

		return result;
	}

	/**********************************************************************
	 * This method will return a string with the first letter or number character
	 * as the beginning of the string based on the given input.
	 *
	 * Ex: input: 	\n\n"async/apub"
	 *     result:	"async/apub"
	 *
	 * @param   String string
	 * @return  String
	 **********************************************************************/
	public static String stripToFirstAlphanumeric( String string ) {
		int firstIndex = 0;

		if(string != null) {
			int i = 0;
			if(string.length() > 0 && Character.isLetterOrDigit(string.charAt(i))) {
				firstIndex = 1;
			}

			// firstIndex is kept one past the found position
			for(i = 0; firstIndex==0 && i < string.length(); i++) {
				if(Character.isLetterOrDigit(string.charAt(i))) {
					firstIndex = i + 1;
				}
			}
		}


		// "\n\nabc" returns "abc"; a string with no letter or digit comes back unchanged.
		if( firstIndex > 0 ) {
			return string.substring(firstIndex-1, string.length());
		}

		return string;
	}

	/**********************************************************************
	 * This method will return a string with the first character that is not
	 * a \n or \t as the beginning character.
	 *
	 * @param   String string
	 * @return  String
	 **********************************************************************/
	public static String stripBeginningCarriageReturnTabs( String string ) {
		int firstIndex = 0;

		if(string != null) {
			int i = 0;
			if(string.length() > 0 && string.charAt(i) != '\t' && string.charAt(i) != '\n') {
				firstIndex = 1;
			}

			// firstIndex is kept one past the found position
			for(i = 0; firstIndex==0 && i < string.length(); i++) {
				// Only '\t' and '\n' are skipped; '\r' and spaces count as the first kept
				// character.
				if(string.charAt(i) != '\t' && string.charAt(i) != '\n') {
					firstIndex = i + 1;
				}
			}
		}


		if( firstIndex > 0 ) {
			return string.substring(firstIndex-1, string.length());
		}

		return string;
	}
}
