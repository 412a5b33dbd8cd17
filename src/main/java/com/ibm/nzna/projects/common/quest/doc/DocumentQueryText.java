package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.shared.pom.PersistentRec;

import java.io.Serializable;

/**
 * Represent the query text to be stored in a document query branch in the 
 * document affiliation adjust panel.
 */
public class DocumentQueryText extends PersistentRec implements Serializable{

	static final long serialVersionUID	= 1000001L;
	private String queryText			= null;

	public DocumentQueryText(String i_query)
		throws IllegalArgumentException{
		// Record status 2 is applied before setQueryText, which then applies status 1.
		updateRecStatus(REC_INSERT);
		setQueryText(i_query);
	}
	/**
	 * Set the query text.
	 * @param i_text the text representing the queries for this query branch.
	 * @exception IllegalArgumentException is thrown when the text is null
	 *		or 1024 characters or longer.
	 */
	public void setQueryText(String i_text)
		throws IllegalArgumentException {

		// The bound is exclusive, so the longest accepted text is 1023 characters.
		if (i_text == null || i_text.length() >= 1024) {
			throw new IllegalArgumentException("QUERYTEXT cannot be NULL or more than 1,024 Characters");
		} else {
			queryText = i_text;
			updateRecStatus(REC_UPDATE);
		}
	}
	/**
	 * Get the query text.
	 * @return Query text for the document query branch.
	 */
	public String getQueryText() {
		return queryText;
	}
	/**
	 * Get the query text, but make sure all the text is lower case and the
	 * end lines are commas instead.
	 * @return Query text for the document query branch, formatted.
	 */
	public String getQueryTextFormatted() {
		// queryText is never null once constructed, because the constructor rejects null.
		if (queryText != null) {
			// For example, "Win\nDOS" becomes "win,dos".
			return queryText.toLowerCase().replace('\n', ',');
		} else {
			return "";
		}
	}
	/**
	 * Return a text representation of this class.
	 * @return a text representation of this class.
	 */
	public String toString() {
		return queryText;
	}
}
