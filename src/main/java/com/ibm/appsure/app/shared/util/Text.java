package com.ibm.appsure.app.shared.util;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Static helpers for replacing substrings, wrapping text into lines and quoting values for SQL
 * statements.
 */
public class Text {

	/**
	 * A utility for formatting text
	 */

	public static String exceptionToString(Exception exc) {
	    // Returns the full printed stack trace, as printStackTrace writes it, as one string.
	    StringWriter sw = new StringWriter();
	    PrintWriter printwriter = new PrintWriter(sw);
	    Object oshowStackTrace = null;
	    exc.printStackTrace(printwriter);
	    String stackTrace = sw.toString();
	    printwriter = null;
	    sw = null;
	    oshowStackTrace = null;
	    return stackTrace;
	}
	
	/**
	 * Replaces only the first match, and returns str1 unchanged when there is none. For example,
	 * ("a-b-c", "-", "+") gives "a+b-c". An empty str2 matches at 0, so str3 is prepended.
	 */
	public static String replaceInStr(String str1, String str2, String str3)  {
		int i = str1.indexOf(str2);
	       if (i > -1) {
	           return new StringBuffer().append(str1.substring(0, i)).append(str3).append(str1.substring(i + str2.length())).toString();
	       }
	       else return str1;
	}

	/**
	 * Like replaceInStr, but the search starts at index j, and j must lie between 0 and
	 * str1.length(). For example, ("a-b-c", 2, "-", "+") gives "a-b+c".
	 */
	public static String replaceStrInStrFrom(String str1, int j, String str2, String str3)  {
		int i = 0;
		String sSub = str1.substring(j, str1.length());
		i = sSub.indexOf(str2);
	       if (i > -1) {
	       		String sSub2 = new StringBuffer().append(sSub.substring(0, i)).append(str3).append(sSub.substring(i + str2.length())).toString();	
	           return new StringBuffer().append(str1.substring(0, j)).append(sSub2).toString();
	       }	       
	       else return str1;
	}	

	/**
	 * Replaces every non-overlapping match from left to right, and never rescans replacement text.
	 * For example, ("aaa", "aa", "b") gives "ba". Expects a non-empty str2.
	 */
	public static String replaceAllStrInStr(String str1, String str2, String str3)  {
	
		String s = "";
		int i = str1.indexOf(str2);
		int prev = i;
		int len1 = str1.length();
		int len2 = str2.length();
		
	    if (i > -1) {
			StringBuffer result = new StringBuffer(new StringBuffer().append(str1.substring(0, i)).append(str3).toString());
			while (i > -1) {
				prev = i;
				// Resuming at i + len2 skips the text just matched, so overlapping matches are not
				// counted.
				i = str1.indexOf(str2, i + len2);
				if (i > -1) {
					result.append(str1.substring(prev + len2, i));
					result.append(str3);
				}
			}
			// Appends whatever follows the last match.
			result.append(str1.substring(prev + len2));
			s = result.toString();
			result = null;
		} else {
		    s = str1;
		}
	
		return s;
	}
	
	/**
	 * Unless str3 contains str2, replaces repeatedly until no str2 remains after index j, so matches
	 * formed by replacement text are also replaced. For example, ("xaab", 0, "ab", "b") gives "xb".
	 */
	public static String replaceAllStrInStrFrom(String str1, int j, String str2, String str3) {
	
		String s = "";
		
		String sSub =  (str3.indexOf(str2) >= 0) ? replaceAllStrInStr(str1.substring(j, str1.length()), str2, str3) : replaceInStr(str1.substring(j, str1.length()), str2, str3);
		while (str3.indexOf(str2) < 0 && sSub.indexOf(str2) >= 0) {
	    	sSub = replaceInStr(sSub, str2, str3);
	    }

		return new StringBuffer().append(str1.substring(0, j)).append(sSub).toString();
	}	
	/**
	 * Same as replaceAllStrInStrFrom, limited to the range j to k; text outside the range is kept.
	 * Needs 0 <= j <= k <= length.
	 */
	public static String replaceAllInStrFrom(String str1, int j, int k, String str2, String str3) {

		String s = "";
				
		String sSub =  (str3.indexOf(str2) >= 0) ? replaceAllStrInStr(str1.substring(j, k), str2, str3) : replaceInStr(str1.substring(j, k), str2, str3);
		while (str3.indexOf(str2) < 0 && sSub.indexOf(str2) >= 0) {
						sSub = replaceInStr(sSub, str2, str3);
				    }

		return new StringBuffer().append(str1.substring(0, j)).append(sSub).append(str1.substring(k, str1.length())).toString();

	}
	
