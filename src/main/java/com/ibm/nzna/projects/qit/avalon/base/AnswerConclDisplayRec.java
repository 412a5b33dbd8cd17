package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.AnswerConcl;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.DisplayRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.shared.gui.MultiListRow;

import java.io.Serializable;
import java.util.Vector;

/**
 *	This class defines the fields for an Answer view.
 */

public class AnswerConclDisplayRec implements DisplayRec, MultiListRow, Serializable
{
	//////////////////////////////////////////////////////////Fields//
	/**
	 *	This required for every serializable object.
	 */
	static final long serialVersionUID = 1000000L;
	/**
	 *	This is the underlying answer conclusion object
	 */
	private AnswerConcl answerConcl = null;
	/**
	 *	The answer id
	 */
	private int displayAnswerInd = 0;
	/**
	 *	The question id
	 */
	private int displayQuestionInd = 0;
	/**
	 *	The question text
	 */
	private String displayQuestionTitle = null;
	/**
	 *	The answer text answer
	 */
	private String displayAnswerTitle = null;
	/**
	 *	The answer/concl changed time
	 */
	private String displayChangedTime = null;
	/**
	 *	The answer/concl dbuser
	 */
	private String displayDbUser = null;
	/**
	 *	The answer/concl pretty changed time
	 */
	private String prettyChangedTime = null;
	/**
	 *	The answer/concl dbuser display name
	 */
	private String prettyDBUser = null;
	
	
	//////////////////////////////////////////////////////Constructor//
	/**
	 *	Constructor for the answer table display data.
	 *	<br><br>
	 *	@param answerInd	The answer id.
	 *	@param questionInd	The question id.
	 *	@param answerTitle	The answer title text
	 *	@param questionTitle	The question title text
	 *	@param changedTime	The answer changed time
	 *	@param dbUser	The answer changer
	 */
	public AnswerConclDisplayRec(int answerInd, int questionInd, String answerTitle, String questionTitle, String changedTime, String dbUser)
	{
		displayAnswerInd = answerInd;
		displayQuestionInd = questionInd;
		displayQuestionTitle = questionTitle;
		displayAnswerTitle = answerTitle;
		displayChangedTime = changedTime;
		displayDbUser = dbUser;
		
		return;
	}

	/**
	 *	Constructor for the answer table display data, reading the target
	 *	question from the cache.
	 *	<br><br>
	 *	@param answerConcl	The answer conclusion to display.
	 */
	public AnswerConclDisplayRec(AnswerConcl answerConcl)
	{
		Question question = null;
		
		// Record built from raw fields leaves answerConcl null, so getData returns null for it.
		this.answerConcl = answerConcl;
		displayAnswerInd = answerConcl.getToAnswerInd();
		displayQuestionInd = answerConcl.getToQuestionInd();
		
		// Every record built this way does its own cache read, so convert reads the target
		// question once per element.
		question = AvalonCache.readQuestion(displayQuestionInd, true);
		
		// The changed time and user shown for this row come from the target question, not from the
		// answer conclusion itself.
		displayChangedTime = question.getChangedTime();
		displayDbUser = question.getDbUser();
		// The question needs at least one title and must hold the answer displayAnswerInd, since
		// both helpers index into it directly.
		displayQuestionTitle = getDefaultQuestionTitle(question);
		displayAnswerTitle = getAnswerTitle(question);
		
		return;
	}
	
	
	//////////////////////////////////////////////////////////Methods//
	/**
	 *	This method is required for the MultiListRow interface.
	 *	It is used to return the data for a give table column.
	 *	<br><br>
	 *	@param column	The column for which data is required
	 *	@return	The data object for the given column.
	 */
	public Object getColumnData(int column)
	{
		Object retObj = null;
		
		switch(column)
		{
			case 0:
			retObj = "";
			break;
			
			case 1:
			retObj = displayQuestionTitle;
			break;
			
			case 2:
			// StringBuffer.append turns a null title into the text "null", so this column never
			// returns null, unlike column 1.
			retObj = new StringBuffer("").append(displayAnswerTitle).toString();
			break;
			
			case 3:
			// Formatted on first request and cached; if the formatter returns null it is retried
			// on every call.
			if(prettyChangedTime == null)
			{
				prettyChangedTime = DateSystem.prettyDateFromStamp(displayChangedTime);
			}
			retObj = prettyChangedTime;
			break;
			
			case 4:
			if(prettyDBUser == null)
			{
				prettyDBUser = UserSystem.getNameFromUserId(displayDbUser);
			}
			retObj = prettyDBUser;			
			break;
			
			default:
			retObj = "";
			break;
		}
		
		return retObj;
	}// end getColumnData

	/**
	 *	The string representation of this object
	 */
	public String toString()
	{
		// Starts with <html> so a Swing component showing this string renders it as HTML: bold
		// question title, then the answer title on an indented second line.
		return new StringBuffer("<html><body><font size=2><b>").append(displayQuestionTitle).append("</b><br>&nbsp;&nbsp;&nbsp;").append(displayAnswerTitle).toString();
	}
	
	/**
	 *	Convenience method for the conversion of answer conclusions into AnswerConclDisplayRec objects.
	 *	<br><br>
	 *	@param vec	The vector of AnswerConcl objects that is to be converted
	 *	@return	The AnswerConclDisplayRec vector.
	 */
	public static Vector convert(Vector vec)
	{
		// vec must be non-null and hold only AnswerConcl objects; any other element throws
		// ClassCastException.
		int size = vec.size();
		Vector retVec = new Vector(size);
		
		for(int i = 0; i < size; i++)
		{
			retVec.addElement(new AnswerConclDisplayRec((AnswerConcl)vec.elementAt(i)));
		}
		
		return retVec;
		
	}// end convert(Vector)
	
	
	public Object getData()
	{
		return answerConcl;
	}
	
	/**
	 *	Gets the question title for the given question.
	 *	<br><br>
	 *	@param	question	The question we wish to get the title from
	 *	@return	The latest question title
	 */
	private String getDefaultQuestionTitle(Question question)
	{
		Vector titles = question.getTitles();
		// The latest title is the last element; an empty title vector throws
		// ArrayIndexOutOfBoundsException.
		return titles.elementAt(titles.size() - 1).toString();
	}
	/**
	 *	Gets the title of this record's answer from the given question.
	 *	<br><br>
	 *	@param	question	The question holding the answer
	 *	@return	The answer title
	 */
	public String getAnswerTitle(Question question)
	{
		return question.getAnswerByInd(displayAnswerInd).toString();
	}
	
	public String getAnswerTitle(){
		return displayAnswerTitle;
	}
	
	public String getQuestionTitle(){
		return displayQuestionTitle;
	}


	/**
	 * Rows are leaves: sorting, children and child edits are all ignored.
	 */
	public void setSort(int sort)
	{
		return;
	}
	public Vector getChildren()
	{
		return null;
	}
	public boolean containsChildren()
	{
		return false;
	}
	public void addChild(DisplayRec displayRec)
	{
	}
	public void removeChild(DisplayRec displayRec)
	{
	}

}
