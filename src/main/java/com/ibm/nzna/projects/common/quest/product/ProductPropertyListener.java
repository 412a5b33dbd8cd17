package com.ibm.nzna.projects.common.quest.product;

/**
 * A listener for a Product Property  which needs to be notified when it changes
 *
 */
public interface ProductPropertyListener
{
	/**
	 * Notifiy listeners when a product changes
	 */
	void productChanged(Product source, int event);
}
