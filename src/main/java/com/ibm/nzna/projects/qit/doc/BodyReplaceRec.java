/*
 * Holds a pair of strings, an original and its replacement, checked together by valid().
 */
package com.ibm.nzna.projects.qit.doc;

public class BodyReplaceRec {
	public String originalStr	= null;
	public String newStr		= null;
	
	/**
	 * True only when both strings are non-null and six or more characters long, so "abcde" fails.
	 */
	public boolean valid() {
		if ((originalStr != null) && (newStr != null) && (originalStr.length() > 5) &&
			  (newStr.length() > 5)) {
			return true;
		}	else	{
			return false;
		}
	}
}
