package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.common.quest.type.TypeOfferingRec;

/**
 * OfferingEntryPanelListener - notified when an offering is selected
 */

public interface OfferingEntryPanelListener {

	/** offeringSelected() is fired when an offering has been selected.
	 * @param offeringRec the selected offering rec
	 */
	public void offeringSelected(TypeOfferingRec offeringRec);

}
