package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.DisplayRec;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.sort.IQuickSort;
import com.ibm.nzna.shared.util.CDate;

import java.io.Serializable;

/**
 * Displayed object in question draft lookup. 
 */
public class QuestionDraftDisplayRec extends OAObjectDisplayRec 
	implements IQuickSort, DisplayRec, MultiListRow, Serializable,
				AvalonConst, AppConst
{
	/**
	 * Changing this value stops previously serialized instances from deserializing into this
	 * class.
	 */
	static final long serialVersionUID = 1000001;
	private int questionInd = 0;
	private int docClassInd = 0;
	private String title = null;
	private String changedTime = null;
	private String dbUser = null;
	private String prettyChangedTime = null;
	private String prettyDBUser = null;
	private String startDate = null;
	private String stopDate = null;
	private int activeQuestionInd = 0;
	
	
	/** Default constructor */
	public QuestionDraftDisplayRec() 
	{
	}

	/**
	 *	Class constructor
	 *
	 *	@param int the internal number of this question draft.
	 *	@param int the internal number for the active question.  If there is no active question then set this to 0
	 *	@param int the doc class
	 *	@param String the default title for this question draft
	 *	@param String the timestamp for when this question draft was mod'd.
	 *	@param String the userid of the person who last mod'd this question draft.
	 *	@param String a printable start date for the QuestionDraft.
	 *	@param String a printable stop date for the QuestionDraft.
	 */
	public QuestionDraftDisplayRec(int questionIndIn, int activeQuestionIndIn,
									int docClassIndIn, String titleIn, 
			                        String changedTimeIn, String dbUserIn, 
			                        String startDateIn, String stopDateIn)
	{
	   	questionInd = questionIndIn;
		docClassInd = docClassIndIn;
		title = titleIn;
		changedTime = changedTimeIn;
		dbUser = dbUserIn;
		startDate = startDateIn;
		stopDate = stopDateIn;
		activeQuestionInd = activeQuestionIndIn;
	}

	/**
	 *	Fetch the internal number of this question.
	 *
	 *	@return	int the question 
     */
   	public int getQuestionInd()
   	{
   		return questionInd;
   	}    
   	
   	/**
     * Implement the getColumnData from the MultiListRow Interface so the 
     *  multi list can view this object     
     *
     *	@param	int	the requested column 
     *	@return Object the object that needs to fill the column
     */	
	public Object getColumnData(int column)
	{
		Object retObj = null;
		// Column layout: 0 doc class image, 1 blank, 2 question number, 3 title, 4 changed time, 5
		// user name, 6 start date, 7 stop date. Any other column yields an empty string.
		switch(column)
		{			
			case 0:
				// Doc classes 1 and 2 each have their own image. Every other value, including the
				// default 0, gets the third image.
				if (docClassInd == 1) {
					retObj = ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_CONFIDENTIAL);
				} else if (docClassInd == 2) {
					retObj = ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_DEALER_CONFIDENTIAL);
				} else {
					retObj = ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_UNCLASSIFIED);
				}
				break;
			
			case 1:
				retObj = "";
				break;
							
			case 2:
				retObj = new StringBuffer("").append(questionInd).toString();
				break;
			
			case 3:
				// The title array is built on first request and reused on later repaints.
				if (getTitleArray() == null)
					createTitleArray(title);
				retObj = getTitleArray();
				break;
							
			case 4:
				// The formatted time is cached after the first lookup. It is only recomputed while
				// the lookup keeps returning null.
				if(prettyChangedTime == null)
					prettyChangedTime = DateSystem.prettyDateFromStamp(changedTime);
				
				retObj = prettyChangedTime;
				break;
					
			case 5:
				// The user name lookup is cached the same way, so it runs once per record rather
				// than once per repaint.
				if(prettyDBUser == null)
					prettyDBUser = UserSystem.getNameFromUserId(dbUser);					
				
				retObj = prettyDBUser;
				break;
			case 6:
				// The start date is returned as given and may be null. A null stop date is shown
				// as an empty string.
				retObj = startDate;
				break;
												
			case 7:
				if(stopDate != null)
					retObj = stopDate;
				else
					retObj = "";				
				break;
		
			default:
				retObj = "";
				break;
		}
	
		return retObj;
	}	
	
	/**
     * Implement the getData from the MultiListRow Interface so the 
     *  multi list can view this object
     *
     *	@return Object the fully instantiated object that this record represents
     */	
	public Object getData()
	{
		// Always returns null.
		return null;
	}
	
	/**
	 *	Get the active question inidcator
	 *	@return The active question indicator
	 */
	public int getActiveQuestionInd() {
		return activeQuestionInd;
	}

	/** 
	 *  Implement the compareTo from the IQuickSort Interface so the store can sort
	 *	this object.
	 *
	 *  @return int the sort direction
	 *	@param IQuickSort the object we should compare to
	 */
	public int compareTo(IQuickSort sortObject)
	{
		int rc = 0;

		if (sortObject instanceof QuestionDraftDisplayRec)
		{
			QuestionDraftDisplayRec displayRec = (QuestionDraftDisplayRec)sortObject;

			// Sort codes come in pairs of ascending and descending: 1/2 changed time, 3/4 title,
			// 6/7 question number, 8/9 user. Code 5 sorts doc class ascending only. Unknown codes,
			// and objects of other types, compare as equal.
			switch(getSort())
			{
				case OASort.SORT_CHANGEDTIME_ASC:
					rc = CDate.compareDate(changedTime, displayRec.changedTime, CDate.DATE_STAMP);
					break;
					
				case OASort.SORT_CHANGEDTIME_DESC:
					// Descending order swaps the operands rather than negating the result.
					rc = CDate.compareDate(displayRec.changedTime, changedTime, CDate.DATE_STAMP);
					break;
					
				case OASort.SORT_TITLE_ASC:
					rc = title.compareTo(displayRec.title);
					break;
					
				case OASort.SORT_TITLE_DESC:
					rc = displayRec.title.compareTo(title);
					break;

				case OASort.SORT_DOCCLASS:
					if (docClassInd < displayRec.docClassInd)
						rc = -1;
					else if (docClassInd > displayRec.docClassInd) 
						rc = 1;

					break;
					
				case OASort.SORT_INDICATOR_ASC:
					if (questionInd < displayRec.questionInd)
						rc = -1;						
					else if (questionInd > displayRec.questionInd) 
						rc = 1;
					else
						rc = 0;

					break;
					
				case OASort.SORT_INDICATOR_DESC:
					if (questionInd < displayRec.questionInd)
						rc = 1;						
					else if (questionInd > displayRec.questionInd) 
						rc = -1;
					else
						rc = 0;

					break;					
				case OASort.SORT_DBUSER_ASC:
					rc = dbUser.compareTo(displayRec.dbUser);
					break;
					
				case OASort.SORT_DBUSER_DESC:
					rc = displayRec.dbUser.compareTo(dbUser);
					break;
				default:
					break;
			}
		}

		// The result is clamped to -1, 0 or 1. For example, a String.compareTo result of 7 becomes
		// 1.
		if (rc > 0) {
			rc = 1;
		} else if (rc < 0) {
			rc = -1;
		}

		return rc;
	}
}
