package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.Answer;
import com.ibm.nzna.projects.common.quest.oa.ConditionTerm;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DisplayRec;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.shared.gui.MultiListRow;

import java.util.Vector;

/**
 * Defines a wrapper for a conditionterm, to assist in displaying it
 */
public class ConditionTermDisplayRec implements AppConst, DisplayRec, MultiListRow {
	/**
	 * The serialVersionUID is kept fixed so that serialized records stay compatible while the
	 * field layout is unchanged.
	 */
	static final long serialVersionUID = 1000000;
	
	private ConditionTerm conditionTerm = null;
	private String answerTitle = null;
	private String questionTitle = null;
	private String operators = null;

	/**
	 * Creates ConditionTermDisplayRec.
	 */
	public ConditionTermDisplayRec(ConditionTerm conditionTerm) {
		setData(conditionTerm);
	}

	/**
	 * set data
	 */
	public void setData(ConditionTerm conditionTerm) {
		Question question = null;
		this.conditionTerm = conditionTerm;
		// The question is read before the titles are built. Both title helpers below need it.
		question = AvalonCache.readQuestion(conditionTerm.getQuestionInd(), true);

		//switch for Operand Display
		if (conditionTerm.getOperators().equals("&") == true) {
			// Codes are compared exactly, so the space-padded forms (" |", " &", "! ") need their
			// own branches. A code that matches no branch leaves operators as it was, which is
			// null on a new record.
			operators = Str.getStr(STR_AND); //AND
		} else if (conditionTerm.getOperators().equals("|") == true) {
			operators = Str.getStr(STR_OR); //OR
		} else if (conditionTerm.getOperators().equals(" |") == true) {
			operators = Str.getStr(STR_OR_GROUP); //OR
		} else if (conditionTerm.getOperators().equals(" &") == true) {
			operators = Str.getStr(STR_AND_GROUP); //AND
		} else if (conditionTerm.getOperators().equals("!&") == true) {
			operators = Str.getStr(STR_NOT_AND); //NAND
		} else if (conditionTerm.getOperators().equals("!|") == true) {
			operators = Str.getStr(STR_NOT_OR); //NOR
		}else if (conditionTerm.getOperators().equals("!") == true) {
			operators = Str.getStr(STR_NOT);
		}else if (conditionTerm.getOperators().equals("! ") == true) {
			operators = Str.getStr(STR_NOT);
		}else if (conditionTerm.getOperators().equals("|&") == true) {
			// Two-character mixed codes show both words, in the same order as the characters.
			operators = Str.getStr(STR_OR) + " " +  Str.getStr(STR_AND);
		}else if (conditionTerm.getOperators().equals("&|") == true) {
			operators = Str.getStr(STR_AND) + " " +  Str.getStr(STR_OR);
		}

		// A question that was found must have at least one title, because the title helper
		// dereferences it before the answer title is built. A missing question leaves the title null.
		if (question != null) {
			questionTitle = getDefaultQuestionTitle(question);
		}
		answerTitle = getAnswerTitle(question);
	}

	/**
	 * Get data for specified column
	 */
	public Object getColumnData(int column) {
		Object retObj = null;

		// Column order is operator, question title, answer title. Any other column gets null.
		switch(column) {
			case 0:
				retObj = operators;
				break;
			case 1:
				retObj = questionTitle;
				break;
			case 2:
				retObj = answerTitle;
				break;
		}
	
		return(retObj);
	}

	/**
	 * Get data that this display record represents
	 */
	public Object getData() {
		return(conditionTerm);
	}

	/**
	 * Convert Vector of ConditionTerms to Vector of ConditionTermDisplayRecs
	 * @param conditionTermVec Vector of ConditionTerm objects
	 */
	public static Vector convert(Vector conditionTermVec) {
		// A null vector gives null. Every element must be a ConditionTerm, or the cast throws.
		Vector retVec = null;
		int size;

		if(conditionTermVec != null) {
			retVec = new Vector(conditionTermVec.size());
	
			size = conditionTermVec.size();

			retVec = new Vector(conditionTermVec.size());

			for(int i = 0; i < size; i++) {
				retVec.addElement(new ConditionTermDisplayRec((ConditionTerm)conditionTermVec.elementAt(i)));
			}

			return(retVec);
		} 
		return(retVec);
	}

	/**
	 * The last entry of the titles vector is shown. An empty vector throws.
	 */
	private String getDefaultQuestionTitle(Question question) {
		Vector titles = question.getTitles();
		return(titles.elementAt(titles.size()-1).toString());
	}

	/**
	 * Get title of the answer referenced by this condition term (language dependent)
	 */
	private String getAnswerTitle(Question question) {
		Answer ans = null;
		
		// Placeholder text is returned instead of null, so the answer column always holds a
		// string.
		if (question != null) {
			ans = question.getAnswerByInd(conditionTerm.getAnswerInd());
			if (ans != null) {
				return(question.getAnswerByInd(conditionTerm.getAnswerInd()).toString());
			} else {
				return("No Answer Title for answerInd:" + conditionTerm.getAnswerInd());
			}
		} else {
			return("Question is undefined. QuestionInd:" + conditionTerm.getQuestionInd());
		}
	}
	
	// implementation of DisplayRec interface
	
	public void setSort(int sort) { }
	
	public Vector getChildren() {
		return(null);
	}

	public boolean containsChildren() {
		return(false);
	}

	public void addChild(DisplayRec rec) { }
	public void removeChild(DisplayRec rec) { }
}
