package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.Answer;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.DisplayRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.gui.MultiListRow;

import java.io.Serializable;
import java.util.Vector;

/**
 *	This class defines the fields for an Answer view.
 */

public class AnswerDisplayRec implements DisplayRec, MultiListRow, Serializable, AvalonConst, AppConst
{
	//////////////////////////////////////////////////////////Fields//
	/**
	 *	This required for every serializable object.
	 */
	static final long serialVersionUID = 1000000L;
	/**
	 *	Answer object.
	 */
	private Answer answer = null;
	/**
	 *	The actual answer object id.
	 */
	private int answerInd = 0;
	/**
	 *	String representation of the answer.  Defaults to the latest answer added.
	 */
	private String title = null;
	/**
	 *	The changed time for the answer.
	 */
	private String changedTime = null;
	/**
	 *	The person who last changed the answer.
	 */
	private String dbUser = null;
	/**
	 *	The changed time for the answer prettied to something nice.
	 */
	private String prettyChangedTime = null;
	/**
	 *	The last change user first name/last name
	 */
	private String prettyDBUser = null;
	
	
	//////////////////////////////////////////////////////Constructor//
	/**
	 *	Blank Constructor
	 */
	public AnswerDisplayRec()
	{
	}
	
	/**
	 * Title is the last (latest) entry of the answer's titles; with no title vector it stays null,
	 * and an empty vector throws ArrayIndexOutOfBoundsException.
	 */
	public AnswerDisplayRec(Answer answer)
	{
		Vector titleVec = answer.getTitles();
		this.answer = answer;
		this.answerInd = answer.getInd();
		changedTime = answer.getChangedTime();
		dbUser= answer.getDbUser();
		
		if(titleVec != null)
			this.title = titleVec.elementAt(titleVec.size() - 1).toString();
	}
	/**
	 *	Constructor for the answer table display data.
	 *	<br><br>
	 *	@param answerInd	The answer id.
	 *	@param title	The title text of the answer
	 *	@param changedTime	The changed time for the answer
	 *	@param dbUser	The last changer of the answer
	 */
	public AnswerDisplayRec(int answerInd, String title, String changedTime, String dbUser)
	{
		this.answerInd = answerInd;
		this.title = title;
		this.changedTime = changedTime;
		this.dbUser = dbUser;
	}
	/**
	 *	Allows the answer object id to be set
	 */
	public void setAnswerInd(int answerInd)
	{
		this.answerInd = answerInd;
	}
	/**
	 *	Gets the answer object id
	 */
	public int getAnswerInd()
	{
		return this.answerInd;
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
			retObj = "";
			break;
			
			case 2:
			// Shows the answer id as text, e.g. 42 becomes "42". Columns 0 and 1 stay blank, so
			// the title sits in column 3, not column 2 as in AnswerConclDisplayRec.
			retObj = new StringBuffer("").append(this.answerInd).toString();
			break;
			
			case 3:
			retObj = title;
			break;
			
			case 4:
			// Formatted on first request and cached in prettyChangedTime; a null result is retried
			// on the next call.
			if(prettyChangedTime == null)
			{
				prettyChangedTime = DateSystem.prettyDateFromStamp(changedTime);
			}
			retObj = prettyChangedTime;
			break;
			
			case 5:
			if(prettyDBUser == null)
			{
				prettyDBUser = UserSystem.getNameFromUserId(dbUser);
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
	 * Null when built with the blank or the field-based constructor.
	 */
	public Object getData()
	{
		return answer;
	}
	
	/**
	 * Never returns null: a null or empty input gives an empty Vector. Every element must be an
	 * Answer, or the cast throws.
	 */
	public static Vector convert(Vector answerVec)
	{
			
		Vector returnVec = null;

		if(answerVec != null && answerVec.size() > 0)
		{
			int size = answerVec.size();


			returnVec = new Vector(1);

			for(int i = 0; i<size; i++)
			{
				returnVec.addElement(convert( (Answer)answerVec.elementAt(i)));
					
			}

			return returnVec;
		}
		else
			return new Vector(1);
	}
	
	public static AnswerDisplayRec convert(Answer answer)
	{
		return new AnswerDisplayRec(answer);
	}
	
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
