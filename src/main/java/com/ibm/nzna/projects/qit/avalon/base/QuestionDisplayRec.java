package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.DisplayRec;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.sort.IQuickSort;
import com.ibm.nzna.shared.util.CDate;

import java.io.Serializable;
import java.util.Vector;

/**
 * The DisplayRec contains all that data typically displayed for a question in Avalon,
 * the contents of this record can be displayed in a custom table.
 */

public class QuestionDisplayRec extends OAObjectDisplayRec implements IQuickSort, DisplayRec, MultiListRow, Serializable, AvalonConst, AppConst
{
	static final long serialVersionUID = 1000000L;

	/** The question id **/
	private int questionInd = 0;
	
	/** The document class, used to get the type **/
	private int docClassInd = 0;
	
	/** The title **/
	private String title = null;
	
	/** The changed time **/
	private String changedTime = null;
	
	/** The user id of the changer **/
	private String dbUser = null;
	
	/** Some pretty values for displaying **/
	private String prettyChangedTime = null;
	
	/** The user name **/
	private String prettyDBUser = null;
	
	/** A link to the original object - may not be present. */
	private Question question = null;



	/**
	 * Constructs an empty question display record.
	 */
	public QuestionDisplayRec()
	{
	}


	/**
	 * Constructs a question display record from all of the data provided.
	 */
	public QuestionDisplayRec(int questionInd, int docClassInd, String title, String changedTime, String dbUser)
	{
		this.questionInd = questionInd;
		this.docClassInd = docClassInd;
		this.title = title;
		this.changedTime = changedTime;
		this.dbUser = dbUser;
	}

	
	/**
	 * Constructs a question display record from the specified Question structure.
	 */
	public QuestionDisplayRec(Question question)
	{
		this.question = question;
		
		// The question must be non-null, since its fields are read at once.
		questionInd = question.getInd();
		docClassInd = question.getDocClass().getInd();
		// Uses the last entry of the title list; the list must hold at least one title, or the
		// index becomes -1.
		title = question.getTitles().elementAt(question.getTitles().size() - 1).toString();
		changedTime = question.getChangedTime();
		dbUser = question.getDbUser();
	}


	/**
	 * Returns the question indicator.
	 */
	public int getQuestionInd()
	{
		return questionInd;
	}


//-------------------------------------  DisplayRec Interface Methods  ---------------------------------

	/**
	 * Provides a method to get the data needed to display a row in a table.
	 */
	public Object getColumnData(int column)
	{
		Object retObj = null;

		switch (column)
		{
			case 0: // this is where the icon (column) goes, chosen by document class
			{
				if (docClassInd == 1) retObj = ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_CONFIDENTIAL);
				else if (docClassInd == 2) retObj = ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_DEALER_CONFIDENTIAL);
				else retObj = ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_UNCLASSIFIED);

				break;
			}
			case 1: // the pin column is left blank
			{
				retObj = "";
				break;
			}
			case 2: // this is where the indicator column goes
			{
				retObj = "" + questionInd;
				break;
			}
			case 3: // this is where the title column goes
			{
				// The title array is built once from the title and reused by later calls.
				if (getTitleArray() == null) createTitleArray(title);
				retObj = getTitleArray();
				break;
			}
			case 4: // put the pretty changed time here
			{
				// The formatted date and the user name are computed on first display and cached,
				// so a later change to changedTime or dbUser would not show.
				if (prettyChangedTime == null) prettyChangedTime = DateSystem.prettyDateFromStamp(changedTime);
				retObj = prettyChangedTime;
				break;
			}
			case 5: // return the user by the user id
			{
				if (prettyDBUser == null) prettyDBUser = UserSystem.getNameFromUserId(dbUser);
				retObj = prettyDBUser;
				break;
			}
			default:
			{
				retObj = "";
				break;
			}
		}
		return retObj;
	}


	/**
	 * Returns the linked question, which may be null.
	 */
	public Object getData()
	{
		return question;
	}

	/**
	 * The title will be used for this. 
	 */
	public String toString()
	{
		return title;
	}


//------------------------------------------------------------------------------------------------
//--------------------------------------  Other Methods  -----------------------------------------


	/**
	 * Converts a vector of questions into a vector of these display recs.
	 */
	public static Vector convert(Vector vec)
	{
		// Every element must be a Question, or the cast throws; a null vector throws before the
		// loop.
		int size = vec.size();
		Vector retVec = new Vector(size);
		for (int i = 0; i < size; i++)
		{
			retVec.addElement(new QuestionDisplayRec((Question)vec.elementAt(i)));
		}
		return retVec;
	}


	/**
	 * Sets the question structure.
	 */
	public void setQuestion(Question question)
	{
		this.question = question;
	}


	/**
	 * Reads the question from the avalon cache, which will be stored to the local
	 * variable.
	 */
	public void readQuestion()
	{
		// Reads from the cache only when no question is linked yet, so an object set through the
		// constructor or setQuestion is kept.
		if (question == null)
		{
			setQuestion(AvalonCache.readQuestion(getQuestionInd()));
		}
	}


//-------------------------------------------------------------------------------------------------
//-------------------------------------  IQuickSort Methods  ---------------------------------------
    /**
    ** Routine to compare itself to other objects.  Handy for sorting vectors and such like.
    ** @param sortObject The object to contrast to this object
    ** @return The condition/difference between the two objects
    */
    public int compareTo(IQuickSort sortObject)
    {
        int rc = 0;
        // Anything other than a QuestionDisplayRec compares equal, as does an unknown sort code.
        if (sortObject instanceof QuestionDisplayRec)
        {
			QuestionDisplayRec displayRec = (QuestionDisplayRec)sortObject;

			switch (getSort())
			{
				case OASort.SORT_CHANGEDTIME_ASC: 			rc = CDate.compareDate(changedTime, displayRec.changedTime, CDate.DATE_STAMP);
															break;

				case OASort.SORT_CHANGEDTIME_DESC:			rc = CDate.compareDate(displayRec.changedTime, changedTime, CDate.DATE_STAMP);
															break;

				case OASort.SORT_TITLE_ASC:					rc = title.compareTo(displayRec.title);
															break;

				case OASort.SORT_TITLE_DESC:				rc = displayRec.title.compareTo(title);
															break;

				case OASort.SORT_DOCCLASS:					if (docClassInd < displayRec.docClassInd) rc = -1;
															else if (docClassInd > displayRec.docClassInd) rc = 1;
															else rc = 0;
															break;

				case OASort.SORT_INDICATOR_ASC:				if (questionInd < displayRec.questionInd) rc = -1;
															else if (questionInd > displayRec.questionInd) rc = 1;
															else rc = 0;
															break;

				case OASort.SORT_INDICATOR_DESC:			if (questionInd < displayRec.questionInd) rc = 1;
															else if (questionInd > displayRec.questionInd) rc = -1;
															else rc = 0;
															break;

				// Title and user sorts need non-null values on both records.
				case OASort.SORT_DBUSER_ASC:				rc = dbUser.compareTo(displayRec.dbUser);
															break;

				case OASort.SORT_DBUSER_DESC:			 	rc = displayRec.dbUser.compareTo(dbUser);
														 	break;
			}
		}
		// The result is reduced to -1, 0 or 1; for example, a String compareTo that returns -2
		// becomes -1.
		if (rc > 0) rc = 1;
		else if (rc < 0 ) rc = -1;

        return rc;
    }

}
