/*
 * Declares the callback a listener gets with the customer record that was picked.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.common.quest.type.TypeCustomerRec;

public interface CustomerEntryPanelListener
{
	public void customerSelected(TypeCustomerRec cRec);
}
