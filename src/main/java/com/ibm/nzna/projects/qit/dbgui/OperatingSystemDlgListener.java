package com.ibm.nzna.projects.qit.dbgui;

/**
 * Listener for the OperatingSystemDlg.
 * <br>Sends an object back to the listener
 */
public interface OperatingSystemDlgListener
{
	/**
	 * The user chose to add the selected items
	 * <br>selectedItems - Object[] of items (TypeCategoryRec objects) to add to the 
	 * parent
	 */
	void OperatingSystemDlgAdd(Object[] selectedItems);

}
