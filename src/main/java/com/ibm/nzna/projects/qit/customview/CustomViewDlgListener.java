package com.ibm.nzna.projects.qit.customview;

/**************************************************************************/

public interface CustomViewDlgListener {

	/**
	* Will return a new CustomView object to use in the 
	* CustomViewWizard dialog.
	*/
	
	abstract CustomView getNewCustomView();
}
