package com.torritix.b.event;

/**
 * <p>Title: ToolbarListener</p>
 * <p>Description: Interface that listens to events from the toolbar.</p>
 *
 */
public interface ToolbarListener {

	/**
	 * Toolbar sends these values as button action commands, so they must stay distinct integers.
	 */
	public int STOP = 1;
	public int FORWARD = 2;
	public int REFRESH = 3;
	public int BACK = 4;

	/**
	 * Action performed on the toolbar.
	 *
	 * @param id Id of the action performed.
	 */
	public void toolbarActionPerformed(int id);
}
