package com.ibm.nzna.projects.common.quest.doc;

/**
 * Listener for Document Property change events.
 */
public interface DocumentPropertyListener {

	/**
	 * Indicates that the document has changed.
	 * @param i_doc the document that has changed
	 * @param i_updateInd an indicator indicating what piece of the document
	 * 		  has changed.
	 */
	public void documentChanged(Document i_doc, int i_updateInd);
}
