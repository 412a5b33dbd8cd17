package com.ibm.nzna.projects.qit.avalon.gui;

import java.util.Vector;

/**
This interface specifies the methods a class must implement in
order to be notified when one (or more) OA(s) objects have been
selected by the user.
<br><br>

@see SelectOADlg
*/
public interface SelectOAListener {

	/**
	This member function is part of the SelectOAListener interface and
	is the callback used by <code>SelectOADlg</code> to send result
	of a selection to the listener object.
	@param	selection	Vector of the OAs that were selected.
	*/
	public void selectOAComplete(Vector selection);
}
