/*
 * Notification that the set of custom views has gained, lost or changed a view.
 */
package com.ibm.nzna.projects.qit.customview;

/**************************************************************************/

public interface CustomViewListener
{
	void customViewAdded(CustomView newView);
	void customViewRemoved(CustomView removedView);
	void customViewUpdated(CustomView updatedView);
}
