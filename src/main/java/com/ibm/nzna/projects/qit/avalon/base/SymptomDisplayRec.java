/*
 * Holds one symptom row for a multi-column list: an id, status, doc class, title, change stamp and
 * user, set by the six-argument constructor or the setters. getColumnData turns column numbers 0
 * to 5 into icons or text, building the title array, the readable date and the user name on first
 * request and reusing them afterwards. compareTo orders two rows by the sort code returned from
 * the inherited getSort, so that code decides which field a list is sorted on.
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

public class SymptomDisplayRec
	extends	OAObjectDisplayRec
	implements	IQuickSort, DisplayRec, MultiListRow, Serializable, AvalonConst, AppConst
{
	// Instance Variables   *******************************************************************
	static final long serialVersionUID = 1000000L;
	/**
	 * Numeric codes that getColumnData reads to pick icons, and that compareTo compares for the
	 * doc class and id sorts.
	 */
	private int         symptomInd    = 0,
						docClassInd     = 0,
						statusInd		= 0;
	private String      title			=	null,
						changedTime			=	null,
						dbUser				=	null;
	/**
	 * Cached display forms of changedTime and dbUser. They stay null until column 4 or 5 is first
	 * requested, then later calls reuse them without recomputing.
	 */
	private String		prettyChangedTime	=	null,
						prettyDBUser		=	null;


	public SymptomDisplayRec()
	{
		super();
	}

	/**
	 * Only stores the raw values; the title array and both pretty strings are left to be built
	 * lazily by getColumnData.
	 */
	public SymptomDisplayRec(int indNo, int inStatusInd, int docClassInd, String inTitle, String stamp, String user)
	{
		symptomInd	=	indNo;
		this.docClassInd	= docClassInd;
		statusInd	=	inStatusInd;
		title	=	inTitle;
		changedTime			=	stamp;
		dbUser				=	user;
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
				// Doc class 1 and 2 each get their own icon; any other value, including the 0 left
				// by the no-arg constructor, falls to the third icon.
				if (docClassInd == 1) {
					retObj = ImageSystem.getImage (MainWindow.getInstance(), ImageSystem.IBM_CONFIDENTIAL);
				} else if (docClassInd == 2) {
					retObj = ImageSystem.getImage (MainWindow.getInstance(), ImageSystem.IBM_DEALER_CONFIDENTIAL);
				} else {
					retObj = ImageSystem.getImage (MainWindow.getInstance(), ImageSystem.IBM_UNCLASSIFIED);
				}
				break;       
			
			case    1 :        // status
				// Only status 3 is told apart, and it shares the icon used for doc class 1; every
				// other status shows the doc class fallback icon.
				if (statusInd == 3) {
					retObj = ImageSystem.getImage (MainWindow.getInstance(), ImageSystem.IBM_CONFIDENTIAL);
				} else {
					retObj = ImageSystem.getImage (MainWindow.getInstance(), ImageSystem.IBM_UNCLASSIFIED);
				}
				break;

			case    2 :         
				// The id goes out as text, so 42 becomes "42".
				retObj = ""+symptomInd;
				break;

			case	3 :
				// The title array is built from title only when none exists yet, so it is made
				// once per row.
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
				
			// Column numbers above 5, or negative ones, give an empty string rather than null.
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
	 *	Compares this row with another by the current sort
	 */
	@Override
	public int compareTo(IQuickSort sortObject)
	{
		int rc =	0;
	
		// A row of any other type leaves rc at 0, so it compares as equal.
		if (sortObject instanceof SymptomDisplayRec) {
			SymptomDisplayRec displayRec	=	(SymptomDisplayRec)sortObject;
			
			switch(getSort()) {
				case    OASort.SORT_CHANGEDTIME_ASC:	    // changed time ascending
					rc	=	CDate.compareDate(changedTime, displayRec.changedTime, CDate.DATE_STAMP);
					break;

				case    OASort.SORT_CHANGEDTIME_DESC:	    // changed time descending
					// Descending order is obtained by swapping the argument order, not by negating
					// the result.
					rc	=	CDate.compareDate(displayRec.changedTime, changedTime, CDate.DATE_STAMP);
					break;
					
				case    OASort.SORT_TITLE_ASC:		// title ascending
					rc	=	title.compareTo(displayRec.title);
					break;
					
				case    OASort.SORT_TITLE_DESC:		// title descending
					rc	=	displayRec.title.compareTo(title);
					break;
					
				case    OASort.SORT_DOCCLASS:		// doc class ascending
					if (docClassInd < displayRec.docClassInd) {
						rc = -1;
					} else if (docClassInd > displayRec.docClassInd) {
						rc = 1;
					} else {
						rc = 0;
					}
					break;
					
				case    OASort.SORT_INDICATOR_ASC:		// id ascending
					if (symptomInd < displayRec.symptomInd) {
						rc = -1;
					} else if (symptomInd > displayRec.symptomInd) {
						rc = 1;
					} else {
						rc = 0;
					}
					break;

				case    OASort.SORT_INDICATOR_DESC:		// id descending
					if (symptomInd < displayRec.symptomInd) {
						rc = 1;
					} else if (symptomInd > displayRec.symptomInd) {
						rc = -1;
					} else {
						rc = 0;
					}
					break;

	 			case	OASort.SORT_DBUSER_ASC:		// user ascending
					rc	=	dbUser.compareTo(displayRec.dbUser);				    
					break;

				case	OASort.SORT_DBUSER_DESC:		// user descending
					rc	=	displayRec.dbUser.compareTo(dbUser);
					break;
						
				default        : 
					rc = 0;
					break;
		
			}
		}
		
		// Clamps the result to -1, 0 or 1. For example, String.compareTo of "a" against "abc"
		// gives -2, which is returned as -1.
		if (rc > 0)	{ rc = 1; }
		else if (rc < 0)	{ rc = -1; }
		
		return rc;
	}
	
}
