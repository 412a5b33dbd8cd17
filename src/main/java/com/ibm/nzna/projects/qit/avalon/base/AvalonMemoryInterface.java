/*
 * Serves draft actions, questions and symptoms from objects held in memory. One initialize
 * overload takes the symptom and the flow edit panel's symptom, action and question vectors from a
 * symptom editor panel; the other keeps only a symptom and clears those vectors. Each
 * getDraft...FromMemory method then scans its vector and returns the first object whose getInd
 * matches, or null, and the languageID argument plays no part in matching. Edge lookup always
 * yields an empty Hashtable.
 */
package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.Action;
import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.oa.engine.OAMemoryInterface;
import com.ibm.nzna.projects.qit.avalon.editors.FlowEditPanel;
import com.ibm.nzna.projects.qit.avalon.editors.SymptomEditorPanel;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class AvalonMemoryInterface extends OAMemoryInterface implements Serializable
{
	////////////////////// FIELDS /////////////////////////////////
	static final long serialVersionUID = 1000000L;
	private Symptom symptom = null;
	private Vector symptomVec = null;
	private Vector questionVec = null;
	private Vector actionVec = null;

	////////////////////// METHODS /////////////////////////////////
	public Action getDraftActionFromMemory(int actionInd, int languageID)
	{
		Action returnAction = null;
		if(actionVec != null && actionVec.size() > 0)
		{
			int size = actionVec.size();
			ActionDraft actionDraft = null;
			// The loop stops at the first match, so duplicate inds resolve to the earliest
			// element; a null or empty vector gives null.
			for(int i = 0; i < size && returnAction == null; i++)
			{
				if( ((Action)actionVec.elementAt(i)).getInd() == actionInd )
				{
					returnAction = (Action)actionVec.elementAt(i);
				}
			}
		}

		return(returnAction);
	}


	public Question getDraftQuestionFromMemory(int questionInd, int languageID)
	{
		Question returnQuestion = null;

		// Logged at LOG_ALWAYS, so every request is written out whatever the log level.
		LogSystem.log(LogSystem.LOG_ALWAYS, "AvalonMemoryInterface being asked for question " + questionInd + " in language " + languageID);

		if(questionVec != null && questionVec.size() > 0)
		{
			int size = questionVec.size();
			QuestionDraft questionDraft = null;
			for(int i = 0; i < size && returnQuestion == null; i++)
			{
				if( ((Question)questionVec.elementAt(i)).getInd() == questionInd )
				{
					returnQuestion = (Question)questionVec.elementAt(i);
				}
			}
		}

		if (returnQuestion != null)
			LogSystem.log(LogSystem.LOG_ALWAYS, "AvalonMemoryInterface returning Question Object");
		else
			LogSystem.log(LogSystem.LOG_ALWAYS, "AvalonMemoryInterface returning NULL, Question not found");

		return(returnQuestion);
	}


	public void initialize(SymptomEditorPanel symbolPanel)
	{
		// A null panel leaves all state unchanged; a panel with no flow edit panel replaces the
		// symptom but keeps the previous vectors.
		if(symbolPanel != null)
		{
			FlowEditPanel flowEditPanel = symbolPanel.getFlowEditPanel();
			symptom = symbolPanel.getSymptom();

			if(flowEditPanel != null)
			{
				symptomVec = flowEditPanel.getSymptoms();
				actionVec = flowEditPanel.getActions();
				questionVec = flowEditPanel.getQuestions();
			}
		}
	}


	public void initialize(Symptom symptom)
	{
		if(symptom != null)
		{
			this.symptom = symptom;
			// The vectors are cleared so later lookups can only find this single symptom; a null
			// argument changes nothing.
			symptomVec = null;
			actionVec = null;
			questionVec = null;
		}
	}


	public Symptom getDraftSymptomFromMemory(int symptomInd, int languageID)
	{
		Symptom returnSymptom = null;

		// The held symptom is read before the vector, so initialize or setSymptom must have set a
		// non-null symptom first.
		if (symptom.getInd() == symptomInd)
			returnSymptom = symptom;
		else
		{
			if(symptomVec != null && symptomVec.size() > 0)
			{
				int size = symptomVec.size();
				SymptomDraft symptomDraft = null;
				for(int i = 0; i < size && returnSymptom == null;i++)
				{
					if( ((Symptom)symptomVec.elementAt(i)).getInd() == symptomInd)
					{
						returnSymptom = (Symptom)symptomVec.elementAt(i);
					}
				}
			}
		}
		return(returnSymptom);

	}

	public Hashtable getEdgesForMemoryNodeAndAnswer(Symptom symptom, int nodeOccur, int answerId)
	{
		// A new empty table is returned for any arguments.
		return(new Hashtable());
	}

	public void setSymptom(Symptom symptom)
	{
		this.symptom = symptom;
	}

}
