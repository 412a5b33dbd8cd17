package com.ibm.nzna.projects.qit.gui;

/**
 * Defines the required functions that any panel that can use the
 * clipboard system needs to implement to work properly.
 */

public interface ClipboardPanel {
	/**
	 * @return if successfully cut the selected items on the panel
	 */
	public boolean cutText();
	/**
	 * @return if successfully copied the selected items on the panel
	 */
	public boolean copyText();
	/**
	 * @return if successfully pasted the clipboard onto the panel
	 */
	public boolean pasteText();
}
