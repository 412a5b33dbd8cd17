package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.EdgeUnanswer;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.DisplayRec;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.shared.gui.MultiListRow;

import java.io.Serializable;
import java.util.Vector;

/**
 * This module is responsible for creating a record to be displayed in a specific document screen
 * field.
 */
public class EdgeUnanswerDisplayRec implements DisplayRec, MultiListRow, Serializable, AvalonConst, AppConst {

	static final long serialVersionUID = 1001001;

	private int questionInd = 0, docClassInd = 0;
	private String title = null, changedTime = null, dbUser = null;
	private String prettyChangedTime = null, prettyDBUser = null;
	private EdgeUnanswer unanswer = null;

	/**
	 * Creates EdgeUnanswerDisplayRec.
	 */
	public EdgeUnanswerDisplayRec() {
	}

	/**
	 * Creates EdgeUnanswerDisplayRec.
	 */
	public EdgeUnanswerDisplayRec(int questionInd, int docClassInd, String title, String changedTime,
			String dbUser) {
		this.questionInd = questionInd;
		this.docClassInd = docClassInd;
		this.title = title;
		this.changedTime = changedTime;
		this.dbUser = dbUser;
	}

	/**
	 * Creates EdgeUnanswerDisplayRec.
	 */
	public EdgeUnanswerDisplayRec(Question question) {
		setQuestion(question);
	}

	/**
	 * Creates EdgeUnanswerDisplayRec.
	 */
	public EdgeUnanswerDisplayRec(EdgeUnanswer unanswerRec) {
		Question question;
		// A nonzero draft ind takes precedence, so the draft question is loaded instead of the
		// published one.
		if(unanswerRec.getDraftQuestionInd() != 0) {
			//it's associated with a draft question
			question = AvalonCache.readQuestionDraft(unanswerRec.getDraftQuestionInd());
		} else {
			question = AvalonCache.readQuestion(unanswerRec.getQuestionInd());
		}
		// setQuestion stores a new EdgeUnanswer built from the question. unanswerRec itself is not
		// kept, so getData returns the rebuilt object.
		setQuestion(question);
	}

	/**
	 * The draft ind is preferred over the question ind, matching the constructor. Records without
	 * an unanswer, such as those from the field constructor, return 0.
	 */
	public int getQuestionInd() {
		if(unanswer != null) {
			if(unanswer.getDraftQuestionInd() != 0) {
				return(unanswer.getDraftQuestionInd());
			} else {
				return(unanswer.getQuestionInd());
			}
		} else {
			return(0);
		}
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
				if (docClassInd == 1) {
					retObj = ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_CONFIDENTIAL);
				} else if (docClassInd == 2) {
					retObj = ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_DEALER_CONFIDENTIAL);
				} else {
					retObj = ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_UNCLASSIFIED);
				}
			break; 
			case 1:
				retObj = ""; //TODO find relevant data
				break;
			case 2:
				retObj = "" + questionInd;
				break;
			case 3:
				retObj = title;
				break;
			case 4:
				if (prettyChangedTime == null) {
					prettyChangedTime = DateSystem.prettyDateFromStamp(changedTime);
				}
				retObj = prettyChangedTime;
				break;
			case 5:
				if (prettyDBUser == null) {
					prettyDBUser = UserSystem.getNameFromUserId(dbUser);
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
	 * Get data that this display record represents
	 *
	 * @return	a reference to the encapsulated data
	 */
	public Object getData() {
		return(unanswer);
	}
	 
	/**
	 * @return		the String that represents the data object
	 */
	public String toString() {
		return(title);
	}
	
	/**
	 * @param vec	the Vector of data to convert to a vector of EdgeUnanswerDisplayRec objects
	 * @return		the new Vector
	 */ 
	public static Vector convert(Vector vec) {
		// vec must be non-null, and every element an EdgeUnanswer whose question can be read.
		int size = vec.size();
		Vector retVec = new Vector(size);
		
		for (int i=0; i<size; i++) {
			retVec.addElement(new EdgeUnanswerDisplayRec((EdgeUnanswer)vec.elementAt(i)));
		}
		
		return(retVec);
	}
	
	/**
	 * @param question	a reference to the question
	 */
	public void setQuestion(Question question) {
		// The question must be non-null with a doc class and at least one title. The last title is
		// shown.
		unanswer = new EdgeUnanswer(question);
		questionInd = question.getInd();
		docClassInd = question.getDocClass().getInd();
		title = question.getTitles().elementAt(question.getTitles().size() - 1).toString();
		changedTime = question.getChangedTime();
		dbUser = question.getDbUser(); 
	}

	//-- implementation of DisplayRec interface
	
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
