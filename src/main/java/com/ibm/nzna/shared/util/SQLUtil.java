package com.ibm.nzna.shared.util;

/**
 * Contains useful sql handling utilities (aka static methods)
 */
public class SQLUtil {

	/**
	 * cleanDBString: This method insures that any single quotes
	 * in the string are doubled. When strings are put
	 * into SQL statements, single quotes are a problem.
	 * @param string The string to have all occurences of single quotes doubled.
	 * @return String the string with all single quotes doubled.
	 */
	public static String cleanDBString(String string) {
		String cleanStr = null;
	    if (string != null) {
	        // change all the single 's to be double quotes so they are not
	        // lost on insert into DB2
	        // if the string actually is "''" you would get "''''", so change them
            // to ' first, and then change them all to ''.
			cleanStr = Text.replaceAllStrInStr(string, "''", "'");
			// Collapsing pairs first keeps quotes from doubling twice. "it''s" becomes "it's" and
			// then "it''s" again, and "it's" also ends as "it''s".
			cleanStr = Text.replaceAllStrInStr(cleanStr, "'", "''");
	    }
	    // Null input returns null.
	    return cleanStr;
	} // end cleanDBString

} // end SQLUtil
