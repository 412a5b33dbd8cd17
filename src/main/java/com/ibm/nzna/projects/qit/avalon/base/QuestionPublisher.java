/*
 * Runs co-requisite validation for a draft being published, on a separate thread. The
 * ValidationRec's action, question and symptom number lists are checked in that order. Each number
 * becomes the matching draft object, which is passed to an OAObjectValidator along with the
 * publish panel. The first error stops all later checks.
 */
package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.DraftObject;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.common.storedProc.oaValidate.ValidationRec;
import com.ibm.nzna.projects.qit.avalon.gui.PublishPanel;

import java.util.Vector;

public class QuestionPublisher implements Runnable {

	private static final int TYPE_QUESTION = 0;
	private static final int TYPE_ACTION = 1;
	private static final int TYPE_SYMPTOM = 2;
	
	private QuestionDraft question = null;
	private PublishPanel publishPanel = null;
	private ValidationRec validationRec = null;
	
	public QuestionPublisher(PublishPanel panel, ValidationRec valRec, QuestionDraft qDraft) {
		publishPanel = panel;
		validationRec = valRec;
		question = qDraft;		
	}
	
	public void start() {
		// run executes on a new thread, so start returns at once.
		new Thread(this).start();
	}
	
	public void run() {
		boolean rc = true;
		
		// Each later group is validated only if every earlier check passed.
		rc = validate(validationRec.actionCoreqVec, TYPE_ACTION);
		if(rc)
			rc = validate(validationRec.questionCoreqVec, TYPE_QUESTION);
		if(rc)
			rc = validate(validationRec.symptomCoreqVec, TYPE_SYMPTOM);
	}
	
	private boolean validate(Vector v, int type) {
		boolean rc = true;
		if(v != null && v.size() > 0) {
			DraftObject draft = null;
			int size = v.size();
			// Every element must be an Integer draft number, and the loop stops at the first draft
			// whose validator reports an error.
			for(int i=0; rc && i<size; i++) {
				OAObjectValidator validator = null;
				
				draft = null;
				
				switch(type) {
					case TYPE_QUESTION:
						draft = new QuestionDraft(((Integer)v.elementAt(i)).intValue());
						break;
					case TYPE_ACTION:
						draft = new ActionDraft(((Integer)v.elementAt(i)).intValue());
						break;
					case TYPE_SYMPTOM:
						draft = new SymptomDraft(((Integer)v.elementAt(i)).intValue());
						break;
				}
				
				validator = new OAObjectValidator(publishPanel, draft);
				validator.validate();
				rc = !validator.getError();
			}
		}
		return rc;
	}	
}
