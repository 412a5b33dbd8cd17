package com.ibm.nzna.projects.batch;

/**
 * This class stores the values for document id and release date
 */
public class DocRec {
	/**
	 * DateComparator compares releaseDate as plain text, so its format decides the sort order.
	 */
	public String docId = "";
	public String releaseDate = "";
	public boolean hotNews = false;
	
//-------------------------------------------------
// Returns the DocId for the document
//-------------------------------------------------
	public String toString() {
		// The docId is also what DateComparator uses to decide equality.
		return docId;
	}
	
//-------------------------------------------------
// Stores the document details in it's properties
//-------------------------------------------------
	public DocRec(String inDocId,String inRelease,boolean inIsHotNews) {
		docId = inDocId;
		releaseDate = inRelease;
		hotNews = inIsHotNews;
	}
	
}
