package com.ibm.nzna.projects.qit.doc.fieldchanger;

import java.util.Vector;

/**
 * Interface must be implemented by all field changers.
 * @see DocTypeFieldChanger
 *
 */
public interface FieldChanger {

	/**
	 * Begins the field changing process.
	 * @param docList The list of documents to change.
	 * @param data The new data for the docs.  This object's type is specific
	 * to the field being changed.
	 * @param updateOnly   Update-only flag.
	 * @param modifyDate   Should the last modified date get updated?
	 * @param changerPanel The GUI inteface where the comment is retrieved from.
	 * @return True if the documents were updated.
	 */
	public boolean beginProcess(Vector docList, Object data,
			boolean updateOnly, boolean modifyDate, DocFieldChangerPanel changerPanel);

	/**
	 * Must be called to stop a field change in the periphery.
	 * Stops the process after the doc that was currently being changed has its
	 * stuff altered. This will not unchange the currently changing document's
	 * fields.
	 */
	public void stopProcess();
}
