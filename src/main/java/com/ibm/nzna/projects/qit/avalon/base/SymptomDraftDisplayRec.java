/*
 * Holds one draft symptom row for a multi-column list: the fields of a symptom row plus an active
 * symptom id and a start and stop date, all set by the nine-argument constructor. getColumnData
 * turns column numbers 0 to 7 into icons or text, building the title array, readable date and user
 * name on first request and reusing them afterwards. compareTo orders rows by the sort code from
 * the inherited getSort. The sort constants are used without a prefix because the class implements
 * OASort.
 */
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

public class SymptomDraftDisplayRec
	extends	OAObjectDisplayRec
	implements	IQuickSort, OASort, DisplayRec, MultiListRow, Serializable, AvalonConst, AppConst
{
	// Instance Variables   *******************************************************************
	static final long serialVersionUID = 1000001L;
	/**
	 * activeSymptomInd is set only by the constructor and is read only through
	 * getActiveSymptomInd; compareTo does not use it.
	 */
	private int         symptomInd    	= 0,
						docClassInd     = 0,
						statusInd		= 0,
						activeSymptomInd =	0;
	private String      title			=	null,
						changedTime			=	null,
						dbUser				=	null;
	/**
	 * Lazily filled display forms of changedTime and dbUser; null until column 4 or 5 is first
	 * asked for.
	 */
	private String		prettyChangedTime	=	null,
						prettyDBUser		=	null;
	/**
	 * Returned as given for columns 6 and 7, with no date formatting applied.
	 */
	private String		startDate			=	null,
						stopDate			=	null;


	public SymptomDraftDisplayRec()
	{
		super();
	}

	/**
	 * The constructor parameter order differs from the field order: activeInd comes second but is
	 * assigned last. Callers must pass the values positionally in this order.
	 */
	public SymptomDraftDisplayRec(int indNo, 
									int activeInd, 
									int inStatusInd, 
									int docClassInd, 
									String inTitle, 
									String stamp, 
									String user,
									String inStartDate,
									String inStopDate)
	{
		symptomInd	=	indNo;
		this.docClassInd	= docClassInd;
		statusInd	=	inStatusInd;
		title	=	inTitle;
		changedTime			=	stamp;
		dbUser				=	user;
		startDate			=	inStartDate;
		stopDate			=	inStopDate;
		activeSymptomInd	=	activeInd;
	}

	public void setSymptomInd(int indNo)						{ symptomInd=indNo; }
	public int getSymptomInd()									{ return symptomInd; }

	public void setStatus(int indNo)							{ statusInd=indNo; }
	public int getStatus()										{ return statusInd; }

	/**
	 *	 Returns the object rec at any column in this row <b>NOT</b> the actual entry
	 */
	@Override
	public Object getColumnData(int column)
	{
		Object retObj = null;
		
		switch(column)
		{
			case	0 :         // doc class icon
				// Doc class 1 and 2 have their own icons; any other value, including 0 from the
				// no-arg constructor, shows the third icon.
				if (docClassInd == 1) {
					retObj = ImageSystem.getImage (MainWindow.getInstance(), ImageSystem.IBM_CONFIDENTIAL);
				} else if (docClassInd == 2) {
					retObj = ImageSystem.getImage (MainWindow.getInstance(), ImageSystem.IBM_DEALER_CONFIDENTIAL);
				} else {
					retObj = ImageSystem.getImage (MainWindow.getInstance(), ImageSystem.IBM_UNCLASSIFIED);
				}
				break;       
			
			case    1 :        // status
				// Only status 3 is told apart, reusing the doc class 1 icon; every other status
				// shows the doc class fallback icon.
				if (statusInd == 3) {
					retObj = ImageSystem.getImage (MainWindow.getInstance(), ImageSystem.IBM_CONFIDENTIAL);
				} else {
					retObj = ImageSystem.getImage (MainWindow.getInstance(), ImageSystem.IBM_UNCLASSIFIED);
				}
				break;

			case    2 :         
				// The id is returned as text, so 42 becomes "42".
				retObj = ""+symptomInd;
				break;

			case	3 :
				// The title array is built only when absent, so it is made once per row.
				if (getTitleArray() == null) {
					createTitleArray(title);
				}
				retObj = getTitleArray();
				break;
				
			case	4 :
				if (prettyChangedTime == null) {
					prettyChangedTime = DateSystem.prettyDateFromStamp(changedTime);
				}
				retObj = prettyChangedTime;
				break;

			case	5 :
				if (prettyDBUser == null) {
					prettyDBUser = UserSystem.getNameFromUserId(dbUser);
				}
				retObj = prettyDBUser;
				break;
				
			case	6 :
				// startDate is passed back unchanged, so a null start date reaches the list as
				// null.
				retObj	=	startDate;
				break;
				
			case	7 :
				// A null stop date is shown as an empty string.
				if (stopDate != null) {
					retObj	=	stopDate;
				} else {
					retObj	= "";
				}
				break;
				
			// Column numbers above 7, or negative ones, give an empty string.
			default:
				retObj	=	"";
				break;
		}
		
		return retObj;
	}

	/**
	 *	 Always returns null
	 */   
	@Override
	public Object getData()
	{
		return null;
	}   

	// ==============================================================================================
	//																		Sort	
	// ==============================================================================================

	/**
	 *	Used for OA sort
	 */
	public int	getActiveSymptomInd()				{	return activeSymptomInd;	}

	/**
	 *	Compares this row with another by the current sort
	 */
	@Override
	public int compareTo(IQuickSort sortObject)
	{
		int rc =	0;
	
		// A row of any other type leaves rc at 0 and compares as equal.
		if (sortObject instanceof SymptomDraftDisplayRec) {
			SymptomDraftDisplayRec displayRec	=	(SymptomDraftDisplayRec)sortObject;
			
			switch(getSort()) {
				case    SORT_CHANGEDTIME_ASC:	    // changed time ascending
					rc	=	CDate.compareDate(changedTime, displayRec.changedTime, CDate.DATE_STAMP);
					break;

				case    SORT_CHANGEDTIME_DESC:	    // changed time descending
					// Descending order comes from swapping the two stamps passed to
					// CDate.compareDate.
					rc	=	CDate.compareDate(displayRec.changedTime, changedTime, CDate.DATE_STAMP);
					break;
					
				case    SORT_TITLE_ASC:		// title ascending
					rc	=	title.compareTo(displayRec.title);
					break;
					
				case    SORT_TITLE_DESC:		// title descending
					rc	=	displayRec.title.compareTo(title);
					break;
					
				case    SORT_DOCCLASS:		// doc class ascending
					if (docClassInd < displayRec.docClassInd) {
						rc = -1;
					} else if (docClassInd > displayRec.docClassInd) {
						rc = 1;
					} else {
						rc = 0;
					}
					break;
					
				case    SORT_INDICATOR_ASC:		// id ascending
					if (symptomInd < displayRec.symptomInd) {
						rc = -1;
					} else if (symptomInd > displayRec.symptomInd) {
						rc = 1;
					} else {
						rc = 0;
					}
					break;

				case    SORT_INDICATOR_DESC:		// id descending
					if (symptomInd < displayRec.symptomInd) {
						rc = 1;
					} else if (symptomInd > displayRec.symptomInd) {
						rc = -1;
					} else {
						rc = 0;
					}
					break;

	 			case	SORT_DBUSER_ASC:		// user ascending
					rc	=	dbUser.compareTo(displayRec.dbUser);				    
					break;

				case	SORT_DBUSER_DESC:		// user descending
					rc	=	displayRec.dbUser.compareTo(dbUser);
					break;
						
				// An unknown sort code leaves rc at its initial 0, so every pair compares equal
				// and the order is decided by the sort routine alone.
				default        : 
					break;
		
			}
		}
		
		// Clamps the result to -1, 0 or 1. For example, comparing the title "b" with "a" gives 1
		// and stays 1, and "a" against "abc" gives -2, returned as -1.
		if (rc > 0)	{ rc = 1; }
		else if (rc < 0)	{ rc = -1; }
		
		return rc;
	}
	
}
