package com.ibm.nzna.projects.qit.doc.fieldchanger;

/**
 * Holds the original and the replacement string for a document body replace.
 */

public class BodyReplaceRec {

	public String		originalStr									= null;
	public String		newStr										= null;


	/**
		Verifies that the originalStr and newStr are not null and
		longer than five characters.

		@return true if the above mentioned rules are passed, false otherwise
	*/
	public boolean valid() {
		boolean rc = false;

		// Exactly five characters fails. Both strings need six or more.
		if (originalStr != null && newStr != null && originalStr.length() > 5 && newStr.length() > 5) {
			rc = true;
		}

		return rc;
	}
}
