package com.ibm.nzna.projects.qit.gui.popup;

/***************************************************************
 * Listener to listen to the Brand Family list being changed. <p>
 ************************************************************* */
public interface PopUpBrandFamilyListener {

	/**
	 * Action to happen when this element is changed.
	 * 
	 * @param	value	The list that was taken from.  Actual
	 *					type depends on the source of the call.
	 */
	public void brandFamilyChanged(Object value);

}
