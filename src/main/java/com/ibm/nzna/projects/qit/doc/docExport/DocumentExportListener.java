package com.ibm.nzna.projects.qit.doc.docExport;

/**
 *	Provides a convenient listener for reporting progress of the document export process.
 */
public interface DocumentExportListener {

	/**
	 *	Called when a document has been exported successfully.
	 */
	public void exported(int docInd);

	/**
	 *	Called when a document could not be exported.
	 */
	public void notExported(int docInd);

	/**
	 *	Called when the status of the export process changes.
	 */
	public void documentExportStatusChange(String progressString);

	/**
	 *	Called when the document export is complete.
	 */
	public void documentExportComplete();
}