	/**
	 * Keeps the part after the last File.separator; other separator characters are not recognised.
	 * A null s is printed as an exception and returned as null.
	 */
	public static String stripPath(String s) {
		String sReturn = s;
		
		try {		
			if (s.indexOf(File.separator) != -1)
				sReturn = s.substring(s.lastIndexOf(File.separator)+1, s.length());
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	
		return sReturn;
	}	

	
	/**
	 * Case-insensitive substring heuristic, so plain words also count: "Fill in the form" returns
	 * true. A null s gives false.
	 */
	public static boolean containsHTML(String s) {
		boolean bContainsHTML = false;
		if (s != null) {
			String upString = s.toUpperCase();
			bContainsHTML = 	(upString.indexOf("<HTML") != -1)   // Look for HTML tag
							|| 	(upString.indexOf("</") != -1)     // Look for HTML end tag
							||  (upString.indexOf("<BODY") != -1)	  // Look for HTML body tag
							||  (upString.indexOf("<FONT") != -1)	  // Look for HTML font tag
							||  (upString.indexOf("IMG SRC") != -1)	  // Look for HTML img src tag
							||  (upString.indexOf("<B>") != -1)	  	  // Look for bold HTML tag
							||  (upString.indexOf("<I>") != -1)	  // Look for italic HTML tag
							||  (upString.indexOf("HTML") != -1)	  // Look for HTML 
							||  (upString.indexOf("HREF") != -1)	  // Look for HTML href tag
							||  (upString.indexOf("<PRE") != -1)	  // Look for HTML pre tag
							||  (upString.indexOf("<TABLE") != -1)	// Look for HTML table tag
							||  (upString.indexOf("<TD") != -1)	  // Look for HTML td tag
							||  (upString.indexOf("<TR") != -1)	 // Look for HTML tr tag
							||  (upString.indexOf("HELVETICA") != -1)	 // Look for HTML helvetica tag
							||  (upString.indexOf("COURIER") != -1)	 // Look for HTML courier tag
							||  (upString.indexOf("BGCOLOR") != -1)	 // Look for HTML bgcolor tag
							||  (upString.indexOf("APPLET") != -1)	 // Look for HTML applet tag
							||  (upString.indexOf("FORM") != -1)	 // Look for HTML form tag
							||  (upString.indexOf("<HR") != -1)	 // Look for HTML hr tag
							||  (upString.indexOf("COLOR=") != -1)	 // Look for COLOR=
							||  (upString.indexOf("COLOR =") != -1)	 // Look for COLOR =
							||  (upString.indexOf("<!") != -1)	 // Look for HTML <! tag (e.g. <!-- or <!DOCTYPE )
							||  (upString.indexOf("FGCOLOR") != -1);	 // Look for FGCOLOR
		}
		
		return bContainsHTML;

	}	

	/**
	 * Splits at newlines, wraps each piece with formatStringLines and flattens the results into
	 * one array in order. A null s gives one empty string.
	 */
	public static String[] formatStringLineBreaks(String s, int iLength) {
		Vector vParts = null;
		Vector vStrings = null;
		String[] sFormatted = null;
		
		if (s != null) {
			vParts = new Vector(1, 10);
			vStrings = new Vector(1, 10);
			sFormatted = null;
			
			// Put a space between consecutive line breaks
			// to prevent StringTokenizer from removing blank lines
			String sPaired = replaceAllStrInStrFrom(s, 0, "\n\n", "\n \n");

// count string tokens - if 1 then default to formatStringLines - else use below code		
			StringTokenizer stringtokenizer = new StringTokenizer(sPaired, "\n");
			
			// A single line needs no splitting, so it is wrapped directly.
			if (stringtokenizer.countTokens() <= 1)
				return formatStringLines(sPaired, iLength);
			
			while (stringtokenizer.hasMoreTokens()) {
				String sToken = stringtokenizer.nextToken();
				sFormatted = formatStringLines(sToken, iLength);
				vParts.addElement(sFormatted);
			}
			
			vParts.trimToSize();
			if (vParts.size() > 1) {
				int size = vParts.size();
			    String sFormattedAll = null;
			    sFormatted = null;

			    // Null arrays from formatStringLines are skipped.
			    for(int i = 0; i < size; i++) {
					sFormatted = (String[]) vParts.elementAt(i);
					if (sFormatted != null) {
						for (int j = 0; j < sFormatted.length; j++) {
							vStrings.addElement(sFormatted[j]);
						}
					}
			    }
				vStrings.trimToSize();
				sFormatted = new String[vStrings.size()];
				vStrings.copyInto(sFormatted);
			}
			
			vStrings = null;
			vParts = null;
		} else {
			sFormatted = new String[1];
			sFormatted[0] = new String("");
		}
		
		return sFormatted;
	}	

	/**
	 * Routes s through cleanString before formatting.
	 */
	public static String formatStringLength(String s, int iLength) {
		return formatStringLength(s, iLength, true);
	}

	/**
	 * Longer than iLength: collapses whitespace and turns spaces into newlines so each line stays
	 * near iLength. Otherwise pads with spaces to iLength + 1 characters, e.g. ("ab", 4) gives
	 * "ab" followed by three spaces. A null s gives "".
	 */
	public static String formatStringLength(String s, int iLength, boolean bCleanString) {
		boolean bWrapping = true;
		int iLoopMax = iLength;
		int iStart = 0;
		String sActualString = "";
		String actual[] = null;
		StringBuffer wrapped = null;

		if (s != null) {
			if (bCleanString) {
				s = cleanString(s);
			}

			// A string exactly iLength long takes the padding branch.
			if (iLength < s.length()) {
				System.out.println("Wrapping. Length:" + iLength + "  String Length:" + s.length());

			 	// First tokenize the string to remove all superfluous white space
			 	StringTokenizer stringtokenizer = new StringTokenizer(s);
			    while(stringtokenizer.hasMoreTokens()) {
					String  sVal = stringtokenizer.nextToken();
			      // Every token gets one trailing space; trim() at the end removes the last one.
			      sActualString = sActualString.concat(sVal).concat(" ");
			    }
			    	 
				if (sActualString != null) {
					if (sActualString.length() > iLength) {
						s = sActualString;
						wrapped = new StringBuffer(s);
				
						while (bWrapping) {
							
							// The last space at or before iLoopMax becomes a break, and the next
							// limit is iLength past it. For example, "aaa bbb ccc " with iLength 5
							// breaks at 3, 7 and 11, and after trim gives "aaa\nbbb\nccc".
							int index = s.lastIndexOf(" ", iLoopMax);
							if (index == iStart)
								index = s.indexOf(" ", iLoopMax);
					 		if (index >= 1) {
								
					     	if (index < s.length()) {
					     		wrapped.setCharAt(index, '\n');
					     		iStart = index;
					     	 	iLoopMax = index + iLength;
					     	 	if (iLoopMax > s.length())
					     	 		bWrapping = false;
					     	} else {
					     		bWrapping = false;
					     	}
					 		} else {
					 			bWrapping = false;
					 		}
			    }
			} else {
				wrapped = new StringBuffer(sActualString);
			}
				}
				
				String s1 = wrapped.toString();
				return s1.trim();
			} else {
				StringBuffer padded = new StringBuffer(iLength);
				padded.insert(0, s);
				while (padded.length() <= iLength) {
					padded.append(" ");
				}
				
				return padded.toString();
			}
		}
		return sActualString;
	}	

	/**
	 * Greedy word wrap. Each line ends with a space and is at most iLength characters long,
	 * counting that space. For example, ("aa bb cc", 6) gives ["aa bb ", "cc "]. Input shorter
	 * than iLength is returned as one unchanged element, and a null s gives null.
	 */
	public static String[] formatStringLines(String s, int iLength) {
		String sLines[] = null;
	
		if (s != null) {
			boolean bWrapping = true;	// whether we are wrapping lines
			int j = iLength;			// maximum length of line
			StringBuffer stringbuf = new StringBuffer(s);
			int linestart = 0;
			int lastlinestart = 0;
			int startindex = 0;
			Vector vParts = new Vector(30, 5);
			String[] sFormatted = null;
			String s1 = "";
			
			try {
				String sCleaned = cleanString(s);
				
				if (sCleaned != null) {
					// Input exactly iLength long is still split into words.
					if (sCleaned.length() >= iLength) {
			// Tokenize the string to remove superfluous white space and build lines without cropping words
					    	StringTokenizer stringtokenizer = new StringTokenizer(sCleaned);
		    				String key = "";
		    				
		   					while(stringtokenizer.hasMoreTokens()) {
								String  sVal = stringtokenizer.nextToken();
		    					if (key.length() > 0 && (key.length() + sVal.length() + 1) > iLength) {
		    						vParts.addElement(key);
		    						key = new String(sVal).concat(" ");
		    					}
		    					else
		    						key = key.concat(sVal).concat(" ");
		    				}
							   
					    	if (key.length() > 0)
								vParts.addElement(key);
							
					    	vParts.trimToSize();
					    	sFormatted = new String[vParts.size()];
				    		vParts.copyInto(sFormatted);
				    		vParts = null;
				    		sLines = sFormatted;
					    	sFormatted = null;	
					} else {
						sLines = new String[1];
						sLines[0] = new String(sCleaned);
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}	
   
	    return sLines;
		
	}

	/**
	 * Returns its input unchanged; all formatting and quoting paths still pass through it.
	 */
	public static String cleanString(String s) {
		
	   return s;
       
	}	
	
	/**
	 * Collapses existing '' to ' first, so input that is already escaped is not doubled twice,
	 * then doubles every quote. For example, "O''Brien" gives "O''Brien". The result is trimmed
	 * but not quoted, and null gives the bare word NULL.
	 */
	public static String cleanDBString(String s) {
		String s1;
		if ( s != null) {
			
		if (s.indexOf("''") >= 0)
			s = Text.replaceAllStrInStr(s, "''", "'");	
		
		s1 = Text.replaceAllStrInStr(s, "'", "''");		
		s1 = cleanString(s1);
		
		return s1.trim();
		
		} else {
			return "NULL";		
		}
	}
	
	/**
	 * Doubles every quote without collapsing first, trims, and wraps the result in quotes, so
	 * "it's" gives "'it''s'". Null gives unquoted NULL, so it can go straight into SQL.
	 */
	public static String cleanNullableDBString(String s) {
		String s1;
		if (s == null) {
			return "NULL";
    } else {				
			if (s.indexOf("'") >= 0)
				s = Text.replaceAllStrInStr(s, "'", "''");

			s1 = cleanString(s.trim());
		
			return new StringBuffer().append("'").append(s1).append("'").toString();
    }
	}

	
	/**
	 * Drops text from each '<' up to the next '>' and puts a space before every piece. For
	 * example, "<b>Hi</b> there" gives " Hi  there". Only &nbsp; in all-lower or all-upper case is
	 * removed. Null or empty input is returned as is.
	 */
	public static String stripHTML(String s) {
		String sStripped = s;
		
		if (sStripped != null && sStripped.length() > 0) {
		
			StringTokenizer stringtokenizer = new StringTokenizer(s, "<");
			String sVal = null;
			sStripped = "";
			boolean bAfterTag = s.startsWith("<");
			
		    	while(stringtokenizer.hasMoreTokens()) {
	    				sVal = stringtokenizer.nextToken();
	    				if (bAfterTag && sVal.indexOf(">") >= 0) // remove the rest of any HTML tag
	    					sVal = sVal.substring(sVal.indexOf(">") + 1, sVal.length());
	    				sStripped = sStripped + " " + sVal;
	    				bAfterTag = true;
	    			}
			
			// Remove &nbsp; entities
	    		String sTemp = Text.replaceAllStrInStr(sStripped, "&nbsp;","");
	    		sTemp = Text.replaceAllStrInStr(sTemp, "&NBSP;","");		
			
			return sTemp;
		
		}
		
		return sStripped;

	}		

	/**
	 * Only '\n' is removed; '\r' is kept.
	 */
	public static String stripLineBreaks(String s) {
		String sStripped = Text.replaceAllStrInStr(s, "\n","");		
		
		return sStripped;

	}		

   	public static String getYN(boolean b) {
		return b ? "Y" : "N";
	}

	   
}
