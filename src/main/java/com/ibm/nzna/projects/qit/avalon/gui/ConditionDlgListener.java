/*
 * Receives a ConditionDlg's outcome: the term, null on cancel, and whether it is new.
 */
package com.ibm.nzna.projects.qit.avalon.gui;

import com.ibm.nzna.projects.common.quest.oa.ConditionTerm;

public interface ConditionDlgListener {

	public void conditionDlgClosed(ConditionTerm conditionTerm,
			boolean wasAdded);
}
