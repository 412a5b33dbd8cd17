/*
 * Receives what PreanswerDlg returns when it closes: the chosen preanswer and record, or nulls.
 */
package com.ibm.nzna.projects.qit.avalon.gui;

import com.ibm.nzna.projects.common.quest.oa.EdgePreanswer;
import com.ibm.nzna.projects.qit.avalon.base.EdgePreanswerDisplayRec;

public interface PreanswerDlgListener {
	public void preanswerDlgClosed(EdgePreanswer ea, EdgePreanswerDisplayRec displayRec);
}
