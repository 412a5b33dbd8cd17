package com.ibm.nzna.projects.qit.dbgui;

/**
 * This is the interface that a listener has to implement for the
 * DocCategoryDlg.  It is called when categories are added from the dialog.
 *
 */
public interface DocCategoryDlgListener {

	/**
	 * Called when the selected categories are added.
	 *
	 * @param Object[] The selected categories.
	 */
	public void docCategoryDlgAdd(Object category[]);
}
