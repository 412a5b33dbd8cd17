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
import java.util.Vector;

/**
 * This class is a DisplayRec to be used when displaying a draft link in a multi list.<p>
 *
 *
 */

public class LinkDraftDisplayRec extends OAObjectDisplayRec implements IQuickSort, OASort, DisplayRec, MultiListRow, Serializable, AvalonConst, AppConst {
	static final long serialVersionUID = 1000001L;
private int linkInd = 0;
private int activeLinkInd = 0;
private int linkTypeInd = 0;
private int docInd = 0;
private boolean valid = false;
private String title = null;
private String docFilename = null;
private String URL = null;
private String dbUser = null;
private String changedTime = null;
private String prettyCreated = null;
private String prettyChangedTime = null;
private String prettyDBUser = null;
private String startDate = null;
private String stopDate = null;
/**
 * Sort code set by setSort. A code of 0, or any code outside 1 to 9, makes every comparison equal.
 */
private int sortOn = 0;



/**
 * DisplayRec draft object constructor.
 */
public LinkDraftDisplayRec(int linkInd,int activeLinkInd,String title,boolean valid,int linkTypeInd,int docInd,String docFilename,String URL,String dbUser,String changedTime,String startDate,String stopDate){
	// Unlike LinkDisplayRec, no link object is built here, so getData always returns null.
	this.valid = valid;
	this.activeLinkInd = activeLinkInd;
	this.title = title;
	this.linkInd = linkInd;
	this.linkTypeInd = linkTypeInd;
	this.docInd = docInd;
	this.docFilename = docFilename;
	this.URL = URL;
	this.dbUser = dbUser;
	this.changedTime = changedTime;
	this.startDate = startDate;
	this.stopDate = stopDate;
}

/**
 * DisplayRec draft object constructor.
 */
public LinkDraftDisplayRec(){

}

/**
 * This method is used to obtain the data displayed in a column of the multi list.
 *
 * @param column int - The column index
 * @return java.lang.Object - The data for the column
 */
public Object getColumnData(int column){
	Object retObj = null;
	// Column 0 holds the validity image and column 1 stays blank, the reverse of LinkDisplayRec.
	// Columns 7 and 8 add the start and stop dates. Any other column yields an empty string.
	switch(column){
		case 0:
			/*col 0*/
			if(valid)
				retObj = ImageSystem.getImage(MainWindow.getInstance(),ImageSystem.IBM_UNCLASSIFIED);
			else
				retObj = ImageSystem.getImage(MainWindow.getInstance(),ImageSystem.IBM_CONFIDENTIAL);
			break;
		case 1:
			/*col 1 */
			retObj = "";
			break;
		case 2:
			/*col 2 */
			retObj = (new StringBuffer("")).append(linkInd).toString();
			break;
		// The title array is built from the title on the first request and reused after that.
		case 3:
			/*col 3 titles*/
			if(getTitleArray() == null)
				createTitleArray(title);
			retObj = getTitleArray();
			break;
		// The formatted time, and the user name in column 5, are cached on the first request. A
		// null result is computed again on every call.
		case 4:
			/*col 4*/
			if(prettyChangedTime == null)
				prettyChangedTime = DateSystem.prettyDateFromStamp(changedTime);
			retObj = prettyChangedTime;
			break;
		case 5:
			/*col 5*/
			if(prettyDBUser == null)
				prettyDBUser = UserSystem.getNameFromUserId(dbUser);
			retObj = prettyDBUser;
			break;
		case 6:
			/*col 6*/
			if(URL != null)
				retObj = URL;
			else
				retObj = docFilename;
			break;
		// A null start date is returned as null, while a null stop date in column 8 becomes an
		// empty string.
		case 7:
			/*col 7*/
			retObj = startDate;
			break;
		case 8:
			/*col 8*/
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
 * This method is a convienient way to access the string representation of this object.
 *
 * @return java.lang.String - The string representation of this class
 */

public String toString(){
	return title;
}


/**
 * This method is used to get the objects represented in this displayRec.
 *
 * @return java.lang.Object - Always null for a draft link.
 */

public Object getData(){
return null;
}

public int getLinkInd(){
	return linkInd;
}

public int getActiveLinkInd(){
	return activeLinkInd;
}

	/**
	 * This method is used to get the type of link this is.
	 *
	 * @return int -	the link type
	 */

	public int getLinkType(){
		return linkTypeInd;
	}

/**
 * This method is used to compare two IQuickSort objects.
 * return 1 if this object is greater than the passed object.
 * return -1 if this object is less the passed object.
 * return 0 if the objects are identical.
 *
 * @param sortObject com.ibm.nzna.shared.sort.IQuickSort - The objec to compare to this object.
 * @return int - The result of the compare
 */
	public int compareTo(IQuickSort sortObject){
	// Uses the same sort codes as LinkDisplayRec. Only another LinkDraftDisplayRec is ordered;
	// anything else compares equal. Under codes 3, 4, 8 and 9 a null title or user throws
	// NullPointerException.
	int rc = 0;

		if(sortObject instanceof LinkDraftDisplayRec){
		LinkDraftDisplayRec displayRec = (LinkDraftDisplayRec)sortObject;

			switch(sortOn){
				case SORT_CHANGEDTIME_ASC:
					rc = CDate.compareDate(changedTime,
											displayRec.changedTime,
											CDate.DATE_STAMP);
					break;
				case SORT_CHANGEDTIME_DESC:
					rc = CDate.compareDate(displayRec.changedTime,
											changedTime,
											CDate.DATE_STAMP);
					break;
				case SORT_TITLE_ASC:
					rc = title.compareTo(displayRec.title);
					break;
				case SORT_TITLE_DESC:
					rc = displayRec.title.compareTo(title);
					break;
				case SORT_DOCCLASS:
					rc = 0;
					break;
				case SORT_INDICATOR_ASC:
					// An explicit comparison avoids the int overflow a subtraction could give on
					// extreme indexes.
					if(linkInd < displayRec.linkInd){
						rc = -1;
					}else if(linkInd > displayRec.linkInd){
						rc = 1;
					}else {
						rc = 0;
					}
					break;
				case SORT_INDICATOR_DESC:
					if(linkInd < displayRec.linkInd){
						rc = 1;
					}else if(linkInd > displayRec.linkInd){
						rc = -1;
					}else {
						rc = 0;
					}
					break;
				case SORT_DBUSER_ASC:
					rc = dbUser.compareTo(displayRec.dbUser);
					break;
				case SORT_DBUSER_DESC:
					rc = displayRec.dbUser.compareTo(dbUser);
					break;
			}
		}

		// Any magnitude is cut to -1, 0 or 1.
		if(rc > 0){
			rc = 1;
		}else if(rc < 0){
			rc = -1;
		}
		return rc;
	}

/**
 * This method is used to tell the displayRec what to sort on.
 *
 * @param sortOn int - The code for what value to sort on.
 */
	public void setSort(int sortOn){
		// Each record keeps its own code, so every record in a list needs the same code for a
		// consistent order.
		this.sortOn = sortOn;
	}

/**
 * This metod is used to retirve the children of this displayRec.
 *
 * @return java.util.Vector - Always null, a draft link has no children.
 */
public Vector getChildren(){
return null;
}

/**
 * This method is used to tell whether this displayRec contains or can contain
 * children displayRecs.
 *
 * @return boolean - containsChildren.
 */
public boolean containsChildren(){
	return false;
}
/**
 * This method is used to add another displayrec as a child to this displayrec.
 *
 * @param displayRec com.ibm.nzna.projects.qit.app.DisplayRec - The child to be added.
 */
public void addChild(DisplayRec displayRec){
}
/**
 * This method is used to remove a displayrec as a child from this displayrec.
 *
 * @param displayRec com.ibm.nzna.projects.qit.app.DisplayRec - The child to be removed.
 */
public void removeChild(DisplayRec displayRec){
}

	public int getDocInd(){
		return docInd;
	}

  public String getTitle(){
	return title;
  }
}
