package com.ibm.nzna.projects.qit.avalon.editors;

/**
 * Interface for edit panel listener
 */
public interface EditPanelListener {

	/**
	 * Called with the panel that fired the change.
	 */
	public void editPanelChanged(EditPanel panel);
	public void spellCheckComplete(EditPanel panel, boolean errorFound);
}
