/*
 * Callback that a WarrantyEntryPanel invokes with the record its background search matched.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.common.quest.type.TypeWarrantyRec;

public interface WarrantyEntryPanelListener {
	public void warrantySelected(TypeWarrantyRec warrantyRec);
} // interface WarrantyEntryPanelListener
