package com.ibm.nzna.projects.qit.avalon.gui;

import com.ibm.nzna.projects.common.quest.oa.AnswerConcl;
import com.ibm.nzna.projects.qit.avalon.base.AnswerConclDisplayRec;

/**
 * This class tracks events when a conclusion dialog is closed
 * 
 */
public interface ConclusionDlgListener {

	/**
	 * Both arguments are null when the dialog was cancelled.
	 */
	public void conclusionDlgClosed(AnswerConcl answerConcl,
		AnswerConclDisplayRec displayRec);
}
