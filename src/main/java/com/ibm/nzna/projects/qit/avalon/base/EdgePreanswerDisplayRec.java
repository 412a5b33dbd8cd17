package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.EdgePreanswer;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.DisplayRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.shared.gui.MultiListRow;

import java.io.Serializable;
import java.util.Vector;

/**
 * This module is responsible for creating a record to be displayed in a specific document screen
 * field.
 */
public class EdgePreanswerDisplayRec implements DisplayRec, MultiListRow, Serializable {
	static final long serialVersionUID = 1000000;
	
	private EdgePreanswer edgePreanswer = null;
	/**
	 * With this constructor edgePreanswer stays null, so getData returns null.
	 */
	private int displayAnswerInd = 0, displayQuestionInd = 0;
	private String displayQuestionTitle = null;
	private String displayAnswerTitle = null;
	private String displayChangedTime = null, displayDbUser = null;
	private String prettyChangedTime = null, prettyDBUser = null;

	/**
	 * Creates EdgePreanswerDisplayRec.
	 */
	public EdgePreanswerDisplayRec(int answerInd, int questionInd, String answerTitle, 
		String questionTitle, String changedTime, String dbUser) {
		displayAnswerInd = answerInd;
		displayQuestionInd = questionInd;
		displayQuestionTitle = questionTitle;
		displayAnswerTitle = answerTitle;
		displayChangedTime = changedTime;
		displayDbUser = dbUser;
	}

	/**
	 * Creates EdgePreanswerDisplayRec.
	 */
	public EdgePreanswerDisplayRec(EdgePreanswer edgePreanswer) {
		Question question = null;

		this.edgePreanswer = edgePreanswer;
		
		displayAnswerInd = edgePreanswer.getAnswerInd();
		displayQuestionInd = edgePreanswer.getQuestionInd();
		// The question must exist in the cache. Changed time and user are taken from the question,
		// not from the preanswer.
		question = AvalonCache.readQuestion(displayQuestionInd, true);
		displayChangedTime = question.getChangedTime();
		displayDbUser = question.getDbUser();
		displayQuestionTitle = getDefaultQuestionTitle(question);
		displayAnswerTitle = getAnswerTitle(question);
	}

	/**
	 * Get data for specified column.
	 *
	 * @param	column	the column number
	 * @return	data for the column
	 */
	public Object getColumnData(int column) {
		Object retObj = null;

		switch (column) {
			case 0:
				retObj = "";
				break; 
			case 1:
				retObj = displayQuestionTitle;
				break;
			case 2:
				// Concatenation turns a null title into the text "null" rather than an empty cell.
				retObj = "" + displayAnswerTitle;
				break;
			case 3:
				if (prettyChangedTime == null) {
					prettyChangedTime = DateSystem.prettyDateFromStamp(displayChangedTime);
				}
				retObj = prettyChangedTime;
				break;
			case 4:
				if (prettyDBUser == null) {
					prettyDBUser = UserSystem.getNameFromUserId(displayDbUser);
				}
				retObj = prettyDBUser;
				break;
			default:
				retObj = "";
				break;
		}
	
		return(retObj);
	}
	 
	/**
	 * @return		the String that represents the data object
	 */
	public String toString() {
		// The HTML lets a Swing list show the question in bold and the indented answer on a second
		// line.
		return("<html><body><font size=2><b>" + displayQuestionTitle +"</b><br>&nbsp;&nbsp;&nbsp;" +displayAnswerTitle);
	}
	
	/**
	 * @param vec	the Vector of data to convert to a vector of EdgePreanswerDisplayRec objects
	 * @return		the new Vector
	 */ 
	public static Vector convert(Vector vec) {
		// vec must be non-null, and every element a non-null EdgePreanswer.
		int size = vec.size();
		Vector retVec = new Vector(size);
		
		for (int i=0; i<size; i++) {
			retVec.addElement(new EdgePreanswerDisplayRec((EdgePreanswer)vec.elementAt(i)));
		}
		
		return(retVec);
	}
	
	/**
	 * @return	a reference to the encapsulated preanswer
	 */
	public Object getData() {
		return(edgePreanswer);
	}

	private String getDefaultQuestionTitle(Question question) {
		Vector titles = question.getTitles();
		return(titles.elementAt(titles.size()-1).toString());
	}

	/**
	 * Get title of argument answer (language dependent)
	 */
	private String getAnswerTitle(Question question) {
		// displayAnswerInd must match an answer of the question, or this call throws.
		return(question.getAnswerByInd(displayAnswerInd).toString());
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
